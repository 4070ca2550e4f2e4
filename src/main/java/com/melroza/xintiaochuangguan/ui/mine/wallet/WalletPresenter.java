/*
 * Loads the wallet summary and two paged record lists from the servlet endpoint and hands each
 * result to WalletView. All three calls send a Gson-serialised map of a method code plus
 * DeviceInfo.getDeviceInfo() through OkGo. loadWalletLog and loadDrawRmbRecords share one page
 * counter. Each moves the counter before sending and steps it back when a follow-on page fails.
 * The view gets nextPage back with either the data or the error text.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.DrawRmbBean;
import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletMainBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter extends BasePresenter<WalletView> {

    /**
     * Page number of the latest list request, starting at 1; both list loaders read and write it.
     */
    public int page = 1;

    WalletPresenter(SetYsViewModel viewModel) {
        lifecycleOwner = viewModel;
    }

    /**
     * On success the summary data goes to showWalletMain; otherwise the server's info text goes to
     * showMessage.
     */
    public void loadWalletMain() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "230");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<WalletMainBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<WalletMainBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<WalletMainBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            WalletPresenter.this.view.showWalletMain(response.body().data);
                        } else {
                            WalletPresenter.this.view.showMessage(response.body().info);
                        }
                    }
                });
    }

    public void loadWalletLog(String type, int nextPage) {
        // Any nextPage above zero advances the page, and zero or negative restarts at 1. Example:
        // with page 3, nextPage 1 sends curpage "4", while nextPage 0 sends "1".
        if (nextPage > 0) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("m", "232");
        params.put("type",type);
        params.put("curpage", page + "");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<WalletLogBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<WalletLogBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<WalletLogBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            WalletPresenter.this.view.showWalletLogs(response.body().data, nextPage);
                        } else {
                            // Undoing the advance makes the next follow-on call ask for the same
                            // page again. Example: page 4 fails, page returns to 3, and the retry
                            // sends "4". A failed first page leaves page at 1.
                            if (nextPage > 0) WalletPresenter.this.page--;
                            // The error text is passed to showMessageCode together with the
                            // unchanged nextPage.
                            WalletPresenter.this.view.showMessageCode(response.body().info, nextPage);
                        }
                    }
                });
    }

    public void loadDrawRmbRecords(String type, int nextPage){
        // Same paging rule and the same counter as loadWalletLog; a call with nextPage 0 resets
        // the counter for either list.
        if (nextPage > 0) {
            page++;
        } else {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("m", "216");
        params.put("curpage", page + "");
        params.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<DrawRmbBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<DrawRmbBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<DrawRmbBean>> response) {
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // Success hands the data and nextPage to showDrawRmbResult; failure
                            // follows the same rollback as the log list.
                            WalletPresenter.this.view.showDrawRmbResult(response.body().data, nextPage);
                        } else {
                            if (nextPage > 0) WalletPresenter.this.page--;
                            WalletPresenter.this.view.showMessageCode(response.body().info, nextPage);
                        }
                    }
                });
    }
}
