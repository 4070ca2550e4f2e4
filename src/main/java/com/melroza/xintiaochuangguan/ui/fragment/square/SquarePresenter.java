/*
 * Loads a paged team list and a banner for the square screen by posting JSON-encoded parameter
 * maps, then hands each reply to the attached SquareView. The page counter lives in the presenter
 * and is shared between loadTeamList and its callback. A positive page argument advances the
 * counter, anything else resets it to 1, and a failed advance is rolled back. Both requests merge
 * the device info map into their parameters and are tagged with the presenter. A reply whose state
 * is "200" goes to the SetYsViewModel stored at construction instead of to the view.
 */
package com.melroza.xintiaochuangguan.ui.fragment.square;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.BannerBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class SquarePresenter extends BasePresenter<SquareView> {

    /**
     * Page number last sent as curpage, starting at 1. loadTeamList changes it before the request,
     * and its failure branch steps it back.
     */
    int page = 1;

    /**
     * The view model is kept as lifecycleOwner only so the callbacks can pass state "200" to it;
     * no view is attached here.
     */
    public SquarePresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * Example: a call with page 0 sets the counter to 1 and sends curpage "1". A later call with
     * page 1 raises it to 2. If that reply fails, the counter drops back to 1, so the next attempt
     * asks for page 2 again.
     */
    public void loadTeamList(String category, String keyword, int page) {

        // A positive page asks for the next page, anything else starts over
        if (page > 0) {
            this.page++;
        } else {
            this.page = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("m", "1555");
        params.put("isnear", "0");
        params.put("sort", "0");
        params.put("shopcateid", category);
        params.put("keyword", keyword);
        params.put("curpage", "" + this.page);
        // Device info goes in last, so any key it shares with the entries above replaces theirs.
        params.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<TeamListBean>>post("http://203.0.113.10/PlugServlet")
                .tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<TeamListBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<TeamListBean>> response) {
                        // State "200" is handed to the view model, which signs the user out
                        if ("200".equals(response.body().state)) {
                            // State "200" stops here only when the owner is a SetYsViewModel.
                            // Otherwise it falls through to the normal success check below.
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }

                        if (DeviceInfo.isSuccess(response.body().state)) {
                            // The view gets the caller's page argument rather than the counter, so
                            // it can tell a reset (0 or less) from a next-page load.
                            view.showTeamList(response.body().data, page);
                        } else {
                            // Inside the callback, page is the captured argument, because the
                            // local shadows the field. The counter is only undone when this call
                            // advanced it.
                            if (page > 0) SquarePresenter.this.page--;
                            view.showTeamListError(response.body().info, page);
                        }
                    }
                });
    }

    /**
     * The banner has no paging state, and a failed reply only surfaces its info text as a toast.
     */
    public void loadBanner() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("m", "222");
        params.putAll(DeviceInfo.getDeviceInfo());

        OkGo.<BaseResponse<BannerBean>>post("http://203.0.113.10/LoginServlet").tag(this)
                .upJson(new Gson().toJson(params))
                .execute(new BaseCallback<BaseResponse<BannerBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<BannerBean>> response) {
                        // State "200" is handed to the view model, which signs the user out
                        if ("200".equals(response.body().state)) {
                            if (lifecycleOwner != null && lifecycleOwner instanceof SetYsViewModel) {
                                ((SetYsViewModel) lifecycleOwner).setResult(true);
                                return;
                            }
                        }

                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.showBanner(response.body().data);
                        } else {
                            view.showToast(response.body().info);
                        }
                    }
                });
    }
}
