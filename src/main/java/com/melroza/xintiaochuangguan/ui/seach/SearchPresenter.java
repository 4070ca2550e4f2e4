/*
 * Sends note searches and note deletions as JSON posts and passes the results to a SearchView.
 * Each request merges its own fields with DeviceInfo.getDeviceInfo(). Each response is first
 * checked for the state that goes to the SetYsViewModel given at construction; otherwise
 * DeviceInfo.isSuccess picks the view callback. The page field is shared between calls, so
 * searches must come in order: a reset call first, then successive load-more calls.
 */
package com.melroza.xintiaochuangguan.ui.seach;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.DynamicBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Page last requested. It restarts from 1 whenever searchNotes runs with is_refresh of zero or
     * less.
     */
    public int page = 1;
    /**
     * The view model is kept as lifecycleOwner so the response handlers can reach its setResult.
     */
    SearchPresenter(SetYsViewModel setYsViewModel) {
        lifecycleOwner = setYsViewModel;
    }

    /**
     * A positive is_refresh asks for the next page and is handed back unchanged to the view, which
     * uses it to append rather than replace.
     */
    public void searchNotes(String currentLat, String currentLng, String keyword, String notetag, int is_refresh) {
        if (is_refresh > 0) {
            page += 1;
        } else {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();

        params.put("lat", currentLat);
        params.put("lon", currentLng);
        params.put("keyword", keyword);
        params.put("notetag", notetag);
        params.put("curpage", "" + page);
        params.put("m", "183");
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
        // Device fields are merged last, so any key they share with the ones above overwrites it.
        params.putAll(deviceInfo);

        String toJson = new Gson().toJson(params);

        // The request is tagged with this presenter, so it can be cancelled by that tag.
        OkGo.<BaseResponse<DynamicBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(toJson)
                .execute(new BaseCallback<BaseResponse<DynamicBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicBean>> response) {
                        // state "200" makes the view model trigger a logout
                        if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }

                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showNotes(response.body().data,is_refresh);
                        } else {
                            // Undoes the advance made at the start, so a retried load-more asks
                            // for the same page. For example, page 2 advanced to 3 and failed
                            // drops back to 2.
                            if (is_refresh > 0) page -= 1;
                            view.showLoadFailed(response.body().info,is_refresh);
                        }
                    }
                });
    }

    /**
     * Asks for one note to be deleted and shows the server's info text as a success or an error
     * message. It leaves page untouched.
     */
    public void deleteNote(String noteid) {
        Map<String, String> params = new HashMap<>();
        params.put("noteid", noteid);//动态id
        params.put("m", "192");
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
        params.putAll(deviceInfo);
        String toJson = new Gson().toJson(params);
        OkGo.<OtherResponse>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(toJson)
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel){
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }

                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showSuccess(response.body().info);
                        } else {
                            view.showErrorMessage(response.body().info);
                        }
                    }
                });
    }

}
