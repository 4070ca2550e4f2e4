/*
 * Settings screen whose buttons open SetYsActivity, SetTyActivity and SetTsActivity, while
 * btn_out_login logs out at once with no confirmation dialog. requestLogout posts a JSON request,
 * and a success state calls setResult(true) on the SetYsViewModel that initListeners obtains and
 * observes. The observer passes each published resource to dispatchResource, and a SUCCESS
 * resource clears auto-login, posts a LOGOUT event, closes this screen and opens LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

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
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.http.callback.DialogCallback;
import com.cyrorel.exclusive.http.response.OtherResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SetActivity extends BaseOtherActivity {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_ys_set)
    TextView btnYsSet;
    @BindView(R.id.btn_ty_set)
    TextView btnTySet;
    @BindView(R.id.btn_ts)
    TextView btnTs;
    @BindView(R.id.btn_out_login)
    RelativeLayout btnOutLogin;


    /**
     * Fetched and observed in the same initListeners call, so the observer exists before any
     * logout response can call setResult.
     */
    private SetYsViewModel viewModel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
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
        titleTxt.setText("设置");
    }

    @Override
    protected void initListeners() {
        viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // The activity is passed as lifecycle owner, so observation follows this screen's
        // lifecycle.
        viewModel.getLogoutResult().observe(this, mResource -> handleLogout(mResource));
    }

    private void handleLogout(Resource mResource) {
        // Only a SUCCESS resource reaches onSuccess; the Boolean payload is not checked, so any
        // successful value logs out.
        dispatchResource(mResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

                // The flag is cleared and LOGOUT posted before LoginActivity starts, so both are
                // in effect when it opens.
                MyApplication.setUserAutoLogin(false);//关闭自动登录标志
                //本地通知
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));


                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });

    }

    @OnClick({R.id.btn_out_login, R.id.btn_ys_set, R.id.btn_ty_set, R.id.btn_ts})
    public void onViewClicked(View view) {
        // Only the four ids listed in the annotation are routed here; any other id matches no case
        // and nothing happens.
        switch (view.getId()) {
            case R.id.btn_out_login:
                requestLogout();
                break;
            case R.id.btn_ys_set:
                startActivity(new Intent(activity, SetYsActivity.class));
                break;
            case R.id.btn_ty_set:
                startActivity(new Intent(activity, SetTyActivity.class));
                break;
            case R.id.btn_ts:
                startActivity(new Intent(activity, SetTsActivity.class));
                break;


        }
    }


    public void requestLogout() {


        Map<String, Object> maps = new HashMap<>();
        maps.put("m", "61");
        // Device-info entries are added after m, so a device-info key named m would replace the
        // value above.
        maps.putAll(DeviceInfo.getDeviceInfo()); //添加设备信息

        // The response is parsed as OtherResponse; a success state shows no toast and only sets
        // the view model result, while any other state shows the server's info text.
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").
                tag(this).
                upJson(new Gson().toJson(maps)).
                execute(new DialogCallback<OtherResponse>(this) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {


                            viewModel.setResult(true);
                        } else {


                            showToast(response.body().info);
                        }

                    }
                });
    }


    /**
     * Null is ignored; SUCCESS calls onStart then onSuccess; ERROR calls onStart, toasts only when
     * the callback's enabled flag is false, then onError with code and message; LOADING calls only
     * onNext; other statuses do nothing.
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
