/*
 * Fetches one page of tasks from the server and hands it to TaskView, keeping the page number
 * between calls. loadTasks picks the page from the state it receives and posts the parameters as a
 * JSON body. On a response it checks the server's state code and then calls showTasks or showError
 * with the same state.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.task;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melroza.xintiaochuangguan.bean.TaskBean;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DeviceInfo;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.http.callback.BaseCallback;
import com.cyrorel.exclusive.http.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TaskPresenter extends BasePresenter<TaskView> {

    /**
     * The last requested page. A refresh sets it to 1, and each load-more adds one before sending,
     * so a refresh followed by two load-mores requests page 3. When a load-more fails, the
     * counter moves back.
     */
    int page = 1;

    TaskPresenter(SetYsViewModel presenter) {
        // The fragment's ViewModel is stored in the lifecycleOwner field inherited from
        // BasePresenter.
        this.lifecycleOwner = presenter;
    }

    public void loadTasks(int state) {
        if (state > 0){
            page += 1;
        }else {
            page = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("m", "1510");
        params.put("curpage", page+"");
        params.put("platform", "1");
        // Tagging the request with this presenter lets OkGo cancel it by that tag.
        PostRequest request = (PostRequest) OkGo.post("http://203.0.113.10/PlugServlet")
                .tag(this);
        request.upJson(new Gson().toJson(params)).execute(new BaseCallback<BaseResponse<TaskBean>>(view, true) {
            @Override
            public void onSuccess(Response<BaseResponse<TaskBean>> response) {
                // Only a success code passes data on; otherwise the server's info message goes to
                // showError, and if page 2 failed on a load-more, page drops back to 1 so the next
                // load-more asks for 2 again.
                if (DeviceInfo.isSuccess(response.body().state)){
                    TaskPresenter.this.view.showTasks(response.body().data, state);
                }else {
                    if (state > 0) TaskPresenter.this.page -= 1;
                    TaskPresenter.this.view.showError(response.body().info, state);
                }
            }
        });
    }
}
