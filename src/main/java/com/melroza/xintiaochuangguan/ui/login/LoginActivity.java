/*
 * Runs the sign-in screen, which offers phone plus SMS code, phone plus password, or QQ/WeChat
 * authorization through ShareSDK, each handed to LoginPresenter, which answers through the
 * LoginView callbacks implemented here. A successful server login stores the token, user id,
 * profile and IM credentials in MyApplication. It then starts the IM login through LoginViewModel,
 * whose observed result opens MainActivity. A failure carrying code "100" instead forwards
 * everything entered to LoginInputActivity. A privacy dialog is posted 300 ms after setup until
 * the user accepts it, and every login path is gated on the agreement checkbox.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.mob.MobSDK;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.db.DatabaseInitializer;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.mine.about.ProtocolActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.cyrorel.exclusive.BaseApplication;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.CountDownTimerUtils;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.login_btn)
    SuperTextView loginBtn;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.v_code)
    LinearLayout vCode;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.v_pwd)
    LinearLayout vPwd;
    @BindView(R.id.btn_pwd)
    TextView btnPwd;
    @BindView(R.id.btn_qq)
    ImageButton btnQq;
    @BindView(R.id.btn_wechat)
    ImageButton btnWechat;
    @BindView(R.id.xy_cb)
    CheckBox xyCb;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    /**
     * Countdown bound to the get-code button, running 60000 ms in 1000 ms ticks; it is created in
     * initListeners and started only from showMessage.
     */
    private CountDownTimerUtils countDownTimer;

    /**
     * Login mode: "0" is SMS code and "1" is password; btn_pwd flips it, and it is passed to
     * presenter.loginByPhone and as the "type" extra to LoginInputActivity.
     */
    private String loginType = "0";
    /**
     * Open id and name from the last QQ or WeChat authorization. Each platform callback clears the
     * other pair and the login button clears both, so only the current path's identity reaches
     * LoginInputActivity.
     */
    private String qqOpenId = "";
    private String wxOpenId = "";
    private String qqName;
    private String wxName;
    @BindView(R.id.btn_xy)
    TextView btnXy;

    /**
     * Platform stores kept from the last successful authorization; only the user id and name are
     * read from them into the fields above.
     */
    PlatformDb wechatDb, qqDb;

    @Override
    public void initImmersionBar(boolean f) {
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Subscribed in initListeners; its results drive handleLoginResult.
     */
    private LoginViewModel loginViewModel;
    /**
     * Referral id taken from the launching intent and forwarded unchanged to LoginInputActivity;
     * it is null when the extra is absent.
     */
    private String introduceId = "";

    @Override
    public LoginPresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Builds the presenter around a SetYsViewModel scoped to this activity and subscribes to its
     * logout result before returning, so any logout the presenter starts reports back through
     * handleLogoutResult.
     */
    public LoginPresenter createLoginPresenter() {
        //创建的ViewModel
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        //ViewModel订阅结果
        viewModel.getLogoutResult().observe(this, resource -> handleLogoutResult(resource));
        return new LoginPresenter(viewModel);
    }

    //退出登录结果处理
    private void handleLogoutResult(Resource<Boolean> resource) {
        // On success, auto-login is turned off, a LOGOUT event is posted on EventBus, and this
        // screen finishes and relaunches itself; errors get only the default ResultCallback
        // handling.
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Skipped once the first-login flag is set, which only the confirm button does; otherwise the
     * dialog is posted 300 ms later through the handler below.
     */
    public void showPrivacyDialogDelayed() {
        if (!MyApplication.isFirstLogin()) {
            handler.sendEmptyMessageDelayed(1001, 300);
        }
    }

    /**
     * Handler whose only handled message, 1001, opens the privacy dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                showPrivacyDialog();
            }
            super.handleMessage(msg);
        }
    };

    private void showPrivacyDialog() {
        //展示隐私政策声明
        String backgroundText = "本<a href='https://www.appvendor.example/privacy.htm'>《用户协议与隐私政策》</a>将向您说明：<br>1.为帮助你浏览推荐、购买商品、互动交流、注册认证，我们会获取你的部分必要信息；<br>2.为提供上述服务，我们可能收集联系方式、位置等部分敏感信息，你有权拒绝或撤回授权；<br>3.未经你同意，我们不会从第三方获取、共享或提供你的信息；<br>4.你可以访问、更正、删除你的个人信息，我们也将提供注销、投诉的方式。<br>5.应用使用到了MobTech提供的ShareSDK来为用户提供分享、登录等功能，所以我们也提供MobTech的《隐私政策》来帮助你了解我们需要收集哪些数据。<br>6.APP使用过程中依据网安要求会收集用户手机Mac、IP及硬件信息。<br><br>如你点击不同意，我们将仅收集浏览所必需的信息，不会收集上述敏感信息，但其应用的它功能会受影响。";

        // The HTML is parsed into spans, and LinkMovementMethod is set on the content view so the
        // embedded link can be tapped.
        final Spanned spanned = Html.fromHtml(backgroundText);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = getLayoutInflater().inflate(R.layout.dialog, null);
        TextView title = v.findViewById(R.id.tv_dialog_title);
        TextView content = v.findViewById(R.id.tv_content);
        Button cancel = v.findViewById(R.id.btn_dialog_cancel);
        cancel.setText("拒绝");
        Button confirm = v.findViewById(R.id.btn_dialog_confirm);
        title.setText("用户协议与隐私概要");
        content.setText(spanned);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting sets the first-login flag, so the dialog is not scheduled again, and
                // reports the grant to MobSDK before dismissing.
                MyApplication.setFirstLogin(true);
                MobSDK.submitPolicyGrantResult(true, null);
                dialog.dismiss();
            }
        });
        // Refusing closes the whole login screen. Touching outside only dismisses and leaves the
        // flag unset, so the dialog is scheduled again the next time this screen is set up.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(v);
        dialog.show();
    }

    @Override
    protected void initListeners() {
        showPrivacyDialogDelayed();
        introduceId = getIntent().getStringExtra("introduceId");
        // UserSession is initialized with the application only when it is not already logged in.
        if (!UserSession.getInstance().loggedIn) {
            UserSession.getInstance().init(MyApplication.getInstance());
        }
        // Database creation is observed only to log its completion.
        DatabaseInitializer.getInstance(activity).getDatabaseCreated().observe(activity, b -> onDatabaseInitialized(b));

        countDownTimer = new CountDownTimerUtils(btnGetCode, 60000, 1000);

        // Subscribed here, before any login can be submitted, so the IM login started from
        // onLoginSuccess reports to handleLoginResult.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getResult().observe(this, resource -> handleLoginResult(resource));
    }

    //数据库初始化
    private void onDatabaseInitialized(Boolean aBoolean) {
        Log.i("login", "本地数据库初始化完成");
    }

    private void handleLoginResult(Resource<EaseUser> loginResource) {
        // The callback is built with true. On success the session is marked logged in,
        // MainActivity starts and this screen finishes. Error code 202 toasts a fixed key string;
        // any other code is logged with its message and the message is toasted.
        dispatchResource(loginResource, new ResultCallback<EaseUser>(true) {
            @Override
            public void onSuccess(EaseUser data) {
                Log.e("login", "login success");
                UserSession.getInstance().setLoggedIn(true);
                startActivity(new Intent(activity, MainActivity.class));
                LoginActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (code == 202) {
                    showToast("demo_error_user_authentication_failed");
                } else {
                    ListUtils.log(code + "---" + message);
                    showToast(message);
                }
            }

            @Override
            public void onNext(EaseUser data) {
                super.onNext(data);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onLoginFailure(String tel, String msg, String code) {
        // Code "100" forwards the phone, entered code, plain password, current third-party ids and
        // names, loginType and introduceId to LoginInputActivity and closes this screen; any other
        // code just toasts msg.
        if (code.equals("100")) {
            startActivity(new Intent(activity, LoginInputActivity.class)
                    .putExtra("tel", tel)
                    .putExtra("code", "" + codeEdit.getText().toString().trim())
                    .putExtra("password", "" + pwdEdit.getText().toString().trim())
                    .putExtra("qqopenid", qqOpenId)
                    .putExtra("wxopenid", wxOpenId)
                    .putExtra("qqname", qqName)
                    .putExtra("wxname", wxName)
                    .putExtra("type", loginType)
                    .putExtra("introduceId", introduceId));
            finish();
        } else {
            showToast(msg);
        }

    }

    @Override
    public void showMessage(String string) {
        // Starts the get-code countdown before toasting, so the countdown only runs once this
        // callback fires.
        countDownTimer.start();
        showToast(string);
    }

    @Override
    public void showCodeError(String msg) {
        showToast(msg);
        // After the error is shown, login is still attempted by phone with the entered code, an
        // empty password and the current loginType.
        presenter.loginByPhone(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), "", loginType);
    }

    //处理的资源后台一般设置为 Resource<T>类型，T就是实体类
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        // Routes a Resource to the callback by status. A null resource is ignored. SUCCESS calls
        // onStart then onSuccess. ERROR calls onStart, toasts the message itself only when the
        // callback's enabled flag is false, and then calls onError with the code. LOADING calls
        // only onNext with whatever data is present.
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
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean, String qq, String wx) {

        // An IM session already marked logged in is logged out first, so the IM login at the end
        // runs from a logged-out client.
        if (UserSession.getInstance().isLoggedIn()) {
            EMClient.getInstance().logout(true);
        }
        MyApplication.setUserAutoLogin(true);
        MyApplication.setUserName(qq);
        // The avatar is stored as a fixed image-host prefix plus the server path, both in
        // UserCacheManager under the IM user name and as the head image.
        UserCacheManager.save(loginBean.getObj().getImusername(),
                loginBean.getObj().getUsername(),
                "http://image.appvendor.example/" + loginBean.getObj().getAvatar());
        MyApplication.setHeadImg("http://image.appvendor.example/" + loginBean.getObj().getAvatar());

        MyApplication.setNickName(loginBean.getObj().getUsername());
        // The password is stored encrypted by SignUtils only when the field is non-empty, so a
        // code login leaves any stored one untouched.
        if (!ObjectUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            MyApplication.setUserPwd(SignUtils.encrypt(pwdEdit.getText().toString().trim()));
        }
        BaseApplication.setAppToken(loginBean.getApptoken());
        MyApplication.setUserId(loginBean.getUserid());
        MyApplication.setUserHx(loginBean.getObj().getImusername());
        MyApplication.setPwdHx(loginBean.getObj().getImpassword());
        // Second step: IM login with the server-issued credentials; navigation waits for its
        // result in handleLoginResult.
        loginViewModel.login(loginBean.getObj().getImusername(), loginBean.getObj().getImpassword(), false);

    }

    @OnClick({R.id.btn_xy, R.id.btn_pwd, R.id.btn_qq, R.id.btn_wechat, R.id.login_btn, R.id.btn_get_code, R.id.ll_checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_checkbox:
                // Tapping anywhere on the checkbox row toggles the box.
                if (xyCb.isChecked()) {
                    xyCb.setChecked(false);
                } else {
                    xyCb.setChecked(true);
                }
                break;
            case R.id.btn_get_code:
                //获取验证码
                if (ObjectUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("请输入手机号码");
                } else {
                    // The countdown is not started here; it starts in showMessage once the
                    // presenter reports back.
                    presenter.sendSmsCode(phoneEdit.getText().toString().trim());
                }
                break;
            case R.id.btn_pwd:

                //账密登录 验证码登录
                if (loginType.equals("1")) {
                    btnPwd.setText("使用验证码登录");
                    vCode.setVisibility(View.VISIBLE);
                    vPwd.setVisibility(View.GONE);
                    loginType = "0";
                } else {
                    btnPwd.setText("使用账号密码登录");
                    loginType = "1";
                    vCode.setVisibility(View.GONE);
                    vPwd.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.btn_qq:
                //QQ登录
                if (xyCb.isChecked()) {
                    loginWithQq();
                } else {
                    showToast("请勾选同意协议");
                }
                break;
            case R.id.btn_wechat:
                //微信登录
                if (xyCb.isChecked()) {
                    loginWithWechat();
                } else {
                    showToast("请勾选同意协议");
                }
                break;
            case R.id.login_btn:
                //登录


                if (xyCb.isChecked()) {
                    // Clearing third-party identity here keeps a stale QQ or WeChat id from
                    // reaching LoginInputActivity on a "100" failure.
                    wxOpenId = "";
                    wxName = "";
                    qqOpenId = "";
                    qqName = "";
                    // Code mode sends phone and code to presenter.verifyCode. Password mode sends
                    // the SignUtils-encrypted password directly with loginByPhone. Empty fields
                    // stop at a toast in either mode.
                    if (loginType.equals("0")) {
                        if (ObjectUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                            showToast("请输入账号");
                        } else {
                            if (ObjectUtils.isEmpty(codeEdit.getText().toString().trim())) {
                                showToast("请输入验证码");
                            } else {
                                presenter.verifyCode(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                            }
                        }
                    } else {
                        if (ObjectUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                            showToast("请输入账号");
                        } else {
                            if (ObjectUtils.isEmpty(pwdEdit.getText().toString().trim())) {
                                showToast("请输入密码");
                            } else {
                                presenter.loginByPhone(phoneEdit.getText().toString().trim(), "", SignUtils.encrypt(pwdEdit.getText().toString().trim()), loginType);
                            }
                        }
                    }
                } else {
                    showToast("请勾选同意协议");
                }
                break;
            case R.id.btn_xy:
                startActivity(new Intent(activity, ProtocolActivity.class));
                break;
        }
    }

    public void forgetPwd(View view) {
        startActivity(new Intent(activity, ForgetPwdActivity.class));
    }

    private void loginWithWechat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only action code 8 proceeds. The user id and name are read from the platform
                // store, QQ fields are cleared, and loginByThirdParty gets the WeChat id first and
                // an empty QQ id.
                platform.getDb().exportData();
                int status = i;

                if (status == 8) {
                    wechatDb = platform.getDb();
                    wechatDb.getToken();
                    wechatDb.getUserGender();
                    wechatDb.getUserIcon();
                    wxOpenId = wechatDb.getUserId();
                    wxName = wechatDb.getUserName();
                    qqOpenId = "";
                    qqName = "";

                    presenter.loginByThirdParty(wxOpenId, "");
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors are only printed and cancel does nothing, so the user sees no message for
                // either.
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // showUser(null) starts the authorization, and the result arrives in the listener above.
        platform.showUser(null);
    }

    private void loginWithQq() {
        Platform plat2 = ShareSDK.getPlatform(QQ.NAME);
        plat2.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();
                int status = i;
                // Same as the WeChat flow with the roles swapped: WeChat fields are cleared and
                // the QQ open id goes as the second argument to loginByThirdParty.
                if (status == 8) {
                    qqDb = platform.getDb();
                    qqDb.getToken();
                    qqDb.getUserGender();
                    qqDb.getUserIcon();
                    qqOpenId = qqDb.getUserId();
                    qqName = qqDb.getUserName();
                    wxOpenId = "";
                    wxName = "";
                    presenter.loginByThirdParty("", qqOpenId);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        plat2.showUser(null);
    }

    @Override
    public void onLoginSuccessWithType(LoginBean loginBean, String qq, String wx, String type) {
        // Follows the same storage and IM login sequence as onLoginSuccess, except that the stored
        // user name is always empty.
        if (UserSession.getInstance().isLoggedIn()) {
            EMClient.getInstance().logout(true);
        }
        MyApplication.setUserAutoLogin(true);
        MyApplication.setUserName("");
        UserCacheManager.save(loginBean.getObj().getImusername(), loginBean.getObj().getUsername(), "http://image.appvendor.example/" + loginBean.getObj().getAvatar());
        MyApplication.setHeadImg("http://image.appvendor.example/" + loginBean.getObj().getAvatar());
        MyApplication.setNickName(loginBean.getObj().getUsername());
        if (!ObjectUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            MyApplication.setUserPwd(SignUtils.encrypt(pwdEdit.getText().toString().trim()));
        }
        BaseApplication.setAppToken(loginBean.getApptoken());
        MyApplication.setUserId(loginBean.getUserid());
        MyApplication.setUserHx(loginBean.getObj().getImusername());
        MyApplication.setPwdHx(loginBean.getObj().getImpassword());
        loginViewModel.login(loginBean.getObj().getImusername(), loginBean.getObj().getImpassword(), false);
    }

    @Override
    public void onLoginFailureWithType(String wx, String qq, String msg, String code) {
        // Code "100" opens LoginInputActivity with an empty phone, type fixed at "1" and the wx
        // and qq ids passed in; the names come from the fields set during authorization.
        if (code.equals("100")) {
            startActivity(new Intent(activity, LoginInputActivity.class)
                    .putExtra("tel", "")
                    .putExtra("code", "" + codeEdit.getText().toString().trim())
                    .putExtra("password", "" + pwdEdit.getText().toString().trim())
                    .putExtra("qqopenid", qq)
                    .putExtra("wxopenid", wx)
                    .putExtra("qqname", qqName)
                    .putExtra("wxname", wxName)
                    .putExtra("type", "1")
                    .putExtra("introduceId", introduceId));
            finish();
        } else {
            showToast(msg);
        }
    }

    /**
     * Reload is a no-op for this screen.
     */
    @Override
    protected void reload() {

    }
}
