/*
 * Shows one team, fetched by the id passed in the intent. The presenter loads the detail and calls
 * showTeamDetail, which fills the banner, member strip, shop card, map marker and HTML intro, and
 * stores membership, creator and pay mode in fields. The bottom button then branches on isMember:
 * members pick friends, while non-members trigger loadVersion, whose answer opens a pay-type
 * popup. Each pay choice sets payType and calls the presenter, which answers through showPayInfo;
 * Alipay and WeChat results come back later as EventBus events, which are only acted on while
 * awaitingPayResult is set. Share and navigation actions read teamDetail, so they do nothing until
 * the detail has loaded.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.TeamDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.SelectFriedActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.a.AlipayHelper;
import com.melroza.xintiaochuangguan.ui.a.WechatPayHelper;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.MapNavigator;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.melroza.xintiaochuangguan.view.MessageDialog;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Marks the activity for EventBus registration, so that onMessage can receive the logout and
 * payment events.
 */
@EventBusRegister
public class TeamDetailActivity extends BaseActivity implements TeamDetailView {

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
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.morning_rv)
    RecyclerView morningRv;
    @BindView(R.id.btn_dh)
    SuperTextView btnDh;
    @BindView(R.id.btn_zf)
    SuperTextView btnZf;
    @BindView(R.id.btn_qk)
    SuperTextView btnQk;
    @BindView(R.id.detail_web)
    WebView detailWeb;
    @BindView(R.id.top_view)
    LinearLayout topView;

    @BindView(R.id.tv_person_count1)
    TextView tvPersonCount;
    @BindView(R.id.tv_person_count2)
    TextView tvNeedCount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.btn_tip)
    TextView btntip;

    @BindView(R.id.b_view)
    LinearLayout bView;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.tv_renjun)
    TextView tvRenjun;
    @BindView(R.id.tv_zhi)
    TextView tvZhi;
    @BindView(R.id.v_time)
    RelativeLayout vTime;
    @BindView(R.id.v_share)
    RelativeLayout vshare;

    /**
     * Built once in initListeners and passed to every share call; its callbacks only show a toast.
     */
    PlatformActionListener platformListener;
    /**
     * Assigned by showPayTypePopup; cancelPay and the pay handlers dismiss it, so they must only
     * run from that popup's buttons.
     */
    private PopupWindow payPopup;
    /**
     * Inner adapter for the horizontal member strip; it is constructed with an empty list and
     * receives the real list in showTeamDetail.
     */
    private TeamImgAdapter teamAdapter;
    /**
     * Starts empty, then is replaced by the bean's sublist, which is padded with placeholder
     * entries whose userid is "-1".
     */
    private List<TeamDetailBean.ObjBean.SublistBean> teamMembers;
    private AMap aMap;//地图对象
    /**
     * groupId and sellerId come from the intent and go to every pay call. payType holds "0" to "4"
     * for the last popup choice. createType is "2" for a team of type "1" and "0" otherwise, and
     * is sent as the "iscreate" extra. priceText is the suffix on the join button.
     */
    private String groupId = "", creatorId = "", payType = "", createType = "", priceText = "", sellerId = "";
    /**
     * Null until showTeamDetail runs; the navigation and share handlers check for this before
     * reading it.
     */
    private TeamDetailBean teamDetail;
    /**
     * Only set to true, in showTeamDetail, when the current user id appears in useridlist; it
     * decides what the bottom button does.
     */
    private boolean isMember = false;
    /** Set while an Alipay/WeChat payment started here awaits its result event (other screens post the same events). */
    private boolean awaitingPayResult;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_detail;
    }

    @Override
    public void initImmersionBar(boolean resume) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Runs through createPresenter. It observes the logout result with this activity as lifecycle
     * owner, and hands the same view model to the presenter, so a logout the presenter triggers
     * comes back to onLogoutResult.
     */
    public TeamDetailPresenter buildPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this)
                .get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, resource -> onLogoutResult(resource));
        return new TeamDetailPresenter(setYsViewModel);
    }

    /**
     * 退出登录并跳转登录页
     */
    private void onLogoutResult(Resource resource) {
        // On success, auto-login is cleared and LOGOUT is broadcast before this screen finishes
        // and the login screen starts. The broadcast also reaches onMessage here, which finishes
        // the activity as well.
        handleResource(resource, new ResultCallback<Boolean>() {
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
     * A null resource is ignored. onStart runs before onSuccess or onError, but not for
     * LOADING. The toast is skipped when silentError is set, while onError still runs.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }

        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when callback.enabled is false; onError is called in either
            // case with the resource's code and message.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING passes its partial data to onNext; a status outside these three calls
            // nothing.
            callback.onNext(resource.data);
        }
    }

    /**
     * The saved state goes to map.onCreate before getMap is called. The null check keeps a single
     * AMap instance even if this runs again.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //地图
        map.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = map.getMap();
            //隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }

        titleTxt.setText("队伍详情");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.icon_share2);
    }

    @Override
    protected void initListeners() {

        // Both extras are read before the first load; groupId is reused later by the pay, tip,
        // invite and payment-result calls.
        groupId = getIntent().getStringExtra("group_id");
        sellerId = getIntent().getStringExtra("sellerid");
        ((TeamDetailPresenter) presenter).loadTeamDetail(groupId);

        teamMembers = new ArrayList<>();

        LinearLayoutManager newLayoutManager1 = new LinearLayoutManager(activity);
        newLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamRv.setLayoutManager(newLayoutManager1);
        // The creator id starts as null; showTeamDetail sets it before giving the adapter the real
        // list.
        teamAdapter = new TeamImgAdapter(R.layout.item_team_img, teamMembers, null);
        teamRv.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Placeholder slots (userid "-1") do nothing on tap; a real member opens
                // NearbyDetailActivity with that member's user id.
                if (!teamMembers.get(position).getUserid().equals("-1")) {
                    startActivity(new Intent(activity, NearbyDetailActivity.class).putExtra("user_id", teamMembers.get(position).getUserid()));
                }
            }
        });
        //分享监听
        if (platformListener == null) {
            // The null check means the listener is built only once, even if initListeners runs
            // again.
            platformListener = new PlatformActionListener() {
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
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String message) {
        // A single-button dialog; both the confirm and cancel callbacks just dismiss it, and the
        // screen stays open.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setContent(message);
        dialog.hideCancelButton();
        dialog.setConfirmText("确认");
        dialog.setCancelCallback(() -> dialog.dismiss());
        dialog.setConfirmCallback(() -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showWarning(String message) {
        // Unlike showError, this closes the screen after the toast.
        showToast(message);
        finish();
    }

    @Override
    public void showPayInfo(AliPayBean bean, String state, String message) {
        // A state of "1" means the server accepted the order; any other state only shows the
        // message. For paytype "0" and "1" the flag is set before the payment SDK starts, so
        // onMessage will accept the result event. Paytype "3" and "4" go straight to
        // PayResultActivity: for example, paytype "3" on a type "1" team sends pay_type "3" and
        // iscreate "2".
        if (state.equals("1")) {
            if (bean.getPaytype().equals("0")) {
                //支付宝
                awaitingPayResult = true;
                AlipayHelper aliPayHelper = new AlipayHelper(activity);
                aliPayHelper.startPay(bean.getParams());
            } else if (bean.getPaytype().equals("1")) {
                //微信
                awaitingPayResult = true;
                new WechatPayHelper(activity).startPay(bean.getParams());
            } else if (bean.getPaytype().equals("2")) {

            } else if (bean.getPaytype().equals("3")) {
                showToast(message);
                startActivity(new Intent(activity, PayResultActivity.class)
                        .putExtra("state", state)
                        .putExtra("pay_type", "3")
                        .putExtra("params", bean.getParams())
                        .putExtra("group_id", bean.getGroupid())
                        .putExtra("iscreate", createType));
            } else if (bean.getPaytype().equals("4")) {
                showToast(message);
                startActivity(new Intent(activity, PayResultActivity.class)
                        .putExtra("state", state)
                        .putExtra("pay_type", "4")
                        .putExtra("params", bean.getParams())
                        .putExtra("group_id", bean.getGroupid())
                        .putExtra("iscreate", createType));
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public void showSuccess(String message) {
        ToastUtils.show(activity, message, true);
    }

    /**
     * 展示位置图标信息
     */
    private void addLocationMarker(AMap aMap, TeamDetailBean bean) {
        // Clearing first means repeated calls leave exactly one marker on the map.
        // Double.parseDouble throws NumberFormatException if lat or lon is not numeric.
        aMap.clear();
        LatLng centerLL = new LatLng(Double.parseDouble(bean.getObj().getLat()), Double.parseDouble(bean.getObj().getLon()));
        // 自定义View的Marker
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(centerLL);
        // The marker layout is inflated without a parent and then rendered into a bitmap icon by
        // BitmapDescriptorFactory.fromView.
        View markerView = getLayoutInflater().inflate(R.layout.map_custom_marker_img, null);
        ImageView imageView = (ImageView) markerView.findViewById(R.id.img_view);
        imageView.setBackgroundResource(R.mipmap.location_marker_img2);
        markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
        aMap.addMarker(markerOptions);
    }


    @Override
    public void showTeamDetail(TeamDetailBean bean) {
        // Stored first so that the navigation and share handlers can use it as soon as the screen
        // is filled.
        teamDetail = bean;
        //判断当前用户是否是本队成员
        if (!ObjectUtils.isEmpty(bean.getObj().getUseridlist())) {
            // useridlist is a comma-separated list of ids; for example "12,34,56" with current
            // user "34" sets isMember, and the loop stops at the first match.
            String[] name = bean.getObj().getUseridlist().split(",");
            for (String s : name) {
                if (MyApplication.getCurrentUserId().equals(s)) {
                    isMember = true;
                    break;
                }
            }
        }

        // Type "1" means the leader pays, so the join price shows zero and createType is "2"; any
        // other type is split evenly, shows the bean's price and uses createType "0".
        if (bean.getObj().getType().equals("1")) {
            createType = "2";
            priceText = "　¥ 0.00";
            tvZhi.setText("团长请客");
        } else {
            createType = "0";
            priceText = "　¥ " + bean.getObj().getPrice();
            tvZhi.setText("AA制");
        }
        // Members get the invite label and everyone else gets the join label with the price;
        // onViewClicked branches on the same flag.
        if (isMember) {
            bottomBtn.setText("邀请好友");
        } else {
            bottomBtn.setText("加入队伍" + priceText);
        }

        //设置banner图
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6f))
                .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6f))
                .setAdapter(new SlideBannerAdapter())
                .setIndicatorStyle(2)
                .setIndicatorSlideMode(2)
                .setIndicatorGravity(0)
                .setIndicatorStyle(4)
                .setPageStyle(0)
                .setAutoPlay(false)
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color), ContextCompat.getColor(activity, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));
        // The click listener captures this list before it is filled; because the same reference is
        // filled below, the preview sees every URL.
        List<String> images = new ArrayList<>();
        bannerView.setOnPageClickListener(position -> new PhotoPreviewDialog(activity, images, position).show());
        List<BannerImage> list = new ArrayList<>();
        // With "a.jpg,b.jpg" the banner gets two pages; a value without a comma becomes one page.
        // Both lists are filled in the same order, so a banner position matches the preview index.
        if (bean.getObj().getTaskimg().contains(",")) {
            String[] urls = bean.getObj().getTaskimg().split(",");
            for (int i = 0; i < urls.length; i++) {
                list.add(new BannerImage("http://img.example/" + urls[i]));
                images.add("http://img.example/" + urls[i]);
            }
        } else {
            list.add(new BannerImage("http://img.example/" + bean.getObj().getTaskimg()));
            images.add("http://img.example/" + bean.getObj().getTaskimg());
        }
        bannerView.create(list);

        tvTitle.setText(bean.getObj().getTaskname());
        tvRwContent.setText(bean.getObj().getIntro());
        tvRwJiangli.setText(bean.getObj().getReward());
        tvType.setText(bean.getObj().getShopcatename());
        // day is parsed as yyyyMMdd and shown as MM-dd, followed by the weekday and timestr, with
        // full-width spaces between them.
        tvTime.setText(TimeUtils.reformatDate(bean.getObj().getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(bean.getObj().getDay(), "yyyyMMdd") + "　" + bean.getObj().getTimestr());

        //队员信息
        teamMembers = bean.getObj().getSublist();

        // With an empty sublist, the count text and the adapter are left unchanged and no
        // placeholders are added.
        if (!ObjectUtils.isEmpty(bean.getObj().getSublist())) {
            tvPersonCount.setText(bean.getObj().getSublist().size() + "");
            // For example, mannum 5 with 3 members adds 2 placeholders, so 5 slots are shown; when
            // members already reach mannum, nothing is added.
            if (bean.getObj().getMannum() - teamMembers.size() > 0) {
                int i = bean.getObj().getMannum() - teamMembers.size();
                //补空位
                for (int j = 0; j < i; j++) {
                    teamMembers.add(new TeamDetailBean.ObjBean.SublistBean("", "", "-1"));
                }
            }
            // The creator id is set before the new list is handed over, so the rows bind with the
            // creator badge in the right place.
            teamAdapter.setCreatorId(bean.getObj().getUserid());
            teamAdapter.setNewInstance(teamMembers);
            teamAdapter.notifyDataSetChanged();
        }

        tvNeedCount.setText(bean.getObj().getMannum() + "");

        tvAddress.setText(bean.getObj().getAddress());
        tvShopName.setText(bean.getObj().getCompanyname());
        tvDistance.setText(bean.getObj().getDistance());
        // When perprice is empty the per-person line is hidden; otherwise it is shown with the
        // price inserted.
        if (ObjectUtils.isEmpty(bean.getObj().getPerprice())) {
            tvRenjun.setVisibility(View.GONE);
        } else {
            tvRenjun.setVisibility(View.VISIBLE);
            tvRenjun.setText("人均 ¥" + bean.getObj().getPerprice() + "/人");
        }

        // Float.parseFloat throws if the score is not numeric; the same string is shown as text.
        niceRatingbar.setRating(Float.parseFloat(bean.getObj().getScore()));
        tvPf.setText(bean.getObj().getScore());
        Glide.with(activity).load("http://img.example/" + bean.getObj().getCompanylogo()).into(ivShop);
        llShop.setOnClickListener(v -> openShop(bean, v));
        creatorId = bean.getObj().getUserid();
        // Centres the camera on the team's location at zoom 18 before the marker is drawn.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(bean.getObj().getLat()), Double.parseDouble(bean.getObj().getLon())), 18));
        addLocationMarker(aMap, bean);

        // JavaScript stays off for the intro. The field is Base64-decoded and turned into a String
        // with the platform default charset, and a style rule is added in front that stretches
        // every image to the full width.
        detailWeb.getSettings().setJavaScriptEnabled(false);
        if (!ObjectUtils.isEmpty(bean.getObj().getIntrohtml())) {
            String html = new String(Base64.decode(bean.getObj().getIntrohtml().getBytes(), Base64.DEFAULT));
            detailWeb.loadDataWithBaseURL(null, "<style type='text/css'> "
                    + "img{width:100% !important;height:auto !important;}"
                    + "</style>" + html, "text/html", "UTF-8", null);
        }
    }

    /**
     * 打开商户
     */
    private void openShop(TeamDetailBean bean, View v) {
        startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", bean.getObj().getCompanyid()));
    }

    /**
     * 支付方式弹窗
     */
    public void showPayTypePopup(VersionBean data) {
        // Called from showVersion. Each of the four flags set to 0 hides its button; the
        // friend-pay button has no flag and is always shown.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_pay_type, null);

        SuperTextView wechartBtn = popupView.findViewById(R.id.btn_wechart_pay);//微信
        SuperTextView aliBtn = popupView.findViewById(R.id.btn_ali_pay);//支付宝
        SuperTextView yinlianBtn = popupView.findViewById(R.id.btn_yinlian_pay);//银联
        SuperTextView yueBtn = popupView.findViewById(R.id.btn_yue_pay);//余额
        SuperTextView friendBtn = popupView.findViewById(R.id.btn_friend_pay);//好友代付

        TextView cancelBtn = popupView.findViewById(R.id.cancel_btn);//取消

        cancelBtn.setOnClickListener(this::cancelPay);

        if (data.getObj().getAndroidAliPay() == 0) {
            aliBtn.setVisibility(View.GONE);
        } else {
            aliBtn.setVisibility(View.VISIBLE);
        }

        if (data.getObj().getAndroidBankPay() == 0) {
            yinlianBtn.setVisibility(View.GONE);
        } else {
            yinlianBtn.setVisibility(View.VISIBLE);
        }

        if (data.getObj().getAndroidWxPay() == 0) {
            wechartBtn.setVisibility(View.GONE);
        } else {
            wechartBtn.setVisibility(View.VISIBLE);
        }

        if (data.getObj().getRmbBagPay() == 0) {
            yueBtn.setVisibility(View.GONE);
        } else {
            yueBtn.setVisibility(View.VISIBLE);
        }

        aliBtn.setOnClickListener(this::payAli);
        wechartBtn.setOnClickListener(this::payWechat);
        yinlianBtn.setOnClickListener(this::payUnionPay);
        friendBtn.setOnClickListener(this::payFriend);
        yueBtn.setOnClickListener(this::onRetry);
        // A full-screen, focusable popup with a transparent background, anchored to the bottom of
        // rootView.
        payPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        payPopup.setFocusable(true);
        payPopup.setOutsideTouchable(true);
        payPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        payPopup.setAnimationStyle(R.style.popwin_anim_style);
        payPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only closes the popup; payType and the presenter are left alone.
     */
    private void cancelPay(View v) {
        payPopup.dismiss();
    }

    /**
     * Each pay handler closes the popup first, then records its type code before calling the
     * presenter; this one uses "0".
     */
    private void payAli(View v) {
        payPopup.dismiss();
        payType = "0";
        ((TeamDetailPresenter) presenter).payTeam(groupId, sellerId, payType);
    }

    /**
     * Records type "1" and sends it through payTeam in the same way.
     */
    private void payWechat(View v) {
        payPopup.dismiss();
        payType = "1";
        ((TeamDetailPresenter) presenter).payTeam(groupId, sellerId, payType);
    }

    private void payUnionPay(View v) {
        payPopup.dismiss();
        payType = "2";

    }

    /**
     * Records type "3" and sends it through payTeam; showPayInfo answers with the paytype "3"
     * branch.
     */
    private void payFriend(View v) {
        payPopup.dismiss();
        payType = "3";
        ((TeamDetailPresenter) presenter).payTeam(groupId, sellerId, payType);
    }

    /**
     * Bound to the balance button. It records type "4" and calls payTeamOther rather than payTeam.
     */
    private void onRetry(View v) {
        payPopup.dismiss();
        payType = "4";
        ((TeamDetailPresenter) presenter).payTeamOther(groupId, sellerId, payType);
    }

    /**
     * The answer to loadVersion from the join button; its flags decide which pay buttons the popup
     * shows.
     */
    @Override
    public void showVersion(VersionBean bean) {
        showPayTypePopup(bean);
    }


    @Override
    protected void reload() {

    }

    /**
     * ButterKnife binds the annotated fields to this activity after the base onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The MapView needs these lifecycle calls forwarded to it; on destroy it is released before
     * the base activity's own teardown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.btn_dh, R.id.bottom_btn, R.id.right_btn, R.id.share_wx_friend, R.id.share_wx, R.id.share_qq, R.id.share_cancel, R.id.btn_tip})
    public void onViewClicked(View view) {
        // One handler for every annotated button; each branch that opens or uses the share panel
        // hides it again afterwards.
        switch (view.getId()) {
            case R.id.btn_dh:
                // Navigation needs teamDetail to be loaded by showTeamDetail. It is skipped until
                // then, and while the latitude is empty.
                if (teamDetail == null || ObjectUtils.isEmpty(teamDetail.getObj().getLat())) break;
                //导航
                MapNavigator.navigate(activity,
                        Double.parseDouble(teamDetail.getObj().getLat()),
                        Double.parseDouble(teamDetail.getObj().getLon()),
                        teamDetail.getObj().getAddress());
                break;
            case R.id.bottom_btn:
                // Members open the friend picker with request code 1, which onActivityResult
                // checks. Everyone else triggers loadVersion, whose result arrives in showVersion.
                if (isMember) {
                    //邀请好友，从我的好友里选
                    startActivityForResult(new Intent(activity, SelectFriedActivity.class), 1);
                } else {
                    //加入队伍
                    ((TeamDetailPresenter) presenter).loadVersion();

                }
                break;
            // Opens TipActivity for this group with type "1".
            case R.id.btn_tip:
                startActivity(new Intent(activity, TipActivity.class)
                        .putExtra("objectid", groupId)
                        .putExtra("type", "1"));
                vshare.setVisibility(View.GONE);
                break;
            case R.id.right_btn:
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            // The first name in the comma-separated taskimg, with the image host prefix added,
            // becomes the share image; an empty taskimg shares an empty string. The first argument
            // is 2 here, 0 for share_wx and 1 for share_wx_friend.
            case R.id.share_qq:
                if (teamDetail == null) break;
                String field2 = "";
                if (!ObjectUtils.isEmpty(teamDetail.getObj().getTaskimg())) {
                    String[] taskimgs = teamDetail.getObj().getTaskimg().split(",");
                    field2 = "http://img.example/" + taskimgs[0];
                }
                ShareHelper.share(2, 1, teamDetail.getObj().getGroupid(), MyApplication.getCurrentUserId(), teamDetail.getObj().getTaskname(),
                        teamDetail.getObj().getIntro(), field2, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                if (teamDetail == null) break;
                String field = "";
                if (!ObjectUtils.isEmpty(teamDetail.getObj().getTaskimg())) {
                    String[] taskimgs = teamDetail.getObj().getTaskimg().split(",");
                    field = "http://img.example/" + taskimgs[0];
                }
                ShareHelper.share(0, 1, teamDetail.getObj().getGroupid(), MyApplication.getCurrentUserId(), teamDetail.getObj().getTaskname(),
                        teamDetail.getObj().getIntro(), field, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                if (teamDetail == null) break;
                String field3 = "";
                if (!ObjectUtils.isEmpty(teamDetail.getObj().getTaskimg())) {
                    String[] taskimgs = teamDetail.getObj().getTaskimg().split(",");
                    field3 = "http://img.example/" + taskimgs[0];
                }
                ShareHelper.share(1, 1, teamDetail.getObj().getGroupid(), MyApplication.getCurrentUserId(), teamDetail.getObj().getTaskname(),
                        teamDetail.getObj().getIntro(), field3, platformListener);
                vshare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the reply comes from the picker started with code 1 and its result code
        // is 2; the chosen ids are read from the "userid" extra.
        if (requestCode == 1 && resultCode == 2) {
            //返回选中的好友的
            String ids = data.getStringExtra("userid");
            ((TeamDetailPresenter) presenter).removeTeamMember(ids, groupId);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase message) {
        // LOGOUT always closes the screen. Any other event is ignored unless this screen started
        // an Alipay or WeChat payment. Success and failure both clear the flag, so a repeated
        // event does not open a second result screen, and both send pay_type "0".
        if (message.code == GrayColors.LOGOUT) {
            finish();
        } else if (!awaitingPayResult) {
            return;
        } else if (message.code == GrayColors.PAY_SUCCEEDED) {
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class)
                    .putExtra("state", "1")//成功状态
                    .putExtra("pay_type", "0")
                    .putExtra("params", "")
                    .putExtra("group_id", groupId)
                    .putExtra("iscreate", createType));
        } else if (message.code == GrayColors.PAY_FAILED) {
            awaitingPayResult = false;
            startActivity(new Intent(activity, PayResultActivity.class)
                    .putExtra("state", "0")//失败状态
                    .putExtra("pay_type", "0")
                    .putExtra("params", "")
                    .putExtra("group_id", groupId)
                    .putExtra("iscreate", createType));
        }
    }

    /**
     * Non-static, so that it can use the outer activity for Glide. The adapter is raw, so convert
     * casts each item to SublistBean.
     */
    public class TeamImgAdapter extends BaseQuickAdapter {

        /**
         * Hides the outer class's field of the same name; it is set only through the constructor
         * and setCreatorId.
         */
        private String creatorId;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindMember(baseViewHolder, (TeamDetailBean.ObjBean.SublistBean) o);
        }

        public TeamImgAdapter(int layoutResId, List data, String creatorId) {
            super(layoutResId, data);
            this.creatorId = creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        protected void bindMember(BaseViewHolder holder, TeamDetailBean.ObjBean.SublistBean item) {
            // Rows are recycled, so every branch sets the visibility of both the badge and the sex
            // icon. A "-1" placeholder shows the vacancy icon with both hidden. A real member
            // shows its avatar, the badge only when its id equals creatorId, and the boy icon for
            // sex "1" or the girl icon for any other value.
            if (item.getUserid().equals("-1")) {
                //空位
                Glide.with(activity).load(R.mipmap.icon_vacancy).into((ImageView) holder.getView(R.id.item_img));
                holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.GONE);
            } else {
                Glide.with(activity).load("http://img.example/" + item.getAvatar()).into((ImageView) holder.getView(R.id.item_img));
                if (item.getUserid().equals(creatorId)) {
                    holder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }

                holder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                if (item.getSex().equals("1")) {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }

}
