/*
 * Shows the privacy settings screen and keeps three switches in step with the user's settings on
 * the server. fetchUserinfo posts a request, and its reply goes to applyUserinfo. applyUserinfo
 * stores the bean in userinfo, sets the switches and only then sets dataLoaded. Each switch
 * listener rebuilds all ten values from userinfo, replaces one of them and hands them to
 * saveSettings. On success, saveSettings calls fetchUserinfo again so userinfo matches what was
 * saved. dataLoaded is the shared gate: until the first reply arrives, the listeners and
 * saveSettings do nothing, so userinfo is never read while it is still null.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UserinfoSetBean;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.ContactBlackListActivity;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.http.callback.DialogCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

/*
 * 隐私设置
 * */
public class SetYsActivity extends BaseOtherActivity {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.switch_ys_status)
    Switch switchYsStatus;
    @BindView(R.id.switch_txl_status)
    Switch switchTxlStatus;
    @BindView(R.id.switch_fj_status)
    Switch switchFjStatus;
    @BindView(R.id.switch_jl_status)
    Switch switchJlStatus;
    @BindView(R.id.btn_hmd)
    RelativeLayout btnHmd;
    /**
     * Last settings bean from the server; every save copies its unchanged values, so it must be
     * set before any listener gets past the dataLoaded check.
     */
    private UserinfoSetBean userinfo;
    /**
     * Stays false until applyUserinfo finishes for the first time, so the setChecked calls made
     * while applying server data cannot fire saves.
     */
    private boolean dataLoaded = false;

    @Override
    public void initImmersionBar(boolean isDarkFont) {
        // The isDarkFont argument is ignored: false is always passed, keeping light status-bar
        // text over topView.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("隐私设置");
    }

    @Override
    protected void initListeners() {
        // The request starts before the listeners are registered, but its reply is handled later
        // in the callback, and the dataLoaded gate covers any switch events that come first.
        fetchUserinfo();
        switchYsStatus.setOnCheckedChangeListener(
                this::onStrangerSwitchChanged);
        switchFjStatus.setOnCheckedChangeListener(
                this::onInvisibleSwitchChanged);
        switchJlStatus.setOnCheckedChangeListener(
                this::onDistanceSwitchChanged);
    }

    // region 开关事件处理
    /**
     * 陌生人消息开关变化回调，保存设置
     */
    private void onStrangerSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores toggles until server data is present, because userinfo is null before then.
        if (!dataLoaded) {
            return;
        }
        // Checked maps to strangermsg 0 and unchecked to 1, the same mapping applyUserinfo reads
        // back; the other nine values are resent unchanged from userinfo.
        if (isChecked){
            saveSettings(userinfo.getObj().getInvisible(), userinfo.getObj().getDistance(), userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), 0);

        } else {
            saveSettings(userinfo.getObj().getInvisible(), userinfo.getObj().getDistance(), userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), 1);

        }
    }

    /**
     * 隐身开关变化回调，保存设置
     */
    private void onInvisibleSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!dataLoaded) {
            return;
        }
        // Checked sends invisible 0 and unchecked sends 1, matching applyUserinfo, where invisible
        // 1 leaves the switch off.
        if (isChecked) {
            saveSettings(0, userinfo.getObj().getDistance(), userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), userinfo.getObj().getStrangermsg());

        } else {
            saveSettings(1, userinfo.getObj().getDistance(), userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), userinfo.getObj().getStrangermsg());
        }
    }

    /**
     * 距离开关变化回调，保存设置
     */
    private void onDistanceSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (!dataLoaded) {
            return;
        }
        // Polarity is the reverse of the other two switches: checked sends distance 1, and
        // applyUserinfo turns this switch on when distance is 1.
        if (isChecked) {
            saveSettings(userinfo.getObj().getInvisible(), 1, userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), userinfo.getObj().getStrangermsg());
        } else {
            saveSettings(userinfo.getObj().getInvisible(), 0, userinfo.getObj().getAttentmsg(), userinfo.getObj().getInvitemsg(), userinfo.getObj().getAddmsg(), userinfo.getObj().getLikemsg(), userinfo.getObj().getCommentmsg(), userinfo.getObj().getReplymsg(), userinfo.getObj().getGroupedmsg(), userinfo.getObj().getStrangermsg());
        }
    }
    // endregion

    // region 黑名单按钮点击事件处理
    @OnClick(R.id.btn_hmd)
    public void onViewClicked() {
        startActivity(new Intent(activity, ContactBlackListActivity.class));
    }
    // endregion

    // region 更新UI以反映接口响应后的数据状态
    /**
     * 应用从服务器获取到的用户信息到UI上
     */
    public void applyUserinfo(UserinfoSetBean userinfoSetBean) {
        // Stored first so that any listener fired by the setChecked calls below reads the new
        // values; setChecked notifies listeners only when the state actually changes.
        this.userinfo = userinfoSetBean;
        if (userinfo.getObj().getStrangermsg() == 1) {
            switchYsStatus.setChecked(false);
        } else {
            switchYsStatus.setChecked(true);
        }
        if (userinfo.getObj().getInvisible() == 1) {
            switchFjStatus.setChecked(false);
        } else {
            switchFjStatus.setChecked(true);
        }
        if (userinfo.getObj().getDistance() == 1) {
            switchJlStatus.setChecked(true);
        } else {
            switchJlStatus.setChecked(false);
        }
        // Set last so the first round of setChecked calls cannot trigger saves; on later reloads
        // the flag is already true, so a switch whose server value differs from its shown state
        // fires its listener and saves.
        dataLoaded = true;
    }
    // endregion

    /*
     * 获取个人信息
     * */
    public void fetchUserinfo() {
        // The body holds the "m" entry plus device info, all as strings, serialized to JSON with
        // Gson.
        Map<String, String> map = new HashMap<>();
        map.put("m", "127");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new DialogCallback<BaseResponse<UserinfoSetBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserinfoSetBean>> response) {
                        // When DeviceInfo.isSuccess accepts the state, the bean is applied to the
                        // switches; otherwise the server's info text is shown and the switches
                        // keep their current state.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            applyUserinfo(response.body().data);
                        } else {
                            showToast(response.body().info);
                        }
                    }

                });
    }

    /**
     * Posts all ten settings at once, so callers must pass every value, not just the changed one;
     * for example, turning distance on while userinfo holds invisible 1 and distance 0 sends
     * invisible "1", distance "1" and the other values unchanged.
     */
    public void saveSettings(int invisible, int distance, int attentmsg, int invitemsg, int addmsg, int likemsg, int commentmsg, int replymsg, int groupedmsg, int strangermsg) {
        if (!dataLoaded) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("m", "126");
        map.put("invisible", invisible + "");
        map.put("distance", distance + "");
        map.put("attentmsg", attentmsg + "");
        map.put("invitemsg", invitemsg + "");
        map.put("addmsg", addmsg + "");
        map.put("likemsg", likemsg + "");
        map.put("commentmsg", commentmsg + "");
        map.put("replymsg", replymsg + "");
        map.put("groupedmsg", groupedmsg + "");
        map.put("strangermsg", strangermsg + "");
        // Device info is merged after the settings, so a device-info key with the same name as a
        // setting would replace it.
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new DialogCallback<OtherResponse>(this) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        // Success shows the server's message and refetches, which refreshes
                        // userinfo and applies it to the switches again; failure only shows the
                        // message and leaves the switch where the user put it.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            showToast(response.body().info);
                            fetchUserinfo();
                        } else {
                            showToast(response.body().info);
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ys_set;
    }


}
