/*
 * Shows a two-column staggered feed of nearby notes with pull-to-refresh, load-more and a like
 * button on each card. initViews wires the list and refresh callbacks and asks NearbyPresenter for
 * page one. The presenter answers through the NearbyView methods, which replace or extend
 * beanList, the same list the adapter renders and the click handler indexes. EventBus messages
 * reload the first page, and a successful logout result from the fragment-scoped SetYsViewModel
 * sends the user to the login screen. Each card sizes its image from the width and height stored
 * on the item or, when those are missing, from the downloaded bitmap, and then stores that size on
 * the item.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.nearby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 首页-附近动态页
 */
@EventBusRegister
public class FragmentNearby extends BaseFragment<NearbyView, NearbyPresenter> implements NearbyView {

    
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GoodsAdapter adapter;
    /**
     * Backing list for the adapter and for position lookups in the click handler; a refresh swaps
     * in the response's own list, so always read this field rather than keeping an older
     * reference.
     */
    private List<DynamicBean.ListBean> beanList;
    private List<Integer> heightList=new ArrayList<>();
    /**
     * Sent with every request; these filters start empty and nothing in this class changes them.
     */
    private String notetag = "";
    /**
     * Coordinates sent with every request, fixed once in initViews.
     */
    private String lat = "";
    private String lng = "";
    private String keyword = "";
    
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    @Override
    public NearbyPresenter createPresenter(){
        return buildPresenter();
    }

    /**
     * The same fragment-scoped SetYsViewModel is observed here and handed to the presenter, which
     * calls setResult on it when a response comes back with state "200".
     */
    public NearbyPresenter buildPresenter(){
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::onLogoutResult);
        return new NearbyPresenter(setYsViewModel);
    }

    /**
     * On success, auto-login is switched off and a LOGOUT event is posted before the host activity
     * is finished and the login screen is opened; errors and loading states only go through
     * dispatchResult's default handling.
     */
    private void onLogoutResult(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));

                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

    }

    /**
     * 分发后台请求过来的结果
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored; SUCCESS and ERROR both call onStart first, ERROR shows the
        // message as a toast only when callback.enabled is false, and LOADING passes any partial
        // data to onNext.
        if (resource == null) return;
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
            //正在加载中
            callback.onNext(resource.data);
        }

    }

    @Override
    protected void initViews() {
        // When the application has no stored location (empty string), fixed fallback coordinates
        // are used so the request still has a position.
        if (MyApplication.getLat().equals("")) {
            lat="25.608386";
        }
        else {
            lat= MyApplication.getLat();
        }
        if (MyApplication.getLng().equals("")) {
            lng="110.663417";
        }
        else {
            lng= MyApplication.getLng();
        }

        beanList = new ArrayList<>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listRv.setLayoutManager(layoutManager);
        adapter = new GoodsAdapter(R.layout.item_find, beanList);
        // Only views registered here are delivered to the child click listener below.
        adapter.addChildClickViewIds(R.id.content_view, R.id.like_img);
        listRv.setAdapter(adapter);
        // The position indexes beanList, so the note id and the like request always refer to the
        // card that was tapped; the position is passed on so toggleLike can update that same row.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.content_view) {
                startActivity(new Intent(context, CircleDetailActivity.class).putExtra("id", beanList.get(position).getNoteid()).putExtra("curFragment","2"));
            } else if (view.getId() == R.id.like_img) {
                presenter.likeNote(beanList.get(position).getNoteid(), position);
            }
        });
        // Type 1 makes the presenter move to the next page, while type 0 on refresh resets it to
        // page one.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                presenter.loadNearbyNotes(lat, lng, keyword, notetag, 1);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.loadNearbyNotes(lat, lng, keyword, notetag,0);
            }
        });

        presenter.loadNearbyNotes(lat, lng, keyword, notetag,0);
    }


    @Override
    public void showMessage(String s) {
        showToast(s);
    }

    @Override
    public void toggleLike(String s,int position) {
        // The count is stored as a string; for example isliked "1" with likenum "5" becomes "0"
        // and "4", since the subtraction runs before the string concatenation.
        DynamicBean.ListBean bean = beanList.get(position);
        if (bean.getIsliked().equals("1")) {
            bean.setIsliked("0");
            bean.setLikenum(Integer.valueOf(bean.getLikenum()) - 1+"");
        }
        else {
            bean.setIsliked("1");
            bean.setLikenum(Integer.valueOf(bean.getLikenum()) + 1+"");
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void finishLoading(String s,int state) {
        showToast(s);
        // A positive state means a load-more request failed, otherwise a refresh did; the matching
        // indicator is closed after 1000 ms.
        if (state > 0) {
            refreshLayout.finishLoadMore(1000);
        }
        else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showDynamicList(DynamicBean dynamicBean, int type) {
        // Load-more: new rows are appended to the existing list; a null or empty page marks the
        // footer as having no more data so further load-more stops.
        if (type > 0) {
            if (!ObjectUtils.isEmpty(dynamicBean.getList())) {
                if (dynamicBean.getList().size() > 0) {
                    beanList.addAll(dynamicBean.getList());
                    for (int ii=0;ii<beanList.size();ii++) {
                        heightList.add(new Random().nextInt(200) + 300);
                    }
                    adapter.setNewInstance(beanList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }
                else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        else {
            if (!ObjectUtils.isEmpty(dynamicBean.getList())) {
                // The old rows are cleared and the response list becomes the new beanList, so the
                // adapter and the click handler both work on the list the server returned.
                beanList.clear();
                beanList = dynamicBean.getList();
                if (beanList.size() > 0) {
                    for (int ii=0;ii<beanList.size();ii++) {
                        heightList.add(new Random().nextInt(200) + 300);
                    }
                }
                adapter.setNewInstance(beanList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // A refresh re-enables load-more after an earlier page reported no more data.
                refreshLayout.resetNoMoreData();
            }
            else {
                beanList.clear();
                adapter.setNewInstance(beanList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // Both events reload the feed from page one with the current filters.
        if (event.code == GrayColors.NEARBY_FEED_CHANGED) {
            //刷新动态
            presenter.loadNearbyNotes(lat, lng, keyword, notetag, 0);
        }
        else if (event.code == GrayColors.POST_DETAIL_CLOSED) {
            //刷新动态
            presenter.loadNearbyNotes(lat, lng, keyword, notetag, 0);
        }
    }

    
    /**
     * Binds one note card: like icon, image sized to half the screen width, video badge, distance,
     * title, author, like count and avatar.
     */
    public class GoodsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {
        public GoodsAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, DynamicBean.ListBean item) {
            if (item.getIsliked().equals("1")) {
                holder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_s);
            }
            else {
                holder.setBackgroundResource(R.id.like_img, R.mipmap.icon_like_);
            }
            //设置高度
            ImageView imageView=holder.getView(R.id.item_img);
            ViewGroup.LayoutParams parames=imageView.getLayoutParams();

            // Fast path for items whose size is already known: height is half the screen width
            // scaled by the image ratio, for example a 1080 px screen gives 540, and an 800×1200
            // image gives 540*1200/800 = 810 px.
            if (item.getHeight()>0) {
                int screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth()/2;
                int width=imageView.getWidth();
                int height=0;

                parames.height=item.getHeight();

                width=item.getWidth();
                height=item.getHeight();

                parames.height=screenWidth*height/width;

                imageView.setLayoutParams(parames);

                if (!ObjectUtils.isEmpty(item.getImage())) {
                    // The image field holds comma-separated names, and only the first is shown on
                    // the card.
                    String[] urls=item.getImage().split(",");

                    Glide.with(getContext()).load("http://image.cdn.example/" + urls[0])
                            .override(parames.width, parames.height)
                            .placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.item_img));
                }

            }
            else {
                // Size unknown: the bitmap is downloaded first, and its own dimensions set the
                // height using the same half-width formula.
                if (!ObjectUtils.isEmpty(item.getImage())) {
                    String[] urls=item.getImage().split(",");
                    Glide.with(context)
                            .asBitmap()
                            .load("http://image.cdn.example/" + urls[0])
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    //获取原图的宽，高
                                    ImageView mImageView=holder.getView(R.id.item_img);
                                    int mScreenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth()/2;
                                    int mWidth=mImageView.getWidth();
                                    int mDrawableWidth=0;
                                    int mDrawableHeight=0;
                                    mDrawableWidth = resource.getWidth();
                                    mDrawableHeight = resource.getHeight();
                                    // The holder may have been recycled for another row while the
                                    // download ran, so the bitmap is applied only if the holder
                                    // still has a position (not -1) and that row is still this
                                    // item.
                                    if (holder.getAbsoluteAdapterPosition()!=-1 && beanList.get(holder.getAbsoluteAdapterPosition())==item) {
                                        if (beanList.get(holder.getAbsoluteAdapterPosition()).getHeight()<=0) {
                                            //根据原图的尺寸，计算出当前需要显示的高度
                                            ViewGroup.LayoutParams para=mImageView.getLayoutParams();
                                            para.height=mScreenWidth*mDrawableHeight/mDrawableWidth;
                                            // Storing the bitmap's size on the item sends later
                                            // binds of this row through the fast path above.
                                            beanList.get(holder.getAbsoluteAdapterPosition()).setWidth(mDrawableWidth);
                                            beanList.get(holder.getAbsoluteAdapterPosition()).setHeight(mDrawableHeight);
                                            mImageView.setLayoutParams(para);
                                        }
                                        mImageView.setImageBitmap(resource);
                                    }

                                }
                            });
                }

            }

            // The video badge appears only when the note has a video.
            if (ObjectUtils.isEmpty(item.getVideo())) {
                holder.getView(R.id.videoflag).setVisibility(View.GONE);
            }
            else {
                holder.getView(R.id.videoflag).setVisibility(View.VISIBLE);
            }
            holder.setText(R.id.distance_txt, item.getDistance());
            holder.getView(R.id.distance_txt).setVisibility(View.VISIBLE);

            holder.setText(R.id.title_txt, item.getTitle());
            holder.setText(R.id.name_txt, item.getUsername());
            holder.setText(R.id.count_txt, item.getLikenum());

            // The avatar name is appended to the same image host used for the card pictures.
            Glide.with(getContext()).load("http://image.cdn.example/" + item.getAvatar())
                    .into((ImageView) holder.getView(R.id.head_img));
        }
    }
}
