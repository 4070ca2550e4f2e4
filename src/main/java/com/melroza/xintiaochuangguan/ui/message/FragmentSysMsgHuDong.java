/*
 * Shows interaction messages (type "4") in the same paged list as the system-message tab. Unlike
 * that tab, it loads page 0 as soon as the views are set up, and a clicked row opens the circle
 * detail. The presenter replies through onTeamsLoaded or onLoadFailed: page 0 means replace, and a
 * higher page means append to the items list that the adapter shares. A SetYsViewModel observed
 * here sends the user to the login screen after a successful logout.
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
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.AppConstants;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSysMsgHuDong extends BaseFragment implements SysMsgTeamView {
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    LinearLayoutManager layoutManager;
    private HuDongAdapter adapter;
    private List<SysMsgTeamBean.ListBean> items;
    /**
     * Category code passed on every load call from this fragment.
     */
    private String msgType = "4";

    @Override
    public BasePresenter createPresenter() {
        return createSysMsgPresenter();
    }

    /**
     * Only the one-argument constructor sets this field; onTeamsLoaded reports to it, so a
     * successful load needs it.
     */
    SysMsgActivity activity;

    public FragmentSysMsgHuDong() {
    }

    public FragmentSysMsgHuDong(SysMsgActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the presenter around a fragment-scoped SetYsViewModel and observes its logout result
     * for the fragment's lifetime.
     */
    public SysMsgTeamPresenter createSysMsgPresenter() {

        SetYsViewModel setViewmodel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setViewmodel.getLogoutResult().observe(this, setResponseResource -> {
            handleResult(setResponseResource);
        });
        return new SysMsgTeamPresenter(setViewmodel);

    }

    /**
     * Only onSuccess is overridden: it clears auto-login, posts LOGOUT_EVENT, finishes the host
     * activity and starts LoginActivity.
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
     * A null resource returns at once. SUCCESS and ERROR both call onStart first. ERROR then shows
     * a toast unless callback.enabled is true, and calls onError. LOADING forwards the data to
     * onNext without calling onStart.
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

    /**
     * Sets up the list and the click and refresh listeners, then requests page 0 at once, so data
     * appears without a pull. The presenter must already exist when this method runs.
     */
    @Override
    protected void initViews() {
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        adapter = new HuDongAdapter(R.layout.item_hudong, items);
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onItemClick(baseQuickAdapter, view, i));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The delayed request runs 2000 ms after the pull; finishRefresh follows
                // immediately, before any reply is handled.
                FragmentSysMsgHuDong.this.refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 0);
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

        });
        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 0);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Opens CircleDetailActivity with the row's object id; i is valid for items because the
        // adapter holds that same list.
        startActivity(new Intent(context, CircleDetailActivity.class).putExtra("id", items.get(i).getCustomObj().getObjectid()));
    }

    /**
     * Passes page 1 on every load-more, so every reply to it goes down the append branch.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase eventBus) {

    }

    /**
     * Page-0 reload for callers outside the fragment.
     */
    public void refreshData() {

        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType, 0);

    }

    /**
     * Shows the error and stops the spinner that matches the page, with a 1000 ms delay.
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
        // Slot 1 of the host's counter is reset to "0" on each successful reply.
        activity.updateCount(1, "0");
        if (page > 0) {
            // Only non-empty pages are appended. Empty or missing data runs finishLoadMore(500)
            // followed by finishLoadMoreWithNoMoreData().
            if (!ObjectUtils.isEmpty(data.getList())) {
                if (data.getList().size() > 0) {
                    // Appends into items, then hands the same list back to the adapter and redraws
                    // it; finishLoadMore(500) closes the footer.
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
                // items now refers to the reply's list; after setNewInstance, this fragment no
                // longer uses the cleared old list.
                items = data.getList();
                // The adapter is attached again and given the empty-view layout before the new
                // data is set.
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);
                adapter.setNewInstance(items);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                items.clear();
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);
                adapter.setNewInstance(items);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // Both refresh branches clear the no-more-data state, so load-more works again
                // after a new first page.
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Fills name_txt, time_txt and msg_txt from the item and its custom object, and loads the
     * avatar into head_img with Glide using a fixed host prefix.
     */
    public class HuDongAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public HuDongAdapter(int layoutResId, List<SysMsgTeamBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SysMsgTeamBean.ListBean item) {
            holder.setText(R.id.name_txt, item.getCustomObj().getUsername());
            holder.setText(R.id.time_txt, item.getCtimeAbout());
            holder.setText(R.id.msg_txt, item.getMsg());

            Glide.with(getContext())
                    .load("http://image.app-images.example/" + item.getCustomObj().getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));

        }

    }
}
