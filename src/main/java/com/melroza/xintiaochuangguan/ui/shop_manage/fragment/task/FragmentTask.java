/*
 * Shows a pull-to-refresh, paged list of tasks and also reacts to a logout result. initViews sets
 * up the refresh layout and adapter, then asks TaskPresenter for the first page. Refresh calls
 * loadTasks(0) and load-more calls loadTasks(1). The presenter answers through showTasks or
 * showError with that same state, which tells the fragment whether to replace or append rows and
 * which refresh animation to end. A TASK_PUBLISHED event reloads from the first page, and the
 * buttons open the release and manage screens.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.task;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.TaskBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskReleaseActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class FragmentTask extends BaseFragment<TaskView, TaskPresenter>
        implements TaskView {

    @BindView(R.id.btn_scan)
    TextView btnScan;
    @BindView(R.id.search_btn)
    LinearLayout searchBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both are created in initViews, and showTasks uses them directly, so results must not be
     * delivered before initViews has run.
     */
    private TaskAdapter adapter;
    private List<TaskBean.ListBean> taskList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public TaskPresenter createPresenter() {
        // The ViewModel is scoped to this fragment, and its logout result is observed with the
        // fragment as lifecycle owner, so handleResult only fires while the fragment is active;
        // the same ViewModel is then handed to the presenter.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleResult);
        return new TaskPresenter(viewModel);
    }

    /**
     * On a successful logout it turns off auto-login, posts LOGOUT on the default EventBus, closes
     * the host activity and opens LoginActivity; only onSuccess is overridden, so error and
     * loading results get the callback's own handling.
     */
    private void handleResult(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    // Routes a resource to the callback according to its status.
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            // onStart always runs before onSuccess or onError. LOADING skips it, and any other
            // status does nothing.
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The message is toasted here only when the callback's enabled flag is false, and
            // onError then receives the code and message either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initViews() {
        // Both gestures go to the presenter: refresh asks for page 1 again, and load-more asks for
        // the next page.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
        // This same list instance is given to the adapter, so appending to it in showTasks changes
        // what the adapter holds.
        taskList = new ArrayList<>();
        adapter = new TaskAdapter(R.layout.item_shop_task, taskList);
        teamRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        teamRv.setAdapter(adapter);
        // With no rows the adapter shows no_datas_view instead, which is what a refresh with an
        // empty result ends on.
        adapter.setEmptyView(R.layout.no_datas_view);
        adapter.setOnItemClickListener(FragmentTask::onItemClick);
        // Initial page load; the result arrives later through showTasks or showError.
        presenter.loadTasks(0);
    }

    private void onRefresh(RefreshLayout controller) {
        presenter.loadTasks(0);
    }

    private void onLoadMore(RefreshLayout controller) {
        presenter.loadTasks(1);
    }

    @Override
    public void showError(String error, int state) {
        showToast(error);
        // A positive state means the failed request was a load-more, so that animation is ended;
        // otherwise the refresh animation is ended, each after 1000 ms.
        if (state > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showTasks(TaskBean taskBean, int state) {
        // A positive state appends the page to the rows already shown, and 0 replaces them; after
        // a refresh that shows 10 rows, a load-more returning 10 more leaves 20.
        if (state > 0) {
            if (!ObjectUtils.isEmpty(taskBean.getList())) {
                if (taskBean.getList().size() > 0) {
                    taskList.addAll(taskBean.getList());
                    adapter.setNewInstance(taskList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    // An empty page marks the end, so the layout stops offering load-more until a
                    // refresh resets it.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (!ObjectUtils.isEmpty(taskBean.getList())) {
                taskList.clear();
                // The old list is cleared, and then the field points at the response's own list,
                // which the adapter takes next; later load-mores append into that list.
                taskList = taskBean.getList();
                adapter.setNewInstance(taskList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // A refresh turns load-more back on in case an earlier load-more had reached the
                // end.
                refreshLayout.resetNoMoreData();
            } else {
                taskList.clear();
                adapter.setNewInstance(taskList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @OnClick({R.id.btn_scan, R.id.search_btn, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                break;
            case R.id.btn_release:
                startActivity(new Intent(context, TaskReleaseActivity.class));
                break;
            case R.id.btn_scan:
                startActivity(new Intent(context, TaskManageActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread; a published task restarts the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase message) {
        switch (message.code) {
            case GrayColors.TASK_PUBLISHED:
                presenter.loadTasks(0);
                break;
        }
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Inner adapter that fills one item_shop_task row per task through bindItem.
     */
    public class TaskAdapter extends BaseQuickAdapter<TaskBean.ListBean, BaseViewHolder> {

        public TaskAdapter(int layoutResId, List<TaskBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TaskBean.ListBean store) {
            bindItem(baseViewHolder, store);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, TaskBean.ListBean taskBean) {
            baseViewHolder.setText(R.id.tv_title, taskBean.getTaskname());
            baseViewHolder.setText(R.id.tv_task_detail, taskBean.getIntro());
            baseViewHolder.setText(R.id.tv_type, taskBean.getShopcatename());
            baseViewHolder.setText(R.id.tv_person_count2, taskBean.getMannum());
            // Start and end dates arrive as yyyyMMdd strings, are each shown as MM-dd, and are
            // joined by 至 between full-width spaces.
            baseViewHolder.setText(R.id.tv_time, TimeUtils.reformatDate(taskBean.getStime(),"yyyyMMdd","MM-dd")+"　至　"+
                    TimeUtils.reformatDate(taskBean.getEtime(),"yyyyMMdd","MM-dd"));
            baseViewHolder.setText(R.id.tv_coupon, taskBean.getReward());
        }
    }
}
