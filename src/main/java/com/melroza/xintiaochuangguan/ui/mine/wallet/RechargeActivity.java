/*
 * Shows a two-column grid of recharge goods, lets the user pick a payment method in a bottom
 * popup, and hands the returned order to the matching payment helper. The intent extra "type"
 * picks the title and is passed to the presenter's requestRechargeInfo, whose answer arrives in
 * onRechargeResult and replaces the grid data. Tapping an item opens the popup with that item's
 * vrgoodsid, and the chosen button sets payType and asks the presenter for an order, answered
 * through onAliPayOrder. A SetYsViewModel logout result, observed from presenter creation on,
 * clears auto-login, broadcasts a logout event and moves to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.RechargeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.a.AlipayHelper;
import com.melroza.xintiaochuangguan.ui.a.WechatPayHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements RechargeView{
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_view)
    LinearLayout rootView;

    /**
     * Value "0" gives the recharge-centre title and any other value the refresh-points title; the
     * raw value is also the argument of requestRechargeInfo.
     */
    private String type = "";//0充值中心  1充值刷新点

    //充值
    private RechargeAdapter rechargeAdapter;
    /**
     * Backs the grid and is replaced by the server list in onRechargeResult, so click positions
     * always index the latest data.
     */
    private List<RechargeBean.ListBean> goodsList;

    //支付方式
    private PopupWindow payPopup;
    /**
     * Set by the popup buttons: "0" Alipay, "1" WeChat, "2" the yinlian button, "3" friend
     * payment.
     */
    private String payType = "";//支付方式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public BasePresenter createPresenter() {
        return createRechargePresenter();
    }

    /**
     * The SetYsViewModel is scoped to this activity and its logout result is observed with this
     * activity as lifecycle owner before the presenter is built around it.
     */
    public RechargePresenter createRechargePresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new RechargePresenter(viewModel);
    }

    /**
     * On success it turns off auto-login, posts the LOGOUT event so other screens can react, then
     * closes this screen and opens LoginActivity; errors only get dispatchResource's toast.
     */
    private void handleLogoutResult(Resource<Boolean> result) {
        dispatchResource(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resultBean) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource by status: SUCCESS calls onStart then onSuccess with the data; ERROR calls
     * onStart, toasts the message only when callback.enabled is false, then onError with code and
     * message; LOADING passes the data to onNext. A null result does nothing.
     */
    public <T> void dispatchResource(Resource<T> result, ResultCallback<T> callback) {
        if (result == null) {
            return;
        }
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(result.getMessage());
            }
            callback.onError(result.code, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {

        // Read here rather than in initData, because both the title and the first info request
        // below depend on it.
        type = getIntent().getStringExtra("type");
        if(type.equals("0")){
            titleTxt.setText("充值中心");
        }else{
            titleTxt.setText("充值刷新点");
        }

        goodsList = new ArrayList<>();
        rechargeAdapter = new RechargeAdapter(R.layout.item_recharge, goodsList);
        // Two columns; the click listener maps the adapter position straight into goodsList.
        listRv.setLayoutManager(new GridLayoutManager(activity, 2));
        listRv.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> onRechargeItemClick(adapter, view, position));

        ((RechargePresenter) presenter).requestRechargeInfo(type);
    }

    private void onRechargeItemClick(BaseQuickAdapter adapter, View view, int position) {
        //弹出支付方式进行支付
        showPayTypeDialog(goodsList.get(position).getVrgoodsid());
    }

    /**
     * Inflates the pay-type layout, hides the yue button, wires each other button to a handler
     * that captures vrgoodsid, and shows the popup at the bottom of rootView. Each call builds a
     * new popup and stores it in payPopup, so the handlers dismiss the latest one.
     */
    public void showPayTypeDialog(String vrgoodsid) {

        //布局
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.layout_pay_type, null);

        SuperTextView btnWechartPay = view.findViewById(R.id.btn_wechart_pay);
        SuperTextView btnAliPay = view.findViewById(R.id.btn_ali_pay);
        SuperTextView btnYinlianPay = view.findViewById(R.id.btn_yinlian_pay);
        SuperTextView btnYuPay = view.findViewById(R.id.btn_yue_pay);
        SuperTextView btnFriendPay = view.findViewById(R.id.btn_friend_pay);

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(this::dismissPayDialog);

        btnYuPay.setVisibility(View.GONE);
        btnAliPay.setOnClickListener(view1 -> payByAli(vrgoodsid, view1));
        btnWechartPay.setOnClickListener(view12 -> payByWechat(vrgoodsid, view12));
        btnYinlianPay.setOnClickListener(view13 -> onRetry(view13));
        btnFriendPay.setOnClickListener(view14 -> payByFriend(vrgoodsid, view14));

        // MATCH_PARENT in both directions makes the popup cover the whole window, with the layout
        // itself placing the buttons; the transparent background lets the screen show through.
        payPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(true);
        payPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        payPopup.setAnimationStyle(R.style.popwin_anim_style);
        payPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPayDialog(View view) {
        payPopup.dismiss();
    }

    /**
     * Dismisses the popup, then requests an order; onAliPayOrder later starts AlipayHelper when
     * the returned paytype is "0".
     */
    private void payByAli(String vrgoodsid, View view) {
        payPopup.dismiss();
        payType = "0";
        ((RechargePresenter) presenter).requestAliPayOrder(vrgoodsid, payType);
    }

    private void payByWechat(String vrgoodsid, View view) {
        payPopup.dismiss();
        payType = "1";
        ((RechargePresenter) presenter).requestAliPayOrder(vrgoodsid, payType);
    }

    /**
     * Closes the popup and records payType "2" but sends no order request.
     */
    private void onRetry(View view) {
        payPopup.dismiss();
        payType = "2";
    }

    /**
     * A successful order with returned paytype "3" opens PayResultActivity instead of a payment
     * helper.
     */
    private void payByFriend(String vrgoodsid, View view) {
        payPopup.dismiss();
        payType = "3";
        ((RechargePresenter) presenter).requestAliPayOrder(vrgoodsid, payType);
    }

    @Override
    public void onRechargeResult(RechargeBean bean) {
        // Swaps the list reference as well as the adapter data so onRechargeItemClick reads the
        // same items the grid shows.
        goodsList = bean.getList();
        rechargeAdapter.setNewInstance(goodsList);
        rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {
        showToast(message);
    }

    /**
     * Only state "1" goes on; any other state just shows the message. With state "1", paytype "0"
     * and "1" hand bean.getParams() to the Alipay or WeChat helper, "2" does nothing, "3" toasts
     * and opens PayResultActivity with state, pay type, params and group id, and "4" only toasts.
     */
    @Override
    public void onAliPayOrder(AliPayBean bean, String state, String message) {

        if(state.equals("1")){
            if(bean.getPaytype().equals("0")){//支付宝支付
                AlipayHelper aliPayHelper = new AlipayHelper(activity);
                aliPayHelper.startPay(bean.getParams());
            }else if( bean.getPaytype().equals("1")){//微信支付
                WechatPayHelper wechatPayHelper = new WechatPayHelper(activity);
                wechatPayHelper.startPay(bean.getParams());
            }else if(bean.getPaytype().equals("2")){//银联支付

            }else if( bean.getPaytype().equals("3")){//朋友代付
                showToast(message);
                startActivity(new Intent(activity, PayResultActivity.class)
                        .putExtra("state", state)
                        .putExtra("pay_type", "3")
                        .putExtra("params", bean.getParams())
                        .putExtra("group_id", bean.getGroupid()));
            }else if( bean.getPaytype().equals("4")){
                showToast(message);
            }
        }else{
            showToast(message);
        }
    }

    /**
     * Chosen items (is_choose) get the shape_rechasrge_bg_8 background and white text, others
     * shape_rechasrge_bg1_8 and #698CD6 text; name and intro are filled in both cases.
     */
    public class RechargeAdapter extends BaseQuickAdapter<RechargeBean.ListBean, BaseViewHolder> {
        //constructor
        public RechargeAdapter(int layoutResId, @Nullable List<RechargeBean.ListBean> data) {
            super(layoutResId,data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RechargeBean.ListBean item) {
            //set data
            if(item.isIs_choose()){
                holder.setBackgroundResource(R.id.v_item,R.drawable.shape_rechasrge_bg_8);
                holder.setTextColor(R.id.tv_name,Color.parseColor("#ffffff"));
                holder.setTextColor(R.id.tv_tips,Color.parseColor("#ffffff"));
            }else{
                holder.setBackgroundResource(R.id.v_item,R.drawable.shape_rechasrge_bg1_8);
                holder.setTextColor(R.id.tv_name,Color.parseColor("#698CD6"));
                holder.setTextColor(R.id.tv_tips,Color.parseColor("#698CD6"));
            }
            holder.setText(R.id.tv_name,item.getGoodsname());
            holder.setText(R.id.tv_tips,item.getIntro());
        }
    }
}
