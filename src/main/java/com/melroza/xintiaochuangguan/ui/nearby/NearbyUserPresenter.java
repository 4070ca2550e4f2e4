/*
 * Loads another user's profile and paged posts, and sends follow-state changes, likes, comments
 * and chat messages. Each request is a JSON POST of a string map merged with DeviceInfo fields.
 * Every reply is checked the same way: a "200" state with a SetYsViewModel owner calls
 * setResult(true); otherwise DeviceInfo.isSuccess chooses between the matching NearbyUserView
 * success callback and showError or showPageError. Only the posts request is paged. It shares
 * pageNo across calls and rolls it back on a failed state or a transport error. The action
 * requests hand the view only the reply's info text.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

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

public class NearbyUserPresenter extends BasePresenter<NearbyUserView> {
    /**
     * Next page number sent as curpage. Only loadDynamics changes it.
     */
    public int pageNo = 1;

    /**
     * The view model is kept as the lifecycle owner so that every reply handler below can pass
     * "200" states to it.
     */
    NearbyUserPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    //根据id，获取用户信息
    public void loadUserInfo(String otherUserId) {
        // Device fields are added after the request keys, so a shared key would take the device
        // value.
        Map<String, String> map = new HashMap<>();
        map.put("m", "200");
        map.put("otheruserid", otherUserId);
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<UserInfoBean>>(view, true) {

                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                        // The owner check comes first, so a reply that takes this branch never
                        // calls showUserInfo or showError.
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                NearbyUserPresenter.this.view.showUserInfo(response.body().data);
                            } else {
                                NearbyUserPresenter.this.view.showError(response.body().info);
                            }
                        }

                    }
                });
    }

    //根据id，获取用户动态
    public void loadDynamics(String otherUserId, final int page) {
        Map<String, String> map = new HashMap<>();
        // A value of 0 or less resets to the first page, and a positive value moves one page
        // forward. For example, with pageNo at 3, page 1 sends curpage "4", and page 0 sends "1".
        if (page > 0) {
            // The counter moves before the request is sent and moves back if the request fails.
            pageNo++;
        } else {
            pageNo = 1;
        }
        map.put("m", "185");
        map.put("otheruserid", otherUserId);
        map.put("curpage", pageNo + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {

                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                // page is passed back unchanged, so the view can tell a first-page
                                // load (0) from an appended page (positive).
                                NearbyUserPresenter.this.view.showDynamics(response.body().data, page);
                            } else {
                                // Only advancing calls roll back. For example, a failed request
                                // for curpage "4" returns pageNo to 3, so the next call asks for
                                // page 4 again.
                                if (page > 0) {
                                    NearbyUserPresenter.this.pageNo--;
                                }
                                NearbyUserPresenter.this.view.showPageError(response.body().info, page);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<DynamicBean>> response) {
                        // onError covers requests that end without a usable reply, so without this
                        // rollback a lost request would skip a page. super.onError still runs
                        // afterwards for the base callback's own error handling.
                        if (page > 0) {
                            NearbyUserPresenter.this.pageNo--;
                        }
                        // The rollback happens before the base handler runs, so pageNo is already
                        // restored by the time that handler reacts.
                        super.onError(response);
                    }
                });
    }

    //更新与该用户的关系
    public void updateRelation(String otherUserId, String type) {
        // type is sent exactly as given, with no check here.
        Map<String, String> map = new HashMap<>();
        map.put("otheruserid", otherUserId);
        map.put("type", type);
        map.put("m", "203");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                // On success the view gets only the info string, not a structured
                                // result.
                                NearbyUserPresenter.this.view.onRelationResult(response.body().info);
                            } else {
                                NearbyUserPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    //点赞
    public void likeNote(String noteId) {
        // Likes send only the note id; the reply's info text goes to onLikeResult.
        Map<String, String> map = new HashMap<>();
        map.put("noteid", noteId);
        map.put("m", "192");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                NearbyUserPresenter.this.view.onLikeResult(response.body().info);
                            } else {
                                NearbyUserPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    //评论
    public void sendComment(String noteId, String txt, String commentId, String toUserId) {
        // All four values are sent exactly as given, with no checks here.
        Map<String, String> map = new HashMap<>();
        map.put("noteid", noteId);
        map.put("txt", txt);
        map.put("commentid", commentId);
        map.put("touserid", toUserId);
        map.put("m", "193");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                // A successful comment returns only the info text, so refreshing
                                // the post list is left to the view.
                                NearbyUserPresenter.this.view.onCommentResult(response.body().info);
                            } else {
                                NearbyUserPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    //发起聊天
    public void sendMessage(String toUserId, String txt) {
        // Starts a chat with one outgoing text; the reply's info goes to onMessageResult or
        // showError.
        Map<String, String> map = new HashMap<>();
        map.put("touserid", toUserId);
        map.put("txt", txt);
        map.put("m", "219");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {

                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && NearbyUserPresenter.this.lifecycleOwner != null && NearbyUserPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyUserPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                NearbyUserPresenter.this.view.onMessageResult(response.body().info);
                            } else {
                                NearbyUserPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

}
