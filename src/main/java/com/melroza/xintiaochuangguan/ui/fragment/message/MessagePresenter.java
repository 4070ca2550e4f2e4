package com.melroza.xintiaochuangguan.ui.fragment.message;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melroza.xintiaochuangguan.bean.SysMsgNumBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;
import com.cyrorel.exclusive.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * Package-private. The lifecycle owner comes from the given view model.
     */
    MessagePresenter(SetYsViewModel viewModel) {
        this.lifecycleOwner = viewModel;
    }

    /**
     * Forwards as-is; requires view to be attached.
     */
    public void updateMessages(int tabIndex, int paneIndex, HashMap<String, Integer> newsNum, HashMap<String, Integer> atMsg) {
        view.updateMessages(tabIndex, paneIndex, newsNum, atMsg);
    }

    /** The unread notices per tab of the notice screen (m=121), handed to the view. */
    public void loadNoticeCounts() {
        Map<String, String> map = new HashMap<>();
        map.put("m", "121");
        map.putAll(DeviceInfo.getDeviceInfo());
        OkGo.<BaseResponse<SysMsgNumBean>>post("http://203.0.113.10/PlugServlet").tag(this).upJson(new Gson().toJson(map))
                .execute(new BaseCallback<BaseResponse<SysMsgNumBean>>(view, true) {
                    @Override
                    public void onSuccess(Response<BaseResponse<SysMsgNumBean>> response) {
                        if ("200".equals(response.body().state) && lifecycleOwner instanceof SetYsViewModel) {
                            ((SetYsViewModel) lifecycleOwner).setResult(true);
                            return;
                        }
                        if (DeviceInfo.isSuccess(response.body().state)) {
                            view.onNoticeCountsLoaded(response.body().data);
                        } else {
                            ToastUtils.show(response.body().info);
                        }
                    }
                });
    }
}
