/*
 * Shows a refreshable list of teams the user can select, then sends the selected group ids to
 * TeamListPresenter with one of two flags. The presenter is built with an activity-scoped
 * SetYsViewModel whose logout result is observed. On success, the activity turns off auto-login,
 * posts a LOGOUT event and opens LoginActivity. Pages arrive through showTeamList, which replaces
 * the list on refresh (way 0) and appends on load-more (way 1). Item taps rebuild the
 * comma-separated selection in selectedIds and selectedCount, and each row nests a horizontal
 * avatar list padded with placeholders up to the team size.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeamManageActivity extends BaseActivity implements TeamListView {
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.btn_kt)
    SuperTextView btnKt;
    @BindView(R.id.btn_pc)
    SuperTextView btnPc;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    /**
     * teamList is the list the adapter reads. On a non-empty refresh it is swapped for the
     * server's list.
     */
    private TeamAdapter teamAdapter;
    private List<TeamListBean.ListBean> teamList;
    /**
     * Group ids of the chosen rows, each followed by a comma, for example "5,8,". selectedCount
     * holds how many there are.
     */
    private String selectedIds = "";
    private int selectedCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return this.buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manage;
    }

    @Override
    public void initImmersionBar(boolean isFullScreen) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * The ViewModelProvider scope is this activity, so the presenter and the observer share one
     * view model, and the observer is bound to the activity's lifecycle.
     */
    public TeamListPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleResource);
        return new TeamListPresenter(viewModel);
    }

    private void handleResource(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                // Posted on the default EventBus so other subscribers can react to the LOGOUT
                // message.
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT,""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource by its status. A null resource, or any status other than SUCCESS, ERROR or
     * LOADING, does nothing. SUCCESS and ERROR both call onStart first; LOADING skips it and
     * passes the data to onNext.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // A toast is shown only when the callback is not enabled, and onError runs either way.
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
        titleTxt.setText("开团");
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {
        teamList = new ArrayList<>();
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is given the same teamList instance, so an addAll on that list is what the
        // adapter then shows.
        teamAdapter = new TeamAdapter(R.layout.item_square1, teamList);
        listRv.setAdapter(teamAdapter);
        teamAdapter.setEmptyView(R.layout.no_datas_view);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        refreshLayout.setOnRefreshListener(refreshLayout -> TeamManageActivity.this.onRefresh(refreshLayout));
        // Load-more passes way 1 and refresh passes way 0. The first page loaded right after this
        // also uses way 0, so it runs the refresh branch of showTeamList.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> TeamManageActivity.this.onLoadMore(refreshLayout));
        ((TeamListPresenter) presenter).loadTeamPage("1", 0);
    }

    /**
     * Toggles the tapped row's is_choose flag. The scan below then yields, for chosen group ids 5
     * and 8, selectedIds "5,8," and the label "(2)".
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (teamList.get(position).isIs_choose()) {
            teamList.get(position).setIs_choose(false);
        } else {
            teamList.get(position).setIs_choose(true);
        }
        // rebuild the selection from the currently chosen items
        selectedIds = "";
        selectedCount = 0;
        for (int i = 0; i < teamList.size(); i++) {
            if (teamList.get(i).isIs_choose()) {
                selectedIds += teamList.get(i).getGroupid() + ",";
                selectedCount++;
            }
        }
        // The checkbox shows whether anything is chosen, not whether every row is.
        if (selectedCount > 0) {
            cbChoose.setChecked(true);
            tvChoose.setText("(" + selectedCount + ")");
        } else {
            cbChoose.setChecked(false);
            tvChoose.setText("(0)");
        }
        // A full redraw, so each row's checkbox picks up its flag in bindTeam.
        teamAdapter.notifyDataSetChanged();
    }

    private void onRefresh(RefreshLayout refreshController) {
        ((TeamListPresenter) presenter).loadTeamPage("1", 0);
    }

    private void onLoadMore(RefreshLayout refreshController) {
        ((TeamListPresenter) presenter).loadTeamPage("1", 1);
    }

    /**
     * A failure ends whichever gesture was running, chosen by way, after a 1000 ms delay.
     */
    @Override
    public void showTeamListError(String error, int way) {
        showToast(error);
        if (way > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * After a successful update the first page is reloaded, which also clears the selection
     * through showTeamList's refresh branch.
     */
    @Override
    public void showSuccessMessage(String msg) {
        showToast(msg);
        //刷新
        ((TeamListPresenter) presenter).loadTeamPage("1", 0);
    }

    @Override
    public void showTeamList(TeamListBean bean, int way) {
        // On load-more, pages with items are appended. Any page without items ends paging with the
        // no-more-data state until the next refresh.
        if (way > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    teamList.addAll(bean.getList());
                    teamAdapter.setNewInstance(teamList);
                    teamAdapter.notifyDataSetChanged();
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
            // A refresh clears the selection counters and label first, since the rows are about to
            // be replaced.
            selectedIds = "";
            selectedCount = 0;
            cbChoose.setChecked(false);
            tvChoose.setText("(0)");
            if (!ObjectUtils.isEmpty(bean.getList())) {
                // The old list is cleared before the field points at the server's list.
                // resetNoMoreData re-enables load-more after an earlier end of data.
                teamList.clear();
                teamList = bean.getList();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty refresh keeps the same list instance, now empty, so the adapter shows
                // its empty view.
                teamList.clear();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Binds a team row from TeamListBean.ListBean items. Because the adapter is a raw type,
     * convert must cast each item.
     */
    public class TeamAdapter extends BaseQuickAdapter {

        public TeamAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object o) {
            TeamListBean.ListBean bean = (TeamListBean.ListBean) o;
            bindTeam(viewHolder, bean);
        }

        protected void bindTeam(BaseViewHolder helper, TeamListBean.ListBean listBean) {
            CheckBox cb_choose = helper.getView(R.id.cb_choose);
            cb_choose.setChecked(listBean.isIs_choose());
            // Only the first name in a comma-separated taskimg is loaded, appended to the fixed
            // image host: "a.jpg,b.jpg" shows a.jpg.
            if (listBean.getTaskimg().contains(",")) {
                String[] imgs_1 = listBean.getTaskimg().split(",");
                if (imgs_1.length > 0) {
                    Glide.with(activity).load("http://image.host.example/" + imgs_1[0]).into((ImageView) helper.getView(R.id.item_img));
                }
            } else {
                Glide.with(activity).load("http://image.host.example/" + listBean.getTaskimg()).into((ImageView) helper.getView(R.id.item_img));
            }
            // The price is hidden when ObjectUtils reports it empty; otherwise it is shown after a
            // fixed prefix.
            if (ObjectUtils.isEmpty(listBean.getPrice())) {
                helper.setGone(R.id.tv_price, true);
            } else {
                helper.setGone(R.id.tv_price, false);
                helper.setText(R.id.tv_price, "人均" + " ¥ " + listBean.getPrice());
            }
            helper.setText(R.id.tv_title, listBean.getTaskname());
            helper.setText(R.id.tv_t1, listBean.getReward());
            helper.setText(R.id.tv_type, listBean.getShopcatename());
            helper.setText(R.id.tv_person_count2, listBean.getMannum() + "");
            // day is parsed as yyyyMMdd and shown as MM-dd, followed by the weekday from the same
            // string and then timestr, separated by full-width spaces.
            helper.setText(R.id.tv_time, TimeUtils.reformatDate(listBean.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(listBean.getDay(), "yyyyMMdd") + "　" + listBean.getTimestr());
            // Member count, type label and avatars are set only when sublist has entries. Type "1"
            // picks one label, and any other value picks the other.
            if (!ObjectUtils.isEmpty(listBean.getSublist())) {
                helper.setText(R.id.tv_person_count1, listBean.getSublist().size() + "");
                if (listBean.getType().equals("1")) {
                    helper.setText(R.id.tv_zhi, "团长请客");
                } else {
                    helper.setText(R.id.tv_zhi, "AA制");
                }
                // Copied so that the placeholders added below do not go into the bean's own
                // sublist.
                List<TeamListBean.ListBean.SublistBean> sublist = new ArrayList<>(listBean.getSublist());
                // fill the free places with placeholder members
                if ((listBean.getMannum() - sublist.size()) > 0) {
                    int temp = listBean.getMannum() - sublist.size();
                    for (int i = 0; i < temp; i++) {
                        // The "-1" here is what bindMember tests against getUserid() to draw a
                        // vacant slot.
                        TeamListBean.ListBean.SublistBean sublistBean = new TeamListBean.ListBean.SublistBean("", "", "-1");
                        sublist.add(sublistBean);
                    }
                }
                RecyclerView subRv = helper.getView(R.id.team_rv);
                // A new horizontal layout manager and adapter are made on every bind, and the
                // row's userid is passed as the leader id.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                subRv.setLayoutManager(linearLayoutManager);
                TeamImgAdapter subAdapter = new TeamImgAdapter(R.layout.item_team_img, sublist, listBean.getUserid());
                ListUtils.log(sublist);
                subRv.setAdapter(subAdapter);
            }
        }
    }

    /**
     * Draws one member avatar. leaderId decides which member gets the leader tag.
     */
    public class TeamImgAdapter extends BaseQuickAdapter {
        private String leaderId;

        public TeamImgAdapter(int layoutResId, List data, String leaderId) {
            super(layoutResId, data);
            this.leaderId = leaderId;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object o) {
            TeamListBean.ListBean.SublistBean bean = (TeamListBean.ListBean.SublistBean) o;
            bindMember(viewHolder, bean);
        }

        protected void bindMember(BaseViewHolder helper, TeamListBean.ListBean.SublistBean sublistBean) {
            // Both branches set every visibility explicitly, because recycled holders keep the
            // previous row's state. A placeholder hides the tag and sex icon and shows the vacancy
            // image.
            if (sublistBean.getUserid().equals("-1")) {
                helper.getView(R.id.teamer_txt).setVisibility(View.GONE);
                helper.getView(R.id.sex_img).setVisibility(View.GONE);
                Glide.with(activity).load(R.mipmap.icon_vacancy).into((ImageView) helper.getView(R.id.item_img));
            } else {
                Glide.with(activity).load("http://image.host.example/" + sublistBean.getAvatar()).into((ImageView) helper.getView(R.id.item_img));
                if (sublistBean.getUserid().equals(leaderId)) {
                    helper.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                helper.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // A sex value of "1" selects one icon; any other value selects the other.
                if (sublistBean.getSex().equals("1")) {
                    ((ImageView) helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) helper.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }

    /**
     * Both buttons send the selected ids without the trailing comma, so "5,8," becomes "5,8", and
     * differ only in the flag, "0" or "1". With nothing selected a click does nothing, which also
     * keeps substring from getting an end index of -1.
     */
    @OnClick({R.id.btn_kt, R.id.btn_pc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_kt:
                if (selectedCount > 0) {
                    ((TeamListPresenter) presenter).updateTeamList(selectedIds.substring(0, selectedIds.length() - 1),"0");
                }
                break;
            case R.id.btn_pc:
                if (selectedCount > 0) {
                    ((TeamListPresenter) presenter).updateTeamList(selectedIds.substring(0, selectedIds.length() - 1),"1");
                }
                break;
        }
    }
}
