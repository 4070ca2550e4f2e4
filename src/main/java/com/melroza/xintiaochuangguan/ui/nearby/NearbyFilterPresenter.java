/*
 * Sends filtered searches for nearby users and loads the tag list for the filter screen. Each
 * request is a JSON POST built from a string map merged with DeviceInfo fields. Results go back
 * through NearbyFilterView: users arrive with the caller's page flag, tags arrive on their own,
 * and failures go to showPageError or showError. The pageNo field is shared across calls to
 * loadFilteredUsers. Each call advances it before sending and steps it back when the reply state
 * is not a success. A "200" state while the lifecycle owner is a SetYsViewModel goes to
 * setResult(true) instead of to the view.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.UserInfoListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class NearbyFilterPresenter extends BasePresenter<NearbyFilterView> {
    /**
     * Page number sent as curpage. It starts at 1, and any call with page 0 or less resets it to
     * 1.
     */
    public int pageNo = 1;

    NearbyFilterPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    //获取附近的用户
    public void loadFilteredUsers(String sex, String ageMin, String ageMax, String levelMin,
                                  String levelMax, String enjoyList, String lat, String lon,
                                  final int page) {
        // page is a flag, not a page number: 0 or less asks for the first page, and any positive
        // value asks for the next one. For example, with pageNo at 2, a call with page 1 sends
        // curpage "3", and a call with page 0 sends "1".
        if (page > 0) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("m", "212");
        map.put("sex", sex);
        map.put("agemin", ageMin);
        map.put("agemax", ageMax);
        map.put("levelmin", levelMin);
        map.put("levelmax", levelMax);
        map.put("enjoylist", enjoyList);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("curpage", pageNo + "");
        // Device fields are merged last, so any key they share with the entries above replaces
        // that entry.
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/PlugServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<UserInfoListBean>>(view, true) {

                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoListBean>> response) {
                        // This check runs before DeviceInfo.isSuccess, so a "200" reply with a
                        // SetYsViewModel owner never reaches showFilteredUsers or showPageError.
                        if ("200".equals(response.body().state) && NearbyFilterPresenter.this.lifecycleOwner != null && NearbyFilterPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyFilterPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                NearbyFilterPresenter.this.view.showFilteredUsers(response.body().data, page);
                            } else {
                                // Undoing the advance makes the next "more" call ask for the page
                                // that just failed. A first-page failure leaves pageNo at 1.
                                if (page > 0) NearbyFilterPresenter.this.pageNo--;
                                NearbyFilterPresenter.this.view.showPageError(response.body().info, page);
                            }
                        }
                    }
                });
    }

    //筛选上默认显示的加载标签
    public void loadEnjoyTags() {
        Map<String, String> map = new HashMap<>();
        map.put("isnavbar", "0");
        map.put("m", "9012");
        map.putAll(DeviceInfo.getDeviceInfo());
        ((PostRequest) OkGo.post("http://203.0.113.10/LoginServlet").tag(this))
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<EnjoyTagBean>>(view, true) {

                    // Tag replies use the same routing as the user search, but pageNo is not
                    // touched and errors go to showError.
                    @Override
                    public void onSuccess(Response<BaseResponse<EnjoyTagBean>> response) {
                        if ("200".equals(response.body().state) && NearbyFilterPresenter.this.lifecycleOwner != null && NearbyFilterPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) NearbyFilterPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                NearbyFilterPresenter.this.view.showEnjoyTags(response.body().data);
                            } else {
                                NearbyFilterPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

}
