/*
 * Sends the server requests behind a note's detail screen: load a note, page its comments, delete
 * a note or a comment, report a user, post a comment and fetch another user's profile. Every
 * method builds a string map with its ids and an m value, merges DeviceInfo.getDeviceInfo() into
 * it, and posts it as a JSON body through OkGo. Each BaseCallback follows one order: a "200" state
 * with a SetYsViewModel owner is diverted, and otherwise DeviceInfo.isSuccess picks between a
 * result method and an error method on CircleView. pageIndex is the only state kept between calls,
 * shared by getComments and its callback.
 */
package com.melroza.xintiaochuangguan.ui.circle;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.CommentBean;
import com.melroza.xintiaochuangguan.bean.DynamicDetailBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class CirclePresenter extends BasePresenter<CircleView>{
    /**
     * Page number of the latest comments request: 1 after a refresh, raised by one per load-more
     * and lowered again when that load fails.
     */
    int pageIndex=1;
    /**
     * Stores the model in lifecycleOwner, the field every callback checks first; passing null
     * makes all callbacks skip the "200" branch and go straight to the view.
     */
    CirclePresenter(SetYsViewModel lifecycleOwner){
        this.lifecycleOwner=lifecycleOwner;
    }

    /**
     * Posts noteid with m "190". A successful state passes the body's data to showDetail, and any
     * other state passes the body's info text to showError.
     */
    public void getDetail(String id){
        Map<String,String> map=new HashMap<>();
        map.put("noteid",id);
        map.put("m", "190");
        // Merged after the request's own keys, so a same-named key from DeviceInfo would replace
        // them, since HashMap.putAll overwrites existing entries.
        map.putAll(DeviceInfo.getDeviceInfo());
        // tag(this) marks the request with this presenter, so OkGo can cancel all of its requests
        // by that tag.
        OkGo.<BaseResponse<DynamicDetailBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<DynamicDetailBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicDetailBean>> response) {
                        // a "200" state goes to the settings model instead of the view
                        if ("200".equals(response.body().state) && lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        // Also reached by a "200" state when lifecycleOwner is null, so the branch
                        // above only diverts when a model was supplied.
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showDetail(response.body().data);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * A direction above zero asks for the next page, while zero or below restarts at page 1. The
     * same direction is handed back to showComments or showCommentsError so the view knows which
     * kind of load answered.
     */
    public void getComments(String id, int direction){
        // With pageIndex at 2, direction 1 sends curpage "3", while direction 0 or -1 sends "1".
        if (direction>0)
        pageIndex++;
        else
            pageIndex=1;
        Map<String,String> map=new HashMap<>();
        map.put("noteid",id);
        map.put("m", "191");
        // Sent as a string because the map, and so the JSON body, holds only strings.
        map.put("curpage",""+pageIndex);
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<CommentBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<CommentBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommentBean>> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showComments(response.body().data,direction);
                        }else {
                            // Undoes the increment so the next load-more asks for the same page
                            // again: if page 3 fails, pageIndex falls back to 2 and a retry sends
                            // "3" again. A failed refresh leaves pageIndex at 1.
                            if (direction>0) pageIndex--;
                            view.showCommentsError(response.body().info,direction);
                        }
                    }
                });
    }

    /**
     * Posts noteid with m "192"; on success the server's info text, not any data, goes to
     * showSuccess.
     */
    public void deleteDynamic(String id){
        Map<String,String> map=new HashMap<>();
        map.put("noteid",id);
        map.put("m", "192");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showSuccess(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Unlike the note calls, this keys the request by commentid, with m "196"; the info text goes
     * to showDeleteResult on success.
     */
    public void deleteComment(String id){
        Map<String,String> map=new HashMap<>();
        map.put("commentid",id);
        map.put("m", "196");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showDeleteResult(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Sends otheruserid and the caller's type string unchanged with m "203"; the outcome text goes
     * to showReportResult.
     */
    public void reportUser(String userId,String type){
        Map<String,String> map=new HashMap<>();
        map.put("otheruserid",userId);
        map.put("type",type);
        map.put("m", "203");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showReportResult(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Posts noteid, txt, commentid and touserid with m "193", passing comid and touserid as given;
     * the info text goes to showReplyResult on success.
     */
    public void sendComment(String id,String txt,String comid,String touserid){
        Map<String,String> map=new HashMap<>();
        map.put("noteid",id);
        map.put("txt",txt);
        map.put("commentid",comid);
        map.put("touserid",touserid);
        map.put("m", "193");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showReplyResult(response.body().info);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    /**
     * Requests otheruserid's profile with m "200". This m value and the "200" state tested in the
     * callback are separate fields of request and reply.
     */
    public void getUserInfo(String userId){
        Map<String,String> map=new HashMap<>();
        map.put("m", "200");
        map.put("otheruserid",userId);
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<UserInfoBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<UserInfoBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                        if ("200".equals(response.body().state)&& lifecycleOwner!=null && lifecycleOwner instanceof  SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)){
                            view.showUserInfo(response.body().data);
                        }else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

}
