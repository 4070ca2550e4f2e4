/*
 * Shows a list of the user's posts in one page of a view pager inside a parent fragment, asking
 * MinePresenter for data and getting results back through the MineView callbacks. initViews sets
 * up TrendsAdapter over dynamicList and requests the first load. showDynamics then appends to or
 * replaces that list depending on flag. Tapping a row opens CircleDetailActivity for the post id,
 * and the more button opens a popup with share (handed to a FragmentMine parent) and delete (own
 * posts only), after which the list reloads. A logout result observed from SetYsViewModel ends the
 * session and opens login.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.AutoHeightViewPager;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentMineDt extends BaseFragment<MineView, MinePresenter> implements DrawerLayout.DrawerListener, MineView {

    @BindView(R.id.dt_rv)
    RecyclerView dtRv;
    /**
     * 动态列表
     */
    private List<DynamicBean.ListBean> dynamicList;
    /**
     * Adapter that always receives the current dynamicList; showDynamics hands the list back to it
     * after every change.
     */
    private TrendsAdapter trendsAdapter;
    /**
     * 在ViewPager中的页位置
     */
    private int pageIndex = 0;

    /**
     * 父Fragment
     */
    BaseFragment parentFragment;
    /**
     * Pager hosting this page; onCreateView registers the inflated root view with it under
     * pageIndex.
     */
    private AutoHeightViewPager viewPager;

    /**
     * 临时存储当前选择的帖子ID
     */
    private String selectedNoteId = "";

    /**
     * Collaborators arrive through the constructor and are kept only in fields. A pageIndex of 0
     * selects loadDynamics for every full load, and any other value selects loadMoreDynamics.
     */
    public FragmentMineDt(BaseFragment parentFragment,AutoHeightViewPager viewPager,int pageIndex){
        this.parentFragment = parentFragment;
        this.viewPager = viewPager;
        this.pageIndex = pageIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mini_dt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // BaseFragment inflates getLayoutId(), and the resulting view is then given to the pager
        // so it can tie page pageIndex to this view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewPager.setObjectForPosition(view,pageIndex);
        return view;
    }

    @Override
    public MinePresenter createPresenter() {
        // The view model is scoped to this fragment, and its logout result is observed with this
        // fragment as lifecycle owner, so updates stop once the fragment is destroyed.
        SetYsViewModel mineViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        mineViewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new MinePresenter(mineViewModel);
    }

    private void handleLogoutResult(Resource<Boolean> loadingState) {
        dispatchResource(loadingState, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // On a successful logout, auto-login is turned off, GrayColors.LOGOUT is posted
                // with an empty payload on the default EventBus, the host activity is finished,
                // and LoginActivity is opened.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by status. A null resource is ignored. SUCCESS and ERROR
     * call onStart before the result. ERROR shows the message unless the callback is silent.
     * LOADING only passes the data on. Any other status does nothing.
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
            // onError runs whether or not the toast was shown.
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initViews() {

        // Starts empty and is the same list the adapter gets, so rows appear only after
        // showDynamics fills or replaces it.
        dynamicList = new ArrayList<>();

        trendsAdapter = new TrendsAdapter(R.layout.item_concern1,dynamicList);
        // Only these child ids raise item-child clicks. share_btn is registered, but
        // onItemChildClick has no case for it, so those taps do nothing there.
        trendsAdapter.addChildClickViewIds(R.id.share_btn,R.id.comments_btn,R.id.like_btn,R.id.content_view,R.id.banner_view,R.id.more_btn);
        dtRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        dtRv.setAdapter(trendsAdapter);
        dtRv.setVisibility(View.VISIBLE);
        trendsAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter,view,position));

        // Both calls start at 0, and showCommentResult and showDeleteResult repeat this same
        // choice.
        if (pageIndex == 0)
        presenter.loadDynamics(0);
        else
            presenter.loadMoreDynamics(0);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        // position indexes dynamicList directly, which is the list the adapter shows, so position
        // 3 opens the fourth post.
        switch (view.getId()){
            case R.id.banner_view:
            case R.id.content_view:
                startActivity(new Intent(context,CircleDetailActivity.class).putExtra("id",dynamicList.get(position).getNoteid()));
                break;
            case R.id.like_btn:
            case R.id.comments_btn:
                startActivity(new Intent(context,CircleDetailActivity.class).putExtra("id",dynamicList.get(position).getNoteid()));
                break;
        case R.id.more_btn:
            // The chosen post id is kept in selectedNoteId and is also passed straight to the
            // popup.
            selectedNoteId = dynamicList.get(position).getNoteid();
            showMorePopup(view,dynamicList.get(position).getUserid(),selectedNoteId,dynamicList.get(position));
            break;
        }
    }

    private void showMorePopup(View v,String userId,final String noteId,final DynamicBean.ListBean bean){
        final View fview = LayoutInflater.from(context).inflate(R.layout.mine_pop_window, null);

        LinearLayout mDelLl = (LinearLayout)fview.findViewById(R.id.del_ll);
        TextView mDelBtn = (TextView) fview.findViewById(R.id.del_btn);
        TextView mShareBtn = (TextView) fview.findViewById(R.id.share_btn);
        // Delete is offered only when the post's userid equals the current user id. The current id
        // is the receiver of equals, so a null userId just hides the row.
        if (MyApplication.getCurrentUserId().equals(userId)){
            mDelLl.setVisibility(View.VISIBLE);
        }else
            mDelLl.setVisibility(View.GONE);
        // The window is created focusable, but setFocusable(false) overrides that before it is
        // shown; setOutsideTouchable lets taps outside the window reach it.
        final PopupWindow popupWindow = new PopupWindow(fview,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener(){
            @Override public boolean onTouch(View v, MotionEvent event){
                return false;
            }
        });

        // A 100x100 bitmap is set as the background drawable, because PopupWindow relies on a
        // background being set to dismiss on outside touches on some platform versions.
        Bitmap bmp = Bitmap.createBitmap(100,100, Bitmap.Config.ARGB_8888);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),bmp));




        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Sharing is handed to the parent only when it is a FragmentMine; otherwise the
                // tap just closes the popup.
                if (parentFragment instanceof FragmentMine){
                    ((FragmentMine)parentFragment).showSharePanel(noteId,bean);
                }
            }
        });

        mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // The presenter's result comes back through showDeleteResult, which reloads the
                // list.
                presenter.deleteNote(noteId);
            }
        });

        // The popup is anchored below the more button and shifted 80 px to the right.
        popupWindow.showAsDropDown(v,80,0, 5);
    }

    /**
     * Drawer events are received but ignored; all four listener bodies are empty.
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    /**
     * 显示加载数据错误信息
     */
    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showDynamicsError(String msg, int flag) {
        showToast(msg);
    }

    /**
     * 显示帖子信息列表
     */
    @Override
    public void showDynamics(DynamicBean dynamics, int flag) {

        // A flag above 0 means append: a non-empty page is added to the end, so 20 rows plus 10
        // new ones gives 30, and an empty or null page leaves the list alone. A flag of 0 or below
        // means replace.
        if (flag > 0) {
            if (!ObjectUtils.isEmpty(dynamics.getList()) && dynamics.getList().size() > 0) {
                dynamicList.addAll(dynamics.getList());
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
            }
        } else {
            if (!ObjectUtils.isEmpty(dynamics.getList())) {
                dynamicList.clear();
                // The field now points at the response's own list, so the adapter and any later
                // appends work on that list, not on the cleared one.
                dynamicList = dynamics.getList();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
            } else {
                // An empty or null response clears the list, so the page shows no rows.
                dynamicList.clear();
                trendsAdapter.setNewInstance(dynamicList);
                trendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void appendDynamics(DynamicBean dynamicList, int flag) {
        // Whether rows are appended or replaced is decided only by flag inside showDynamics, not
        // by which callback ran.
        showDynamics(dynamicList,flag);
    }

    @Override
    public void showCommentResult(String msg) {
        showToast(msg);
        // After the message, the list reloads from 0 using the same call that initViews chose.
        if (pageIndex == 0)
            presenter.loadDynamics(0);
        else
            presenter.loadMoreDynamics(0);
    }

    @Override
    public void showDeleteResult(String msg) {
        showToast(msg);
        // After a delete, the toast is shown and the list reloads from 0 the same way.
        if (pageIndex == 0)
            presenter.loadDynamics(0);
        else
            presenter.loadMoreDynamics(0);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {

    }

    /**
     * 我的帖子显示适配器
     */
    public class TrendsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {
        public TrendsAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicBean.ListBean item) {


            // The adapter position at bind time is stored in each banner image and used as the
            // video play position, so it has to match the row in getData().
            int position = helper.getAbsoluteAdapterPosition();
            final StandardGSYVideoPlayer videoPlayer = helper.getView(R.id.gsy_vv);
            final com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder gsyVideoOption = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();

            BannerViewPager<BannerImage,SlideBannerAdapter> mBanner = helper.getView(R.id.banner_view);
            // The later setIndicatorStyle call replaces the earlier one; autoplay is off, so pages
            // change only by swiping.
            mBanner.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6))
                    .setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6))
                    .setAdapter(new SlideBannerAdapter())
                    .setIndicatorStyle(2)
                    .setIndicatorSlideMode(2).setIndicatorGravity(0)
                    .setIndicatorStyle(4)
                    .setPageStyle(0)
                    .setAutoPlay(false)
                    .setIndicatorSliderColor(ContextCompat.getColor(context,R.color.bg_color),
                            ContextCompat.getColor(context,R.color.white))
                    .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4),getResources().getDimensionPixelOffset(R.dimen.dp_5));
            mBanner.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(int i) {
                    // Maps the clicked page back to its post: the banner image carries the row
                    // position set in convert, which indexes the adapter data to get the note id.
                    // curFragment is passed as "0".
                    BannerImage bannerImage = mBanner.getData().get(i);
                    System.out.println("pos="+bannerImage.getPosition());
                    DynamicBean.ListBean entity = trendsAdapter.getData().get(bannerImage.getPosition());
                    startActivity(new Intent(context,CircleDetailActivity.class).putExtra("id",entity.getNoteid()).putExtra("curFragment","0"));
                }
            });

            List<BannerImage> list = new ArrayList<>();
            // A post with a video shows the player and hides the banner, and otherwise a post with
            // images shows the banner. A post with neither leaves both views as the last binding
            // left them.
            if (!ObjectUtils.isEmpty(item.getVideo())) {
                videoPlayer.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.GONE);


                ImageView imageView = new ImageView(context);
                // The thumbnail is loaded into a new ImageView, which the option builder then
                // hands to the player.
                Glide.with(this.getContext()).load("http://cdn.example/" + item.getImage()).into(imageView);


                // The play tag is the video path and the play position is the row position;
                // together they identify this row's player.
                gsyVideoOption.setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl("http://cdn.example/" + item.getVideo())
                        .setCacheWithPlay(false)
                        .setRotateViewAuto(true)
                        .setLockLand(true)
                        .setPlayTag(item.getVideo())
                        .setShowFullAnimation(true)
                        .setNeedLockFull(true)
                        .setPlayPosition(position)
                        .build(videoPlayer);
                //隐藏标题
                videoPlayer.getTitleTextView().setVisibility(View.GONE);

                //隐藏返回键
                videoPlayer.getBackButton().setVisibility(View.GONE);

            } else if (!ObjectUtils.isEmpty(item.getImage())) {
                videoPlayer.setVisibility(View.GONE);
                mBanner.setVisibility(View.VISIBLE);


                // A comma-separated image field becomes one banner page per entry, so "a,b,c"
                // gives three pages that all carry the same row position; a single name gives one
                // page.
                if (item.getImage().contains(",")) {
                    String[] strings = item.getImage().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        list.add(new BannerImage("http://cdn.example/" + strings[i],position));
                    }
                } else {
                    list.add(new BannerImage("http://cdn.example/" + item.getImage(),position));
                }

                mBanner.create(list);
            }

            //数据显示
            helper.setText(R.id.tv_content, item.getTxt())
                    .setText(R.id.name_txt,item.getUsername())
                    .setText(R.id.tv_distance, item.getDistance())
                    .setText(R.id.time_txt, item.getCtimeAbout())
            .getView(R.id.mini_ll_bnt).setVisibility(View.GONE);
            // The comment and like counts are set as given by the item.
            helper.setText(R.id.comments_btn, item.getCommentnum())
                    .setText(R.id.like_count_txt, item.getLikenum());
            Glide.with(this.getContext()).load("http://cdn.example/" + item.getAvatar()).into(((ImageView) helper.getView(R.id.head_img)));

            // A sex value of "1" shows the boy icon; any other value shows the girl icon.
            if (item.getSex().equals("1")){
                ((ImageView)helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy);
            }else
                ((ImageView)helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl);

            // The per-post comment area is always hidden in this list.
            helper.setGone(R.id.v_comment,true);
        }
    }

    /**
     * 评论列表显示适配器
     */
    public class CommentAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean, BaseViewHolder> {
        /**
         * Used to create CommentChildAdapter, an inner class of FragmentMineDt, and as the context
         * for the nested list's layout manager.
         */
        FragmentMineDt host;
        protected CommentAdapter() {
            // A layout id of 0 is passed to the base adapter.
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder holder, DynamicBean.ListBean.SonlistBean item) {
            bindComment(holder,item);
        }

        protected void bindComment(BaseViewHolder holder,DynamicBean.ListBean.SonlistBean comment){
            holder.setText(R.id.name_txt, comment.getUsername());
            holder.setText(R.id.tv_comment,comment.getContentxt());
            holder.setText(R.id.tv_time,comment.getCtime());
            Glide.with(this.getContext()).load("http://cdn.example/"+comment.getAvatar()).into(((ImageView) holder.getView(R.id.head_img)));

            RecyclerView childRv = holder.getView(R.id.child_rv);
            // Each comment row gets a fresh nested adapter over its childlist, laid out
            // vertically.
            CommentChildAdapter commentChildAdapter = host.new CommentChildAdapter(R.layout.item_comment,comment.getChildlist());
            childRv.setLayoutManager(new LinearLayoutManager(host.context));
            childRv.setAdapter(commentChildAdapter);
        }
    }

    /**
     * 评论回复显示适配器
     */
    public class CommentChildAdapter extends BaseQuickAdapter<DynamicBean.ListBean.SonlistBean.ChildlistBean, BaseViewHolder> {

        public CommentChildAdapter(int layoutResId,List<DynamicBean.ListBean.SonlistBean.ChildlistBean> list){
            super(layoutResId,list);
        }

        @Override
        protected void convert(BaseViewHolder holder, DynamicBean.ListBean.SonlistBean.ChildlistBean item) {
            bindChildComment(holder,item);
        }

        /**
         * Reply rows bind name, text, time and avatar, and carry no further nesting.
         */
        protected void bindChildComment(BaseViewHolder holder,DynamicBean.ListBean.SonlistBean.ChildlistBean comment){
            holder.setText(R.id.name_txt, comment.getUsername());
            holder.setText(R.id.tv_comment,comment.getContentxt());
            holder.setText(R.id.tv_time,comment.getCtime());
            Glide.with(this.getContext()).load("http://cdn.example/"+comment.getAvatar()).into(((ImageView) holder.getView(R.id.head_img)));
        }
    }
}
