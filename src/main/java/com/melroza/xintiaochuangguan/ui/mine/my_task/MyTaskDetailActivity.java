/*
 * Shows one of the user's booked tasks, picked by the "orderid" intent extra, and runs the actions
 * allowed on it. Each onResume asks TaskDetailPresenter for the detail, and showTaskDetail fills
 * the banner, texts, rating, shop logo and map marker, keeps the bean in orderDetail and sets the
 * bottom buttons from the order state. Re-paying runs loadVersion, then showVersionUpdate and the
 * pay popup, then payOrder, then showAliPayAccount; for Alipay and WeChat that last step sets
 * awaitingPayResult so the EventBus handler later opens PayResultActivity. The comment, sign,
 * cancel and share handlers read orderDetail, so they expect a detail to have loaded first.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.MyTaskDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.common.Callback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.a.AlipayHelper;
import com.melroza.xintiaochuangguan.ui.a.WechatPayHelper;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.MapNavigator;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.melroza.xintiaochuangguan.view.MessageDialog;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the MyTaskDetailView callbacks overridden here:
 * showTaskDetail, showAliPayAccount, showVersionUpdate, showMessage, showNotice and showTip.
 */
@EventBusRegister
public class MyTaskDetailActivity extends BaseActivity implements MyTaskDetailView {

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rw_content)
    TextView tvRwContent;
    @BindView(R.id.tv_rw_jiangli)
    TextView tvRwJiangli;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Bound to tv_person_count1, this shows nownum, the current head count; tvNeedCount below
     * shows mannum, the count needed.
     */
    @BindView(R.id.tv_person_count1)
    TextView tvPersonCount;
    @BindView(R.id.tv_person_count2)
    TextView tvNeedCount;
    @BindView(R.id.morning_rv)
    RecyclerView morningRv;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.tv_renjun)
    TextView tvRenjun;
    @BindView(R.id.detail_web)
    WebView detailWeb;

    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.btn_zf)
    SuperTextView btnZf;
    @BindView(R.id.btn_dh)
    SuperTextView btnDh;


    /**
     * Share sheet: right_btn shows it, and share_cancel or any of the three share buttons hides it
     * again.
     */
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    @BindView(R.id.v_time)
    RelativeLayout vTime;
    @BindView(R.id.btn_sign)
    SuperTextView btnSign;

    /**
     * The MapView only works if the activity lifecycle is forwarded to it: onCreate in initData,
     * then onResume, onPause and onDestroy below.
     */
    @BindView(R.id.map)
    MapView map;//地图

    @BindView(R.id.b_view)
    LinearLayout bView;
    @BindView(R.id.btn_view)
    LinearLayout btnView;
    @BindView(R.id.btn_qk)
    SuperTextView btnQk;
    @BindView(R.id.btn_tk)
    SuperTextView btnTk;
    @BindView(R.id.btn_tip)
    TextView btntip;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    @BindView(R.id.btn_comment)
    SuperTextView btnComment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Set from the "orderid" extra in initListeners and used by loadTaskDetail on every resume and
     * by the tip button; other actions use the order id held in orderDetail instead.
     */
    private String orderId = "";

    /**
     * A new PopupWindow is built on each showPayDialog, and each pay-channel handler dismisses it
     * before doing anything else.
     */
    private PopupWindow payPopup;
    /**
     * Pay channel code sent to payOrder: "0" Alipay, "1" WeChat, "3" friend pay, "4" balance; "2"
     * is recorded but no request is sent.
     */
    private String payType = "";
    /**
     * Null until the first showTaskDetail, then replaced on every reload.
     */
    private MyTaskDetailBean orderDetail;
    /**
     * Both are filled in showTaskDetail and forwarded as extras to PayResultActivity in onMessage.
     */
    private String groupId = "";
    /**
     * "1" when the task's userid matches the current user, otherwise "0".
     */
    private String isCreate = "";
    /** Set while an Alipay/WeChat payment started here awaits its result event (other screens post the same events). */
    private boolean awaitingPayResult;

    /**
     * Called by the base activity to get its presenter; the work is in buildPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public TaskDetailPresenter buildPresenter() {
        // ViewModelProvider scopes the view model to this activity, so the presenter and the
        // logout observer share one instance.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // Observing with this activity as lifecycle owner means results are delivered only while
        // the screen is active.
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new TaskDetailPresenter(viewModel);
    }

    /**
     * On success this logs the user out rather than touching an order: auto-login is turned off,
     * LOGOUT is posted (onMessage also finishes on that code), this screen closes and
     * LoginActivity opens.
     */
    private void handleLogout(Resource<Boolean> resource) {
        handleResource(resource, new Callback.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Sends a Resource to a callback by status. SUCCESS calls onStart then onSuccess with the
     * data. ERROR calls onStart, shows the message as a toast only when the callback's enabled
     * flag is false, then calls onError with code and message. LOADING calls only onNext, without
     * onStart. A null resource does nothing.
     */
    public <T> void handleResource(Resource<T> resource, Callback.ResultCallback<T> dataCallback) {
        if (null == resource) return;
        if (resource.status == Status.SUCCESS) {
            dataCallback.onStart();
            dataCallback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            dataCallback.onStart();
            // When enabled is true the toast is skipped, but onError still runs either way.
            if (!dataCallback.enabled) {
                showToast(resource.getMessage());
            }
            dataCallback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            dataCallback.onNext(resource.data);
        }
    }

    /**
     * Ignores the argument and always passes false to the base, then uses topView as the title bar
     * with the primary navigation colour and light status-bar text.
     */
    @Override
    public void initImmersionBar(boolean allowDrawUnderBar) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false).init();
    }
    /**
     * Taken from the MapView once; the null check in initData keeps the first instance if initData
     * runs again.
     */
    private AMap aMap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The MapView must get the saved state before getMap is called.
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
        }
        titleTxt.setText("任务详情");
        rightBtn.setVisibility(View.VISIBLE);
        // right_btn becomes the share button; its click goes through onViewClicked.
        rightBtn.setBackgroundResource(R.mipmap.icon_share2);
    }

    /**
     * Called on every showTaskDetail, so it clears all overlays first to keep a single marker. lat
     * and lon are strings parsed with Double.parseDouble, and a null or non-numeric value throws.
     * The marker icon is the inflated map_custom_marker_img layout turned into a bitmap by
     * fromView.
     */
    private void addLocationMarker(AMap aMap, MyTaskDetailBean orderDetail) {
        aMap.clear();
        LatLng latLng = new LatLng(Double.parseDouble(orderDetail.getObj().getLat()), Double.parseDouble(orderDetail.getObj().getLon()));
        //构建Marker图标
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        View view = getLayoutInflater().inflate(R.layout.map_custom_marker_img, null);
        ImageView markerImg = view.findViewById(R.id.img_view);
        markerImg.setBackgroundResource(R.mipmap.location_marker_img2);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        aMap.addMarker(markerOptions);
    }

    /**
     * Reads the order id here, so it is set before onResume first loads the detail; the share
     * listener is built once and reused by every share button.
     */
    @Override
    protected void initListeners() {
        orderId = getIntent().getStringExtra("orderid");
        // The guard keeps an existing listener if this method runs again.
        if (shareListener == null) {
            shareListener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showToast("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    showToast("分享取消");
                }
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_task_detail;
    }

    @Override
    protected void reload() {

    }

    /**
     * The detail is fetched on every resume, so coming back from payment, commenting or tipping
     * refreshes the state and buttons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();

        ((TaskDetailPresenter) presenter).loadTaskDetail(orderId);
    }

    /**
     * The map is paused before the activity's own pause, and destroyed before super.onDestroy
     * below.
     */
    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * showMessage, showNotice and showTip all do the same thing: show the text as a toast and
     * close this screen.
     */
    @Override
    public void showMessage(String message) {
        showToast(message);
        finish();
    }

    /**
     * Rebuilds every part of the screen from the bean, including the banner, so a reload on resume
     * replaces what was shown before.
     */
    @Override
    public void showTaskDetail(MyTaskDetailBean orderDetail) {
        this.groupId = orderDetail.getObj().getGroupid();
        if (orderDetail.getObj().getUserid().equals(MyApplication.getCurrentUserId())) {
            isCreate = "1";
        } else {
            isCreate = "0";
        }
        this.orderDetail = orderDetail;
        // Banner with 6dp gaps and corners, manual paging, and indicator colours taken from
        // bg_color and white.
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6))
                .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6))
                .setAdapter(new SlideBannerAdapter())
                .setIndicatorStyle(2)
                .setIndicatorSlideMode(2)
                .setIndicatorGravity(0)
                .setIndicatorStyle(4)
                .setPageStyle(0)
                .setAutoPlay(false)
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color), ContextCompat.getColor(activity, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5))
        ;
        List<BannerImage> images = new ArrayList<>();
        // taskimg holds comma-separated file names: "a.jpg,b.jpg" gives two banner pages and a
        // single name gives one. String.split drops trailing empty parts, so "a.jpg," also gives
        // one page.
        if (orderDetail.getObj().getTaskimg().contains(",")) {
            String[] imgs = orderDetail.getObj().getTaskimg().split(",");
            for (int i = 0; i < imgs.length; i++) {
                images.add(new BannerImage("http://cdn.example/" + imgs[i]));
            }
        } else {
            images.add(new BannerImage("http://cdn.example/" + orderDetail.getObj().getTaskimg()));
        }
        bannerView.create(images);
        tvTitle.setText(orderDetail.getObj().getTaskname());
        tvRwContent.setText(orderDetail.getObj().getIntro());
        tvRwJiangli.setText(orderDetail.getObj().getReward());
        tvType.setText(orderDetail.getObj().getShopcatename());
        // day is stored as yyyyMMdd. It is shown as MM-dd, then the weekday, then timestr, with
        // full-width spaces between them.
        tvTime.setText("预约时间：" +
                TimeUtils.reformatDate(orderDetail.getObj().getDay(), "yyyyMMdd", "MM-dd")
                        + "　"
                        + TimeUtils.getWeekday(orderDetail.getObj().getDay(), "yyyyMMdd")
                        + "　" + orderDetail.getObj().getTimestr());
        // Appending "" makes setText take a CharSequence; passing an int alone would pick the
        // resource-id overload instead.
        tvNeedCount.setText(orderDetail.getObj().getMannum() + "");
        tvPersonCount.setText(orderDetail.getObj().getNownum());
        // Type "1" shows the host-pays label; any other value shows AA.
        if (orderDetail.getObj().getType().equals("1")) {
            tvZhi.setText("团长请客");
        } else {
            tvZhi.setText("AA制");
        }
        tvAddress.setText(orderDetail.getObj().getAddress());
        tvShopName.setText(orderDetail.getObj().getCompanyname());
        tvDistance.setText(orderDetail.getObj().getDistance());
        // An empty perprice hides the line. "50" reads "人均 ¥50/人".
        if (ObjectUtils.isEmpty(orderDetail.getObj().getPerprice())) {
            tvRenjun.setVisibility(View.GONE);
        } else {
            tvRenjun.setVisibility(View.VISIBLE);
            tvRenjun.setText("人均 ¥" + orderDetail.getObj().getPerprice() + "/人");
        }
        // The score string is parsed to a float for the rating bar and also shown as raw text; a
        // non-numeric score throws.
        niceRatingbar.setRating(Float.parseFloat(orderDetail.getObj().getScore()));
        tvPf.setText(orderDetail.getObj().getScore());
        RequestManager glide = Glide.with(activity);
        glide.load("http://cdn.example/" + orderDetail.getObj().getCompanylogo()).into(ivShop);
        // The camera is centred on the shop at zoom 18 before the marker is placed there.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(orderDetail.getObj().getLat()), Double.parseDouble(orderDetail.getObj().getLon())), 18));
        addLocationMarker(aMap, orderDetail);
        // States "1" and "2" both show the cancel button, with btnSign reading "重新支付" or "现场签到".
        // State "4" shows only the comment button; "3" and "5" hide the bar. Any other value leaves
        // the bottom bar as the layout or an earlier call set it.
        if (orderDetail.getObj().getState().equals("1")) {
            bottomView.setVisibility(View.VISIBLE);
            btnTk.setVisibility(View.VISIBLE);
            btnTk.setText("取消");
            btnSign.setText("重新支付");
            btnSign.setVisibility(View.VISIBLE);
            btnComment.setVisibility(View.GONE);
        } else if (orderDetail.getObj().getState().equals("2")) {
            bottomView.setVisibility(View.VISIBLE);
            btnTk.setVisibility(View.VISIBLE);
            btnTk.setText("取消");
            btnSign.setText("现场签到");
            btnSign.setVisibility(View.VISIBLE);
            btnComment.setVisibility(View.GONE);
        } else if (orderDetail.getObj().getState().equals("4")) {
            bottomView.setVisibility(View.VISIBLE);
            btnTk.setVisibility(View.GONE);
            btnSign.setVisibility(View.GONE);
            btnComment.setVisibility(View.VISIBLE);
        } else if (orderDetail.getObj().getState().equals("3")) {
            bottomView.setVisibility(View.GONE);
        } else if (orderDetail.getObj().getState().equals("5")) {
            bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotice(String message) {
        showToast(message);
        finish();
    }

    @Override
    public void showTip(String message) {
        showToast(message);
        finish();
    }

    /**
     * Result of payOrder. Unless state is "1" only the message is toasted. Otherwise paytype picks
     * the path: "0" and "1" hand params to the Alipay or WeChat SDK helper, "3" and "4" go
     * straight to PayResultActivity with params and group id, and "2" does nothing here.
     */
    @Override
    public void showAliPayAccount(AliPayBean aliPayBean, String state, String message) {
        if (state.equals("1")) {
            if (aliPayBean.getPaytype().equals("0")) {//支付宝
                // The flag is set before the SDK starts, so that onMessage will accept the
                // PAY_SUCCEEDED or PAY_FAILED event that comes back.
                awaitingPayResult = true;
                AlipayHelper alipayHelper = new AlipayHelper(activity);
                alipayHelper.startPay(aliPayBean.getParams());
            } else if (aliPayBean.getPaytype().equals("1")) {
                awaitingPayResult = true;
                WechatPayHelper wechatPayHelper = new WechatPayHelper(activity);
                wechatPayHelper.startPay(aliPayBean.getParams());
            } else if (aliPayBean.getPaytype().equals("2")) {
                //银联支付在此不做处理
            } else if (aliPayBean.getPaytype().equals("3")) {
                showToast(message);
                startActivity(new Intent(activity, PayResultActivity.class)
                        .putExtra("state", state)
                        .putExtra("pay_type", "3")
                        .putExtra("params", aliPayBean.getParams())
                        .putExtra("group_id", aliPayBean.getGroupid())
                );
            } else if (aliPayBean.getPaytype().equals("4")) {
                showToast(message);
                startActivity(new Intent(activity, PayResultActivity.class)
                        .putExtra("state", state)
                        .putExtra("pay_type", "4")
                        .putExtra("params", aliPayBean.getParams())
                        .putExtra("group_id", aliPayBean.getGroupid())
                );
            }
        } else {
            showToast(message);
        }
    }

    /**
     * Builds the pay-channel chooser. The Alipay, bank, WeChat and balance buttons are hidden when
     * their VersionBean flag is 0; friend pay has no flag and always shows. Each button closes the
     * popup and sends payOrder with its code, except the bank button, which only records "2".
     */
    public void showPayDialog(VersionBean versionBean, String orderId) {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View selectView = mLayoutInflater.inflate(R.layout.layout_pay_type, null);
        SuperTextView btnWchatPay = selectView.findViewById(R.id.btn_wechart_pay);
        SuperTextView btnAliPay = selectView.findViewById(R.id.btn_ali_pay);
        SuperTextView btnLianPay = selectView.findViewById(R.id.btn_yinlian_pay);
        SuperTextView btnYuePay = selectView.findViewById(R.id.btn_yue_pay);
        SuperTextView btnFriendPay = selectView.findViewById(R.id.btn_friend_pay);
        TextView cancelBtn = selectView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(v -> dismissPayPopup(v));
        if (versionBean.getObj().getAndroidAliPay() == 0) {
            btnAliPay.setVisibility(View.GONE);
        } else {
            btnAliPay.setVisibility(View.VISIBLE);
        }
        if (versionBean.getObj().getAndroidBankPay() == 0) {
            btnLianPay.setVisibility(View.GONE);
        } else {
            btnLianPay.setVisibility(View.VISIBLE);
        }
        if (versionBean.getObj().getAndroidWxPay() == 0) {
            btnWchatPay.setVisibility(View.GONE);
        } else {
            btnWchatPay.setVisibility(View.VISIBLE);
        }
        if (versionBean.getObj().getRmbBagPay() == 0) {
            btnYuePay.setVisibility(View.GONE);
        } else {
            btnYuePay.setVisibility(View.VISIBLE);
        }
        btnAliPay.setOnClickListener(v -> payWithAlipay(orderId, v));
        btnWchatPay.setOnClickListener(v -> payWithWechat(orderId, v));
        btnLianPay.setOnClickListener(v -> onRetry(v));
        btnFriendPay.setOnClickListener(v -> payWithFriend(orderId, v));
        btnYuePay.setOnClickListener(v -> payWithBalance(orderId, v));
        // Full-screen and focusable; the last argument asks for focus at creation and setFocusable
        // repeats it.
        payPopup = new PopupWindow(selectView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        payPopup.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        payPopup.setOutsideTouchable(true);
        // A transparent background keeps the full-screen popup see-through while still giving it
        // the drawable that outside-touch dismissal needs.
        Drawable drawable = new ColorDrawable(getResources().getColor(R.color.transparent));
        payPopup.setBackgroundDrawable(drawable);
        payPopup.setAnimationStyle(R.style.popwin_anim_style);
        // The popup is anchored to rootView and slides in from the bottom using popwin_anim_style.
        payPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPayPopup(View v) {
        payPopup.dismiss();
    }

    private void payWithAlipay(String orderId, View view) {
        payPopup.dismiss();
        payType = "0";
        ((TaskDetailPresenter) presenter).payOrder(orderId, payType);
    }

    private void payWithWechat(String orderId, View view) {
        payPopup.dismiss();
        payType = "1";
        ((TaskDetailPresenter) presenter).payOrder(orderId, payType);
    }

    /**
     * Bank-card choice: it closes the popup and stores "2", but sends no request.
     */
    private void onRetry(View v) {
        payPopup.dismiss();
        payType = "2";
    }

    private void payWithFriend(String orderId, View v) {
        payPopup.dismiss();
        payType = "3";
        ((TaskDetailPresenter) presenter).payOrder(orderId, payType);
    }

    private void payWithBalance(String orderId, View view) {
        payPopup.dismiss();
        payType = "4";
        ((TaskDetailPresenter) presenter).payOrder(orderId, payType);
    }

    /**
     * The result of loadVersion: the pay-channel flags arrive here and open the chooser for the
     * given order.
     */
    @Override
    public void showVersionUpdate(VersionBean versionBean, String orderId) {
        showPayDialog(versionBean, orderId);
    }

    /**
     * A single handler for the bottom bar, tip, share and share-sheet buttons, picked by view id.
     */
    @OnClick({R.id.btn_comment, R.id.btn_dh, R.id.btn_sign, R.id.btn_tip, R.id.btn_tk, R.id.right_btn, R.id.share_cancel, R.id.share_qq, R.id.share_wx, R.id.share_wx_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comment://评论
                // Passes the bean's order id; when the user comes back, onResume reloads the
                // detail.
                startActivity(new Intent(activity, EditCommentActivity.class)
                        .putExtra("orderid", orderDetail.getObj().getOrderid())
                );
                break;
            case R.id.btn_dh://导航
                // Navigates only once a detail with a non-empty latitude has loaded; the longitude
                // is parsed with no check of its own.
                if (orderDetail != null && !ObjectUtils.isEmpty(orderDetail.getObj().getLat())) {
                    MapNavigator.navigate(activity,
                            Double.parseDouble(orderDetail.getObj().getLat()),
                            Double.parseDouble(orderDetail.getObj().getLon()),
                            orderDetail.getObj().getAddress());
                }
                break;
            // The button's meaning follows the state. State "1" fetches the pay-channel flags
            // through loadVersion, which ends in showVersionUpdate and the pay popup. State "2"
            // calls signTask. Any other state does nothing.
            case R.id.btn_sign://现场签到、重新支付
                if (orderDetail.getObj().getState().equals("1")) {
                    ((TaskDetailPresenter) presenter).loadVersion(orderDetail.getObj().getOrderid());//重新支付
                } else if (orderDetail.getObj().getState().equals("2")) {
                    ((TaskDetailPresenter) presenter).signTask(orderDetail.getObj().getOrderid());
                }
                break;
            case R.id.btn_tip:
                // The tip screen gets the order id from the intent, not from the bean, with type
                // "2".
                startActivity(new Intent(activity, TipActivity.class)
                        .putExtra("objectid", orderId)
                        .putExtra("type", "2")
                );
                break;
            // State values above 1 add the refund rate to the prompt: a refundtouserrate of "80"
            // reads "取消订单只退回80%订单金额；…". Integer.valueOf throws NumberFormatException if the state
            // is not numeric. Confirming calls cancelTask, in confirmCancel.
            case R.id.btn_tk://取消订单
                // In state "1" the prompt is only the plain question; a refund note is added for
                // higher states below.
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setContent("是否需要取消订单？");
                if (Integer.valueOf(orderDetail.getObj().getState()) > 1) {
                    dialog.setContent("取消订单只退回" + orderDetail.getObj().getRefundtouserrate() + "%订单金额；是否需要取消订单？");
                }
                dialog.setConfirmText("取消订单");
                dialog.setCancelText("再想想");
                dialog.setCancelCallback(() -> dismissDialog(dialog));
                dialog.setConfirmCallback(() -> confirmCancel(dialog));
                dialog.show();
                break;
            case R.id.right_btn://分享
                // The share sheet opens only after a detail has loaded.
                if (orderDetail == null) break;
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_qq:
                // The share image is the first name in taskimg: "a.jpg,b.jpg" shares a.jpg, and an
                // empty taskimg gives "". The first argument to ShareHelper differs per button: 2
                // here, 0 for share_wx and 1 for share_wx_friend.
                String url1 = orderDetail == null || ObjectUtils.isEmpty(orderDetail.getObj().getTaskimg()) ? "" : "http://cdn.example/" + orderDetail.getObj().getTaskimg().split(",")[0];
                ShareHelper.share(2
                        , 1, orderDetail.getObj().getGroupid()
                        , MyApplication.getCurrentUserId(), orderDetail.getObj().getTaskname()
                        , orderDetail.getObj().getIntro()
                        , url1, shareListener);
                // The sheet closes as soon as the share request is handed off; shareListener
                // toasts the outcome later.
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                String url2 = orderDetail == null || ObjectUtils.isEmpty(orderDetail.getObj().getTaskimg()) ? "" : "http://cdn.example/" + orderDetail.getObj().getTaskimg().split(",")[0];
                ShareHelper.share(0
                        , 1, orderDetail.getObj().getGroupid()
                        , MyApplication.getCurrentUserId(), orderDetail.getObj().getTaskname()
                        , orderDetail.getObj().getIntro()
                        , url2, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                String url3 = orderDetail == null || ObjectUtils.isEmpty(orderDetail.getObj().getTaskimg()) ? "" : "http://cdn.example/" + orderDetail.getObj().getTaskimg().split(",")[0];
                ShareHelper.share(1
                        , 1, orderDetail.getObj().getGroupid()
                        , MyApplication.getCurrentUserId(), orderDetail.getObj().getTaskname()
                        , orderDetail.getObj().getIntro()
                        , url3, shareListener);
                vshare.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Static because it only needs the dialog it closes.
     */
    private static void dismissDialog(MessageDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Sends the cancel request for the loaded order, then closes the confirmation dialog.
     */
    private void confirmCancel(MessageDialog dialog) {
        ((TaskDetailPresenter) presenter).cancelTask(orderDetail.getObj().getOrderid());
        dialog.dismiss();
    }

    /**
     * Built in initListeners and passed to every ShareHelper.share call; each outcome only shows a
     * toast.
     */
    PlatformActionListener shareListener;

    /**
     * ThreadMode.MAIN delivers each event on the main thread, so it can start activities directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase messageEventBase) {
        // LOGOUT closes this screen; handleLogout posts the same code.
        if (messageEventBase.code == GrayColors.LOGOUT) {
            finish();
        } else if (!awaitingPayResult) {
            return;
        } else if (messageEventBase.code == GrayColors.PAY_SUCCEEDED) {//支付成功
            // The flag is cleared before launching, so a repeated event returns early instead of
            // opening a second result screen.
            awaitingPayResult = false;
            // Sends pay_type "0" and empty params for both Alipay and WeChat, with the group id
            // and creator flag saved in showTaskDetail.
            startActivity(new Intent(activity, PayResultActivity.class)
                    .putExtra("state", "1")
                    .putExtra("pay_type", "0")
                    .putExtra("params", "")
                    .putExtra("group_id", groupId)
                    .putExtra("iscreate", isCreate)
            );
        } else if (messageEventBase.code == GrayColors.PAY_FAILED) {//支付失败
            // A failure is handled like a success except that state "0" is sent, and the flag is
            // likewise cleared first.
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class)
                    .putExtra("state", "0")
                    .putExtra("pay_type", "0")
                    .putExtra("params", "")
                    .putExtra("group_id", groupId)
                    .putExtra("iscreate", isCreate)
            );
        }
    }
}
