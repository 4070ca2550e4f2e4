/*
 * Loads nearby-note pages and toggles likes through JSON POST requests, then reports back through
 * NearbyView. The page counter is shared between calls: refresh resets it to 1, load-more advances
 * it, and a failed load-more steps it back. Both requests add device fields from DeviceInfo. A
 * response with state "200" goes to the SetYsViewModel held as lifecycleOwner instead of the view.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.nearby;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class NearbyPresenter extends BasePresenter<NearbyView> {
    /**
     * Current page number; only loadNearbyNotes changes it.
     */
    public int page = 1;
    NearbyPresenter(SetYsViewModel setYsViewModel) {
        lifecycleOwner = setYsViewModel;
    }

    public void loadNearbyNotes(String lat,String lng,String keyword,String notetag, int type) {
        // Type above zero is load-more: page 3 becomes 4, and if that request fails it drops back
        // to 3, so the next load-more asks for page 4 again.
        if (type > 0){
            page++;
        }else {
            page=1;
        }
        Map map = new HashMap();
        map.put("lat",lat);
        map.put("lon",lng);
        map.put("keyword",keyword);
        map.put("notetag",notetag);
        map.put("curpage",""+page);
        map.put("m", "181");
        // Device fields are merged last, so any key they share with the fields above overrides
        // those values.
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<DynamicBean>> request = OkGo.<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map));
        request.execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {

            @Override
            public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                // State "200" with the SetYsViewModel present is handled apart and never reaches
                // the view; other states are tested with DeviceInfo.isSuccess.
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                } else {
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        view.showDynamicList(response.body().data,type);
                    } else {
                        // Only a failed load-more steps back, because a refresh has already reset
                        // the page to 1.
                        if (type > 0) page--;
                        view.finishLoading(response.body().info,type);
                    }
                }
            }
        });
    }

    /**
     * 点赞取消点赞
     */
    public void likeNote(String id,int position) {
        Map map = new HashMap();
        map.put("noteid", id);
        map.put("m", "192");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<OtherResponse> request = OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map));
        // The view receives the original position, so the fragment updates the row that was tapped
        // when the request was made.
        request.execute(new BaseCallback<OtherResponse>(view, true) {

            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                } else {
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        // The server's info text is passed along, but the fragment flips the like
                        // state on its own rather than reading it from the response.
                        view.toggleLike(response.body().info,position);
                    } else {
                        view.showMessage(response.body().info);
                    }
                }
            }
        });
    }
}
