/*
 * Shows a web page with a title and URL taken from the "title" and "htmlurl" intent extras.
 * initData stores the URL and initListeners reads it, so loading depends on initData having run
 * first. The WebView is set up with JavaScript, zoom and layout settings, and a default zoom
 * chosen from screen density, before the URL loads. Like SignActivity, it observes
 * SetYsViewModel's logout result and, on success, sends the user to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsPresenter;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsView;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

public class ToWebUrlActivity extends BaseActivity<SetYsView, SetYsPresenter> implements SetYsView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.detail_web)
    WebView detailWeb;

    /**
     * Set from the "htmlurl" extra in initData and loaded at the end of initListeners.
     */
    private String url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void reload() {

    }

    @Override
    public SetYsPresenter createPresenter() {
        // The activity-scoped view model is both observed for logout here and passed to
        // SetYsPresenter.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this,resource -> ToWebUrlActivity.this.handleLogoutResponse(resource));

        return new SetYsPresenter(viewModel);

    }

    private void handleLogoutResponse(Resource logoutResponseResource) {
        dispatchResponse(logoutResponseResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ysData) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT,""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });
    }

    /**
     * Same status routing as SignActivity: null is ignored, SUCCESS and ERROR call onStart first,
     * an ERROR toast appears only when enabled is false, and LOADING calls only onNext.
     */
    public <T> void dispatchResponse(Resource<T> listResource, ResultCallback<T> callback) {
        if (listResource == null) {
            return;
        }

        if (listResource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(listResource.data);

        } else if (listResource.status == Status.ERROR) {
            callback.onStart();

            if (!callback.enabled) {
                showToast(listResource.getMessage());
            }
            callback.onError(listResource.code, listResource.getMessage());
        } else if (listResource.status == Status.LOADING) {
            callback.onNext(listResource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean setStatusBar) {

        super.initImmersionBar(false);
        ImmersionBar.with(this)  // 必须调用方法
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("htmlurl");

        titleTxt.setText(title);
    }

    @Override
    protected void initListeners() {
        WebSettings webSettings = detailWeb.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用js脚本

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置以下属性可使网页按实际尺寸显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Built-in zoom is on below while the on-screen zoom buttons stay hidden, so pinch zoom
        // works without buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // File access is off, and pages loaded from file URLs cannot reach other file or
        // cross-origin content.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 设置以下属性可让用户缩放网页
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // High, extra-high and TV densities get FAR, low gets CLOSE, and medium gets MEDIUM. Any
        // other value also gets MEDIUM; for example, a 480 dpi screen matches no case and falls to
        // the last branch.
        int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        // This later call replaces the SINGLE_COLUMN layout set above, so NARROW_COLUMNS is the
        // setting in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        detailWeb.getSettings().setJavaScriptEnabled(true);

        // Every setting is applied before loading, so the page opens with them.
        detailWeb.loadUrl(url);
    }
}
