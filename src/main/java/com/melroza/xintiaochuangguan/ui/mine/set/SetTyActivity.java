/*
 * Offers two actions on a general settings screen. The first, a cache clear, shows a loading state
 * for two seconds and then a toast. The second, clearRecords, posts m set to 124, and only when
 * the reply state is exactly "200" does it call viewModel.setResult(true). Separately, the
 * activity observes viewModel.getLogoutResult and routes each value through handleResult and
 * dispatchResult; on success that turns off auto login, posts a LOGOUT event and moves to
 * LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

public class SetTyActivity extends BaseOtherActivity {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    /**
     * Not bound by ButterKnife. It is created in initListeners through ViewModelProvider, scoped
     * to this activity, and clearRecords checks it for null before use.
     */
    SetYsViewModel viewModel;
    @BindView(R.id.tv_clean_cash)
    TextView tvCleanCash;
    @BindView(R.id.tv_clean_record)
    TextView tvCleanRecord;

    @Override
    public void initImmersionBar(boolean isClickable) {
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ty_set;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("通用设置");
    }

    @Override
    protected void initListeners() {
        viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // Every value from getLogoutResult goes through handleResult, which overrides only the
        // success branch of the callback.
        viewModel.getLogoutResult().observe(this, baseResp -> handleResult(baseResp));
    }

    private void handleResult(Resource result) {
        dispatchResult(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // finish() does not end this method, so LoginActivity is still started from this
                // activity right after it.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT,""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource by its status. A null result is ignored. SUCCESS calls onStart and then
     * onSuccess with the data. ERROR calls onStart, shows the message as a toast only when
     * callback.enabled is false, and then calls onError with the code and message. LOADING passes
     * any partial data to onNext without calling onStart, and any other status does nothing.
     */
    public <T> void dispatchResult(Resource<T> result, ResultCallback<T> callback) {
        if (result == null)
            return;
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(result.getMessage());
            }
            callback.onError(result.code, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    @OnClick({R.id.tv_clean_cash, R.id.tv_clean_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clean_cash:
                showLoading();
                // Two seconds later, without holding the main thread (the loading shows meanwhile).
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    // The activity may close during the delay, so returning here avoids hiding the
                    // loading view and showing a toast on an activity that has already been
                    // destroyed.
                    if (isDestroyed()) return;
                    hideLoading();
                    showToast("已清理");
                }, 2000);
                break;
            case R.id.tv_clean_record:
                clearRecords();
                break;
        }
    }

    /**
     * Posts m set to 124 with the device entries. Only a state of exactly "200" reaches the view
     * model. Any other state, whether DeviceInfo.isSuccess accepts it or not, just shows the
     * server's info text.
     */
    public void clearRecords() {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("m", "124");
        bizParams.putAll(DeviceInfo.getDeviceInfo());

        String json = new Gson().toJson(bizParams);
        //上传json数据
        PostRequest request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(json);
        request.execute(new DialogCallback<OtherResponse>(this) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && viewModel != null && viewModel instanceof SetYsViewModel){
                    viewModel.setResult(true);
                } else {
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        showToast(response.body().info);
                    } else {
                        showToast(response.body().info);
                    }
                }
            }
        });
    }

}
