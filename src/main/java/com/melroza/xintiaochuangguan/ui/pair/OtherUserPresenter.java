/*
 * Sends the requests behind the other-user screen: a user's profile, a paged list of their
 * dynamics, deleting a note, adding a comment and changing the relation to that user. Each method
 * builds a string map holding an "m" code and its own fields, adds the DeviceInfo fields, posts
 * the map as JSON through OkGo and sends the parsed body to one OtherUserView method. The view and
 * lifecycleOwner fields come from BasePresenter. The only state kept between calls is page, and
 * only loadDynamics uses it. Every callback first checks for state "200" with a SetYsViewModel
 * owner; on a match it sets that owner's result and returns before the view is told anything.
 */
package com.melroza.xintiaochuangguan.ui.pair;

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

public class OtherUserPresenter extends BasePresenter<OtherUserView> {
    /**
     * Current page of the dynamics list, starting at 1. loadDynamics resets it to 1 on a refresh
     * and raises it by one before a load-more request. It lowers it again when the server reports
     * that load-more as failed.
     */
    public int page = 1;

    /**
     * Package-private, so only classes in this package create it. The owner goes into the
     * lifecycleOwner field inherited from BasePresenter and may be null, which every callback
     * checks before casting.
     */
    OtherUserPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    //获取陌生人资料
    public void getUserInfo(String targetUserIdStr) {
        Map<String, String> map = new HashMap<>();
        map.put("m", "200");
        map.put("otheruserid", targetUserIdStr);
        // Device fields are added last, so any key they share with the entries above replaces that
        // entry in the request.
        map.putAll(DeviceInfo.getDeviceInfo());
        // Tagging the request with this presenter lets OkGo cancel all of this presenter's
        // requests by the same tag.
        PostRequest<BaseResponse<UserInfoBean>> postRequest = OkGo
                .<BaseResponse<UserInfoBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        // The map is serialized into a single JSON object body, for example
        // {"m":"200","otheruserid":"42",...device fields}.
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<UserInfoBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                        // If the state is "200" and a SetYsViewModel owner is present, only that
                        // owner's result is set to true and the view receives nothing. The same
                        // check opens every callback in this class.
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        // Otherwise DeviceInfo.isSuccess chooses between giving the profile data
                        // to the view and showing the server's info text.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showUserInfo(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    //获取陌生人动态
    public void loadDynamics(String targetUserIdStr, int isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // Any isLoadMore above zero asks for the next page, while zero or less restarts at page 1.
        // Example: after pages 1 and 2 have loaded, a load-more sends curpage 3 and a refresh
        // sends curpage 1.
        if (isLoadMore > 0) {
            page++;
        } else {
            page = 1;
        }
        map.put("m", "185");
        map.put("otheruserid", targetUserIdStr);
        // page is read after the change above, so the request always carries the page just chosen.
        map.put("curpage", page + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<DynamicBean>> postRequest = OkGo
                .<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // isLoadMore is passed on unchanged, so the view knows which kind of
                            // load this answer belongs to.
                            view.showDynamics(response.body().data, isLoadMore);
                        } else {
                            // A failed load-more undoes the increment, so the next load-more asks
                            // for the same page again. For example, page 3 fails, page drops back
                            // to 2, and the next load-more sends 3 again. A failed refresh leaves
                            // page at 1.
                            if (isLoadMore > 0) page--;
                            view.showDynamicsError(response.body().info, isLoadMore);
                        }

                    }
                });
    }

    //删除动态
    public void deleteNote(String noteId) {
        Map<String, String> map = new HashMap<>();
        // Only the note id and the device fields go to the server. On success the view shows the
        // server's info text, not any data.
        map.put("noteid", noteId);
        map.put("m", "192");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> postRequest = OkGo
                .<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showDeleteResult(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    //添加评论
    public void addComment(String noteId, String txt, String commentId, String touserid) {
        Map<String, String> map = new HashMap<>();
        map.put("noteid", noteId);
        map.put("txt", txt);
        // commentId and touserid are sent as given. A null one becomes a null map value, which
        // Gson by default leaves out of the JSON.
        map.put("commentid", commentId);
        map.put("touserid", touserid);
        map.put("m", "193");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> postRequest = OkGo
                .<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showCommentResult(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    /**
     * stateStr is sent unchanged as "type" for the target user. On success only the server's info
     * text reaches the view, not the new state.
     */
    public void updateRelation(String targetUserId, String stateStr) {
        Map<String, String> map = new HashMap<>();
        map.put("otheruserid", targetUserId);
        map.put("type", stateStr);
        map.put("m", "203");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> postRequest = OkGo
                .<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showRelationResult(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }
}
