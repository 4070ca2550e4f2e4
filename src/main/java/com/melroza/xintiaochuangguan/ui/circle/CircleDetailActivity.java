/*
 * Shows one circle post: its author, text, image banner or video, an optional shop card, and a
 * paged, two-level comment list that can be replied to. initListeners reads the post id from the
 * intent and asks CirclePresenter for the detail and the first comment page. The results come back
 * through the CircleView callbacks, which update the views and often start another fetch;
 * showDetail, for example, asks for the author's user info, which sets the follow button and the
 * followState sent by the next follow tap. The fields replyToCommentId and replyToUserId are
 * shared by both comment adapters and the send button: tapping a comment sets them, and every
 * reset clears the comment id and makes the author the target. A successful logout, observed from
 * SetYsViewModel, closes this screen and opens the login screen.
 */
package com.melroza.xintiaochuangguan.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.CommentBean;
import com.melroza.xintiaochuangguan.bean.DynamicDetailBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.ShopDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TipActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the CircleView for CirclePresenter. Every presenter call casts the base presenter
 * field, so createPresenter must return a CirclePresenter.
 */
public class CircleDetailActivity extends BaseActivity implements CircleView {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.r_view)
    LinearLayout rView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The share panel. btn_share shows it, and each share, tip or cancel action hides it again.
     */
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.share_cancel)
    TextView sharecancel;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.tv_fb_time)
    TextView tvFbTime;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.comment_btn)
    TextView commentBtn;
    @BindView(R.id.sex_img)
    ImageView sexImg;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.gsy_vv)
    StandardGSYVideoPlayer gsyVv;
    /**
     * The reply bar, which shows whom the next comment answers. It is visible only while a comment
     * or a reply is the chosen target.
     */
    @BindView(R.id.rv_replay)
    RelativeLayout rv_replay;
    @BindView(R.id.tv_tousername)
    TextView tvTousername;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.btn_guanzhu)
    TextView btnGuanzhu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_btn)
    LinearLayout infoBtn;
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_renjun)
    TextView tvRenjun;
    @BindView(R.id.v_shop)
    LinearLayout vShop;
    @BindView(R.id.tv_liulan)
    TextView tvLiulan;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.distance_txt)
    TextView distanceTxt;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.btn_tip)
    TextView btntip;
    @BindView(R.id.send_btn)
    TextView sendBtn;


    private CommentAdapter commentAdapter;
    /**
     * The post id, taken from the "id" intent extra. Every detail, comment, tip and delete request
     * uses it.
     */
    private String postId = "";
    /**
     * The value sent with the next follow tap. showUserInfo sets it to "1" when isattention is 0
     * or 2 and to "0" otherwise; it stays empty until the user info arrives.
     */
    private String followState = "";
    /**
     * The post author's id, set in showDetail. Opening the profile, following and the default
     * reply target all use it.
     */
    private String authorId = "";
    /**
     * The comment being answered. Each reset empties it and makes the author the reply target.
     */
    private String replyToCommentId = "";
    /**
     * The user the next comment is addressed to. It is set together with replyToCommentId.
     */
    private String replyToUserId = "";

    /**
     * Set only when the detail has a shop. Otherwise it keeps its last value, and the shop card is
     * hidden so it cannot be tapped.
     */
    private String companyId = "";//商户id
    /**
     * Only the value "2" shows the distance text in showDetail. When the extra is missing, this
     * field is null and the check there allows for that.
     */
    private String fromFragment = ""; //判断是从几个fragment 进入的
    /**
     * Created only for a video post and null otherwise; onBackPressed and onDestroy skip it when
     * it is null.
     */
    private OrientationUtils orientationUtils;

    // 0：隐藏距离，1：显示距离
    private Handler distanceHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Any other what value leaves the visibility unchanged.
            switch (message.what) {
                case 0:
                    CircleDetailActivity.this.distanceTxt.setVisibility(View.GONE);
                    break;
                case 1:
                    CircleDetailActivity.this.distanceTxt.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    /**
     * Delegates to buildPresenter, so the logout observer is registered at the moment the
     * presenter is made.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The backing list of top-level comments. initListeners creates it, and a refresh replaces it
     * with the result's own list, so later pages are appended to that list.
     */
    private List<CommentBean.ListBean> comments;
    /**
     * The last detail shown. It is null until the first showDetail, and the share cases check for
     * that before sharing.
     */
    DynamicDetailBean dynamicDetail;
    /**
     * The share outcome listener. It is created once in initListeners and passed to every
     * ShareHelper.share call; each outcome only shows a toast.
     */
    PlatformActionListener mPlaformActionListener;

    /**
     * The view model comes from ViewModelProvider with this activity as owner. Its logout LiveData
     * is observed with this activity as lifecycle owner, so handleLogoutResource runs only while
     * the screen is active, and the observer is removed on destroy.
     */
    public CirclePresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);

        //  激活订阅者
        viewModel.getLogoutResult().observe(this, this::handleLogoutResource);
        return new CirclePresenter(viewModel);
    }

    /**
     * On a successful logout this turns off auto login, posts the LOGOUT event, closes this
     * screen and opens LoginActivity. Error and loading results are left to dispatchResource.
     */
    private void handleLogoutResource(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                CircleDetailActivity.this.finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }


    /**
     * Routes a Resource by its status. SUCCESS calls onStart, then onSuccess with the data. ERROR
     * calls onStart, shows the message as a toast unless callback.enabled is true, then calls
     * onError with the code and message. LOADING calls only onNext with the data. A null resource,
     * or any other status, does nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }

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

    /**
     * The argument is ignored: the base is always set up with false. topView is then passed as the
     * title bar, with a primary-colour navigation bar and light status-bar font.
     */
    @Override
    public void initImmersionBar(boolean showStatusBar) {
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    /**
     * Wires the comment list and the pull gestures. The adapter starts with whatever list the
     * comments field holds, and each comment result hands it the current list again.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        commentAdapter = new CommentAdapter(R.layout.item_comment, comments);
        rvComment.setLayoutManager(new LinearLayoutManager(activity));
        rvComment.setAdapter(commentAdapter);

        // Tapping a top-level comment makes it the reply target.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> setReplyTarget(adapter, view, position));


        //上拉加载，下拉刷新
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
        refreshLayout.setOnRefreshListener(layout -> refresh(layout));

    }

    /**
     * Points the next comment at the tapped comment and its writer, shows the reply bar with the
     * writer's name, and empties the input. setChildReplyTarget in the nested adapter does the
     * same for replies.
     */
    private void setReplyTarget(BaseQuickAdapter adapter, View view, int position) {
        CommentBean.ListBean bean = (CommentBean.ListBean) adapter.getData().get(position);
        replyToCommentId = bean.getCommentid();
        rv_replay.setVisibility(View.VISIBLE);
        replyToUserId = bean.getUserid();
        tvTousername.setText(bean.getUsername());
        commentEdit.setText("");
    }

    /**
     * Pull-up asks for more with 1, and pull-down refreshes with 0. The layout argument is not
     * used; the gesture is finished through refreshLayout in showComments and showCommentsError.
     */
    private void loadMore(RefreshLayout layout) {
        ((CirclePresenter) presenter).getComments(postId, 1);
    }

    private void refresh(RefreshLayout layout) {
        ((CirclePresenter) presenter).getComments(postId, 0);
    }

    /**
     * isLoad greater than 0 appends a page; anything else replaces the list. The load path ends
     * with finishLoadMore(500), and the refresh path with finishRefresh(500), resetNoMoreData().
     */
    @Override
    public void showComments(CommentBean result, int isLoad) {
        // Load path: a non-empty page is appended to comments, and the whole list is handed back
        // to the adapter.
        if (isLoad > 0) {
            if (!ObjectUtils.isEmpty(result.getList())) {
                if (result.getList().size() > 0) {
                    rvComment.setVisibility(View.VISIBLE);
                    comments.addAll(result.getList());
                    commentAdapter.setNewInstance(comments);
                    commentAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    // An empty page keeps the items already loaded and marks the end of the list.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Refresh path: the list is replaced, and any no-more-data flag from an earlier load
            // is reset, so pull-up works again.
            if (!ObjectUtils.isEmpty(result.getList())) {
                if (result.getList().size() > 0) {
                    rvComment.setVisibility(View.VISIBLE);
                } else {
                    rvComment.setVisibility(View.GONE);
                }
                // Clearing first empties the old list object before the field switches to the
                // result's list. From here on, comments is that list, and the next load appends
                // into it.
                comments.clear();
                comments = result.getList();
                commentAdapter.setNewInstance(comments);
                commentAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty or missing result empties the list and hides the view, but it still
                // ends the refresh and resets the no-more-data flag.
                comments.clear();
                rvComment.setVisibility(View.GONE);
                commentAdapter.setNewInstance(comments);
                commentAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

        }

    }

    /**
     * The comments already shown stay. type greater than 0 finishes the load, as the load path
     * does; otherwise the refresh, as the refresh path does.
     */
    @Override
    public void showCommentsError(String error, int type) {
        showToast(error);
        if (type > 0) {
            // The error path waits 1000 ms before ending the gesture, compared with 500 ms on
            // success.
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Reads the extras and starts the first loads. comments is created before either request is
     * made.
     */
    @Override
    protected void initListeners() {

        comments = new ArrayList<>();
        // postId stays null if the extra is absent, and it is passed on unchanged.
        postId = getIntent().getStringExtra("id");
        fromFragment = getIntent().getStringExtra("curFragment");

        ((CirclePresenter) presenter).getDetail(postId);
        ((CirclePresenter) presenter).getComments(postId, 0);
        // The null check keeps a single listener, even if this method runs again.
        if (mPlaformActionListener == null) {
            mPlaformActionListener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    CircleDetailActivity.this.showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    CircleDetailActivity.this.showToast("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    CircleDetailActivity.this.showToast("分享取消");
                }
            };
        }
    }

    /**
     * The player is paused and resumed along with the screen, even for posts without a video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gsyVv.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gsyVv.onVideoResume();
    }

    /**
     * Releases every GSY player, drops the orientation listener when a video was set up, and posts
     * POST_DETAIL_CLOSED on the default EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.POST_DETAIL_CLOSED, ""));
    }

    /**
     * For a video post, when getScreenType returns 0, back clicks the player's fullscreen button
     * and the screen stays open; that button's listener from showDetail calls
     * startWindowFullscreen. Otherwise the player's callbacks are cleared and back proceeds. Posts
     * without a video go straight to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            int screenType = orientationUtils.getScreenType();
            if (screenType == 0) {
                gsyVv.getFullscreenButton().performClick();
                return;
            }
            gsyVv.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    /**
     * Left empty, so this screen's reload hook does nothing.
     */
    @Override
    protected void reload() {

    }


    /**
     * Fills the whole header from the detail, chooses between video and image banner, resets the
     * reply state and asks for the author's user info. It runs again after showSuccess and
     * showReportResult, so those also close the reply bar and empty the input.
     */
    @Override
    public void showDetail(DynamicDetailBean result) {
        dynamicDetail = result;
        // The nested obj holds the shop card. When it is empty the card is hidden and companyId is
        // left as it was.
        if (ObjectUtils.isEmpty(result.getObj().getObj())) {
            vShop.setVisibility(View.GONE);
        } else {
            vShop.setVisibility(View.VISIBLE);
            Glide.with(activity).load("http://media.example/" + result.getObj().getObj().getCompanylogo()).into(ivShop);
            tvShopName.setText(result.getObj().getObj().getCompanyname());
            // The score string must parse as a float, or parseFloat throws NumberFormatException.
            // The same string is shown as text beside the stars.
            niceRatingbar.setRating(Float.parseFloat(result.getObj().getObj().getScore()));
            tvPf.setText(result.getObj().getObj().getScore());
            tvDistance.setText(result.getObj().getObj().getDistance());
            // For perprice "50", for example, this shows 人均 ¥50/人.
            tvRenjun.setText("人均 ¥" + result.getObj().getObj().getPerprice() + "/人");
            companyId = result.getObj().getObj().getCompanyid();
        }


        // The banner is configured on every detail, even when the post has a video and the banner
        // is then hidden.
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
        List<BannerImage> items = new ArrayList<>();
        //视频播放 ，图片展示
        if (!ObjectUtils.isEmpty(result.getObj().getVideo())) {
            bannerView.setVisibility(View.GONE);
            gsyVv.setVisibility(View.VISIBLE);
            gsyVv.setUp("http://media.example/" + result.getObj().getVideo(), true, "");
            gsyVv.getTitleTextView().setVisibility(View.GONE);
            gsyVv.getBackButton().setVisibility(View.GONE);
            // OrientationUtils is created only here, and whether it exists is what onBackPressed
            // and onDestroy test.
            orientationUtils = new OrientationUtils(this, gsyVv);
            // The fullscreen button is rebound to open the window fullscreen. The player's back
            // button, hidden just above, is bound to onRetry, which runs this screen's
            // onBackPressed.
            gsyVv.getFullscreenButton().setOnClickListener(view -> onFullscreenClick(view));
            gsyVv.setIsTouchWiget(true);
            gsyVv.getBackButton().setOnClickListener(view -> onRetry(view));
            gsyVv.startPlayLogic();
        } else if (!ObjectUtils.isEmpty(result.getObj().getImage())) {
            bannerView.setVisibility(View.VISIBLE);
            gsyVv.setVisibility(View.GONE);
            // Comma-separated names become one page each: "a.jpg,b.jpg" gives two pages, each with
            // the media prefix. String.split drops trailing empty parts, so "a.jpg," gives only
            // one page.
            if (result.getObj().getImage().contains(",")) {
                String[] temp = result.getObj().getImage().split(",");
                for (int i = 0; i < temp.length; i++) {
                    BannerImage banner = new BannerImage();
                    banner.setUrl("http://media.example/" + temp[i]);
                    items.add(banner);
                }
            } else {
                // A single name without a comma becomes one page.
                BannerImage banner = new BannerImage();
                banner.setUrl("http://media.example/" + result.getObj().getImage());
                items.add(banner);
            }
        }
        // The banner is created with an empty list when the post has neither a video nor an image.
        bannerView.create(items);
        Glide.with(activity).load("http://media.example/" + result.getObj().getAvatar()).into(headImg);

        // The reply state goes back to its default: no comment id, and the author as the target.
        authorId = result.getObj().getUserid();
        rv_replay.setVisibility(View.GONE);
        replyToCommentId = "";
        replyToUserId = authorId;
        tvTousername.setText("");
        commentEdit.setText("");
        ((CirclePresenter) presenter).getUserInfo(authorId);
        tvTitle.setText(result.getObj().getTitle());
        tvContent.setText(result.getObj().getTxt());
        nameTxt.setText(result.getObj().getUsername());
        // getSex and getIsliked are compared by calling equals on the returned value, so both must
        // be non-null. Only "1" selects the boy icon, or the liked icon further down.
        if (result.getObj().getSex().equals("1")) {
            sexImg.setImageResource(R.mipmap.icon_boy);
        } else {
            sexImg.setImageResource(R.mipmap.icon_girl);
        }
        // The comment count is shown twice: in parentheses, for example "(12)", in tvCommentCount,
        // and plain in tvComment.
        tvCommentCount.setText("(" + result.getObj().getCommentnum() + ")");
        tvComment.setText(result.getObj().getCommentnum());
        tvLike.setText(result.getObj().getLikenum());
        tvLiulan.setText(result.getObj().getBrowsenum());
        tvFbTime.setText(result.getObj().getCtimeAbout());
        distanceTxt.setText(result.getObj().getDistance());
        // Distance is shown only when the screen was opened with curFragment "2". A null extra
        // hides it.
        if (fromFragment != null && fromFragment.equals("2")) {
            distanceTxt.setVisibility(View.VISIBLE);
        } else {
            distanceTxt.setVisibility(View.GONE);
        }
        tvLike.setText(result.getObj().getLikenum());
        if (result.getObj().getIsliked().equals("1")) {
            ivLike.setBackgroundResource(R.mipmap.icon_like_s);
        } else {
            ivLike.setBackgroundResource(R.mipmap.icon_like_);
        }
    }

    private void onFullscreenClick(View view) {
        gsyVv.startWindowFullscreen(activity, false, true);
    }

    /**
     * Bound to the player's back button in showDetail, so it goes through the same fullscreen
     * check as the system back button.
     */
    private void onRetry(View view) {
        onBackPressed();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    /**
     * isattention 0 or 2 shows 关注 and stores "1" as the next follow value. Any other value shows
     * 已关注 and stores "0"; isattention 1, for example, gives the followed label and "0".
     */
    @Override
    public void showUserInfo(UserInfoBean result) {
        if (result.getObj().getIsattention() == 0 || result.getObj().getIsattention() == 2) {
            btnGuanzhu.setText("关注");
            followState = "1";
        } else {
            btnGuanzhu.setText("已关注");
            followState = "0";
        }
    }

    /**
     * Reloads the detail, so counts and the like icon are read again and the reply state is reset.
     */
    @Override
    public void showSuccess(String result) {
        showToast(result);
        ((CirclePresenter) presenter).getDetail(postId);
    }

    /**
     * After a follow or unfollow, the detail is reloaded, and with it the follow button.
     */
    @Override
    public void showReportResult(String result) {
        showToast(result);
        ((CirclePresenter) presenter).getDetail(postId);
    }

    /**
     * After a comment is sent, the reply bar closes, the target goes back to the author, and the
     * first page is reloaded. That reload replaces the list and resets the no-more-data flag.
     */
    @Override
    public void showReplyResult(String result) {
        showToast(result);
        rv_replay.setVisibility(View.GONE);
        replyToCommentId = "";
        replyToUserId = authorId;
        tvTousername.setText("");
        commentEdit.setText("");
        ((CirclePresenter) presenter).getComments(postId, 0);
    }

    /**
     * Reloads from the first page, so any further pages that were loaded are dropped from the
     * list.
     */
    @Override
    public void showDeleteResult(String result) {
        showToast(result);
        ((CirclePresenter) presenter).getComments(postId, 0);
    }


    /**
     * One handler for all the listed views, switched on the view id against R.id constants.
     */
    @OnClick({2131362061, 2131362123, 2131363021, 2131363025, 2131363026, 2131363023, 2131362139, 2131363280,
            2131362611, 2131363018, 2131362231, 2131362540, 2131363481, 2131363279, 2131362977})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_tip:
                // Opens TipActivity with this post's id and type "0", then closes the share panel.
                startActivity(new Intent(activity, TipActivity.class).putExtra("objectid", postId).putExtra("type", "0"));
                vshare.setVisibility(View.GONE);
                break;
            // Sends the author and the followState stored by the last showUserInfo. If the user
            // info has not arrived yet, an empty value is sent.
            case R.id.btn_guanzhu:
                ((CirclePresenter) presenter).reportUser(authorId, followState);
                break;
            case R.id.share_wx_friend:
                // The share image is the first name before a comma: "a.jpg,b.jpg" gives a.jpg with
                // the media prefix. With no image, an empty URL is shared.
                String imgurl = "";
                if (dynamicDetail != null && !ObjectUtils.isEmpty(dynamicDetail.getObj().getImage())) {
                    imgurl = "http://media.example/" + dynamicDetail.getObj().getImage().split(",")[0];
                }

                if (dynamicDetail != null) {
                    // Nothing is shared until a detail has loaded, but the panel still closes
                    // either way.
                    ShareHelper.share(1, 0, dynamicDetail.getObj().getNoteid(), MyApplication.getCurrentUserId(), dynamicDetail.getObj().getTitle(), dynamicDetail.getObj().getTxt(), imgurl, mPlaformActionListener);
                }
                vshare.setVisibility(View.GONE);
                break;
            // Same as the case above, except for the first argument to ShareHelper.share.
            case R.id.share_wx:


                String imgurl1 = "";
                if (dynamicDetail != null && !ObjectUtils.isEmpty(dynamicDetail.getObj().getImage())) {
                    imgurl1 = "http://media.example/" + dynamicDetail.getObj().getImage().split(",")[0];
                }

                if (dynamicDetail != null) {
                    ShareHelper.share(0, 0, dynamicDetail.getObj().getNoteid(), MyApplication.getCurrentUserId(), dynamicDetail.getObj().getTitle(), dynamicDetail.getObj().getTxt(), imgurl1, mPlaformActionListener);
                }
                vshare.setVisibility(View.GONE);
                break;
            // Same as the other two share cases, except for the first argument to
            // ShareHelper.share.
            case R.id.share_qq:


                String imgurl2 = "";
                if (dynamicDetail != null && !ObjectUtils.isEmpty(dynamicDetail.getObj().getImage())) {
                    imgurl2 = "http://media.example/" + dynamicDetail.getObj().getImage().split(",")[0];
                }

                if (dynamicDetail != null) {
                    ShareHelper.share(2, 0, dynamicDetail.getObj().getNoteid(), MyApplication.getCurrentUserId(), dynamicDetail.getObj().getTitle(), dynamicDetail.getObj().getTxt(), imgurl2, mPlaformActionListener);
                }

                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            case R.id.send_btn:
                // The text is trimmed before both the empty check and the send, so input of only
                // spaces shows a toast. Otherwise the comment goes to the current reply target.
                if (ObjectUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    showToast("说点什么吧");
                } else {
                    ((CirclePresenter) presenter).sendComment(postId, commentEdit.getText().toString().trim(), replyToCommentId, replyToUserId);
                }
                break;
            case R.id.info_btn:
                // Opens the author's profile with authorId as user_id.
                startActivity(new Intent(activity, NearbyDetailActivity.class).putExtra("user_id", authorId));
                break;
            case R.id.v_shop:
                // Passes companyId, which showDetail set when the post has a shop.
                startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", companyId));
                break;
            case R.id.iv_like:
                ((CirclePresenter) presenter).deleteDynamic(postId);
                break;
            // All three close the reply bar, restore the default target and empty the input, then
            // make sure the bottom input bar is visible.
            case R.id.comment_btn:
            case R.id.tv_close:
            case R.id.rv_replay:
                rv_replay.setVisibility(View.GONE);
                replyToCommentId = "";
                replyToUserId = authorId;
                tvTousername.setText("");
                commentEdit.setText("");
                bottomView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Binds top-level comments and, inside each row, a nested list of replies with its own
     * CommentChildAdapter. As an inner class it writes the activity's reply fields and calls the
     * presenter directly.
     */
    public class CommentAdapter extends BaseQuickAdapter {


        /**
         * The number of replies shown while a comment is collapsed; the expand label counts the
         * rest.
         */
        private int childPreviewCount = 1;
        /**
         * The comments whose replies are expanded, one state per comment.
         */
        private final java.util.Set<CommentBean.ListBean> expandedComments = new java.util.HashSet<>();

        /**
         * Uses the given list as its data; the int is the item layout id.
         */
        public CommentAdapter(int yidong_comment, List<CommentBean.ListBean> comments) {
            super(yidong_comment, comments);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindComment(holder, (CommentBean.ListBean) item);
        }

        /**
         * Each bind shows all replies of an expanded comment, else at most childPreviewCount.
         */
        protected void bindComment(BaseViewHolder holder, CommentBean.ListBean item) {
            holder.setText(R.id.name_txt, item.getUsername());

            holder.setText(R.id.tv_time, item.getCtime());

            holder.setText(R.id.tv_comment, item.getContentxt());

            TextView tv_replay = (TextView) holder.getView(R.id.tv_replay);
            TextView tv_replayname = (TextView) holder.getView(R.id.tv_replayname);

            // Top-level rows hide the reply marker and target name with INVISIBLE, which keeps
            // their space in the layout. Reply rows in the child adapter show them.
            tv_replay.setVisibility(View.INVISIBLE);
            tv_replayname.setVisibility(View.INVISIBLE);

            // Only "1" shows the author tag, and equals needs a non-null value.
            if (item.getIswriter().equals("1")) {
                holder.getView(R.id.iswriter_txt).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iswriter_txt).setVisibility(View.GONE);
            }

            Glide.with(getContext()).load("http://media.example/" + item.getAvatar()).into((ImageView) holder.getView(R.id.head_img));
            ImageView iv_like = (ImageView) holder.getView(R.id.iv_like);
            TextView tv_like = (TextView) holder.getView(R.id.tv_like);

            tv_like.setText(item.getLikenum());

            //是否点赞，1：已点赞
            if (item.getIsliked().equals("1")) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_s);
            } else {
                iv_like.setBackgroundResource(R.mipmap.icon_like_);
            }
            // Calls deleteComment with this comment's id. The listener is set again on every bind,
            // so a recycled row acts on its current item.
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CirclePresenter) presenter).deleteComment(item.getCommentid());
                }
            });
            // Tapping the avatar opens that commenter's profile by user id.
            holder.getView(R.id.head_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailActivity.this.startActivity(new Intent(CircleDetailActivity.this.activity, NearbyDetailActivity.class).putExtra("user_id", item.getUserid()));
                }
            });

            // initialData is the list the child adapter holds, and the tvMore listener refills
            // this same object when toggling.
            List<CommentBean.ListBean.ChildlistBean> initialData = new ArrayList<>();
            RecyclerView childRv = holder.getView(R.id.child_rv);
            TextView tvMore = holder.getView(R.id.tv_more);

            // 先决定初始展示多少条，其它折叠
            if (item.getChildlist() != null && item.getChildlist().size() > childPreviewCount) {
                // Membership uses the bean's equals and hashCode, so a row rebound after scrolling
                // looks up the same state for the same bean.
                boolean expanded = expandedComments.contains(item);
                initialData.addAll(expanded ? item.getChildlist() : item.getChildlist().subList(0, childPreviewCount));
                tvMore.setVisibility(View.VISIBLE);
                if (!expanded) {
                    tvMore.setText("展开 " + (item.getChildlist().size() - childPreviewCount) + "条回复");
                } else {
                    tvMore.setText("收起 " + (item.getChildlist().size() - childPreviewCount) + "回复");
                }
            } else {
                tvMore.setVisibility(View.GONE);
                if (item.getChildlist() != null) {
                    initialData.addAll(item.getChildlist());
                }
            }

            // A new child adapter and layout manager are made on each bind. The reply rows use the
            // same item_comment layout as the top-level rows.
            CommentChildAdapter childAdapter = new CommentChildAdapter(R.layout.item_comment, initialData);
            childRv.setLayoutManager(new LinearLayoutManager(activity));
            childRv.setAdapter(childAdapter);
            // Tapping a reply makes that reply the target of the next comment.
            childAdapter.setOnItemClickListener((adapter, view, position) -> setChildReplyTarget(adapter, view, position));

            // 展开/收起交互
            tvMore.setOnClickListener(view -> {
                toggleChildren(initialData, item, childAdapter, tvMore, view);
            });

        }


        /**
         * Makes the tapped reply the target: its comment id and its writer, whose name is shown in
         * the reply bar, with the input emptied.
         */
        private void setChildReplyTarget(BaseQuickAdapter adapter, View view, int position) {
            CommentBean.ListBean.ChildlistBean bean = (CommentBean.ListBean.ChildlistBean) adapter.getData().get(position);
            replyToCommentId = bean.getCommentid();
            rv_replay.setVisibility(View.VISIBLE);
            replyToUserId = bean.getUserid();
            tvTousername.setText(bean.getUsername());
            commentEdit.setText("");
        }

        /**
         * Flips one comment between showing all its replies and showing the first
         * childPreviewCount. It refills the captured list and records the state in
         * expandedComments, so the next bind matches.
         */
        private void toggleChildren(List<CommentBean.ListBean.ChildlistBean> initialData,
                                    CommentBean.ListBean item, CommentChildAdapter adapter,
                                    TextView tvMore, View view) {
            // Only reachable while tvMore is visible, that is, when the comment has more replies
            // than the preview, so subList(0, childPreviewCount) stays in range.
            if (!expandedComments.contains(item)) {
                // 展开：显示全部
                initialData.clear();
                initialData.addAll(item.getChildlist());
                adapter.setNewData(initialData);
                adapter.notifyDataSetChanged();
                tvMore.setText("收起 " + (item.getChildlist().size() - childPreviewCount) + "回复");
                expandedComments.add(item);
            } else {
                // 收起：只显示前 N 条
                initialData.clear();
                initialData.addAll(item.getChildlist().subList(0, childPreviewCount));
                adapter.setNewData(initialData);
                adapter.notifyDataSetChanged();
                tvMore.setText("展开 " + (item.getChildlist().size() - childPreviewCount) + "条回复");
                expandedComments.remove(item);
            }
        }


    }


    /**
     * Binds the reply rows inside a comment. Each row shows the name it answers, the author tag,
     * the like count and the avatar.
     */
    public class CommentChildAdapter extends BaseQuickAdapter {
        public CommentChildAdapter(int item_comment_father, List<CommentBean.ListBean.ChildlistBean> childlistBeanList) {
            super(item_comment_father, childlistBeanList);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            bindChildItem(holder, (CommentBean.ListBean.ChildlistBean) item);
        }


        /**
         * Unlike top-level rows, reply rows always make the reply marker and the target's name
         * visible.
         */
        protected void bindChildItem(BaseViewHolder helper, CommentBean.ListBean.ChildlistBean item) {
            helper.setText(R.id.name_txt, item.getUsername());
            helper.setText(R.id.tv_comment, item.getContentxt());
            helper.setText(R.id.tv_time, item.getCtime());

            TextView tv_replay = helper.getView(R.id.tv_replay);
            TextView tv_replayname = helper.getView(R.id.tv_replayname);
            tv_replay.setVisibility(View.VISIBLE);
            tv_replayname.setVisibility(View.VISIBLE);
            tv_replayname.setText(item.getTousername());
            // Only "1" shows the author tag, and getIswriter must be non-null for equals.
            if (item.getIswriter().equals("1")) {
                helper.getView(R.id.iswriter_txt).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iswriter_txt).setVisibility(View.GONE);
            }
            ImageView iv_like = helper.getView(R.id.iv_like);
            TextView tv_like = helper.getView(R.id.tv_like);
            tv_like.setText(item.getLikenum());

            //是否点赞，1：已点赞
            if (item.getIsliked().equals("1")) {
                iv_like.setBackgroundResource(R.mipmap.icon_like_s);
            } else {
                iv_like.setBackgroundResource(R.mipmap.icon_like_);
            }
            // Calls deleteComment with this reply's id; showDeleteResult reloads the first page.
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CirclePresenter) presenter).deleteComment(item.getCommentid());
                }
            });
            Glide.with(getContext()).load("http://media.example/" + item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
            // Tapping the avatar opens the replier's profile by user id.
            helper.getView(R.id.head_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleDetailActivity.this.startActivity(new Intent(CircleDetailActivity.this.activity, NearbyDetailActivity.class).putExtra("user_id", item.getUserid()));
                }
            });

        }

    }
}
