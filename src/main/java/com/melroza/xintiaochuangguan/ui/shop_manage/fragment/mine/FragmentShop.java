/*
 * Shows the shop owner's screen. On start it asks ShopPresenter for shop info, and the presenter
 * answers through the ShopView callbacks, which fill in the logo, name and business-state switch
 * and keep the bean for later clicks. Tapping the status row sends the opposite state to the
 * server; on success the fragment shows a toast and reloads, so the UI is redrawn from server data
 * rather than from the tap. The other buttons only open activities. A fragment-scoped view model
 * feeds logout results through dispatchResult, and a SHOP_INFO_CHANGED event on the main thread
 * also triggers a reload.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.mine.sysgm.SysGmActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.MyTeamManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopInfoActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopSetActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.ShopTimeManageActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletLogActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet.WalletMainShopActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.task.TaskManageActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class FragmentShop extends BaseFragment implements ShopView {
    @BindView(R.id.switch_yy_status)
    Switch switchYyStatus;
    @BindView(R.id.tv_yy_status)
    TextView tvYyStatus;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.btn_edit)
    SuperTextView btnEdit;
    @BindView(R.id.btn_time)
    TextView btnTime;
    @BindView(R.id.btn_task_review)
    TextView btnTaskReview;
    @BindView(R.id.btn_task1)
    TextView btnTask1;
    @BindView(R.id.btn_income)
    TextView btnIncome;
    @BindView(R.id.btn_wallet)
    TextView btnWallet;
    @BindView(R.id.btn_service)
    TextView btnService;
    @BindView(R.id.btn_set)
    TextView btnSet;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_status)
    LinearLayout btnStatus;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    /**
     * The last bean passed to showShopInfo. It is null until the first load succeeds, and while it
     * is null the status click does nothing.
     */
    private ShopInfoBean shopInfo;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Gets the view model scoped to this fragment and observes its logout result, with the
     * fragment as lifecycle owner, before handing the same view model to the presenter.
     */
    public ShopPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new ShopPresenter(viewModel);
    }

    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // On a successful logout this turns auto-login off, broadcasts LOGOUT with an
                // empty payload for other subscribers, finishes the host activity and then opens
                // the login screen.
                MyApplication.setUserAutoLogin(false);

                // 发送消息并跳转至登录界面
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is ignored. SUCCESS calls onStart and then onSuccess with the data. ERROR
     * calls onStart and then onError with the code and message.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false; onError runs
            // either way.
            if (!callback.enabled) {
                showToast((CharSequence) resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING skips onStart and passes whatever data the resource holds to onNext. Any
            // other status does nothing.
            callback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initViews() {
        // Pads the title bar view for the status bar and uses light status-bar text, then starts
        // the first shop-info request.
        ImmersionBar.with(this).titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
        ((ShopPresenter) presenter).loadShopInfo();
    }

    @Override
    public void onStatusUpdated(String message) {
        showToast((CharSequence) message);
        ((ShopPresenter) presenter).loadShopInfo();
    }

    @Override
    public void showError(String message) {
        showToast((CharSequence) message);
    }

    @Override
    public void showShopInfo(ShopInfoBean bean) {
        this.shopInfo = bean;
        // The logo URL is the fixed host prefix plus the server's logo value. getObj() must not be
        // null here, or this call throws.
        Glide.with(context)
                .load("http://image.cdn.example/" + bean.getObj().getCompanylogo())
                .into(headImg);

        tvShopName.setText(bean.getObj().getCompanyname());

        // Each known state sets the label and, for 3 and 4, the switch position: 3 checks the
        // switch and shows the open text, while 4 unchecks it and shows the paused text.
        if (bean.getObj().getState() == 3) {
            switchYyStatus.setChecked(true);
            tvYyStatus.setText("营业中");
        } else if (bean.getObj().getState() == 4) {
            switchYyStatus.setChecked(false);
            tvYyStatus.setText("暂停营业");
        } else if (bean.getObj().getState() == 9) {
            // States 9 and 10 hide the switch. Any other state leaves the switch and the label as
            // they were.
            switchYyStatus.setVisibility(View.GONE);
            tvYyStatus.setText("已申请注销");
        } else if (bean.getObj().getState() == 10) {
            switchYyStatus.setVisibility(View.GONE);
            tvYyStatus.setText("注销成功");
        }

    }

    @OnClick({R.id.btn_set, R.id.btn_edit, R.id.btn_task_review, R.id.btn_task1, R.id.btn_income, R.id.btn_wallet, R.id.btn_time, R.id.btn_service, R.id.btn_status})
    public void onViewClicked(View view) {
        // Every button except btn_status only opens an activity, and none of them passes extras.
        switch (view.getId()) {
            case R.id.btn_time:
                startActivity(new Intent(context, ShopTimeManageActivity.class));
                break;
            case R.id.btn_task_review:
                startActivity(new Intent(context, TaskManageActivity.class));
                break;
            case R.id.btn_service:
                startActivity(new Intent(context, SysGmActivity.class));
                break;
            case R.id.btn_set:
                startActivity(new Intent(context, ShopSetActivity.class));
                break;
            case R.id.btn_edit:
                startActivity(new Intent(context, ShopInfoActivity.class));
                break;
            case R.id.btn_income:
                startActivity(new Intent(context, WalletLogActivity.class));
                break;
            case R.id.btn_task1:
                startActivity(new Intent(context, MyTeamManageActivity.class));
                break;
            case R.id.btn_wallet:
                startActivity(new Intent(context, WalletMainShopActivity.class));
                break;
            case R.id.btn_status:
                // For example, a shop in state 3 sends "0" and a shop in state 4 sends "1"; in
                // state 9, 10 or any other state nothing is sent. This method never sets the
                // switch itself: the switch changes only when the reload after onStatusUpdated
                // reaches showShopInfo.
                if (shopInfo == null) {
                    break;
                }
                //3.正常营业 4.暂停营业
                if (shopInfo.getObj().getState() == 3) {
                    ((ShopPresenter) presenter).updateStatus("0");
                } else if (shopInfo.getObj().getState() == 4) {
                    ((ShopPresenter) presenter).updateStatus("1");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase loginMessage) {
        // Only SHOP_INFO_CHANGED triggers a reload; every other event code is ignored.
        if (loginMessage.code == GrayColors.SHOP_INFO_CHANGED) {
            ((ShopPresenter) presenter).loadShopInfo();
        }
    }
}
