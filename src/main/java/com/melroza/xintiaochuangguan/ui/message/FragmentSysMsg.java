/*
 * Shows a paged list of system messages of type "3", with pull-to-refresh and load-more. Requests
 * go through a SysMsgTeamPresenter, which answers through onTeamsLoaded or onLoadFailed with the
 * page it was asked for: 0 replaces the list, and anything above 0 appends to it. The adapter
 * shares the items list, so click handling indexes into it directly. The presenter is also given a
 * SetYsViewModel, and a successful logout result from it sends the user to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.SysMsgTeamBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.util.AppConstants;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class FragmentSysMsg extends BaseFragment implements SysMsgTeamView {
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    private GuanzhuAdapter adapter;
    private List<SysMsgTeamBean.ListBean> items;
    /**
     * Message category sent with every load request; the interaction tab uses "4".
     */
    private String msgType = "3";

    @Override
    public BasePresenter createPresenter() {
        return createSysMsgPresenter();
    }

    /**
     * Only the one-argument constructor sets this field. onTeamsLoaded calls updateCount on it, so
     * the fragment must be built that way before any load succeeds.
     */
    SysMsgActivity activity;

    public FragmentSysMsg() {
    }

    public FragmentSysMsg(SysMsgActivity activity) {
        this.activity = activity;
    }

    public SysMsgTeamPresenter createSysMsgPresenter() {

        // The view model is scoped to this fragment, and the observer stops with the fragment's
        // lifecycle.
        SetYsViewModel setViewmodel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setViewmodel.getLogoutResult().observe(this, setResponseResource -> {
            handleResult(setResponseResource);
        });
        return new SysMsgTeamPresenter(setViewmodel);

    }

    /**
     * On a successful logout, the auto-login flag is cleared, LOGOUT_EVENT is broadcast, the host
     * activity is finished and the login screen is started. Other outcomes go to the callback's
     * inherited handlers.
     */
    private void handleResult(Resource<Boolean> setResponseResource) {
        dispatchResult(setResponseResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase(AppConstants.LOGOUT_EVENT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));

            }
        });
    }

    /**
     * Routes a Resource by its status. A null resource is ignored. SUCCESS calls onStart, then
     * onSuccess with the data. ERROR calls onStart, may show a toast, then calls onError with the
     * code and message. LOADING passes any partial data to onNext. Any other status does nothing.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }

        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false, so a callback with
            // the flag set gets the error without a toast.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sysmsg;
    }

    @Override
    protected void initViews() {
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        adapter = new GuanzhuAdapter(R.layout.item_hudong, items);
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The page-0 request is posted 2000 ms later, and finishRefresh runs right after
                // the request is sent rather than when the reply arrives. onTeamsLoaded and
                // onLoadFailed close the refresh again when the reply comes.
                FragmentSysMsg.this.refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 0);
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

        });
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes items, which is the adapter's own list; the click opens the
        // nearby-user detail for the message's other user id.
        startActivity(new Intent(context, NearbyDetailActivity.class).putExtra("user_id", items.get(i).getCustomObj().getOtheruserid()));
    }

    /**
     * Always asks for page 1, which onTeamsLoaded treats as an append because it is greater than
     * 0.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase eventBus) {

    }

    /**
     * Reloads page 0. This fragment does not load in initViews, so the first data arrives only
     * through this call or a pull-to-refresh.
     */
    public void refreshData() {

        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 0);

    }

    /**
     * Shows the message as a toast and closes the matching indicator after 1000 ms: load-more for
     * page > 0, refresh otherwise.
     */
    @Override
    public void onLoadFailed(String mess, int page) {
        this.showToast(mess);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void onTeamsLoaded(SysMsgTeamBean data, int page) {
        // Every successful load, empty or not, resets the count at slot 0 of the host to "0".
        activity.updateCount(0, "0");
        if (page > 0) {
            // Only a non-empty page is appended. Otherwise the finishLoadMore(500) and
            // finishLoadMoreWithNoMoreData() pair runs.
            if (!ObjectUtils.isEmpty(data.getList())) {
                if (data.getList().size() > 0) {
                    items.addAll(data.getList());
                    adapter.setNewInstance(items);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (!ObjectUtils.isEmpty(data.getList())) {
                items.clear();
                // The old list is cleared, then items points at the server's list, so later
                // appends and clicks use that list.
                items = data.getList();
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);
                adapter.setNewInstance(items);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // Re-enables load-more in case an earlier empty page marked the list as having no
                // more data.
                refreshLayout.resetNoMoreData();
            } else {
                // An empty or missing reply clears the list in place, so the no_datas_view empty
                // layout shows.
                items.clear();
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);
                adapter.setNewInstance(items);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Binds each message row: sender name, relative time text and message body, plus the sender's
     * avatar loaded by Glide into head_img.
     */
    public class GuanzhuAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public GuanzhuAdapter(int layoutResId, List<SysMsgTeamBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SysMsgTeamBean.ListBean item) {
            holder.setText(R.id.name_txt, item.getCustomObj().getUsername());
            holder.setText(R.id.time_txt, item.getCtimeAbout());
            holder.setText(R.id.msg_txt, item.getMsg());

            // The avatar value is appended to a fixed image host prefix, so it is used as a path
            // under that host.
            Glide.with(getContext())
                    .load("http://image.app-images.example/" + item.getCustomObj().getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));

        }

    }
}
