/*
 * Serves a TeamDetailView: it loads a group's details and version info, removes a member from a
 * group, and starts two kinds of group payment. Each method builds a string map, merges the device
 * fields, posts it as JSON through OkGo tagged with the presenter, and maps the reply to one view
 * call. The calls share no state besides lifecycleOwner, so they can be issued in any order. Every
 * callback first gives a "200" state to a SetYsViewModel owner via setResult(true) and returns.
 * Other states are split by DeviceInfo.isSuccess between a success method and showMessage or
 * showError.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.AliPayBean;
import com.melroza.xintiaochuangguan.bean.TeamDetailBean;
import com.melroza.xintiaochuangguan.bean.VersionBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class TeamDetailPresenter extends BasePresenter<TeamDetailView> {

    /**
     * Keeps the SetYsViewModel as lifecycleOwner. Passing null means the "200" shortcut never
     * fires and every reply reaches the view.
     */
    TeamDetailPresenter(SetYsViewModel owner){lifecycleOwner = owner;}

    /**
     * Looks up one group by groupid and shows its TeamDetailBean, or the server's info text when
     * the state is not a success.
     */
    public void loadTeamDetail(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1556");
        params.put("groupid",groupId);
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TeamDetailBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TeamDetailBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TeamDetailBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showTeamDetail(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });

    }
    /**
     * Posts only the device fields to the LoginServlet path and shows the VersionBean from the
     * reply.
     */
    public void loadVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "9010");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<VersionBean>>post("http://203.0.113.10/LoginServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<VersionBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<VersionBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showVersion(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });

    }
    /**
     * Only the state and info of the OtherResponse are read: a success shows info through
     * showSuccess, and a failure shows it through showMessage.
     */
    public void removeTeamMember(String otherUserId,String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupid",groupId);
        params.put("otheruserid",otherUserId);
        params.put("m", "214");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showSuccess(response.body().info);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }
    /**
     * Uses the same request code and fields as payTeam but expects an OtherResponse. A success
     * only shows info as a warning and a failure shows it as an error; no payment data is read.
     */
    public void payTeamOther(String groupId,String otherUserId,String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1551");
        // apptype is fixed at "1" in both payment calls.
        params.put("apptype", "1");
        params.put("groupid",groupId);
        params.put("otheruserid",otherUserId);
        params.put("paytype",payType);
        // Merged last, so a device key equal to groupid, otheruserid or paytype would replace the
        // value set above.
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showWarning(response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }
    /**
     * Returns an AliPayBean on success, which is passed to showPayInfo with the raw state and
     * info; a failure goes to showError.
     */
    public void payTeam(String groupId,String degreeId,String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "1551");
        params.put("apptype", "1");
        params.put("groupid",groupId);
        params.put("otheruserid",degreeId);
        params.put("paytype",payType);
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<AliPayBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<AliPayBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<AliPayBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showPayInfo(response.body().data,response.body().state,response.body().info);
                } else {
                    view.showError(response.body().info);
                }
            }
        });
    }

}
