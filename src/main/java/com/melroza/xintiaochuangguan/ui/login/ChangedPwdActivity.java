/*
 * Lets the user change the password: the confirm button checks three fields, encrypts the old and
 * new password with SignUtils and hands them to the presenter. The presenter wraps an
 * activity-scoped SetYsViewModel, and this activity observes its getLogoutResult LiveData. A
 * SUCCESS result there turns off auto-login, posts a LOGOUT event, closes this screen and opens
 * LoginActivity. An error reported through showError also closes the screen and posts LOGOUT, but
 * opens no login screen.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangedPwdActivity extends BaseActivity implements ModifyPswView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;
    @BindView(R.id.pwd_edit1)
    EditText pwdEdit1;
    @BindView(R.id.pwd_edit2)
    EditText pwdEdit2;
    @BindView(R.id.confirm_btn)
    SuperTextView confirmBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changed_pwd;
    }


    @Override
    protected void initListeners() {

    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public ModifyPswPresenter buildPresenter() {

        // ViewModelProvider(this) scopes the view model to this activity. The observer registered
        // next is tied to the activity's lifecycle, so results are not delivered after it is
        // destroyed.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, result -> handleChangeResult(result));
        return new ModifyPswPresenter(viewModel);
    }

    private void handleChangeResult(Resource result) {
        dispatchResult(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is turned off before the LOGOUT event is posted and before the login
                // screen starts, so the next start requires signing in again.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by status. A null result is ignored. SUCCESS calls
     * onStart, then onSuccess with the data. ERROR calls onStart, shows the message as a toast
     * only when callback.enabled is false, then calls onError. LOADING calls onNext with whatever
     * data is attached. Any other status does nothing.
     */
    public <T> void dispatchResult(Resource<T> result, ResultCallback<T> callback) {
        if (result == null) {
            return;
        }
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(result.getMessage());
            }
            callback.onError(result.errorCode, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("修改密码");
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String error) {
        showToast(error);
        finish();
        EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
    }


    /**
     * The checks run in order, and the first one that fails shows its toast and stops. Empty old,
     * empty new, empty repeat and mismatch are therefore reported one at a time. Only the old and
     * new passwords are sent, each encrypted; the repeat field is used just for the comparison.
     */
    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        if (ObjectUtils.isEmpty(pwdEdit.getText().toString())) {
            showToast("请输入您的旧密码");
            return;
        }
        if (ObjectUtils.isEmpty(pwdEdit1.getText().toString())) {
            showToast("请输入新的密码");
            return;
        }
        if (ObjectUtils.isEmpty(pwdEdit2.getText().toString())) {
            showToast("请再次输入新的密码");
            return;
        }
        if (!pwdEdit1.getText().toString().equals(pwdEdit2.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        ((ModifyPswPresenter) presenter).modifyPassword(SignUtils.encrypt(pwdEdit.getText().toString()),
                SignUtils.encrypt(pwdEdit1.getText().toString()));
    }
}
