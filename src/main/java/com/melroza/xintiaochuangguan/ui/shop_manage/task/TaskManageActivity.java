/*
 * Shows a shop's tasks in a list with pull-to-refresh and load-more, lets the user select one
 * task, and sends refresh, pin-to-top or list/unlist requests for it. initListeners builds the
 * adapter over taskList and asks the TaskPresenter for type 0. The presenter answers through the
 * TaskListView callbacks: showTaskList replaces the list for type 0 and appends for a positive
 * type. onItemClicked stores taskId and taskState, which onViewClicked then sends to the
 * presenter, and showResult clears them again. A logout result from SetYsViewModel, observed when
 * the presenter is created, closes this screen and opens login.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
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
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaskManageActivity extends BaseActivity implements TaskListView{
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;//工具条
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;//全选
    @BindView(R.id.tv_choose)
    TextView tvChoose;//全选
    @BindView(R.id.btn_refresh)
    SuperTextView btnRefresh;//刷新
    @BindView(R.id.btn_top)
    SuperTextView btnTop;//置顶
    @BindView(R.id.btn_del)
    SuperTextView btnDel;//上架/下架
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TaskAdapter taskAdapter;//任务列表
    private List<TaskBean.ListBean> taskList;
    /**
     * Read from the selected item, 0 unlisted and 1 listed; onViewClicked requests the opposite
     * state.
     */
    private int taskState = 0;//任务状态
    /**
     * Starts empty, so a button pressed before any row is tapped passes an empty id to the
     * presenter.
     */
    private String taskId = "";//选中的任务id
    private String taskCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_manage;
    }


    @Override
    public void initImmersionBar(boolean statusBarFlag) {
        // Passes false to the base setup, then configures the bar here, with topView as the title
        // bar and light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }


    @Override
    public BasePresenter createPresenter() {
        return createTaskPresenter();
    }

    public TaskPresenter createTaskPresenter() {
        // The view model is scoped to this activity and handed to the presenter, so the logout
        // result the presenter triggers reaches handleLogoutResult registered here.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);

        return new TaskPresenter(viewModel);
    }

    private void handleLogoutResult(Resource<Boolean> loginModelResource) {
        dispatchResult(loginModelResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto login is switched off and a LOGOUT event is posted before this screen
                // finishes and the login screen opens.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * 处理返回结果
     */
    public <T> void dispatchResult(Resource<T> ts, ResultCallback<T> subscriber) {
        // SUCCESS calls onStart then onSuccess; ERROR calls onStart, toasts only when the
        // callback's enabled flag is false, then onError; LOADING calls only onNext, without
        // onStart; a null resource or any other status does nothing.
        if (ts == null){
            return;
        }

        if (ts.status == Status.SUCCESS) {
            subscriber.onStart();
            subscriber.onSuccess(ts.data);
        }else if (ts.status == Status.ERROR) {
            subscriber.onStart();
            if (!subscriber.enabled){
                showToast(ts.getMessage());
            }
            subscriber.onError(ts.code, ts.getMessage());
        }else if (ts.status == Status.LOADING) {
            subscriber.onNext(ts.data);
        }

    }


    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("任务管理");
    }


    @Override
    protected void initListeners() {
        //初始化列表
        taskList = new ArrayList<>();
        taskAdapter = new TaskAdapter(R.layout.item_shop_task_manage, taskList);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(taskAdapter);
        // Shown by the adapter while the list is empty, e.g. after an empty first-page response.
        taskAdapter.setEmptyView(R.layout.no_datas_view);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter,view,position));//点击列表

        // Both handlers ignore the passed layout; the spinners stop only when finishRefresh or
        // showTaskList runs.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));//下拉刷新
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));//上拉加载

        ((TaskPresenter) presenter).loadTasks(0);
    }

    /**
     * 点击列表回调
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Clearing every flag first keeps the selection to one row: tapping row 2 after row 0
        // leaves only row 2 checked.
        for (int i = 0; i < taskList.size(); i++) {
            taskList.get(i).setIs_check(false);
        }
        taskList.get(position).setIs_check(true);
        taskId = taskList.get(position).getTaskid();
        taskState = taskList.get(position).getState(); // 0下架，1上架
        // The button label always offers the action that flips the state: 0 shows list ("上架"), 1
        // shows unlist ("下架").
        if (taskState == 0){
            btnDel.setText("上架");
        } else {
            btnDel.setText("下架");
        }
        // Rebinds all rows, so the checkbox of the previously chosen row is cleared too.
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新
     * @param refreshLayout 刷新控件
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((TaskPresenter) presenter).loadTasks(0);
    }

    /**
     * 加载更多
     * @param refreshLayout 刷新控件
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((TaskPresenter) presenter).loadTasks(1);
    }

    @Override
    public void finishRefresh(String message,int i) {
        showToast(message);
        // A positive i marks a load-more request, so only that spinner is stopped after 1000 ms;
        // otherwise the pull-to-refresh spinner is.
        if (i > 0){
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showSuccess(String success) {
        // Reloads the first page but keeps taskId and taskState, unlike showResult.
        showToast(success);
        ((TaskPresenter) presenter).loadTasks(0);
    }

    @Override
    public void showResult(String result) {
        showToast(result);
        // Selection is reset to match the "上架" label with taskState 0 before the first page is
        // reloaded.
        taskId = "";
        taskState = 0;
        btnDel.setText("上架");
        ((TaskPresenter) presenter).loadTasks(0);
    }

    @Override
    public void showTaskList(TaskBean bean, int type) {
        // A positive type appends to the current list; type 0 replaces it.
        if (type > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    taskList.addAll(bean.getList());
                    taskAdapter.setNewInstance(taskList);
                    taskAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // An empty or absent page marks no more data, which blocks further load-more until
                // a refresh calls resetNoMoreData.
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (!ObjectUtils.isEmpty(bean.getList())){//任务数据不为空
                // Empties the old list object the adapter held; after the reassignment taskList
                // and the adapter share the response's list, so later appends and onItemClicked
                // work on that object.
                taskList.clear();
                taskList = bean.getList();
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // Re-enables load-more in case an earlier append hit the end of the data.
                refreshLayout.resetNoMoreData();
            } else {
                taskList.clear();
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }


    @OnClick({R.id.btn_refresh, R.id.btn_top, R.id.btn_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Refresh sends reviewTask with "0" and pin-to-top with "1", both for the current
            // taskId.
            case R.id.btn_refresh:
                ((TaskPresenter) presenter).reviewTask(taskId,"0");
                break;
            case R.id.btn_top: //置顶
                ((TaskPresenter) presenter).reviewTask(taskId,"1");
                break;
            case R.id.btn_del: //上架/下架
                // For taskState 0 the request is "1" (list); for any other value it is "0"
                // (unlist).
                if (taskState == 0){//上架
                    ((TaskPresenter) presenter).setTaskState(taskId,"1");
                } else {//下架
                    ((TaskPresenter) presenter).setTaskState(taskId,"0");
                }
                break;
        }
    }

    public class TaskAdapter extends BaseQuickAdapter<TaskBean.ListBean, BaseViewHolder> {
        public TaskAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskBean.ListBean item) {
            helper.setText(R.id.tv_title,item.getTaskname());//标题
            helper.setText(R.id.tv_task_detail,item.getIntro());//描述
            helper.setText(R.id.tv_type,item.getShopcatename());//分类
            helper.setText(R.id.tv_person_count2,item.getMannum());//报名人数
            // Start and end dates arrive as yyyyMMdd and are shown as MM-dd, joined by "至".
            helper.setText(R.id.tv_time, TimeUtils.reformatDate(item.getStime(),"yyyyMMdd","MM-dd")
                + "　至　" + TimeUtils.reformatDate(item.getEtime(),"yyyyMMdd","MM-dd"));//时间
            helper.setText(R.id.tv_coupon,item.getReward());//优惠券
            CheckBox checkBox = helper.getView(R.id.ck_cb);
            // Mirrors the is_check flag set by onItemClicked, so the row's checkbox follows the
            // tapped row.
            checkBox.setChecked(item.isIs_check());
            helper.setText(R.id.tv_address,item.getAddress());//地址
        }
    }
}
