/*
 * Loads and saves a shop's profile: it uploads image files, reads shop info and tag options, and
 * saves logo, image and tag choices. Each method posts a request tagged with this presenter and
 * handles the reply the same way. When the state is exactly "200" and the lifecycle owner is a
 * SetYsViewModel, the result goes to that view model through setResult(true) and the ShopView is
 * not called. Otherwise DeviceInfo.isSuccess of the state chooses between the matching ShopView
 * method and showError. Uploads go as multipart file params; the other calls send Gson JSON merged
 * with DeviceInfo.getDeviceInfo().
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;
import com.cyrorel.exclusive.utils.ListUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPresenter extends BasePresenter<ShopView> {
    /**
     * Every onSuccess below tests the owner set here; the parameter is typed SetYsViewModel, so
     * any non-null argument sends "200" replies to setResult(true) instead of the view.
     */
    ShopPresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * Each path becomes a file part named IMAGE plus its index, so paths [a.jpg, b.jpg] are sent
     * as IMAGE0 and IMAGE1; an empty list still posts a request, with no files. The File objects
     * are built from the paths without any check that the files exist.
     */
    public void uploadImages(List<String> images){
        HttpParams params = new HttpParams();
        for (int i = 0;i<images.size();i++){
            params.put("IMAGE"+i,new File(images.get(i)));
            ListUtils.log(images.get(i));
            ListUtils.log( new File(images.get(i)));
        }
        ((PostRequest) OkGo.post("http://203.0.113.1/upload").tag(this)).params(params)
                .execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                // Only the literal string "200" takes this branch; any other state, even one
                // DeviceInfo.isSuccess accepts, goes to the else branch below.
                if ("200".equals(response.body().state)) {
                    // instanceof is false for null, so this holds only for a non-null
                    // SetYsViewModel owner, and the uploaded data then never reaches
                    // showUploadResult.
                    if (ShopPresenter.this.lifecycleOwner != null && ShopPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopPresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        // Reached only when the owner is not a SetYsViewModel, such as a null
                        // owner.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopPresenter.this.view.showUploadResult(response.body().data);
                        } else {
                            ShopPresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                        // States other than "200" still pass through DeviceInfo.isSuccess, so the
                        // view gets either the data or the server's info text.
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopPresenter.this.view.showUploadResult(response.body().data);
                        } else {
                            ShopPresenter.this.view.showError(response.body().info);
                        }
                        }
            }
        });
    }

    /**
     * The body holds only the m value and the device fields; on the view path the reply arrives as
     * a ShopInfoBean for showShopInfo.
     */
    public void loadShopInfo(){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1614");
        // putAll runs after m is set, so a device key with the same name would replace it.
        jsonMap.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<BaseResponse<ShopInfoBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopInfoBean>> response) {
                if ("200".equals(response.body().state)) {
                    if (ShopPresenter.this.lifecycleOwner != null && ShopPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopPresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopPresenter.this.view.showShopInfo(response.body().data);
                        } else {
                            ShopPresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        ShopPresenter.this.view.showShopInfo(response.body().data);
                    } else {
                        ShopPresenter.this.view.showError(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * The three strings are sent as given; shoptaglist goes as one string value, not as a JSON
     * array.
     */
    public void saveShopInfo(String companylogo,
                             String companyimg,
                             String shoptaglist){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","1615");
        jsonMap.put("companylogo",companylogo);
        jsonMap.put("companyimg",companyimg);
        jsonMap.put("shoptaglist",shoptaglist);
        // The device fields are merged last here too, so they override any same-named key put
        // above.
        jsonMap.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(jsonMap);

        ((PostRequest) OkGo.post("http://203.0.113.1/PlugServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<OtherResponse>(view, true) {
            // The reply is an OtherResponse with no data payload, so success can only report its
            // info text through showInfo.
            @Override
            public void onSuccess(Response<OtherResponse> response) {
                if ("200".equals(response.body().state)) {
                    if (ShopPresenter.this.lifecycleOwner != null && ShopPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopPresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopPresenter.this.view.showInfo(response.body().info);
                        } else {
                            ShopPresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        ShopPresenter.this.view.showInfo(response.body().info);
                    } else {
                        ShopPresenter.this.view.showError(response.body().info);
                    }
                }
            }
        });
    }

    /**
     * Unlike the other calls, this one posts to the LoginServlet path; the tag options arrive as a
     * ShopTagBean for showShopTags.
     */
    public void loadShopTags(){
        Map<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("m","9014");
        jsonMap.putAll(DeviceInfo.getDeviceInfo());
        String json = new Gson().toJson(jsonMap);
        ((PostRequest) OkGo.post("http://203.0.113.1/LoginServlet").tag(this)).upJson(json)
                .execute(new BaseCallback<BaseResponse<ShopTagBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<ShopTagBean>> response) {
                if ("200".equals(response.body().state)) {
                    if (ShopPresenter.this.lifecycleOwner != null && ShopPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                        ((SetYsViewModel) ShopPresenter.this.lifecycleOwner).setResult(true); // 交给 ViewModel 处理
                    }else{
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            ShopPresenter.this.view.showShopTags(response.body().data);
                        } else {
                            ShopPresenter.this.view.showError(response.body().info);
                        }
                    }
                }else{
                    if (DeviceInfo.isSuccess(response.body().state)) {
                        ShopPresenter.this.view.showShopTags(response.body().data);
                    } else {
                        ShopPresenter.this.view.showError(response.body().info);
                    }
                }
            }
        });
    }

}
