/*
 * Shows a list of orders for review, fetched by either a group id or an order id taken from the
 * launching Intent, and lets the user pass or reject each one. The activity builds an
 * OrderPresenter around a SetYsViewModel, sends every list request and review action through it,
 * and gets results back through the MyTaskView callbacks showTaskList, showError and showInfo. All
 * of these callbacks also stop the refresh and load-more animations. Logout results come back
 * separately through the view model's LiveData and are routed through dispatchResource.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.MyTaskListBean;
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

public class OrderListActivity extends BaseActivity implements MyTaskView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TaskAdapter taskAdapter;
    private List<MyTaskListBean.ListBean> taskList;
    private String groupId = "";//分组id
    private String orderId = "";//订单id

    @Override
    public BasePresenter createPresenter() {
        return bindPresenter();
    }

    @Override
    public void initImmersionBar(boolean init) {
        // The base setup runs first, then the bar is set up again with topView as the title bar so
        // the header sits below the status bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this).
                titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public OrderPresenter bindPresenter() {
        // The view model is scoped to this activity, and its logout LiveData is observed with this
        // activity as lifecycle owner, so handleLogout runs only while the screen is active.
        SetYsViewModel ysViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        ysViewModel.getLogoutResult().observe(this, this::handleLogout);
        return new OrderPresenter(ysViewModel);
    }

    private void handleLogout(Resource resource) {
        // On success, auto-login is turned off, a LOGOUT event is posted to EventBus subscribers,
        // this screen is closed and the login screen is opened.
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Maps a Resource to callback calls by status: SUCCESS calls onStart then onSuccess, ERROR
     * calls onStart then onError, and LOADING calls only onNext. A null resource is ignored. For
     * ERROR, the message is shown as a toast only when callback.enabled is false.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) return;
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
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("任务审核");
    }

    @Override
    protected void initListeners() {
        // The same list instance is passed to the adapter, so a position reported by the adapter
        // indexes taskList directly.
        taskList = new ArrayList<>();
        groupId = getIntent().getStringExtra("groupid");
        orderId = getIntent().getStringExtra("orderid");
        // a group id takes precedence over an order id
        if (!ObjectUtils.isEmpty(groupId)) {
            orderId = "";
        } else if (!ObjectUtils.isEmpty(orderId)) {
            groupId = "";
        }
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        taskAdapter = new TaskAdapter(R.layout.item_order, taskList);
        // The listener set below fires only for these registered child ids, which are the pass and
        // reject buttons of each row.
        taskAdapter.addChildClickViewIds(R.id.btn_nopass, R.id.btn_pass);
        listRv.setAdapter(taskAdapter);
        taskAdapter.setOnItemChildClickListener(this::onItemChildClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        ((OrderPresenter) presenter).submitOrderGroup(groupId, orderId);
    }

    /**
     * The order id of the tapped row is sent with status "1" for pass or "2" for reject. The
     * presenter's reply reaches showInfo or showError.
     */
    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_pass:  //审核通过
                ((OrderPresenter) presenter).changeOrderType(taskList.get(position).getOrderid(), "1");

                break;
            case R.id.btn_nopass:  //审核未通过
                ((OrderPresenter) presenter).changeOrderType(taskList.get(position).getOrderid(), "2");

                break;
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((OrderPresenter) presenter).submitOrderGroup(groupId, orderId);
    }

    /**
     * Load-more sends the same query as refresh, and showTaskList replaces the list rather than
     * appending to it.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((OrderPresenter) presenter).submitOrderGroup(groupId, orderId);
    }

    @Override
    public void showError(String text) {
        showToast(text);
        // Both indicators are stopped after 500 ms because the failed request may have come from
        // either pull-to-refresh or load-more.
        refreshLayout.finishRefresh(500);
        refreshLayout.finishLoadMore(500);
    }

    @Override
    public void showTaskList(MyTaskListBean bean) {
        refreshLayout.finishRefresh(500);
        // A null or empty result keeps the rows already shown and marks load-more as finished with
        // no more data.
        if (ObjectUtils.isEmpty(bean.getList())) {
            refreshLayout.finishLoadMore(500);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (bean.getList().size() > 0) {
                // A non-empty result replaces every row, and the adapter is pointed at taskList
                // again so clicks keep indexing the same list.
                taskList.clear();
                taskList.addAll(bean.getList());
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showInfo(String info) {
        // The list is requested again after the message so that the row's new review state is
        // shown.
        showToast(info);
        ((OrderPresenter) presenter).submitOrderGroup(groupId, orderId);
    }

    @Override
    protected void reload() {

    }

    /**
     * Inner class so that it can use the activity as the Glide context.
     */
    public class TaskAdapter extends BaseQuickAdapter<MyTaskListBean.ListBean, BaseViewHolder> {

        public TaskAdapter(int layoutResId, @Nullable List<MyTaskListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, MyTaskListBean.ListBean item) {
            if (!ObjectUtils.isEmpty(item.getTaskimg())) {
                // Only the first name in the comma-separated taskimg value is loaded, appended to
                // a fixed base address.
                Glide.with(activity).load("http://images.example/" + item.getTaskimg().split(",")[0]).into((ImageView) helper.getView(R.id.item_img));
            }
            // The fl_img container is hidden on every row, whether or not an image was loaded.
            helper.getView(R.id.fl_img).setVisibility(View.GONE);

            helper.setText(R.id.tv_order_sn, "订单：" + item.getOrder_sn());
            helper.setText(R.id.tv_order_state, item.getStateAbout());
            helper.setText(R.id.tv_taskname, item.getTaskname());
            helper.setText(R.id.tv_mobile, "用户手机：" + item.getMobileAbout());
            // The day value is parsed as yyyyMMdd and shown as MM-dd, followed by its weekday and
            // timestr, with full-width spaces between the parts.
            helper.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());
        }
    }
}
