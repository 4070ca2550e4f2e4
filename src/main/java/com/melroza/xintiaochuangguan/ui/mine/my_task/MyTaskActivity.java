/*
 * Shows a list of task orders that can be refreshed and paged, filtered by a horizontal row of
 * state chips, and runs the cancel, sign-in, re-pay, comment and detail actions from each row.
 * Chip taps, pull-to-refresh, load-more, onResume, showTip and showNotice all call
 * presenter.loadTaskList with selectedLimitId and a flag: 0 replaces the list and 1 appends to it.
 * showTaskList merges the result into taskList. Re-pay opens a bottom pay-method popup from
 * showVersionUpdate, which calls presenter.payOrder. showAliPayAccount then starts a pay helper or
 * opens PayResultActivity. groupId, isCreate and awaitingPayResult link a helper payment to the
 * later event that onMessage turns into a result screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.MyTaskListBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitAdapter;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.a.AlipayHelper;
import com.melroza.xintiaochuangguan.ui.a.WechatPayHelper;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.melroza.xintiaochuangguan.view.MessageDialog;
import com.cyrorel.exclusive.base.BaseActivity;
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
public class MyTaskActivity  extends BaseActivity<MyTaskListView, TaskListPresenter> implements MyTaskListView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Backing list for taskAdapter, read by adapter position in onTaskChildClick. A non-empty
     * fresh load in showTaskList replaces this reference with the server's list and hands that
     * same list to the adapter, so the two stay one object.
     */
    private List<MyTaskListBean.ListBean> taskList;
    private MyTaskAdapter taskAdapter;

    private List<LimitBean> limitList;
    private LimitAdapter limitAdapter;
    /**
     * "-1" is the id of the first chip, the only one initialised as chosen. Every list load sends
     * this value as the state filter.
     */
    private String selectedLimitId = "-1";

    /**
     * Created in showPayTypeDialog. Each pay-button handler and onPayCancel dismiss it, so they
     * only run after the popup has been shown.
     */
    private PopupWindow payPopup;

    /**
     * Codes "0" to "4", set by the pay buttons. payOrder receives it for every code except "2",
     * which onRetry stores without sending.
     */
    private String payType = "";
    @Override
    public TaskListPresenter createPresenter() {
        return buildPresenter();
    }
    public TaskListPresenter buildPresenter(){
        // The logout observer is attached before the presenter is built. Any later logout result
        // reaches handleLogout.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, it -> handleLogout(it));
        // The presenter gets the same view model instance whose logout result is observed above.
        return new TaskListPresenter(viewModel);
    }
    private void handleLogout(Resource<Boolean> bean) {
        handleResource(bean, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is cleared before the LOGOUT event is posted. This screen's own
                // onMessage also finishes on that code.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }
    /**
     * SUCCESS calls onStart, then onSuccess with the data. ERROR calls onStart, shows the message
     * as a toast only when callback.enabled is false, then calls onError with the code and
     * message. LOADING passes any partial data to onNext. A null resource, or any other status,
     * does nothing.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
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
    public void initImmersionBar(boolean hasActionBar) {
        // The base always gets false whatever argument arrives. topView is then made the title bar
        // so it sits below the status bar, which uses light text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("我的任务");
    }
    @Override
    protected void initListeners() {
        // Chips are added in display order, each with an id, a label and a chosen flag. The ids do
        // not follow display order: "0" belongs to the last chip.
        taskList = new ArrayList<>();
        limitList = new ArrayList<>();
        limitList.add(new LimitBean("-1", "全部", true));
        limitList.add(new LimitBean("1", "待支付", false));
        limitList.add(new LimitBean("2", "待签到", false));
        limitList.add(new LimitBean("3", "已签到", false));
        limitList.add(new LimitBean("4", "待评分", false));
        limitList.add(new LimitBean("5", "已评分", false));
        limitList.add(new LimitBean("0", "已取消", false));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        limitRv.setLayoutManager(mLayoutManager);
        limitAdapter = new LimitAdapter(R.layout.item_limit, limitList);
        limitRv.setAdapter(limitAdapter);
        limitAdapter.setOnItemClickListener( (baseQuickAdapter, view, position)->{
            onLimitItemClick(baseQuickAdapter, view, position);
        });

        taskAdapter = new MyTaskAdapter(R.layout.item_my_task, taskList);
        // No item click listener is set, so only taps on these five child views reach
        // onTaskChildClick.
        taskAdapter.addChildClickViewIds(R.id.btn_comment, R.id.btn_sign, R.id.btn_tk, R.id.content_view, R.id.iv_item);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(taskAdapter);
        // Shown by the adapter whenever taskList is empty, including after a fresh load returns
        // nothing.
        taskAdapter.setEmptyView(R.layout.no_datas_view);
        taskAdapter.setOnItemChildClickListener( (baseQuickAdapter, view, position)->{
            onTaskChildClick(baseQuickAdapter, view, position);
        });

        // Refresh asks for a fresh first load (flag 0) and load-more asks to append (flag 1). The
        // flag is all this class passes; it keeps no page number.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });
    }

    /**
     * Clears every chip, marks the tapped one, redraws, stores its id and reloads from scratch.
     * Example: tapping position 2 sets selectedLimitId to "2"; tapping position 6 sets "0".
     */
    private void onLimitItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position){
        for( LimitBean limitBean : limitList ){
            limitBean.is_choose = false;
        }
        limitList.get(position).is_choose = true;
        limitAdapter.setNewInstance(limitList);
        limitAdapter.notifyDataSetChanged();

        selectedLimitId = limitList.get(position).id;
        presenter.loadTaskList(selectedLimitId, 0);
    }

    private void onTaskChildClick( BaseQuickAdapter baseQuickAdapter, View view, int position ){
        switch (view.getId()){
            case R.id.iv_item:
                // Only rows in state "3" open a full-screen preview, showing the getOrder_qrcurl
                // image, the same image convertTask puts in iv_item for that state.
                if( taskList.get(position).getState().equals("3")) {
                    List<String> photos = new ArrayList<>();
                    photos.add("http://image.example/" + taskList.get(position).getOrder_qrcurl());
                    new PhotoPreviewDialog(activity, photos, 0).show();
                }
                break;
            case R.id.btn_tk:
                //取消
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setContent("是否需要取消订单？");
                // States above 1 get the wording with the refund rate. For example, a state "2"
                // row with rate 80 reads "取消订单只退回80%订单金额；是否需要取消订单？".
                if( Integer.valueOf(taskList.get(position).getState()) > 1 ){
                    dialog.setContent("取消订单只退回" + taskList.get(position).getRefundtouserrate() + "%订单金额；是否需要取消订单？");
                }
                dialog.setConfirmText("取消订单");
                dialog.setCancelText("再想想");

                dialog.setCancelCallback(() -> closeMessageDialog(dialog));
                // Confirming sends the order id to presenter.cancelTask and then closes the dialog.
                dialog.setConfirmCallback(() -> cancelOrder(position, dialog));
                dialog.show();
                break;
            case R.id.btn_sign:
                // State "1" is re-pay. groupId and isCreate are stored so a later PAY_SUCCEEDED or
                // PAY_FAILED event can build the result screen intent for this order.
                if (taskList.get(position).getState().equals("1")) {
                    //去支付
                    groupId = taskList.get(position).getGroupid();
                    // isCreate is "1" when the order's userid equals the current user id,
                    // otherwise "0". onMessage sends it as "iscreate".
                    if (taskList.get(position).getUserid().equals(MyApplication.getCurrentUserId())) {
                        isCreate = "1";
                    } else {
                        isCreate = "0";
                    }
                    // The pay-method popup itself is opened by showVersionUpdate, which takes a
                    // VersionBean and this order id.
                    presenter.loadVersion(taskList.get(position).getOrderid());
                } else if (taskList.get(position).getState().equals("2")) {
                    //签到
                    presenter.signTask(taskList.get(position).getOrderid());
                }
                break;
            case R.id.btn_comment:
                //评论
                startActivity(new Intent(activity, EditCommentActivity.class).putExtra("orderid", taskList.get(position).getOrderid()));
                break;
            case R.id.content_view:
                startActivity(new Intent(activity, MyTaskDetailActivity.class).putExtra("orderid", taskList.get(position).getOrderid()));
                break;
            default:
                break;
        }
    }
    private static void closeMessageDialog( MessageDialog dialog ){
        dialog.dismiss();
    }

    private void cancelOrder( int position, MessageDialog dialog ){
        // The position was captured when the dialog opened. If taskList reloads while the dialog
        // is up, the order read here is whichever now sits at that position.
        presenter.cancelTask(taskList.get(position).getOrderid());
        dialog.dismiss();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadTaskList(selectedLimitId, 0);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadTaskList(selectedLimitId, 1);
    }
    @Override
    public void showMessageWithCode(String message, int isLoadMore) {
        showToast(message);
        if (isLoadMore > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }
    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showTip(String message) {
        // Shows the message, then reloads the current filter from scratch.
        showToast(message);
        presenter.loadTaskList(selectedLimitId, 0);
    }

    @Override
    public void showNotice(String message) {
        // Shows the message, then reloads the current filter from scratch.
        showToast(message);
        presenter.loadTaskList(selectedLimitId, 0);
    }
    @Override
    public void showTaskList(MyTaskListBean bean, int isLoadMore) {
        // Append mode. A page with items is added to taskList. When ObjectUtils.isEmpty reports
        // the page empty, or its size is 0, the footer stops and is marked as having no more data,
        // so load-more stops firing until the next reset.
        if (isLoadMore > 0) {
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
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Replace mode. A non-empty result becomes taskList itself. An empty one clears the
            // current list so the empty view shows. Both branches reset the no-more-data mark, so
            // load-more works again after a chip change or refresh.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                taskList.clear();
                taskList = bean.getList();
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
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
    @Override
    public void showAliPayAccount(AliPayBean bean, String state, String msg) {
        // Only state "1" acts on the pay type; any other state only shows msg. Types "0" and "1"
        // give the params to AlipayHelper or WechatPayHelper and set awaitingPayResult so
        // onMessage handles the next pay event. Types "3" and "4" open PayResultActivity directly
        // with the params and group id.
        if (state.equals("1")) {
            if (bean.getPaytype().equals("0")) {
                awaitingPayResult = true;
                new AlipayHelper(activity).startPay(bean.getParams());
            } else if (bean.getPaytype().equals("1")) {
                awaitingPayResult = true;
                new WechatPayHelper(activity).startPay(bean.getParams());
            } else if (bean.getPaytype().equals("2")) {
                // pay type 2 has no client-side action
            } else if (bean.getPaytype().equals("3")) {
                showToast(msg);
                startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", state).putExtra("pay_type", "3").putExtra("params", bean.getParams()).putExtra("group_id", bean.getGroupid()));
            } else if (bean.getPaytype().equals("4")) {
                showToast(msg);
                startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", state).putExtra("pay_type", "4").putExtra("params", bean.getParams()).putExtra("group_id", bean.getGroupid()));
            }
        } else {
            showToast(msg);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after EditCommentActivity or
        // PayResultActivity closes. The chosen chip is kept.
        presenter.loadTaskList(selectedLimitId, 0);
    }
    /**
     * Builds a focusable popup at full size (-1 is MATCH_PARENT) and shows it at the bottom of
     * rootView. Each of the four method buttons is hidden when its VersionBean flag is 0.
     * btn_friend_pay and the cancel button are never hidden here.
     */
    public void showPayTypeDialog( VersionBean bean, String order_id ){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View llView = inflater.inflate(R.layout.layout_pay_type, null);

        SuperTextView btn_wechart_pay = llView.findViewById(R.id.btn_wechart_pay);
        SuperTextView btn_ali_pay = llView.findViewById(R.id.btn_ali_pay);
        SuperTextView btn_yinlian_pay = llView.findViewById(R.id.btn_yinlian_pay);
        SuperTextView btn_yue_pay = llView.findViewById(R.id.btn_yue_pay);
        SuperTextView btn_friend_pay = llView.findViewById(R.id.btn_friend_pay);
        TextView cancel_btn = llView.findViewById(R.id.cancel_btn);

        cancel_btn.setOnClickListener( (view)->{
            onPayCancel(view);});
        if (bean.getObj().getAndroidAliPay() == 0) {
            btn_ali_pay.setVisibility(View.GONE);
        } else {
            btn_ali_pay.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getAndroidBankPay() == 0) {
            btn_yinlian_pay.setVisibility(View.GONE);
        } else {
            btn_yinlian_pay.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getAndroidWxPay() == 0) {
            btn_wechart_pay.setVisibility(View.GONE);
        } else {
            btn_wechart_pay.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getRmbBagPay() == 0) {
            btn_yue_pay.setVisibility(View.GONE);
        } else {
            btn_yue_pay.setVisibility(View.VISIBLE);
        }
        btn_ali_pay.setOnClickListener( (view)->{
            onAliPay(order_id, view);});
        btn_wechart_pay.setOnClickListener( (view)->{
            onWechatPay(order_id, view);});
        btn_yinlian_pay.setOnClickListener( (view)->{
            onRetry(view);});
        btn_friend_pay.setOnClickListener( (view)->{
            onFriendPay(order_id, view);});
        btn_yue_pay.setOnClickListener( (view)->{
            onBalancePay(order_id, view);});

        payPopup = new PopupWindow(llView, -1, -1, true );
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(true);
        // Setting a background drawable, together with outside-touchable, lets a tap outside the
        // popup close it.
        payPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        payPopup.setAnimationStyle( R.style.popwin_anim_style );
        payPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }
    private void onPayCancel(View view){
        payPopup.dismiss();
    }
    private void onAliPay(String order_id, View view){
        payPopup.dismiss();
        payType = "0";
        presenter.payOrder(order_id, payType);
    }
    private void onWechatPay(String order_id, View view){
        payPopup.dismiss();
        payType = "1";
        presenter.payOrder(order_id, payType);
    }
    /**
     * Stores "2" and closes the popup; no payOrder request is made for this button.
     */
    private void onRetry(View view){
        payPopup.dismiss();
        payType = "2";
    }
    private void onFriendPay(String order_id, View view){
        payPopup.dismiss();
        payType = "3";
        presenter.payOrder(order_id, payType);
    }
    private void onBalancePay(String order_id, View view){
        payPopup.dismiss();
        payType = "4";
        presenter.payOrder(order_id, payType);
    }
    @Override
    public void showVersionUpdate(VersionBean versionBean, String order_id) {
        showPayTypeDialog(versionBean, order_id);
    }

    /**
     * Set only when a state "1" row starts re-pay, and read only by onMessage. Both stay "" until
     * then.
     */
    private String groupId = "";
    private String isCreate = "";
    /** Set while an Alipay/WeChat payment started here awaits its result event (other screens post the same events). */
    private boolean awaitingPayResult;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage( MessageEventBase event ){
        if (event.code == GrayColors.LOGOUT){
            finish();
        } else if (!awaitingPayResult) {
            return;
        } else if (event.code == GrayColors.PAY_SUCCEEDED) {
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", "1").putExtra("pay_type", "0").putExtra("params", "").putExtra("group_id", groupId).putExtra("iscreate", isCreate));
        } else if (event.code == GrayColors.PAY_FAILED) {
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", "0").putExtra("pay_type", "0").putExtra("params", "").putExtra("group_id", groupId).putExtra("iscreate", isCreate));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task;
    }

    // the list is loaded in onResume
    @Override
    protected void reload() {}

    /**
     * A non-static inner class, so convertTask can use the activity's context for Glide loads.
     */
    public class MyTaskAdapter extends BaseQuickAdapter<MyTaskListBean.ListBean, BaseViewHolder> {
        public MyTaskAdapter(int layoutResId, List<MyTaskListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyTaskListBean.ListBean item) {
            convertTask(holder, item);
        }

        protected void convertTask(BaseViewHolder holder, MyTaskListBean.ListBean item) {
            holder.setText(R.id.tv_order_no, item.getOrder_sn());
            holder.setText(R.id.tv_title, item.getTaskname());
            holder.setText(R.id.tv_order_state, item.getStateAbout());
            holder.setText(R.id.tv_ma, item.getOrder_sn());
            // The day is parsed as yyyyMMdd and shown as MM-dd, then the weekday, then timestr,
            // separated by full-width spaces.
            holder.setText(R.id.tv_daytime, "预约时间：" + TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());
            // A comma-separated taskimg loads only its first entry. Otherwise the whole value is
            // used as one path.
            if (item.getTaskimg().contains(",")) {
                String[] photos = item.getTaskimg().split(",");
                if (photos.length > 0) {
                    Glide.with(activity).load("http://image.example/" + photos[0]).into((ImageView) holder.getView(R.id.iv_item));
                }
            } else {
                Glide.with(activity).load("http://image.example/" + item.getTaskimg()).into((ImageView) holder.getView(R.id.iv_item));
            }

            // State "1" shows cancel and re-pay, and "2" shows cancel and sign-in. "4" shows
            // comment only. "3" hides all buttons, shows code_img and replaces the iv_item image
            // with getOrder_qrcurl. "0" and "5" hide everything. Rows are recycled, so each branch
            // sets every view it controls. A state outside "0" to "5" keeps whatever the recycled
            // row last showed.
            if (item.getState().equals("0")) {
                holder.setGone(R.id.btn_tk, true);
                holder.setGone(R.id.btn_sign, true);
                holder.setGone(R.id.btn_comment, true);

                holder.setGone(R.id.code_img, true);
            } else if (item.getState().equals("1")) {
                holder.setGone(R.id.btn_tk, false);
                holder.setGone(R.id.btn_sign, false);
                holder.setText(R.id.btn_tk, "取消");
                holder.setText(R.id.btn_sign, "重新支付");
                holder.setGone(R.id.btn_comment, true);

                holder.setGone(R.id.code_img, true);
            } else if (item.getState().equals("2")) {
                holder.setGone(R.id.btn_tk, false);
                holder.setGone(R.id.btn_sign, false);
                holder.setText(R.id.btn_tk, "取消");
                holder.setText(R.id.btn_sign, "现场签到");
                holder.setGone(R.id.btn_comment, true);

                holder.setGone(R.id.code_img, true);
            } else if (item.getState().equals("3")) {
                holder.setGone(R.id.btn_tk, true);
                holder.setGone(R.id.btn_sign, true);
                holder.setGone(R.id.btn_comment, true);

                holder.setGone(R.id.code_img, false);
                Glide.with(activity).load("http://image.example/" + item.getOrder_qrcurl()).into((ImageView) holder.getView(R.id.iv_item));
            } else if (item.getState().equals("4")) {
                holder.setGone(R.id.btn_tk, true);
                holder.setGone(R.id.btn_sign, true);
                holder.setGone(R.id.btn_comment, false);

                holder.setGone(R.id.code_img, true);
            } else if (item.getState().equals("5")) {
                holder.setGone(R.id.btn_tk, true);
                holder.setGone(R.id.btn_sign, true);
                holder.setGone(R.id.btn_comment, true);

                holder.setGone(R.id.code_img, true);
            }
        }
    }
}
