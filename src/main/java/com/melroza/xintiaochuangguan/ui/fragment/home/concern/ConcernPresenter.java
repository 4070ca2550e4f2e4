/*
 * Sends the concern screen's server calls: two paged lists (dynamics and nearby users) plus
 * follow, like and comment actions. Each public method builds a string map with its parameters and
 * an "m" code, merges in DeviceInfo's map, posts it as JSON and reports the parsed body to the
 * view. Every callback first checks for state "200" with a SetYsViewModel owner, which
 * short-circuits to setResult(true). Otherwise DeviceInfo.isSuccess picks between the success and
 * error view calls. The two list loaders share the page field.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.concern;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;
import com.cyrorel.exclusive.http.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class ConcernPresenter extends BasePresenter<ConcernView> {

    /**
     * Shared by both list loaders: a call with loadMore of zero or less resets it to 1, and a
     * positive one advances it before the request is built.
     */
    public int page = 1;

    /**
     * The owner is kept in the inherited lifecycleOwner field, which every callback tests before
     * calling setResult.
     */
    ConcernPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }


    /**
     * The same loadMore value is handed back to showDynamics or showListError, so the view
     * receives the flag the request was made with.
     */
    public void loadDynamics(String lat,String lon,String keyword,String noteTag,final int loadMore){
        // The page moves before the request is sent, so "curpage" carries the new value: from page
        // 2, loadMore 1 sends "3", and loadMore 0 sends "1".
        if (loadMore > 0) {
            page++;
        } else {
            page = 1;
        }

        Map<String, String> map = new HashMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("keyword", keyword);
        map.put("notetag", noteTag);
        map.put("curpage",""+page);
        map.put("m","182");

        // Device fields are added last, so any key they share with the entries above replaces that
        // entry.
        map.putAll(DeviceInfo.getDeviceInfo());
        // The request is tagged with this presenter, which lets OkGo cancel this presenter's
        // pending calls by that tag. The body is the map serialized by Gson as a flat JSON object
        // of strings.
        PostRequest request = OkGo.post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                // A "200" state with a SetYsViewModel owner ends here: setResult(true) is called
                // and the view gets nothing from this response.
                if ("200".equals(response.body().state) && ConcernPresenter.this.lifecycleOwner != null && ConcernPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) ConcernPresenter.this.lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    ConcernPresenter.this.view.showDynamics(response.body().data, loadMore);
                } else {
                    // A failed next-page load steps page back. For example, a failed request for
                    // page 3 leaves page at 2, so the next loadMore asks for 3 again.
                    if (loadMore > 0) ConcernPresenter.this.page--;
                    ConcernPresenter.this.view.showListError(response.body().info, loadMore);
                }
            }
        });
    }

    /**
     * Uses the same page counter as loadDynamics, so a reset or advance here also moves the page
     * that the next dynamics call starts from.
     */
    public void loadNearbyUsers(String lat,String lon,String keyword,String noteTag,final int loadMore){
        if (loadMore > 0) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("curpage",""+page);
        map.put("m","212");

        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest request = OkGo.post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<UserInfoListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfoListBean>> response) {
                if ("200".equals(response.body().state) && ConcernPresenter.this.lifecycleOwner != null && ConcernPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) ConcernPresenter.this.lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    ConcernPresenter.this.view.showNearbyUsers(response.body().data, loadMore);
                } else {
                    ConcernPresenter.this.view.showListError(response.body().info, loadMore);
                }
            }
        });
    }

    /**
     * The outcome reaches the view only as the server's info string, through showFollowResult on
     * success or showError otherwise.
     */
    public void followUser(String otherUserid,String type){
        Map<String, String> map = new HashMap<>();
        map.put("otheruserid",otherUserid);
        map.put("type", type);
        map.put("m","203");
        map.putAll(DeviceInfo.getDeviceInfo());

        PostRequest request = OkGo.post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && ConcernPresenter.this.lifecycleOwner != null && ConcernPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) ConcernPresenter.this.lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    ConcernPresenter.this.view.showFollowResult(response.body().info);
                } else {
                    ConcernPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * Changes no page or list state; the server's info string goes to showLikeResult or showError.
     */
    public void likeNote(String noteId){
        Map<String, String> map = new HashMap<>();
        map.put("noteid",noteId);
        map.put("m","192");
        map.putAll(DeviceInfo.getDeviceInfo());

        PostRequest request = OkGo.post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && ConcernPresenter.this.lifecycleOwner != null && ConcernPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) ConcernPresenter.this.lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    ConcernPresenter.this.view.showLikeResult(response.body().info);
                } else {
                    ConcernPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }

    /**
     * The note id, text, commentId and toUserId are all sent as given. The result reaches the view
     * only as the server's info string.
     */
    public void sendComment(String noteId,String txt,String commentId,String toUserId){
        Map<String, String> map = new HashMap<>();
        map.put("noteid",noteId);
        map.put("txt", txt);
        map.put("commentid", commentId);
        map.put("touserid", toUserId);
        map.put("m","193");
        map.putAll(DeviceInfo.getDeviceInfo());

        PostRequest request = OkGo.post("http://203.0.113.1/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<OtherResponse>(view, true) {
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && ConcernPresenter.this.lifecycleOwner != null && ConcernPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) ConcernPresenter.this.lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    ConcernPresenter.this.view.showCommentResult(response.body().info);
                } else {
                    ConcernPresenter.this.view.showError(response.body().info);
                }
            }
        });
    }

}
