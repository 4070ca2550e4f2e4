/*
 * Fetches a paged, filtered shop list and the shop category list for a ShopListView. Each request
 * is posted as a JSON map through OkGo, and the reply is routed back to the view. The pageIndex
 * field is the only state kept between calls: loadShopList advances or resets it before building
 * the request, and rolls it back when a load-more fails. Every callback first checks for a "200"
 * state with a SetYsViewModel owner; that owner is told setResult(true) and the callback ends
 * there, otherwise DeviceInfo.isSuccess picks between the view's success and failure methods.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ShopListPresenter extends BasePresenter<ShopListView> {
    /**
     * Page last requested, starting at 1 and kept across calls, so each load-more builds on the
     * page reached by the previous call.
     */
    int pageIndex = 1;
    ShopListPresenter(SetYsViewModel owner){lifecycleOwner = owner;}
    /**
     * A positive loadMore asks for the next page and any other value reloads page 1. For example,
     * at page 2 a load-more sends curpage 3, and a failure rolls pageIndex back to 2 so the next
     * load-more asks for page 3 again.
     */
    public void loadShopList(String sort,String shopcateId,String lat,String lon,String keyword,int loadMore){
        if (loadMore>0){
            pageIndex ++;
        }else {
            pageIndex = 1;
        }
        Map<String,String> params = new HashMap<>();
        params.put("m", "1630");
        params.put("sort",sort);
        params.put("shopcateid",shopcateId);
        params.put("lat",lat);
        params.put("lon",lon);
        params.put("keyword",keyword);
        params.put("curpage",""+pageIndex);   //当前页
        // Added after the filter fields, so a device entry with the same key replaces that field.
        params.putAll(DeviceInfo.getDeviceInfo());
        // Tagging with the presenter groups its pending requests under one OkGo tag.
        OkGo.<BaseResponse<ShopInfoListBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<ShopInfoListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopInfoListBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showShopList(response.body().data,loadMore);
                } else {
                    // Only load-more failures step back; a failed refresh leaves pageIndex at 1.
                    if (loadMore>0) pageIndex--;
                    view.showStatus(response.body().info,loadMore);
                }
            }
        });
    }
    public void loadShopTypes(){
        Map<String,String> params = new HashMap<>();
        params.put("m", "9013");
        params.put("isnavbar","0");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<ShopTypeBean>>post("http://203.0.113.10/LoginServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<ShopTypeBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopTypeBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showShopTypes(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });
    }

}
