/*
 * Launch screen that checks for a newer app version, then either shows the guide or logs in with
 * cached credentials and opens the main screen. initListeners starts SplashPresenter.checkVersion;
 * showVersion compares the server's version with the installed one and either opens an update
 * dialog or calls navigateNext. navigateNext posts a delayed handler message whose code chooses
 * the guide or the cached-login path. On the cached-login path, SplashViewModel's login check and
 * LoginViewModel's login result are both observed through handleResource, which maps each Resource
 * status onto a ResultCallback. A failed version check just finishes the activity.
 */
package com.melroza.xintiaochuangguan.ui.splash;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.EMLog;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginViewModel;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.util.AppActivityStack;
import com.melroza.xintiaochuangguan.util.PackageUtils;
import com.melroza.xintiaochuangguan.util.UpdateManager;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.cyrorel.exclusive.BaseApplication;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashActivity extends BaseActivity implements SplashView {

    private SplashViewModel splashViewModel;

    private LoginViewModel loginViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public BasePresenter createPresenter() {
        return this.newPresenter();
    }
    public SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void initImmersionBar(boolean navigationBar) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // Registering here lets the update flow reach this screen through currentActivity() and
        // close everything through exitApp().
        AppActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void initListeners() {
        requestVersion();
        // Created after the version request has been sent but before any reply can run on the main
        // thread, so it exists by the time loginWithCache calls login.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getResult().observe(this, this::observeLogin);
    }

    /**
     * Receives the result of LoginViewModel.login. Success marks the session as logged in. Errors
     * show either a fixed message key for authentication failure or the server message. Both
     * outcomes then open MainActivity and finish the splash.
     */
    private void observeLogin(Resource resource) {
        handleResource(resource, new ResultCallback<EaseUser>(true) {

            @Override
            public void onSuccess(EaseUser loginBean) {
                Log.e("login", "login success");
                UserSession.getInstance().setLoggedIn(true);
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (code == EMError.USER_AUTHENTICATION_FAILED) {
                    showToast("demo_error_user_authentication_failed");
                } else {
                    ListUtils.log(code + "---" + message);
                    showToast(message);
                }
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }

            @Override
            public void onNext(EaseUser loginBean) {
                super.onNext(loginBean);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    @Override
    protected void reload() {

    }

    public void requestVersion() {
        ((SplashPresenter) presenter).checkVersion();
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // Example: installed code 12 and server "13" open the update dialog; an empty server value
        // becomes "0", so navigation continues. The server value must be a decimal integer string
        // because Integer.parseInt reads it.
        int oldVersionCode = PackageUtils.getVersionCode(this);
        if (ObjectUtils.isEmpty(versionBean.getObj().getVerson())) {
            versionBean.getObj().setVerson("0");
        }
        int newVersionCode = Integer.parseInt(versionBean.getObj().getVerson());
        if (newVersionCode > oldVersionCode) {
            //提示更新
            showUpdateDialog(versionBean);
        } else {
            //判断是否第一次登录
            navigateNext();
        }
    }

    @Override
    public void showError(String error) {
        // A failed version check ends the splash without navigating; the error text is not shown
        // here.
        finish();
    }

    /**
     * 进入下一个页面
     */
    private void navigateNext() {
        // 1000：进入首页流程，1001：进入引导页
        if (MyApplication.isFirstIn()) {
            // The one-second delay keeps the splash visible before either path. Code 1000 takes
            // the cached-login path once GuideActivity has set the first-in flag, and 1001 opens
            // the guide.
            handler.sendEmptyMessageDelayed(1000, 1000);
        } else {
            handler.sendEmptyMessageDelayed(1001, 1000);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the creating main thread
     * and handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    navigateByCode(1000);
                    break;
                }
                case 1001: {
                    navigateByCode(1001);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    boolean navigated = false;

    /**
     * 展示升级弹框
     *
     * @param version
     */
    private void showUpdateDialog(VersionBean version) {
        // The message is HTML with clickable links, but the content view that shows it is hidden
        // further down, so only the title, update time and version appear.
        Spanned spanned = Html.fromHtml(version.getObj().getMessage());

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog, null);

        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        TextView tv_updateVersion = (TextView) dialogView.findViewById(R.id.tv_updateVersion);
        tv_updateVersion.setVisibility(View.VISIBLE);
        // updatetime must be a millisecond timestamp string; it is formatted in the device's
        // default locale.
        Date date = new Date(Long.parseLong(version.getObj().getUpdatetime()));
        tv_updateVersion.setText("更新时间：" + new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault()).format(date) + "　　版本号：" + version.getObj().getVerson());

        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);

        Button btn_dialog_cancel = (Button) dialogView.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setText("取消");
        Button btn_dialog_confirm = (Button) dialogView.findViewById(R.id.btn_dialog_confirm);
        btn_dialog_confirm.setText("更新");

        tv_dialog_title.setText("发现新版本");

        tv_content.setText(spanned);
        tv_content.setVisibility(View.GONE);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UpdateManager updateManager = UpdateManager.getInstance();
                updateManager.setCallback(new UpdateManager.UpdateCallback() {
                    @Override
                    public void onExit() {
                        // When state is "1", leaving the updater exits the whole app and cancel
                        // finishes the splash, so navigation only continues after an update. Any
                        // other state lets both paths resume navigateNext.
                        if (version.getObj().getState().equals("1")) {
                            AppActivityStack.getInstance().exitApp();
                        } else {
                            navigateNext();
                        }
                    }
                });
                // Uses the stack's current activity and skips the update dialog if that activity
                // is already finishing, since a dialog cannot be shown on a finishing window.
                if (!AppActivityStack.getInstance().currentActivity().isFinishing()) {
                    updateManager.showUpdateDialog(AppActivityStack.getInstance().currentActivity(), version.getObj());
                }
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (version.getObj().getState().equals("1")) {
                    finish();
                } else {
                    navigateNext();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * 根据code选择进入环信登录或者引导页
     *
     * @param code
     */
    private void navigateByCode(int code) {
        switch (code) {
            case 1000: {
                // Each call adds an observer bound to this activity's lifecycle; navigateNext
                // reaches this once per pass, so the login check is observed once.
                splashViewModel.getLoginResult().observe(this, this::loginWithCache);
                break;
            }
            case 1001: {
                startActivity(new Intent(activity, GuideActivity.class));
                finish();
                break;
            }
        }
    }

    private void loginWithCache(Resource resource) {
        handleResource(resource, new ResultCallback<Boolean>(true) {

            @Override
            public void onSuccess(Boolean offlineUtil) {
                // Without a token, chat user or chat password, the user must log in manually.
                // Otherwise a logged-in chat session is first logged out, then the cached
                // credentials are used to log in again, and observeLogin receives the result.
                if (ObjectUtils.isEmpty(BaseApplication.getToken()) || ObjectUtils.isEmpty(MyApplication.getUserHx()) || ObjectUtils.isEmpty(MyApplication.getPwdHx())) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                } else {
                    if (UserSession.getInstance().isLoggedIn()) {
                        EMClient.getInstance().logout(true);
                    }
                    loginViewModel.login(MyApplication.getUserHx(), MyApplication.getPwdHx(), false);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                EMLog.i("TAG", "error message = " + resource.getMessage());
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * A null resource is ignored. SUCCESS calls onStart and then onSuccess. ERROR calls onStart,
     * shows a toast only when callback.enabled is false, then calls onError. LOADING calls only
     * onNext, and any other status does nothing. Both callbacks in this class pass true, so error
     * toasts come from the callbacks themselves.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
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

}
