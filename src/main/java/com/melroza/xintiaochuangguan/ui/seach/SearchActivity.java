/*
 * Shows a search screen that finds notes by keyword and location and lists them in a two-column
 * staggered grid. Typing updates the keyword and shows or hides the search button. The button,
 * pull-to-refresh and load-more each call the presenter's searchNotes, and the presenter answers
 * through showNotes, showLoadFailed, showSuccess or showErrorMessage. dynamicList is the list the
 * adapter shows, and showNotes replaces or extends it depending on the page. A logout result
 * observed on an activity-scoped view model ends this screen and opens login.
 */
package com.melroza.xintiaochuangguan.ui.seach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity implements SearchView{


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GoodsAdapter adapter;
    /**
     * Backing list for the adapter; showNotes may swap in the response's own list, so the adapter
     * is re-pointed with setNewInstance after every change.
     */
    private List<DynamicBean.ListBean> dynamicList;
    private List<Integer> itemHeights = new ArrayList<>();

    /**
     * Filters sent with every searchNotes call; category stays empty here, keyword follows the
     * edit text, and the coordinates are set in initListeners.
     */
    private String category="";
    private String latitude="";
    private String longitude="";
    private String keyword="";

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }
    public SearchPresenter buildPresenter() {
        // The view model is scoped to this activity, and the observer is tied to its lifecycle, so
        // results are delivered only while the activity is active.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // 观察模型改变
        viewModel.getLogoutResult().observe(this,this::handleLogoutResult);
        return new SearchPresenter(viewModel);
    }

    /* 退出登录 */
    private void handleLogoutResult(Resource resource) {
        // Only onSuccess is overridden, so errors fall back to the default toast and callbacks in
        // dispatchResult.
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is turned off and a LOGOUT event is broadcast before login opens, so
                // other subscribers can react to the logout.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by status: SUCCESS calls onStart then onSuccess, ERROR
     * calls onStart, toasts the message unless callback.enabled is set, then onError, and LOADING
     * calls only onNext. A null resource or any other status does nothing.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null)
            return;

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
    @Override
    public void initImmersionBar(boolean childView) {
        // childView is ignored; the parent always gets false, and the bar is then set up here with
        // topView as the title bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("搜索");
    }

    @Override
    protected void initListeners()
    {
        // When the application has no stored location, fixed fallback coordinates are used so
        // searches always send some position.
        if (MyApplication.getLat().equals("")){
            latitude="25.608386";
        }else {
            latitude=MyApplication.getLat();
        }
        if (MyApplication.getLng().equals("")){
            longitude="110.663417";
        }else {
            longitude=MyApplication.getLng();
        }

        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // keyword always matches the field, and the search button is shown only while it
                // holds text, so a search from the button never sends an empty keyword.
                if (s.toString().length()>0){
                    keyword=s.toString();
                    searchBtn.setVisibility(View.VISIBLE);
                }else {
                    keyword="";
                    searchBtn.setVisibility(View.GONE);
                }
            }
        });
        

        dynamicList=new ArrayList<>();
        //设置布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listRv.setLayoutManager(staggeredGridLayoutManager);
        adapter=new GoodsAdapter(R.layout.item_find,dynamicList);
        // Only taps on these two child views reach onItemChildClick; taps elsewhere on an item are
        // ignored.
        adapter.addChildClickViewIds(R.id.content_view,R.id.like_img);
        listRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void reload() {
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        switch (view.getId()){
            case R.id.content_view:
                // Opens the note detail, passing the tapped item's note id as "id".
                startActivity(new Intent(activity, CircleDetailActivity.class).putExtra("id",dynamicList.get(i).getNoteid()));
                break;
            case R.id.like_img:
                ((SearchPresenter)presenter).deleteNote(dynamicList.get(i).getNoteid());
                break;
        }
    }

    private void onLoadMore(RefreshLayout layout)
    {
        ((SearchPresenter)presenter).searchNotes(latitude,longitude,keyword, category,1);
    }
    private void onRefresh(RefreshLayout layout)
    {
        ((SearchPresenter)presenter).searchNotes(latitude,longitude,keyword,category, 0);
    }

    /**
     * 其他错误的提示
     *
     * @param errorMessage 错误信息
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void showSuccess(String msg) {
        ((SearchPresenter)presenter).searchNotes(latitude,longitude, keyword,category,0);
    }

    @Override
    public void showLoadFailed(String msg,int page) {
        showToast(msg);
        // Closes whichever indicator the failed request started, after a 1000 ms delay: load-more
        // for page above 0, refresh otherwise.
        if (page> 0) {
            refreshLayout.finishLoadMore(1000);
        }else { refreshLayout.finishRefresh(1000); }
    }

    @Override
    public void showNotes(DynamicBean dynamicBean,int page) {
        // Page above 0 appends; an empty or missing list then ends load-more and marks no more
        // data. Page 0 replaces the list, or clears it when the response is empty, and in both
        // cases re-enables load-more with resetNoMoreData.
        if (page > 0) {
            if (!ObjectUtils.isEmpty(dynamicBean.getList())) {
                if (dynamicBean.getList().size()>0) {
                    dynamicList.addAll(dynamicBean.getList());
                    for (int i = 0; i < dynamicList.size(); i++) {
                        // nextInt(200) gives 0 to 199, so each stored value is 300 to 499.
                        int height = new Random().nextInt(200) + 300;
                        itemHeights.add(height);
                    }
                    adapter.setNewInstance(dynamicList);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }else { refreshLayout.finishLoadMore(500);refreshLayout.finishLoadMoreWithNoMoreData();}
            }else { refreshLayout.finishLoadMore(500);refreshLayout.finishLoadMoreWithNoMoreData();}
        }else {
            if (!ObjectUtils.isEmpty(dynamicBean.getList())) {
                dynamicList.clear();
                // From here dynamicList is the response's list, so later appends and click lookups
                // work on that object.
                dynamicList = dynamicBean.getList();
                if (dynamicList.size()>0) {
                    for (int i = 0; i < dynamicList.size(); i++) {
                        int height = new Random().nextInt(200) + 300;
                        itemHeights.add(height);
                    }
                }
                adapter.setNewInstance(dynamicList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }else {
                dynamicList.clear();
                adapter.setNewInstance(dynamicList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @OnClick(R.id.search_btn)
    public void onViewClicked() {
        ((SearchPresenter)presenter).searchNotes(latitude,longitude, keyword,category,0);
    }

    public class GoodsAdapter extends BaseQuickAdapter<DynamicBean.ListBean, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, List<DynamicBean.ListBean> data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder holder, DynamicBean.ListBean item)
        {
            // Only the string "1" counts as liked and shows the filled icon; any other value shows
            // the plain one.
            if (item.getIsliked().equals("1")){
                holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_s);
            }else {
                holder.setBackgroundResource(R.id.like_img,R.mipmap.icon_like_);
            }

            ImageView imageView = holder.getView(R.id.item_img);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

            //已知图片宽高时，按屏幕一半宽度等比计算图片高度
            if (item.getHeight() > 0) {
                int width = imageView.getWidth();
                int itemHeight = getWindowManager().getDefaultDisplay().getWidth() / 2;
                layoutParams.height = item.getHeight();
                layoutParams.height = (itemHeight * item.getHeight()) / item.getWidth();
                imageView.setLayoutParams(layoutParams);
                if (!ObjectUtils.isEmpty(item.getImage())){
                    // The image field may list several names separated by commas; only the first
                    // is shown.
                    String[] imgs=item.getImage().split(",");
                    Glide.with(getContext())
                            .load("http://img.example/" + imgs[0])
                            //比如，一张高清大图，要在200*200的ImageView上展示时，如果不指定宽高，则会占用大量内存
                            //指定宽高后，会直接将图片加载为200*200，原来高清大图的内容，在这个图片上显示为缩略图。
                            .override(layoutParams.width, layoutParams.height)
                            .placeholder(R.mipmap.ic_launcher).into((ImageView) holder.getView(R.id.item_img));
                }

            } else {
                //这里是没有获取到图片的宽高，先加载位图再按实际宽高计算并记录
                if (!ObjectUtils.isEmpty(item.getImage())) {
                    String[] imgs=item.getImage().split(",");
                    // Size unknown: the bitmap is decoded first so its real size can set the view
                    // height and be saved on the item, and the next bind of that item then takes
                    // the known-size branch.
                    Glide.with(activity).asBitmap().load("http://img.example/" + imgs[0]).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ImageView imageView = holder.getView(R.id.item_img);

                            int width = imageView.getWidth();
                            int itemHeight = getWindowManager().getDefaultDisplay().getWidth() / 2;

                            // The holder may have been recycled for another item or removed before
                            // the bitmap arrived; the position and identity check stops the bitmap
                            // landing in the wrong row.
                            if (holder.getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION && dynamicList.get(holder.getAbsoluteAdapterPosition()) == item) {
                                // Measures only if no height has been recorded yet, so a size
                                // saved earlier is not overwritten.
                                if (!(dynamicList.get(holder.getAbsoluteAdapterPosition()).getHeight() > 0)) {
                                    //图片实际宽高
                                    int imagewidth = resource.getWidth();
                                    int imageheight = resource.getHeight();
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                    //自适应图片形状
                                    int height = (itemHeight * imageheight) / imagewidth;
                                    dynamicList.get(holder.getAbsoluteAdapterPosition()).setWidth(imagewidth);
                                    dynamicList.get(holder.getAbsoluteAdapterPosition()).setHeight(imageheight);
                                    layoutParams.height = height;
                                    imageView.setLayoutParams(layoutParams);
                                }
                                //设置成图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    });
                }
            }

            // The video marker is shown only when the item has a video value.
            if (ObjectUtils.isEmpty(item.getVideo())) {
                holder.getView(R.id.videoflag).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.videoflag).setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.title_txt,item.getTitle());
            holder.setText(R.id.name_txt,item.getUsername());
            holder.setText(R.id.count_txt,item.getLikenum());

            Glide.with(getContext()).load("http://img.example/" + item.getAvatar()).into((ImageView) holder.getView(R.id.head_img));
        }

        @Override
        protected void convert( BaseViewHolder holder, DynamicBean.ListBean item) {
            bindItem(holder, item);
        }
    }
}
