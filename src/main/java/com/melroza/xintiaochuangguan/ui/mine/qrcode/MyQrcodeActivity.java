/*
 * Shows a QR code image fetched through MyQrcodePresenter and lets it be shared from a panel of
 * share buttons. initListeners builds one share listener and starts the request, and showQrcode
 * stores the returned URL, which then gates every share button. The presenter also gets a
 * SetYsViewModel whose logout result this activity observes. A successful logout clears
 * auto-login, broadcasts a LOGOUT event and swaps to LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.mine.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.MyQrcodeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class MyQrcodeActivity extends BaseActivity implements MyQrcodeView {


    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.btn_share)
    ImageView btnShare;
    @BindView(R.id.qrcode_view)
    ImageView qrcode;
    @BindView(R.id.v_share)
    RelativeLayout vshare;
    @BindView(R.id.share_wx)
    TextView sharewx;
    @BindView(R.id.share_wx_friend)
    TextView sharewx_friend;
    @BindView(R.id.share_qq)
    TextView shareqq;
    @BindView(R.id.btn_tip)
    TextView btntip;
    @BindView(R.id.share_cancel)
    TextView sharecancel;


    /**
     * Image URL from the last showQrcode call; it is null until then, and while it is empty the
     * share buttons only close the panel.
     */
    String qrcodeUrl;

    @Override
    public BasePresenter createPresenter() {
        return initPresenter();
    }

    /**
     * Scopes the SetYsViewModel to this activity and observes its logout result for the activity's
     * lifecycle, then hands that same instance to the presenter.
     */
    public MyQrcodePresenter initPresenter() {
        final SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::handleLogout);
        return new MyQrcodePresenter(setYsViewModel);
    }

    /**
     * Only onSuccess is overridden; on error, what happens beyond dispatchResult's toast is left
     * to ResultCallback's defaults.
     */
    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                // finish() only schedules the close, so this line still runs and opens the login
                // screen in this activity's place.
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Passes the resource state on to the callback; errors are also shown as a toast unless the callback is silent.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is dropped with no callback at all.
        if (resource == null) {
            return;
        }
        // Success and error both call onStart before the result handler, while loading calls only
        // onNext, so onStart never runs for it.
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

    /**
     * Created once in initListeners and reused for every share, so each outcome ends in one of
     * three toasts.
     */
    PlatformActionListener shareListener;


    @Override
    public void initImmersionBar(boolean move) {
        // Always passes false to the base whatever move is, then makes topView the title bar so it
        // sits below the status bar, with light status text and a colorPrimary navigation bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {
        // The null check keeps a single listener if this method runs again.
        if (shareListener == null) {
            shareListener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showToast("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    showToast("分享取消");
                }
            };
        }
        ((MyQrcodePresenter) presenter).requestQrcode();
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showMessage(String mes) {
        showToast(mes);
    }

    @Override
    public void showQrcode(MyQrcodeBean bean) {
        // The URL is stored even when empty, so a response without an image turns sharing off
        // again.
        qrcodeUrl = bean.getQrcodeimg();
        // Glide loads only a non-empty URL; otherwise the image view keeps whatever it showed
        // before.
        if (!ObjectUtils.isEmpty(qrcodeUrl)) {
            Glide.with(activity)
                    .load(qrcodeUrl)
                    .into(qrcode);
        }
        qrcode.invalidate();
    }

    @OnClick({R.id.share_wx_friend, R.id.share_qq, R.id.share_wx, R.id.btn_share, R.id.share_cancel, R.id.btn_tip})
    public void onViewClicked(View view) {
        // btn_share opens the panel and share_cancel closes it, while btn_tip has no case, so its
        // clicks do nothing.
        switch (view.getId()) {
            case R.id.share_qq:
                // The three share cases differ only in the first argument to ShareHelper.share;
                // each skips sharing while qrcodeUrl is empty but hides the panel either way.
                if (!ObjectUtils.isEmpty(qrcodeUrl)) {
                    ShareHelper.share(
                            2,
                            9,
                            MyApplication.getCurrentUserId(),
                            MyApplication.getCurrentUserId(),
                            "邀请好友注册",
                            "相聚随心所遇－社交、组团线下聚玩APP",
                            qrcodeUrl,
                            shareListener,
                            false
                    );
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx:
                if (!ObjectUtils.isEmpty(qrcodeUrl)) {
                    ShareHelper.share(
                            0,
                            9,
                            MyApplication.getCurrentUserId(),
                            MyApplication.getCurrentUserId(),
                            "邀请好友注册",
                            "相聚随心所遇－社交、组团线下聚玩APP",
                            qrcodeUrl,
                            shareListener,
                            false
                    );
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                if (!ObjectUtils.isEmpty(qrcodeUrl)) {
                    ShareHelper.share(
                            1,
                            9,
                            MyApplication.getCurrentUserId(),
                            MyApplication.getCurrentUserId(),
                            "邀请好友注册",
                            "相聚随心所遇－社交、组团线下聚玩APP",
                            qrcodeUrl,
                            shareListener,
                            false
                    );
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.btn_share:
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
