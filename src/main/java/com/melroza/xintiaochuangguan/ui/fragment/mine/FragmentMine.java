/*
 * Shows the user's profile page: a photo banner, avatar, counts, level badge and tag chips, two
 * tabs of posts backed by FragmentMineDt under a pull-to-refresh layout, and an end-side drawer of
 * shortcuts to other screens. initViews builds the tabs, banner and refresh listeners and then
 * asks MinePresenter for the profile. The presenter reports back through the MineView methods
 * showUserInfo, showDynamics, appendDynamics and the error and result methods. The field
 * currentPage, written by the pager listener, picks both the presenter load call and the tab
 * fragment that receives results. Event-bus messages close the drawer or reload the profile, and a
 * share panel opened by showSharePanel holds the selected post for the share, tip and comment
 * clicks.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.about.AboutActivity;
import com.melroza.xintiaochuangguan.ui.mine.drafts.DraftsActivity;
import com.melroza.xintiaochuangguan.ui.mine.my_task.MyTaskActivity;
import com.melroza.xintiaochuangguan.ui.mine.qrcode.MyQrcodeActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SafeActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.mine.shop.ShopApplyActivity;
import com.melroza.xintiaochuangguan.ui.mine.sign.SignActivity;
import com.melroza.xintiaochuangguan.ui.mine.sign.ToWebUrlActivity;
import com.melroza.xintiaochuangguan.ui.mine.sysgm.SysGmActivity;
import com.melroza.xintiaochuangguan.ui.mine.user_info.UserInfoActivity;
import com.melroza.xintiaochuangguan.ui.mine.wallet.WalletMainActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.main.ShopManageMainActivity;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;
import com.melroza.xintiaochuangguan.util.AutoHeightViewPager;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MineView the presenter reports to and as the drawer listener registered in
 * initViews, whose four drawer callbacks are left empty.
 */
@EventBusRegister
public class FragmentMine extends BaseFragment<MineView, MinePresenter> implements MineView, DrawerLayout.DrawerListener {
    @BindView(R.id.btn_drawer)
    ImageView btnDrawer;
    @BindView(R.id.btn_recruiting)
    ImageView btnRecruiting;
    @BindView(R.id.btn_ed_info)
    SuperTextView btnEdInfo;
    @BindView(R.id.btn_business_application)
    TextView btnBusinessApplication;
    @BindView(R.id.btn_task)
    TextView btnTask;
    @BindView(R.id.btn_wallet)
    TextView btnWallet;
    @BindView(R.id.btn_security)
    TextView btnSecurity;
    @BindView(R.id.btn_invitation)
    TextView btnInvitation;
    @BindView(R.id.btn_customer_service)
    TextView btnCustomerService;
    @BindView(R.id.btn_about_us)
    TextView btnAboutUs;
    @BindView(R.id.btn_set)
    TextView btnSet;
    @BindView(R.id.btn_draft_box)
    TextView btnDraftBox;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.r_view)
    LinearLayout rView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_tabmain_viewPager)
    AutoHeightViewPager fragmentTabmainViewPager;
    @BindView(R.id.fragment_tabmain_indicator)
    FixedIndicatorView fragmentTabmainIndicator;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;

    /**
     * Ties the tab indicator to the pager so that a tab tap and a swipe select the same page;
     * built once in initViews.
     */
    private IndicatorViewPager indicatorPresenter;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    @BindView(R.id.btn_daily_check)
    ImageView btnDailyCheck;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_real_name)
    ImageView ivRealName;
    @BindView(R.id.iv_lv)
    ImageView ivLv;
    @BindView(R.id.btn_add_tag)
    TextView btnAddTag;
    @BindView(R.id.mine_tag)
    TagFlowLayout minetag;
    @BindView(R.id.xg_tag)
    TagFlowLayout xgtag;
    @BindView(R.id.tv_dt_count)
    TextView tvDtCount;
    @BindView(R.id.tv_fk_count)
    TextView tvFkCount;
    @BindView(R.id.tv_fs_count)
    TextView tvFsCount;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.lv_info)
    LinearLayout lvInfo;
    @BindView(R.id.tv_gz_count)
    TextView tvGzCount;
    @BindView(R.id.tv_mine_tag)
    TextView tvMineTag;
    @BindView(R.id.tv_mine_tag1)
    TextView tvMineTag1;
    @BindView(R.id.tv_xq_tips)
    TextView tvXqTips;
    @BindView(R.id.tv_xg_tips)
    TextView tvXgTips;

    /**
     * Copied from the profile in showUserInfo and appended to the daily-check page address.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // titleBar(topView) lets ImmersionBar make room for the status bar above the top view; the
        // status-bar font is kept light.
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
        // Unlocking lets the end drawer open by swipe as well as by btn_drawer.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawer.addDrawerListener(this);
        // Tab 0 and tab 1 are created in this order because getFragmentForPage and showDynamics
        // both index tabFragments by page position. Adding, removing or reordering tabs must keep
        // this list, tabTitles and the pager positions in step.
        tabFragments.add(new FragmentMineDt(FragmentMine.this, fragmentTabmainViewPager, 0));
        tabFragments.add(new FragmentMineDt(FragmentMine.this, fragmentTabmainViewPager, 1));


        // A 45 dp wide bar in tab_id_color slides under the selected tab.
        ColorBar colorBar = new ColorBar(context, getResources().getColor(R.color.tab_id_color), 5);
        colorBar.setWidth(DensityUtil.dp2px(context, 45));
        fragmentTabmainIndicator.setScrollBar(colorBar);

        // Both sizes are 15, so only the text colour changes between the selected and unselected
        // tabs.
        fragmentTabmainIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.tab_color))
                .setSize(15.0F, 15.0F));// 设置tab上面的文字变化


        // Kept for TabPagerAdapter.getViewForTab, which inflates each tab label.
        inflater = LayoutInflater.from(context);

        // A limit of 3 is above the two pages, so the pager keeps both tab fragments alive and
        // their lists survive tab switches.
        fragmentTabmainViewPager.setOffscreenPageLimit(3);
        indicatorPresenter = new IndicatorViewPager(fragmentTabmainIndicator, fragmentTabmainViewPager);
        // The child fragment manager ties the tab fragments' lifecycle to this fragment rather
        // than to the host activity.
        fragmentManager = getChildFragmentManager();
        indicatorPresenter.setAdapter(new TabPagerAdapter(fragmentManager));
        fragmentTabmainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentPage is set here rather than in onPageSelected, so during a drag it
                // follows the leftmost visible page. Once the pager settles it equals the shown
                // tab, which is what the load and result routing reads.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                fragmentTabmainViewPager.selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // First profile request; the banner keeps the placeholder below until showUserInfo
        // replaces it.
        presenter.loadUserInfo();


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more passes 1 and refresh passes 0. Tab 0 uses loadDynamics and tab 1 uses
        // loadMoreDynamics. The result methods stop the footer or the header by the matching
        // isMore > 0 test.
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (currentPage == 0) {
                presenter.loadDynamics(1);
            } else {
                presenter.loadMoreDynamics(1);
            }
        });
        // A pull-down refresh reloads the profile header as well as the list of the current tab.
        refreshLayout.setOnRefreshListener(layout -> {
            presenter.loadUserInfo();
            if (currentPage == 0) {
                presenter.loadDynamics(0);
            } else {
                presenter.loadMoreDynamics(0);
            }
        });

        // Only the screen height is used, to size the banner below.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The banner gets 6 dp rounded corners and a 6 dp indicator gap and does not auto-play.
        // The indicator uses bg_color when unselected and white when selected, with widths taken
        // from dp_4 and dp_5.
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setAdapter(new SlideBannerAdapter())
                .setIndicatorStyle(2).setIndicatorSlideMode(2).setIndicatorGravity(0)
                .setIndicatorStyle(4)
                .setPageStyle(0)
                .setAutoPlay(false)
                .setIndicatorSliderColor(ContextCompat.getColor(context, R.color.bg_color), ContextCompat.getColor(context, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));

        List<BannerImage> bannerImages = new ArrayList<>();
        // getResourceName returns a name of the form package:mipmap/mine_top_bg_example. Replacing
        // the colon gives package/mipmap/mine_top_bg_example, so with the prefix the result is a
        // resource URI the banner adapter can load like any address.
        bannerImages.add(new BannerImage("android.resource://"+getResources().getResourceName(R.mipmap.mine_top_bg_example).replace(':','/')));
        // Creating the banner with one placeholder page gives it content before the profile
        // arrives; showUserInfo later swaps the pages with refreshData.
        bannerView.create(bannerImages);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 2340 px tall screen gives 2340 *
        // 2 / 5 = 936 px of banner.
        layoutParams.height = h_screen * 2 / 5;
        bannerView.setLayoutParams(layoutParams);

        // The indicator, the pager and the pager's own selection are all set to currentPage, which
        // is 0 on first creation, so they start out in agreement.
        fragmentTabmainIndicator.setCurrentItem(currentPage);
        fragmentTabmainViewPager.setCurrentItem(currentPage);
        fragmentTabmainViewPager.selectPosition(currentPage);

        // Raises lvInfo above overlapping siblings in its parent, so it is drawn over the banner;
        // invalidate forces the redraw.
        lvInfo.bringToFront();
        lvInfo.invalidate();


        // Built only once and reused by every share button. Each platform outcome only shows a
        // toast.
        if (shareListener == null) {
            shareListener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int action, Throwable error) {
                    showToast("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    showToast("分享取消");
                }
            };
        }

        // The share SDK is initialised here, before any share button can call ShareHelper.
        MobSDK.init(context);

    }

    @Override
    public MinePresenter createPresenter() {
        // ViewModelProvider(this) scopes the view model to this fragment. Observing with the
        // fragment as lifecycle owner delivers logout results only while it is active, and the
        // presenter is given the same instance.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new MinePresenter(viewModel);
    }


    /**
     * The auto-login flag is cleared before the host activity finishes and the login screen
     * starts. A MessageEventBase with code LOGOUT is built in between.
     */
    private void handleLogoutResult(Resource<Boolean> result) {
        this.handleResult(result, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                // This fragment's own onMessage also receives the post; LOGOUT matches neither of
                // its branches, so there it only hides the bottom view.
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    // Dispatches the resource state to the matching callback methods
    public <T> void handleResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource produces no callback at all.
        if (resource == null) {
            return;
        }
        // onStart runs before onSuccess and before onError, but not for LOADING.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The default error toast appears only when the callback's enabled flag is false;
            // onError runs in both cases.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // A LOADING resource passes whatever data it carries to onNext and skips onStart.
            callback.onNext(resource.data);
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);

    }

    @Override
    public void showDynamicsError(String msg, int isMore) {
        showToast(msg);
        // isMore > 0 means a load-more request, so the footer stops; otherwise the refresh header
        // stops. Each one closes after 1000 ms.
        if (isMore > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }

    }

    /**
     * Both fields are set in showUserInfo and stay null until the first profile arrives. The click
     * handlers that read them do nothing before then.
     */
    private UserInfoBean userInfo;
    private UserInfoBean latestUserInfo = null;

    /**
     * Its size is the tab count reported by TabPagerAdapter.getCount, so it must stay equal to the
     * size of tabFragments.
     */
    private List<String> tabTitles = new ArrayList<>(Arrays.asList("我的动态", "我点赞的"));
    List<Fragment> tabFragments = new ArrayList<>();

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // latestUserInfo feeds the security screen extras; userInfo, set below, feeds the business
        // and recruiting clicks.
        latestUserInfo = userInfoBean;

        // Filled below, after the listener is set. The listener reads the list when clicked, so it
        // sees every URL, and banner page i opens preview item i. The list stays empty when the
        // profile has no photos.
        final List<String> photoUrls = new ArrayList<>();

        // The click listener is replaced on every profile load, so it always holds the newest URL
        // list.
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                new PhotoPreviewDialog(context, photoUrls, i).show();

            }
        });

        List<BannerImage> list = new ArrayList<>();
        // photolist holds comma-separated file names: "a.jpg,b.jpg" gives two banner pages and two
        // preview URLs, each with the image-host prefix. A single name gives one page.
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getPhotolist())) {
            if (userInfoBean.getObj().getPhotolist().contains(",")) {
                String[] split = userInfoBean.getObj().getPhotolist().split(",");
                for (int i = 0; i < split.length; i++) {
                    list.add(new BannerImage("http://image.app.example/" + split[i]));
                    photoUrls.add("http://image.app.example/" + split[i]);
                }
            } else {
                list.add(new BannerImage("http://image.app.example/" + userInfoBean.getObj().getPhotolist()));
                photoUrls.add("http://image.app.example/" + userInfoBean.getObj().getPhotolist());
            }
        } else {
            // With no photos, the banner falls back to the same bundled placeholder image as in
            // initViews.
            list.add(new BannerImage("android.resource://"+getResources().getResourceName(R.mipmap.mine_top_bg_example).replace(':','/')));
        }
        // Replaces the placeholder pages, or the pages of an earlier load, with the new list.
        bannerView.refreshData(list);

        // The avatar URL and nickname are stored in MyApplication, so they can be read outside
        // this fragment.
        MyApplication.setHeadImg("http://image.app.example/" + userInfoBean.getObj().getAvatar());
        MyApplication.setNickName(userInfoBean.getObj().getUsername());

        userInfo = userInfoBean;
        // An empty signature is replaced by a fixed default line.
        if (ObjectUtils.isEmpty(userInfoBean.getObj().getSign())) {
            tvContent.setText("ta很懒，什么都没有留下");
        } else {
            tvContent.setText(userInfoBean.getObj().getSign());
        }

        Glide.with(context).load("http://image.app.example/" + userInfoBean.getObj().getAvatar()).into(headImg);
        tvName.setText(userInfoBean.getObj().getUsername());
        // Kept in a field because the daily-check click builds its page address from it.
        userId = userInfoBean.getObj().getUserid();
        tvId.setText(userInfoBean.getObj().getUserid());

        tvAge.setText(userInfoBean.getObj().getAge());
        tvDtCount.setText(userInfoBean.getObj().getActionnum());
        tvGzCount.setText(userInfoBean.getObj().getAttentionnum());
        tvFsCount.setText(userInfoBean.getObj().getFannum());

        // Both company flags must be "0" for the apply label. If either is something else, the
        // label becomes the manage label, and onViewClicked uses the same test to pick the
        // activity.
        if (userInfo.getObj().getIscompanymaster().equals("0") && userInfo.getObj().getIscompanymember().equals("0")) {
            btnBusinessApplication.setText("商家申请");
        } else {
            btnBusinessApplication.setText("商家管理");
        }

        // Only sex == 1 gets the boy icon; every other value shows the girl icon.
        if (userInfoBean.getObj().getSex() == 1) {
            ivSex.setImageResource(R.mipmap.icon_boy);
        } else
            ivSex.setImageResource(R.mipmap.icon_girl);

        // The real-name badge shows only when isrealauth is exactly "1".
        if (userInfoBean.getObj().getIsrealauth().equals("1")) {
            ivRealName.setVisibility(View.VISIBLE);
        } else {
            ivRealName.setVisibility(View.GONE);
        }

        // Levels 0 to 20 each map to a badge lv_0 to lv_20. Any other value has no case, so ivLv
        // keeps whatever image it already had.
        switch (userInfoBean.getObj().getUserlevel()) {
            case 0:
                Glide.with(context).load(R.mipmap.lv_0).into(ivLv);
                break;
            case 1:
                Glide.with(context).load(R.mipmap.lv_1).into(ivLv);
                break;
            case 2:
                Glide.with(context).load(R.mipmap.lv_2).into(ivLv);
                break;
            case 3:
                Glide.with(context).load(R.mipmap.lv_3).into(ivLv);
                break;
            case 4:
                Glide.with(context).load(R.mipmap.lv_4).into(ivLv);
                break;
            case 5:
                Glide.with(context).load(R.mipmap.lv_5).into(ivLv);
                break;
            case 6:
                Glide.with(context).load(R.mipmap.lv_6).into(ivLv);
                break;
            case 7:
                Glide.with(context).load(R.mipmap.lv_7).into(ivLv);
                break;
            case 8:
                Glide.with(context).load(R.mipmap.lv_8).into(ivLv);
                break;
            case 9:
                Glide.with(context).load(R.mipmap.lv_9).into(ivLv);
                break;
            case 10:
                Glide.with(context).load(R.mipmap.lv_10).into(ivLv);
                break;
            case 11:
                Glide.with(context).load(R.mipmap.lv_11).into(ivLv);
                break;
            case 12:
                Glide.with(context).load(R.mipmap.lv_12).into(ivLv);
                break;
            case 13:
                Glide.with(context).load(R.mipmap.lv_13).into(ivLv);
                break;
            case 14:
                Glide.with(context).load(R.mipmap.lv_14).into(ivLv);
                break;
            case 15:
                Glide.with(context).load(R.mipmap.lv_15).into(ivLv);
                break;
            case 16:
                Glide.with(context).load(R.mipmap.lv_16).into(ivLv);
                break;
            case 17:
                Glide.with(context).load(R.mipmap.lv_17).into(ivLv);
                break;
            case 18:
                Glide.with(context).load(R.mipmap.lv_18).into(ivLv);
                break;
            case 19:
                Glide.with(context).load(R.mipmap.lv_19).into(ivLv);
                break;
            case 20:
                Glide.with(context).load(R.mipmap.lv_20).into(ivLv);
                break;
        }

        // The character tags are comma-separated: "A,B" gives two chips. The hint text and the
        // chip layout swap visibility so that only one of them shows.
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getCharactertagStr())) {
            tvXgTips.setVisibility(View.GONE);
            xgtag.setVisibility(View.VISIBLE);
            final List<String> characterTags = Arrays.asList(userInfoBean.getObj().getCharactertagStr().split(","));
            TagAdapter characterTagAdapter = new TagAdapter<String>(characterTags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflating against xgtag without attaching gives each chip layout params from
                    // its parent, while the adapter still controls when the chip is added.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_fl_tag1, xgtag, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    // Returning true marks every chip as selected when it is displayed.
                    return true;
                }
            };
            xgtag.setAdapter(characterTagAdapter);
        } else {
            xgtag.setVisibility(View.GONE);
            tvXgTips.setVisibility(View.VISIBLE);
        }

        // Builds the interest tags the same way as the character tags above, with their own hint
        // text tvXqTips.
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getEnjoynameStr())) {
            tvXqTips.setVisibility(View.GONE);
            minetag.setVisibility(View.VISIBLE);

            final List<String> interestTags = Arrays.asList(userInfoBean.getObj().getEnjoynameStr().split(","));
            TagAdapter tagAdapter = new TagAdapter<String>(interestTags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated against minetag without attaching, like the character chips.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_fl_tag1, minetag, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return true;
                }
            };
            minetag.setAdapter(tagAdapter);
        } else {
            minetag.setVisibility(View.GONE);
            tvXqTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by the pager listener; read by refresh, load-more, the comment and delete results,
     * and showDynamics to choose the tab.
     */
    private int currentPage = 0;

    @Override
    public void showDynamics(DynamicBean data, int isMore) {
        // On load-more, only a non-empty page is passed to the tab, so the tab keeps its current
        // items when nothing new came back. On reload, the tab is given the data even when the
        // list is empty.
        if (isMore > 0) {
            if (!ObjectUtils.isEmpty(data.getList())) {
                if (data.getList().size() > 0) {
                    ((FragmentMineDt) tabFragments.get(currentPage)).showDynamics(data, isMore);
                    // 500 ms here, against 1000 ms on the error path.
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                }
            } else {
                refreshLayout.finishLoadMore(500);
            }
        } else {
            if (!ObjectUtils.isEmpty(data.getList())) {
                ((FragmentMineDt) tabFragments.get(currentPage)).showDynamics(data, isMore);
                refreshLayout.finishRefresh(500);
            } else {
                ((FragmentMineDt) tabFragments.get(currentPage)).showDynamics(data, isMore);
                refreshLayout.finishRefresh(500);
            }
        }
    }

    @Override
    public void appendDynamics(DynamicBean data, int isMore) {
        // Append results go through showDynamics, whose isMore test decides between append and
        // reload handling.
        showDynamics(data, isMore);

    }

    /**
     * Reloads the tab that is showing, picking the load call by currentPage as showDeleteResult
     * does.
     */
    @Override
    public void showCommentResult(String s) {
        showToast(s);
        if (currentPage == 0) {
            presenter.loadDynamics(0);
        } else {
            presenter.loadMoreDynamics(0);
        }

    }

    @Override
    public void showDeleteResult(String s) {
        // After a delete the shown tab is reloaded from the start (argument 0), with the same tab
        // choice as refresh.
        showToast(s);
        if (currentPage == 0) {
            presenter.loadDynamics(0);
        } else {
            presenter.loadMoreDynamics(0);
        }

    }


    /**
     * Supplies a text label and a fragment for each tab position from tabTitles and tabFragments.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count comes from tabTitles, so a title without a matching fragment would reach a
            // position that getFragmentForPage cannot serve.
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView view;
            // convertView is reused when the indicator hands one back; a new label is inflated
            // only when it is null.
            if (convertView == null) {
                view = (TextView) inflater.inflate(R.layout.tab_top, container, false);
            } else {
                view = (TextView) convertView;
            }
            view.setText(tabTitles.get(position));
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Only positions 0 and 1 have fragments; any other position returns null.
            if (position == 0) {
                return tabFragments.get(0);
            } else if (position == 1) {
                return tabFragments.get(1);
            } else
                return null;

        }
    }


    /**
     * The DrawerListener callbacks are required by the interface and do nothing; the drawer is
     * driven by btn_drawer and onMessage.
     */
    @Override
    public void onDrawerSlide(@NonNull View view, float v) {

    }

    @Override
    public void onDrawerOpened(@NonNull View view) {

    }

    @Override
    public void onDrawerClosed(@NonNull View view) {

    }

    @Override
    public void onDrawerStateChanged(int i) {

    }


    /**
     * BACK_PRESSED only closes the end drawer. PROFILE_CHANGED also reloads the profile. Any message
     * hides the bottom view if it is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase messageEvent) {
        if (messageEvent.code == GrayColors.BACK_PRESSED) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }
        } else if (messageEvent.code == GrayColors.PROFILE_CHANGED) {
            if (drawer.isDrawerOpen(GravityCompat.END)) {
                drawer.closeDrawer(GravityCompat.END);
            }
            presenter.loadUserInfo();
        }

        // isShown is true only when bottomView and all of its ancestors are visible; only then is
        // it set to GONE.
        if (bottomView.isShown()) {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * These three ids are sent as they stand with each comment from send_btn; they start empty.
     */
    private String commentParentId = "";
    private String commentUserId = "";
    private String commentTypeId = "";


    /**
     * ButterKnife sends a click on any listed view to this one method, which switches on the view
     * id.
     */
    @OnClick({2131362480, R.id.btn_daily_check, R.id.btn_drawer, R.id.btn_add_tag, R.id.btn_ed_info
            , R.id.btn_business_application, R.id.btn_recruiting, R.id.btn_task, R.id.btn_set
            , R.id.btn_wallet, R.id.btn_security, R.id.btn_invitation, R.id.btn_draft_box
            , R.id.btn_customer_service, R.id.btn_about_us, R.id.btn_tip, R.id.share_qq, R.id.share_wx,
            R.id.share_wx_friend, R.id.share_cancel, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_drawer:
                drawer.openDrawer(GravityCompat.END);
                break;
            case R.id.btn_recruiting:
                // Ignored until the first profile load; the user's score is passed on to the sign
                // screen.
                if (userInfo == null) break;
                startActivity(new Intent(context, SignActivity.class).putExtra("score", userInfo.getObj().getScore()));

                break;
            case R.id.btn_ed_info:
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.btn_business_application:
                if (userInfo == null) break;
                // The same company-flag test as in showUserInfo, so the screen that opens always
                // matches the label on the button.
                if (userInfo.getObj().getIscompanymaster().equals("0") && userInfo.getObj().getIscompanymember().equals("0")) {
                    startActivity(new Intent(context, ShopApplyActivity.class));
                } else {
                    startActivity(new Intent(context, ShopManageMainActivity.class));
                }

                break;
            case R.id.btn_task:
                startActivity(new Intent(context, MyTaskActivity.class));
                break;
            case R.id.btn_wallet:
                startActivity(new Intent(context, WalletMainActivity.class));
                break;
            case R.id.btn_draft_box:
                startActivity(new Intent(context, DraftsActivity.class));
                break;
            case R.id.btn_security:
                // Passes the phone number, the real-name flag and the QQ and WeChat names from the
                // newest profile to the security screen.
                if (latestUserInfo == null) break;
                startActivity(new Intent(context, SafeActivity.class).putExtra("mobile", latestUserInfo.getObj().getMobile())
                        .putExtra("realname", latestUserInfo.getObj().getIsrealname())
                        .putExtra("qqname", latestUserInfo.getObj().getQqname())
                        .putExtra("wxname", latestUserInfo.getObj().getWxname()));
                break;
            case R.id.btn_invitation:
                startActivity(new Intent(context, MyQrcodeActivity.class));
                break;
            case R.id.btn_customer_service:
                startActivity(new Intent(context, SysGmActivity.class));
                break;
            case R.id.btn_about_us:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.btn_set:
                startActivity(new Intent(context, SetActivity.class));
                break;
            case R.id.btn_daily_check:
                // Opens the in-app web page titled by the given string, with the user id from the
                // last profile load in the query.
                startActivity(new Intent(context, ToWebUrlActivity.class)
                        .putExtra("title", "玩咖招募")
                        .putExtra("htmlurl", "https://api.app.example/mb/jsp/recruit.jsp?userid=" + userId));
                break;

            case R.id.btn_tip:
                // Reports the post currently held by the share panel (shareObjectId) with type
                // "0", then hides the panel.
                startActivity(new Intent(context, TipActivity.class)
                        .putExtra("objectid", shareObjectId)
                        .putExtra("type", "0"));
                vshare.setVisibility(View.GONE);
                break;
            case R.id.send_btn:
                // The text is trimmed, so input made only of spaces counts as empty and gets a
                // prompt instead of being sent.
                if (ObjectUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    showToast("说点什么吧");
                } else {

                    presenter.sendComment(commentParentId, commentEdit.getText().toString().trim(), commentUserId, commentTypeId);
                }

                break;

            case R.id.share_qq:
                String sharePic = "";
                // Only the first of the comma-separated images is shared: "x.jpg,y.jpg" gives the
                // host prefix plus x.jpg. With no image, sharePic stays empty.
                if (selectedDynamic != null) {
                    if (!ObjectUtils.isEmpty(selectedDynamic.getImage())) {
                        sharePic = "http://image.app.example/" + selectedDynamic.getImage().split(",")[0];
                    }
                }

                // The three share buttons differ only in the first argument passed to ShareHelper;
                // each one hides the panel afterwards.
                ShareHelper.share(2, 0, shareObjectId, MyApplication.getCurrentUserId(), selectedDynamic.getTitle(), selectedDynamic.getTxt(), sharePic, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                String pic = "";
                // Picks the first image for sharing, the same way as share_qq.
                if (selectedDynamic != null) {
                    if (!ObjectUtils.isEmpty(selectedDynamic.getImage())) {
                        pic = "http://image.app.example/" + selectedDynamic.getImage().split(",")[0];
                    }
                }

                ShareHelper.share(0, 0, shareObjectId, MyApplication.getCurrentUserId(), selectedDynamic.getTitle(), selectedDynamic.getTxt(), pic, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                String pic2 = "";
                // Picks the first image for sharing, the same way as share_qq.
                if (selectedDynamic != null) {
                    if (!ObjectUtils.isEmpty(selectedDynamic.getImage())) {
                        pic2 = "http://image.app.example/" + selectedDynamic.getImage().split(",")[0];
                    }
                }

                ShareHelper.share(1, 0, shareObjectId, MyApplication.getCurrentUserId(), selectedDynamic.getTitle(), selectedDynamic.getTxt(), pic2, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_cancel:
                // Cancel only hides the panel; shareObjectId and selectedDynamic keep their last
                // values until showSharePanel is called again.
                vshare.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Created once in initViews and passed to every ShareHelper.share call.
     */
    PlatformActionListener shareListener;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    @BindView(R.id.btn_tip)
    TextView btntip;

    /**
     * Set only by showSharePanel and read by the tip and share clicks; selectedDynamic stays null
     * until the panel is first opened.
     */
    private String shareObjectId = "";
    private DynamicBean.ListBean selectedDynamic;

    /**
     * Stores the post the panel will act on before showing the panel; each panel button hides it
     * again.
     */
    public void showSharePanel(String objectId, DynamicBean.ListBean dynamic) {
        shareObjectId = objectId;
        selectedDynamic = dynamic;
        vshare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback is paused and resumed along with this fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All players are released when the fragment is destroyed, so no video keeps playing after
        // it is gone.
        GSYVideoManager.releaseAllVideos();
    }
}
