/*
 * Shows the daily sign-in screen. It displays a points value passed in the "score" intent extra
 * and a horizontal list of per-day rewards loaded by SignPresenter. The sign button asks the
 * presenter to sign in, and a successful sign-in reloads the list. The activity also observes a
 * logout result from SetYsViewModel; on success it turns off auto-login, posts a LOGOUT event,
 * closes itself and opens LoginActivity. initListeners calls the presenter, so createPresenter
 * must already have built it.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.SignInfoBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SignActivity  extends BaseActivity<SignView, SignPresenter> implements SignView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.btn_sign)
    SuperTextView btnSign;
    @BindView(R.id.sign_rv)
    RecyclerView signRv;

    /**
     * Text of the "score" extra, shown in tvJf; it holds the empty string until initListeners
     * reads the extra.
     */
    private String score = "";

    /**
     * Rows backing the adapter: first an empty list, later the list from the server response.
     */
    private List<SignInfoBean.ListBean> beans;

    private SignAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initImmersionBar(boolean setStatusBar) {

        // Calls the base with false, then sets the bars here: topView is treated as the title bar,
        // status bar text is light, and the navigation bar uses the primary color.
        super.initImmersionBar(false);
        ImmersionBar.with(this)  // 必须调用方法
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public SignPresenter createPresenter() {
        // The view model is scoped to this activity. Its logout result is observed for the
        // activity's lifecycle, and the same instance is handed to the presenter.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this,resource -> SignActivity.this.handleLogoutResponse(resource));

        return new SignPresenter(viewModel);

    }

    private void handleLogoutResponse(Resource logoutResponseResource) {
        dispatchResponse(logoutResponseResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ysData) {
                // Order matters: auto-login is cleared and the LOGOUT event is posted before this
                // screen finishes and the login screen starts.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT,""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });
    }

    /**
     * Routes a Resource by status. Null does nothing. SUCCESS calls onStart, then onSuccess with
     * the data. ERROR calls onStart, shows a toast only when the callback's enabled flag is false,
     * then calls onError with code and message. LOADING calls only onNext, with no onStart. Any
     * other status is ignored.
     */
    public <T> void dispatchResponse(Resource<T> listResource, ResultCallback<T> callback) {
        if (listResource == null) {
            return;
        }

        if (listResource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(listResource.data);

        } else if (listResource.status == Status.ERROR) {
            callback.onStart();

            if (!callback.enabled) {
                showToast(listResource.getMessage());
            }
            callback.onError(listResource.code, listResource.getMessage());
        } else if (listResource.status == Status.LOADING) {
            callback.onNext(listResource.data);
        }
    }


    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("每日签到");

    }

    @Override
    protected void initListeners() {

        score = getIntent().getStringExtra("score");
        tvJf.setText(score);
        beans = new ArrayList<SignInfoBean.ListBean>();

        // The adapter is built over the same list object that beans refers to at this point.
        adapter = new SignAdapter(R.layout.item_sign,beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal, so the day entries scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        signRv.setLayoutManager(layoutManager);
        signRv.setAdapter(adapter);
        presenter.loadSignInfo();

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showSignSuccess(String msg) {
        showToast(msg);
        // Reloads after a successful sign-in so the row states show the new result.
        presenter.loadSignInfo();

    }

    @Override
    public void showSignInfo(SignInfoBean bean) {
        // An empty list from the server leaves the rows already shown in place.
        if (bean.getList().size() > 0){
            beans = bean.getList();
            // setNewInstance makes the server list the adapter's data, and notifyDataSetChanged
            // redraws every row.
            adapter.setNewInstance(beans);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_jf, R.id.btn_sign})
    public void onViewClicked(View view) {
        // Only btn_sign has a case, so a click on tv_jf reaches this method with no effect.
        switch (view.getId()) {
            case R.id.btn_sign:
                presenter.sign();
                break;
        }
    }

    public class SignAdapter extends BaseQuickAdapter<SignInfoBean.ListBean, BaseViewHolder> {
        /**
         * 做一些必要的初始化操作，比如提供当前Item的布局
         *
         * @param layoutResId         layoutResId
         * @param data                data
         */
        public SignAdapter(int layoutResId, List<SignInfoBean.ListBean> data) {
            super(layoutResId, data);
        }



        @Override
        protected void convert(BaseViewHolder helper, SignInfoBean.ListBean item) {
            // State "1" gets the visited icon; any other value gets the plain icon.
            if (item.getState().equals("1")){
                helper.setBackgroundResource(R.id.tv_1,R.mipmap.icon_integral_visited);

            }else {
                helper.setBackgroundResource(R.id.tv_1,R.mipmap.icon_integral);
            }

            // For example, a score of 5 on day 3 shows "+5" above "3天".
            helper.setText(R.id.tv_1,"+"+item.getScore());
            helper.setText(R.id.tv_2,item.getDays()+"天");
        }


    }
}
