/*
 * Shows the received-invitations screen: it inflates its layout, sets the title and the immersive
 * bar, and binds a RecyclerView. createPresenter builds a PairSetPresenter around a SetYsViewModel
 * and subscribes this activity to that model's logout result. Each logout Resource goes through
 * dispatchResource, which routes it by status to a ResultCallback. On success the user is logged
 * out locally and sent to LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 *     desc   ：收到的邀请
 * </pre>
 */
public class GetInvitationActivity extends BaseActivity<PairView, PairSetPresenter> implements GetInvitationView {
    /**
     * These views are set by GetInvitationActivity_ViewBinding's constructor and set back to null
     * by its unbind, so they can be read only between the two.
     */
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_invitation;
    }

    @Override
    public void initImmersionBar(boolean isDualStatusBar) {
        // The isDualStatusBar argument is not forwarded: super always gets false. The bar is then
        // configured again with topView as the title bar, light status-bar text and the primary
        // color for the navigation bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("收到的邀请");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void reload() {

    }

    @Override
    public PairSetPresenter createPresenter() {
        // Presenter creation also subscribes to the logout LiveData with this activity as
        // lifecycle owner. Updates therefore arrive only while the activity is active, and the
        // subscription ends when it is destroyed.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new PairSetPresenter(viewModel);
    }

    private void handleLogoutResult(Resource<Boolean> resource) {
        // Only onSuccess is overridden, so ERROR and LOADING fall through to ResultCallback's own
        // onError and onNext after dispatchResource's common steps.
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is cleared and LOGOUT is posted on the default EventBus before the
                // screen closes. startActivity still works after finish(), because the activity is
                // not destroyed until later.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));//消息实体类
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is dropped. SUCCESS and ERROR both call onStart before onSuccess or
     * onError. LOADING skips onStart. Any other status does nothing. The error toast shows
     * unless the callback sets hideErrorToast.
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
            // The toast is shown before onError runs, and only when callback.enabled is false.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING passes resource.data to onNext without onStart, so onStart runs only once a
            // SUCCESS or ERROR arrives.
            callback.onNext(resource.data);
        }
    }

    public class ChooseTeamAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        protected ChooseTeamAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            bindTeam(holder, item);
        }

        protected void bindTeam(BaseViewHolder holder, String item) {

        }
    }
}
