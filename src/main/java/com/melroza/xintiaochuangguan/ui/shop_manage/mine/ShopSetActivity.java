/*
 * Shop settings screen that offers two actions: applying to close the account and signing out.
 * Tapping the close-account button opens a confirmation dialog; confirming posts a request and
 * shows the server's message. Tapping sign-out posts a logout request, and on success reports to a
 * SetYsViewModel. An observer on that view model's logout result then clears auto-login,
 * broadcasts a LOGOUT event, closes this screen and opens LoginActivity. Every close of the screen
 * also broadcasts SHOP_INFO_CHANGED on EventBus.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.view.MessageDialog;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.http.callback.DialogCallback;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopSetActivity extends BaseOtherActivity {
    /**
     * Created in initListeners. Both the logout request's success path and the sign-out observer
     * use it, so it must exist before the sign-out button can be tapped.
     */
    private SetYsViewModel viewModel;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_zx)
    TextView btnZx;
    @BindView(R.id.btn_out_login)
    RelativeLayout btnOutLogin;

    @Override
    public void initImmersionBar(boolean mFullScreen) {
        // The base class always gets false, whatever the caller passed. ImmersionBar then pads
        // topView under the status bar and uses light status-bar icons.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether or not any setting changed, so listeners refresh shop
        // info each time this screen closes.
        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.SHOP_INFO_CHANGED, ""));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("设置");
    }

    @Override
    protected void initListeners() {
        viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // The observer is tied to this activity's lifecycle, so results arriving after destroy are
        // not delivered.
        viewModel.getLogoutResult().observe(this, resource -> confirmLogout(resource));
    }

    /**
     * Runs the sign-out steps only when the resource is SUCCESS. An ERROR or LOADING resource goes
     * through dispatchResource's other branches, where this callback overrides nothing.
     */
    private void confirmLogout(Resource resource) {

        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is turned off and other screens are told before this one finishes, so
                // no screen can sign the user back in silently before the login screen opens.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Sends a Resource to the callback by its status. SUCCESS calls onStart then onSuccess with
     * the data. ERROR calls onStart, shows a toast when callback.enabled is false, then passes
     * code and message to onError. LOADING calls onNext with the data. A null resource, or any
     * other status, does nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);

        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // A callback with enabled set to true handles error display itself, so the toast is
            // skipped and only onError runs.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @OnClick({R.id.btn_zx, R.id.btn_out_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_zx:
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.setContent("是否申请注销？");
                messageDialog.setConfirmText("确认注销");
                messageDialog.setCancelText("再想想");
                // Cancel only closes the dialog. Confirm sends the request first, then closes the
                // dialog.
                messageDialog.setCancelCallback(() -> dismissDialog(messageDialog));
                messageDialog.setConfirmCallback(() -> confirmCancelApply(messageDialog));
                messageDialog.show();
                break;
            case R.id.btn_out_login:
                logout();
                break;
        }
    }

    private static void dismissDialog(MessageDialog dialog) {
        dialog.dismiss();
    }

    private void confirmCancelApply(MessageDialog dialog) {
        // Type "2" is the only value this screen ever sends for the close-account request.
        submitCancelApply("2");
        dialog.dismiss();
    }

    public void submitCancelApply(String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1616");
        params.put("type", flag);
        // Device info is merged after "m" and "type", so a device-info key with either name would
        // replace them.
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new DialogCallback<OtherResponse>(this) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        // The server's info text is shown whether or not the state counts as
                        // success, and the screen stays open either way.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            showToast(response.body().info);
                        } else {
                            showToast(response.body().info);
                        }
                    }
                });

    }

    /**
     * Sends method "61" with device info. A successful state is handed to the view model, and the
     * observer set up in initListeners finishes the sign-out. Any other state only shows the
     * server's info.
     */
    public void logout() {

        Map<String, String> params = new HashMap<>();
        params.put("m", "61");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new DialogCallback<OtherResponse>(this) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // No navigation happens here. The sign-out steps run in confirmLogout
                            // once the observed result arrives.
                            viewModel.setResult(true);
                        } else {
                            showToast(response.body().info);
                        }
                    }
                });
    }
}
