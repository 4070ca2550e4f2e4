/*
 * Shows a pull-to-refresh, paged list of system messages of one fixed type inside SysMsgActivity,
 * and opens TeamDetailActivity with a row's object id as "group_id" when that row is tapped.
 * Pull-down and load-more gestures ask SysMsgTeamPresenter for messages. Its results come back
 * through the SysMsgTeamView callbacks onTeamsLoaded and onLoadFailed, which replace or extend the
 * shared list and close the matching refresh indicator. The list field and the adapter's data are
 * kept as one instance, so a click position indexes the same rows the adapter shows. The presenter
 * is also built around a SetYsViewModel whose logout result sends the user to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSysMsgZuDui extends BaseFragment implements SysMsgTeamView {
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ZuDuiAdapter adapter;
    /**
     * Backing rows for the adapter. A non-empty reload swaps in a new list, and each swap is
     * handed to the adapter with setNewInstance so both keep referring to the same object.
     */
    private List<SysMsgTeamBean.ListBean> list;
    LinearLayoutManager layoutManager;
    /**
     * Fixed message type passed to every loadSysMessages call made from this fragment.
     */
    private String msgType = "5";

    /**
     * Host screen whose updateCount is called on each successful load; only the one-argument
     * constructor sets it.
     */
    SysMsgActivity activity;

    @Override
    public BasePresenter createPresenter() {
        return createViewModel();
    }

    public FragmentSysMsgZuDui(SysMsgActivity activity){
        this.activity = activity;
    }

    public FragmentSysMsgZuDui(){
    }

    /**
     * Builds the presenter on a SetYsViewModel scoped to this fragment and observes its logout
     * result for the fragment's lifecycle, so a finished logout reaches handleLogout.
     */
    public SysMsgTeamPresenter createViewModel(){
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> {
            handleLogout(resource);
        });
        return new SysMsgTeamPresenter(viewModel);
    }


    /**
     * On a successful logout result, turns off auto-login, posts a LOGOUT event with an empty
     * payload on EventBus, finishes the hosting activity and opens LoginActivity. Error and
     * loading states get only the default handling in observeResult.
     */
    private void handleLogout(Resource resource){
        observeResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean state) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT,""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    // Dispatches the resource's state to the matching callback method.
    public <T> void observeResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        // Success and error both call onStart first. An error shows its message as a toast only
        // when the callback's enabled flag is false, and still calls onError with the code and
        // message. Loading skips onStart and forwards its data to onNext. A null resource, or any
        // other status, does nothing.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase messageEvent) {

    }

    @Override
    protected void initViews() {
        list = new ArrayList<>();
        layoutManager =new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        // The adapter is given the same list instance that the field holds.
        adapter = new ZuDuiAdapter(R.layout.item_zudui,list);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
        listRv.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadMore(refreshLayout);
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshController) {
                // Pull-down waits 2000 ms on the layout's view, then requests a reload (second
                // argument 0) and closes the refresh indicator; onTeamsLoaded closes it again when
                // the data arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SysMsgTeamPresenter)presenter).loadSysMessages(msgType,0);
                        refreshController.finishRefresh();
                    }
                }, 2000L);
            }

        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Indexes the list field by the tapped position, which matches the adapter rows because
        // both share one instance.
        startActivity(new Intent(this.context, TeamDetailActivity.class).putExtra("group_id",list.get(position).getCustomObj().getObjectid()));

    }

    /**
     * Requests the next page with second argument 1; both result callbacks treat a type above 0 as
     * an append.
     */
    private void loadMore(RefreshLayout refreshLayout){
        ((SysMsgTeamPresenter)presenter).loadSysMessages(msgType,1);
    }

    /**
     * Reload entry for callers outside the fragment, without the gesture's 2000 ms delay.
     */
    public void refreshData(){
        ((SysMsgTeamPresenter) presenter).loadSysMessages(msgType,0);
    }

    @Override
    public void onLoadFailed(String exception,int type) {
        showToast(exception);
        // A type above 0 marks a failed page append, so only the load-more indicator is closed;
        // otherwise the refresh indicator is closed. Both close after 1000 ms.
        if (type > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void onTeamsLoaded(SysMsgTeamBean bean,int type) {
        // Runs on every successful result, before the type is checked.
        activity.updateCount(2,"0");
        // Append path. A null or empty page ends load-more and marks it as having no more data. A
        // non-empty page is added to the end, so 20 shown rows plus a 10-row page gives 30.
        if (type > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {

                if(bean.getList().size()>0) {
                    list.addAll(bean.getList());
                    adapter.setNewInstance(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Reload path. The old rows are cleared and the field switches to the returned list,
            // which the adapter then adopts. The adapter and the empty-view layout are set again
            // on each reload. The no-more-data flag is reset so load-more works again after an
            // exhausted page.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                list.clear();
                list = bean.getList();
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);

                adapter.setNewInstance(list);

                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // A null or empty reload leaves the current list cleared, so the empty view shows.
                list.clear();
                listRv.setAdapter(adapter);
                adapter.setEmptyView(R.layout.no_datas_view);

                adapter.setNewInstance(list);

                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Binds each row's title, relative-time text and message into the item layout.
     */
    public class ZuDuiAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public ZuDuiAdapter(int layoutResId, List<SysMsgTeamBean.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder holder, SysMsgTeamBean.ListBean listBean) {
            holder.setText(R.id.name_txt, listBean.getTitle());
            holder.setText(R.id.time_txt, listBean.getCtimeAbout());
            holder.setText(R.id.msg_txt, listBean.getMsg());

        }

    }
}
