/*
 * Shows and edits push-notification switches that mirror a settings record kept on the server.
 * initListeners starts loadSettings, and its reply goes to showSettings, which stores the record
 * in setting, sets seven switches from it and then sets loaded. Each switch listener takes the
 * stored record, replaces only its own flag with 0 or 1, and passes all nine values to
 * saveSettings. saveSettings posts them and, on success, calls loadSettings again so that setting
 * and the switches match what the server now holds. The loaded flag is the shared state every
 * handler checks: until the first record arrives, setting is null and no change is sent.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UserinfoSetBean;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.http.callback.DialogCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class SetTsActivity extends BaseOtherActivity {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.switch_gz)
    Switch switchGz;
    @BindView(R.id.switch_msg)
    Switch switchMsg;
    @BindView(R.id.switch_apply)
    Switch switchApply;
    @BindView(R.id.switch_yq)
    Switch switchYq;
    @BindView(R.id.switch_t_yq)
    Switch switchTYq;
    @BindView(R.id.switch_t_jr)
    Switch switchTJr;
    @BindView(R.id.switch_new_dz)
    Switch switchNewDz;
    @BindView(R.id.switch_new_comment)
    Switch switchNewComment;
    @BindView(R.id.switch_new_hf)
    Switch switchNewHf;
    @BindView(R.id.switch_zd)
    Switch switchZd;
    /**
     * Last record received from the server, and null until the first load succeeds. Every handler
     * reads the flags it does not change from here, so a save resends these stored values
     * unchanged.
     */
    private UserinfoSetBean setting;
    /**
     * Guards every handler and saveSettings against running before setting exists. Once set to
     * true it stays true for the life of the activity.
     */
    private boolean loaded = false;

    @Override
    public void initImmersionBar(boolean isClickable) {
        // Passes false whatever isClickable says. ImmersionBar then treats topView as the title
        // bar, gives the navigation bar colorPrimary and keeps the status-bar text light.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ts_set;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("推送通知");
    }

    @Override
    protected void initListeners() {

        SetTsActivity that = this;
        // The request runs asynchronously, so the listeners below are attached before its answer
        // arrives. Attaching them first is therefore harmless: the loaded flag, not this order,
        // keeps the first fill of the switches from sending saves.
        loadSettings();

        switchGz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onAttentionChanged(buttonView, isChecked);
        });

        switchYq.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onInviteChanged(buttonView, isChecked);
        });

        switchTJr.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onAddChanged(buttonView, isChecked);
        });

        switchNewDz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onLikeChanged(buttonView, isChecked);
        });

        switchNewComment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onCommentChanged(buttonView, isChecked);
        });

        switchNewHf.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onReplyChanged(buttonView, isChecked);
        });

        switchZd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            that.onGroupedChanged(buttonView, isChecked);
        });

    }

    /**
     * Sends the full settings set with only attentmsg, the third argument, replaced: 0 when
     * switchGz is turned off and 1 when it is turned on. For example, if the stored attentmsg is 1
     * and the user turns the switch off, the request carries attentmsg "0" and every other field
     * as last loaded. That includes invisible and distance, which this screen never changes but
     * must resend.
     */
    private void onAttentionChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    0,
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    1,
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for invitemsg, the fourth argument, driven by switchYq. All other values,
     * including attentmsg, come from setting. A change made with another switch is therefore only
     * included after the reload that follows its successful save.
     */
    private void onInviteChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    0,
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    1,
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for addmsg, the fifth argument, driven by switchTJr.
     */
    private void onAddChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    0,
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    1,
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for likemsg, the sixth argument, driven by switchNewDz.
     */
    private void onLikeChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    0,
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    1,
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for commentmsg, the seventh argument, driven by switchNewComment.
     */
    private void onCommentChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    0,
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    1,
                    setting.getObj().getReplymsg(),
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for replymsg, the eighth argument, driven by switchNewHf.
     */
    private void onReplyChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    0,
                    setting.getObj().getGroupedmsg()
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    1,
                    setting.getObj().getGroupedmsg()
            );
        }
    }

    /**
     * Same pattern for groupedmsg, the last argument, driven by switchZd.
     */
    private void onGroupedChanged(CompoundButton buttonView, boolean isChecked){
        if (!loaded){
            return;
        }
        if (isChecked == false){
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    0
            );
        } else {
            saveSettings(
                    setting.getObj().getInvisible(),
                    setting.getObj().getDistance(),
                    setting.getObj().getAttentmsg(),
                    setting.getObj().getInvitemsg(),
                    setting.getObj().getAddmsg(),
                    setting.getObj().getLikemsg(),
                    setting.getObj().getCommentmsg(),
                    setting.getObj().getReplymsg(),
                    1
            );
        }
    }

    /**
     * Adopts a freshly loaded record as setting and sets each switch from its flag. Only a flag
     * equal to exactly 1 shows as on; 0 or any other value, such as 2, shows as off. It is reached
     * only from the loadSettings reply, so it runs once after opening and again after every
     * successful save.
     */
    public void showSettings(UserinfoSetBean data) {
        setting = data;
        if (setting.getObj().getAttentmsg() == 1){
            switchGz.setChecked(true);
        } else {
            switchGz.setChecked(false);
        }
        if (setting.getObj().getInvitemsg() == 1){
            switchYq.setChecked(true);
        } else {
            switchYq.setChecked(false);
        }
        if (setting.getObj().getAddmsg() == 1){
            switchTJr.setChecked(true);
        } else {
            switchTJr.setChecked(false);
        }
        if (setting.getObj().getLikemsg() == 1){
            switchNewDz.setChecked(true);
        } else {
            switchNewDz.setChecked(false);
        }
        if (setting.getObj().getCommentmsg() == 1){
            switchNewComment.setChecked(true);
        } else {
            switchNewComment.setChecked(false);
        }
        if (setting.getObj().getReplymsg() == 1){
            switchNewHf.setChecked(true);
        } else {
            switchNewHf.setChecked(false);
        }
        if (setting.getObj().getGroupedmsg() == 1){
            switchZd.setChecked(true);
        } else {
            switchZd.setChecked(false);
        }
        // Set last on purpose. On the first fill, each setChecked call that changes a switch fires
        // its listener while loaded is still false, so those calls send nothing back to the
        // server.
        loaded = true;
    }

    /**
     * Asks for the current settings with m set to 127 plus the device entries. When
     * DeviceInfo.isSuccess accepts the reply state, the record goes to showSettings; otherwise the
     * server's info text is shown as a toast. This method is the only path that updates setting.
     */
    public void loadSettings() {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("m", "127");
        // Merged after m, so a device entry with the same key would replace it.
        bizParams.putAll(DeviceInfo.getDeviceInfo());

        // Gson turns the string map into a flat JSON object, which upJson then sends as the
        // request body. The request is tagged with this activity, so OkGo can cancel it by that
        // tag.
        String json = new Gson().toJson(bizParams);
        //上传json数据
        PostRequest request = OkGo.<BaseResponse<UserinfoSetBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(json);
        // DialogCallback receives the activity. On success it gets the parsed BaseResponse, and
        // that response's state decides whether the data is shown or only the info text.
        request.execute(new DialogCallback<BaseResponse<UserinfoSetBean>>(this) {
            @Override
            public void onSuccess(Response<BaseResponse<UserinfoSetBean>> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    showSettings(response.body().data);
                } else {
                    showToast(response.body().info);
                }
            }
        });
    }

    /**
     * Posts all nine flags with m set to 126, each sent as its decimal string (1 becomes "1"). On
     * success it reloads so the switches match what the server stored. Callers pass the values by
     * position, not by name, so the argument order here must stay in step with the nine calls in
     * the handlers above. A call before the first record arrives returns without sending anything.
     */
    public void saveSettings(
            int invisible,
            int distance,
            int attentmsg,
            int invitemsg,
            int addmsg,
            int likemsg,
            int commentmsg,
            int replymsg,
            int groupedmsg
    ) {
        if (!loaded){
            return;
        }
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("m", "126");
        bizParams.put("invisible", "" + invisible);
        bizParams.put("distance", "" + distance);
        bizParams.put("attentmsg", "" + attentmsg);
        bizParams.put("invitemsg", "" + invitemsg);
        bizParams.put("addmsg", "" + addmsg);
        bizParams.put("likemsg", "" + likemsg);
        bizParams.put("commentmsg", "" + commentmsg);
        bizParams.put("replymsg", "" + replymsg);
        bizParams.put("groupedmsg", "" + groupedmsg);
        // Added after the nine flags, so a device entry that shares one of their keys would win.
        bizParams.putAll(DeviceInfo.getDeviceInfo());

        String json = new Gson().toJson(bizParams);
        //上传json数据
        PostRequest request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(json);
        request.execute(new DialogCallback<OtherResponse>(this) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state)) {
                    showToast(response.body().info);
                    // The reload replaces setting, so the next toggle is built on the values just
                    // saved rather than on the older record.
                    loadSettings();
                } else {
                    showToast(response.body().info);
                }
            }
        });
    }

}
