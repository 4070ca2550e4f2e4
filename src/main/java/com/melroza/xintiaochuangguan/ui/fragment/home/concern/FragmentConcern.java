/*
 * Shows a pull-to-refresh list of posts, each with a video or an image banner, text, up to two
 * comment previews, a like state and an optional shop card, above a header of recommended users
 * with follow buttons. initViews builds the adapter and header, then asks ConcernPresenter for
 * page 0 of posts and for the user list. The presenter answers through the ConcernView callbacks:
 * showDynamics fills dynamicList, showNearbyUsers fills userInfo, and like, comment and follow
 * results trigger reloads or local updates. Click handlers store the target post and user in
 * fields that later presenter calls read. A single GSYVideoManager playback is paused or released
 * on scroll and hide, and EventBus messages cause reloads.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.concern;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives EventBus messages through onMessage. The same presenter instance, cast to
 * ConcernPresenter, serves every request in the class.
 */
@EventBusRegister
public class FragmentConcern extends BaseFragment implements ConcernView {


    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.r_view)
    LinearLayout rView;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.send_btn)
    TextView sendBtn;

    /**
     * Inflated once in initViews and reused by updateRecommendHeader, which fills its three
     * recommendation slots in place.
     */
    private View headerView;
    /**
     * Never reassigned in this class, so every loadDynamics and loadNearbyUsers call sends the
     * empty string. Only the final argument (0 to refresh, 1 to load more) tells the requests
     * apart.
     */
    private String lastId="";
    /**
     * Filled from MyApplication.getLat() in initViews and passed as the first argument of every
     * list request.
     */
    private String userId = "";
    /**
     * Filled from MyApplication.getLng() in initViews and passed as the second argument of every
     * list request.
     */
    private String token = "";
    private String searchKey = "";
    /**
     * Post id targeted by sendComment. It is set when a post's comments_btn is tapped and stays
     * empty until then.
     */
    private String noteId="";
    /**
     * Never reassigned here, so every comment is sent with an empty parentId.
     */
    private String parentId="";
    /**
     * Shared by two flows. comments_btn sets it to the post author for sendComment, and each
     * header follow button sets it to that recommended user, which showFollowResult then looks up.
     * A follow tap therefore changes the reply target of a pending comment.
     */
    private String replyUserId="";

    /**
     * Backing list of trendsAdapter. showDynamics appends to it on paging and replaces the
     * reference with the server's list on refresh, handing the new list to the adapter each time.
     */
    private List<DynamicBean.ListBean> dynamicList;

    private TrendsAdapter trendsAdapter;

    /**
     * Last recommended-user response. It stays null until showNearbyUsers runs, and
     * showFollowResult edits its entries in place.
     */
    private UserInfoListBean userInfo;



    /**
     * The base class calls this to obtain its presenter, which also wires up the logout observer
     * as a side effect.
     */
    @Override
    public BasePresenter createPresenter() {
        return createConcernPresenter();
    }

    /**
     * Scopes SetYsViewModel to this fragment and observes its logout result with the fragment as
     * lifecycle owner, so callbacks stop when the fragment is destroyed. The same view model is
     * handed to the presenter, so a logout the presenter triggers reaches handleLogout.
     */
    public ConcernPresenter createConcernPresenter(){
        SetYsViewModel mYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        mYsViewModel.getLogoutResult().observe(FragmentConcern.this, result -> handleLogout(result));
        return new ConcernPresenter(mYsViewModel);
    }

    /**
     * Only the success branch is overridden. On success it turns off auto login, broadcasts
     * GrayColors.LOGOUT, closes the hosting activity and opens LoginActivity.
     */
    private void handleLogout(Resource<Boolean> result) {
        dispatchResult(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Pauses shared playback when the fragment becomes invisible. A play position of 0 or more
     * means some item has registered a video with the manager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                GSYVideoManager.instance().pause();
            }
        }
    }
    /**
     * Same pause rule as setUserVisibleHint, applied when the fragment is hidden rather than
     * swapped out.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                GSYVideoManager.instance().pause();
            }
        }
    }

    /**
     * Maps a Resource onto callback calls. A null result is ignored. SUCCESS calls onStart then
     * onSuccess. ERROR calls onStart, shows a toast only when callback.enabled is false, then
     * calls onError with code and message. LOADING calls only onNext with any partial data. Any
     * other status does nothing.
     */
    public  <T> void dispatchResult(Resource<T> result, ResultCallback<T> callback) {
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


    /**
     * Reads the stored values, builds the list, header and listeners, then issues the first post
     * request. The recommended-user request is issued last through refreshData.
     */
    @Override
    protected void initViews() {

        // Both branches leave userId equal to getLat(), with an empty value staying empty. The
        // same holds for token and getLng() below.
        if (MyApplication.getLat().equals("")) {
            userId = "";
        } else {
            userId = MyApplication.getLat();
        }

        if (MyApplication.getLng().equals("")) {
            token = "";
        } else {
            token = MyApplication.getLng();
        }

        // The adapter is handed this exact list, so later in-place changes such as addAll show up
        // once notifyDataSetChanged runs.
        dynamicList = new ArrayList<>();
        trendsAdapter = new TrendsAdapter(R.layout.item_concern, dynamicList);
        // Only views registered here reach onChildClick through the item-child listener.
        trendsAdapter.addChildClickViewIds(R.id.share_btn, R.id.comments_btn, R.id.like_btn,R.id.content_view,R.id.banner_view,R.id.head_img);
        // 首先setLayoutManager
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        listRv.setLayoutManager(layoutManager);

        // Passing listRv as parent with attachToRoot false lets the header get layout params from
        // the RecyclerView without being attached twice.
        headerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.item_concernlist_header, listRv, false);

        // The header takes adapter position 0, so post n sits at adapter position n + 1.
        // TrendsAdapter.convert subtracts 1 for that reason.
        trendsAdapter.addHeaderView(headerView);
        listRv.setAdapter(trendsAdapter);

        // Load more requests the next page with flag 1, which showDynamics appends.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 2000 ms, then reloads posts and recommended users and closes the refresh
                // indicator without waiting for either response. showDynamics later calls
                // finishRefresh again on its own.
                FragmentConcern.this.refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);
                        refreshData();
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }

        });


        ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);

        trendsAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));

        //recyclerview滑动监听
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Nothing beyond the default handling happens on state changes. All playback logic
            // runs in onScrolled.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Recomputed on every scroll event from the layout manager and compared with the
            // playing position.
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // Any scroll pauses the active video, even one still on screen. A release happens
                // only for a video started by TrendsAdapter, outside the visible range and not
                // full screen. Example: playing position 5 with visible range 0 to 3 releases all
                // videos and rebinds item 5, so it shows its thumbnail again.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    GSYVideoManager.instance().pause();
                    if (GSYVideoManager.instance().getPlayTag().equals(TrendsAdapter.class.getSimpleName())) {
                        if ((position < firstVisible || position > lastVisible)) {
                            // Full-screen playback is kept alive even when its list row has
                            // scrolled away.
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                //释放掉视频
                                GSYVideoManager.releaseAllVideos();
                                //刷新播放状态
                                trendsAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            }
        });

        // Loads the recommended-user header after the list is set up, because showNearbyUsers
        // writes into headerView.
        refreshData();

    }


    /**
     * Created in initViews before the adapter is set and read by the scroll listener for the
     * visible range.
     */
    private LinearLayoutManager layoutManager;


    /**
     * The refreshLayout argument is unused. Completion of the load-more state is left to
     * showDynamics or showListError.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 1);

    }


    /**
     * position indexes dynamicList directly. Each case reads the post at that index at click time.
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Opens the bottom comment bar and records the target post and author for the next
            // send. Tapping the button again only updates the targets.
            case R.id.comments_btn:
                if(!bottomView.isShown()){
                    bottomView.setVisibility(View.VISIBLE);
                }
                noteId = dynamicList.get(position).getNoteid();
                replyUserId = dynamicList.get(position).getUserid();
                break;
            // Tapping the text area or the image banner opens the post detail with curFragment
            // "0". The banner also has its own page-click listener in convert.
            case R.id.content_view:
            case R.id.banner_view:
                startActivity(new Intent(context, CircleDetailActivity.class)
                        .putExtra("id",
                                dynamicList.get(position).getNoteid()).putExtra("curFragment","0"));
                break;
            // The like result returns through showLikeResult, which reloads page 0 instead of
            // updating this row.
            case R.id.like_btn:
                ((ConcernPresenter) presenter).likeNote(dynamicList.get(position).getNoteid());
                break;
            case R.id.head_img:
                startActivity(new Intent(context, NearbyDetailActivity.class)
                        .putExtra("user_id", dynamicList.get(position).getUserid()));
                break;
            default:
                break;
        }
    }

    /**
     * pg tells which indicator to close. A value above 0 was a load-more request and 0 was a
     * refresh, each closed after a 1000 ms delay.
     */
    @Override
    public void showListError(String message, int pg) {
        showToast(message);
        if(pg>0){

            refreshLayout.finishLoadMore(1000);
        }else{

            refreshLayout.finishRefresh(1000);
        }
    }



    @Override
    public void showError(String message) {
        showToast(message);
    }


    /**
     * After a comment succeeds, page 0 is reloaded so the counts and previews come from the
     * server. The comment bar and its text are left as they are.
     */
    @Override
    public void showCommentResult(String message) {
        showToast(message);
        ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);
    }


    /**
     * pg above 0 appends a page and pg 0 replaces the list. Example: 20 posts plus a page of 10
     * gives 30. An empty or missing page marks the footer as having no more data.
     */
    @Override
    public void showDynamics(DynamicBean beans, int pg) {

        if (pg > 0) {
            if (!ObjectUtils.isEmpty(beans.getList())) {
                if (beans.getList().size() > 0) {
                    dynamicList.addAll(beans.getList());
                    // The adapter gets the same list again so it stays the one dynamicList refers
                    // to.
                    trendsAdapter.setNewInstance(dynamicList);
                    trendsAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    // Closing the load-more state and then marking no more data stops further
                    // load-more requests until resetNoMoreData runs on the next refresh.
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {

            // A refresh replaces the reference with the server's list. The old list is cleared
            // first because the adapter still holds it.
            if (!ObjectUtils.isEmpty(beans.getList())) {
                dynamicList.clear();
                dynamicList = beans.getList();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // Re-enables load more after an earlier page reported no more data.
                refreshLayout.resetNoMoreData();
            }else{
                // An empty refresh clears the current list, so the feed shows only the header.
                dynamicList.clear();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

        }

    }



    /**
     * The message is not shown. Page 0 is reloaded so the like icon and count reflect the server.
     */
    @Override
    public void showLikeResult(String message) {

        ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);
    }


    /**
     * Hides the comment bar. The stored noteId and replyUserId stay in place for the next time it
     * opens.
     */
    @OnClick(R.id.tv_close)
    public void onCloseClicked() {
        if(bottomView.isShown()){
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the trimmed text for the post and author recorded by the last comments_btn tap.
     * Whitespace-only input is rejected with a toast instead.
     */
    @OnClick(R.id.send_btn)
    public void onViewClicked() {
        if (ObjectUtils.isEmpty(commentEdit.getText().toString().trim())) {
            showToast("说点什么吧");
        } else {
            ((ConcernPresenter) presenter).sendComment(noteId, commentEdit.getText().toString().trim(), parentId, replyUserId);
        }
    }


    /**
     * Requests recommended users with the same arguments as the post list. The answer arrives in
     * showNearbyUsers.
     */
    private void refreshData(){
        ((ConcernPresenter) presenter).loadNearbyUsers(userId, token, searchKey, lastId, 0);
    }

    /**
     * Stores the response before updateRecommendHeader reads it, so the header's click listeners
     * see this latest list.
     */
    @Override
    public void showNearbyUsers(UserInfoListBean beans, int pg) {
        userInfo = beans;
        updateRecommendHeader();
    }




    /**
     * Flips the follow state locally for the user in replyUserId instead of reloading, then
     * redraws the header. Example: an isattention of 2 becomes 1, and 1 becomes 0.
     */
    @Override
    public void showFollowResult(String message) {
        showToast(message);
        if(!ObjectUtils.isEmpty(userInfo.getList())){
            for(UserInfoListBean.ListBean bean:userInfo.getList()){
                // Every entry with a matching id is flipped, not just the first.
                if(bean.getUserid().equals(replyUserId)){

                    if(bean.getIsattention()==0||bean.getIsattention()==2){
                        bean.setIsattention(1);
                    }else{
                        bean.setIsattention(0);
                    }
                }
            }
            updateRecommendHeader();
        }
    }

    /**
     * Needs more than two users and fills exactly the first three slots. With five users, slots 0
     * to 2 are filled and the rest ignored. With one or two, the section is hidden. With an empty
     * or missing list, nothing changes and the header keeps its previous state.
     */
    private void updateRecommendHeader() {

        //更新推荐用户View
        if(!ObjectUtils.isEmpty(userInfo.getList())) {
            if(userInfo.getList().size()>2) {
                headerView.findViewById(R.id.tv_interest).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.lv_enjoyman).setVisibility(View.VISIBLE);

                // Each slot reads the entry at a fixed index. Its listeners look the entry up
                // again at click time, so they see states flipped by showFollowResult.
                UserInfoListBean.ListBean bean = userInfo.getList().get(0);
                RoundedImageView head_img = (RoundedImageView) headerView.findViewById(R.id.iv_avatar0);
                Glide.with(getContext()).load("" + bean.getAvatar()).into(head_img);
                head_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, NearbyDetailActivity.class)
                                .putExtra("user_id", userInfo.getList().get(0).getUserid()));
                    }
                });
                ((TextView) headerView.findViewById(R.id.tv_username0)).setText(bean.getUsername());
                ((TextView) headerView.findViewById(R.id.tv_sign0)).setText(bean.getSign());

                TextView btn_gz= headerView.findViewById(R.id.btn_guanzhu0);
                // isattention 0 or 2 selects the first label and any other value the second. The
                // same test decides whether a tap sends "1" or "0" to followUser.
                if(bean.getIsattention()==0||bean.getIsattention()==2){
                    btn_gz.setText("关注");
                }else{
                    btn_gz.setText("已关注");
                }
                btn_gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recording the user here lets showFollowResult find which entry to flip
                        // when the answer comes back.
                        replyUserId = userInfo.getList().get(0).getUserid();
                        if(userInfo.getList().get(0).getIsattention()==0||userInfo.getList().get(0).getIsattention()==2){
                            ((ConcernPresenter) presenter).followUser(replyUserId, "1");
                        }else{
                            ((ConcernPresenter) presenter).followUser(replyUserId, "0");
                        }
                    }
                });





                // Second slot, wired the same way as the first but reading index 1.
                bean = userInfo.getList().get(1);
                RoundedImageView head_img2 = ((RoundedImageView) headerView.findViewById(R.id.iv_avatar1));
                Glide.with(getContext()).load("" + bean.getAvatar()).into(head_img2);
                head_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, NearbyDetailActivity.class)
                                .putExtra("user_id", userInfo.getList().get(1).getUserid()));
                    }
                });
                ((TextView) headerView.findViewById(R.id.tv_username1)).setText(bean.getUsername());
                ((TextView) headerView.findViewById(R.id.tv_sign1)).setText(bean.getSign());
                btn_gz= headerView.findViewById(R.id.btn_guanzhu1);
                if(bean.getIsattention()==0||bean.getIsattention()==2){
                    btn_gz.setText("关注");
                }else{
                    btn_gz.setText("已关注");
                }
                btn_gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyUserId = userInfo.getList().get(1).getUserid();
                        if(userInfo.getList().get(1).getIsattention()==0||userInfo.getList().get(1).getIsattention()==2){
                            ((ConcernPresenter) presenter).followUser(replyUserId, "1");
                        }else{
                            ((ConcernPresenter) presenter).followUser(replyUserId, "0");
                        }
                    }
                });

                // Third slot, reading index 2. The size check above guarantees this index exists.
                bean = userInfo.getList().get(2);
                RoundedImageView head_img3 = ((RoundedImageView) headerView.findViewById(R.id.iv_avatar2));
                Glide.with(getContext()).load("" + bean.getAvatar()).into(head_img3);
                head_img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, NearbyDetailActivity.class)
                                .putExtra("user_id", userInfo.getList().get(2).getUserid()));
                    }
                });
                ((TextView) headerView.findViewById(R.id.tv_username2)).setText(bean.getUsername());
                ((TextView) headerView.findViewById(R.id.tv_sign2)).setText(bean.getSign());
                btn_gz= headerView.findViewById(R.id.btn_guanzhu2);
                if(bean.getIsattention()==0||bean.getIsattention()==2){
                    btn_gz.setText("关注");
                }else{
                    btn_gz.setText("已关注");
                }
                btn_gz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyUserId = userInfo.getList().get(2).getUserid();
                        if(userInfo.getList().get(2).getIsattention()==0||userInfo.getList().get(2).getIsattention()==2){
                            ((ConcernPresenter) presenter).followUser(replyUserId, "1");
                        }else{
                            ((ConcernPresenter) presenter).followUser(replyUserId, "0");
                        }
                    }
                });

            }else {
                // With fewer than three users, both the title and the row are hidden.
                headerView.findViewById(R.id.tv_interest).setVisibility(View.GONE);
                headerView.findViewById(R.id.lv_enjoyman).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. Codes not listed
     * here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase messageEventBase) {
        // FOLLOWED_FEED_CHANGED and POST_DETAIL_CLOSED both reload page 0 of posts. The
        // recommended users are left as they are.
        if (messageEventBase.code == GrayColors.FOLLOWED_FEED_CHANGED) {
            ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);
        }
        else if (messageEventBase.code == GrayColors.POST_DETAIL_CLOSED) {
            ((ConcernPresenter) presenter).loadDynamics(userId, token, searchKey, lastId, 0);
        }else if (messageEventBase.code == GrayColors.BACK_PRESSED) {
            // BACK_PRESSED only closes the comment bar when it is open.
            if(bottomView.isShown()){
                bottomView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connern;
    }



    /**
     * Binds each post row. Items arrive as Object and are cast to DynamicBean.ListBean. A video
     * takes precedence over images, and the image field may hold several comma-separated URLs.
     */
    public class TrendsAdapter extends BaseQuickAdapter {
        public TrendsAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DynamicBean.ListBean bean = (DynamicBean.ListBean) item;
            // Subtracting 1 skips the header row, giving the post's index in the data. This index
            // becomes the video play position and each banner image's position.
            int position = helper.getAbsoluteAdapterPosition()-1;
            StandardGSYVideoPlayer gsy_vv = (StandardGSYVideoPlayer) helper.getView(R.id.gsy_vv);
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            BannerViewPager bannerViewPager = (BannerViewPager) helper.getView(R.id.banner_view);
                    // The banner is fully reconfigured on every bind, since recycled holders carry
                    // settings from earlier posts. Auto play is off.
                    bannerViewPager.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                    .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F))
                    .setAdapter(new SlideBannerAdapter())
                    .setIndicatorStyle(2).setIndicatorSlideMode(2).setIndicatorGravity(0).setIndicatorStyle(4)
                    .setPageStyle(0).setAutoPlay(false)
                    .setIndicatorSliderColor( ContextCompat.getColor(context, R.color.bg_color), ContextCompat.getColor(context, R.color.white))
                    .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));
            // The clicked page's BannerImage carries the post index set below. That index picks
            // the post from trendsAdapter's data, and its note id opens the detail screen.
            bannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int position) {
                    BannerImage bannerImage= (BannerImage) bannerViewPager.getData().get(position);
                    System.out.println("pos="+bannerImage.getPosition());
                    //处理点击轮播图操作
                    DynamicBean.ListBean bean= (DynamicBean.ListBean) trendsAdapter.getData().get(bannerImage.getPosition());
                    startActivity(new Intent(context, CircleDetailActivity.class)
                            .putExtra("id",
                                    bean.getNoteid()).putExtra("curFragment","0"));
                }
            });
            List<BannerImage> dynamicImages=new ArrayList<>();
            // Posts with a video show the player and hide the banner. The post image becomes the
            // video thumbnail.
            if(!ObjectUtils.isEmpty(bean.getVideo())) {
                gsy_vv.setVisibility(View.VISIBLE);
                bannerViewPager.setVisibility(View.GONE);
                ImageView imageView = new ImageView(context);
                Glide.with(getContext()).load("" + bean.getImage()).into(imageView);
                // The play tag and play position registered here are what the scroll listener
                // checks before releasing a video that left the screen.
                gsyVideoOption.setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl("" + bean.getVideo())
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(TrendsAdapter.class.getSimpleName())
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(position)
                        .build(gsy_vv);
                gsy_vv.getTitleTextView().setVisibility(View.GONE);
                gsy_vv.getBackButton().setVisibility(View.GONE);
            }else if(!ObjectUtils.isEmpty(bean.getImage())){
                gsy_vv.setVisibility(View.GONE);
                bannerViewPager.setVisibility(View.VISIBLE);
                // Example: "a.jpg,b.jpg" becomes two banner pages, each tagged with this post's
                // index. A value without a comma gives a single page.
                if(bean.getImage().contains(",")){
                    String[] strr=bean.getImage().split(",");
                    for (int j=0;j<strr.length;j++){
                        BannerImage bannerImage=new BannerImage();
                        bannerImage.setUrl(""+strr[j]);
                        bannerImage.setPosition(position);
                        dynamicImages.add(bannerImage);
                    }
                }else{
                    BannerImage bannerImage=new BannerImage();
                    bannerImage.setUrl(""+bean.getImage());
                    bannerImage.setPosition(position);
                    dynamicImages.add(bannerImage);
                }

                bannerViewPager.create(dynamicImages);
            }
            // The line-count listener only prints the count and whether the text qualifies for
            // expanding.
            ExpandableTextView expandTv = helper.getView(R.id.tv_content);
            expandTv.setContent(bean.getTxt());
            expandTv.setOnGetLineCountListener(new ExpandableTextView.OnGetLineCountListener() {
                @Override
                public void onGetLineCount(int LineCount, boolean isSatisfy) {
                    System.out.println(""+LineCount+"  是否满足展开条件："+isSatisfy);
                }
            });

            helper.setText(R.id.name_txt, bean.getUsername());
            helper.setText(R.id.tv_distance, bean.getDistance());
            helper.setText(R.id.time_txt, bean.getCtimeAbout());
            // Only sex "1" selects the first icon. Any other value, including empty, selects the
            // second.
            if(bean.getSex().equals("1")){
                ((ImageView)helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy);
            }else{
                ((ImageView)helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl);
            }
            helper.setText(R.id.comments_btn, bean.getCommentnum());
            helper.setText(R.id.like_count_txt, bean.getLikenum());

            Glide.with(getContext()).load("" + bean.getAvatar())
                    .into((ImageView) helper.getView(R.id.head_img));

            //数据填充评论列表
            if(bean.getSonlist().size()>0){
                // setGone with false shows the comment preview block, and true hides it.
                helper.setGone(R.id.v_comment,false);


                // Replaces the bean's list with a view of its first two entries, so later binds of
                // the same bean also see at most two comments.
                if(bean.getSonlist().size()>2){
                    bean.setSonlist(bean.getSonlist().subList(0,2));
                }

                CommentAdapter adapter = new CommentAdapter(R.layout.item_comment_concern,bean.getSonlist());
                RecyclerView rv_comment = helper.getView(R.id.rv_comment);
                rv_comment.setLayoutManager(new LinearLayoutManager(context));
                rv_comment.setAdapter(adapter);
                // Tapping any preview comment opens the whole post's detail, not a single comment.
                adapter.setOnItemClickListener((adapter1, view, position1) -> {
                    openDetail(bean,adapter1,view,position1);
                });
            }else{
                helper.setGone(R.id.v_comment,true);
            }


            // Only isliked "1" selects the liked icon.
            if(bean.getIsliked().equals("1")){
                helper.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_s);
            }else{
                helper.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_);
            }

            //商铺加入
            LinearLayout lv_shop = helper.getView(R.id.v_shop);

            // The shop card appears only when the post carries an obj. Its score string is parsed
            // as a float for the rating bar, so a value that is not a number makes
            // Float.parseFloat throw NumberFormatException during binding.
            if(ObjectUtils.isEmpty(bean.getObj())){
                lv_shop.setVisibility(View.GONE);
            }else{
                lv_shop.setVisibility(View.VISIBLE);

                RoundedImageView h = helper.getView(R.id.iv_shop);
                Glide.with(getContext()).load("" + bean.getObj().getCompanylogo()).into(h);
                helper.setText(R.id.tv_ShopName, bean.getObj().getCompanyname());
                NiceRatingBar nb = helper.getView(R.id.nice_ratingbar);
                nb.setRating(Float.parseFloat(bean.getObj().getScore()));
                helper.setText(R.id.tv_Pf, bean.getObj().getScore() + "");
                helper.setText(R.id.tv_shop_distance, bean.getObj().getDistance());
                helper.setText(R.id.tv_renjun, "" + bean.getObj().getPerprice() + "");

            }
        }
    }



    /**
     * Opens the post detail for bean's note id. The adapter, view and position arguments are not
     * used.
     */
    private void openDetail(DynamicBean.ListBean bean,BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(context, CircleDetailActivity.class)
                .putExtra("id",
                        bean.getNoteid()).putExtra("curFragment","0"));
    }


    /**
     * Binds the preview comments under a post. The username is concatenated with "", so a null
     * name shows as the text "null".
     */
    public class CommentAdapter extends BaseQuickAdapter {
        public CommentAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DynamicBean.ListBean.SonlistBean bean = (DynamicBean.ListBean.SonlistBean) item;
            bindComment(helper, bean);

        }

        protected void bindComment(BaseViewHolder baseViewHolder, DynamicBean.ListBean.SonlistBean bean) {
            baseViewHolder.setText(R.id.name_txt, bean.getUsername()+"");
            ((TextView) baseViewHolder.getView(R.id.tv_comment)).setText(bean.getContentxt());
        }
    }

    /**
     * Built with layout id 0. convert only casts the item and passes it to bindChildComment, which
     * sets nothing in this class.
     */
    public class CommentChildAdapter extends BaseQuickAdapter {

        protected CommentChildAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DynamicBean.ListBean.SonlistBean bean = (DynamicBean.ListBean.SonlistBean) item;
            bindChildComment(helper, bean);

        }

        protected void bindChildComment(BaseViewHolder helper, DynamicBean.ListBean.SonlistBean bean) {
        }
    }





}
