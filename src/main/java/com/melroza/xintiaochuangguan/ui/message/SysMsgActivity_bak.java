/*
 * Shows system messages in one list, with a row of three category chips above it; picking a chip
 * reloads that category from page 0. SysMsgTeamPresenter fetches the pages and reports back
 * through onTeamsLoaded or onLoadFailed. The selected type decides which of three row adapters the
 * list uses and which screen a tapped row opens. msgList and selectedType are shared by the loader
 * callbacks, the chip handler and the row click handlers. A successful logout result from the view
 * model closes the screen and opens the login screen.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.SysMsgTeamBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitAdapter;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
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

public class SysMsgActivity_bak extends BaseActivity implements SysMsgTeamView {


    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LimitAdapter limitAdapter;
    /**
     * Chips carry the type ids "3", "4" and "5"; exactly one has is_choose set, and its id is
     * copied into selectedType.
     */
    private List<LimitBean> limitList;
    private ZuDuiAdapter teamAdapter;
    private HuDongAdapter huDongAdapter;
    private GuanzhuAdapter guanZhuAdapter;

    /**
     * The rows currently shown; the click handlers read positions from this field, so it has to be
     * the list the attached adapter holds.
     */
    private List<SysMsgTeamBean.ListBean> msgList;
    /**
     * Starts at "3", matching the chip marked chosen in initListeners, so the first load and the
     * highlighted chip agree.
     */
    private String selectedType = "3";

    @Override
    public BasePresenter createPresenter() {
        return createMsgPresenter();
    }

    @Override
    public void initImmersionBar(boolean fitWindows) {
        // The fitWindows argument is ignored and false is always passed up; ImmersionBar keeps
        // topView clear of the status bar, with light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public SysMsgTeamPresenter createMsgPresenter() {
        // One activity-scoped view model feeds both SysMsgTeamPresenter and the logout observer,
        // so a logout result comes back through handleLogout.
        final SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, logoutResourceBuffer ->
                handleLogout(logoutResourceBuffer));
        return new SysMsgTeamPresenter(setYsViewModel);
    }

    private void handleLogout(Resource logoutResourceBuffer) {
        // Only success acts: auto-login is switched off and a LOGOUT event is posted for other
        // screens, then this screen closes and the login screen opens.
        dispatchResult(logoutResourceBuffer, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));

                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }

        });
    }

    // Routes the resource state to the matching callback method.
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored. SUCCESS and ERROR call onStart first, LOADING only passes
        // its data to onNext, and any other status does nothing.
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false; onError runs
            // either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("消息通知");
    }

    @Override
    protected void initListeners() {

        // The chips are built here rather than in initData, with the first one preselected to
        // match the initial selectedType.
        limitList = new ArrayList<>();
        limitList.add(new LimitBean("3", "关注", true));
        limitList.add(new LimitBean("4", "互动", false));
        limitList.add(new LimitBean("5", "组队 ", false));

        // Three grid columns, so the three chips sit in one row.
        limitRv.setLayoutManager(new GridLayoutManager(activity, 3));
        limitAdapter = new LimitAdapter(R.layout.item_limit, limitList);
        limitRv.setAdapter(limitAdapter);
        limitAdapter.setOnItemClickListener((adapter, view, position) -> {
            onLimitItemClick(adapter, view, position);
        });

        // All three row adapters start on this same list, but none is attached to teamRv here;
        // onTeamsLoaded attaches the one that matches selectedType.
        msgList = new ArrayList<>();
        teamRv.setLayoutManager(new LinearLayoutManager(activity));

        // Type "4" rows open the circle detail screen with the row's object id.
        huDongAdapter = new HuDongAdapter(R.layout.item_hudong, msgList);
        huDongAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCircleItemClick(adapter, view, position);
        });

        // Type "3" rows reuse the item_hudong layout but open the nearby detail screen with the
        // other user's id.
        guanZhuAdapter = new GuanzhuAdapter(R.layout.item_hudong, msgList);
        guanZhuAdapter.setOnItemClickListener((adapter, view, position) -> {
            onNearbyItemClick(adapter, view, position);
        });

        // Type "5" rows open team detail, passing the object id as group_id; the first load, for
        // the default type at page 0, is started right after these adapters are set up.
        teamAdapter = new ZuDuiAdapter(R.layout.item_zudui, msgList);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTeamItemClick(adapter, view, position);
        });

        ((SysMsgTeamPresenter) presenter).loadSysMessages(selectedType, 0);
    }

    private void onLimitItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every chip is cleared, the tapped one is set, and the chip list is
        // redrawn. For example, tapping position 2 sets selectedType to "5" and reloads page 0 of
        // that type.
        for (LimitBean limitBean : limitList) {
            limitBean.is_choose = false;
        }
        limitList.get(position).is_choose = true;
        limitAdapter.setNewInstance(limitList);
        limitAdapter.notifyDataSetChanged();
        selectedType = limitList.get(position).id;

        ((SysMsgTeamPresenter) presenter).loadSysMessages(selectedType, 0);
    }

    /**
     * Each click handler takes the row from msgList by its position, so msgList must hold the rows
     * the attached adapter is showing.
     */
    private void onCircleItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(activity, CircleDetailActivity.class)
                .putExtra("id", msgList.get(position).getCustomObj().getObjectid()));
    }

    private void onNearbyItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(activity, NearbyDetailActivity.class)
                .putExtra("user_id", msgList.get(position).getCustomObj().getOtheruserid()));
    }

    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(activity, TeamDetailActivity.class)
                .putExtra("group_id", msgList.get(position).getCustomObj().getObjectid()));
    }

    @Override
    public void onTeamsLoaded(SysMsgTeamBean teamBean, int page) {

        // A page above 0 means load more. A non-empty page is appended and the adapter for the
        // type is reattached; a missing or empty page stops loading and marks that no more data
        // exists.
        if (page > 0) {
            if (!ObjectUtils.isEmpty(teamBean.getList())) {
                if (teamBean.getList().size() > 0) {
                    msgList.addAll(teamBean.getList());
                    // The adapter is chosen by the current type on every result, because teamRv
                    // has no adapter until the first result arrives.
                    if (selectedType.equals("3")) {
                        teamRv.setAdapter(guanZhuAdapter);
                        guanZhuAdapter.setNewInstance(msgList);
                        guanZhuAdapter.notifyDataSetChanged();
                    } else if (selectedType.equals("4")) {
                        teamRv.setAdapter(huDongAdapter);
                        huDongAdapter.setNewInstance(msgList);
                        huDongAdapter.notifyDataSetChanged();
                    } else if (selectedType.equals("5")) {
                        teamRv.setAdapter(teamAdapter);
                        teamAdapter.setNewInstance(msgList);
                        teamAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Page 0 is a fresh load, from start or a chip change. The old rows are cleared, the
            // empty-view layout is set, the refresh indicator stops after 500 ms, and the
            // no-more-data flag is reset so loading more works again.
            if (!ObjectUtils.isEmpty(teamBean.getList())) {
                msgList.clear();
                // From here msgList is the response's own list, so later appends and row clicks
                // both use it.
                msgList = teamBean.getList();
                if (selectedType.equals("3")) {
                    teamRv.setAdapter(guanZhuAdapter);
                    guanZhuAdapter.setEmptyView(R.layout.no_datas_view);
                    guanZhuAdapter.setNewInstance(msgList);
                    guanZhuAdapter.notifyDataSetChanged();
                } else if (selectedType.equals("4")) {
                    teamRv.setAdapter(huDongAdapter);
                    huDongAdapter.setEmptyView(R.layout.no_datas_view);
                    huDongAdapter.setNewInstance(msgList);
                    huDongAdapter.notifyDataSetChanged();
                } else if (selectedType.equals("5")) {
                    teamRv.setAdapter(teamAdapter);
                    teamAdapter.setEmptyView(R.layout.no_datas_view);
                    teamAdapter.setNewInstance(msgList);
                    teamAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty first page clears the rows, so the adapter shows the no-data layout
                // instead of the previous type's messages.
                msgList.clear();
                if (selectedType.equals("3")) {
                    teamRv.setAdapter(guanZhuAdapter);
                    guanZhuAdapter.setEmptyView(R.layout.no_datas_view);
                    guanZhuAdapter.setNewInstance(msgList);
                    guanZhuAdapter.notifyDataSetChanged();
                } else if (selectedType.equals("4")) {
                    teamRv.setAdapter(huDongAdapter);
                    huDongAdapter.setEmptyView(R.layout.no_datas_view);
                    huDongAdapter.setNewInstance(msgList);
                    huDongAdapter.notifyDataSetChanged();
                } else if (selectedType.equals("5")) {
                    teamRv.setAdapter(teamAdapter);
                    teamAdapter.setEmptyView(R.layout.no_datas_view);
                    teamAdapter.setNewInstance(msgList);
                    teamAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @Override
    public void onLoadFailed(String msg, int page) {
        // After the message is toasted, the failed page decides which indicator stops: load-more
        // for pages above 0, pull-to-refresh for page 0, each after 1000 ms.
        showToast(msg);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysmsg_bak;
    }

    @Override
    protected void reload() {

    }


    /**
     * Team rows show the title, the time text and the message, with no avatar.
     */
    public class ZuDuiAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public ZuDuiAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SysMsgTeamBean.ListBean item) {
            bindTeamItem(baseViewHolder, item);
        }

        protected void bindTeamItem(BaseViewHolder helper, final SysMsgTeamBean.ListBean item) {
            helper.setText(R.id.name_txt, item.getTitle());
            helper.setText(R.id.time_txt, item.getCtimeAbout());
            helper.setText(R.id.msg_txt, item.getMsg());
        }
    }

    /**
     * Interaction rows show the sender's name and avatar from the row's custom object; the avatar
     * path is added to a fixed media prefix before Glide loads it.
     */
    public class HuDongAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public HuDongAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SysMsgTeamBean.ListBean item) {
            bindHuDongItem(baseViewHolder, item);
        }

        protected void bindHuDongItem(BaseViewHolder helper, final SysMsgTeamBean.ListBean item) {
            helper.setText(R.id.name_txt, item.getCustomObj().getUsername());
            helper.setText(R.id.time_txt, item.getCtimeAbout());
            helper.setText(R.id.msg_txt, item.getMsg());
            Glide.with(activity).load("http://media.example/" + item.getCustomObj().getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        }
    }

    /**
     * Binds rows the same way HuDongAdapter does; the two differ only in the click handler set in
     * initListeners.
     */
    public class GuanzhuAdapter extends BaseQuickAdapter<SysMsgTeamBean.ListBean, BaseViewHolder> {

        public GuanzhuAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SysMsgTeamBean.ListBean item) {
            bindGuanzhuItem(baseViewHolder, item);
        }

        protected void bindGuanzhuItem(BaseViewHolder helper, final SysMsgTeamBean.ListBean item) {
            helper.setText(R.id.name_txt, item.getCustomObj().getUsername());
            helper.setText(R.id.time_txt, item.getCtimeAbout());
            helper.setText(R.id.msg_txt, item.getMsg());
            Glide.with(activity).load("http://media.example/" + item.getCustomObj().getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        }
    }

}
