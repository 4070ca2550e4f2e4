/*
 * Runs a password-reset form: the code button asks the presenter for an SMS code, and the confirm
 * button checks the four fields before asking the presenter to reset the password. The presenter
 * is built around a SetYsViewModel whose logout-result LiveData this screen observes, so a
 * successful reset arrives through onResetResult and dispatchResult. That success path clears
 * auto-login, broadcasts a logout event and opens the login screen. Other presenter replies come
 * back through the ForgetPswView methods at the end, which toast a message and either start the
 * code countdown or close the screen.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.CodeCountDownTimer;
import com.cyrorel.exclusive.utils.PhoneUtils;
import com.cyrorel.exclusive.utils.SignUtils;
import com.cyrorel.exclusive.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ForgetPwdActivity extends BaseActivity<ForgetPswView,ForgetPswPresenter> implements ForgetPswView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.code_btn)
    TextView codeBtn;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.pwd_edit1)
    EditText pwdEdit1;
    @BindView(R.id.confirm_btn)
    SuperTextView confirmBtn;

    /**
     * Countdown shown on codeBtn; it is created in initData, so it is null before that, and it is
     * started only from showError.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public ForgetPswPresenter createPresenter() {

        // The view model is scoped to this activity, and its observer is registered before the
        // presenter receives it, so results the presenter triggers through it reach onResetResult.
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::onResetResult);
        return new ForgetPswPresenter(setYsViewModel);
    }

    /**
     * Only success is handled here, since the callback overrides onSuccess alone; whether an error
     * is toasted depends on the callback's enabled flag in dispatchResult.
     */
    private void onResetResult(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is cleared before the logout event is posted, so any subscriber
                // reacting to the event already finds the flag off.
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));

                // Finishing this screen before opening LoginActivity keeps the reset form out of
                // the back stack behind the login screen.
                finish();

                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a resource to the callback by its status; error messages are toasted
     * unless the callback suppresses them.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null emission is ignored without calling any callback method.
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            // onStart runs before onSuccess or onError on both final statuses, but never for
            // LOADING.
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when enabled is false; with enabled true, only onError
            // receives the message.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING passes any partial data to onNext without onStart; any other status leads to
            // no call at all.
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 60000 ms in total with 1000 ms ticks gives a 60-step countdown drawn on codeBtn.
        codeTimer = new CodeCountDownTimer(codeBtn, 60000L, 1000L);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void reload() {

    }

    @OnClick({R.id.code_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_btn:

                // Surrounding spaces are stripped first, so the same trimmed value is both
                // validated and sent.
                String phone = phoneEdit.getText().toString().trim();
                if (PhoneUtils.isMobileNumber(phone)) {
                    presenter.sendMessageCode(phone);
                } else {
                    showToast("请输入正确的手机号码");
                }

                break;
            case R.id.confirm_btn:
                // Checks run in field order and stop at the first failure, so one tap shows at
                // most one toast; the emptiness checks look at the untrimmed text.
                if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    showToast("请输入您的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(codeEdit.getText().toString())) {
                    showToast("请输入验证码");
                    return;
                }
                if (StringUtils.isEmpty(pwdEdit.getText().toString())) {
                    showToast("请输入您要设置的密码");
                    return;
                }
                if (StringUtils.isEmpty(pwdEdit1.getText().toString())) {
                    showToast("请再次输入您要设置的密码");
                    return;
                }
                // Both entries are compared exactly with no trimming, so a trailing space in only
                // one of them makes them differ.
                if (!pwdEdit.getText().toString().equals(pwdEdit1.getText().toString())) {
                    showToast("两次输入的密码不一致");
                    return;
                }

                // Only the phone number is trimmed. The code is sent exactly as typed; the
                // password is encrypted as login sends it.
                presenter.resetPassword(phoneEdit.getText().toString().trim(),codeEdit.getText().toString(), SignUtils.encrypt(pwdEdit.getText().toString()));
                break;
        }
    }

    @Override
    public void showMessage(String result) {
        showToast(result);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // Besides the toast, this starts the 60-second countdown on codeBtn.
        codeTimer.start();
    }

    @Override
    public void showResetError(String msg) {
        showToast(msg);
        // A reset error closes the screen after the toast, whereas a successful reset goes through
        // onResetResult and opens the login screen.
        finish();
    }
}
