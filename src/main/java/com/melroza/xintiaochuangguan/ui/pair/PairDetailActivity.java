/*
 * Shows another user's profile and posts for the "id" extra, which is read into pairId. The
 * getUserInfo reply lands in showUserInfo, which fills the banner, text fields, follow icon and
 * tag grid, then calls loadDynamics(pairId, 0). showDynamics replaces the post list when its code
 * is 0 or less and appends when the code is positive, which is what pull-up asks for. noteId,
 * commentId and replyUserId are shared state: row clicks, comment taps and row binding set them,
 * and the send button reads them for addComment. Every comment, relation or delete result reloads
 * data from the presenter instead of editing the list in place.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.TagAdapter;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   ：他人信息
 * </pre>
 */
public class PairDetailActivity extends BaseActivity<OtherUserView, OtherUserPresenter> implements OtherUserView {
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_more1)
    ImageView btnMore1;
    @BindView(R.id.btn_invitation)
    ImageView btnInvitation;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_huoyue)
    TextView tvHuoyue;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_qm)
    TextView tvQm;
    @BindView(R.id.xg_rv)
    RecyclerView xgRv;
    @BindView(R.id.dt_rv)
    RecyclerView dtRv;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.r_view)
    LinearLayout rView;
    /**
     * Holds the last profile from showUserInfo. It stays null until the first one arrives, which
     * the invitation button checks before reading it.
     */
    private UserInfoBean userInfo;
    /**
     * Must be the very list trendsAdapter shows, because row positions index into it; showDynamics
     * keeps the two in step with setNewInstance.
     */
    private List<DynamicBean.ListBean> trendsData;
    private TagAdapter tagAdapter;
    private List<String> tagNames;
    private TrendsAdapter trendsAdapter;
    /**
     * Stays empty until initListeners reads the "id" extra; every profile and post request uses
     * it.
     */
    private String pairId = "";
    /**
     * The post, comment and user that a sent comment targets. All three go to addComment as they
     * stand, and commentId stays empty unless a comment in a nested list was tapped.
     */
    private String noteId = "";
    private String commentId = "";
    private String replyUserId = "";

    private String pendingText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pair_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置全面屏
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initListeners() {
        pairId = getIntent().getStringExtra("id");
        // Starts the load chain: the profile reply triggers the first post load.
        presenter.getUserInfo(pairId);
        trendsData = new ArrayList<>();
        tagNames = new ArrayList<>();
        tagAdapter = new TagAdapter(R.layout.item_fl_tag1, tagNames);
        // Tags are laid out four to a row.
        xgRv.setLayoutManager(new GridLayoutManager(activity, 4));
        xgRv.setAdapter(tagAdapter);

        trendsAdapter = new TrendsAdapter(R.layout.item_concern1, trendsData);
        // Only these child ids raise onChildClick; any child view not listed here gets no
        // callback.
        trendsAdapter.addChildClickViewIds(R.id.share_btn, R.id.comments_btn, R.id.like_btn, R.id.content_view);

        dtRv.setLayoutManager(new LinearLayoutManager(activity));
        dtRv.setAdapter(trendsAdapter);

        // Pull-up appends and pull-down reloads everything. Both end in showDynamics or
        // showDynamicsError, which finish the matching animation.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        trendsAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
    }

    /**
     * position indexes trendsData, so trendsData must be the same list the adapter shows. Each tap
     * on a post's comments makes that post the comment target, also while the bottom box is open.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.comments_btn:
                if (!bottomView.isShown()) {
                    bottomView.setVisibility(View.VISIBLE);
                }
                // Targets the post itself: the post's id and author become the target, and any
                // comment picked earlier is dropped.
                noteId = trendsData.get(position).getNoteid();
                replyUserId = trendsData.get(position).getUserid();
                commentId = "";
                break;
            case R.id.content_view:
                // Opens the post in CircleDetailActivity under the same "id" extra key this screen
                // reads.
                startActivity(new Intent(activity, CircleDetailActivity.class).putExtra("id", trendsData.get(position).getNoteid()));
                break;
            case R.id.like_btn:
                presenter.deleteNote(trendsData.get(position).getNoteid());
                break;
        }
    }

    //下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh goes through the profile, because showUserInfo ends by reloading the posts with
        // code 0.
        presenter.getUserInfo(pairId);
    }

    //上拉加载
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Code 1 is positive, so showDynamics appends the result and showDynamicsError ends the
        // load-more animation.
        presenter.loadDynamics(pairId, 1);
    }

    @Override
    protected void reload() {

    }

    @Override
    public OtherUserPresenter createPresenter() {
        // The logout result is observed with this activity as lifecycle owner, so it is delivered
        // only while the activity is active and stops after destroy.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new OtherUserPresenter(viewModel);
    }

    private void handleLogoutResult(Resource<Boolean> resource) {
        // Only onSuccess is overridden. On success, auto-login is cleared, LOGOUT is posted on the
        // default EventBus, this screen closes and LoginActivity opens; startActivity still works
        // after finish() because the activity is not yet destroyed.
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));//消息实体类
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is ignored. onStart runs before onSuccess or onError. LOADING only calls
     * onNext.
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
            // The toast comes before onError, and only when callback.enabled is false.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        userInfo = bean;
        // The banner is configured again on every profile load, including each pull-down refresh,
        // before its new pages are created.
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

        // photolist is a comma-separated list of file names, each prefixed with the image host, so
        // "a.jpg,b.jpg" gives two pages. String.split drops trailing empty parts, so "a.jpg,"
        // gives one page. An empty photolist leaves the list empty, and the banner gets no pages.
        List<BannerImage> list = new ArrayList<>();
        if (!ObjectUtils.isEmpty(bean.getObj().getPhotolist())) {
            if (bean.getObj().getPhotolist().contains(",")) {
                String[] dates = bean.getObj().getPhotolist().split(",");
                for (int j = 0; j < dates.length; j++) {
                    list.add(new BannerImage("http://image.photo-cdn.example/" + dates[j]));
                }
            } else {
                list.add(new BannerImage("http://image.photo-cdn.example/" + bean.getObj().getPhotolist()));
            }

        }

        bannerView.create(list);
        tvName.setText(bean.getObj().getUsername());
        tvAge.setText(bean.getObj().getAge());
        tvJob.setText(bean.getObj().getJobs());
        tvHome.setText(bean.getObj().getHomeplace());
        tvQm.setText(bean.getObj().getSign());
        // Age and star are joined with a comma: age 25 and star S give "25,S".
        tvAge1.setText(bean.getObj().getAge() + "," + bean.getObj().getStar());
        // isattention 0 or 2 shows icon_pair_like1, and any other value, such as 1, shows
        // icon_pair_like. onViewClicked uses the same test, sending "1" in the first case and "0"
        // otherwise, so the icon and the request agree.
        if (userInfo.getObj().getIsattention() != 0 && userInfo.getObj().getIsattention() != 2) {
            btnInvitation.setBackgroundResource(R.mipmap.icon_pair_like);
        } else {
            btnInvitation.setBackgroundResource(R.mipmap.icon_pair_like1);
        }
        // Only sex 0 gets the girl icon; every other value gets the boy icon.
        if (bean.getObj().getSex() == 0) {
            ivSex.setBackgroundResource(R.mipmap.icon_girl3);
        } else {
            ivSex.setBackgroundResource(R.mipmap.icon_boy3);
        }
        // An empty tag string hides the grid and leaves the previous tagNames untouched.
        if (ObjectUtils.isEmpty(bean.getObj().getCharactertagStr())) {
            xgRv.setVisibility(View.GONE);
        } else {
            xgRv.setVisibility(View.VISIBLE);
            // 重新加载时先清空旧标签，避免重复
            tagNames.clear();
            // Tags are comma-separated like the photos: "a,b,c" gives three cells, and a string
            // without a comma is a single tag.
            if (bean.getObj().getCharactertagStr().contains(",")) {
                String[] dates = bean.getObj().getCharactertagStr().split(",");
                for (int j = 0; j < dates.length; j++) {
                    tagNames.add(dates[j]);
                }
            } else {
                tagNames.add(bean.getObj().getCharactertagStr());
            }
            // tagNames is the list the adapter was built with, so this re-sets the same object and
            // then redraws.
            tagAdapter.setNewInstance(tagNames);
            tagAdapter.notifyDataSetChanged();
        }
        // Posts load only after the profile is shown; code 0 tells showDynamics to replace the
        // list.
        presenter.loadDynamics(pairId, 0);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDynamicsError(String msg, int code) {
        showToast(msg);
        // A positive code marks a load-more request and anything else a refresh; the matching
        // animation ends after 1000 ms.
        if (code > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showDynamics(DynamicBean data, int code) {
        if (code > 0) {
            // Append path: new posts are added to trendsData, which stays the adapter's list. A
            // null or empty page ends loading and marks that there is no more data, so pull-up
            // stops until a refresh resets it.
            if (!ObjectUtils.isEmpty(data.getList())) {
                if (data.getList().size() > 0) {
                    trendsData.addAll(data.getList());
                    trendsAdapter.setNewInstance(trendsData);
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
            // Refresh path: the old list is emptied, then trendsData is pointed at the response's
            // list and handed to the adapter, so onChildClick positions match the screen.
            // resetNoMoreData lets pull-up load again after it was stopped.
            if (!ObjectUtils.isEmpty(data.getList())) {
                trendsData.clear();
                trendsData = data.getList();
                trendsAdapter.setNewInstance(trendsData);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty refresh clears the list rather than keeping stale posts.
                trendsData.clear();
                trendsAdapter.setNewInstance(trendsData);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    public class TrendsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {

        public TrendsAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DynamicBean.ListBean o) {
            convertTrend(baseViewHolder, o);
        }

        protected void convertTrend(BaseViewHolder holder, DynamicBean.ListBean item) {
            // A post with a video shows the player and hides the banner; otherwise a post with
            // images shows the banner. The video wins when both are set.
            StandardGSYVideoPlayer player = holder.getView(R.id.gsy_vv);
            GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            BannerViewPager bannerView = holder.getView(R.id.banner_view);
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

            List<BannerImage> list = new ArrayList<>();
            if (!ObjectUtils.isEmpty(item.getVideo())) {
                player.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.GONE);
                // The thumbnail is a new ImageView loaded from the post's image field, so a video
                // post's image serves as its cover rather than as banner pages.
                ImageView imageView = new ImageView(activity);
                Glide.with(getContext())
                        .load("http://image.photo-cdn.example/" + item.getImage())
                        .into(imageView);
                //屏幕旋转
                gsyVideoOptionBuilder.setIsTouchWiget(false).setThumbImageView(imageView).setUrl("http://image.photo-cdn.example/" + item.getVideo())
                        .setCacheWithPlay(false).setRotateViewAuto(true).setLockLand(true).setPlayTag(item.getVideo())
                        .setShowFullAnimation(true).setNeedLockFull(true).setPlayPosition(holder.getAbsoluteAdapterPosition()).build(player);

                //隐藏标题
                player.getTitleTextView().setVisibility(View.GONE);
                //设置返回键
                player.getBackButton().setVisibility(View.GONE);
            } else if (!ObjectUtils.isEmpty(item.getImage())) {
                player.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                // Images use the same comma-separated form as the profile photos, giving one
                // banner page per file name.
                if (item.getImage().contains(",")) {
                    String[] dates = item.getImage().split(",");
                    for (int j = 0; j < dates.length; j++) {
                        list.add(new BannerImage("http://image.photo-cdn.example/" + dates[j]));
                    }
                } else {
                    list.add(new BannerImage("http://image.photo-cdn.example/" + item.getImage()));
                }
                bannerView.create(list);
            }

            holder.getView(R.id.mini_ll_bnt).setVisibility(View.GONE);
            holder.setText(R.id.tv_content, item.getTxt());
            holder.setText(R.id.name_txt, item.getUsername());
            holder.setText(R.id.tv_distance, item.getDistance());
            holder.setText(R.id.time_txt, item.getCtime());
            // The comments button itself carries the comment count as its text.
            holder.setText(R.id.comments_btn, item.getCommentnum());
            holder.setText(R.id.like_count_txt, item.getLikenum());
            Glide.with(getContext())
                    .load("http://image.photo-cdn.example/" + item.getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));
            // Binding a row that has comments also sets noteId and replyUserId to that post. Until
            // a comments button is tapped, the send target therefore follows the last such row
            // bound. Each bind builds a new CommentAdapter for the row's nested list.
            if (item.getSonlist().size() > 0) {
                holder.setGone(R.id.v_comment, false);
                noteId = item.getNoteid();
                replyUserId = item.getUserid();
                CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_comment, item.getSonlist());
                RecyclerView recyclerView = holder.getView(R.id.rv_comment);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(commentAdapter);
                // The post is captured so that a tap can look up the tapped comment in that post's
                // own list.
                commentAdapter.setOnItemClickListener((adapter1, view, position1) -> onCommentClick(item, adapter1, view, position1));
            } else {
                holder.setGone(R.id.v_comment, true);
            }
            // Only the exact string "1" counts as liked; every other value shows the empty icon.
            if (item.getIsliked().equals("1")) {
                holder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_s);
            } else {
                holder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_);
            }
        }

        /**
         * This is the only place commentId takes a comment's id. Once any comment is tapped, sends
         * carry that id until a comment is posted or a post's comment box is opened.
         */
        private void onCommentClick(DynamicBean.ListBean item, BaseQuickAdapter adapter, View view, int position) {
            // position indexes item's sonlist, the same list this row's CommentAdapter was built
            // from.
            commentId = item.getSonlist().get(position).getCommentid();
            if (!bottomView.isShown()) {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class CommentAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean, BaseViewHolder> {

        public CommentAdapter(int layoutResId, List<DynamicBean.ListBean.SonlistBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DynamicBean.ListBean.SonlistBean o) {
            convertComment(baseViewHolder, o);
        }

        protected void convertComment(BaseViewHolder holder, DynamicBean.ListBean.SonlistBean item) {
            holder.setText(R.id.name_txt, item.getUsername());
            holder.setText(R.id.tv_comment, item.getContentxt());
            holder.setText(R.id.tv_time, item.getCtime());
            Glide.with(getContext())
                    .load("http://image.photo-cdn.example/" + item.getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));

            // Each bind builds a fresh adapter over the comment's childlist and reuses the
            // item_comment layout for the replies.
            RecyclerView recyclerView = holder.getView(R.id.child_rv);
            CommentChildAdapter commentAdapter = new CommentChildAdapter(R.layout.item_comment, item.getChildlist());
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(commentAdapter);
        }

    }

    public class CommentChildAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean.ChildlistBean, BaseViewHolder> {


        public CommentChildAdapter(int layoutResId, List<DynamicBean.ListBean.SonlistBean.ChildlistBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DynamicBean.ListBean.SonlistBean.ChildlistBean o) {
            convertChildComment(baseViewHolder, o);
        }

        protected void convertChildComment(BaseViewHolder holder, DynamicBean.ListBean.SonlistBean.ChildlistBean item) {
            // Replies show only name, text, time and avatar; they get no nested list of their own
            // and no click listener.
            holder.setText(R.id.name_txt, item.getUsername());
            holder.setText(R.id.tv_comment, item.getContentxt());
            holder.setText(R.id.tv_time, item.getCtime());
            Glide.with(getContext())
                    .load("http://image.photo-cdn.example/" + item.getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));
        }
    }

    @Override
    public void showCommentResult(String msg) {
        showToast(msg);
        // After a comment posts, commentId is cleared so the next send targets the post. The posts
        // reload with code 0 to show the new comment and count.
        commentId = "";
        presenter.loadDynamics(pairId, 0);
    }

    @Override
    public void showRelationResult(String msg) {
        showToast(msg);
        // Refetching the profile updates isattention and the invitation icon, and through
        // showUserInfo it also reloads the posts.
        presenter.getUserInfo(pairId);
    }

    @Override
    public void showDeleteResult(String msg) {
        showToast(msg);
        // Reloads the posts with code 0 so the list matches the server after the delete.
        presenter.loadDynamics(pairId, 0);
    }

    @OnClick({2131362080, 2131362071, 2131362085})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                finish();
                break;
            case R.id.send_btn:
                // The text is trimmed before the check, so whitespace-only input shows the hint
                // toast and is not sent.
                if (ObjectUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    showToast("说点什么吧");
                } else {
                    presenter.addComment(noteId, commentEdit.getText().toString().trim(), commentId, replyUserId);
                }
                break;
            case R.id.btn_invitation:
                // Ignored until showUserInfo has stored a profile, since the follow state comes
                // from it.
                if (userInfo == null) {
                    break;
                }
                // This is the same test as the icon in showUserInfo: 0 or 2 sends "1", and
                // anything else sends "0".
                if (userInfo.getObj().getIsattention() != 0 && userInfo.getObj().getIsattention() != 2) {
                    presenter.updateRelation(pairId, "0");
                } else {
                    presenter.updateRelation(pairId, "1");
                }
                break;
        }
    }
}
