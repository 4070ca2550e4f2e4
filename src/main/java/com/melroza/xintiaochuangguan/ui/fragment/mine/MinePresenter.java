/*
 * Loads and changes data for the profile screen by posting JSON requests through OkGo and handing
 * the parsed results to a MineView. Every method builds its request the same way: a map with an
 * operation code under the key m and the request fields, merged with DeviceInfo.getDeviceInfo(),
 * serialised with Gson and posted. Each response callback first checks the body's state and the
 * lifecycle owner, then uses DeviceInfo.isSuccess to choose between a success method and an error
 * method on the view. Two independent page counters drive paging for the two dynamic lists; each
 * load method advances its counter before the request and restores it when the response reports an
 * error.
 */
package com.melroza.xintiaochuangguan.ui.fragment.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BasePresenter<MineView> {
    /**
     * Page number last requested by loadDynamics. It starts at 1 and is public, so an outside
     * write changes which page the next forward call asks for.
     */
    public int dynamicPage = 1;
    /**
     * A separate counter for loadMoreDynamics, so paging one list never shifts the other.
     */
    public int moreDynamicPage = 1;

    /**
     * Package-private. The given SetYsViewModel becomes the lifecycleOwner inherited from
     * BasePresenter, which every callback below inspects.
     */
    MinePresenter(SetYsViewModel activity) {
        this.lifecycleOwner = activity;
    }

    public void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "111");
        // Device info is merged after m, so a device-info entry using the key m would replace the
        // operation code.
        map.putAll(DeviceInfo.getDeviceInfo());
        // The presenter is used as the request tag, the handle by which OkGo can cancel requests
        // in a group. The generic type is the response shape the callback receives: state, info
        // and data.
        PostRequest request = OkGo.<BaseResponse<UserInfoBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<UserInfoBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                if ("200".equals(response.body().state)) {
                    if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                        return;
                    }
                }
                // isSuccess decides which view method runs. On failure only the server's info text
                // reaches the view, through showError.
                if (DeviceInfo.isSuccess(response.body().state))
                    view.showUserInfo(response.body().data);
                else
                    view.showError(response.body().info);

            }
        });
    }

    public void loadDynamics(final int direction) {
        Map<String, String> map = new HashMap<>();
        // Page bookkeeping happens before the request is sent. A positive direction asks for the
        // next page; zero or a negative value restarts at page 1. Example: with dynamicPage at 3,
        // direction 1 sends curpage 4, while direction 0 sends curpage 1.
        if (direction > 0)
            dynamicPage++;
        else
            dynamicPage = 1;
        map.put("m", "185");
        map.put("curpage", dynamicPage + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                if ("200".equals(response.body().state)) {
                    if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                        return;
                    }
                }
                // direction is passed unchanged to both showDynamics and showDynamicsError.
                if (DeviceInfo.isSuccess(response.body().state))
                    view.showDynamics(response.body().data, direction);
                else {
                    // Undoes the increment made above, so the next forward call asks for the same
                    // page again. Continuing the example, a failed request for page 4 puts
                    // dynamicPage back to 3. A reset request leaves the counter at 1.
                    if (direction > 0) dynamicPage--;
                    view.showDynamicsError(response.body().info, direction);
                }
            }
        });
    }

    /**
     * Same paging rules as loadDynamics, but with operation code 186, its own counter, and
     * appendDynamics on success.
     */
    public void loadMoreDynamics(final int direction) {
        Map<String, String> map = new HashMap<>();
        if (direction > 0)
            moreDynamicPage++;
        else
            moreDynamicPage = 1;
        map.put("m", "186");
        map.put("curpage", moreDynamicPage + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                if ("200".equals(response.body().state)) {
                    if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                        return;
                    }
                }
                if (DeviceInfo.isSuccess(response.body().state))
                    view.appendDynamics(response.body().data, direction);
                else {
                    // Rolls moreDynamicPage back after a failed forward load, the same way
                    // loadDynamics does.
                    if (direction > 0) moreDynamicPage--;
                    view.showDynamicsError(response.body().info, direction);
                }
            }
        });
    }

    /**
     * The four arguments go into the JSON body unchanged, together with operation code 193 and the
     * device info. On success the view receives only the server's info text, not any data.
     */
    public void sendComment(String noteid, String txt, String commentid, String touserid) {
        Map<String, String> map = new HashMap<>();
        map.put("noteid", noteid);
        map.put("txt", txt);
        map.put("commentid", commentid);
        map.put("touserid", touserid);
        map.put("m", "193");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)) {
                    if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                        return;
                    }
                }
                if (DeviceInfo.isSuccess(response.body().state))
                    view.showCommentResult(response.body().info);
                else
                    view.showError(response.body().info);
            }
        });
    }

    /**
     * Deletes by note id with operation code 197. Either outcome delivers only the info text, to
     * showDeleteResult or to showError.
     */
    public void deleteNote(String noteid) {
        Map<String, String> map = new HashMap<>();
        map.put("noteid", noteid);
        map.put("m", "197");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)) {
                    if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                        return;
                    }
                }
                if (DeviceInfo.isSuccess(response.body().state))
                    view.showDeleteResult(response.body().info);
                else
                    view.showError(response.body().info);
            }
        });
    }
}
