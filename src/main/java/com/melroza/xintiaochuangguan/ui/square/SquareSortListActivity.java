/*
 * Shows a filterable, paged list of teams that TeamListPresenter loads and hands back through the
 * TeamTagView callbacks showTeamList, showShopTypes, showTaskTags and showStatus. Each filter is
 * kept as a string field. Every change sends the whole set to loadTeamList, with 0 for a fresh
 * first page or 1 to append the next page. Three dropdown lists inside the limitView overlay and a
 * right-side drawer for tags and price are switched through selectedFilter, showFilterPanel and
 * hideFilterPanel. A successful logout result observed from SetYsViewModel closes this screen and
 * opens LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.bean.TeamListBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitLineAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter calls back into this activity through the TeamTagView methods, so those overrides
 * run whenever a request finishes.
 */
public class SquareSortListActivity extends BaseActivity implements TeamTagView {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.btn_nearby)
    LinearLayout btnNearby;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.btn_sort)
    LinearLayout btnSort;
    @BindView(R.id.tv_paixu)
    TextView tvPaixu;
    @BindView(R.id.btn_paixu)
    LinearLayout btnPaixu;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.btn_limit)
    LinearLayout btnLimit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;
    @BindView(R.id.sort_rv)
    RecyclerView sortRv;
    @BindView(R.id.city_view)
    LinearLayout cityView;
    @BindView(R.id.tag_view)
    LinearLayout tagView;
    @BindView(R.id.sort_view)
    LinearLayout sortView;
    @BindView(R.id.limit_view)
    LinearLayout limitView;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.drawer)
    DrawerLayout drawer;

    /**
     * The location and sort dropdowns both use LimitLineAdapter with the same row layout. Each has
     * its own backing list, so their selections stay apart.
     */
    private LimitLineAdapter limitAdapter;
    private LimitLineAdapter sortAdapter;
    private ShopTypeAdapter shopTypeAdapter;
    private List<LimitBean> limitList;
    private List<LimitBean> sortList;
    private List<ShopTypeBean.enjoyEntity> shopTypes;
    private List<TeamListBean.ListBean> teams;
    private TeamAdapter teamAdapter;
    /**
     * A "0" here matches the id of the first entry in limitList and sortList, which start out
     * selected. initListeners replaces shopCateId with the intent extra. Empty strings leave tags,
     * prices and keyword blank in the request.
     */
    private String limitId = "0";
    private String shopCateId = "0";
    private String sortId = "0";
    private String keyword = "";
    private String tagIds = "";
    private String minPrice = "";
    private String title = "";
    private String maxPrice = "";
    /**
     * Nothing in this class reassigns latitude, longitude or city, so every request sends these
     * same values.
     */
    private String latitude = "25.276699";
    private String longitude = "110.293628";
    private String city = "";

    @Override
    public TeamListPresenter createPresenter() {
        // The ViewModel is scoped to this activity, and the observer is tied to its lifecycle, so
        // logout results arrive only while the activity is active.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> handleLogout(resource));
        // The presenter gets the same ViewModel instance whose logout result is observed above.
        return new TeamListPresenter(viewModel);
    }

    /*用户登出*/
    private void handleLogout(Resource<Boolean> resource) {
        // Only onSuccess is overridden. On success, auto-login is turned off, a LOGOUT event is
        // posted for other subscribers, this screen finishes and the login screen opens.
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // 根据请求状态分发回调
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored, so no callback method runs.
        if (resource == null) {
            return;
        }
        // onStart runs before onSuccess or onError, so a callback can end its loading state
        // first. LOADING never triggers onStart.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // A callback with enabled set suppresses the default toast. onError is still called
            // with the code and message either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING calls only onNext with whatever data the resource carries, and skips
            // onStart.
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean hideStatusbar) {
        // The parent is always called with false, whatever the caller passed. titleBar(topView)
        // then keeps the top bar clear of the status bar, which is drawn with light icons.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    /**
     * These stay "" until showShopTypes or showTaskTags sets them to "1". Only their length is
     * checked, to skip repeat requests.
     */
    private String shopTypesLoaded = "";
    private String tagsLoaded = "";

    @Override
    protected void initListeners() {
        // getStringExtra returns null when the extra is absent. In that case the default "0" is
        // replaced by null for every later request.
        shopCateId = getIntent().getStringExtra("shopcateid");
        title = getIntent().getStringExtra("title");
        titleTxt.setText(title);
        teams = new ArrayList<>();
        limitList = new ArrayList<>();
        sortList = new ArrayList<>();
        shopTypes = new ArrayList<>();
        // The entry with id "2" shows the cached city name, or a fixed fallback label when that
        // name is empty.
        limitList.add(new LimitBean("0", "不限 ", true));
        limitList.add(new LimitBean("1", "附近 ", false));
        limitList.add(new LimitBean("2", ObjectUtils.isEmpty(MyApplication.getCityName()) ? "长沙" : MyApplication.getCityName(), false));
        cityRv.setLayoutManager(new LinearLayoutManager(activity));
        limitAdapter = new LimitLineAdapter(R.layout.item_limit_line, limitList);
        cityRv.setAdapter(limitAdapter);
        // This is single-select: every flag is cleared, the tapped row is marked, and its id and
        // label go into limitId and tvNearby. The overlay is closed and the first page is
        // reloaded.
        limitAdapter.setOnItemClickListener((adapter, view, position) -> {

            for (LimitBean limitBean : limitList) {
                limitBean.is_choose = false;
            }
            limitList.get(position).is_choose = true;
            limitAdapter.setNewInstance(limitList);
            limitAdapter.notifyDataSetChanged();
            limitId = limitList.get(position).id;
            tvNearby.setText(limitList.get(position).name);
            cityView.setVisibility(View.GONE);

            // Clearing selectedFilter makes the next tap on the same button open the panel again
            // instead of treating it as a close.
            if (selectedFilter == tvNearby) {
                hideFilterPanel(tvNearby);
                selectedFilter = null;
            }

            ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
        });

        // The ids "0" to "5" are sent unchanged as sortId, and the row label is copied into
        // tvPaixu.
        sortList.add(new LimitBean("0", "智能排序 ", true));
        sortList.add(new LimitBean("1", "距离 ", false));
        sortList.add(new LimitBean("2", "单价升序 ", false));
        sortList.add(new LimitBean("3", "单价降序 ", false));
        sortList.add(new LimitBean("4", "评价 ", false));
        sortList.add(new LimitBean("5", "人气 ", false));
        sortRv.setLayoutManager(new LinearLayoutManager(activity));
        sortAdapter = new LimitLineAdapter(R.layout.item_limit_line, sortList);
        sortRv.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (LimitBean limitBean : sortList) {
                limitBean.is_choose = false;
            }
            sortList.get(position).is_choose = true;
            sortAdapter.setNewInstance(sortList);
            sortAdapter.notifyDataSetChanged();
            sortId = sortList.get(position).id;
            tvPaixu.setText(sortList.get(position).name);
            sortView.setVisibility(View.GONE);

            if (selectedFilter == tvPaixu) {
                hideFilterPanel(tvPaixu);
                selectedFilter = null;
            }
            ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
        });

        shopTypeAdapter = new ShopTypeAdapter(R.layout.item_limit_line, shopTypes);
        tagRv.setLayoutManager(new LinearLayoutManager(activity));
        tagRv.setAdapter(shopTypeAdapter);
        // Choosing a shop type overrides the shopCateId that came with the intent. Positions index
        // the shopTypes field, which showShopTypes keeps equal to the adapter's list.
        shopTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ShopTypeBean.enjoyEntity shopType : shopTypes) {
                shopType.is_check = false;
            }
            shopTypes.get(position).is_check = true;
            shopTypeAdapter.setNewInstance(shopTypes);
            shopTypeAdapter.notifyDataSetChanged();
            shopCateId = shopTypes.get(position).shopcateid;
            tvSort.setText(shopTypes.get(position).shopcatename);
            sortView.setVisibility(View.GONE);

            if (selectedFilter == tvSort) {
                hideFilterPanel(tvSort);
                selectedFilter = null;
            }
            ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
        });

        listRv.setLayoutManager(new LinearLayoutManager(activity));
        teamAdapter = new TeamAdapter(R.layout.item_square, teams);
        listRv.setAdapter(teamAdapter);
        // The no-data layout appears whenever the adapter's list is empty, for example after a
        // refresh that returns nothing.
        teamAdapter.setEmptyView(R.layout.no_datas_view);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped position indexes teams, which stays the same object the adapter holds
            // because showTeamList always passes teams to setNewInstance.
            startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", teams.get(position).getGroupid()));
        });
        ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);

        // Pull-to-refresh requests with flag 0, which replaces the list. Load-more uses flag 1,
        // which appends to it. The flag comes back as loadMore in showTeamList.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefresh(refreshLayout1));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> onLoadMore(refreshLayout1));

        // Shop types are requested only while the flag is still empty, that is, until
        // showShopTypes has run once.
        if (shopTypesLoaded.length() == 0) {
            ((TeamListPresenter) presenter).loadShopTypes();
        }

        // Typing only updates keyword and shows or hides search_btn; it never starts a query. The
        // list reloads when search_btn is tapped or another filter changes. Clearing the field
        // sets keyword to "", but the list keeps its last results until the next load.
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    keyword = editable.toString();
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    keyword = "";
                    searchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A refresh always asks for the first page with the current filters.
     */
    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }

    /**
     * The same filters with flag 1 ask the presenter for the next page, so changing a filter
     * between pages mixes the two result sets.
     */
    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 1);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showStatus(String msg, int flag) {
        showToast(msg);
        if (flag > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showShopTypes(ShopTypeBean bean) {
        // The field is reassigned before it is handed to the adapter, so the click handler's
        // positions keep pointing into the list on screen.
        shopTypesLoaded = "1";
        shopTypes = bean.list;
        shopTypeAdapter.setNewInstance(shopTypes);
        shopTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeamList(TeamListBean bean, int loadMore) {
        // Append mode adds a non-empty page to teams. A null or empty page marks no more data, so
        // the footer stops loading until a refresh calls resetNoMoreData. For example, a page with
        // 0 items calls finishLoadMore and then finishLoadMoreWithNoMoreData.
        if (loadMore > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    teams.addAll(bean.getList());
                    teamAdapter.setNewInstance(teams);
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
            // Refresh mode empties the old list and points teams at the returned list, so later
            // appends and item clicks use the new list.
            if (!ObjectUtils.isEmpty(bean.getList())) {
                teams.clear();
                teams = bean.getList();
                teamAdapter.setNewInstance(teams);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // Re-enabling load-more here lets a new filter or refresh page again after an
                // earlier page hit the end.
                refreshLayout.resetNoMoreData();
            } else {
                teams.clear();
                teamAdapter.setNewInstance(teams);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * 显示筛选面板
     */
    public void showFilterPanel(TextView tv) {
        // 根据按钮显示不同的筛选内容
        if (tv == tvNearby) {
            // limitView is the overlay that holds the three dropdown lists. Each button shows the
            // overlay with only its own list visible.
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
        } else if (tv == tvSort) {
            limitView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
        } else if (tv == tvPaixu) {
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else if (tv == tvLimit) {
            limitView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            // The tags-and-price button opens the end drawer instead of the overlay, with every
            // dropdown list hidden.
            drawer.openDrawer(Gravity.END); // 打开筛选抽屉
            // Tags are requested until showTaskTags sets the flag, so opening the drawer again
            // before the first reply sends another request.
            if (tagsLoaded.length() == 0) {
                ((TeamListPresenter) presenter).loadTaskTags();
            }
        }
    }

    /**
     * 隐藏筛选面板
     */
    public void hideFilterPanel(TextView tv) {
        // 隐藏所有筛选内容
        limitView.setVisibility(View.GONE);
        // Every panel is hidden and the drawer is closed, whichever button was passed in.
        cityView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        drawer.closeDrawer(Gravity.END); // 关闭筛选抽屉
    }

    /**
     * Each filter button toggles: tapping the open one closes it and clears selectedFilter.
     * Tapping another first hides everything, then shows its own panel. Example: with tvNearby
     * open, tapping btn_sort hides all panels, shows tagView, and sets selectedFilter to tvSort.
     */
    @OnClick({R.id.btn_nearby, R.id.btn_sort, R.id.btn_paixu, R.id.btn_limit, R.id.limit_view, R.id.bottom_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_nearby:
                if (selectedFilter == tvNearby) {
                    hideFilterPanel(tvNearby);
                    selectedFilter = null;
                } else {
                    if (selectedFilter != null) {
                        hideFilterPanel(tvNearby);
                        showFilterPanel(tvNearby);
                    } else {
                        showFilterPanel(tvNearby);
                    }
                    selectedFilter = tvNearby;
                }
                break;
            case R.id.btn_sort:
                if (selectedFilter == tvSort) {
                    hideFilterPanel(tvSort);
                    selectedFilter = null;
                } else {
                    if (selectedFilter != null) {
                        hideFilterPanel(tvSort);
                        showFilterPanel(tvSort);
                    } else {
                        showFilterPanel(tvSort);
                    }
                    selectedFilter = tvSort;
                }
                break;
            case R.id.btn_paixu:
                if (selectedFilter == tvPaixu) {
                    hideFilterPanel(tvPaixu);
                    selectedFilter = null;
                } else {
                    if (selectedFilter != null) {
                        hideFilterPanel(tvPaixu);
                        showFilterPanel(tvPaixu);
                    } else {
                        showFilterPanel(tvPaixu);
                    }
                    selectedFilter = tvPaixu;
                }
                break;
            case R.id.btn_limit:
                if (selectedFilter == tvLimit) {
                    hideFilterPanel(tvLimit);
                    selectedFilter = null;
                } else {
                    if (selectedFilter != null) {
                        hideFilterPanel(tvLimit);
                        showFilterPanel(tvLimit);
                    } else {
                        showFilterPanel(tvLimit);
                    }
                    selectedFilter = tvLimit;
                }
                break;
            // A tap on the overlay itself hides it but leaves selectedFilter as it was, so the
            // next tap on that same button runs the close branch and only clears it.
            case R.id.limit_view:
                limitView.setVisibility(View.GONE);
                break;
            case R.id.search_btn:
                ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
                break;
            case R.id.bottom_btn:
                // This joins the tasktagid of each selected chip, found by matching its position
                // in taskTags. Example: positions 0 and 2 with ids "7","8","9" build "7,9,", which
                // is then trimmed to "7,9". The order follows getSelectedList.
                String tags = "";
                ListUtils.log(tagHot.getSelectedList());
                for (Integer pos : tagHot.getSelectedList()) {
                    for (int i = 0; i < taskTags.size(); i++) {
                        if (i == pos) {
                            tags += taskTags.get(i).tasktagid + ",";
                        }
                    }
                }
                // Dropping the last character removes the trailing comma. With no chips selected
                // the result is "".
                if (tags.length() > 0) {
                    tagIds = tags.substring(0, tags.length() - 1);
                } else {
                    tagIds = "";
                }

                // A blank price field clears that bound.
                minPrice = edMinPrice.getText().toString().trim();
                // The prices are sent as trimmed text with no numeric check, so anything typed
                // reaches the presenter unchanged.
                maxPrice = edMaxPrice.getText().toString().trim();

                // The drawer closes but selectedFilter stays tvLimit, so the next tap on btn_limit
                // runs the close branch first.
                drawer.closeDrawer(Gravity.END);
                ((TeamListPresenter) presenter).loadTeamList(limitId, shopCateId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);

                break;
        }
    }

    /**
     * ButterKnife binds these in the same onCreate call as the fields at the top; where they are
     * declared makes no difference.
     */
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.tag_hot)
    TagFlowLayout tagHot;
    @BindView(R.id.ed_min_price)
    EditText edMinPrice;
    @BindView(R.id.ed_max_price)
    EditText edMaxPrice;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_sort_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void reload() {

    }

    /**
     * This stays null until showTaskTags runs, and bottom_btn iterates it to turn chip positions
     * into ids.
     */
    private List<TaskTagBean.tagEntity> taskTags;

    @Override
    public void showTaskTags(TaskTagBean bean) {
        // A new TagAdapter is built on every response, and each chip's initial selection comes
        // from the entity's is_check.
        tagsLoaded = "1";
        taskTags = bean.list;
        tagAdapter = new TagAdapter<TaskTagBean.tagEntity>(taskTags) {
            @Override
            public View getView(FlowLayout parent, int position, TaskTagBean.tagEntity type) {
                TextView tv = (TextView) LayoutInflater.from(activity)
                        .inflate(R.layout.item_tags, tagHot, false);
                tv.setText(type.tasktagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, TaskTagBean.tagEntity type) {
                // A chip starts selected when the server marks it is_check.
                return type.is_check;
            }

        };
        tagHot.setAdapter(tagAdapter);
    }

    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind binds the @BindView fields and @OnClick handlers of this activity to
        // its views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void back(View view) {
        // Back closes the innermost layer first: the drawer, then the dropdown overlay. It leaves
        // the screen only when neither is showing.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else if (limitView.isShown()) {
            limitView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * The checked shop type row is drawn in btn_start_color and all other rows in white.
     */
    public class ShopTypeAdapter extends BaseQuickAdapter<ShopTypeBean.enjoyEntity, BaseViewHolder> {

        public ShopTypeAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ShopTypeBean.enjoyEntity item) {
            bindItem(baseViewHolder, item);
        }

        protected void bindItem(BaseViewHolder holder, ShopTypeBean.enjoyEntity item) {
            holder.setText(R.id.limit_txt, item.shopcatename);
            if (item.is_check) {
                holder.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.btn_start_color));
            } else {
                holder.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }

    public class ShopTypeTopAdapter extends BaseQuickAdapter<ShopTypeBean.enjoyEntity, BaseViewHolder> {

        SquareSortListActivity activity;

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ShopTypeBean.enjoyEntity item) {
            bindTopItem(baseViewHolder, item);
        }

        protected void bindTopItem(BaseViewHolder holder, ShopTypeBean.enjoyEntity item) {
            holder.setText(R.id.tag_txt, item.shopcatename);
            // The image address is a fixed prefix joined with the relative shopcateimg.
            Glide.with(activity.activity)
                    .load("http://image.app-images.example/" + item.shopcateimg)
                    .into(((ImageView) holder.getView(R.id.iv_tag)));
        }

        protected ShopTypeTopAdapter() {
            super(0);
        }
    }

    /**
     * Each row shows a team card: cover image, price, title, reward, category, member counts, time
     * badges and the member strip.
     */
    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {

        public TeamAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, TeamListBean.ListBean item) {
            bindTeam(baseViewHolder, item);
        }

        protected void bindTeam(BaseViewHolder holder, TeamListBean.ListBean item) {
            // taskimg may hold several comma-separated names, and only the first one is shown. For
            // example, "a.jpg,b.jpg" loads a.jpg.
            if (item.getTaskimg().contains(",")) {
                String[] imgs = item.getTaskimg().split(",");
                if (imgs.length > 0) {
                    Glide.with(activity)
                            .load("http://image.app-images.example/" + imgs[0])
                            .into(((ImageView) holder.getView(R.id.item_img)));
                }
            } else {
                Glide.with(activity)
                        .load("http://image.app-images.example/" + item.getTaskimg())
                        .into(((ImageView) holder.getView(R.id.item_img)));
            }
            // With no price the label is hidden. Type "1" always shows a zero price, and other
            // types show the real price.
            if (ObjectUtils.isEmpty(item.getPrice())) {
                holder.setGone(R.id.tv_price, true);
            } else {
                holder.setGone(R.id.tv_price, false);
                if (item.getType().equals("1")) {
                    holder.setText(R.id.tv_price, "单价 ¥ 0.00");
                } else {
                    holder.setText(R.id.tv_price, "单价 ¥ " + item.getPrice());
                }
            }

            holder.setText(R.id.tv_title, item.getTaskname());
            holder.setText(R.id.tv_t1, item.getReward());
            holder.setText(R.id.tv_type, item.getShopcatename());
            // The first count is how many members have joined (sublist size), and the second is
            // the capacity mannum.
            holder.setText(R.id.tv_person_count1, item.getSublist().size() + "");
            holder.setText(R.id.tv_person_count2, item.getMannum() + "");

            if (item.getType().equals("1")) {
                holder.setText(R.id.tv_zhi, "团长请客");
            } else {
                holder.setText(R.id.tv_zhi, "AA制");
            }

            holder.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());
            // stime must parse as an integer, or Integer.valueOf throws NumberFormatException.
            // ll_type shows if type is "1" or stime lies between 0 and 700 inclusive. Example:
            // type "2" with stime 630 shows ll_type and tv_night and hides tv_fly.
            int stime = Integer.valueOf(item.getStime());
            if (item.getType().equals("1") || (stime >= 0 && stime <= 700)) {
                holder.getView(R.id.ll_type).setVisibility(View.VISIBLE);
                if (item.getType().equals("1")) {
                    holder.getView(R.id.tv_fly).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_fly).setVisibility(View.GONE);
                }
                if (stime >= 0 && stime <= 700) {
                    holder.getView(R.id.tv_night).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_night).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.ll_type).setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_time, TimeUtils.reformatDate(item.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(item.getDay(), "yyyyMMdd") + "　" + item.getTimestr());

            // The copy keeps padding out of the bean's own sublist. Each open slot gets a
            // placeholder with userid "-1". Example: mannum 5 with 3 members adds 2 placeholders.
            // With as many members as mannum or more, nothing is added.
            List<TeamListBean.ListBean.SublistBean> sublistBeans = new ArrayList<>(item.getSublist());
            if (item.getMannum() - sublistBeans.size() > 0) {
                int x = item.getMannum() - sublistBeans.size();
                for (int i = 0; i < x; i++) {
                    sublistBeans.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                }
            }
            RecyclerView recyclerView = holder.getView(R.id.team_rv);
            recyclerView.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The team's userid is passed in so the member whose id matches it shows teamer_txt.
            TeamImgAdapter teamAdapter = new TeamImgAdapter(R.layout.item_team_img, sublistBeans, item.getUserid());
            ListUtils.log(sublistBeans);
            recyclerView.setAdapter(teamAdapter);
        }
    }

    /**
     * Draws one avatar per slot in a team's member strip, with currentUserId holding the id that
     * bindTeam passes in.
     */
    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {

        private String currentUserId;

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, TeamListBean.ListBean.SublistBean item) {
            bindMember(baseViewHolder, item);
        }

        public TeamImgAdapter(int layoutResId, @Nullable List data, String currentUserId) {
            super(layoutResId, data);
            this.currentUserId = currentUserId;
        }

        protected void bindMember(BaseViewHolder holder, TeamListBean.ListBean.SublistBean item) {
            // A userid of "-1" marks a slot padded by bindTeam. It shows the vacancy icon and
            // hides the label and sex badge.
            if (item.getUserid().equals("-1")) {
                Glide.with(activity).load(R.mipmap.icon_vacancy).into(((ImageView) holder.getView(R.id.item_img)));
                holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                holder.getView(R.id.sex_img).setVisibility(View.GONE);
            } else {
                Glide.with(activity).load("http://image.app-images.example/" + item.getAvatar()).into(((ImageView) holder.getView(R.id.item_img)));
                if (item.getUserid().equals(currentUserId)) {
                    holder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                }
                holder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                // Sex "1" shows icon_boy2, and any other value, including empty, shows icon_girl2.
                if (item.getSex().equals("1")) {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                } else {
                    ((ImageView) holder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
                }
            }
        }
    }

    /**
     * Back is handled on ACTION_DOWN the same way as back(View), and returning true stops the
     * default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听 Android 的返回键 (KeyEvent.KEYCODE_BACK)
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else if (limitView.isShown()) {
                limitView.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        // Every other key, and back on key-up, falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 用于跟踪当前显示的筛选面板
    private TextView selectedFilter = null;
}
