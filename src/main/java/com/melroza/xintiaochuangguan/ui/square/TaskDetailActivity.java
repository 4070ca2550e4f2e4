/*
 * Shows one task's details and walks the user from picking a date and time slot to paying for it.
 * The presenter's loadTaskDetail reply arrives in showTaskDetail, which fills the banner, texts,
 * shop info, map marker and HTML body, and stores the date range, company id and prices that later
 * steps read. Tapping the bottom button loads the shop's slots once into timeList. A pay button
 * then checks that a date and a slot are chosen and loads the version flags, and showPayDialog
 * offers only the enabled methods. Each method calls payTask, showPayInfo starts the matching
 * payment, and onMessage turns the later success or failure event into the result page.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.melroza.xintiaochuangguan.bean.TaskDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.a.AlipayHelper;
import com.melroza.xintiaochuangguan.ui.a.WechatPayHelper;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.MapNavigator;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ArithUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife binds the fields and the click handler in onCreate; onMessage is an EventBus
 * subscriber, and the class annotation marks this screen for registration.
 */
@EventBusRegister
public class TaskDetailActivity extends BaseActivity implements TaskDetailView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.v_time)
    RelativeLayout vTime;
    @BindView(R.id.back_view)
    LinearLayout backView;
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
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;
    @BindView(R.id.tv_need_count)
    TextView tvNeedCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.detail_web)
    WebView detailWeb;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.tv_renjun)
    TextView tvRenjun;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.btn_qk)
    SuperTextView btnQk;
    @BindView(R.id.btn_zf)
    SuperTextView btnZf;
    @BindView(R.id.btn_dh)
    SuperTextView btnDh;
    @BindView(R.id.btn_tip)
    TextView btntip;
    @BindView(R.id.b_view)
    LinearLayout bView;
    @BindView(R.id.morning_rv)
    RecyclerView morningRv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    /**
     * Taken from the MapView once in initData; showTaskDetail moves its camera and places the
     * marker, so it must exist before the detail arrives.
     */
    private AMap aMap;
    /**
     * Read from the task_id intent extra in initListeners and sent with the detail, tip and pay
     * requests.
     */
    private String taskId = "";
    /**
     * Fixed coordinates passed with defaultLng to loadTaskDetail; nothing in this class changes
     * them.
     */
    private String defaultLat = "25.276699";
    private String defaultLng = "110.293628";
    private TaskDetailBean taskDetail;
    private TimeAdapter timeAdapter;
    /**
     * Shared with timeAdapter: showShopTime refills it in place and the click handler flips
     * is_check on its items, so both must act on this same instance.
     */
    private List<ShopTimeBean.ListBean> timeList;
    private String companyId = "";
    private String sellerId = "";
    /**
     * Task start and end days as yyyyMMdd strings from the detail; tv_date refuses to open the
     * picker while either is empty.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Id of the one selected slot; it stays empty until a slot is tapped, and both pay buttons
     * stop while it is empty. A later tap replaces it.
     */
    private String timeId = "";
    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    private PopupWindow payPopup;
    /**
     * payType uses the same codes as paytype in showPayInfo (0 Alipay, 1 WeChat, 2 bank pay, 3
     * friend pays, 4 balance). bookMode is 0 for quick pay and 1 for the whole-venue booking.
     * groupPrice and price only label the two pay buttons.
     */
    private String payType = "", bookMode = "", groupPrice = "", price = "";
    /**
     * Set once slots arrive, so bottom_btn then only shows the panel again instead of reloading.
     */
    private boolean timeLoaded = false;
    /**
     * groupId and createFlag are filled by a successful prepayment in showPayInfo and forwarded to
     * the result page by onMessage.
     */
    private String groupId = "";
    private String createFlag = "";
    /** Set while an Alipay/WeChat payment started here awaits its result event (other screens post the same events). */
    private boolean awaitingPayResult;
    /**
     * Shared by all three share buttons; created once in initListeners, it reports each outcome as
     * a toast.
     */
    PlatformActionListener platformListener;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initPresenter so the logout observer is wired before the presenter is
        // handed back.
        return initPresenter();
    }

    public TaskDetailPresenter initPresenter() {
        // Scoped to this activity by ViewModelProvider, so the observer lives only as long as this
        // screen; the presenter gets the same instance, so results posted to its logout data reach
        // handleLogout.
        SetYsViewModel settingViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        settingViewModel.getLogoutResult().observe(this, resource -> handleLogout(resource));
        return new TaskDetailPresenter(settingViewModel);
    }

    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                // Clears the auto-login flag before broadcasting LOGOUT and opening the login
                // screen.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    public <T> void dispatchResult(final Resource<T> resource, final ResultCallback<T> callback) {
        // A null resource is ignored, so no callback method runs.
        if (resource == null) {
            return;
        }
        // SUCCESS and ERROR both call onStart first; LOADING skips it and only passes the data to
        // onNext. Any other status does nothing.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback has not set enabled, so a callback that
            // shows its own error message should set it to avoid a second one.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isInitToolBar) {
        // Passing false keeps the base class from setting up its own toolbar; the chain below pads
        // topView under the status bar and uses light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView needs its own onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward the other calls for the same reason.
        map.onCreate(savedInstanceState);
        // The null check keeps an existing map controller if initData runs again.
        if (aMap == null) {
            aMap = map.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        titleTxt.setText("任务详情");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.icon_share2);
        bottomBtn.setText("发起建团");
    }


    //添加标记点
    private void addLocationMarker(AMap map, TaskDetailBean bean) {
        // Clearing first keeps a single marker if a detail is shown more than once.
        map.clear();
        // lat and lon arrive as strings; a blank or non-numeric value throws NumberFormatException
        // here.
        LatLng latLng = new LatLng(Double.parseDouble(bean.getObj().getLat()), Double.parseDouble(bean.getObj().getLon()));
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        // The marker icon is drawn from an inflated layout, so a custom image replaces the default
        // pin.
        View view = getLayoutInflater().inflate(R.layout.map_custom_marker_img, null);
        ImageView imgView = view.findViewById(R.id.img_view);
        imgView.setBackgroundResource(R.mipmap.location_marker_img2);
        options.icon(BitmapDescriptorFactory.fromView(view));
        map.addMarker(options);
    }

    @Override
    protected void initListeners() {
        //时间相关
        timeList = new ArrayList<>();
        // The adapter holds a reference to timeList, so items that showShopTime adds later appear
        // after notifyDataSetChanged.
        timeAdapter = new TimeAdapter(R.layout.item_time_tag, timeList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Slots with state 0 cannot be booked, so a tap on one changes nothing.
            if (timeList.get(position).getState().equals("0"))
                return;
            //选中
            for (int i = 0; i < timeList.size(); i++) {
                // Clearing every flag before setting the tapped one keeps exactly one slot
                // selected; for example, tapping index 3 after index 1 leaves only index 3 checked
                // and timeId set to its id.
                timeList.get(i).setIs_check(false);
            }
            timeList.get(position).setIs_check(true);
            timeId = timeList.get(position).getTimeid();
            timeAdapter.notifyDataSetChanged();
        });
        // Two columns filled row by row; showShopTime orders the list to fit this.
        morningRv.setLayoutManager(new GridLayoutManager(activity, 2));
        morningRv.setAdapter(timeAdapter);

        // task_id and sellerid come from the launching intent and are null if it left them out;
        // the detail request goes out at once with this id.
        taskId = getIntent().getStringExtra("task_id");
        sellerId = getIntent().getStringExtra("sellerid");
        ((TaskDetailPresenter) presenter).loadTaskDetail(taskId, defaultLat, defaultLng);
        if (platformListener == null) {
            // Built only once, so a repeated initListeners call reuses the same listener.
            platformListener = new PlatformActionListener() {

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    showToast("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    showToast("分享取消");
                }
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void showMessage(String msg) {
        // Used for a final message: after the toast the screen closes.
        showToast(msg);
        finish();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showPayInfo(AliPayBean payBean, String state, String errorMsg) {
        // State 1 means the server prepared the payment. Any other state only shows errorMsg and
        // leaves groupId and createFlag unchanged.
        if (state.equals("1")) {
            // Stored before the payment starts because onMessage needs them when the result event
            // arrives later.
            groupId = payBean.getGroupid();
            createFlag = "1";
            //预支付成功
            if (payBean.getPaytype().equals("0")) {//支付宝
                // The flag is raised before the payment screen opens, so onMessage handles only
                // results of a payment begun here.
                awaitingPayResult = true;
                new AlipayHelper(activity).startPay(payBean.getParams());
            } else if (payBean.getPaytype().equals("1")) {//微信
                awaitingPayResult = true;
                new WechatPayHelper(activity).startPay(payBean.getParams());
            } else if (payBean.getPaytype().equals("2")) {//银联
            } else if (payBean.getPaytype().equals("3")) {
                // Friend pay (3) and balance pay (4) use no payment SDK, so the result page opens
                // at once with the server params and group id.
                showToast(errorMsg);
                startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", state).putExtra("pay_type", "3")
                        .putExtra("params", payBean.getParams()).putExtra("group_id", payBean.getGroupid()).putExtra("iscreate", "1"));
            } else if (payBean.getPaytype().equals("4")) {
                showToast(errorMsg);
                startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", state).putExtra("pay_type", "4")
                        .putExtra("params", payBean.getParams()).putExtra("group_id", payBean.getGroupid()).putExtra("iscreate", "1"));
            }
        } else {
            showToast(errorMsg);
        }
    }

    @Override
    public void showTaskDetail(TaskDetailBean bean) {
        taskDetail = bean;
        // The click listener below captures this list before it is filled; the same instance is
        // filled afterwards, so the preview sees every image.
        List<String> urls = new ArrayList<>();
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                new PhotoPreviewDialog(activity, urls, position).show();
            }
        });
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F)).setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F)).setAdapter(new SlideBannerAdapter())
                .setIndicatorStyle(2).setIndicatorSlideMode(2).setIndicatorGravity(0).setIndicatorStyle(4).setPageStyle(0).setAutoPlay(false)
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color), ContextCompat.getColor(activity, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));

        List<BannerImage> list = new ArrayList<>();
        // taskimg holds one file name or a comma-joined list; for example, a.jpg,b.jpg gives two
        // banner pages and two preview URLs, each the CDN prefix plus the name.
        if (bean.getObj().getTaskimg().contains(",")) {
            String[] arr = bean.getObj().getTaskimg().split(",");
            for (int i = 0; i < arr.length; i++) {
                list.add(new BannerImage("http://cdn.example/" + arr[i]));
                urls.add("http://cdn.example/" + arr[i]);
            }
        } else {
            list.add(new BannerImage("http://cdn.example/" + bean.getObj().getTaskimg()));
            urls.add("http://cdn.example/" + bean.getObj().getTaskimg());
        }
        bannerView.create(list);
        // Kept as raw yyyyMMdd strings for the deadline check and the date picker in tv_date.
        startDate = bean.getObj().getStime();
        endDate = bean.getObj().getEtime();
        tvTitle.setText(bean.getObj().getTaskname());
        tvRwContent.setText(bean.getObj().getIntro());
        tvRwJiangli.setText(bean.getObj().getReward());
        tvType.setText(bean.getObj().getShopcatename());
        // Each end is reformatted from yyyyMMdd to MM-dd, and the two are joined by a separator
        // with full-width spaces.
        tvTime.setText(TimeUtils.reformatDate(bean.getObj().getStime(), "yyyyMMdd", "MM-dd")
                + "　至　" + TimeUtils.reformatDate(bean.getObj().getEtime(), "yyyyMMdd", "MM-dd"));
        tvPersonCount.setText(bean.getObj().getMannum());
        tvAddress.setText(bean.getObj().getAddress());
        tvShopName.setText(bean.getObj().getCompanyname());
        tvDistance.setText(bean.getObj().getDistance());//距离
        // An empty per-person price hides the label instead of showing an empty amount.
        if (ObjectUtils.isEmpty(bean.getObj().getPerprice())) {
            tvRenjun.setVisibility(View.GONE);
        } else {
            tvRenjun.setVisibility(View.VISIBLE);
            tvRenjun.setText("人均 ¥" + bean.getObj().getPerprice() + "/人");//人均
        }
        // score must parse as a float; the same text is shown beside the stars.
        niceRatingbar.setRating(Float.parseFloat(bean.getObj().getScore()));
        tvPf.setText(bean.getObj().getScore());
        Glide.with(activity).load("http://cdn.example/" + bean.getObj().getCompanylogo()).into(ivShop);

        companyId = bean.getObj().getCompanyid();
        // The whole-venue price is the head count times the unit price, computed from the two
        // strings by ArithUtils; showShopTime puts it on the booking button.
        groupPrice = ArithUtils.multiply(bean.getObj().getMannum(), bean.getObj().getPrice());
        price = bean.getObj().getPrice();
        // Zoom level 18 centres the camera closely on the task's location before the marker is
        // added.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(bean.getObj().getLat()), Double.parseDouble(bean.getObj().getLon())), 18));
        addLocationMarker(aMap, bean);
        WebSettings settings = detailWeb.getSettings();
        // JavaScript must be on for the script below that resizes images.
        settings.setJavaScriptEnabled(true);
        if (!ObjectUtils.isEmpty(bean.getObj().getIntrohtml())) {
            // introhtml is Base64 text; flag 0 is Base64.DEFAULT, and the decoded bytes become a
            // String in the platform charset.
            String content = new String(Base64.decode(bean.getObj().getIntrohtml().getBytes(), 0));
            // The script runs on page load and sets every img to full view width with automatic
            // height, so wide pictures fit the WebView.
            String html = "<script type='text/javascript'> window.onload = function(){" +
                    "var $img = document.getElementsByTagName('img');" +
                    "for(var p in  $img){" +
                    "$img[p].style.width = '100%'; " +
                    "$img[p].style.height ='auto'" +
                    "}" +
                    "}</script>";
            // With a null base URL, relative links in the markup have no base to resolve against.
            detailWeb.loadDataWithBaseURL(null, html + content, "text/html", "UTF-8", null);
        }
    }

    /**
     * 支付方式选择
     */
    public void showPayDialog(VersionBean bean) {
        // Built again on every call, so payPopup always points at the dialog most recently shown,
        // which the click handlers below dismiss.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View payView = inflater.inflate(R.layout.layout_pay_type, null);

        SuperTextView wechatBtn = payView.findViewById(R.id.btn_wechart_pay);//微信支付
        SuperTextView aliBtn = payView.findViewById(R.id.btn_ali_pay);//支付宝
        SuperTextView unionBtn = payView.findViewById(R.id.btn_yinlian_pay);//银联
        SuperTextView yueBtn = payView.findViewById(R.id.btn_yue_pay);//余额
        SuperTextView friendBtn = payView.findViewById(R.id.btn_friend_pay);//好友代付
        TextView cancelTxt = payView.findViewById(R.id.cancel_btn);
        cancelTxt.setOnClickListener(this::onCancelPay);
        // A flag of 0 hides its method and any other value shows it. The friend-pay button has no
        // flag and is always offered.
        if (bean.getObj().getAndroidAliPay() == 0) {
            aliBtn.setVisibility(View.GONE);
        } else {
            aliBtn.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getAndroidBankPay() == 0) {
            unionBtn.setVisibility(View.GONE);
        } else {
            unionBtn.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getAndroidWxPay() == 0) {
            wechatBtn.setVisibility(View.GONE);
        } else {
            wechatBtn.setVisibility(View.VISIBLE);
        }
        if (bean.getObj().getRmbBagPay() == 0) {
            yueBtn.setVisibility(View.GONE);
        } else {
            yueBtn.setVisibility(View.VISIBLE);
        }
        aliBtn.setOnClickListener(this::onAliPayClick);
        wechatBtn.setOnClickListener(this::onWechatPayClick);
        unionBtn.setOnClickListener(this::onUnionPayClick);
        friendBtn.setOnClickListener(this::onFriendPayClick);
        yueBtn.setOnClickListener(this::onBalancePayClick);

        // -1 for width and height is MATCH_PARENT, so the popup covers the screen; it is shown at
        // the bottom of rootView.
        payPopup = new PopupWindow(payView, -1, -1, true);
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(true);
        // A background drawable is set so that a touch outside can dismiss the popup.
        payPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        payPopup.setAnimationStyle(R.style.popwin_anim_style);
        payPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void onCancelPay(View v) {
        payPopup.dismiss();
    }

    private void onAliPayClick(View v) {
        payPopup.dismiss();
        // The code matches paytype in showPayInfo. The date sent is the yyyyMMdd tag set by the
        // picker, not the displayed text.
        payType = "0";
        ((TaskDetailPresenter) presenter).payTask(taskId, sellerId, tvDate.getTag().toString().trim(), timeId, bookMode, payType);
    }

    private void onWechatPayClick(View v) {
        payPopup.dismiss();
        payType = "1";
        ((TaskDetailPresenter) presenter).payTask(taskId, sellerId, tvDate.getTag().toString().trim(), timeId, bookMode, payType);
    }

    private void onUnionPayClick(View v) {
        payPopup.dismiss();
        payType = "2";
    }

    private void onFriendPayClick(View v) {
        payPopup.dismiss();
        // Sent like the other methods; showPayInfo then opens the result page directly instead of
        // starting a payment SDK.
        payType = "3";
        ((TaskDetailPresenter) presenter).payTask(taskId, sellerId, tvDate.getTag().toString().trim(), timeId, bookMode, payType);
    }

    private void onBalancePayClick(View v) {
        payPopup.dismiss();
        payType = "4";
        ((TaskDetailPresenter) presenter).payTask(taskId, sellerId, tvDate.getTag().toString().trim(), timeId, bookMode, payType);
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // The version reply carries the per-method switches, so the pay dialog is built only after
        // it arrives.
        showPayDialog(versionBean);
    }

    /**
     * 时间选择
     */
    public void showDatePicker(TextView dateText, String minDate, String maxDate) {
        // Both bounds must be yyyyMMdd strings; tv_date passes the later of today and the start
        // day as minDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date minDate1 = null, maxDate1 = null;
        // On a parse failure the stack trace is printed and the Date stays null.
        try {
            minDate1 = dateFormat.parse(minDate);
            maxDate1 = dateFormat.parse(maxDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar min_date_c = Calendar.getInstance();
        min_date_c.setTime(minDate1);
        Calendar max_date_c = Calendar.getInstance();
        max_date_c.setTime(maxDate1);

        // The select callback writes two forms: yyyy-MM-dd as the visible text and yyyyMMdd as the
        // tag that payTask sends. The picker opens on the earliest allowed day, stays within the
        // min to max range, and shows only year, month and day wheels. Its custom layout brings
        // its own finish and cancel buttons, wired to onPickerConfirm and onPickerCancel.
        pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, (date, v) -> {
            dateText.setText(formatDate(date));
            dateText.setTag(formatDateCompact(date));
        }).setDate(min_date_c).setRangDate(min_date_c, max_date_c)
                .setLayoutRes(R.layout.pickerview_custom_time, view -> {
                    LinearLayout finishBtn = view.findViewById(R.id.finish_btn);
                    LinearLayout cancelBtn = view.findViewById(R.id.cancel_btn);
                    TextView titleTxt = view.findViewById(R.id.title_txt);
                    finishBtn.setOnClickListener(this::onPickerConfirm);
                    cancelBtn.setOnClickListener(this::onPickerCancel);
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .isDialog(false)
                .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
                .setLabel("", "", "", "", "", "")
                .build();
        pickerView.show();
    }

    private void onPickerConfirm(View v) {
        // returnData fires the select callback with the wheels' date, so it must run before
        // dismiss.
        pickerView.returnData();
        pickerView.dismiss();
    }

    private void onPickerCancel(View v) {
        pickerView.dismiss();
    }

    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String formatDateCompact(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    @Override
    public void showShopTime(ShopTimeBean bean) {
        // Marks the slots as loaded, so the next bottom_btn tap only reopens the panel.
        timeLoaded = true;
        // Both prices were stored by showTaskDetail, so the labels show no amount if the slots
        // arrive before the detail.
        btnQk.setText("包场 ¥" + groupPrice);
        btnZf.setText("快速支付 ¥" + price);
        vTime.setVisibility(View.VISIBLE);
        // The reply must hold at least 12 slots. The list is interleaved so the two-column grid
        // shows entries 0 to 5 down the left column and 6 to 11 down the right: row one holds 0
        // and 6, row two holds 1 and 7, and so on.
        timeList.clear();
        timeList.add(0, bean.getList().get(0));
        timeList.add(1, bean.getList().get(6));
        timeList.add(2, bean.getList().get(1));
        timeList.add(3, bean.getList().get(7));
        timeList.add(4, bean.getList().get(2));
        timeList.add(5, bean.getList().get(8));
        timeList.add(6, bean.getList().get(3));
        timeList.add(7, bean.getList().get(9));
        timeList.add(8, bean.getList().get(4));
        timeList.add(9, bean.getList().get(10));
        timeList.add(10, bean.getList().get(5));
        timeList.add(11, bean.getList().get(11));
        // The adapter gets the same list it already holds, then the whole grid is redrawn.
        timeAdapter.setNewInstance(timeList);
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded in order to draw and release its resources.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the base class runs its own cleanup.
        map.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.bottom_btn, R.id.tv_date, R.id.cancel_btn,
            R.id.share_wx, R.id.share_wx_friend, R.id.share_qq, R.id.share_cancel, R.id.ll_shop,
            R.id.btn_qk, R.id.btn_zf, R.id.right_btn, R.id.btn_dh, R.id.btn_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dh://导航
                // Navigation needs a loaded detail with a latitude; until then the tap is ignored.
                if (taskDetail != null && !ObjectUtils.isEmpty(taskDetail.getObj().getLat()))
                    MapNavigator.navigate(activity, Double.parseDouble(taskDetail.getObj().getLat()), Double.parseDouble(taskDetail.getObj().getLon()), taskDetail.getObj().getAddress());
                break;
            case R.id.btn_tip:
                // The task id goes to TipActivity as objectid, with type 2; the share panel is
                // hidden as well.
                startActivity(new Intent(activity, TipActivity.class).putExtra("objectid", taskId).putExtra("type", "2"));
                vshare.setVisibility(View.GONE);
                break;
            case R.id.btn_zf://快速支付
                // bookMode is set before the checks, so it holds the last button pressed even when
                // a check stops the flow.
                bookMode = "0";
                // The visible date text is checked here while payTask later reads the tag; the
                // picker sets both at the same time.
                if (ObjectUtils.isEmpty(tvDate.getText().toString().trim())) {
                    showToast("请选择日期");
                    return;
                }
                if (ObjectUtils.isEmpty(timeId)) {
                    showToast("请选择时间");
                    return;
                }
                // Hides the slot panel and requests the version flags, which lead through
                // showVersion to the pay dialog.
                vTime.setVisibility(View.GONE);
                ((TaskDetailPresenter) presenter).loadVersion();
                break;
            case R.id.btn_qk://包场
                // Same checks as quick pay; only bookMode 1 differs, and payTask receives it.
                bookMode = "1";
                if (ObjectUtils.isEmpty(tvDate.getText().toString().trim())) {
                    showToast("请选择日期");
                    return;
                }
                if (ObjectUtils.isEmpty(timeId)) {
                    showToast("请选择时间");
                    return;
                }
                vTime.setVisibility(View.GONE);
                ((TaskDetailPresenter) presenter).loadVersion();
                break;
            case R.id.right_btn:
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_wx://微信
                // Sharing needs the loaded detail. The image is the first name in the comma list
                // with the CDN prefix, or empty when taskimg is empty.
                if (taskDetail == null) break;
                String shareTaskImage2 = "";
                if (!ObjectUtils.isEmpty(taskDetail.getObj().getTaskimg())) {
                    String[] arr = taskDetail.getObj().getTaskimg().split(",");
                    shareTaskImage2 = "http://cdn.example/" + arr[0];
                }
                // The first argument picks the target: 0 here, 1 for the friend-circle button and
                // 2 for QQ. The rest are the task id, the current user id, title, intro and image.
                ShareHelper.share(0, 2, taskDetail.getObj().getTaskid(), MyApplication.getCurrentUserId(),
                        taskDetail.getObj().getTaskname(), taskDetail.getObj().getIntro(), shareTaskImage2, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend://朋友圈
                if (taskDetail == null) break;
                String shareTaskImage3 = "";
                if (!ObjectUtils.isEmpty(taskDetail.getObj().getTaskimg())) {
                    String[] arr = taskDetail.getObj().getTaskimg().split(",");
                    shareTaskImage3 = "http://cdn.example/" + arr[0];
                }
                ShareHelper.share(1, 2, taskDetail.getObj().getTaskid(), MyApplication.getCurrentUserId(),
                        taskDetail.getObj().getTaskname(), taskDetail.getObj().getIntro(), shareTaskImage3, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_qq://qq
                if (taskDetail == null) break;
                String shareTaskImage4 = "";
                if (!ObjectUtils.isEmpty(taskDetail.getObj().getTaskimg())) {
                    String[] arr = taskDetail.getObj().getTaskimg().split(",");
                    shareTaskImage4 = "http://cdn.example/" + arr[0];
                }
                ShareHelper.share(2, 2, taskDetail.getObj().getTaskid(), MyApplication.getCurrentUserId(),
                        taskDetail.getObj().getTaskname(), taskDetail.getObj().getIntro(), shareTaskImage4, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            case R.id.ll_shop:
                startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", companyId));
                break;
            case R.id.bottom_btn:
                // The shop's slots are fetched only once; later taps reuse them.
                if (timeLoaded) {
                    vTime.setVisibility(View.VISIBLE);
                } else
                    ((TaskDetailPresenter) presenter).loadShopTime(companyId);
                break;
            case R.id.tv_date:
                // Nothing to pick from until the detail has given the task's date range.
                if (ObjectUtils.isEmpty(startDate) || ObjectUtils.isEmpty(endDate))
                    return;
                // yyyyMMdd strings have a fixed width, so comparing them as numbers follows
                // calendar order; a larger today means the end day has passed.
                Date currentDate = new Date();
                SimpleDateFormat dayf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String currentDay = dayf.format(currentDate);
                //任务结束时间小于当前时间，该任务已截止
                if (Long.parseLong(currentDay) > Long.parseLong(endDate)) {
                    showToast("任务已过截止时间");
                    return;
                }
                //任务开始时间小于当前时间，任务开始时间为当前时间
                String tmpDate = startDate;
                // A start day that has already passed is raised to today, so past days cannot be
                // picked.
                if (Long.parseLong(currentDay) > Long.parseLong(startDate)) {
                    tmpDate = currentDay;
                }
                showDatePicker(tvDate, tmpDate, endDate);
                break;
            case R.id.cancel_btn:
                vTime.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // LOGOUT is also posted by handleLogout, so this screen closes on logout. PAY_SUCCEEDED
        // opens the result page with state "1" and PAY_FAILED with state "0". Both reuse groupId
        // and createFlag from showPayInfo, which stay empty if no prepayment succeeded here.
        if (event.code == GrayColors.LOGOUT) {
            finish();
        } else if (!awaitingPayResult) {
            return;
        } else if (event.code == GrayColors.PAY_SUCCEEDED) {
            // Clearing the flag before opening the page keeps a repeated event from opening a
            // second result page.
            awaitingPayResult = false;
            // pay_type is sent as 0 whichever SDK was used, and params is empty.
            startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", "1").putExtra("pay_type", "0")
                    .putExtra("params", "").putExtra("group_id", groupId).putExtra("iscreate", createFlag));
        } else if (event.code == GrayColors.PAY_FAILED) {
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class).putExtra("state", "0").putExtra("pay_type", "0")
                    .putExtra("params", "").putExtra("group_id", groupId).putExtra("iscreate", createFlag));
        }
    }

    /**
     * Draws each slot as a tag in the two-column grid from its state and is_check, which the click
     * handler in initListeners updates.
     */
    public class TimeAdapter extends BaseQuickAdapter<ShopTimeBean.ListBean, BaseViewHolder> {

        public TimeAdapter(int layoutResId, List<ShopTimeBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopTimeBean.ListBean item) {
            // Unbookable slots only get grey text. Bookable ones switch background and text colour
            // on is_check: a filled tag with white text when checked, an outline tag with blue
            // text when not.
            if (item.getState().equals("0")) {//不可预定
                helper.setTextColor(R.id.tag_txt, Color.parseColor("#808080"));
            } else {//可预定
                if (item.getIs_check()) {//选中
                    helper.setBackgroundResource(R.id.tag_txt, R.drawable.shape_tv_choose_bg_round20);
                    helper.setTextColor(R.id.tag_txt, Color.parseColor("#ffffff"));
                } else {//未选中
                    helper.setBackgroundResource(R.id.tag_txt, R.drawable.shape_tv_bg_round20);
                    helper.setTextColor(R.id.tag_txt, Color.parseColor("#698CD6"));
                }
            }
            helper.setText(R.id.tag_txt, item.getTimename());
        }
    }
}
