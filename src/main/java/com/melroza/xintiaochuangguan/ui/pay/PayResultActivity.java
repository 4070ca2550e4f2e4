/*
 * Shows the outcome of a payment, chosen from Intent extras read in initListeners. When state is
 * "1" and pay_type is "3" it shows a QR code image and a share button. Any other pay type with
 * state "1" shows a success message worded by iscreate, and any other state shows the error panel.
 * The share panel sends qrContent through ShareHelper, and shareListener reports the outcome. The
 * bottom button opens SelectFriedActivity, and its result triggers a POST whose "200" reply calls
 * setResult on settingViewModel, while results observed from getLogoutResult pass through
 * dispatchResource and on success end this screen and open LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.pay;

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
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.SelectFriedActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.OtherResponse;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PayResultActivity extends BaseOtherActivity {
    //界面状态
    private String payType="", params = "", state = "",groupId="";
    /**
     * Set only when the QR layout is shown. The share cases send it only when it is non-empty, so
     * on other layouts a share tap just hides the panel.
     */
    String qrContent;
    /**
     * From the iscreate extra. Empty or "3", "1" and "0" each pick a success message, and any
     * other value leaves the message text as it was.
     */
    private String isCreate = "";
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
    @BindView(R.id.bottom_btn1)
    SuperTextView bottomBtn1;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.v_success)
    LinearLayout vSuccess;
    @BindView(R.id.tv_sucess_msg)
    TextView tvsucessMsg;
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
    @BindView(R.id.v_error)
    LinearLayout vError;
    @BindView(R.id.v_qrcode)
    LinearLayout vQrcode;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    /**
     * Created in initListeners. Its logout result drives handleResult, and onActivityResult calls
     * setResult on it after a "200" reply.
     */
    SetYsViewModel settingViewModel;
    /**
     * Built once in initListeners behind a null check, so a repeated call keeps the same instance.
     * Every share call passes it so the user sees success, error or cancel as a message.
     */
    PlatformActionListener shareListener;
    @Override
    protected void initData(Bundle mSavedInstanceState) {
        // Only the icon is set here; whether the button is visible is decided in initListeners
        // from state and pay_type.
        rightBtn.setBackgroundResource(R.mipmap.icon_share2);

    }

    @Override
    protected void initListeners() {
        // Scoped to this activity; handleResult receives each Resource that getLogoutResult
        // delivers to this observer.
        settingViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        settingViewModel.getLogoutResult().observe(this, this::handleResult);
        state = getIntent().getStringExtra("state");
        payType = getIntent().getStringExtra("pay_type");
        params = getIntent().getStringExtra("params");
        groupId = getIntent().getStringExtra("group_id");
        isCreate=getIntent().getStringExtra("iscreate");

        // state "1" means a completed payment, where payType "3" selects the QR layout and
        // anything else the success layout. Every other state shows only the error view with no
        // buttons.
        if(state.equals("1")){
            //二维码扫码支付
            if(payType.equals("3")){
                rightBtn.setVisibility(View.VISIBLE);
                vQrcode.setVisibility(View.VISIBLE);
                // The same params string is both the Glide image source and the content later
                // shared from the panel.
                qrContent=params;
                Glide.with(activity).load(params).into( ivQrcode);
                vSuccess.setVisibility(View.GONE);
                vError.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.GONE);
            }else{
                rightBtn.setVisibility(View.GONE);
                vSuccess.setVisibility(View.VISIBLE);
                // Empty or "3" shows the join-request text, "1" the team-created text, and "0" the
                // joined text. For example, iscreate "2" matches none of them, so the message
                // keeps whatever text it already had.
                if(ObjectUtils.isEmpty(isCreate)||"3".equals(isCreate)){
                    tvsucessMsg.setText("恭喜您！包场入团申请已经发出啦～");
                }else if("1".equals(isCreate)){
                    tvsucessMsg.setText("恭喜您！已经建团成功啦～");
                }else if("0".equals(isCreate)){
                    tvsucessMsg.setText("恭喜您！已经入团成功啦～");
                }
                vError.setVisibility(View.GONE);
                vQrcode.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.VISIBLE);
            }

        }else{
            rightBtn.setVisibility(View.GONE);
            vSuccess.setVisibility(View.GONE);
            vError.setVisibility(View.VISIBLE);
            vQrcode.setVisibility(View.GONE);
            bottomBtn.setVisibility(View.GONE);
        }
        if (null == shareListener) {
            shareListener = new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    showMessage("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showMessage("分享出错");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    showMessage("分享取消");
                }
            };
        }
    }

    /**
     * On success, auto-login is turned off, a LOGOUT event goes to the default EventBus, this
     * screen finishes and LoginActivity starts. Error and loading go only to ResultCallback's own
     * handlers, which are not overridden here.
     */
    private void handleResult(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT,  ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }


    /**
     * Routes a Resource by status, and null does nothing. SUCCESS calls onStart then onSuccess
     * with the data. ERROR calls onStart, shows the message itself only when callback.enabled is
     * false, then calls onError with code and message. LOADING calls onNext with the data and
     * skips onStart, and any other status is ignored.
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
            if (!callback.enabled) {
                showMessage(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @OnClick({R.id.share_wx, R.id.share_wx_friend, R.id.share_qq, R.id.btn_tip, R.id.share_cancel,R.id.bottom_btn,R.id.bottom_btn1,R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Only reachable on the QR layout, since that is the only branch that makes
                // right_btn visible.
                vshare.setVisibility(View.VISIBLE);
                break;
            case R.id.share_wx:
                // The three share cases differ only in the first ShareHelper argument (0, 1, 2).
                // Each one hides the panel whether or not a share was sent.
                if (!ObjectUtils.isEmpty(qrContent)) {
                    final String qrCode = qrContent;
                    ShareHelper.share(0, 9,
                            MyApplication.getCurrentUserId(), MyApplication.getCurrentUserId(),
                            "代付二维码",
                            "慎重支付！十分钟内有效哦",
                            qrCode, shareListener, true);
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_wx_friend:
                if (!ObjectUtils.isEmpty(qrContent)) {
                    final String qrCode1 = qrContent;
                    ShareHelper.share(1, 9,
                            MyApplication.getCurrentUserId(), MyApplication.getCurrentUserId(),
                            "代付二维码",
                            "慎重支付！十分钟内有效哦",
                            qrCode1, shareListener, true);
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_qq:
                if (!ObjectUtils.isEmpty(qrContent)) {
                    final String qrCode2 = qrContent;
                    ShareHelper.share(2, 9,
                            MyApplication.getCurrentUserId(), MyApplication.getCurrentUserId(),
                            "代付二维码",
                            "慎重支付！十分钟内有效哦",
                            qrCode2, shareListener, true);
                }
                vshare.setVisibility(View.GONE);
                break;
            case R.id.share_cancel:
                vshare.setVisibility(View.GONE);
                break;
            case R.id.bottom_btn:
                // Request code 1 is what onActivityResult checks before sending the chosen friend
                // to the server.
                Intent intent = new Intent(activity, SelectFriedActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.bottom_btn1:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the friend picker is handled; a cancel or any other code does
        // nothing.
        if (requestCode == 1 && resultCode == 2) {
            String userid = data.getStringExtra("userid");
            // The body is a flat JSON map holding the group id from the intent, the picked user id
            // and the fixed m value. Device fields are merged in last, so a device key with the
            // same name would replace one of these.
            Map<String, Object> map = new HashMap<>();
            map.put("groupid", groupId);
            map.put("otheruserid", userid);
            map.put("m", "214");
            map.putAll(DeviceInfo.getDeviceInfo());
            String json = new Gson().toJson(map);
            // Tagged with this activity so OkGo can find, and cancel, its requests by that tag.
            PostRequest<OtherResponse> post = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this);
            PostRequest<OtherResponse> support = post.upJson(json);
            support.execute(new BaseCallback<OtherResponse>(activity, true) {
                @Override
                public void onSuccess(Response<OtherResponse> response) {
                    // A "200" state sets settingViewModel's result and returns without a toast.
                    // Other states always show info, through showTip when DeviceInfo.isSuccess
                    // accepts the state and through showToast otherwise.
                    if ("200".equals(response.body().state) && settingViewModel != null
                            && settingViewModel instanceof SetYsViewModel) {
                        settingViewModel.setResult(true);
                        return;
                    }
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        showTip(response.body().info);
                    } else {
                        showToast(response.body().info);
                    }
                }
            });
        }
    }
    /**
     * showToast and showTip both show the text with ToastUtils.show.
     */
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showTip(String msg) {
        ToastUtils.show(msg);
    }
}
