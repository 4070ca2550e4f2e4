/*
 * Sends the requests behind the dynamic-publishing screen and reports each result to an
 * IssueDynamicView: uploading picked image files, publishing a dynamic, saving it as a draft and
 * loading note tags. The three JSON calls each build a map of their fields plus a fixed "m" value
 * and the device info, serialize it with Gson and post it. The upload posts multipart file
 * parameters instead. Every response goes through the same check. A "200" state with a
 * SetYsViewModel owner only calls setResult(true) on that owner. Otherwise DeviceInfo.isSuccess
 * decides whether the view gets the data or an error.
 */
package com.melroza.xintiaochuangguan.ui.bynamic;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.http.response.OtherResponse;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueDynamicPresenter extends BasePresenter<IssueDynamicView> {

    /**
     * The owner is stored in the inherited lifecycleOwner field; the success callbacks test it
     * against SetYsViewModel before they reach the view.
     */
    IssueDynamicPresenter(SetYsViewModel lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }


    /*上传图片*/
    public void uploadImages(List<String> path) {
        // Each path becomes a file part keyed by its index, so paths a.jpg and b.jpg are sent as
        // IMAGE0 and IMAGE1; an empty list posts no files at all.
        HttpParams params = new HttpParams();
        for (int i = 0; i < path.size(); i++) {
            params.put("IMAGE" + i, new File(path.get(i))); //上传单个文件
            ListUtils.log(path.get(i));
            // The length is read only to be logged; it does not affect the request.
            Long length = new File(path.get(i)).length();
            ListUtils.log(length);
        }
        // Tagging the request with this presenter lets OkGo cancel all of this presenter's
        // requests by that tag.
        OkGo.<BaseResponse<UploadReruenBean>>post("http://203.0.113.1/upload")
                .tag(this)
                .params(params)
                .execute(new BaseCallback<BaseResponse<UploadReruenBean>>(view, false) {
                    @Override
                    public void onSuccess(Response<BaseResponse<UploadReruenBean>> response) {
                        // When the state is "200" and the owner is a SetYsViewModel, only
                        // setResult(true) runs, and the view gets neither data nor message. Other
                        // states fall through to the isSuccess test below.
                        if ("200".equals(response.body().state) && null != IssueDynamicPresenter.this.lifecycleOwner && IssueDynamicPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) IssueDynamicPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                IssueDynamicPresenter.this.view.showUploadResult(response.body().data);
                            } else {
                                IssueDynamicPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    /**
     * videowidth and videoheight are sent under the keys width and height; every other parameter
     * is sent under the key shown beside it.
     */
    public void publishDynamic(String title, String txt, String notatg, String companyid, String image, String video, String lat, String lon, String draftid, String videowidth, String videoheight) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("txt", txt);
        map.put("notetag", notatg);
        map.put("companyid", companyid);
        map.put("image", image);
        map.put("video", video);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("draftid", draftid);
        map.put("width", videowidth);
        map.put("height", videoheight);
        map.put("m", "180");
        // Added last, so any device-info key with the same name as a key above replaces that
        // value.
        map.putAll(DeviceInfo.getDeviceInfo());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(data)
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && null != IssueDynamicPresenter.this.lifecycleOwner && IssueDynamicPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) IssueDynamicPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                IssueDynamicPresenter.this.view.showMessage(response.body().info);
                            } else {
                                IssueDynamicPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    public void saveDraft(String title, String txt, String notatg, String companyid, String image, String video, String lat, String lon, String draftid) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("txt", txt);
        map.put("notetag", notatg);
        map.put("companyid", companyid);
        map.put("image", image);
        map.put("video", video);
        map.put("lat", lat);
        map.put("lon", lon);
        // An empty draftid gives type "0" and any other value gives "1"; the draftid key is sent
        // either way, even when it is empty.
        if (ObjectUtils.isEmpty(draftid)) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        map.put("draftid", draftid);
        map.put("m", "194");
        map.putAll(DeviceInfo.getDeviceInfo());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        OkGo.<OtherResponse>post("http://203.0.113.1/PlugServlet")
                .tag(this)
                .upJson(data)
                .execute(new BaseCallback<OtherResponse>(view, true) {
                    @Override
                    public void onSuccess(Response<OtherResponse> response) {
                        if ("200".equals(response.body().state) && null != IssueDynamicPresenter.this.lifecycleOwner && IssueDynamicPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) IssueDynamicPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                IssueDynamicPresenter.this.view.showMessage(response.body().info);
                            } else {
                                IssueDynamicPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }

    /**
     * isnavbar is always sent as "0", and a response that passes isSuccess hands its NoteTagBean
     * to showNoteTags.
     */
    public void loadNoteTags() {
        Map<String, Object> map = new HashMap<>();
        map.put("m", "9017");
        map.put("isnavbar", "0");
        map.putAll(DeviceInfo.getDeviceInfo());
        Gson gson = new Gson();
        String data = gson.toJson(map);
        OkGo.<BaseResponse<NoteTagBean>>post("http://203.0.113.1/LoginServlet")
                .tag(this)
                .upJson(data)
                .execute(new BaseCallback<BaseResponse<NoteTagBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<NoteTagBean>> response) {
                        if ("200".equals(response.body().state) && null != IssueDynamicPresenter.this.lifecycleOwner && IssueDynamicPresenter.this.lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) IssueDynamicPresenter.this.lifecycleOwner).setResult(true);
                        } else {
                            if (DeviceInfo.isSuccess(response.body().state)) {
                                IssueDynamicPresenter.this.view.showNoteTags(response.body().data);
                            } else {
                                IssueDynamicPresenter.this.view.showError(response.body().info);
                            }
                        }
                    }
                });
    }
}
