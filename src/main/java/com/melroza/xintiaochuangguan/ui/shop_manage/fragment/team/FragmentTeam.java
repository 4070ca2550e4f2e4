/*
 * Shows a paged list of teams filtered by one of three states, with pull-to-refresh, load-more and
 * a QR scanner that opens an order. initViews builds the state filter, which holds the selection
 * in selectedState, and the team list, then asks TeamPresenter for page one. The presenter answers
 * through showTeamList or showError, which replace or append rows and close the refresh or
 * load-more animation. A scan result is parsed into ResultBean and passed through resultHandler to
 * openOrder. The presenter also carries a ViewModel whose logout result is observed here and
 * routed through handleResource.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.team;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitAdapter;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity;
import com.melroza.xintiaochuangguan.ui.shop_manage.team.TeamManageActivity;
import com.melroza.xintiaochuangguan.ui.square.QRActivity;
import com.melroza.xintiaochuangguan.util.EventCodes;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment acting as the TeamView for TeamPresenter; the base class inflates getLayoutId and calls
 * createPresenter, and the presenter field used below comes from it.
 */
public class FragmentTeam extends BaseFragment<TeamView, TeamPresenter> implements TeamView {
    @BindView(R.id.search_btn)
    LinearLayout searchBtn;
    @BindView(R.id.btn_scan)
    TextView btnScan;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.team_rv)
    RecyclerView teamRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Sent as the state parameter on every list request; it starts at the first filter entry's id
     * so the first load matches the preselected chip.
     */
    private String selectedState = "0";//0建团、1组团、2成团
    private List<TeamListBean.ListBean> teamList;
    private TeamAdapter teamAdapter;
    private List<LimitBean> limitList;
    private LimitAdapter limitAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team;
    }

    @Override
    public TeamPresenter createPresenter() {
        return buildPresenter();
    }



    /**
     * Obtains the ViewModel scoped to this fragment and observes its logout result for the
     * fragment's lifetime before handing the ViewModel to the presenter.
     */
    public TeamPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this,res->{
            logout(res);
        });
        return new TeamPresenter(viewModel);
    }
    /**
     * On a successful logout, disables auto-login, broadcasts LOGOUT on EventBus, closes the host
     * activity and opens the login screen.
     */
    private void  logout(Resource res) {

        handleResource(res, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase<>(EventCodes.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });

    }

    /**
     * Dispatches a Resource by status: a null resource is ignored, SUCCESS and ERROR call onStart
     * first and LOADING only calls onNext. On ERROR the message is toasted only when
     * callback.enabled is false, and onError then runs in both cases.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null)return;
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast((CharSequence) resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initViews() {
        // Pads topView under the status bar, sets the navigation bar to the primary color and uses
        // light status bar icons.
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();

        // Three filter entries with ids "0", "1" and "2"; only the first starts chosen.
        limitList = new ArrayList<>();
        limitList.add(new LimitBean("0","建团中",true));
        limitList.add(new LimitBean("1","组队中",false));
        limitList.add(new LimitBean("2","已成团 ",false));
        limitRv.setLayoutManager(new GridLayoutManager(context, 3));
        limitAdapter = new LimitAdapter(R.layout.item_limit1, limitList);
        limitRv.setAdapter(limitAdapter);
        // Keeps exactly one entry chosen: clears every flag, marks the tapped one, redraws, stores
        // its id and reloads from page one for that state.
        limitAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (LimitBean bean:limitList){ bean.is_choose = false;}
            limitList.get(position).is_choose=true;
            limitAdapter.setNewInstance(limitList);
            limitAdapter.notifyDataSetChanged();
            selectedState = limitList.get(position).id;
            presenter.loadTeamList(selectedState, 0);
        });


        teamList = new ArrayList<>();
        teamRv.setLayoutManager(new LinearLayoutManager(context));
        teamAdapter = new TeamAdapter(R.layout.item_square2, teamList);
        // Registering these ids is what lets the child-click listener below receive taps on the
        // two buttons.
        teamAdapter.addChildClickViewIds(R.id.btn_kt, R.id.btn_tel);
        teamRv.setAdapter(teamAdapter);
        teamAdapter.setEmptyView(R.layout.no_datas_view);
        teamAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int childId = view.getId();
            if (childId == R.id.btn_kt) {
                startActivity(new Intent(context, TeamManageActivity.class));
            } else if (childId == R.id.btn_tel) {
                TeamListBean.ListBean bean = teamList.get(position);
                // Opens a chat keyed on the row's user id with the prefix shown; position indexes
                // teamList, which must stay the list the adapter holds.
                ChatActivity.actionStart(context,"twenyo_"+bean.getUserid(),1);
            }
        });

        // Refresh passes 0 (first page) and load-more passes 1 (next page).
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            presenter.loadTeamList(selectedState, 0);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            presenter.loadTeamList(selectedState, 1);
        });

        // Initial load for the default state as a refresh, so the presenter resets to page one.
        presenter.loadTeamList(selectedState, 0);
    }

    /**
     * isLoadMore above zero closes the load-more footer, anything else closes the refresh header,
     * each after 1000 ms.
     */
    @Override
    public void showError(String err, int isLoadMore) {
        showToast(err);

        if(isLoadMore>0){
            refreshLayout.finishLoadMore(1000);
        }
        else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showTeamList(TeamListBean bean, int isLoadMore) {

        // Load-more path: an empty page marks the end so the footer stops asking; a non-empty page
        // is appended to the existing rows.
        if(isLoadMore>0) {
            if(ObjectUtils.isEmpty(bean.getList())){
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            if(bean.getList().size()>0) {
                teamList.addAll(bean.getList());
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(500);
            }
            else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            // Refresh path: an empty response clears the rows so the empty view shows, and
            // resetNoMoreData re-enables load-more after an earlier end.
            if(ObjectUtils.isEmpty(bean.getList())){
                teamList.clear();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
                return;
            }

            teamList.clear();
            // The field now refers to the response's own list, so later appends and the chat click
            // read that list.
            teamList = bean.getList();
            teamAdapter.setNewInstance(teamList);
            teamAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(500);
            refreshLayout.resetNoMoreData();
        }
    }

    /**
     * Scan opens QRActivity with request code 2, which onActivityResult matches.
     */
    @OnClick({R.id.search_btn, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                break;
            case R.id.btn_scan:
                startActivityForResult(new Intent(context, QRActivity.class), 2);
                break;
        }
    }

    private class ResultBean {
        // the scanned JSON carries the order id under the key "a"
        @SerializedName("a")
        private String orderId;
    }

    /**
     * Acts only on request code 2 with result code 1. A body that is not valid JSON is dropped
     * silently, as is a null parse result; otherwise the order id goes to resultHandler as message
     * 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 2) {
            //处理扫描结果
            String result = data.getStringExtra("result");
            Gson gson=new Gson();
            ResultBean bean;
            try {
                bean = gson.fromJson(result, ResultBean.class);
            } catch (JsonParseException e) {
                return;
            }
            if (bean == null) return;
            if (resultHandler != null) {
                Message message = Message.obtain(resultHandler, 1);
                message.obj = bean.orderId;
                resultHandler.sendMessage(message);
            }
        }
    }

    /**
     * Opens the order list with the scanned id passed as the "orderid" extra.
     */
    private void openOrder(String  orderid) {
        startActivity(new Intent(context, OrderListActivity.class).putExtra("orderid", orderid));
    }

    /**
     * 接收扫描结果
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only message 1 is handled, and its obj must be the order id String set in
            // onActivityResult.
            switch (msg.what) {
                case 1:
                    openOrder((String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Raw-typed adapter; convert casts each item to TeamListBean.ListBean, so the list must hold
     * only that type.
     */
    public class TeamAdapter extends BaseQuickAdapter {
        public TeamAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindTeamItem(helper, (TeamListBean.ListBean) item);
        }

        protected void bindTeamItem(BaseViewHolder holder, TeamListBean.ListBean item) {

            // The btn_kt button shows only for state "1"; states "0" and "2" hide it, and any
            // other value leaves the recycled view as it was.
            if (item.getState().equals("0")) {
                holder.setGone(R.id.btn_kt, true);
            } else if (item.getState().equals("1")) {
                holder.setGone(R.id.btn_kt, false);
            } else if (item.getState().equals("2")) {
                holder.setGone(R.id.btn_kt,true);
            }

            // taskimg may be a comma-separated list, and only the first name is loaded; for
            // "a.jpg,b.jpg" the image is the base path plus "a.jpg".
            if (item.getTaskimg().contains(",")) {
                String[] strings = item.getTaskimg().split(",");
                if (strings.length > 0)
                    Glide.with(context).load("http://image.example/" + strings[0]).into((ImageView) holder.getView(R.id.item_img));
            } else {
                Glide.with(context).load("http://image.example/" + item.getTaskimg()).into((ImageView) holder.getView(R.id.item_img));
            }


            // An empty price hides the label instead of showing a blank amount.
            if(ObjectUtils.isEmpty(item.getPrice())) {
                holder.setGone( R.id.tv_price, true);
            }
            else {
                holder.setGone(R.id.tv_price, false);
                holder.setText(R.id.tv_price,"人均 ¥ "+ item.getPrice());
            }

            holder.setText(R.id.tv_title, item.getTaskname());
            holder.setText(R.id.tv_t1, item.getReward());

            holder.setText(R.id.tv_type, item.getShopcatename());
            holder.setText(R.id.tv_person_count2, "" + item.getMannum());
            // Type "1" gets the first label; every other value falls to the AA label.
            if (item.getType().equals("1"))
                holder.setText(R.id.tv_zhi, "团长请客");
            else
                holder.setText(R.id.tv_zhi, "AA制");


            // Builds the time line from day, a yyyyMMdd string shown as MM-dd, then its weekday
            // and timestr, joined by ideographic spaces.
            holder.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd")
                    +"\u3000"+ TimeUtils.getWeekday(item.getDay(), "yyyyMMdd")
                    +"\u3000"+ item.getTimestr());
            // The seat row is rebuilt when the sublist has members, and cleared otherwise.
            if (!ObjectUtils.isEmpty(item.getSublist())) {
                holder.setText(R.id.tv_person_count1, "" + item.getSublist().size());

                // Copy so that padding with placeholders never grows the item's own sublist.
                List<TeamListBean.ListBean.SublistBean> members = new ArrayList<>(item.getSublist());
                // Pads to mannum seats: with mannum 5 and 3 members, 2 placeholders with user id
                // "-1" are added; when members already fill or exceed mannum, nothing is added.
                int vacancies = item.getMannum() - members.size();
                if (vacancies > 0)
                    for (int i = 0; i < vacancies; i++) {
                        members.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                    }
                RecyclerView rv = (RecyclerView) holder.getView(R.id.team_rv);
                LinearLayoutManager llm = new LinearLayoutManager(context);
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(llm);

                // The row's user id lets the avatar adapter flag the matching member.
                TeamImgAdapter adapter = new TeamImgAdapter(R.layout.item_team_img, members, item.getUserid());
                ListUtils.log(members);

                rv.setAdapter(adapter);
            } else {
                // Clearing the adapter stops a recycled row from showing the previous team's
                // avatars.
                holder.setText(R.id.tv_person_count1, "0");
                ((RecyclerView) holder.getView(R.id.team_rv)).setAdapter(null);
            }
        }
    }

    /**
     * Avatar strip for one team; userid is the id whose avatar gets the teamer_txt label.
     */
    public class TeamImgAdapter extends BaseQuickAdapter {
        private String userid;

        public TeamImgAdapter(int layoutResId, List data, String id) {
            super(layoutResId, data);
            userid = id;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSublistItem(helper, (TeamListBean.ListBean.SublistBean) item);
        }

        protected void bindSublistItem(BaseViewHolder holder, TeamListBean.ListBean.SublistBean item) {

            // A "-1" user id is a vacant seat placeholder: it shows the vacancy icon and hides
            // both labels.
            if (item.getUserid().equals("-1")) {
                Glide.with(context).load(Integer.valueOf(R.mipmap.icon_vacancy)).into((ImageView) holder.getView(R.id.item_img));
                holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.GONE);
            } else {

                Glide.with(context).load("http://image.example/" + item.getAvatar()).into((ImageView) holder.getView(R.id.item_img));
                // Only the member whose id equals the row's user id shows teamer_txt.
                if (item.getUserid().equals(userid))
                    holder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Sex "1" shows the boy icon; any other value shows the girl icon.
                if (item.getSex().equals("1"))
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                else
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
            }
        }
    }
}
