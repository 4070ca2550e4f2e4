/*
 * Shows the user's saved drafts in a two-column grid, lets each draft be deleted after a
 * confirmation or reopened for editing, and switches to the login screen when the shared logout
 * result succeeds. The presenter posts the requests and answers through DraftsView. showDrafts
 * swaps in the server's list, while showDeleteSuccess and onRestart ask for the list again, so the
 * grid always comes from a fresh load and never from local edits. The drafts field and the adapter
 * hold the same list object, which is what lets a click position be looked up in drafts.
 */
package com.melroza.xintiaochuangguan.ui.mine.drafts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DraftsBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.bynamic.IssueDynamicActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.view.MessageDialog;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/*我的草稿箱*/
public class DraftsActivity extends BaseActivity implements DraftsView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;

    private DraftsAdapter draftsAdapter;
    /**
     * Same list instance the adapter displays; showDrafts replaces it whole and nothing here edits
     * it in place.
     */
    private List<DraftsBean.ListBean> drafts;


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The view model is scoped to this activity, and its logout result is observed for the
     * activity's lifetime; the presenter is built around that same view model.
     */
    public DraftsPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new DraftsPresenter(viewModel);
    }

    /**
     * Acts only on a successful logout: turns off auto login, posts LOGOUT on the default
     * EventBus, then closes this screen and opens login; finish() only schedules the close, so the
     * startActivity after it still runs.
     */
    private void handleLogout(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource by status: null is ignored; SUCCESS calls onStart then onSuccess; ERROR
     * calls onStart, toasts the message only when the callback's enabled flag is false, then calls
     * onError with code and message; LOADING passes any partial data to onNext without onStart;
     * any other status does nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> resultCallback) {
        if (resource == null) {
            return;
        }

        if (resource.status == Status.SUCCESS) {
            resultCallback.onStart();
            resultCallback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            resultCallback.onStart();
            if (!resultCallback.enabled) {
                showToast(resource.getMessage());
            }

            resultCallback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            resultCallback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_drafts;
    }

    @Override
    public void initImmersionBar(boolean isDarkFont) {
        // The isDarkFont argument is ignored: status bar text is always light, and top_view is
        // laid out below the status bar through titleBar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("草稿箱");
    }


    @Override
    protected void initListeners() {
        // The grid starts on this empty list and fills only when showDrafts hands the adapter the
        // server's list.
        drafts = new ArrayList<>();
        ((DraftsPresenter) presenter).loadDrafts();
        listRv.setLayoutManager(new GridLayoutManager(activity, 2));
        draftsAdapter = new DraftsAdapter(R.layout.item_drafts, drafts);
        draftsAdapter.addChildClickViewIds(R.id.btn_del, R.id.content_view);
        listRv.setAdapter(draftsAdapter);
        // Shown whenever the adapter has no rows, including before the first load answers and
        // after the last draft is deleted.
        draftsAdapter.setEmptyView(R.layout.no_datas_view);
        draftsAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));


    }

    /**
     * position indexes drafts directly, which matches the grid because the adapter shows that same
     * list.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn_del:
                MessageDialog deleteDialog = new MessageDialog(activity);
                deleteDialog.setContent("确认删除？");
                deleteDialog.setCancelCallback(() -> {
                    deleteDialog.dismiss();
                });

                // The row is not removed here; the list reloads only when the presenter reports
                // success through showDeleteSuccess, so a failed delete leaves the grid unchanged.
                deleteDialog.setConfirmCallback(() -> {
                    ((DraftsPresenter) presenter).deleteDraft(drafts.get(position).getDraftid());
                    deleteDialog.dismiss();

                });
                deleteDialog.show();
                break;
            case R.id.content_view:
                // The whole bean travels as the datas extra, so DraftsBean.ListBean must be
                // Serializable or Parcelable for putExtra to accept it.
                startActivity(new Intent(activity, IssueDynamicActivity.class).
                        putExtra("ly", "1").putExtra("datas", drafts.get(position)));


                break;
        }
    }

    @Override
    protected void reload() {

    }

    /** Back from a draft that was published or saved again: the list shows what the server now holds. */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((DraftsPresenter) presenter).loadDrafts();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showDeleteSuccess(String info) {
        // Refetches rather than dropping the row locally, so the grid mirrors the server after
        // each delete.
        showToast(info);
        ((DraftsPresenter) presenter).loadDrafts();

    }

    @Override
    public void showDrafts(DraftsBean drafts) {
        // Giving the field and the adapter one list object keeps click positions pointing at the
        // tapped row.
        this.drafts = drafts.getList();
        draftsAdapter.setNewInstance(this.drafts);
        draftsAdapter.notifyDataSetChanged();
    }

    public class DraftsAdapter extends BaseQuickAdapter<DraftsBean.ListBean, BaseViewHolder> {


        public DraftsAdapter(int layoutResId, List<DraftsBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DraftsBean.ListBean item) {
            bindItem(baseViewHolder, item);

        }

        /**
         * Sets time and title, then loads an image only when the image field is non-empty; for
         * example, "a.jpg,b.jpg" splits into two names and only a.jpg is appended to the base
         * address, while "c.jpg" with no comma is appended whole.
         */
        protected void bindItem(BaseViewHolder holder, DraftsBean.ListBean item) {

            holder.setText(R.id.tv_time, item.getCtimeAbout());
            holder.setText(R.id.title_txt, item.getTitle());

            if (!ObjectUtils.isEmpty(item.getImage())) {
                // several images are comma-separated; only the first one is shown
                if (item.getImage().contains(",")) {
                    String[] split = item.getImage().split(",");
                    Glide.with(activity).load("http://image.example/" + split[0])
                            .into((ImageView) holder.getView(R.id.item_img));
                } else {
                    Glide.with(activity).load("http://image.example/" + item.getImage())
                            .into((ImageView) holder.getView(R.id.item_img));
                }
            }
        }

    }

}
