/*
 * Shows one company's detail page. The company ID from the launching intent drives three presenter
 * loads: shop info, team list and comments. Their results come back through the ShopDetailView
 * callbacks, which fill the banner, the text fields, the HTML intro, two tag rows and two lists.
 * The shopInfo field, set when the info arrives, is read later by the share and navigation clicks.
 * A SetYsViewModel's logout result is also observed, and a successful logout swaps this screen for
 * the login screen.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.MapNavigator;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ShopDetailActivity extends BaseActivity implements ShopDetailView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.detail_web)
    WebView detailWeb;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * Container shown only when showComment receives a non-empty comment list, and hidden together
     * with commentRv otherwise.
     */
    @BindView(R.id.v_ck)
    LinearLayout vCk;
    @BindView(R.id.btn_comment_more)
    SuperTextView btnCommentMore;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.tv_haopinglv)
    TextView tvHaopinglv;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    /**
     * Share panel: right_btn shows it, and a finished share, share_cancel or btn_tip hides it
     * again.
     */
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.mine_tag_ser)
    TagFlowLayout mineTagSer;
    @BindView(R.id.no_comment)
    TextView noComment;
    private CommentAdapter commentAdapter;
    private TeamAdapter teamAdapter;
    /**
     * Stays null until showShopInfo runs, so the share cases and the btn_dh case in onViewClicked
     * check it before reading the company object.
     */
    private ShopInfoBean shopInfo;
    /**
     * Starts as an empty list so teamAdapter can be built before data arrives; showTeamList later
     * replaces it with the server's list.
     */
    private List<TeamListBean.ListBean> teamList;
    private List<ShopCommentBean.ObjBean> commentList;
    @BindView(R.id.tv_renjun)
    TextView tvRenjun;
    @BindView(R.id.mine_tag_fl)
    TagFlowLayout mineTagFl;
    @BindView(R.id.v_team)
    LinearLayout vTeam;
    @BindView(R.id.top_view)
    LinearLayout topView;
    /**
     * Built once in initListeners and passed to every ShareHelper.share call, so all three share
     * buttons report completion, error and cancel through the same toasts.
     */
    PlatformActionListener shareListener;
    @BindView(R.id.btn_tip)
    TextView btntip;

    /**
     * Replaced in initListeners by the "companyid" intent extra, which is null if the extra is
     * absent; it is then reused for all three loads, the tip screen, the comment list screen and
     * sharing.
     */
    private String companyId = "";
    @BindView(R.id.btn_dh)
    SuperTextView btnDh;

    /**
     * Delegates to initPresenter so that the logout observer is registered at the moment the
     * presenter is created.
     */
    @Override
    public BasePresenter createPresenter() {
        return initPresenter();
    }

    public ShopPresenter initPresenter() {
        // The view model comes from a provider scoped to this activity and is handed to the
        // presenter, so anything posted to its logout result reaches handleLogout through the
        // observer below.
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);

        setYsViewModel.getLogoutResult().observe(this, this::handleLogout);
        return new ShopPresenter(setYsViewModel);
    }

    /**
     * Only onSuccess is overridden, so a failed logout falls through to handleResult's default
     * error toast and leaves the user on this screen.
     */
    private void handleLogout(Resource<Boolean> result) {
        handleResult(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                // Clears auto-login before the logout event is posted, so subscribers reacting to
                // the event already see the logged-out flag.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));}
        });
    }
    /**
     * Dispatches a Resource by its status, and a null result is ignored. SUCCESS calls onStart,
     * then onSuccess with the data. ERROR calls onStart, shows a toast unless callback.enabled is
     * set, then calls onError with the code and message. LOADING calls only onNext, without
     * onStart, and any other status does nothing.
     */
    public <T> void handleResult(@Nullable Resource<T> result, final ResultCallback<T> callback) {
        if (result == null) return;
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            // the error toast is skipped when the callback handles errors itself
            if (!callback.enabled ) {
                showToast(result.getMessage());
            }
            callback.onError(result.code, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isDark) {
        // The base class is always called with false whatever isDark is, and the chain below then
        // pads topView as the title bar and keeps the status bar font light.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("商家详情");
        // The right title button becomes the share icon; onViewClicked opens the share panel when
        // it is tapped.
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.mipmap.icon_share2);
    }

    @Override
    protected void initListeners() {
        teamList = new ArrayList<>();
        commentList = new ArrayList<>();
        // The ID must be read before the loads below, since each load and every later click sends
        // it.
        companyId = getIntent().getStringExtra("companyid");
        ((ShopPresenter) presenter).loadShopInfo(companyId);

        // Each adapter is attached to an empty list before its load starts, so the show callbacks
        // only need to swap in new data.
        teamRv.setLayoutManager(new LinearLayoutManager(activity));
        teamAdapter = new TeamAdapter(R.layout.item_team_for_shop, teamList);
        teamRv.setAdapter(teamAdapter);
        ((ShopPresenter) presenter).loadTeamList(companyId);

        commentRv.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new CommentAdapter(R.layout.item_shop_comment_list, commentList);
        commentRv.setAdapter(commentAdapter);
        ((ShopPresenter) presenter).loadShopComments(companyId);

        // The null check keeps an existing listener if initListeners runs again, so shares already
        // in progress keep reporting to the same instance.
        if (null == shareListener) {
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
    public void showShopInfo(ShopInfoBean result) {
        shopInfo = result;

        // This list is captured by the page click listener and filled further down before any page
        // can be tapped, so a tap at position p previews imageUrls[p].
        List<String> imageUrls = new ArrayList<>();
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                new PhotoPreviewDialog(activity, imageUrls, position).show();
            }
        });
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setAdapter(new SlideBannerAdapter())
                .setIndicatorStyle(2)
                .setIndicatorSlideMode(2)
                .setIndicatorGravity(0)
                .setIndicatorStyle(4)
                .setPageStyle(0)
                .setAutoPlay(false)
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color), ContextCompat.getColor(activity, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));

        // Builds the banner pages and the preview URLs in the same order, so a banner position
        // matches a preview index. Companyimg "a.jpg,b.jpg" gives two pages, the image host prefix
        // plus "a.jpg" and then plus "b.jpg". A value with no comma gives exactly one page.
        List<BannerImage> bannerImages = new ArrayList<>();
        if (result.getObj().getCompanyimg().contains(",")) {
            String imgs[] = result.getObj().getCompanyimg().split(",");
            for (int i = 0; i < imgs.length; i++) {
                bannerImages.add(new BannerImage("http://image.app.example/" + imgs[i]));
                imageUrls.add("http://image.app.example/" + imgs[i]);
            }
        } else {
            bannerImages.add(new BannerImage("http://image.app.example/" + result.getObj().getCompanyimg()));
            imageUrls.add("http://image.app.example/" + result.getObj().getCompanyimg());
        }
        bannerView.create(bannerImages);
        tvShopName.setText(result.getObj().getCompanyname());
        tvAddress.setText(result.getObj().getAddress());
        // Tapping the phone text hands the tel field to dialPhone; the number itself is not
        // written into tvTel here.
        tvTel.setOnClickListener(view -> {
            dialPhone(result, view);
        });
        // ctime is parsed as a long timestamp and shown as a date only, with the time of day
        // dropped.
        tvTime.setText(TimeUtils.formatTimestamp(Long.valueOf(result.getObj().getCtime()), "yyyy-MM-dd"));
        tvDistance.setText(result.getObj().getDistance());
        // An empty per-capita price hides the line entirely. A price of "50" is shown as the
        // per-person label with ¥50.
        if (ObjectUtils.isEmpty(result.getObj().getPerprice())) {
            tvRenjun.setVisibility(View.GONE);
        } else {
            tvRenjun.setVisibility(View.VISIBLE);
            tvRenjun.setText("人均 ¥" + result.getObj().getPerprice() + "/人");
        }
        // The same score string drives both the star bar, parsed as a float, and the plain text
        // next to it.
        niceRatingbar.setRating(Float.parseFloat(result.getObj().getScore()));
        tvPf.setText(result.getObj().getScore());
        // JavaScript is enabled for the prepended script. After the page loads, that script sets
        // every img to 100% width and auto height, so intro images scale to the view's width.
        detailWeb.getSettings().setJavaScriptEnabled(true);
        if (!ObjectUtils.isEmpty(result.getObj().getIntrohtml())) {
            // introhtml arrives Base64-encoded and is decoded into the HTML body. When it is
            // empty, the web view is left untouched.
            String decodeStr = new String(Base64.decode(result.getObj().getIntrohtml().getBytes(), Base64.DEFAULT));
            detailWeb.loadDataWithBaseURL(null, "<script type='text/javascript'> window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%'; $img[p].style.height ='auto'}}</script>" + decodeStr, "text/html", "UTF-8", null);
        }
        // The service tags are one comma-separated string, and each entry becomes one chip
        // inflated from shop_sertag_item. An empty string hides the whole row.
        if (!ObjectUtils.isEmpty(result.getObj().getSertaglistAbout())) {
            mineTagSer.setVisibility(View.VISIBLE);
            List<String> taList = Arrays.asList(result.getObj().getSertaglistAbout().split(","));
            TagAdapter<String> tagAdapter = new TagAdapter<String>(taList) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.shop_sertag_item, mineTagSer, false);
                    tv.setText(o);
                    return tv;
                }


                @Override
                public boolean setSelected(int position, String o) {
                    return true;
                }
            };
            mineTagSer.setAdapter(tagAdapter);
        } else {
            mineTagSer.setVisibility(View.GONE);
        }
        // Same comma-splitting as the service tags, but for the general tag row using the
        // shop_tag_item layout.
        if (!ObjectUtils.isEmpty(result.getObj().getTaglist())) {
            mineTagFl.setVisibility(View.VISIBLE);
            List<String> tList = Arrays.asList(result.getObj().getTaglist().split(","));
            TagAdapter<String> tagAdapter = new TagAdapter<String>(tList) {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.shop_tag_item, mineTagFl, false);
                    tv.setText(o);
                    return tv;
                }


                @Override
                public boolean setSelected(int position, String o) {
                    return true;
                }
            };
            mineTagFl.setAdapter(tagAdapter);
        } else {
            mineTagFl.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. The
     * permission toast is shown when CALL_PHONE is not granted, but the dialer is opened in either
     * case.
     */
    private void dialPhone(ShopInfoBean result, View view) {
        Uri uri = Uri.parse("tel:" + result.getObj().getTel());
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "请到设置中打开电话权限", Toast.LENGTH_SHORT).show();
        }
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(uri);
        activity.startActivity(dialIntent);
    }

    /**
     * A non-empty team list shows the team section and replaces the adapter's data; an empty list
     * hides the section and keeps the old data.
     */
    @Override
    public void showTeamList(TeamListBean result) {
        if (result.getList().size() > 0) {
            vTeam.setVisibility(View.VISIBLE);
            teamList = result.getList();
            teamAdapter.setNewInstance(teamList);
            teamAdapter.notifyDataSetChanged();
        } else {
            vTeam.setVisibility(View.GONE);
        }
    }

    /**
     * Any message from the presenter both shows a toast and closes this screen.
     */
    @Override
    public void showMessage(String message) {
        showToast(message);
        finish();
    }

    /**
     * A non-empty comment list hides the "no comment" text and shows the list plus its more
     * container. An empty or missing list does the reverse and keeps the adapter's old data.
     */
    @Override
    public void showComment(ShopCommentBean result) {
        if (!ObjectUtils.isEmpty(result.getList())) {
            noComment.setVisibility(View.GONE);
            commentRv.setVisibility(View.VISIBLE);
            vCk.setVisibility(View.VISIBLE);
            commentList = result.getList();
            commentAdapter.setNewInstance(commentList);
            commentAdapter.notifyDataSetChanged();
        } else {
            noComment.setVisibility(View.VISIBLE);
            commentRv.setVisibility(View.GONE);
            vCk.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every clickable id bound in the annotation; ids not listed there never
     * reach it.
     */
    @OnClick({R.id.btn_dh, R.id.btn_comment_more, R.id.btn_tip, R.id.right_btn, R.id.share_wx, R.id.share_qq, R.id.share_wx_friend, R.id.share_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tip:
                // Opens the tip screen for this company with "objectid" set to companyId and
                // "type" set to "3", then hides the share panel.
                startActivity(new Intent(activity, TipActivity.class).putExtra("objectid", companyId).putExtra("type", "3"));
                vshare.setVisibility(View.GONE);
                break;
            case R.id.btn_dh:
                // Navigation needs loaded info and a non-empty lat. Both lat and lon are parsed as
                // doubles and passed with the address to MapNavigator.
                if (shopInfo != null && !ObjectUtils.isEmpty(shopInfo.getObj().getLat())) {
                    MapNavigator.navigate(activity, Double.parseDouble(shopInfo.getObj().getLat()), Double.parseDouble(shopInfo.getObj().getLon()), shopInfo.getObj().getAddress());
                }
                break;

            case R.id.btn_comment_more:
                startActivity(new Intent(activity, ShopCommentActivity.class).putExtra("company_id", companyId));
                break;
            case R.id.right_btn:
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            // The three share cases differ only in ShareHelper.share's first argument: 2 for
            // share_qq, 0 for share_wx and 1 for share_wx_friend. Each needs loaded info and hides
            // the panel after sharing.
            case R.id.share_qq:
                if (shopInfo == null) break;
                String ss = "";
                if (!ObjectUtils.isEmpty(shopInfo.getObj().getCompanyimg())) {
                    // Only the first image is shared. Companyimg "a.jpg,b.jpg" yields the image
                    // host prefix plus "a.jpg", and an empty companyimg leaves the image argument
                    // as an empty string.
                    ss = "http://image.app.example/" + shopInfo.getObj().getCompanyimg().split(",")[0];
                }

                ShareHelper.share(2, 3, companyId,
                        MyApplication.getCurrentUserId(), shopInfo.getObj().getCompanyname(), shopInfo.getObj().getAddress(),
                        ss, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                if (shopInfo == null) break;
                String s = "";
                if (!ObjectUtils.isEmpty(shopInfo.getObj().getCompanyimg())) {
                    s = "http://image.app.example/" + shopInfo.getObj().getCompanyimg().split(",")[0];
                }
                ShareHelper.share(0, 3, companyId,
                        MyApplication.getCurrentUserId(), shopInfo.getObj().getCompanyname(), shopInfo.getObj().getAddress(),
                        s, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                if (shopInfo == null) break;
                String s1 = "";
                if (!ObjectUtils.isEmpty(shopInfo.getObj().getCompanyimg())) {
                    s1 = "http://image.app.example/" + shopInfo.getObj().getCompanyimg().split(",")[0];
                }
                ShareHelper.share(1, 3, companyId,
                        MyApplication.getCurrentUserId(), shopInfo.getObj().getCompanyname(), shopInfo.getObj().getAddress(),
                        s1, shareListener);
                vshare.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Binds one comment row, with convert simply forwarding to bindComment.
     */
    public class CommentAdapter extends BaseQuickAdapter<ShopCommentBean.ObjBean, BaseViewHolder> {
        public CommentAdapter(int layoutResId, @Nullable List<ShopCommentBean.ObjBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCommentBean.ObjBean item) {

            bindComment(helper, item);
        }

        protected void bindComment(BaseViewHolder helper, ShopCommentBean.ObjBean comment) {
            // The avatar field holds a path relative to the image host, so the host prefix is
            // added before Glide loads it into the row's image.
            Glide.with(activity).load("http://image.app.example/" + comment.getAvatar()).into((ImageView) helper.getView(R.id.iv_shop));
            helper.setText(R.id.tv_time, comment.getCtimeAbout());
            helper.setText(R.id.tv_shop_name, comment.getUsername());
            ((NiceRatingBar) helper.getView(R.id.nice_ratingbar)).setRating(Float.parseFloat(comment.getScore()));
            helper.setText(R.id.tv_pf, comment.getScore());
            helper.setText(R.id.content_txt, comment.getTxt());

        }
    }

    /**
     * Binds one team row: a button that opens the team detail screen and a horizontal strip of
     * member avatars.
     */
    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {
        public TeamAdapter(int layoutResId, @Nullable List<TeamListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamListBean.ListBean item) {

            bindTeam(helper, item);
        }

        protected void bindTeam(BaseViewHolder helper, TeamListBean.ListBean team) {
            // Copies the member list so that the placeholders added below never change the team
            // object's own sublist.
            List<TeamListBean.ListBean.SublistBean> ll = new ArrayList<>(team.getSublist());

            // fill the free slots with placeholder members (user id "-1")
            if (team.getMannum() - ll.size() > 0) {
                // Pads the strip up to the team's capacity. With mannum 5 and 3 members, 2
                // placeholders with user id "-1" are added, giving 5 slots; a full or overfull
                // team gets none.
                int size = team.getMannum() - ll.size();
                for (int i = 0; i < size; i++) {
                    ll.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                }
            }
            // Set on every bind, so a recycled row's button always carries the group id of the
            // team it currently shows.
            helper.getView(R.id.btn_pc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", team.getGroupid()));
                }
            });
            // A new horizontal layout manager and a new TeamImgAdapter are created on each bind,
            // so the inner strip never keeps members from a recycled row.
            RecyclerView rv = helper.getView(R.id.team_img_rv);
            LinearLayoutManager lm = new LinearLayoutManager(activity);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(lm);
            // The team's own userid is passed as the leader id, which TeamImgAdapter compares
            // against each member.
            TeamImgAdapter ad = new TeamImgAdapter(R.layout.item_team_img, ll, team.getUserid());
            ListUtils.log(ll);
            rv.setAdapter(ad);

            //设置点击事件
            ad.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Placeholder slots are ignored; a real member opens the nearby-detail screen
                    // with that member's user id.
                    if (!ll.get(position).getUserid().equals("-1")) {
                        //点击条目 传递信息
                        startActivity(new Intent(activity, NearbyDetailActivity.class)
                                .putExtra("user_id", ll.get(position).getUserid()));
                    }
                }
            });
        }
    }


    /**
     * Renders one avatar slot. leaderId, fixed at construction, decides which member gets the
     * teamer_txt badge.
     */
    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {
        private String leaderId;

        public TeamImgAdapter(int layoutResId, @Nullable List<TeamListBean.ListBean.SublistBean> data, String userid) {
            super(layoutResId, data);
            leaderId = userid;
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamListBean.ListBean.SublistBean item) {
            bindMember(helper, item);
        }

        protected void bindMember(BaseViewHolder helper, TeamListBean.ListBean.SublistBean member) {
            // A placeholder shows the vacancy icon and hides both the leader badge and the sex
            // icon. Because views are recycled, the real-member branch sets both visibilities
            // explicitly again.
            if (member.getUserid().equals("-1")) {
                helper.getView(R.id.teamer_txt).setVisibility(View.GONE);
                helper.getView(R.id.sex_img).setVisibility(View.GONE);
                Glide.with(activity).load(Integer.valueOf(R.mipmap.icon_vacancy)).into((ImageView) helper.getView(R.id.item_img));
            } else {
                Glide.with(activity).load("http://image.app.example/" + member.getAvatar()).into((ImageView) helper.getView(R.id.item_img));
                if (member.getUserid().equals(leaderId)) {
                    helper.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                helper.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Sex "1" shows the boy icon, and every other value, empty included, shows the
                // girl icon.
                if (member.getSex().equals("1")) {
                    ((ImageView) helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }

        }
    }

    /**
     * Left empty, so the base class's reload hook does nothing on this screen.
     */
    @Override
    protected void reload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate. Until it runs, the @BindView fields are null and the
        // @OnClick handler is not attached.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // The layout whose view ids the @BindView fields and the @OnClick annotation refer to.
        return R.layout.activity_shop_detail;
    }
}
