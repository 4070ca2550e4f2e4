/*
 * Shows another user's profile page: a photo banner, counts, level, sex, verification, two tag
 * groups, and relation buttons, above a paged list of that user's posts, each rendered as an image
 * banner or a video player. Control starts in initListeners, which reads the "user_id" extra and
 * asks NearbyUserPresenter for the profile. showUserInfo fills the header and then requests page 0
 * of posts, which arrive in showDynamics. Pull-to-refresh repeats that chain, and load-more asks
 * for page 1. User actions (like, comment, follow, hello, add contact, chat, share, report) go
 * through the presenter or ContactViewModel, and their result callbacks toast and reload. userId,
 * userInfo, followState and the post chosen in the "more" popup are shared between these steps.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.bigphoto.PhotoPreviewDialog;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.EventCodes;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NearbyUserView so the presenter can deliver profile data, post pages, errors and
 * action results back to this screen through the overridden show/on methods below.
 */
public class NearbyDetailActivity extends BaseActivity implements NearbyUserView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_dt_count)
    TextView tvDtCount;
    @BindView(R.id.tv_gz_count)
    TextView tvGzCount;
    @BindView(R.id.tv_fs_count)
    TextView tvFsCount;
    @BindView(R.id.tv_fk_count)
    TextView tvFkCount;
    @BindView(R.id.btn_add_buddy)
    ImageView btnAddBuddy;
    @BindView(R.id.btn_guanzhu)
    TextView btnGuanzhu;
    @BindView(R.id.btn_invitation1)
    ImageView btnInvitation1;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.iv_real_name)
    ImageView ivRealName;
    @BindView(R.id.iv_lv)
    ImageView ivLv;
    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.tv_xg_tips)
    TextView tvXgTips;
    @BindView(R.id.tv_xq_tips)
    TextView tvXqTips;
    @BindView(R.id.dt_rv)
    RecyclerView dtRv;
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
    @BindView(R.id.btn_tip)
    TextView btntip;
    @BindView(R.id.r_view)
    LinearLayout rView;
    @BindView(R.id.btn_hello)
    ImageView btnHello;
    @BindView(R.id.btn_more1)
    ImageView btnMore1;
    @BindView(R.id.btn_add_tag)
    TextView btnAddTag;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.mine_tag)
    TagFlowLayout minetag;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xg_tag)
    TagFlowLayout xgtag;
    @BindView(R.id.tv_mine_tag)
    TextView tvMineTag;
    @BindView(R.id.tv_mine_tag1)
    TextView tvMineTag1;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.lv_info)
    LinearLayout lvInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    private TrendsAdapter trendsAdapter;
    /**
     * Backing data for trendsAdapter, and onItemChildClick indexes into it by adapter position.
     * showDynamics may point this field at the list from a page-0 response, so read posts through
     * the field and do not keep an older copy.
     */
    private List<DynamicBean.ListBean> dynamicList;
    private ContactViewModel contactViewModel;
    private UserInfoBean userInfo;
    /**
     * Profile owner id taken from the "user_id" intent extra. Every profile reload, post page
     * request and follow call uses it.
     */
    private String userId = "";
    /**
     * noteId, replyUserId and replyId are passed unchanged to sendComment when send_btn is
     * pressed.
     */
    private String noteId = "";
    private String replyUserId = "";
    private String replyId = "";
    /**
     * Relation value sent by the follow button. showUserInfo sets it to "0" while the button reads
     * as already followed and to "1" otherwise, so each press sends the value tied to the label
     * currently shown.
     */
    private String followState = "";
    /**
     * Id of the post whose "more" button was last pressed. The report button and the three share
     * buttons read it.
     */
    private String selectedNoteId = "";
    /**
     * The post whose "more" button was last pressed. It stays null until the first popup is shown,
     * and the share buttons read its title, text and images.
     */
    private DynamicBean.ListBean selectedNote;
    /**
     * Share callback passed to ShareHelper. Each of its outcomes only shows a toast.
     */
    PlatformActionListener shareListener;

    @Override
    public BasePresenter createPresenter() {
        // The presenter is built by buildPresenter, which also wires the logout observer.
        return buildPresenter();
    }

    /**
     * Creates an activity-scoped SetYsViewModel, subscribes this screen to its logout result, and
     * hands the same view model to the presenter. The presenter's work therefore reports through
     * LiveData observed here, not through a direct callback.
     */
    public NearbyUserPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new NearbyUserPresenter(viewModel);
    }

    /**
     * Runs the logout sequence on success: auto-login is turned off, a LOGOUT event is posted on
     * the default EventBus, this screen is finished and the login screen is started. Errors go
     * through handleResource's default error handling.
     */
    private void handleLogout(Resource<Boolean> resource) {
        handleResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(EventCodes.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @Override
    public void initImmersionBar(boolean fullScreen) {
        // The fullScreen argument is ignored and super always receives false. topView is
        // registered as the title bar so the immersion bar can keep it clear of the status bar,
        // which uses light fonts over the primary navigation colour.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Configures the header banner once, with a 6 dp indicator gap and corner radius, no
        // autoplay, and slider colours and widths from resources. showUserInfo later only swaps
        // its data through refreshData.
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                .setAdapter(new SlideBannerAdapter()).setIndicatorStyle(2)
                .setIndicatorSlideMode(2).setIndicatorGravity(0).setIndicatorStyle(4).setPageStyle(0).setAutoPlay(false).setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color),
                ContextCompat.getColor(activity, R.color.white)).setIndicatorSliderWidth(getResources().
                getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));
        List<BannerImage> bannerImages = new ArrayList<>();
        // The first content is a single placeholder page built from the full resource name of
        // mine_top_bg_example. showUserInfo replaces it when the profile arrives.
        bannerImages.add(new BannerImage(getResources().getResourceName(R.mipmap.mine_top_bg_example)));
        bannerView.create(bannerImages);
        // The banner height is set to two fifths of the screen height in pixels, using integer
        // division. A 2400 px tall display gives (2400*2)/5 = 960 px.
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        //设置高度
        params.height = (height * 2) / 5;
        bannerView.setLayoutParams(params);
        UserCacheManager.updateMyReleate(this);
    }

    /**
     * Routes a Resource to the callback by status. A null resource does nothing. SUCCESS calls
     * onStart then onSuccess with the data. ERROR calls onStart and then onError with the code and
     * message. LOADING calls only onNext with any data the resource carries, and never calls
     * onStart.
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
            // When the callback's enabled flag is false, the error message is also shown as a
            // toast here before onError runs.
            if (!callback.enabled) {
                ToastUtils.show(activity, resource.getMessage(), false);
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_detail;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {
        // ContactViewModel is scoped to this activity. Its add-contact LiveData reports to
        // handleAddContactResult, which is the only place sendAddBuddy's outcome is shown.
        contactViewModel = new ViewModelProvider(activity).get(ContactViewModel.class);
        contactViewModel.getAddContactObservable().observe(this, this::handleAddContactResult);
        // The profile is requested immediately after the id is read. Posts are not requested here,
        // because showUserInfo asks for page 0 once the profile arrives.
        userId = getIntent().getStringExtra("user_id");
        ((NearbyUserPresenter) presenter).loadUserInfo(userId);
        dynamicList = new ArrayList<>();
        trendsAdapter = new TrendsAdapter(R.layout.item_concern1, dynamicList);
        // Clicks on these child views inside a post row are forwarded to onItemChildClick. Only
        // the ids listed in its switch start an action.
        trendsAdapter.addChildClickViewIds(R.id.share_btn, R.id.comments_btn, R.id.like_btn, R.id.banner_view, R.id.content_view, R.id.more_btn);
        dtRv.setLayoutManager(new LinearLayoutManager(activity));
        dtRv.setAdapter(trendsAdapter);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        trendsAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // Raises lvInfo above its sibling views and requests a redraw. showDynamics and the
        // delayed handler message repeat this after later layout changes.
        lvInfo.bringToFront();
        lvInfo.invalidate();
        // The listener is created only when the field is still null, so the same instance is
        // reused if this method runs again.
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

    /**
     * On success, toasts the "request sent" string. Failures use handleResource's default error
     * path.
     */
    private void handleAddContactResult(Resource<Boolean> resource) {
        handleResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                showToast(getResources().getString(R.string.em_add_contact_send_successful));
            }
        });
    }

    /**
     * Reloading the profile also reloads page 0 of posts, because showUserInfo requests them when
     * it finishes.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        ((NearbyUserPresenter) presenter).loadUserInfo(userId);
    }

    /**
     * Each load-more requests page 1. showDynamics treats any page above 0 as an append.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        ((NearbyUserPresenter) presenter).loadDynamics(userId, 1);
    }

    /**
     * Positions index dynamicList, which the adapter holds as its data after each setNewInstance.
     * The banner, comments button and content area all open the post detail with the post's note
     * id, the like button sends a like request, and "more" records the post and opens the popup.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.banner_view:
            case R.id.comments_btn:
            case R.id.content_view:
                startActivity(new Intent(activity, CircleDetailActivity.class).putExtra("id",
                        dynamicList.get(position).getNoteid()));
                break;
            case R.id.like_btn:
                ((NearbyUserPresenter) presenter).
                        likeNote(dynamicList.get(position).getNoteid());
                break;
            case R.id.more_btn:
                // The id is stored before the popup opens, because the report and share buttons
                // pressed later read it from this field.
                selectedNoteId = dynamicList.get(position).getNoteid();
                showMorePopup(view, dynamicList.get(position).getUserid(),
                        selectedNoteId,
                        dynamicList.get(position));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A play position of 0 or more means the shared video manager has a list item playing,
        // such as a post video bound with setPlayPosition. That playback is paused when this
        // screen leaves the foreground.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            GSYVideoManager.instance().pause();
        }
    }

    /**
     * Builds a small popup anchored to the tapped "more" view. Its share entry reveals the share
     * panel, and its delete entry only closes the popup. The chosen post is kept in selectedNote
     * for the share buttons.
     */
    private void showMorePopup(View view, String userId, String noteid,
                               DynamicBean.ListBean listBean) {
        selectedNote = listBean;
        View vs = LayoutInflater.from(activity).inflate(R.layout.mine_pop_window, null);
        LinearLayout delLl = vs.findViewById(R.id.del_ll);
        TextView delBtn = vs.findViewById(R.id.del_btn);
        TextView shareBtn = vs.findViewById(R.id.share_btn);
        // The delete row is shown only when the post's owner id equals the logged-in user's id.
        if (MyApplication.getCurrentUserId().equals(userId)) {
            delLl.setVisibility(View.VISIBLE);
        } else {
            delLl.setVisibility(View.GONE);
        }
        // The constructor marks the popup focusable, but setFocusable(false) then clears that.
        // Taps outside it are still delivered because outside touches are enabled.
        PopupWindow popupWindow = new PopupWindow(vs, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so every touch is handled by the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A freshly created ARGB_8888 bitmap has all pixels zero, which makes it fully
        // transparent. Setting a background drawable lets the popup react to outside touches on
        // platform versions that require one.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Only reveals the share panel. The post to share was already stored in
                // selectedNote and selectedNoteId.
                vshare.setVisibility(View.VISIBLE);

            }
        });
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        // The popup is shown under the anchor, shifted 80 px horizontally and 0 px vertically,
        // with gravity value 5 passed through.
        popupWindow.showAsDropDown(view, 80, 0, 5);

    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        userInfo = bean;
        // photoUrls is captured by the page click listener and filled below in the same order as
        // the banner pages, so a clicked page index opens the matching photo in the preview.
        List<String> photoUrls = new ArrayList<>();
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                new PhotoPreviewDialog(activity, photoUrls, position).show();
            }
        });
        List<BannerImage> bannerImages = new ArrayList<>();
        // A comma-separated photo list becomes one page per entry, each prefixed with the media
        // host. For example, "a.jpg,b.jpg" gives two pages and two preview URLs. An empty list
        // shows the placeholder page and leaves photoUrls empty.
        if (!ObjectUtils.isEmpty(bean.getObj().getPhotolist())) {
            if (bean.getObj().getPhotolist().contains(",")) {
                String[] sts = bean.getObj().getPhotolist().split(",");
                for (int i = 0; i < sts.length; i++) {
                    bannerImages.add(new BannerImage("http://media.example/" + sts[i]));
                    photoUrls.add("http://media.example/" + sts[i]);
                }
            } else {
                bannerImages.add(new BannerImage("http://media.example/" + bean.getObj().getPhotolist()));
                photoUrls.add("http://media.example/" + bean.getObj().getPhotolist());
            }
        } else {
            bannerImages.add(new BannerImage(getResources().getResourceName(R.mipmap.mine_top_bg_example)));
        }
        bannerView.refreshData(bannerImages);
        // Any isattention value other than 0 or 2 counts as followed. For example, 1 gives the
        // followed label and followState "0", while 0 or 2 gives the follow label and followState
        // "1".
        if (bean.getObj().getIsattention() != 0 && bean.getObj().getIsattention() != 2) {
            btnGuanzhu.setText("已关注");
            followState = "0";
        } else {
            btnGuanzhu.setText("关注");
            followState = "1";
        }
        // An empty isfriend value, or viewing one's own profile, hides all four relation buttons.
        // "0" shows follow, add contact and hello. "1" shows follow and chat. Any other value
        // hides all four.
        if (ObjectUtils.isEmpty(bean.getObj().getIsfriend()) || userInfo.getObj().getUserid().equals(MyApplication.getCurrentUserId())) {
            btnGuanzhu.setVisibility(View.GONE);
            btnAddBuddy.setVisibility(View.GONE);
            btnHello.setVisibility(View.GONE);
            btnInvitation1.setVisibility(View.GONE);
        } else {
            if (bean.getObj().getIsfriend().equals("0")) {
                btnGuanzhu.setVisibility(View.VISIBLE);
                btnAddBuddy.setVisibility(View.VISIBLE);
                btnHello.setVisibility(View.VISIBLE);
                btnInvitation1.setVisibility(View.GONE);
            } else if (bean.getObj().getIsfriend().equals("1")) {
                btnGuanzhu.setVisibility(View.VISIBLE);
                btnInvitation1.setVisibility(View.VISIBLE);
                btnAddBuddy.setVisibility(View.GONE);
                btnHello.setVisibility(View.GONE);
            } else {
                btnGuanzhu.setVisibility(View.GONE);
                btnInvitation1.setVisibility(View.GONE);
                btnAddBuddy.setVisibility(View.GONE);
                btnHello.setVisibility(View.GONE);
            }
        }
        // The avatar path is prefixed with the media host, like every image path in this class.
        Glide.with(activity).load("http://media.example/" + bean.getObj().getAvatar())
                .into(headImg);
        tvName.setText(bean.getObj().getUsername());
        tvId.setText(bean.getObj().getUserid());
        tvAge.setText(bean.getObj().getAge());
        tvDtCount.setText(bean.getObj().getActionnum());
        tvGzCount.setText(bean.getObj().getAttentionnum());
        tvFsCount.setText(bean.getObj().getFannum());

        // A sex value of 1 shows the boy icon. Every other value, including 0, shows the girl
        // icon.
        if (bean.getObj().getSex() == 1) {
            ivSex.setImageResource(R.mipmap.icon_boy);
        } else {
            ivSex.setImageResource(R.mipmap.icon_girl);
        }
        // The real-name badge is shown only when isrealauth is exactly "1".
        if (bean.getObj().getIsrealauth().equals("1")) {
            ivRealName.setVisibility(View.VISIBLE);
        } else {
            ivRealName.setVisibility(View.GONE);
        }
        // Levels 0 through 20 each map to their own badge. Any other value leaves ivLv with
        // whatever image it already had.
        switch (bean.getObj().getUserlevel()) {
            case 0:
                Glide.with(activity).load(R.mipmap.lv_0).into(ivLv);
                break;
            case 1:
                Glide.with(activity).load(R.mipmap.lv_1).into(ivLv);
                break;
            case 2:
                Glide.with(activity).load(R.mipmap.lv_2).into(ivLv);
                break;
            case 3:
                Glide.with(activity).load(R.mipmap.lv_3).into(ivLv);
                break;
            case 4:
                Glide.with(activity).load(R.mipmap.lv_4).into(ivLv);
                break;
            case 5:
                Glide.with(activity).load(R.mipmap.lv_5).into(ivLv);
                break;
            case 6:
                Glide.with(activity).load(R.mipmap.lv_6).into(ivLv);
                break;
            case 7:
                Glide.with(activity).load(R.mipmap.lv_7).into(ivLv);
                break;
            case 8:
                Glide.with(activity).load(R.mipmap.lv_8).into(ivLv);
                break;
            case 9:
                Glide.with(activity).load(R.mipmap.lv_9).into(ivLv);
                break;
            case 10:
                Glide.with(activity).load(R.mipmap.lv_10).into(ivLv);
                break;
            case 11:
                Glide.with(activity).load(R.mipmap.lv_11).into(ivLv);
                break;
            case 12:
                Glide.with(activity).load(R.mipmap.lv_12).into(ivLv);
                break;
            case 13:
                Glide.with(activity).load(R.mipmap.lv_13).into(ivLv);
                break;
            case 14:
                Glide.with(activity).load(R.mipmap.lv_14).into(ivLv);
                break;
            case 15:
                Glide.with(activity).load(R.mipmap.lv_15).into(ivLv);
                break;
            case 16:
                Glide.with(activity).load(R.mipmap.lv_16).into(ivLv);
                break;
            case 17:
                Glide.with(activity).load(R.mipmap.lv_17).into(ivLv);
                break;
            case 18:
                Glide.with(activity).load(R.mipmap.lv_18).into(ivLv);
                break;
            case 19:
                Glide.with(activity).load(R.mipmap.lv_19).into(ivLv);
                break;
            case 20:
                Glide.with(activity).load(R.mipmap.lv_20).into(ivLv);
                break;
        }
        // Character tags arrive as one comma-separated string and are shown one chip per entry.
        // For example, "a,b" gives two chips. An empty string hides the flow layout and shows the
        // hint text instead.
        if (!ObjectUtils.isEmpty(bean.getObj().getCharactertagStr())) {
            tvXgTips.setVisibility(View.GONE);
            xgtag.setVisibility(View.VISIBLE);
            List<String> mVals = Arrays.asList(bean.getObj().getCharactertagStr().split(","));
            TagAdapter tagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(activity)
                            .inflate(R.layout.item_fl_tag1, xgtag, false);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    // Returning true from setSelected marks every chip as selected.
                    return true;
                }
            };
            xgtag.setAdapter(tagAdapter);
        } else {
            xgtag.setVisibility(View.GONE);
            tvXgTips.setVisibility(View.VISIBLE);
        }
        // Interest tags follow the same rule as the character tags, using their own flow layout
        // and hint text.
        if (!ObjectUtils.isEmpty(bean.getObj().getEnjoynameStr())) {
            tvXqTips.setVisibility(View.GONE);
            minetag.setVisibility(View.VISIBLE);
            List<String> mVals = Arrays.asList(bean.getObj().getEnjoynameStr().split(","));
            TagAdapter tagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(activity)
                            .inflate(R.layout.item_fl_tag1, minetag, false);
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
        ((NearbyUserPresenter) presenter).loadDynamics(userId, 0);
        // Posts are requested only after the profile is shown. lvInfo is raised again 2000 ms
        // later through a what-0 message to the handler.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this activity. It acts only on what 0, which raises lvInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bringInfoToFront();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Moves lvInfo to the top of its parent's child order and requests a redraw, so it draws over
     * siblings that were laid out after it.
     */
    private void bringInfoToFront() {
        lvInfo.bringToFront();
        lvInfo.invalidate();
    }

    @Override
    public void showError(String errMsg) {
        // General errors are only shown as a toast. The refresh layout state is left unchanged.
        showToast(errMsg);
    }

    /**
     * Ends the spinner that matches the failed request, so the refresh layout does not stay busy.
     * Pages above 0 stop load-more and page 0 stops refresh, each after a 1000 ms delay.
     */
    @Override
    public void showPageError(String errMsg, int page) {
        showToast(errMsg);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Binds one post row. A post with a video shows the video player, and otherwise a post with
     * images shows an image banner. Both the video player and the banner share the row's click
     * targets registered in initListeners.
     */
    public class TrendsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {
        public TrendsAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DynamicBean.ListBean item) {
            // The row's adapter position is used twice: as the video play position and as the
            // position stored in each BannerImage. The banner click handler later uses that stored
            // position to find the post.
            int position = baseViewHolder.getAbsoluteAdapterPosition();
            StandardGSYVideoPlayer detailPlayer = (StandardGSYVideoPlayer) baseViewHolder.getView(R.id.gsy_vv);
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            BannerViewPager bannerView;
            bannerView = baseViewHolder.getView(R.id.banner_view);
            // The row banner is configured again on every bind, because recycled rows keep a view
            // from a different post.
            bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                    .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                    .setAdapter(new SlideBannerAdapter())
                    .setIndicatorStyle(2).setIndicatorSlideMode(2).setIndicatorGravity(0).setIndicatorStyle(4).setPageStyle(0).setAutoPlay(false)
                    .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.bg_color),
                            ContextCompat.getColor(activity, R.color.white))
                    .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                            getResources().getDimensionPixelOffset(R.dimen.dp_5));
            bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                    // The clicked page's BannerImage carries the row position it was bound with.
                    // That position selects the post from the adapter data, and the post detail
                    // opens with curFragment "0".
                    BannerImage bannerImage = (BannerImage) bannerView.getData().get(position);
                    System.out.println("pos=" + bannerImage.getPosition());
                    DynamicBean.ListBean item = trendsAdapter.getData().get(bannerImage.getPosition());
                    startActivity(new Intent(activity, CircleDetailActivity.class)
                            .putExtra("id", item.getNoteid()).putExtra("curFragment", "0"));
                }
            });
            List<BannerImage> imageItems = new ArrayList<>();
            // A non-empty video takes priority over images. The image field is then used only as
            // the thumbnail for the player.
            if (!ObjectUtils.isEmpty(item.getVideo())) {
                detailPlayer.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.GONE);
                ImageView imageView = new ImageView(activity);
                Glide.with(getContext()).load("http://media.example/" + item.getImage()).into(imageView);
                // Play tag (the video path) and play position (the row) identify this row to
                // GSYVideoManager, whose play position onPause checks. Touch gestures are off, and
                // full screen is locked to landscape.
                gsyVideoOption.setIsTouchWiget(false).setThumbImageView(imageView)
                        .setUrl("http://media.example/" + item.getVideo()).setCacheWithPlay(false).setRotateViewAuto(true)
                        .setLockLand(true).setPlayTag(item.getVideo()).setShowFullAnimation(true).setNeedLockFull(true)
                        .setPlayPosition(position).build(detailPlayer);
                detailPlayer.getTitleTextView().setVisibility(View.GONE);
                detailPlayer.getBackButton().setVisibility(View.GONE);

            } else if (!ObjectUtils.isEmpty(item.getImage())) {
                detailPlayer.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                // Comma-separated images become one banner page each, all tagged with this row's
                // position. For example, "x.jpg,y.jpg" gives two pages that both open the same
                // post.
                if (item.getImage().contains(",")) {
                    String[] sts = item.getImage().split(",");
                    for (String st : sts) {
                        imageItems.add(new BannerImage("http://media.example/" + st, position));
                    }
                } else {
                    imageItems.add(new BannerImage("http://media.example/" + item.getImage(), position));
                }
                bannerView.create(imageItems);

            }
            // The mini button bar and the inline comment block are hidden in every row.
            baseViewHolder.getView(R.id.mini_ll_bnt).setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv_content, item.getTxt());
            baseViewHolder.setText(R.id.name_txt, item.getUsername());
            // In rows, sex is compared as the string "1", whereas the profile header compares an
            // int. Any other value shows the girl icon.
            if (item.getSex().equals("1")) {
                ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy);
            } else {
                ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl);
            }
            baseViewHolder.setText(R.id.tv_distance, item.getDistance());
            baseViewHolder.setText(R.id.time_txt, item.getCtimeAbout());
            baseViewHolder.setText(R.id.comments_btn, item.getCommentnum());
            baseViewHolder.setText(R.id.like_count_txt, item.getLikenum());
            Glide.with(getContext()).load("http://media.example/" + item.getAvatar())
                    .into((ImageView) baseViewHolder.getView(R.id.head_img));
            baseViewHolder.setGone(R.id.v_comment, true);
            // The filled like icon is used only when isliked is exactly "1".
            if (item.getIsliked().equals("1")) {
                baseViewHolder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_s);
            } else {
                baseViewHolder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_);
            }
        }
    }

    /**
     * Pages above 0 append to dynamicList, and page 0 replaces it. Every path ends the matching
     * spinner after 500 ms, and lvInfo is raised again afterwards.
     */
    @Override
    public void showDynamics(DynamicBean bean, int page) {
        if (page > 0) {
            // A null or empty list on a later page ends load-more and marks the list as having no
            // more data.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    dynamicList.addAll(bean.getList());
                    trendsAdapter.setNewInstance(dynamicList);
                    trendsAdapter.notifyDataSetChanged();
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
            // On page 0 the old list is cleared and the field then points at the response's list,
            // which becomes the adapter's data. resetNoMoreData enables load-more again after a
            // previous end-of-data state.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                dynamicList.clear();
                dynamicList = bean.getList();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty first page clears the list and shows no rows, but still resets the
                // no-more-data state.
                dynamicList.clear();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

        }
        lvInfo.bringToFront();
        lvInfo.invalidate();
    }

    @Override
    public void onCommentResult(String result) {
        // After a comment, page 0 of posts is reloaded so counts and rows reflect the new state.
        showToast(result);
        ((NearbyUserPresenter) presenter).loadDynamics(userId, 0);
    }

    @Override
    public void onLikeResult(String result) {
        // After a like, page 0 is reloaded, which redraws each row's like icon and count.
        showToast(result);
        ((NearbyUserPresenter) presenter).loadDynamics(userId, 0);
    }

    @Override
    public void onRelationResult(String result) {
        // After a follow change, the profile is reloaded. That recomputes followState and the
        // button label, and then reloads page 0 of posts as well.
        showToast(result);
        ((NearbyUserPresenter) presenter).loadUserInfo(userId);
    }

    @Override
    public void onMessageResult(String result) {
        // A hello message result is only shown as a toast. Nothing is reloaded.
        showToast(result);
    }

    /**
     * Adapter for top-level comments. Each row holds its own RecyclerView of replies, bound
     * through CommentChildAdapter.
     */
    public class CommentAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean, BaseViewHolder> {
        /**
         * Outer activity used to construct CommentChildAdapter instances and to supply the context
         * for each reply list's layout manager.
         */
        NearbyDetailActivity activity;

        @Override
        protected void convert(BaseViewHolder helper, DynamicBean.ListBean.SonlistBean item) {
            convertComment(helper, item);
        }

        /**
         * Binds the author, text and time, then gives the row's child RecyclerView a new
         * CommentChildAdapter over that comment's replies. A new child adapter is created on each
         * bind.
         */
        protected void convertComment(BaseViewHolder helper, DynamicBean.ListBean.SonlistBean item) {
            helper.setText(R.id.name_txt, item.getUsername());
            helper.setText(R.id.tv_comment, item.getContentxt());
            helper.setText(R.id.tv_time, item.getCtime());
            Glide.with(getContext()).load("http://media.example/" + item.getAvatar())
                    .into((ImageView) helper.getView(R.id.head_img));
            RecyclerView rvChild = helper.getView(R.id.child_rv);
            CommentChildAdapter commentChildAdapter = activity.new CommentChildAdapter(R.layout.item_comment, item.getChildlist());
            rvChild.setLayoutManager(new LinearLayoutManager(activity.activity));
            rvChild.setAdapter(commentChildAdapter);
        }

        /**
         * The layout id passed to the base adapter is 0.
         */
        protected CommentAdapter() {
            super(0);
        }
    }

    /**
     * Binds one reply row with the author name, text, time and avatar, using the layout chosen by
     * its creator.
     */
    public class CommentChildAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean.ChildlistBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, DynamicBean.ListBean.SonlistBean.ChildlistBean item) {
            convertChild(helper, item);
        }

        public CommentChildAdapter(int layoutResId, List<DynamicBean.ListBean.SonlistBean.ChildlistBean> data) {
            super(layoutResId, data);
        }

        protected void convertChild(BaseViewHolder helper, DynamicBean.ListBean.SonlistBean.ChildlistBean item) {
            helper.setText(R.id.name_txt, item.getUsername());
            helper.setText(R.id.tv_comment, item.getContentxt());
            helper.setText(R.id.tv_time, item.getCtime());
            Glide.with(getContext()).load("http://media.example/" + item.getAvatar())
                    .into((ImageView) helper.getView(R.id.head_img));
        }
    }


    /**
     * Handles the profile buttons, the comment send button, the report button and the share panel.
     * The share and report cases read the post chosen in the last "more" popup.
     */
    @OnClick({R.id.btn_add_buddy, R.id.btn_guanzhu, R.id.btn_hello, R.id.btn_invitation1,
            R.id.btn_tip, R.id.send_btn, R.id.share_cancel, R.id.share_qq, R.id.share_wx,
            R.id.share_wx_friend, R.id.back_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_buddy:
                // Opens the add-contact dialog, and bindAddBuddyDialog wires its buttons.
                CustomDialog.show(activity, R.layout.layout_send_find, this::bindAddBuddyDialog)
                        .show();
                break;
            case R.id.btn_guanzhu:
                ((NearbyUserPresenter) presenter).updateRelation(userId, followState);
                break;
            case R.id.btn_hello:
                CustomDialog.show(activity, R.layout.layout_send_hi, this::bindHelloDialog).show();
                break;
            case R.id.btn_invitation1:
                // Without an IM user name, one is formed as "appuser_" plus the user id and
                // written back into userInfo. For example, user id 1024 gives "appuser_1024",
                // which later calls then reuse.
                if (ObjectUtils.isEmpty(userInfo.getObj().getImusername())) {
                    userInfo.getObj().setImusername("appuser_" + userInfo.getObj().getUserid());
                }
                ChatActivity.start(activity, userInfo.getObj().getImusername(), 1);
                break;
            case R.id.btn_tip:
                // Reports the post chosen in the "more" popup with type "0", then hides the share
                // panel.
                startActivity(new Intent(activity, TipActivity.class).putExtra("objectid", selectedNoteId)
                        .putExtra("type", "0"));
                vshare.setVisibility(View.GONE);
                break;
            case R.id.send_btn:
                // Whitespace-only input shows the "say something" toast. Otherwise the trimmed
                // text is sent with the current note and reply ids.
                if (ObjectUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    showToast("说点什么吧");
                } else {
                    ((NearbyUserPresenter) presenter).sendComment(noteId,
                            commentEdit.getText().toString().trim(), replyId, replyUserId);
                }
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_qq:
                // The share picture is the first comma-separated image of the chosen post,
                // prefixed with the media host. For example, "a.jpg,b.jpg" shares a.jpg. A post
                // with no images shares an empty picture string.
                String pic = "";
                if (selectedNote != null && !ObjectUtils.isEmpty(selectedNote.getImage())) {
                    pic = "http://media.example/" + selectedNote.getImage().split(",")[0];
                }
                // Each share button passes its own first argument to ShareHelper.share (2 here, 0
                // and 1 below) and the same second argument 0, along with the post id, the current
                // user id, and the post's title and text.
                ShareHelper.share(2, 0, selectedNoteId, MyApplication.getCurrentUserId(),
                        selectedNote.getTitle(), selectedNote.getTxt(), pic, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                String pic1 = "";
                if (selectedNote != null && !ObjectUtils.isEmpty(selectedNote.getImage())) {
                    pic1 = "http://media.example/" + selectedNote.getImage().split(",")[0];
                }
                ShareHelper.share(0, 0, selectedNoteId, MyApplication.getCurrentUserId(),
                        selectedNote.getTitle(), selectedNote.getTxt(), pic1, shareListener);
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                String pic2 = "";
                if (selectedNote != null && !ObjectUtils.isEmpty(selectedNote.getImage())) {
                    pic2 = "http://media.example/" + selectedNote.getImage().split(",")[0];
                }
                ShareHelper.share(1, 0, selectedNoteId, MyApplication.getCurrentUserId(),
                        selectedNote.getTitle(), selectedNote.getTxt(), pic2, shareListener);
                vshare.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wires the hello dialog: the confirm button sends the typed text and the cancel button only
     * closes the dialog.
     */
    private void bindHelloDialog(CustomDialog dialog, View v) {
        EditText editText = v.findViewById(R.id.comment_edit);
        View btn = v.findViewById(R.id.bottom_btn);
        btn.setOnClickListener(view -> {
            sendHello(editText, dialog, view);
        });
        View cancelBtn = v.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(view -> {
            dismissDialog(dialog, view);
        });
    }

    /**
     * The message goes to the profile owner's user id. The dialog closes at once without waiting
     * for the reply, and the outcome appears later through onMessageResult.
     */
    private void sendHello(EditText editText, CustomDialog dialog, View view) {
        ((NearbyUserPresenter) presenter).sendMessage(userInfo.getObj().getUserid(), editText.getText().toString().trim());
        dialog.doDismiss();
    }

    /**
     * Closes the dialog without sending anything.
     */
    private static void dismissDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }

    /**
     * Wires the add-contact dialog in the same way as the hello dialog: the confirm button sends
     * the request and the cancel button closes the dialog.
     */
    private void bindAddBuddyDialog(CustomDialog dialog, View v) {
        EditText editText = v.findViewById(R.id.comment_edit);
        View btn = v.findViewById(R.id.bottom_btn);
        btn.setOnClickListener(view -> {
            sendAddBuddy(editText, dialog, view);
        });
        View cancelBtn = v.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(view -> {
            closeDialog(dialog, view);
        });

    }

    /**
     * Uses the same "appuser_" fallback as the chat button before calling addContact with the
     * trimmed message as the request reason. The result is reported through
     * handleAddContactResult.
     */
    private void sendAddBuddy(EditText editText, CustomDialog dialog, View view) {
        if (ObjectUtils.isEmpty(userInfo.getObj().getImusername())) {
            userInfo.getObj().setImusername("appuser_" + userInfo.getObj().getUserid());
        }
        contactViewModel.addContact(userInfo.getObj().getImusername(), editText.getText().toString().trim());
        dialog.doDismiss();
    }

    /**
     * Closes the add-contact dialog without sending a request.
     */
    private static void closeDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }

}
