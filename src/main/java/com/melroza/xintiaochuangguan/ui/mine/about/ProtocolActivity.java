/*
 * Shows the user agreement and privacy policy page in a WebView. initListeners turns on
 * JavaScript, zoom and layout options, picks a default zoom from screen density, and loads the
 * page. The presenter setup and logout handling match AboutActivity: a successful logout result
 * clears auto login, posts a LOGOUT event, and replaces this screen with login.
 */
package com.melroza.xintiaochuangguan.ui.mine.about;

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
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

public class ProtocolActivity extends BaseActivity implements SetYsView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.detail_web)
    WebView detailWeb;

    @Override
    public BasePresenter createPresenter() {
        return createSetPresenter();
    }

    public SetYsPresenter createSetPresenter() {
        // The ViewModel belongs to this activity, and the observer follows its lifecycle.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new SetYsPresenter(viewModel);
    }

    private void handleLogoutResult(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // Routes a resource to the callback according to its status; errors are shown unless the callback is silent
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource makes no callback call.
        if (resource == null) {
            return;
        }
        // onStart precedes onSuccess or onError. LOADING skips onStart, and other statuses
        // are ignored.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when callback.enabled is false, and onError follows in either
            // case.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isDark) {
        // isDark is ignored: false always goes to the base, which keeps the status bar text light.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("用户协议与隐私政策");

    }

    @Override
    protected void initListeners() {
        // All settings are applied before loadUrl, so the page loads with them in place. Several
        // flags are set more than once, and the last value set wins.
        WebSettings set = detailWeb.getSettings();
        // 启用javascript
        set.setJavaScriptEnabled(true);
        set.setJavaScriptEnabled(true);//支持js
        set.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        // A wide viewport together with overview mode fits the page width to the screen when it
        // first appears.
        set.setUseWideViewPort(true);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        set.setDisplayZoomControls(false);
        set.setJavaScriptEnabled(true);
        set.setAllowFileAccess(true);
        // Built-in zoom with display controls off lets pinch zoom work without on-screen zoom
        // buttons.
        set.setBuiltInZoomControls(true);//设置缩放
        set.setSupportZoom(true); // 支持缩放
        set.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();

        // The default zoom follows the exact densityDpi value. A device at 480 dpi matches no
        // branch and gets MEDIUM, while DENSITY_XHIGH and DENSITY_TV get FAR.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            set.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            set.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            set.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // This replaces the SINGLE_COLUMN algorithm set above, so NARROW_COLUMNS is the one in
        // effect when the page loads.
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        detailWeb.getSettings().setJavaScriptEnabled(true);
        // The page loads once, when listeners are set up, and reload does nothing, so nothing
        // fetches it again.
        detailWeb.loadUrl("https://www.app-host.example/privacy.htm");

    }

    @Override
    protected void reload() {

    }
}
