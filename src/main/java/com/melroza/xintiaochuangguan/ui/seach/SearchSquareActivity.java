/*
 * Search screen that lists teams matching a typed keyword, with pull-to-refresh and load-more
 * paging. It drives SquarePresenter with mode 0 (replace) or 1 (append), and the presenter answers
 * through showTeamList or showTeamListError with that same mode. The teams field is the list given
 * to the adapter, and item clicks index into it, so the two must stay the same instance. A
 * SetYsViewModel shared with the presenter carries the forced-logout signal back here; the screen
 * then turns off auto-login and opens the login screen.
 */
package com.melroza.xintiaochuangguan.ui.seach;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.BannerBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.fragment.square.SquarePresenter;
import com.melroza.xintiaochuangguan.ui.fragment.square.SquareView;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchSquareActivity extends BaseActivity implements SquareView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Tag sent with every query. Nothing here changes it, so it stays empty.
     */
    private String noteTag = "";
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_ed)
    EditText searchEd;

    private TeamAdapter adapter;
    /**
     * Created in initListeners before the adapter. showTeamList may later point it at the list
     * from a refresh response, and it is always handed back to the adapter.
     */
    private List<TeamListBean.ListBean> teams = null;
    /**
     * Mirrors the search box text so refresh and load-more repeat the current query.
     */
    private String keyword = "";

    @Override
    public BasePresenter createPresenter() {
        return createSquarePresenter();
    }

    public SquarePresenter createSquarePresenter() {
        // The view model is scoped to this activity. Its logout LiveData is observed before the
        // presenter that writes to it is created.
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::forceLogout);
        return new SquarePresenter(setYsViewModel);
    }

    /**
     * Runs when the logout result arrives. Only a SUCCESS resource reaches onSuccess, which
     * finishes this screen and starts LoginActivity.
     */
    private void forceLogout(Resource resource) {
        observeResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                SearchSquareActivity.this.finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by status. A null resource or an unmatched status does
     * nothing. SUCCESS and ERROR both call onStart first. On ERROR a toast appears only when the
     * callback's enabled flag is false, and then onError still runs. LOADING goes to onNext
     * without onStart.
     */
    public <T> void observeResult(Resource<T> resource, ResultCallback<T> resultCallback) {
        if (resource == null) return;
        if (resource.status == Status.SUCCESS) {
            resultCallback.onStart();
            resultCallback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            resultCallback.onStart();

            if (!resultCallback.enabled) showToast(resource.getMessage());
            resultCallback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            resultCallback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initImmersionBar(boolean isTransparentStatusBar) {
        // The base is always initialised with false, whatever argument arrives. ImmersionBar then
        // treats topView as the title bar so it sits below the status bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("搜索");
        searchEd.setHint("输入搜索 标题");
    }

    @Override
    protected void initListeners() {
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box clears keyword and hides the search button, so a search can only
                // start with text present.
                if (s.toString().length() > 0) {
                    keyword = s.toString();
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    keyword = "";
                    searchBtn.setVisibility(View.GONE);
                }

            }
        });
        // The list must exist before the adapter is built, because the adapter takes this instance
        // as its data.
        teams = new ArrayList<>();
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TeamAdapter(R.layout.item_square, teams);
        listRv.setAdapter(adapter);
        // The empty layout appears whenever the adapter's list has no items, including after a
        // refresh that returns nothing.
        adapter.setEmptyView(R.layout.no_datas_view);
        adapter.setOnItemClickListener(this::openTeamDetail);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void openTeamDetail(BaseQuickAdapter adapter, View view, int position) {
        // The position is looked up in teams, which stays correct only because every update passes
        // teams to setNewInstance.
        startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", teams.get(position).getGroupid()));
    }

    /**
     * Mode 1 makes showTeamList append the next page.
     */
    private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((SquarePresenter) presenter).loadTeamList(noteTag, keyword, 1);
    }

    /**
     * Mode 0 makes showTeamList replace the whole list.
     */
    private void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((SquarePresenter) presenter).loadTeamList(noteTag, keyword, 0);
    }

    @Override
    public void showToast(String msg) {
        showToast((CharSequence) msg);
    }

    @Override
    public void showTeamListError(String reason, int addOrReplace) {
        showToast(reason);
        if (addOrReplace > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showTeamList(TeamListBean item, int addOrReplace) {
        if (addOrReplace > 0) {//下拉刷新还是加载更多
            // An empty or zero-size page ends paging with finishLoadMoreWithNoMoreData, so further
            // pulls stop asking for more.
            if (!ObjectUtils.isEmpty(item.getList())) {
                if (item.getList().size() > 0) {
                    teams.addAll(item.getList());
                    adapter.setNewInstance(teams);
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
        } else {
            if (!ObjectUtils.isEmpty(item.getList())) {
                // The old list is cleared first, then teams switches to the response list, which
                // becomes the adapter data.
                teams.clear();
                teams = item.getList();
                adapter.setNewInstance(teams);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // A refresh re-enables load-more that an earlier empty page had switched off.
                refreshLayout.resetNoMoreData();
            } else {
                teams.clear();
                adapter.setNewInstance(teams);
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }

    }

    /**
     * Binds one team card: cover image, price, title, reward, category, member counts, date line
     * and a horizontal row of member avatars.
     */
    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {

        public TeamAdapter(@LayoutRes int layoutResId, @Nullable List<TeamListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TeamListBean.ListBean item) {
            // For a comma-separated image string only the first entry is loaded. Otherwise the
            // whole string is used as a single name.
            if (item.getTaskimg().contains(",")) {
                String[] taskImages = item.getTaskimg().split(",");
                if (taskImages.length > 0) {
                    Glide.with(activity).load("http://images.example/" + taskImages[0])
                            .into((ImageView) holder.getView(R.id.item_img));
                }

            } else {
                Glide.with(activity).load("http://images.example/" + item.getTaskimg())
                        .into((ImageView) holder.getView(R.id.item_img));
            }
            if (ObjectUtils.isEmpty(item.getPrice())) {
                holder.setGone(R.id.tv_price, true);
            } else {
                holder.setGone(R.id.tv_price, false);
                // Type "1" always shows a zero unit price and the matching label below, whatever
                // the price field holds.
                if (item.getType().equals("1")) {
                    holder.setText(R.id.tv_price, "单价 ¥ 0.00");
                } else {
                    holder.setText(R.id.tv_price, "单价 ¥ " + item.getPrice());
                }
            }
            holder.setText(R.id.tv_title, item.getTaskname());
            holder.setText(R.id.tv_t1, item.getReward());
            holder.setText(R.id.tv_type, item.getShopcatename());
            // First count is members already in the sublist; second is mannum, the capacity.
            holder.setText(R.id.tv_person_count1, item.getSublist().size() + "");
            holder.setText(R.id.tv_person_count2, item.getMannum() + "");
            if (item.getType().equals("1")) {
                holder.setText(R.id.tv_zhi, "团长请客");
            } else {
                holder.setText(R.id.tv_zhi, "AA制");
            }
            // Day is parsed as yyyyMMdd and shown as MM-dd, followed by its weekday and timestr,
            // joined by full-width spaces.
            holder.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());


            // fill the free places with placeholder members
            List<TeamListBean.ListBean.SublistBean> listBeans = new ArrayList<>(item.getSublist());
            // Copying the sublist keeps the bean unchanged while placeholders are added. With
            // mannum 5 and 3 members, 2 entries with user id "-1" are appended, giving 5 avatars.
            if (item.getMannum() - listBeans.size() > 0) {
                int length = item.getMannum() - listBeans.size();
                for (int ij = 0; ij < length; ij++) {
                    listBeans.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                }
            }

            RecyclerView teamRv = holder.getView(R.id.team_rv);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            teamRv.setLayoutManager(manager);
            // A fresh adapter is built on every bind. The team's userid is passed so the leader's
            // avatar can be marked.
            TeamImgAdapter adapter = new TeamImgAdapter(R.layout.item_team_img, listBeans, item.getUserid());
            ListUtils.log(listBeans);
            teamRv.setAdapter(adapter);
        }
    }

    /**
     * Draws one avatar slot in a team row. Slots whose user id is "-1" are the placeholders added
     * by TeamAdapter.
     */
    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {
        private String ownerUserId;

        public TeamImgAdapter(int layoutId, List data, String ownerUserId) {
            super(layoutId, data);
            this.ownerUserId = ownerUserId;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, TeamListBean.ListBean.SublistBean listBean) {
            // Placeholder slots hide the leader label and gender icon and show the vacancy image.
            if (listBean.getUserid().equals("-1")) {
                baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.GONE);
                Glide.with(activity).load(R.mipmap.icon_vacancy)
                        .into((ImageView) baseViewHolder.getView(R.id.item_img));
            } else {
                Glide.with(activity).load("http://images.example/" + listBean.getAvatar())
                        .into((ImageView) baseViewHolder.getView(R.id.item_img));
                // The leader label appears only on the member whose id matches the team owner's.
                if (listBean.getUserid().equals(ownerUserId)) {
                    baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Any sex value other than "1" gets the girl icon.
                if (listBean.getSex().equals("1")) {//1.男
                    ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }

    /**
     * A new search always uses mode 0, so it replaces the list and restarts paging.
     */
    @OnClick(R.id.search_btn)
    public void onViewClicked() {
        ((SquarePresenter) presenter).loadTeamList(noteTag, keyword, 0);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showBanner(BannerBean bannerBean) {

    }
}
