/*
 * Serves as the base for presenter-backed activities. onCreate registers with the default EventBus
 * when the subclass carries EventBusRegister, keeps the screen on, builds the presenter from
 * createPresenter and attaches this activity to it, then inflates getLayoutId, binds views with
 * ButterKnife and runs initData, initImmersionBar and initListeners in that order. The presenter
 * is attached again on every onResume and detached in onDestroy, which also cancels OkGo requests
 * tagged with this activity and undoes the EventBus registration. It also provides the IBaseView
 * loading dialog, toasts, keyboard hiding, Glide image loading and a LoadSir error page whose
 * retry calls reload.
 */
package com.cyrorel.exclusive.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.cyrorel.exclusive.R;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.utils.KeyboardUtils;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.cyrorel.exclusive.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements IBaseView {
    protected AppCompatActivity activity;
    protected BaseActivity baseActivity;
    protected LoadService loadService;
    protected LoadingDialog loadingDialog;

    protected P presenter;
    protected int defaultState = 2;
    private boolean hasLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy checks the same annotation, so registering and unregistering stay paired per
        // class.
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().register(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // createPresenter must return a non-null presenter, or the attachView call below throws a
        // NullPointerException.
        presenter = createPresenter();
        // The cast to V is unchecked, so a subclass that does not implement V only fails where the
        // presenter uses the view.
        presenter.attachView((V) this, this);
        activity = this;
        baseActivity = this;
        // The layout must be set before bindViews, because ButterKnife looks up views in the
        // inflated content.
        setContentView(getLayoutId());
        bindViews();
        initData(savedInstanceState);
        initImmersionBar(true);
        initListeners();
    }

    protected void bindViews(){
        // Binds against the activity field, so it must run after that field is set in onCreate.
        ButterKnife.bind(activity);
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    /**
     * With false nothing happens and the status bar keeps its current style.
     */
    public void initImmersionBar(boolean isChangeColor) {
        if (isChangeColor)
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
    }

    public void loadImage(String url, ImageView imageView) {
        Glide.with(getApplicationContext()).load(url).into(imageView);
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for later calls.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
       // This does nothing if showLoading was never called.
       if(loadingDialog != null)
        loadingDialog.dismissDialog();
    }

    public void showToast(CharSequence hint) {
        ToastUtils.show(hint);
    }

    public void hideSoftKeyboard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels only requests tagged with the activity; detachView cancels the ones tagged
        // with the presenter.
        OkGo.getInstance().cancelTag(this);
        presenter.detachView();
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void cancelRequests() {
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first start assigns the view twice;
        // attachView only overwrites its field.
        presenter.attachView((V) this, this);
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * 注册异常页
     *
     * @param view
     */
    public void setLoadSir(View view) {
        // Only the first call registers, and later calls with another view are ignored.
        if (loadService == null)
            loadService = LoadSir.getDefault().register(view, this::onRetry);
    }

    /**
     * The clicked view passed by LoadSir is not used; a retry always goes to reload.
     */
    private void onRetry(View view) {
        reload();
    }

    /**
     * 主要处理网络异常和空数据时重新启动请求
     */
    protected abstract void reload();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Requests tagged with the activity are cancelled after the default back handling;
        // onDestroy cancels them again if the activity finishes.
        OkGo.getInstance().cancelTag(this);
    }

    public abstract P createPresenter();
}
