/*
 * Lists teams waiting for review in a refreshable, pageable list, and lets the user approve or
 * reject each team or open its order list. A `TeamListPresenter` wrapping a `SetYsViewModel` loads
 * pages, and its results come back through the `TeamView` methods. `showTeamList` replaces the
 * list for page 0 and appends for any higher page, and a successful review message triggers a
 * reload of page 0. The scan button opens `QRActivity`; its JSON result is parsed and passed
 * through `handler` to open the order list for the scanned id. A logout reported by the view model
 * broadcasts a logout event, finishes this screen and opens login.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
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
import com.melroza.xintiaochuangguan.ui.square.QRActivity;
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

/**
 * 审核我的组团
 */
public class MyTeamManageActivity extends BaseActivity implements TeamView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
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
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter and this field share one list object, so appending to `teamList` changes what
     * the adapter shows once it is notified.
     */
    private TeamAdapter teamAdapter;
    private List<TeamListBean.ListBean> teamList;

    /**
     * A message with `what` 1 carries an order id string. Routing it through the handler starts
     * the order list on a later pass of the message loop rather than from inside
     * `onActivityResult`.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                openOrderList((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public BasePresenter createPresenter() {
        // The presenter is built by `createViewModel`, which also subscribes to the view model's
        // logout result.
        return createViewModel();
    }

    private void openOrderList(String sid) {
        // A scanned id goes under the "orderid" extra, while tapping a row sends the row's group
        // id under "groupid".
        startActivity(new Intent(activity, OrderListActivity.class).putExtra("orderid", sid));
    }

    @Override
    public void initImmersionBar(boolean statusByBlack) {
        // Passes `false` whatever the caller gives, then sets `topView` as the title bar, colours
        // the navigation bar and uses light status bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public TeamListPresenter createViewModel() {
        // `ViewModelProvider(this)` scopes the view model to this activity, and `observe(this, …)`
        // ties the logout observer to the activity's lifecycle.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> handleLogout(resource));
        return new TeamListPresenter(viewModel);
    }

    private void handleLogout(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // On a successful logout, auto-login is turned off, the logout event is broadcast
                // so other listeners such as `ShopManageMainActivity` can finish, and then this
                // screen closes and opens login.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a resource to the callback by status. Null is ignored. SUCCESS calls `onStart` then
     * `onSuccess`. ERROR calls `onStart`, shows a toast only when `callback.enabled` is false,
     * then calls `onError`. LOADING passes the partial data to `onNext`. Any other status does
     * nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) return;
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
        return R.layout.activity_my_team_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("任务审核");
        // Clearing the text and placing the scan icon on the left leaves the right button as an
        // icon-only scan button.
        rightBtn.setText("");
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.btn_scan);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    protected void initListeners() {
        // The list must exist before the adapter is built, because the adapter holds this same
        // list object.
        teamList = new ArrayList<>();
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        teamAdapter = new TeamAdapter(R.layout.item_square3, teamList);
        // Only the ids registered here are routed to the child click listener, so the pass and
        // no-pass buttons reach `onChildClick`.
        teamAdapter.addChildClickViewIds(R.id.btn_nopass, R.id.btn_pass);
        listRv.setAdapter(teamAdapter);
        teamAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(adapter, view, position));
        teamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startActivity(new Intent(activity, OrderListActivity.class).putExtra("groupid", teamList.get(position).getGroupid()));
            }
        });

        // A pull-to-refresh always requests page 0 and load-more always requests page 1;
        // `showTeamList` treats any page above 0 as an append.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshTeams(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreTeams(refreshLayout));

        ((TeamListPresenter) presenter).loadPage(0);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Pass sends status "1" and no-pass sends "2", with the row's group id; a success
            // comes back through `showInfo`, which reloads page 0.
            case R.id.btn_pass:
                ((TeamListPresenter) presenter).updateGroup(teamList.get(position).getGroupid(), "1");
                break;
            case R.id.btn_nopass:
                ((TeamListPresenter) presenter).updateGroup(teamList.get(position).getGroupid(), "2");
                break;
        }
    }

    private void refreshTeams(RefreshLayout refreshLayout) {
        ((TeamListPresenter) presenter).loadPage(0);
    }

    private void loadMoreTeams(RefreshLayout refreshLayout) {
        ((TeamListPresenter) presenter).loadPage(1);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showMessageAndFinish(String message, int page) {
        showToast(message);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showInfo(String tag) {
        // Reloading page 0 after the message refreshes the rows the user just reviewed.
        showToast(tag);
        ((TeamListPresenter) presenter).loadPage(0);
    }

    @Override
    public void showTeamList(TeamListBean data, int page) {
        // Append branch: a non-empty page is added to the end (e.g. 10 rows plus a 5-row page
        // gives 15). A null or empty page marks no more data, which stops load-more until a page-0
        // result calls `resetNoMoreData`.
        if (page > 0) {
            if (!ObjectUtils.isEmpty(data.getList())) {
                if (data.getList().size() > 0) {
                    teamList.addAll(data.getList());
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
            // Refresh branch: the server list replaces the current rows, or the rows are cleared
            // when the list is empty. Both paths reset the no-more-data flag so load-more works
            // again.
            if (!ObjectUtils.isEmpty(data.getList())) {
                teamList.clear();
                // After this line `teamList` is the server's list object, so later appends modify
                // it directly; the adapter receives the same object in the next line.
                teamList = data.getList();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                teamList.clear();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Request code 2 is the value `onActivityResult` checks for the scan result.
                startActivityForResult(new Intent(activity, QRActivity.class), 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 2 with data is handled. The "result" string is parsed as
        // JSON with key "a" mapped to `content`. Malformed JSON is caught and gives null, and a
        // null string also yields null from Gson, so in either case nothing is opened.
        if (resultCode == 1 && requestCode == 2 && data != null) {
            String result = data.getStringExtra("result");
            ScanResult scanResult;
            try {
                scanResult = new Gson().fromJson(result, ScanResult.class);
            } catch (JsonParseException e) {
                scanResult = null;
            }
            if (handler != null && scanResult != null) {
                Message msg = Message.obtain(handler, 1);
                msg.obj = scanResult.content;
                handler.sendMessage(msg);
            }
        }
    }

    private class ScanResult {
        /**
         * Gson fills this field from the JSON key "a".
         */
        @SerializedName("a")
        private String content;
    }

    /**
     * Binds one team row: cover image, price, title, reward, category, seat count, payment label,
     * date and time, plus a horizontal strip of member avatars.
     */
    public class TeamAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {

        public TeamAdapter(int layoutResId, List<TeamListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamListBean.ListBean item) {
            bindTeam(helper, item);
        }

        protected void bindTeam(BaseViewHolder holder, TeamListBean.ListBean data) {
            // With a comma-separated image list only the first image is loaded, e.g. "a.jpg,b.jpg"
            // loads a.jpg. A value made only of commas splits into an empty array, so no image is
            // loaded.
            if (data.getTaskimg().contains(",")) {
                String[] tmp = data.getTaskimg().split(",");
                if (tmp.length > 0) {
                    Glide.with(activity)
                            .load("http://image.app.example/" + tmp[0])
                            .into((ImageView) holder.getView(R.id.item_img));
                }
            } else {
                Glide.with(activity)
                        .load("http://image.app.example/" + data.getTaskimg())
                        .into((ImageView) holder.getView(R.id.item_img));
            }

            // An empty price hides the price view; otherwise the view is shown again, which
            // matters because row views are recycled.
            if (ObjectUtils.isEmpty(data.getPrice())) {
                holder.setGone(R.id.tv_price, true);
            } else {
                holder.setGone(R.id.tv_price, false);
                holder.setText(R.id.tv_price, "人均 ¥ " + data.getPrice());
            }

            holder.getView(R.id.fl_img).setVisibility(View.GONE);
            holder.setText(R.id.tv_title, data.getTaskname());
            holder.setText(R.id.tv_t1, data.getReward());
            holder.setText(R.id.tv_type, data.getShopcatename());
            // The empty-string prefix turns the numeric seat count into text for `setText`.
            holder.setText(R.id.tv_person_count2, "" + data.getMannum());
            // Type "1" selects the leader-pays label; any other value selects the split-bill
            // label.
            if (data.getType().equals("1")) {
                holder.setText(R.id.tv_zhi, "团长请客");
            } else {
                holder.setText(R.id.tv_zhi, "AA制");
            }
            // The `yyyyMMdd` day is shown as MM-dd, followed by its weekday and the time string,
            // separated by ideographic spaces.
            holder.setText(R.id.tv_time, TimeUtils.reformatDate(data.getDay(), "yyyyMMdd", "MM-dd") + "\u3000" + TimeUtils.getWeekday(data.getDay(), "yyyyMMdd") + "\u3000" + data.getTimestr());

            if (!ObjectUtils.isEmpty(data.getSublist())) {
                holder.setText(R.id.tv_person_count1, "" + data.getSublist().size());
                // The members are copied so that padding with placeholders does not modify the
                // bean's own list. For example, 5 seats and 3 members add 2 placeholders, giving 5
                // avatars; if members meet or exceed the seat count, no placeholder is added.
                List<TeamListBean.ListBean.SublistBean> tmp = new ArrayList<>(data.getSublist());
                // fill the free seats with placeholder members (user id "-1")
                if (data.getMannum() - tmp.size() > 0) {
                    int vacancies = data.getMannum() - tmp.size();
                    for (int i = 0; i < vacancies; i++) {
                        tmp.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                    }
                }
                RecyclerView recy = (RecyclerView) holder.getView(R.id.team_rv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recy.setLayoutManager(linearLayoutManager);
                // The row's user id is passed to the avatar adapter, and the member with that id
                // gets the `teamer_txt` label.
                TeamImgAdapter teamImgAdapter = new TeamImgAdapter(R.layout.item_team_img, tmp, data.getUserid());
                ListUtils.log(tmp);
                recy.setAdapter(teamImgAdapter);
            }
        }
    }

    /**
     * Raw-typed adapter: `convert` casts every item to `SublistBean`, so the list must contain
     * only members and placeholders.
     */
    public class TeamImgAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {

        private String currentUserId;

        public TeamImgAdapter(int layoutResId, List data, String currentUserId) {
            super(layoutResId, data);
            this.currentUserId = currentUserId;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindMember(helper, (TeamListBean.ListBean.SublistBean) item);
        }

        protected void bindMember(BaseViewHolder holder, TeamListBean.ListBean.SublistBean data) {
            // A placeholder seat ("-1") hides the label and sex icon and shows the vacancy image
            // instead of an avatar.
            if (data.getUserid().equals("-1")) {
                holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.GONE);
                Glide.with(activity)
                        .load(Integer.valueOf(R.mipmap.icon_vacancy))
                        .into((ImageView) holder.getView(R.id.item_img));
            } else {
                Glide.with(activity)
                        .load("http://image.app.example/" + data.getAvatar())
                        .into((ImageView) holder.getView(R.id.item_img));
                // Both visibilities are set explicitly because holders are recycled between real
                // members and placeholders.
                if (data.getUserid().equals(currentUserId)) {
                    holder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }

                holder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Sex "1" shows the boy icon; any other value shows the girl icon.
                if (data.getSex().equals("1")) {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }
}
