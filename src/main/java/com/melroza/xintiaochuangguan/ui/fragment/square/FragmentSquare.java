/*
 * Drives the square home tab: a top banner, a row of category tabs and a pull-to-refresh list of
 * team cards, each with a horizontal strip of member avatars. initViews wires the widgets, seeds
 * four fixed tabs, and selects the first tab, which triggers the first team-list load. It then
 * asks the presenter for banners. The presenter answers through the SquareView callbacks
 * showBanner, showTeamList and showTeamListError, whose int argument is 0 for a fresh load and
 * positive for an appended page. shopCateId and areaId hold the current filter and are reused by
 * every refresh and load-more request. A logout result observed from a view model sends the user
 * to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.fragment.square;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.BannerBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.b.SlideBannerAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.mine.sign.ToWebUrlActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.pair.PairMainActivity1;
import com.melroza.xintiaochuangguan.ui.seach.SearchSquareActivity;
import com.melroza.xintiaochuangguan.ui.square.ShopListActivity;
import com.melroza.xintiaochuangguan.ui.square.SquareListActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskListActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentSquare extends BaseFragment implements SquareView {
    @BindView(R.id.singleTab_reyclerIndicatorView)
    RecyclerIndicatorView singleTabReyclerIndicatorView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.pair_btn)
    ImageView pairBtn;
    @BindView(R.id.city_btn)
    TextView cityBtn;
    @BindView(R.id.search_btn)
    LinearLayout searchBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.banner_view)
    BannerViewPager bannerView;
    /**
     * Holds the banner entries in the same order as the banner pages, so a page index from the
     * click listener maps straight into this list.
     */
    private List<BannerBean.ListBean> bannerList;
    /**
     * Tab entries backing the indicator; tab position i reads its category id from entry i.
     */
    private List<ShopTypeBean.enjoyEntity> shopTypes;
    /**
     * Category id of the selected tab, sent with every team-list request; it is empty while the
     * first tab is selected.
     */
    private String shopCateId = "";
    /**
     * Area filter passed with every team-list request; nothing in this class changes it from
     * empty.
     */
    private String areaId = "";
    private TeamAdapter teamAdapter;
    /**
     * Rows shown by teamAdapter; onTeamClick reads this list by adapter position, so it must be
     * the same list object the adapter holds.
     */
    private List<TeamListBean.ListBean> teamList;
    @BindView(R.id.btn_team)
    TextView btnTeam;
    @BindView(R.id.btn_task_hall)
    TextView btnTaskHall;
    @BindView(R.id.btn_nearby_shops)
    TextView btnNearbyShops;

    @Override
    public BasePresenter createPresenter() {
        return createSquarePresenter();
    }

    /**
     * Builds a fragment-scoped view model and subscribes logout to its logout result for this
     * fragment's lifecycle. It then hands the same view model to the presenter, so results posted
     * there reach logout.
     */
    public SquarePresenter createSquarePresenter() {
        SetYsViewModel callModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        callModel.getLogoutResult().observe(this, this::logout);
        return new SquarePresenter(callModel);
    }

    /**
     * On success, clears the auto-login flag, broadcasts a LOGOUT event, closes the host activity
     * and opens the login screen.
     */
    private void logout(Resource<Boolean> booleanResource) {
        dispatchResult(booleanResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by status. A null resource is ignored. SUCCESS calls
     * onStart, then onSuccess with the data. ERROR calls onStart, shows the message as a toast
     * unless callback.enabled is set, then calls onError with the code and message. LOADING calls
     * onNext with any partial data. Any other status does nothing.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) return;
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
        ImmersionBar.with(FragmentSquare.this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
        // Falls back to a fixed city label when the application has no stored city name.
        if(ObjectUtils.isEmpty(MyApplication.getCityName())){
            cityBtn.setText("长沙");
        }else{
            cityBtn.setText(MyApplication.getCityName());
        }
        // Sets up the banner before any data arrives: indicator gap and slider look, rounded
        // corners, the page adapter and auto-play.
        bannerView.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F)).setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F)).setAdapter(new SlideBannerAdapter()).setIndicatorStyle(2).setIndicatorSlideMode(2).setIndicatorGravity(0).setIndicatorStyle(4).setPageStyle(0).setAutoPlay(true)
                .setIndicatorSliderColor(ContextCompat.getColor(context, R.color.bg_color), ContextCompat.getColor(context, R.color.white))
                .setIndicatorSliderWidth(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5));
        // Starts empty so the click listener has a list to read before showBanner replaces it.
        bannerList = new ArrayList<>();
        bannerView.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(int i) {
                BannerBean.ListBean dmnListBean = bannerList.get(i);
                // Type "0" opens the banner's web page, using its text as the title; any other
                // type opens the linked task by its id.
                if (dmnListBean.getType().equals("0")) {
                    startActivity(new Intent(context, ToWebUrlActivity.class).putExtra("title", dmnListBean.getAdvtxt()).putExtra("htmlurl", dmnListBean.getWeburl()));
                } else {
                    startActivity(new Intent(context, TaskDetailActivity.class).putExtra("task_id", dmnListBean.getTaskid()));
                }
            }
        });
        teamList = new ArrayList<>();
        shopTypes = new ArrayList<>();
        // This outer instance is needed only to construct the inner enjoyEntity tab entries.
        ShopTypeBean shopTypeBean = new ShopTypeBean();
        // Fixed tab list. The first entry has an empty category id, and the other three carry ids
        // "-1", "-2" and "-3"; the tab position indexes this list.
        ShopTypeBean.enjoyEntity enjoyEntity0 = shopTypeBean.new enjoyEntity("", "推荐");
        shopTypes.add(0, enjoyEntity0);

        ShopTypeBean.enjoyEntity enjoyEntity1 = shopTypeBean.new enjoyEntity("-1", "火线救急");
        shopTypes.add(enjoyEntity1);

        ShopTypeBean.enjoyEntity enjoyEntity2 = shopTypeBean.new enjoyEntity("-2", "包场带飞");
        shopTypes.add(enjoyEntity2);

        ShopTypeBean.enjoyEntity enjoyEntity3 = shopTypeBean.new enjoyEntity("-3", "午夜修仙");
        shopTypes.add(enjoyEntity3);

        listRv.setLayoutManager(new LinearLayoutManager(context));
        teamAdapter = new TeamAdapter(R.layout.item_square, teamList);
        listRv.setAdapter(teamAdapter);
        // The adapter shows this view whenever teamList is empty, including after a refresh that
        // returns nothing.
        teamAdapter.setEmptyView(R.layout.no_datas_view);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> onTeamClick(adapter, view, position));

        singleTabReyclerIndicatorView.setOnIndicatorItemClickListener((currentView, position) -> onIndicatorSelected(currentView, position));

        // Load-more asks for the next page with flag 1, and refresh reloads with flag 0; both use
        // the current tab's category and area.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Must run after the adapter and listeners exist, because it immediately loads the first
        // tab's team list, whose result lands in teamAdapter.
        setupIndicator(singleTabReyclerIndicatorView, shopTypes);

        ((SquarePresenter) presenter).loadBanner();
    }

    private void onTeamClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(context, TeamDetailActivity.class).putExtra("group_id", teamList.get(position).getGroupid()));
    }

    /**
     * Stores the tapped tab's category id and reloads the list from scratch (flag 0), so later
     * load-more calls page within this category.
     */
    private boolean onIndicatorSelected(View view, int position) {
        shopCateId = shopTypes.get(position).shopcateid;
        ((SquarePresenter) presenter).loadTeamList(shopCateId, areaId, 0);
        return false;
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((SquarePresenter) presenter).loadTeamList(shopCateId, areaId, 1);
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((SquarePresenter) presenter).loadTeamList(shopCateId, areaId, 0);
    }

    @Override
    public void showToast(String msg) {
        showToast((CharSequence) msg);
    }

    /**
     * Replaces bannerList and builds one image per entry from its image path, prefixed with the
     * image host. An empty or missing list leaves both the shown banner and bannerList untouched,
     * which keeps click indices aligned with the shown pages.
     */
    @Override
    public void showBanner(BannerBean postGiftListModel) {
        List<BannerImage> modelList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(postGiftListModel.getList())) {
            bannerList = postGiftListModel.getList();
            for (int i = 0; i < postGiftListModel.getList().size(); i++) {
                modelList.add(new BannerImage("http://image.example/" + postGiftListModel.getList().get(i).getImgurl()));
            }
            bannerView.create(modelList);

        }

    }

    @Override
    public void showTeamListError(String msg, int loadMore) {
        showToast((CharSequence) msg);
        if (loadMore > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showTeamList(TeamListBean model, int loadMore) {
        if (loadMore > 0) {
            if (!ObjectUtils.isEmpty(model.getList())) {
                if (model.getList().size() > 0) {
                    teamList.addAll(model.getList());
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
            if (!ObjectUtils.isEmpty(model.getList())) {
                // Empties the list the adapter was holding, then swaps in the server's list and
                // hands that same object to the adapter, so onTeamClick and the adapter read one
                // list.
                teamList.clear();
                teamList = model.getList();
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

    /**
     * Attaches the tab adapter and the colour and size transition, selects tab 0 and loads its
     * team list; this is why shopCateId starts as the first entry's id. listTab must not be empty.
     */
    private void setupIndicator(com.shizhefei.view.indicator.Indicator indicatorView, List<ShopTypeBean.enjoyEntity> listTab) {
        indicatorView.setAdapter(new ShopTypeTabAdapter(listTab));
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.tab_color)).setSize(15.0F, 14.0F));

        indicatorView.setCurrentItem(0, true);

        shopCateId = listTab.get(0).shopcateid;
        ((SquarePresenter) presenter).loadTeamList(shopCateId, areaId, 0);
    }

    /**
     * Supplies one inflated text tab per category entry, reusing convertView when the indicator
     * passes one back.
     */
    private class ShopTypeTabAdapter extends com.shizhefei.view.indicator.Indicator.IndicatorAdapter {
        private final List<ShopTypeBean.enjoyEntity> shopTypes;

        public ShopTypeTabAdapter(List<ShopTypeBean.enjoyEntity> listTab) {
            this.shopTypes = listTab;
        }

        @Override
        public int getCount() {
            return shopTypes.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The tab layout's root must be a TextView, because it is cast directly below.
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(shopTypes.get(position).shopcatename);
            return convertView;
        }
    }

    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {

        public TeamAdapter(int layoutResId, List<TeamListBean.ListBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, TeamListBean.ListBean item) {
            bindTeam(helper, item);
        }

        /**
         * Fills one team card. Example: type "2", price "30", sos "0", stime "630", and mannum 5
         * with 3 members. This gives a visible price text ending in 30, no SOS icon, and the AA
         * label. ll_type is shown with only the night tag, and there are five avatar slots, two of
         * them vacancies.
         */
        protected void bindTeam(BaseViewHolder holder, TeamListBean.ListBean item) {
            // Uses only the first path of a comma-separated image list; a value without commas is
            // loaded as a single path.
            if (item.getTaskimg().contains(",")) {
                String[] urls = item.getTaskimg().split(",");
                if (urls.length > 0) {
                    Glide.with(context).load("http://image.example/" + urls[0]).into((ImageView) holder.getView(R.id.item_img));
                }
            } else {
                Glide.with(context).load("http://image.example/" + item.getTaskimg()).into((ImageView) holder.getView(R.id.item_img));
            }
            if (ObjectUtils.isEmpty(item.getPrice())) {
                holder.setGone(R.id.tv_price, true);
            } else {
                holder.setGone(R.id.tv_price, false);
                // Type "1" cards always show a zero price, even when a price is set; the same type
                // also selects the other cost label and the fly tag below.
                if (item.getType().equals("1")) {
                    holder.setText(R.id.tv_price, "单价 ¥ 0.00");
                } else {
                    holder.setText(R.id.tv_price, "单价 ¥ " + item.getPrice());
                }
            }
            if (item.getSos().equals("0")) {
                holder.setGone(R.id.iv_sos, true);
            } else {
                holder.setGone(R.id.iv_sos, false);
            }
            holder.setText(R.id.tv_title, item.getTaskname());
            holder.setText(R.id.tv_t1, item.getReward());
            holder.setText(R.id.tv_type, item.getShopcatename());
            holder.setText(R.id.tv_person_count1, item.getSublist().size() + "");
            holder.setText(R.id.tv_person_count2, item.getMannum() + "");
            if (item.getType().equals("1")) {
                holder.setText(R.id.tv_zhi, "团长请客");
            } else {
                holder.setText(R.id.tv_zhi, "AA制");
            }
            // stime must hold an integer string; values from 0 to 700 inclusive count as the night
            // range that shows tv_night.
            int time = Integer.valueOf(item.getStime());

            // ll_type is shown when at least one of its two tags applies and hidden otherwise, so
            // it never appears empty.
            if (item.getType().equals("1") || (time >= 0 && time <= 700)) {
                holder.getView(R.id.ll_type).setVisibility(View.VISIBLE);
                if (item.getType().equals("1")) {
                    holder.getView(R.id.tv_fly).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_fly).setVisibility(View.GONE);
                }
                if (time >= 0 && time <= 700) {
                    holder.getView(R.id.tv_night).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_night).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.ll_type).setVisibility(View.GONE);
            }
            // The day is read as yyyyMMdd and shown as month-day, then weekday, then the time
            // string, joined by ideographic spaces.
            holder.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());

            // Pad the member list with vacancy placeholders up to the team size
            List<TeamListBean.ListBean.SublistBean> members = new ArrayList<>(item.getSublist());
            // members is a copy, so adding placeholders leaves item.getSublist() and the count in
            // tv_person_count1 unchanged. Example: mannum 5 with 3 members adds 2 entries with
            // userid "-1"; when the members already reach mannum, nothing is added.
            if (item.getMannum() - members.size() > 0) {
                int num = item.getMannum() - members.size();
                for (int i = 0; i < num; i++) {
                    members.add(new TeamListBean.ListBean.SublistBean(
                            "",
                            "",
                            "-1"
                    ));
                }
            }
            RecyclerView teamRv = holder.getView(R.id.team_rv);
            teamRv.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            teamRv.setLayoutManager(linearLayoutManager);
            // A new horizontal layout manager and adapter are created on every bind. The card's
            // userid is passed as the leader id so the leader's avatar gets its badge.
            TeamImgAdapter teamImgAdapter = new TeamImgAdapter(R.layout.item_team_img, members, item.getUserid());
            ListUtils.log(members);
            teamRv.setAdapter(teamImgAdapter);
            teamImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Placeholder slots (userid "-1") ignore taps; real members open their profile
                    // by user id.
                    if (!members.get(position).getUserid().equals("-1")) {
                        startActivity(new Intent(context, NearbyDetailActivity.class).putExtra("user_id", members.get(position).getUserid()));
                    }
                }
            });

        }
    }

    /**
     * Renders one avatar slot per member entry, showing a vacancy icon for placeholder entries.
     */
    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {
        private String leaderId;

        public TeamImgAdapter(int layoutResId, List<TeamListBean.ListBean.SublistBean> data, String leaderId) {
            super(layoutResId, data);
            this.leaderId = leaderId;
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamListBean.ListBean.SublistBean item) {
            bindMember(helper, item);
        }

        protected void bindMember(BaseViewHolder holder, TeamListBean.ListBean.SublistBean item) {
            // Placeholders hide both the leader badge and the sex icon, since a recycled holder
            // may still show them from a real member.
            if (item.getUserid().equals("-1")) {
                Glide.with(context).load(R.mipmap.icon_vacancy).into((ImageView) holder.getView(R.id.item_img));
                holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.GONE);
            } else {
                Glide.with(context).load("http://image.example/" + item.getAvatar()).into((ImageView) holder.getView(R.id.item_img));
                // Only the member whose id equals the card's userid gets the leader badge.
                if (item.getUserid().equals(leaderId)) {
                    holder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                holder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Sex "1" shows the boy icon; any other value, including an empty string, shows
                // the girl icon.
                if (item.getSex().equals("1")) {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }

    /**
     * 点击事件（@OnClick）
     */
    @OnClick({R.id.pair_btn, R.id.city_btn, R.id.search_btn, R.id.btn_team, R.id.btn_task_hall, R.id.btn_nearby_shops})
    public void onViewClicked(View view) {
        // Dispatches by view id to the matching screen; the nearby-shops button also passes
        // come_type "1" to the shop list.
        switch (view.getId()) {
            case R.id.btn_team:
                startActivity(new Intent(context, SquareListActivity.class));
                break;
            case R.id.btn_task_hall:
                startActivity(new Intent(context, TaskListActivity.class));
                break;
            case R.id.btn_nearby_shops:
                startActivity(new Intent(context, ShopListActivity.class).putExtra("come_type", "1"));
                break;
            case R.id.pair_btn:
                startActivity(new Intent(context, PairMainActivity1.class));
                break;
            case R.id.search_btn:
                 startActivity(new Intent(context, SearchSquareActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }
}
