/*
 * Sends the pairing screen's requests: a filtered, paged search for pairs, the team list, relation
 * changes, team invites and two tag lists. Each method builds a string map holding an "m" code and
 * its own fields, adds the DeviceInfo fields, posts the map as JSON through OkGo and sends the
 * parsed body to one PairListView method. The two tag lists go to LoginServlet, and every other
 * request goes to PlugServlet. The page field is shared: searchPairs sets it, and loadTeams sends
 * it without changing it.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.PairListBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class PairPresenter extends BasePresenter<PairListView> {
    /**
     * Page number for searchPairs, starting at 1. loadTeams also reads it but never changes it.
     */
    public int page = 1;

    /**
     * Package-private. The owner may be null and is kept in the lifecycleOwner field inherited
     * from BasePresenter.
     */
    PairPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    //获取配对信息
    public void searchPairs(String dataType, String groupId, String sexStr, String ageMinStr, String ageMaxStr, String levelMinStr, String levelMaxStr, String enjoyListStr, String characterTagStr, int isLoadMore) {
        Map<String, String> map = new HashMap<>();
        // A positive isLoadMore moves to the next page, and anything else restarts at page 1. For
        // example, a new search with isLoadMore 0 sends curpage 1, and two load-mores after it
        // send 2 and then 3.
        if (isLoadMore > 0) {
            page++;
        } else {
            page = 1;
        }
        map.put("m", "213");
        // Filter values go out exactly as the caller formats them. Nothing here parses or
        // range-checks them, so an age minimum above the maximum is sent unchanged.
        map.put("type", dataType);
        map.put("groupid", groupId);
        map.put("sex", sexStr);
        map.put("agemin", ageMinStr);
        map.put("agemax", ageMaxStr);
        map.put("levelmin", levelMinStr);
        map.put("levelmax", levelMaxStr);
        map.put("enjoylist", enjoyListStr);
        map.put("charactertaglist", characterTagStr);
        map.put("curpage", page + "");
        // Device fields are added last, so any key they share with the filters above replaces that
        // filter.
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<PairListBean>> postRequest = OkGo
                .<BaseResponse<PairListBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<PairListBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<PairListBean>> response) {
                        // When the state is "200" and a SetYsViewModel owner is present, only the
                        // owner's result is set and the view gets nothing. Every callback in this
                        // class starts with this check.
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // isLoadMore is handed back unchanged, so the view can match the
                            // answer to the kind of load it asked for.
                            view.showPairs(response.body().data, isLoadMore);
                        } else {
                            view.showPairsError(response.body().info, isLoadMore);
                        }

                    }
                });

    }

    //获取小队列表
    public void loadTeams() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "215");
        // curpage comes from the shared page field. It is 1 before any search, and otherwise it is
        // whatever page the last searchPairs call chose.
        map.put("curpage", page + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<TeamListBean>> postRequest = OkGo
                .<BaseResponse<TeamListBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showTeams(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    /**
     * Builds the same request as OtherUserPresenter.updateRelation, but the callback gives
     * stateStr back to the view as well.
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
                            // On success both the server's info and the stateStr that was sent go
                            // to showRelationError, so the view learns which requested state this
                            // answer belongs to.
                            view.showRelationError(response.body().info, stateStr);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    //发起邀请入队
    public void addToTeam(String targetUserId, String teamId) {
        Map<String, String> map = new HashMap<>();
        // The team id goes out under "groupid", the same key that searchPairs uses for its groupId
        // filter.
        map.put("groupid", teamId);
        map.put("otheruserid", targetUserId);
        map.put("m", "214");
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
                            view.showInviteResult(response.body().info);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    //获取爱好标签列表
    public void loadEnjoyTags() {
        Map<String, String> map = new HashMap<>();
        // Posted to LoginServlet instead of PlugServlet, with isnavbar always "0".
        map.put("isnavbar", "0");
        map.put("m", "9012");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<EnjoyTagBean>> postRequest = OkGo
                .<BaseResponse<EnjoyTagBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<EnjoyTagBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<EnjoyTagBean>> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showEnjoyTags(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }

    /**
     * Loads the second tag list from LoginServlet. It sends only the "m" code and the device
     * fields, and no paging.
     */
    public void loadXgTags() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "9018");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<XgTageBean>> postRequest = OkGo
                .<BaseResponse<XgTageBean>>post("http://203.0.113.10/LoginServlet")
                .tag(this);
        postRequest
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<XgTageBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<XgTageBean>> response) {
                        if ("200".equals(response.body().state)
                                && lifecycleOwner != null
                                && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showXgTags(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }

                    }
                });
    }
}
