/*
 * Shows the account-and-security screen: phone, WeChat, QQ and real-name values arrive as Intent
 * extras and fill the bound text views, and tapping tv_auth opens AuthActivity. Tapping
 * btn_zhuxiao asks for confirmation first; requestLogout then posts a JSON request, and a success
 * state leads to onLogoutSuccess, which calls setResult(true) on the SetYsViewModel. The observer
 * registered in createPresenter hands whatever the view model publishes to dispatchResource, and a
 * SUCCESS resource ends the session and switches to LoginActivity. Both ViewModelProvider calls
 * use this activity as owner, so they get the same view model instance.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.melroza.xintiaochuangguan.bean.UserinfoSetBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.ChangedPwdActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.auth.AuthActivity;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.http.callback.DialogCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SafeActivity extends BaseActivity implements SetYsView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.btn_nick_name)
    RelativeLayout btnNickName;
    @BindView(R.id.tv_wechart)
    TextView tvWechart;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.btn_zhuxiao)
    RelativeLayout btnZhuxiao;

    /**
     * These start as empty strings, but initListeners overwrites them with getStringExtra, which
     * yields null for any extra the starting Intent did not carry.
     */
    private String mobile = "";
    private String realname = "";
    private String qqname = "";
    private String wxname = "";
    /**
     * Assigned in initListeners; onLogoutSuccess dereferences it, so initListeners must have run
     * before a logout request completes.
     */
    private SetYsViewModel viewModel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    public SetYsPresenter createPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // The activity is passed as lifecycle owner, so the observer follows this screen's
        // lifecycle rather than living on after it.
        viewModel.getLogoutResult().observe(this, mResource -> observeLogout(mResource));
        return new SetYsPresenter(viewModel);
    }

    private void observeLogout(Resource mResource) {
        // Only a SUCCESS resource reaches onSuccess, and the Boolean payload is not inspected, so
        // any successful value, even false, logs out.
        dispatchResource(mResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

                // The auto-login flag is cleared and the LOGOUT event posted before LoginActivity
                // starts, so both are already in effect when that screen opens.
                MyApplication.setUserAutoLogin(false);//关闭自动登录标志
                //本地通知
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));


                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });
    }

    @Override
    public void initImmersionBar(boolean headDark) {
        super.initImmersionBar(false);

        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("账号与安全");
    }

    @Override
    protected void initListeners() {

        mobile = getIntent().getStringExtra("mobile");
        realname = getIntent().getStringExtra("realname");
        qqname = getIntent().getStringExtra("qqname");
        wxname = getIntent().getStringExtra("wxname");

        tvTel.setText(mobile);
        tvWechart.setText(wxname);
        tvQq.setText(qqname);
        tvAuth.setText(realname);

        viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
    }
    private void handleLogout(Resource mResource) {
        dispatchResource(mResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

                MyApplication.setUserAutoLogin(false);//关闭自动登录标志
                //本地通知
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));


                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });

    }

    @Override
    protected void reload() {

    }

    /**
     * Both ids reach this method through the bindings; any other id falls through the switch with
     * no effect.
     */
    @OnClick({R.id.btn_zhuxiao, R.id.tv_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_zhuxiao:

                showLogoutDialog();
                break;

            case R.id.tv_auth:

                startActivity(new Intent(activity, AuthActivity.class));
                break;
        }
    }


    /**
     * Its View parameter matches the click-handler signature; it only opens ChangedPwdActivity.
     */
    public void changePwd(View view) {
        startActivity(new Intent(activity, ChangedPwdActivity.class));
    }

    /**
     * Only the positive button proceeds to requestLogout; the negative button's listener is empty,
     * so it just closes the dialog as AlertDialog buttons do by default.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("确认注销帐号");
        builder.setMessage("帐号注销后您将无法再使用该帐号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                requestLogout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.show();
    }



    public void requestLogout() {


        Map<String, Object> maps = new HashMap<>();
        maps.put("m", "65");
        // The device-info entries are added after m, so a device-info key also named m would
        // replace the value set above.
        maps.putAll(DeviceInfo.getDeviceInfo()); //添加设备信息

        // The body is the map serialised to JSON by Gson; tag(this) groups the request under this
        // activity so it can be cancelled by that tag.
        OkGo.<BaseResponse<UserinfoSetBean>>post("http://203.0.113.10/PlugServlet").
                tag(this).
                upJson(new Gson().toJson(maps)).
                execute(new DialogCallback<BaseResponse<UserinfoSetBean>>(this) {

                    @Override
                    public void onSuccess(Response<BaseResponse<UserinfoSetBean>> response) {
                        // Both outcomes toast the server's info text; only a state accepted by
                        // DeviceInfo.isSuccess goes on to onLogoutSuccess.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            showToast(response.body().info);

                            onLogoutSuccess();

                        } else {


                            showToast(response.body().info);
                        }

                    }
                });
    }
    public void onLogoutSuccess() {

        viewModel.setResult(true);
    }


    /**
     * Routes a resource by status: null is ignored; SUCCESS calls onStart then onSuccess with the
     * data; ERROR calls onStart, toasts the message only when the callback's enabled flag is
     * false, then calls onError with code and message; LOADING calls only onNext; any other status
     * does nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callBack) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callBack.onStart();
            callBack.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callBack.onStart();
            if(!callBack.enabled) showToast(resource.getMessage());

            callBack.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callBack.onNext(resource.data);
        }
    }

}
