/*
 * Sends the shop application screen's network requests and routes each reply to ShopApplyView:
 * loading a previous application, loading shop categories, uploading images and submitting the
 * application. Three calls post a JSON object built from a method code under "m", the call's own
 * fields and DeviceInfo's device map; the image upload posts multipart files instead. Every reply
 * is handled the same way. A state of "200" with a SetYsViewModel as lifecycleOwner only calls
 * setResult(true) on it; otherwise DeviceInfo.isSuccess chooses between the matching show method
 * and showError with the reply's info. view and lifecycleOwner are fields inherited from
 * BasePresenter.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.ShopApplyInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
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

public class ShopApplyPresenter extends BasePresenter<ShopApplyView> {
    /**
     * Stores p as lifecycleOwner, so each reply handler sees a SetYsViewModel unless p was null.
     */
    ShopApplyPresenter(SetYsViewModel p) {
        lifecycleOwner = p;
    }

    /**
     * 加载商家申请信息
     */
    public void loadShopApplyInfo() {
        // Raw HashMap of string pairs that Gson later turns into the JSON body.
        Map<String, String> params = new HashMap();
        params.put("m", "1611");
        // putAll runs after "m" is set, so a device entry with the same key would replace it.
        params.putAll(DeviceInfo.getDeviceInfo());

        // Gson produces a flat object such as {"m":"1611",...}; HashMap gives no fixed key order.
        String uploadStr = new Gson().toJson(params);

        // tag(this) labels the request with this presenter so OkGo can cancel its requests
        // together by tag. upJson sends the string as the body with a JSON content type.
        PostRequest<BaseResponse<ShopApplyInfoBean>> postRequest = OkGo.
                <BaseResponse<ShopApplyInfoBean>>post("http://203.0.113.10/PlugServlet").tag(this)
                .upJson(uploadStr);

        postRequest
                .execute(new BaseCallback<BaseResponse<ShopApplyInfoBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShopApplyInfoBean>> lzyResponse) {

                        // Exactly one path runs. With state "200" and a SetYsViewModel owner, only
                        // setResult(true) is called and the view is not told. In every other case,
                        // isSuccess picks showShopApplyInfo or showError.
                        if (!"200".equals(lzyResponse.body().state) || lifecycleOwner == null || !(lifecycleOwner instanceof SetYsViewModel)) {
                            if (DeviceInfo.isSuccess(lzyResponse.body().state)) {
                                view.showShopApplyInfo(lzyResponse.body().data);
                            } else {
                                view.showError(lzyResponse.body().info);
                            }
                        } else {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                        }
                    }

                });
    }

    /**
     * 提交商家申请
     */
    public void submitShopApply(String companyImg, String companyLogo, String companyCardImg, String companyName, String address, String tel, String lat, String lon, String shopCateId, String about, String cityId) {
        // Arguments are stored as given. A null one stays in the map, but Gson omits null values
        // by default, so the key is simply absent from the JSON.
        Map<String, String> params = new HashMap();
        params.put("m", "1610");

        params.put("companyimg",companyImg);  //营业执照图片

        params.put("companylogo",companyLogo);  //店铺LOGO
        params.put("companycardimg",companyCardImg);

        params.put("companyname",companyName);         // 企业名称
        params.put("address",address);
        params.put("tel",tel);
        params.put("lat",lat);      //纬度
        params.put("lon",lon);    //经度
        params.put("shopcateid",shopCateId);  //店铺分类 ,传店铺分类ID
        params.put("about",about);
        params.put("cityid",cityId);
        // Device entries go in last, so any device key matching a field name above overwrites that
        // field.
        params.putAll(DeviceInfo.getDeviceInfo());

        String uploadStr = new Gson().toJson(params);

        PostRequest<OtherResponse> postRequest = OkGo.
                <OtherResponse>post("http://203.0.113.10/PlugServlet").tag(this)
                .upJson(uploadStr);

        postRequest
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> lzyResponse) {

                        // Same branching as the other replies; on success, only OtherResponse's
                        // info text reaches the view.
                        if (!"200".equals(lzyResponse.body().state) || lifecycleOwner == null || !(lifecycleOwner instanceof SetYsViewModel)) {
                            if (DeviceInfo.isSuccess(lzyResponse.body().state)) {
                                view.showSuccess(lzyResponse.body().info);
                            } else {
                                view.showError(lzyResponse.body().info);
                            }
                        } else {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                        }
                    }

                });
    }

    /**
     * 上传图片
     */
    public void uploadImages(List<LocalMedia> list) {
        // Files are sent as multipart form fields named by position, so a list of two items yields
        // IMAGE0 and IMAGE1. An empty list still sends the request, with no files.
        HttpParams params = new HttpParams();

        for (int i = 0; i < list.size(); i++) {
            // The compressed copy is sent rather than the original, so each LocalMedia must
            // already have a compress path.
            params.put("IMAGE"+i, new File(list.get(i).getCompressPath()));
            ListUtils.log(list.get(i));
            // Logs the compressed file's size in bytes; File.length() returns 0 when the file does
            // not exist.
            ListUtils.log(new File(list.get(i).getCompressPath()).length());
        }

        PostRequest<BaseResponse<UploadReruenBean>> postRequest = OkGo.
                <BaseResponse<UploadReruenBean>>post("http://203.0.113.10/upload").tag(this)
                .params(params);

        postRequest.execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<UploadReruenBean>> lzyResponse) {

                if (!"200".equals(lzyResponse.body().state) || lifecycleOwner == null || !(lifecycleOwner instanceof SetYsViewModel)) {
                    if (DeviceInfo.isSuccess(lzyResponse.body().state)) {
                        view.showUploadResult(lzyResponse.body().data);
                    } else {
                        view.showError(lzyResponse.body().info);
                    }
                } else {
                    ((SetYsViewModel) lifecycleOwner).setResult(true);
                }
            }
        });
    }

    /**
     * Posts to a different servlet from the other JSON calls, with isnavbar fixed to "0"; the
     * categories come back through showShopTypes.
     */
    public void loadShopTypes() {
        Map<String, String> params = new HashMap();
        params.put("m", "9013");
        params.put("isnavbar", "0");
        params.putAll(DeviceInfo.getDeviceInfo());

        String uploadStr = new Gson().toJson(params);

        PostRequest<BaseResponse<ShopTypeBean>> postRequest = OkGo.
                <BaseResponse<ShopTypeBean>>post("http://203.0.113.10/LoginServlet").tag(this)
                .upJson(uploadStr);

        postRequest
                .execute(new BaseCallback<BaseResponse<ShopTypeBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShopTypeBean>> lzyResponse) {

                        if (!"200".equals(lzyResponse.body().state) || lifecycleOwner == null || !(lifecycleOwner instanceof SetYsViewModel)) {
                            if (DeviceInfo.isSuccess(lzyResponse.body().state)) {
                                view.showShopTypes(lzyResponse.body().data);
                            } else {
                                view.showError(lzyResponse.body().info);
                            }
                        } else {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                        }
                    }

                });
    }


}
