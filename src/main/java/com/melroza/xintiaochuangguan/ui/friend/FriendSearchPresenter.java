/*
 * Searches users by keyword by posting a JSON parameter map and passes the result to the attached
 * FriendView. Every search asks only for the first page. A reply with state "200" is handed to the
 * SetYsViewModel given at construction, when one is present. Other replies go to the view as a
 * result list or as a toast of the reply's info text.
 */
package com.melroza.xintiaochuangguan.ui.friend;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.FriendUserBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class FriendSearchPresenter extends BasePresenter<FriendView> {

    /**
     * Package-private, so only classes in this package, such as AddFriendActivity, can build it
     * with their view model.
     */
    FriendSearchPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    /**
     * An empty keyword is still sent, as an empty string. Device info is merged last and overrides
     * any shared key.
     */
    public void searchFriends(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("m", "211");
        params.put("curpage", "1");
        params.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<FriendUserBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<FriendUserBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<FriendUserBean>> response) {
                        // State "200" is handed to the view model, which signs the user out
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }

                        // Only states accepted by DeviceInfo.isSuccess reach showFriends; every
                        // other state becomes a toast.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showFriends(response.body().data);
                        } else {
                            view.showToast(response.body().info);
                        }
                    }
                });
    }
}
