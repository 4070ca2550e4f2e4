/*
 * Withdrawal form screen: three option rows choose a payout method, and the bottom button
 * validates the fields that method needs, then passes them to WithdrawPresenter.withdrawRmb.
 * Tapping a row sets payType, checks only its own check box, relabels the account field and shows
 * the bank-name section only for the bank option. Presenter replies come back through showError
 * and showSuccess. A logout result observed on SetYsViewModel clears auto login, broadcasts LOGOUT
 * and opens LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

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
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;

public class WithdrawalActivity extends BaseActivity implements WithdrawView {

    /**
     * Payout code sent to the server: "2" for btn_wx, "1" for btn_ali, "0" for btn_bank. It starts
     * at "2", so a submit before any row is tapped follows the btn_wx checks.
     */
    private String payType = "2";

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.cb_wechart)
    CheckBox cbWechart;
    @BindView(R.id.btn_wx)
    LinearLayout btnWx;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.btn_ali)
    LinearLayout btnAli;
    @BindView(R.id.cb_bank)
    CheckBox cbBank;
    @BindView(R.id.btn_bank)
    LinearLayout btnBank;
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
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_pwd)
    EditText edPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's views; before this call they are null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public BasePresenter createPresenter() {
        // The cast to WithdrawPresenter in onViewClicked relies on presenter holding the object
        // built here.
        return initPresenter();
    }

    @Override
    public void initImmersionBar(boolean isTransparentStatusBar) {
        // The incoming flag is ignored; the base setup always receives false before the bar is
        // configured below.
        super.initImmersionBar(false);
        // titleBar(topView) makes room for the status bar above the header, and
        // statusBarDarkFont(false) keeps light status-bar icons.
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("提现");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void reload() {

    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showSuccess(String successMsg) {
        showToast(successMsg);
        // Closes the screen after a successful withdrawal, so the toast is the only confirmation
        // shown.
        finish();
    }

    public WithdrawPresenter initPresenter() {
        // Scoped to this activity, so the same view model instance is returned while the activity
        // exists; the presenter built below shares it.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // Logout results are routed to handleLogout, with this activity as the observing
        // lifecycle.
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new WithdrawPresenter(viewModel);
    }

    private void handleLogout(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto login is cleared before the LOGOUT event is posted, so anything reacting to
                // the event already sees it switched off.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT,""));
                // finish() only schedules the close, so the following startActivity still launches
                // from this activity.
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Forwards the resource state to the matching callback method.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored and no callback method runs.
        if (resource == null) {
            return;
        }
        // onStart comes before onSuccess or onError in both finished states. LOADING skips onStart
        // and sends any partial data to onNext. Other states are ignored.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback is not enabled; onError is called either
            // way with the code and message.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @OnClick({R.id.bottom_btn, R.id.btn_wx,R.id.btn_ali,R.id.btn_bank})
    public void onViewClicked(View view) {
        // The three option cases only change the form; only bottom_btn sends a request.
        switch (view.getId()) {
            case R.id.btn_wx:
                // The bank-name section is hidden because only the bank option uses it.
                bankView.setVisibility(View.GONE);
                txtCardno.setText("微信号");
                edCardno.setHint("请输入微信号");
                payType = "2";
                cbWechart.setChecked(true);
                cbAlipay.setChecked(false);
                cbBank.setChecked(false);
                break;
            case R.id.btn_ali:
                bankView.setVisibility(View.GONE);
                txtCardno.setText("支付宝号");
                edCardno.setHint("请输入支付宝号");
                payType = "1";
                cbWechart.setChecked(false);
                cbAlipay.setChecked(true);
                cbBank.setChecked(false);
                break;
            case R.id.btn_bank:
                bankView.setVisibility(View.VISIBLE);
                txtCardno.setText("银行卡号");
                edCardno.setHint("请输入银行卡号");
                payType = "0";
                cbWechart.setChecked(false);
                cbAlipay.setChecked(false);
                cbBank.setChecked(true);
                break;
            case R.id.bottom_btn:
                // Exactly one of the three blocks runs, since payType holds one value. Each block
                // checks its fields in order and stops at the first empty one with a toast.
                if (payType.equals("2")){
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入微信号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                        return;
                    }
                    ((WithdrawPresenter) presenter).withdrawRmb(payType, edCardno.getText().toString().trim(), edName.getText().toString().trim(),
                            "",
                            SignUtils.encrypt(edPwd.getText().toString().trim()),
                            edMoney.getText().toString());
                }
                if (payType.equals("1")){
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入支付宝号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                        return;
                    }
                    ((WithdrawPresenter) presenter).withdrawRmb(payType, edCardno.getText().toString().trim(), edName.getText().toString().trim(),
                            "",
                            SignUtils.encrypt(edPwd.getText().toString().trim()),
                            edMoney.getText().toString());
                }

                // The bank option also requires edBankName and sends it trimmed in place of the
                // empty string.
                if (payType.equals("0")){
                    if (ObjectUtils.isEmpty(edCardno.getText().toString())) {
                        showToast("请输入银行卡号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edName.getText().toString())) {
                        showToast("请输入真实姓名");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edBankName.getText().toString())) {
                        showToast("请输入开户行");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edMoney.getText().toString())) {
                        showToast("请输入提现金额");
                        return;
                    }
                    if (ObjectUtils.isEmpty(edPwd.getText().toString())) {
                        showToast("请输入密码确认");
                        return;
                    }
                    ((WithdrawPresenter) presenter).withdrawRmb(payType, edCardno.getText().toString().trim(), edName.getText().toString().trim(),
                            edBankName.getText().toString().trim(),
                            SignUtils.encrypt(edPwd.getText().toString().trim()),
                            edMoney.getText().toString());
                }

                break;
        }
    }
}
