/*
 * Shows a list of teams and lets the user pick one. The chosen entry is posted on EventBus as a
 * TEAM_CHOSEN event, and then the activity closes. The activity builds a TeamListPresenter around
 * an activity-scoped SetYsViewModel and observes that model's logout result. A successful logout
 * resource turns off auto-login, posts LOGOUT and opens the login screen. initListeners sets up
 * the adapter before asking the presenter for teams, and showTeams swaps the adapter's data when
 * the reply arrives. TeamAdapter draws each team card and nests a horizontal TeamImgAdapter of
 * member avatars, padded with vacancy placeholders up to the team size.
 */
package com.melroza.xintiaochuangguan.ui.pair;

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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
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

public class ChooseTeamActivity extends BaseActivity implements TeamListView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;

    /**
     * Must stay the same list the adapter holds, because click positions are looked up in it.
     */
    private List<TeamListBean.ListBean> teamList;
    private TeamAdapter teamAdapter;

    /**
     * initListeners later casts the inherited presenter back to TeamListPresenter, so this must
     * keep returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initImmersionBar(boolean isActionBarVisible) {
        // The base setup always runs with false. topView is then used as the title bar, and the
        // status-bar text is set to light.
        super.initImmersionBar(false);
        //沉侵状态栏
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public TeamListPresenter buildPresenter() {
        // ViewModelProvider(this) scopes the model to this activity, and observe(this) ties the
        // observer to the activity's lifecycle.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> handleLogout(resource));
        return new TeamListPresenter(viewModel);
    }

    private void handleLogout(Resource resource) {
        // Only onSuccess is overridden; error and loading states fall to ResultCallback's own
        // methods.
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto-login is cleared and LOGOUT is posted before this screen finishes and
                // before the login screen is started.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                ChooseTeamActivity.this.finish();
                ChooseTeamActivity.this.startActivity(new Intent(ChooseTeamActivity.this.activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a resource by status. A null resource or any other status does nothing. SUCCESS calls
     * onStart and then onSuccess. ERROR calls onStart, may show a toast, and then calls onError.
     * LOADING calls only onNext.
     */
    public <T> void dispatchResource(Resource<T> resource, final ResultCallback<T> callback) {
        if (resource == null)
            return;
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false; onError is called
            // in both cases.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_team;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("选择队伍");
    }

    @Override
    protected void initListeners() {
        // The list, adapter and click listener are set up before loadTeamList, so showTeams always
        // finds teamAdapter ready when the reply comes back.
        teamList = new ArrayList<>();
        teamRv.setLayoutManager(new LinearLayoutManager(activity));
        teamAdapter = new TeamAdapter(R.layout.item_square, teamList);
        teamRv.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> onTeamItemClick(adapter, view, position));
        ((TeamListPresenter) presenter).loadTeamList();
    }

    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes teamList, which showTeams keeps as the adapter's own data.
        EventBus.getDefault().post(new MessageEventBase<TeamListBean.ListBean>(GrayColors.TEAM_CHOSEN, teamList.get(position)));
        finish();
    }

    @Override
    public void showTeams(TeamListBean teamListBean) {
        // A non-empty reply replaces the field with the reply's own list. The old list is cleared
        // first, so the instance the adapter held until now is emptied too.
        if (!ObjectUtils.isEmpty(teamListBean.getList())) {
            teamList.clear();
            teamList = teamListBean.getList();
            teamAdapter.setNewInstance(teamList);
            teamAdapter.notifyDataSetChanged();
        } else {
            // An empty reply keeps the same list instance but clears it, so earlier teams
            // disappear from the screen.
            teamList.clear();
            teamAdapter.setNewInstance(teamList);
            teamAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String err) {
        showToast(err);
    }

    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {
    }

    /**
     * Binds one team card per ListBean into the item_square layout.
     */
    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {

        public TeamAdapter(int layoutResId, List<TeamListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TeamListBean.ListBean listBean) {
            convertTeam(baseViewHolder, listBean);
        }

        protected void convertTeam(BaseViewHolder baseViewHolder, TeamListBean.ListBean listBean) {
            // Only the first image of a comma-separated list is shown. For example, "a.jpg,b.jpg"
            // loads "a.jpg". A value of "," splits into zero parts, so the length check skips
            // loading.
            if (listBean.getTaskimg().contains(",")) {
                String[] strings = listBean.getTaskimg().split(",");
                if (strings.length > 0) {
                    Glide.with(activity)
                            .load("http://images.example/" + strings[0])
                            .into((ImageView) baseViewHolder.getView(R.id.item_img));
                }
            } else {
                Glide.with(activity)
                        .load("http://images.example/" + listBean.getTaskimg())
                        .into((ImageView) baseViewHolder.getView(R.id.item_img));
            }
            // An empty price hides the field. Type "1" always shows 0.00, whatever the price says.
            if (ObjectUtils.isEmpty(listBean.getPrice())) {
                baseViewHolder.setGone(R.id.tv_price, true);
            } else {
                baseViewHolder.setGone(R.id.tv_price, false);
                if (listBean.getType().equals("1")) {
                    baseViewHolder.setText(R.id.tv_price, "单价 ¥ 0.00");
                } else {
                    baseViewHolder.setText(R.id.tv_price, "单价 ¥ " + listBean.getPrice());
                }
            }
            baseViewHolder.setText(R.id.tv_title, listBean.getTaskname());
            baseViewHolder.setText(R.id.tv_t1, listBean.getReward());
            baseViewHolder.setText(R.id.tv_type, listBean.getShopcatename());
            // Shows the current member count next to the team size, for example "3" and "5".
            baseViewHolder.setText(R.id.tv_person_count1, listBean.getSublist().size() + "");
            baseViewHolder.setText(R.id.tv_person_count2, listBean.getMannum() + "");
            if (listBean.getType().equals("1")) {
                baseViewHolder.setText(R.id.tv_zhi, "团长请客");
            } else {
                baseViewHolder.setText(R.id.tv_zhi, "AA制");
            }
            // day must be in yyyyMMdd form. The card shows month-day, weekday and the time string,
            // separated by full-width spaces.
            baseViewHolder.setText(R.id.tv_time, TimeUtils.reformatDate(listBean.getDay(), "yyyyMMdd", "MM-dd") +
                    "　" + TimeUtils.getWeekday(listBean.getDay(), "yyyyMMdd") + "　" + listBean.getTimestr());
            // Copying keeps placeholders out of the bean's own sublist, so rebinding the same item
            // neither adds members again nor changes the count shown above.
            List<TeamListBean.ListBean.SublistBean> teamer = new ArrayList<>(listBean.getSublist());
            // For example, mannum 5 with 3 members adds 2 placeholders, giving 5 avatars. More
            // members than mannum adds none.
            if (listBean.getMannum() - teamer.size() > 0) {
                // fill the free places with placeholder members
                int vacancies = listBean.getMannum() - teamer.size();
                for (int i = 0; i < vacancies; i++) {
                    // Userid "-1" marks a placeholder for TeamImgAdapter. Its empty name and sex
                    // are never read, because that branch hides both views.
                    teamer.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                }
            }
            // A new layout manager and adapter are made on every bind, so a recycled card never
            // keeps another team's members.
            RecyclerView recyclerView = baseViewHolder.getView(R.id.team_rv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            TeamImgAdapter teamImgAdapter = new TeamImgAdapter(R.layout.item_team_img, teamer,
                    listBean.getUserid());
            ListUtils.log(teamer);
            recyclerView.setAdapter(teamImgAdapter);
        }
    }

    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {
        /**
         * Userid of the team owner; the member whose userid matches it gets the owner label.
         */
        private String ownerId;

        public TeamImgAdapter(int layoutResId, List<TeamListBean.ListBean.SublistBean> data, String ownerId) {
            super(layoutResId, data);
            this.ownerId = ownerId;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TeamListBean.ListBean.SublistBean item) {
            convertMember(baseViewHolder, item);
        }

        protected void convertMember(BaseViewHolder baseViewHolder, TeamListBean.ListBean.SublistBean sublistBean) {
            // Visibility is set in every branch because holders are recycled. A placeholder bound
            // into a holder that last showed a real member must hide the label and sex icon again.
            if (sublistBean.getUserid().equals("-1")) {
                baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.GONE);
                Glide.with(activity)
                        .load(Integer.valueOf(R.mipmap.icon_vacancy))
                        .into((ImageView) baseViewHolder.getView(R.id.item_img));
            } else {
                Glide.with(activity)
                        .load("http://images.example/" + sublistBean.getAvatar())
                        .into((ImageView) baseViewHolder.getView(R.id.item_img));
                if (sublistBean.getUserid().equals(ownerId)) {
                    baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Any sex value other than "1", including an empty one, shows the girl icon.
                if (sublistBean.getSex().equals("1")) {
                    ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }
}
