/*
 * Shows a paged list of user reviews for one company, identified by the "company_id" intent extra.
 * initListeners fires the first load, builds the list and wires pull-to-refresh and load-more to
 * the presenter, which reports back through showComment or showMessage with the same num value it
 * was given: 0 replaces the shown list, anything above 0 appends to it. The presenter is built
 * around a SetYsViewModel whose logout result, on success, turns off auto-login, broadcasts a
 * logout event and swaps this screen for the login screen.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.melroza.xintiaochuangguan.common.callback.ResourceCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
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

//商家评论
public class ShopCommentActivity extends BaseActivity implements ShopCommentView{

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.drawer)
    LinearLayout drawer;

    /**
     * Starts empty and is replaced in initListeners by the intent extra, which getStringExtra
     * returns as null when the extra is absent.
     */
    private String companyId="";
    /**
     * Backing list for the adapter; showComment either appends to it or points it at the list from
     * a refresh reply, so it can become a different list object after a refresh.
     */
    private List<ShopCommentBean.ObjBean> comments;
    private CommentAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Reached through createPresenter; ViewModelProvider scopes the view model to this activity,
     * and the observer forwards each logout result to handleLogoutResult.
     */
    public CommentPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> handleLogoutResult(resource));
        return new CommentPresenter(viewModel);
    }

    private void handleLogoutResult(Resource resource) {
        handleResource(resource, new ResourceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // On a successful logout, auto-login is switched off, other subscribers get the
                // LOGOUT event, and this screen finishes before the login screen is started.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                ShopCommentActivity.this.finish();
                ShopCommentActivity.this.startActivity(new Intent(ShopCommentActivity.this.activity, LoginActivity.class));
            }
        });
    }

    // 按状态分发请求结果，出错时默认提示信息
    public <T> void handleResource(Resource<T> resource, ResourceCallback<T> callback) {
        // A null resource is ignored, so no callback method runs at all.
        if (resource == null) {
            return;
        }
        // onStart runs before onSuccess or onError, but never for LOADING.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The default toast appears only when the callback's enabled flag is false; the
            // callback's own onError runs in both cases.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING passes whatever data it carries to onNext, with no onStart call.
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("商家评论");
    }

    @Override
    protected void initListeners() {
        // The first request uses num 0, so its reply is handled as a refresh that replaces the
        // list.
        companyId=getIntent().getStringExtra("company_id");
        ((CommentPresenter) this.presenter).loadComments(companyId,0);
        comments = new ArrayList<>();
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommentAdapter(R.layout.item_shop_comment_list, comments);
        listRv.setAdapter(adapter);
        // Pull-to-refresh asks with num 0 and load-more with num 1 for the same companyId; that
        // num comes back to showComment or showMessage and decides which gesture gets finished.
        refreshLayout.setOnRefreshListener(layout -> loadFirstPage(layout));
        refreshLayout.setOnLoadMoreListener(layout -> loadNextPage(layout));
    }

    private void loadFirstPage(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        ((CommentPresenter) this.presenter).loadComments(companyId,0);
    }

    private void loadNextPage(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        ((CommentPresenter) this.presenter).loadComments(companyId,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_comment_list;
    }

    @Override
    protected void reload() {
    }

    @Override
    public void showMessage(String message,int num) {
        // On a failure message the gesture in progress is closed after 1000 ms: num above 0 ends
        // the load-more footer, otherwise the refresh header.
        showToast(message);
        if (num>0){
            refreshLayout.finishLoadMore(1000);
        }else{
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showComment(ShopCommentBean shopCommentBean,int num) {
        // Load-more path: with 10 items shown and a reply of 5, the list grows to 15 and the
        // footer closes after 500 ms; a reply that ObjectUtils.isEmpty reports as empty, or that
        // has size 0, closes the footer and marks no more data, which stops further load-more.
        if (num>0) {
            if (!ObjectUtils.isEmpty(shopCommentBean.getList())) {
                if (shopCommentBean.getList().size()>0) {
                    comments.addAll(shopCommentBean.getList());
                    adapter.setNewInstance(comments);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }else{
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            // Refresh path: the shown list is replaced by the reply's list, or emptied when the
            // reply has none, and the no-more-data mark is reset so load-more works again.
            if (!ObjectUtils.isEmpty(shopCommentBean.getList())) {
                comments.clear();
                // The old list is cleared before the field is pointed at the reply's list, so
                // later appends go into that reply list.
                comments = shopCommentBean.getList();
                adapter.setNewInstance(comments);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                comments.clear();
                adapter.setNewInstance(comments);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Raw-typed adapter; convert casts each item to ShopCommentBean.ObjBean, so the list it is
     * given must hold only those.
     */
    public class CommentAdapter extends BaseQuickAdapter {

        public CommentAdapter(int item_shop_comment_list, List comments) {
            super(item_shop_comment_list, comments);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (ShopCommentBean.ObjBean) item);
        }

        protected void bindItem(BaseViewHolder helper, ShopCommentBean.ObjBean item) {
            // 加载图片
            Glide.with(ShopCommentActivity.this.activity)
                    .load("http://image.example/" + item.getAvatar())
                    .into((ImageView) helper.getView(R.id.iv_shop));
            helper.setText(R.id.tv_time,item.getCtimeAbout())
                    .setText(R.id.tv_shop_name,item.getUsername());
            NiceRatingBar niceRatingBar = helper.getView(R.id.nice_ratingbar);
            // The score string is parsed as a float for the rating bar and also shown as text; a
            // score that is not a valid number throws NumberFormatException here.
            niceRatingBar.setRating(Float.parseFloat(item.getScore()));
            helper.setText(R.id.tv_pf,item.getScore())
                    .setText(R.id.content_txt,item.getTxt());
        }
    }

}
