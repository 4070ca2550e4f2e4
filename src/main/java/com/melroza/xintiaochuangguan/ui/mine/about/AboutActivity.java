/*
 * Shows the about screen: a title, a light status bar laid over the top bar, and a row that opens
 * ProtocolActivity. The presenter is built with a SetYsViewModel whose logout result this screen
 * observes. A successful logout turns off auto login, posts a LOGOUT event, closes this screen and
 * opens login. dispatchResult turns each Resource into ResultCallback calls.
 */
package com.melroza.xintiaochuangguan.ui.mine.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsPresenter;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsView;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity implements SetYsView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_protocol)
    RelativeLayout btnProtocol;
    @Override
    public BasePresenter createPresenter() {
        return createSetPresenter();
    }

    /**
     * The ViewModel is scoped to this activity, and the observer is tied to its lifecycle, so
     * results stop arriving once the activity is destroyed.
     */
    public SetYsPresenter createSetPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new SetYsPresenter(viewModel);
    }

    private void handleLogoutResult(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // Routes a resource to the callback according to its status; errors are shown unless the callback is silent
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource makes no callback call at all.
        if (resource == null) {
            return;
        }
        // onStart runs before onSuccess or onError, so completion handling always comes before
        // the result handler.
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
    public void initImmersionBar(boolean isDark) {
        // The isDark argument is ignored: the base call always gets false, and the status bar
        // keeps light text over topView.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("关于我们");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.btn_protocol})
    public void onViewClicked(View view) {
        // Only the protocol row is wired to this handler, through the generated binding's click
        // listener.
        switch (view.getId()) {
            case R.id.btn_protocol:
                startActivity(new Intent(activity, ProtocolActivity.class));
                break;
        }
    }
    @Override
    protected void reload() {

    }
}
