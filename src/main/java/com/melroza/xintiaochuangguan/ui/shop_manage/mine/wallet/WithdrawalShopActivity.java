/*
 * Collects a merchant withdrawal request for one of three payout types and submits it through
 * WithdrawPresenter. Tapping a type row sets accountType, checks only that type's checkbox,
 * relabels the account field and shows the bank-name row only for the bank type. The bottom button
 * checks the fields for the current type in a fixed order and toasts the first empty one. Only
 * when all are filled does it call submitWithdraw, with the password passed through
 * SignUtils.encrypt, and showSuccess then closes the screen. A SetYsViewModel logout result is
 * observed, as on the wallet screen.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.SignUtils;

public class WithdrawalShopActivity extends BaseActivity<WithdrawView, WithdrawPresenter> implements WithdrawView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.txt_cardno)
    TextView txtCardno;
    @BindView(R.id.ed_cardno)
    EditText edCardno;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_bank_name)
    EditText edBankName;
    @BindView(R.id.bank_view)
    LinearLayout bankView;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.cb_wechart)
    CheckBox cbWechart;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_bank)
    CheckBox cbBank;
    @BindView(R.id.btn_wx)
    LinearLayout btnWx;
    @BindView(R.id.btn_ali)
    LinearLayout btnAli;
    @BindView(R.id.btn_bank)
    LinearLayout btnBank;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    private String accountType = "0"; // 0银行卡1支付宝2微信

    @Override
    public WithdrawPresenter createPresenter() {
        // 绑定登出事件
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // With this activity as lifecycle owner, logout results are delivered only while the
        // activity is at least started.
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        // The presenter gets the same ViewModel instance whose logout result is observed above.
        return new WithdrawPresenter(viewModel);
    }

    /**
     * On a successful logout, auto-login is turned off, a LOGOUT event is posted, this screen
     * closes and LoginActivity starts.
     */
    private void handleLogoutResult(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // 设置登录状态 false
                MyApplication.setUserAutoLogin(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // 根据请求状态分发回调
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored. onStart precedes onSuccess and onError, but not onNext.
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // A callback with enabled false gets the message toasted here before onError runs.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean statusBarColorInit) {
        // Base setup with false, then topView is padded as a title bar under the status bar, with
        // light status icons.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Runs the bank branch of onViewClicked so that accountType "0", the checkboxes, the labels
     * and the visible bank row agree before any input.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("提现");
        // The shared layout opens on WeChat: show the bank type that accountType starts with.
        onViewClicked(btnBank);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void reload() {

    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showSuccess(String message) {
        showToast(message);
        // Closing after the toast ends the form once the presenter reports success; on failure,
        // showError leaves the entered values in place.
        finish();
    }

    @OnClick({R.id.btn_wx, R.id.btn_ali, R.id.btn_bank, R.id.bottom_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_wx:
                // WeChat: the bank row is hidden and the type is "2". The three checkboxes behave
                // as one choice only because each branch sets all three.
                bankView.setVisibility(View.GONE);
                txtCardno.setText("微信号");
                edCardno.setHint("请输入微信号");
                accountType = "2";
                cbWechart.setChecked(true);
                cbAlipay.setChecked(false);
                cbBank.setChecked(false);
                break;
            case R.id.btn_ali:
                bankView.setVisibility(View.GONE);
                txtCardno.setText("支付宝号");
                edCardno.setHint("请输入支付宝号");
                accountType = "1";
                cbWechart.setChecked(false);
                cbAlipay.setChecked(true);
                cbBank.setChecked(false);
                break;
            case R.id.btn_bank:
                bankView.setVisibility(View.VISIBLE);
                txtCardno.setText("银行卡号");
                edCardno.setHint("请输入银行卡号");
                accountType = "0";
                cbWechart.setChecked(false);
                cbAlipay.setChecked(false);
                cbBank.setChecked(true);
                break;
            case R.id.bottom_btn:
                // Each branch checks the account, the name, the bank name (type "0" only), the
                // amount and then the password, stopping at the first empty one; with type "1" and
                // an empty name, for example, only the name toast appears and nothing is sent.
                if (accountType.equals("2")) {
                    // isEmpty is applied to the untrimmed text, while the values sent are trimmed.
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入微信号");
                    } else if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                    } else if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                    }  else if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                    } else {
                        // Arguments are type, trimmed account, trimmed name, "" for the bank name,
                        // the encrypted trimmed password and the untrimmed amount.
                        presenter.submitWithdraw(accountType, edCardno.getText().toString().trim(),edName.getText().toString().trim(),
                                "",SignUtils.encrypt(edPwd.getText().toString().trim()),edMoney.getText().toString());
                    }
                } else if (accountType.equals("1")) {
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入支付宝号");
                    } else if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                    } else if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                    }  else if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                    } else {
                        presenter.submitWithdraw(accountType, edCardno.getText().toString().trim(),edName.getText().toString().trim(),
                                "",SignUtils.encrypt(edPwd.getText().toString().trim()),edMoney.getText().toString());
                    }
                } else if (accountType.equals("0")) {
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入银行卡号");
                    } else if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                    } else if (ObjectUtils.isEmpty(edBankName.getText().toString())) {
                        showToast("请输入开户行");
                    } else if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                    }  else if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                    } else {
                        // Only this branch sends the trimmed bank name in the fourth argument.
                        presenter.submitWithdraw(accountType, edCardno.getText().toString().trim(),edName.getText().toString().trim(),
                                edBankName.getText().toString().trim(),SignUtils.encrypt(edPwd.getText().toString().trim()),edMoney.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity once the base
        // onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

}
