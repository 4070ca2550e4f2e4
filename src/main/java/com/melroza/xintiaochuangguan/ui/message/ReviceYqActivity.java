/*
 * Shows the message list for type "1" under a titled top bar. Each row shows a user's name,
 * relative time and avatar. The details button opens TeamDetailActivity with the row's object id
 * as "group_id", and the avatar opens NearbyDetailActivity with the other user's id as "user_id".
 * SysMsgTeamPresenter is asked for the first page once in initListeners. Results come back through
 * onTeamsLoaded and onLoadFailed, which replace or extend a list shared with the adapter and close
 * the refresh layout's indicator. A SetYsViewModel inside the presenter sends the user to
 * LoginActivity after a successful logout.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melroza.xintiaochuangguan.bean.SysMsgTeamBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviceYqActivity extends BaseActivity implements SysMsgTeamView {
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows shown by the adapter. A non-empty reload swaps in a new list, which is passed to
     * setNewInstance so that click positions still index the displayed rows.
     */
    private List<SysMsgTeamBean.ListBean> list;
    private GuanzhuAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return createViewModel();
    }

    @Override
    public void initImmersionBar(boolean submitNavBar) {
        // Passes false to the base setup whatever submitNavBar is. Then it pads the top bar below
        // the status bar, colors the navigation bar with colorPrimary and keeps the status-bar
        // text light.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Builds the presenter on a SetYsViewModel scoped to this activity and observes its logout
     * result for the activity's lifecycle.
     */
    public SysMsgTeamPresenter createViewModel(){
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> {
            handleLogout(resource);
        });
        return new SysMsgTeamPresenter(viewModel);
    }

    /**
     * On a successful logout, clears auto-login, posts a LOGOUT event on EventBus, finishes this
     * screen and opens LoginActivity.
     */
    private void handleLogout(Resource resource){
        observeResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean state) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT,""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // Dispatches the resource's state to the matching callback method.
    public <T> void observeResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        // Success and error each call onStart before their handler. An error toasts its message
        // only when the callback's enabled flag is false, and calls onError either way. Loading
        // goes straight to onNext. A null resource is ignored.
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
        return R.layout.activity_yq;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("收到的邀请");
    }

    @Override
    protected void initListeners() {
        // The list is created before the first request so the result callbacks have a list to
        // fill. The request asks for type "1" as a reload (0).
        list = new ArrayList<>();
        ((SysMsgTeamPresenter)presenter).loadSysMessages("1",0);
        teamRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GuanzhuAdapter(R.layout.item_yq,list);
        // Only these two child views route clicks to onChildClick; the empty-view layout is set
        // once here and used for every result.
        adapter.addChildClickViewIds(R.id.btn_detail,R.id.head_img);
        teamRv.setAdapter(adapter);
        adapter.setEmptyView(R.layout.no_datas_view);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onChildClick(adapter, view, position);
        });
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked view id picks the target: the details button opens the team by object id,
        // and the avatar opens the other user's profile.
        switch (view.getId()) {
            case R.id.btn_detail:
                startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", list.get(position).getCustomObj().getObjectid()));
                break;
            case R.id.head_img:
                startActivity(new Intent(activity, NearbyDetailActivity.class).putExtra("user_id", list.get(position).getCustomObj().getOtheruserid()));
                break;
        }
    }

    @Override
    public void onTeamsLoaded(SysMsgTeamBean bean, int isLoadMore) {
        // Append path. A null or empty page closes load-more and marks it as having no more data.
        // Otherwise the rows are appended, so 15 rows plus an 8-row page gives 23.
        if (isLoadMore > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {

                if(bean.getList().size()>0) {
                    list.addAll(bean.getList());
                    adapter.setNewInstance(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Reload path. The old rows are cleared, and the returned list becomes both the field
            // and the adapter's data. The no-more-data flag is reset. A null or empty result
            // leaves the list cleared, so the empty view shows.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                list.clear();
                list = bean.getList();
                adapter.setNewInstance(list);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                list.clear();
                adapter.setNewInstance(list);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @Override
    public void onLoadFailed(String exception, int isLoadMore) {
        showToast(exception);
        // A value above 0 marks a failed append, so only load-more is closed; otherwise refresh is
        // closed. Both close after 1000 ms, after the toast.
        if (isLoadMore > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    public class GuanzhuAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public GuanzhuAdapter(int layoutResId, List<SysMsgTeamBean.ListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder holder, SysMsgTeamBean.ListBean listBean) {
            holder.setText(R.id.name_txt, listBean.getCustomObj().getUsername());
            holder.setText(R.id.time_txt, listBean.getCtimeAbout());
            // The row's avatar path is appended to a fixed image host prefix and loaded with Glide
            // into the row's head image, tied to this activity.
            Glide.with(activity).load("http://image.example/" + listBean.getCustomObj().getAvatar()).into(((ImageView) holder.getView(R.id.head_img)));
        }

    }
}
