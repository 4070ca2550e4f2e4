/*
 * Feeds a TaskListView with a paged, filtered task list plus the task tags and shop categories.
 * Each method fills a string map, adds the device fields, posts it as JSON through OkGo and routes
 * the reply to the view. The pageNo field ties consecutive loadTaskList calls together. A "200"
 * state with a SetYsViewModel owner ends each callback after setResult(true), before any view
 * method runs.
 */
package com.melroza.xintiaochuangguan.ui.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.TaskListBean;
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TaskListPresenter extends BasePresenter<TaskListView> {
    /**
     * Current page of the task list: a refresh resets it to 1, each load-more advances it, and a
     * failed load-more steps it back.
     */
    int pageNo = 1;
    TaskListPresenter(SetYsViewModel owner){lifecycleOwner = owner;}

    /**
     * loadMore both picks the page and is passed on unchanged to showTaskList or showStatus. For
     * example, after pages 1 and 2 have loaded, a refresh (loadMore 0) sends curpage 1 and leaves
     * pageNo at 1.
     */
    public void loadTaskList(String isNear,String shopCateId,String sort,String tagId,String minPrice, String maxPrice, String lat, String lon,String cityId,String keyword,int loadMore) {
        if (loadMore>0){
            pageNo++;
        }else{
            pageNo = 1;
        }
        // All ten filter arguments are sent as given, with no defaults; price bounds and
        // coordinates stay strings.
        Map<String, String> params = new HashMap<>();
        params.put("m", "1515");
        params.put("isnear",isNear);
        params.put("shopcateid",shopCateId);
        params.put("sort",sort);
        params.put("tagid",tagId);
        params.put("minprice",minPrice);
        params.put("maxprice",maxPrice);
        params.put("lat",lat);
        params.put("lon",lon);
        params.put("cityid",cityId);
        params.put("keyword",keyword);
        params.put("curpage",""+pageNo);   //当前页
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TaskListBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TaskListBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskListBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showTaskList(response.body().data,loadMore);
                } else {
                    // Undoes the increment so a repeated load-more requests the same page; a
                    // failed refresh needs no undo because pageNo is already 1.
                    if (loadMore>0) pageNo--;
                    view.showStatus(response.body().info,loadMore);
                }
            }
        });
    }

    /**
     * Takes no arguments; the reply's data goes to showTaskTags.
     */
    public void loadTaskTags() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "9015");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<TaskTagBean>>post("http://203.0.113.10/LoginServlet").tag(this).upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TaskTagBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskTagBean>> response) {
                if ("200".equals(response.body().state)&& lifecycleOwner!=null&&lifecycleOwner instanceof SetYsViewModel) {
                    ((SetYsViewModel)lifecycleOwner).setResult(true);
                    return;
                }
                if (DeviceInfo.isSuccess(response.body().state)) {
                    view.showTaskTags(response.body().data);
                } else {
                    view.showMessage(response.body().info);
                }
            }
        });

    }
    /**
     * Same request as ShopListPresenter.loadShopTypes, with isnavbar fixed at "0", delivering to
     * this view's showShopTypes.
     */
    public void loadShopTypes(){
        Map<String, String> params = new HashMap<>();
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
