/*
 * Loads system team messages one page at a time. loadSysMessages posts a JSON body holding the
 * type, a fixed m value, the page number and the device info fields, then passes the decoded data
 * or the server's info text to SysMsgTeamView. The page counter is the only state and is kept
 * between calls, so a load-more call advances from the last page that was requested.
 */
package com.melroza.xintiaochuangguan.ui.message;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.SysMsgTeamBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class SysMsgTeamPresenter extends BasePresenter<SysMsgTeamView> {

    /**
     * Holds the next page to request. It starts at 1 and is reset to 1 by any call whose loadMore
     * is zero or negative.
     */
    int page = 1;

    SysMsgTeamPresenter(SetYsViewModel homeViewModel) {
        this.lifecycleOwner = homeViewModel;
    }


    /**
     * A loadMore above 0 requests the following page; any other value starts over from page 1. The
     * same loadMore value is passed back to the view in both callbacks.
     */
    public void loadSysMessages(String type,int loadMore) {
        if (loadMore>0){
            page++;
        }else {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("m", "120");
        map.put("curpage", page+"");
        map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest<BaseResponse<SysMsgTeamBean>> responsePostRequest = OkGo.<BaseResponse<SysMsgTeamBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map));
        responsePostRequest.execute(new BaseCallback<BaseResponse<SysMsgTeamBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<SysMsgTeamBean>> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.onTeamsLoaded(response.body().data,loadMore);
                }else {
                    // Rolls back a failed load-more so the next one retries the same page. For
                    // example, page 1 loads, a load-more raises page to 2 and fails, page returns
                    // to 1, and the next load-more asks for page 2 again.
                    if (loadMore>0) page--;
                    view.onLoadFailed(response.body().info,loadMore);
                }
            }
        });
    }

}
