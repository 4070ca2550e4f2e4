/*
 * Builds JSON requests for the discovery feed, its tag list, like toggling and image-size
 * reporting, and posts them with OkGo tagged by this presenter. Each request merges a method code
 * under "m" with the map from DeviceInfo.getDeviceInfo(), serialises it with Gson, and routes the
 * reply to the FindView held by the base presenter. pageNum is the only state kept between calls:
 * loadDynamics moves it, and its callback rolls it back when a load-more page fails. The view
 * model passed to the constructor is kept as lifecycleOwner and receives a true result whenever a
 * tag, feed or like reply has state "200".
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.find;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class FindPresenter extends BasePresenter<FindView> {
  /**
   * Page last requested for the feed; it starts at 1 and only loadDynamics and its failure
   * callback change it.
   */
  public int pageNum = 1;


    /**
     * Stores the view model in the base presenter's lifecycleOwner field so the callbacks below
     * can hand it a result.
     */
    FindPresenter(SetYsViewModel logoutViewModel) {

        lifecycleOwner = logoutViewModel;
    }

    //上传图片信息
  public void reportImageSize(String noteid,String width,String height) {
    // Sends the decoded width and height of a note's first image; the reply is only logged, so
    // nothing on screen changes.
    Map<String, Object> formBody = new HashMap();
    formBody.put("noteid", noteid);
    formBody.put("width", width);
    formBody.put("height", height);
    formBody.put("m", "187");
    formBody.putAll(DeviceInfo.getDeviceInfo());

    String json = new Gson().toJson(formBody);
    OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
            .tag(this)
            .upJson(json)
            .execute(new BaseCallback<OtherResponse>(view, true) {
              @Override
              public void onSuccess(Response<OtherResponse> response) {
                if (DeviceInfo.isSuccess(response.body().state) ) {
                  Log.d("", "onSuccess: " + response.body().info);
                } else {
                  Log.d("", "onError: " + response.body().info);
                }
              }
            });
  }



  //获取动态列表
  public void loadDynamics(String latitude,String longitude,String keyword,String noteTag,int loadmore) {
    // A positive loadmore asks for the next page and anything else restarts at page 1; e.g. after
    // page 3, a load-more sends curpage 4 and a refresh sends 1.
    if (loadmore>0){
      pageNum++;
    }else {
      pageNum = 1;
    }

    Map<String, Object> formBody = new HashMap();
    formBody.put("lat", latitude);
    formBody.put("lon", longitude);
    formBody.put("keyword", keyword);
    formBody.put("notetag", noteTag);
    formBody.put("curpage", pageNum+"");
    formBody.put("m", "183");
    formBody.putAll(DeviceInfo.getDeviceInfo());

    String json = new Gson().toJson(formBody);
    OkGo.<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet")
            .tag(this)
            .upJson(json)
            .execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
              @Override
              public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                // A "200" state with a SetYsViewModel owner sets its result to true and returns,
                // so neither showDynamics nor onRequestFailed runs for that reply.
                if ("200".equals(response.body().state)&&(lifecycleOwner!= null)) {
                  if (lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                  }
                }

                if (DeviceInfo.isSuccess(response.body().state) ) {
                  view.showDynamics(response.body().data,loadmore);
                } else {
                  // Undoes the increment made above so the next load-more asks for the same page
                  // again: page 4 failing leaves pageNum at 3.
                  if (loadmore>0) pageNum--;
                  view.onRequestFailed(response.body().info,loadmore);
                }
              }

            });
  }



  //获取笔记标签
  public void loadNoteTags() {
    // Requests the tag list with isnavbar "0"; on success the view builds its tabs from it.
    Map<String, Object> formBody = new HashMap();
    formBody.put("isnavbar", "0");
    formBody.put("m", "9017");
    formBody.putAll(DeviceInfo.getDeviceInfo());

    String json = new Gson().toJson(formBody);
    OkGo.<BaseResponse<NoteTagBean>>post("http://203.0.113.10/LoginServlet")
            .tag(this)
            .upJson(json)
            .execute(new BaseCallback<BaseResponse<NoteTagBean>>(view, true) {

              @Override
              public void onSuccess(Response<BaseResponse<NoteTagBean>> response) {
                if ("200".equals(response.body().state)&&(lifecycleOwner!= null)) {
                  if (lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                  }
                }

                if (DeviceInfo.isSuccess(response.body().state) ) {
                  view.showTags(response.body().data);
                } else {
                  view.showToast(response.body().info);
                }
              }
            });
  }

  //点赞取消点赞
  public void likeNote(String noteid,int positon) {
    Map<String, Object> formBody = new HashMap();
    formBody.put("noteid", noteid);
    formBody.put("m", "192");
    formBody.putAll(DeviceInfo.getDeviceInfo());

    String json = new Gson().toJson(formBody);
    OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
            .tag(this)
            .upJson(json)
            .execute(new BaseCallback<OtherResponse>(view, true) {
              @Override
              public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)&&(lifecycleOwner!= null)) {
                  if (lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                  }
                }

                // The reply's info text and the tapped position go to the view, which flips the
                // item's like state locally instead of reloading the list.
                if (DeviceInfo.isSuccess(response.body().state) ) {
                  view.updateLikeState(response.body().info,positon);
                } else {
                  view.showToast(response.body().info);
                }
              }
            });
  }
}
