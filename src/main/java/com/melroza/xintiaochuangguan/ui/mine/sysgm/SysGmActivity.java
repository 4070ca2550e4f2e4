/*
 * Shows a list of system GM accounts loaded by SysGmPresenter and opens a chat with one when its
 * row is tapped. createPresenter builds the presenter around an activity-scoped SetYsViewModel
 * whose logout result is observed here; a successful logout clears auto-login, posts a LOGOUT
 * event and moves to LoginActivity. initListeners wires the adapter and the refresh listeners,
 * then triggers the first load. The presenter answers through showGmData or showMessage. gmList is
 * the one backing list shared by the adapter, the click handler and showGmData.
 */
package com.melroza.xintiaochuangguan.ui.mine.sysgm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.SysGm;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SysGmActivity extends BaseActivity implements SysGmView {

    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_gmlist)
    RecyclerView listRv;

    /**
     * Backing list for the adapter; click positions index into it, so it must stay in step with
     * the rows shown.
     */
    private List<SysGm.ListBean> gmList;
    private GmAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public SysGmPresenter buildPresenter() {
        // The provider scopes the view model to this activity, and observing with this activity as
        // owner ties delivery of the logout result to its lifecycle.
        SetYsViewModel refreshLayoutViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        refreshLayoutViewModel.getLogoutResult().observe(this, vm -> handleLogoutResult(vm));
        return new SysGmPresenter(refreshLayoutViewModel);
    }

    private void handleLogoutResult(Resource<Boolean> vm) {
        dispatchResult(vm, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean vm) {
                // On success the auto-login flag is cleared, other listeners receive a LOGOUT
                // event, and this screen is replaced by LoginActivity.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * 按状态分发结果；出错时除非回调关闭提示，否则弹出错误信息
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored, so no callback method runs.
        if (resource == null) {
            return;
        }
        // SUCCESS and ERROR both call onStart before the outcome handler; LOADING skips onStart
        // and hands whatever data it carries to onNext; any other status does nothing.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_gm;
    }

    @Override
    public void initImmersionBar(boolean bar) {
        // The base setup runs with false, then this bar pads below topView and uses light status
        // bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

        gmList = new ArrayList<>();
        // The adapter gets the same list instance, so changes to gmList are what it renders.
        adapter = new GmAdapter(R.layout.item_sys_gm, gmList);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Passes the row's imusername and username with a fixed 1; the position comes from the
            // adapter, so it is only valid while gmList matches the rows shown.
            ChatActivity.start(activity, gmList.get(position).getImusername(), 1, gmList.get(position).getUsername());
        });

        //两个监听都重新加载列表
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            ((SysGmPresenter) presenter).loadGmList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ((SysGmPresenter) presenter).loadGmList();
        });

        ((SysGmPresenter) presenter).loadGmList();

    }

    @Override
    protected void reload() {

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showGmData(SysGm sysGm) {

        // Cleared on every response, so each load replaces the rows instead of appending to them.
        gmList.clear();
        // Ends the refresh animation after 500 ms whether or not any data arrived.
        refreshLayout.finishRefresh(500);

        // A null or empty list ends load-more with the no-more-data state, which keeps further
        // load-more from firing until that state is reset.
        if (!ObjectUtils.isEmpty(sysGm.getList())) {
            if (sysGm.getList().size() > 0) {
                gmList.addAll(sysGm.getList());
                // setNewInstance points the adapter at gmList again, and the explicit notify
                // redraws every row.
                adapter.setNewInstance(gmList);
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            refreshLayout.finishLoadMore(500);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    /**
     * Untyped adapter; convert casts each item to SysGm.ListBean, so only that type may be put in
     * its data list.
     */
    public class GmAdapter extends BaseQuickAdapter {

        public GmAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, SysGm.ListBean item) {
            helper.setText(R.id.tv_username, item.getUsername());
            if (!ObjectUtils.isEmpty(item.getAvatar())) {
                // The avatar value is appended to a fixed image host prefix; an empty value skips
                // the Glide load.
                Glide.with(activity).load("http://image.app.example/" + item.getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (SysGm.ListBean) item);
        }
    }

}
