/*
 * Loads shop wallet data and a paged wallet log from the servlet and passes the parsed results to
 * a ShopWalletDetailView. Each method posts a JSON map holding a fixed m value plus device info,
 * then routes the reply three ways. A "200" state with lifecycleOwner set ends in setResult(true).
 * Any other state accepted by DeviceInfo.isSuccess reaches the view's show method, and the rest
 * reaches its error method. pageIndex is the only state kept between calls.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletShopBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ShopWalletDetailPresenter extends BasePresenter<ShopWalletDetailView> {

    /**
     * Page number of the most recent log request; 1 means the first page.
     */
    public int pageIndex = 1;

    ShopWalletDetailPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    public void loadShopWallet() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "240");
        // Device info goes in last, so a key it shares with the fixed entries overwrites them.
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<WalletShopBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<WalletShopBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<WalletShopBean>> response) {
                        // This check runs before isSuccess: when a view model is present, the
                        // branch returns after setResult(true), so the view receives neither data
                        // nor an error.
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showShopWallet(response.body().data);
                        } else {
                            view.showError(response.body().info);
                        }
                    }
                });
    }

    public void loadWalletLog(String type, final int update) {
        // An update above 0 fetches the next page and anything else restarts; from pageIndex 3,
        // update 1 sends curpage 4 and update 0 sends curpage 1.
        if (update > 0) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("m", "242");
        map.put("type", type);
        map.put("curpage", pageIndex + "");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<WalletLogBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<WalletLogBean>>(view,true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<WalletLogBean>> response) {
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showWalletLog(response.body().data, update);
                        } else {
                            // A rejected next page undoes the increment, so 4 drops back to 3 and
                            // a retry asks for page 4 again.
                            if (update > 0) pageIndex--;
                            view.showLogError(response.body().info, update);
                        }
                    }
                });
    }

}
