/*
 * Shows the discovery screen: tag tabs above a two-column staggered grid of notes with
 * pull-to-refresh and load-more. initViews wires the views and asks FindPresenter for tags;
 * showTags builds the tabs with a leading recommended tab and loads page 1, and tab taps,
 * refreshes and load-mores call loadDynamics with the current tag and coordinates. Results return
 * through the FindView methods, which edit dynamicList, the list the adapter draws from, and end
 * the refresh animation. Like taps go through likeNote and updateLikeState, and a logout result
 * from the view model sends the user to LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class FragmentFind extends BaseFragment implements FindView {
    @BindView(R.id.singleTab_reyclerIndicatorView)
    RecyclerIndicatorView singleTabReyclerIndicatorView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GoodsAdapter goodsAdapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Tab entries by tab position; after setupTabs index 0 is the inserted recommended entry, so a
     * tab position indexes this list directly.
     */
    private List<NoteTagBean.noteEntity> noteTags;
    /**
     * Items shown in the grid; it is handed to the adapter, and showDynamics may swap in the
     * server's list, so clicks and likes index whichever list is current.
     */
    private List<DynamicBean.ListBean> dynamicList;
    /**
     * Grows by one random value from 300 to 499 for every entry of dynamicList each time a
     * non-empty page arrives.
     */
    private List<Integer> staggerHeights = new ArrayList<>();
    /**
     * Tag id sent with every feed request; the empty id belongs to the recommended tab.
     */
    private String tagId = "";
    /**
     * Coordinates sent with feed requests, filled in initViews.
     */
    private String latitude = "";
    private String longitude = "";
    private String keyword = "";

    /**
     * Bound to the looper of the thread that constructs the fragment; a message with what 0
     * rebinds every row of the grid.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                goodsAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Returns the FindPresenter from createPresenter typed as the base presenter; the casts to
     * FindPresenter below rely on this.
     */
    public BasePresenter buildPresenter() {
        return createPresenter();
    }

    public FindPresenter createPresenter() {
        // The view model is scoped to this fragment and observed before the presenter receives it,
        // so its logout result is delivered to onLogoutResource.
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::onLogoutResource);
        return new FindPresenter(setYsViewModel);
    }
    private void onLogoutResource(Resource booleanResource) {
        // On success clears auto-login, broadcasts a LOGOUT event, closes the host activity and
        // opens LoginActivity; no other status is handled here.
        dispatchResource(booleanResource, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    // Hands a resource to the callback according to its status
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored. SUCCESS and ERROR both call onStart first; ERROR shows the
        // message as a toast only when callback.enabled is false and then calls onError with the
        // code; LOADING passes the data to onNext without onStart.
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast((CharSequence) resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initViews() {
        // An empty stored latitude or longitude falls back to fixed coordinates, so feed requests
        // always carry a value.
        if (MyApplication.getLat().equals("")){
            latitude = "25.608386";
        }else {
            latitude = MyApplication.getLat();
        }

        if (MyApplication.getLng().equals("")){
            longitude = "110.663417";
        }else {
            longitude = MyApplication.getLng();
        }

        noteTags = new ArrayList<>();
        dynamicList = new ArrayList<>();


        // Two vertical columns; setHasFixedSize tells RecyclerView that item changes never resize
        // the list view itself.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listRv.setLayoutManager(layoutManager);
        listRv.setHasFixedSize(true);

        goodsAdapter = new GoodsAdapter(R.layout.item_find, dynamicList);
        // Only taps on content_view and like_img reach the child click listener: the first opens
        // the note detail with its noteid, the second sends a like request carrying the position
        // that updateLikeState later flips.
        goodsAdapter.addChildClickViewIds(R.id.content_view,R.id.like_img);

        listRv.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.content_view) {
                startActivity(new Intent(context, CircleDetailActivity.class).putExtra("id", dynamicList.get(position).getNoteid()).putExtra("curFragment","1"));
            }else if (viewId == R.id.like_img){
                ((FindPresenter) presenter).likeNote(dynamicList.get(position).getNoteid(),position);
            }
        });

        // Load-more passes 1 and refresh passes 0; the presenter uses this to advance or reset its
        // page, and the callbacks use it to pick which animation to end.
        refreshLayout.setOnLoadMoreListener(layout -> {
            ((FindPresenter) presenter).loadDynamics(latitude,longitude,keyword,tagId,1);
        });
        refreshLayout.setOnRefreshListener(layout -> {
            ((FindPresenter) presenter).loadDynamics(latitude,longitude,keyword,tagId,0);
        });


        //获取标签
        ((FindPresenter) presenter).loadNoteTags();

        //tab切换
        singleTabReyclerIndicatorView.setOnIndicatorItemClickListener((v, position) -> {
            // Remembers the tapped tab's tag id and reloads page 1 for it.
            tagId = noteTags.get(position).actiontagid;
            ((FindPresenter) presenter).loadDynamics(latitude,longitude,keyword,tagId,0);
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void showToast(String toast) {
        showToast((CharSequence) toast);
    }

    @Override
    public void updateLikeState(String toast,int position) {
        // Flips the like state locally after the server accepts the toggle: isliked "0" with
        // likenum "5" becomes "1" and "6". likenum must parse as an integer. The "likenum" payload
        // makes the adapter run only the partial branch of convert.
        DynamicBean.ListBean listBean = dynamicList.get(position);
        if (listBean.getIsliked().equals("1")){
            listBean.setIsliked("0");
            listBean.setLikenum(""+(Integer.valueOf(listBean.getLikenum())-1));
        }else {
            listBean.setIsliked("1");
            listBean.setLikenum(""+(Integer.valueOf(listBean.getLikenum())+1));
        }
        goodsAdapter.notifyItemChanged(position,"likenum");
    }

    @Override
    public void showTags(NoteTagBean rankBean) {
        ListUtils.log("2222");
        // The server's list becomes noteTags and goes on to setupTabs, which inserts into that
        // same list.
        noteTags = rankBean.list;
        setupTabs(singleTabReyclerIndicatorView, noteTags);
    }

    @Override
    public void onRequestFailed(String toast, int loadmore) {
        showToast((CharSequence) toast);
        if (loadmore > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showDynamics(DynamicBean dynamicBean, int loadmore) {
        // A load-more page is appended; an empty or null page marks the end, so SmartRefreshLayout
        // stops offering load-more until a refresh resets it.
        if (loadmore>0){
            if (!ObjectUtils.isEmpty(dynamicBean.getList())){
                if (dynamicBean.getList().size()>0){
                    dynamicList.addAll(dynamicBean.getList());
                    for (int i = 0; i< dynamicList.size();i++){
                        staggerHeights.add(new Random().nextInt(200) + 300);
                    }
                    goodsAdapter.setNewInstance(dynamicList);
                    // Makes the staggered layout recompute which column each item goes in after
                    // the data is swapped.
                    layoutManager.invalidateSpanAssignments();
                    goodsAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();//全部加载完成
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();//全部加载完成
            }
        }else {
            // A refresh replaces the whole list: pageCount and hasMoreData are reset, and
            // resetNoMoreData re-enables load-more even when the new list is empty.
            pageCount = 0;
            hasMoreData = false;
            if (!ObjectUtils.isEmpty(dynamicBean.getList())){
                dynamicList.clear();
                // dynamicList now points to the server's list, which setNewInstance gives to the
                // adapter, so fragment and adapter keep sharing one list.
                dynamicList = dynamicBean.getList();
                if (dynamicList.size()>0){
                    for (int i = 0; i< dynamicList.size();i++){
                        staggerHeights.add(new Random().nextInt(200) + 300);
                    }
                }
                goodsAdapter.setNewInstance(dynamicList);
                layoutManager.invalidateSpanAssignments();
                goodsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else  {
                dynamicList.clear();
                goodsAdapter.setNewInstance(dynamicList);
                goodsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

        }

    }



    int pageCount = 0;
    boolean hasMoreData = false;

    /**
     * Supplies one tab view per tag entry from R.layout.tab_top and reuses convertView; that
     * layout's root must be a TextView for the cast to hold.
     */
    private class TagTabAdapter extends com.shizhefei.view.indicator.Indicator.IndicatorAdapter {
        private final List<NoteTagBean.noteEntity> tags;

        public TagTabAdapter(List<NoteTagBean.noteEntity> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tags.get(position).actiontagname);
            return convertView;
        }
    }

    private void setupTabs(com.shizhefei.view.indicator.Indicator indicator, List<NoteTagBean.noteEntity> tags) {
        // Builds a recommended entry with an empty tag id and inserts it at index 0; since tags is
        // the noteTags list, tab positions and noteTags indices line up and tagId starts as the
        // empty id.
        NoteTagBean noteTagBean = new NoteTagBean();
        NoteTagBean.noteEntity recommendEntity = noteTagBean.new noteEntity();
        recommendEntity.actiontagid = "";
        recommendEntity.actiontagname = "推荐";
        tags.add(0,recommendEntity);
        tagId = noteTags.get(0).actiontagid;

        indicator.setAdapter(new TagTabAdapter(tags));
        // Selected tabs use white text at size 18 and the others tab_color at 16; selecting tab 0
        // then loads page 1 for the recommended entry.
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.tab_color)).setSize(18.0F, 16.0F));

        indicator.setCurrentItem(0,true);
        ((FindPresenter) presenter).loadDynamics(latitude,longitude,keyword,tagId,0);
    }

    /**
     * Binds each note card; an item's image height comes either from the item or, when missing,
     * from the downloaded bitmap, which is then reported and cached on the item.
     */
    public class GoodsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder>{
            public GoodsAdapter(int layoutResId, @Nullable List<DynamicBean.ListBean> data) {
                super(layoutResId, data);
            }

        @Override
        protected void convert(BaseViewHolder holder, DynamicBean.ListBean item, @NonNull List payloads) {
            // No payload means a full bind; any payload, such as the "likenum" sent by
            // updateLikeState, refreshes only the like icon and count.
            if (ObjectUtils.isEmpty(payloads)) {
                convert(holder, item);
            } else {
                if (item.getIsliked().equals("1")){
                    holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_s);
                } else {
                    holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_);
                }
                holder.setText(R.id.count_txt,item.getLikenum());
            }
        }
            @Override
            protected void convert(BaseViewHolder holder, DynamicBean.ListBean listBean) {


                if (listBean.getIsliked().equals("1")){
                    holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_s);
                } else {
                    holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_);
                }

                ImageView imageView = holder.getView(R.id.item_img);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                // With a known size the card height is set before the image loads: half the screen
                // width times height over width, e.g. a 1080 px screen and an 800×1200 image give
                // 540 * 1200 / 800 = 810 px. The stored width must be non-zero.
                if (listBean.getHeight()>0){
                    int w = imageView.getWidth();
                    WindowManager wm = getActivity().getWindowManager();
                    Display dld = wm.getDefaultDisplay();
                    int dldw = dld.getWidth();
                    int viewWidth = dldw/2;

                    layoutParams.height = listBean.getHeight();
                    int imageWidth = listBean.getWidth();
                    int scaledHeight = viewWidth * listBean.getHeight() / imageWidth;
                    layoutParams.height = scaledHeight;

                    imageView.setLayoutParams(layoutParams);
                    if (!ObjectUtils.isEmpty(listBean.getImage())){
                        // Only the first comma-separated image name is loaded.
                        String[] types = listBean.getImage().split(",");
                        Glide.with(getContext())
                                .load("http://image.example/" + types[0])//网络图片地址
                                .override(layoutParams.width, layoutParams.height)
                                .placeholder(R.mipmap.ic_launcher)
                                .into((ImageView)holder.getView(R.id.item_img));
                    }
                }else {
                    // Without a stored height the bitmap is fetched first and the card is sized
                    // from its own pixels in the callback.
                    if (!ObjectUtils.isEmpty(listBean.getImage())){
                        String[] types = listBean.getImage().split(",");
                        Glide.with(FragmentFind.this.context)
                                .asBitmap()
                                .load("http://image.example/" + types[0])//网络图片地址
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        ImageView imageView =holder.getView(R.id.item_img);

                                        int viewWidth = 0;
                                        WindowManager wm = getActivity().getWindowManager();
                                        Display dld = wm.getDefaultDisplay();
                                        int dldw = dld.getWidth();
                                        viewWidth = dldw/2;

                                        int w = imageView.getWidth();
                                        // The callback may arrive after the holder was recycled,
                                        // so it touches the view only when the holder still has a
                                        // position and still shows this same item object.
                                        if (( holder.getAbsoluteAdapterPosition()!=-1) && dynamicList.get( holder.getAbsoluteAdapterPosition()) == listBean){
                                            // Only the first load for an item reports its size and
                                            // caches width and height on it, so a later bind takes
                                            // the known-size branch.
                                            if (dynamicList.get( holder.getAbsoluteAdapterPosition()).getHeight()<=0){

                                                int width = resource.getWidth();
                                                int h = resource.getHeight();
                                                ((FindPresenter) presenter).reportImageSize(dynamicList.get( holder.getAbsoluteAdapterPosition()).getNoteid(),width+"",h+"");

                                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                                int scaledHeight = viewWidth * h / width;
                                                dynamicList.get( holder.getAbsoluteAdapterPosition()).setWidth(width);
                                                dynamicList.get( holder.getAbsoluteAdapterPosition()).setHeight(h);
                                                layoutParams.height = scaledHeight;
                                                imageView.setLayoutParams(layoutParams);
                                            }
                                            imageView.setImageBitmap(resource);
                                        }

                                    }
                                });
                    }
                }

                // The video marker shows whenever the item has any video value.
                if (ObjectUtils.isEmpty(listBean.getVideo())){
                    holder.getView(R.id.videoflag).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.videoflag).setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.title_txt,listBean.getTitle());
                holder.setText(R.id.name_txt,listBean.getUsername());
                holder.setText(R.id.count_txt,listBean.getLikenum());

                Glide.with(getContext())
                        .load("http://image.example/" + listBean.getAvatar())
                        .into((ImageView)holder.getView(R.id.head_img));

            }
        }
}
