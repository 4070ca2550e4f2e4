/*
 * Fetches pages of a company's comments and passes them to a ShopCommentView, keeping the page
 * number between calls. loadComments posts a JSON body with the request code, company id, page and
 * device fields. It then sends the reply to the lifecycle owner, to the view's comment list, or to
 * its message display.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopCommentBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class CommentPresenter extends BasePresenter<ShopCommentView> {


    /**
     * One-based page counter shared by successive loadComments calls; a fresh load (loadmore of 0
     * or less) resets it to 1.
     */
    int pageIndex=1;
    CommentPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void loadComments(String companyId, int loadmore){
        // A positive loadmore advances the page before sending: from page 1, two load-more calls
        // request pages 2 then 3.
        if (loadmore>0){
            pageIndex = pageIndex+1;
        }else{
            pageIndex = 1;
        }
        Map<String,String> map = new HashMap<>();
        map.put("m","1633");
        map.put("companyid",companyId);
        map.put("curpage", "" + pageIndex); map.putAll(DeviceInfo.getDeviceInfo());
        PostRequest postRequest = OkGo.post("http://203.0.113.10/PlugServlet").tag(this);
        postRequest.upJson(new Gson().toJson(map)).execute(new BaseCallback<BaseResponse<ShopCommentBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopCommentBean>> response) {
                if ("200".equals(response.body().state) && lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showComment(response.body().data,loadmore);
                } else {
                    // Only this failure branch undoes the increment, so the next load-more asks
                    // for the same page again.
                    if (loadmore>0) pageIndex = pageIndex-1;
                    view.showMessage(response.body().info,loadmore);
                }
            }
        });
    }

}
