/*
 * Shows a pull-to-refresh list of teams that the user narrows with city, shop-category, sort, tag,
 * price and keyword filters. The filter values live in string fields that the click handlers and
 * the search watcher update. Each refresh, filter change, drawer confirm or search click calls the
 * presenter's loadTeamList with all of them and a page flag: 0 replaces the list and 1 appends to
 * it. The presenter answers through the view callbacks showTeamList, showShopTypes, showTaskTags
 * and showStatus. Shop types load once at start, and task tags load the first time the side drawer
 * opens. The city, category and sort panels share one overlay, and selectedFilterView records
 * which of them is open.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class SquareListActivity extends BaseActivity implements TeamTagView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.btn_nearby)
    LinearLayout btnNearby;
    @BindView(R.id.btn_paixu)
    LinearLayout btnPaixu;
    @BindView(R.id.btn_limit)
    LinearLayout btnLimit;
    @BindView(R.id.btn_sort)
    LinearLayout btnSort;

    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.sort_rv)
    RecyclerView sortRv;
    @BindView(R.id.limit_view)
    LinearLayout limitView;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;

    @BindView(R.id.ed_min_price)
    EditText edMinPrice;
    @BindView(R.id.ed_max_price)
    EditText edMaxPrice;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.tag_hot)
    TagFlowLayout tagHot;
    @BindView(R.id.tag_view)
    LinearLayout tagView;
    @BindView(R.id.city_view)
    LinearLayout cityView;
    @BindView(R.id.sort_view)
    LinearLayout sortView;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_paixu)
    TextView tvPaixu;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.back_view)
    LinearLayout backView;

    /**
     * Three fixed rows built in initListeners; the id of the chosen row becomes cityId.
     */
    private List<LimitBean> cityOptions;
    private List<LimitBean> sortOptions;
    /**
     * Null until showTaskTags runs; the drawer's confirm button maps each selected tag position to
     * an entry here.
     */
    private List<TaskTagBean.tagEntity> taskTags;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.tag_rv1)
    RecyclerView tagRv1;

    private LimitLineAdapter cityAdapter;
    private LimitLineAdapter sortAdapter;
    private ShopTypeAdapter shopTypeAdapter;
    private ShopTypeTopAdapter shopTypeTopAdapter;
    /**
     * Both shop-type adapters start on this same empty list. showShopTypes replaces the reference
     * with the server list and passes it to both, so the click handlers index the same list the
     * rows render.
     */
    private List<ShopTypeBean.enjoyEntity> shopTypes;
    private TeamAdapter teamAdapter;
    /**
     * Load-more results are appended to this list. A first-page load swaps in the server's list
     * object instead, so onTeamItemClick reads whatever list the adapter currently shows.
     */
    private List<TeamListBean.ListBean> teamList;

    /**
     * Every load sends these filter values. "0" ids and empty strings are the starting values, and
     * only the click handlers and the search watcher change them.
     */
    private String cityId = "0";
    private String shopTypeId = "0", sortId = "0", searchKeyword = "", taskTagIds = "", minPrice = "", maxPrice = "";

    /**
     * Sent with every load; nothing in this class changes these coordinates.
     */
    private String latitude = "25.276699";
    private String longitude = "110.293628";
    private String extraFilter = "";

    /**
     * Load guards: an empty string means the data has not arrived yet. showShopTypes and
     * showTaskTags set them to "1" so their requests are not repeated.
     */
    private String shopTypesLoaded = "", taskTagsLoaded = "";

    /**
     * Replaced by a new adapter each time showTaskTags runs.
     */
    TagAdapter tagAdapter;

    @Override
    public BasePresenter createPresenter() {
        return createSquarePresenter();
    }

    /**
     * The view model is scoped to this activity. Any value posted to its logout result reaches
     * handleLogout while the activity is at least started.
     */
    public TeamListPresenter createSquarePresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new TeamListPresenter(viewModel);
    }

    /**
     * On success it turns off auto-login, posts a LOGOUT event on EventBus for other screens,
     * closes this screen and opens login. No onError handling is added here, so a failure only
     * gets the toast from handleResource.
     */
    private void handleLogout(Resource resource) {
        handleResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * SUCCESS and ERROR both call onStart before the result callback. LOADING only reports
     * progress and never calls onStart. A null resource, or any other status, is ignored.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // errors are toasted unless the callback asks to stay silent
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // Progress updates carry the resource's data to onNext without calling onStart.
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isDarkFont) {
        // The argument is ignored and false is passed up. ImmersionBar then offsets topView under
        // the status bar and sets light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_square_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the title is set here; the lists, adapters and first load are set up in
        // initListeners.
        titleTxt.setText("正在组队");
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {
        // All lists and adapters are created before the first loadTeamList below, because its
        // response goes to showTeamList, which uses teamAdapter and teamList.
        teamList = new ArrayList<>();
        cityOptions = new ArrayList<>();
        sortOptions = new ArrayList<>();
        shopTypes = new ArrayList<>();

        // Row ids 0, 1 and 2 are sent as cityId. The third label is the app's current city name,
        // or a fixed fallback when that name is empty.
        cityOptions.add(new LimitBean("0", "不限 ", true));
        cityOptions.add(new LimitBean("1", "附近 ", false));
        cityOptions.add(new LimitBean("2", ObjectUtils.isEmpty(MyApplication.getCityName()) ? "长沙" : MyApplication.getCityName(), false));
        cityRv.setLayoutManager(new LinearLayoutManager(activity));
        cityAdapter = new LimitLineAdapter(R.layout.item_limit_line, cityOptions);
        cityRv.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener((adapter, view, position) -> onCityItemClick(adapter, view, position));
        // Row ids 0 through 5 become sortId; row "0" starts as the chosen one, matching the
        // initial sortId.
        sortOptions.add(new LimitBean("0", "智能排序 ", true));
        sortOptions.add(new LimitBean("1", "距离 ", false));
        sortOptions.add(new LimitBean("2", "单价升序 ", false));
        sortOptions.add(new LimitBean("3", "单价降序 ", false));
        sortOptions.add(new LimitBean("4", "评价 ", false));
        sortOptions.add(new LimitBean("5", "人气 ", false));
        sortRv.setLayoutManager(new LinearLayoutManager(activity));
        sortAdapter = new LimitLineAdapter(R.layout.item_limit_line, sortOptions);
        sortRv.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> onSortItemClick(adapter, view, position));
        // Both shop-type adapters share shopTypes. The vertical one in the tag panel filters this
        // list, and the four-column grid at the top opens another screen.
        shopTypeAdapter = new ShopTypeAdapter(R.layout.item_limit_line, shopTypes);
        tagRv.setLayoutManager(new LinearLayoutManager(activity));
        tagRv.setAdapter(shopTypeAdapter);
        shopTypeAdapter.setOnItemClickListener((adapter, view, position) -> onShopTypeItemClick(adapter, view, position));

        shopTypeTopAdapter = new ShopTypeTopAdapter(R.layout.item_shop_tag_top, shopTypes);
        tagRv1.setLayoutManager(new GridLayoutManager(activity, 4));
        tagRv1.setAdapter(shopTypeTopAdapter);
        shopTypeTopAdapter.setOnItemClickListener((adapter, view, position) -> onShopTypeTopItemClick(adapter, view, position));

        listRv.setLayoutManager(new LinearLayoutManager(activity));
        teamAdapter = new TeamAdapter(R.layout.item_square, teamList);
        listRv.setAdapter(teamAdapter);
        // Shown whenever teamList is empty, for example after a first-page load returns no teams.
        teamAdapter.setEmptyView(R.layout.no_datas_view);
        teamAdapter.setOnItemClickListener((adapter, view, position) -> onTeamItemClick(adapter, view, position));

        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
        // A pull-down reloads with page flag 0 and a pull-up requests the next page with flag 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        // The request is sent only while shopTypesLoaded is still empty.
        if (shopTypesLoaded.length() == 0) ((TeamListPresenter) presenter).loadShopTypes();

        // The watcher only stores the keyword and shows or hides the search button; the list
        // reloads when search_btn is clicked. Clearing the text sets the keyword to "" and hides
        // the button, but the shown results stay until the next load.
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    searchKeyword = editable.toString();
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    searchKeyword = "";
                    searchBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Single-select: every flag is cleared, the clicked row is flagged and the list redrawn. The
     * row's id and label are then stored, the panel closes and the list reloads from the first
     * page.
     */
    private void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean limitBean : cityOptions)
            limitBean.is_choose = false;
        cityOptions.get(position).is_choose = true;
        // The adapter is handed the same list and notified so that every row rebinds and the
        // highlight moves to the new choice.
        cityAdapter.setNewInstance(cityOptions);
        cityAdapter.notifyDataSetChanged();
        cityId = cityOptions.get(position).id;
        tvNearby.setText(cityOptions.get(position).name);
        cityView.setVisibility(View.GONE);
        // selectedFilterView is reset only when this tab's panel was the open one, so the next tab
        // click opens a panel instead of toggling it shut.
        if (selectedFilterView == tvNearby) {
            hideFilterPanel(tvNearby);
            selectedFilterView = null;
        }
        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
    }

    /**
     * Same single-select flow as the city list. For example, picking row 3 sets sortId to "3" and
     * puts that row's label on the sort tab.
     */
    private void onSortItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean limitBean : sortOptions)
            limitBean.is_choose = false;
        sortOptions.get(position).is_choose = true;
        sortAdapter.setNewInstance(sortOptions);
        sortAdapter.notifyDataSetChanged();
        sortId = sortOptions.get(position).id;
        tvPaixu.setText(sortOptions.get(position).name);
        sortView.setVisibility(View.GONE);
        if (selectedFilterView == tvPaixu) {
            hideFilterPanel(tvPaixu);
            selectedFilterView = null;
        }
        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
    }

    /**
     * Single-select over the loaded shop categories. Picking a row sets shopTypeId to its
     * shopcateid and its shopcatename becomes the tab label, then the list reloads from page 0.
     */
    private void onShopTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (ShopTypeBean.enjoyEntity shopTypeBean : shopTypes)
            shopTypeBean.is_check = false;
        shopTypes.get(position).is_check = true;
        shopTypeAdapter.setNewInstance(shopTypes);
        shopTypeAdapter.notifyDataSetChanged();
        shopTypeId = shopTypes.get(position).shopcateid;
        tvSort.setText(shopTypes.get(position).shopcatename);
        sortView.setVisibility(View.GONE);
        if (selectedFilterView == tvSort) {
            hideFilterPanel(tvSort);
            selectedFilterView = null;
        }
        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
    }

    /**
     * The top grid does not change the filters here. It opens the category list screen with the
     * category's id and name as extras.
     */
    private void onShopTypeTopItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(new Intent(activity, SquareSortListActivity.class).putExtra("shopcateid", shopTypes.get(position).shopcateid).putExtra("title", shopTypes.get(position).shopcatename));
    }

    /**
     * Passes the group id of the tapped team, read from teamList by position.
     */
    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int i) {
        startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", teamList.get(i).getGroupid()));
    }

    /**
     * Flag 0 makes showTeamList replace the list and reset the no-more-data state.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
    }

    /**
     * The flag is always 1 here; paging beyond that is left to the presenter.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword,1);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * A type above 0 means a load-more request ended, so that indicator stops; otherwise the
     * refresh indicator stops. Both close after 1000 ms.
     */
    @Override
    public void showStatus(String msg, int type) {
        showToast(msg);
        if(type>0) refreshLayout.finishLoadMore(1000);
        else refreshLayout.finishRefresh(1000);
    }

    @Override
    public void showShopTypes(ShopTypeBean shopTypeBean) {
        shopTypesLoaded = "1";
        // Replaces the field's reference, so both adapters and the click handlers switch to the
        // server list. Each entry's is_check decides its first highlight.
        shopTypes = shopTypeBean.list;
        shopTypeAdapter.setNewInstance(shopTypes);
        shopTypeAdapter.notifyDataSetChanged();
        shopTypeTopAdapter.setNewInstance(shopTypes);
        shopTypeTopAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeamList(TeamListBean teamListBean, int loadMore) {
        // Append path: a non-empty page is added to teamList and the indicator closes. A null or
        // empty page closes the indicator and marks no more data, which stops further load-more
        // triggers.
        if (loadMore > 0) {
            if (!ObjectUtils.isEmpty(teamListBean.getList())) {
                if (teamListBean.getList().size() > 0) {
                    teamList.addAll(teamListBean.getList());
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
            // First-page path: the list is replaced with the server list or cleared when none came
            // back. Both branches reset no-more-data. For example, after paging reached the end,
            // choosing a new city sends flag 0, arrives here and turns load-more back on.
            if (!ObjectUtils.isEmpty(teamListBean.getList())) {
                // The old list object is emptied before the field points to the new one. The
                // adapter then receives the new list, so nothing here reads the old one again.
                teamList.clear();
                teamList = teamListBean.getList();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }else{
                teamList.clear();
                teamAdapter.setNewInstance(teamList);
                teamAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * The tab label whose panel or drawer is open, or null when none is. It is compared by
     * identity with tvNearby, tvSort, tvPaixu and tvLimit.
     */
    private TextView selectedFilterView = null;


    /**
     * The overlay limitView holds the city, tag and sort panels, and each of the first three tabs
     * shows it with exactly one panel. The tvSort tab shows the shop-category panel (tagView) and
     * tvPaixu shows the sort list. The tvLimit tab hides the overlay, opens the end drawer and
     * requests task tags only if they have not loaded.
     */
    public void showFilterPanel(TextView view) {
        if (view == tvNearby) {
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
        } else if (view == tvSort) {
            limitView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
        } else if (view == tvPaixu) {
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else if (view == tvLimit) {
            limitView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            drawer.openDrawer(GravityCompat.END);
            if (taskTagsLoaded.length() == 0) ((TeamListPresenter) presenter).loadTaskTags();
        }
    }

    /**
     * Hides every panel and closes the drawer, whichever view is passed.
     */
    public void hideFilterPanel(TextView view) {
        limitView.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * The four tabs share one toggle rule. Clicking the open tab closes everything and clears
     * selectedFilterView. Clicking another tab while one is open hides all, then shows the new
     * panel. For example, with the city panel open, clicking btn_paixu closes it, shows the sort
     * list and records tvPaixu.
     */
    @OnClick({R.id.btn_nearby, R.id.btn_sort, R.id.btn_paixu, R.id.btn_limit, R.id.limit_view, R.id.bottom_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_nearby:
                if (selectedFilterView == tvNearby) {
                    hideFilterPanel(tvNearby);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilterPanel(tvNearby);
                        showFilterPanel(tvNearby);
                    } else {
                        showFilterPanel(tvNearby);
                    }
                    selectedFilterView = tvNearby;
                }
                break;
            case R.id.btn_sort:
                if (selectedFilterView == tvSort) {
                    hideFilterPanel(tvSort);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilterPanel(tvSort);
                        showFilterPanel(tvSort);
                    } else {
                        showFilterPanel(tvSort);
                    }
                    selectedFilterView = tvSort;
                }
                break;
            case R.id.btn_paixu:
                if (selectedFilterView == tvPaixu) {
                    hideFilterPanel(tvPaixu);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilterPanel(tvPaixu);
                        showFilterPanel(tvPaixu);
                    } else {
                        showFilterPanel(tvPaixu);
                    }
                    selectedFilterView = tvPaixu;
                }
                break;
            case R.id.btn_limit:
                if (selectedFilterView == tvLimit) {
                    hideFilterPanel(tvLimit);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilterPanel(tvLimit);
                        showFilterPanel(tvLimit);
                    } else {
                        showFilterPanel(tvLimit);
                    }
                    selectedFilterView = tvLimit;
                }
                break;
            // Tapping the overlay hides only the container that holds the three panels.
            case R.id.limit_view:
                limitView.setVisibility(View.GONE);
                break;
            case R.id.bottom_btn:
                // Turns the selected tag positions into a comma-separated id string. For selected
                // positions {0, 2} and tag ids "5", "9", "12", okTags becomes "5,12,".
                String okTags = "";
                ListUtils.log(tagHot.getSelectedList());
                for (Integer posi : tagHot.getSelectedList()) {
                    for (int i = 0; i < taskTags.size(); i++) {
                        if (i == posi) okTags += taskTags.get(i).tasktagid + ",";
                    }
                }
                // Drops the trailing comma, so "5,12," becomes "5,12". With no tags selected, the
                // filter becomes "".
                if (okTags.length() > 0) taskTagIds = okTags.substring(0, okTags.length() - 1);
                else taskTagIds = "";
                // Prices are sent as trimmed text and may be empty; no numeric check is done here.
                minPrice = edMinPrice.getText().toString().trim();
                maxPrice = edMaxPrice.getText().toString().trim();
                // Closes the drawer, then reloads from the first page with the new tag and price
                // filters.
                drawer.closeDrawer(GravityCompat.END);
                ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
                break;
            // Sends the keyword that the text watcher last stored.
            case R.id.search_btn:
                ((TeamListPresenter) presenter).loadTeamList(cityId, shopTypeId, sortId, taskTagIds, minPrice, maxPrice, latitude, longitude, extraFilter, searchKeyword, 0);
                break;
        }
    }

    /**
     * Runs after the first drawer open requests tags. Each tag inflates an item_tags text view
     * inside tagHot. setSelected returns is_check, so tags the server marks as checked start
     * selected.
     */
    @Override
    public void showTaskTags(TaskTagBean taskTagBean) {
        taskTagsLoaded = "1";
        taskTags = taskTagBean.list;

        tagAdapter = new TagAdapter<TaskTagBean.tagEntity>(taskTags) {
            @Override
            public View getView(FlowLayout parent, int position, TaskTagBean.tagEntity o) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags, tagHot, false);
                tv.setText(o.tasktagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, TaskTagBean.tagEntity tagEntity) {
                return tagEntity.is_check;
            }
        };
        tagHot.setAdapter(tagAdapter);
    }

    /**
     * Closes the innermost open layer first: the drawer, then the filter overlay, and only then
     * the screen.
     */
    @Override
    public void back(View view) {
        if (drawer.isDrawerOpen(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END);
        else {
            if (limitView.isShown()) {
                limitView.setVisibility(View.GONE);
            } else finish();
        }
    }

    /**
     * The hardware back key follows the same order as back(). Returning true consumes the event so
     * the default handling does not also finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(GravityCompat.END))
                drawer.closeDrawer(GravityCompat.END);
            else {
                if (limitView.isShown()) {
                    limitView.setVisibility(View.GONE);
                } else finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds one team row: cover image, price, labels, date line, badges, and a horizontal strip of
     * member avatars padded with vacancy slots.
     */
    public class TeamAdapter extends BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder> {


        public TeamAdapter(int layoutResId, @Nullable List<TeamListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, TeamListBean.ListBean list) {
            // taskimg can hold several comma-separated names, and only the first is used, after
            // the media host prefix. "a.jpg,b.jpg" loads a.jpg. A lone "," splits into an empty
            // array, so no image is loaded.
            if (list.getTaskimg().contains(",")) {
                String iss[] = list.getTaskimg().split(",");
                if (iss.length > 0)
                    Glide.with(activity).load("http://media.example/" + iss[0]).into((ImageView) baseViewHolder.getView(R.id.item_img));
            } else {
                Glide.with(activity).load("http://media.example/" + list.getTaskimg()).into((ImageView) baseViewHolder.getView(R.id.item_img));
            }
            // An empty price hides the field. A type of "1" shows a fixed zero price, and any
            // other type shows the server price.
            if (ObjectUtils.isEmpty(list.getPrice())) baseViewHolder.setGone(R.id.tv_price, true);
            else {
                baseViewHolder.setGone(R.id.tv_price, false);
                if (list.getType().equals("1"))
                    baseViewHolder.setText(R.id.tv_price, "单价 ¥ 0.00");
                else
                    baseViewHolder.setText(R.id.tv_price, "单价 ¥ " + list.getPrice());
            }
            baseViewHolder.setText(R.id.tv_title, list.getTaskname());
            baseViewHolder.setText(R.id.tv_t1, list.getReward());
            baseViewHolder.setText(R.id.tv_type, list.getShopcatename());
            // The first count is the members who have joined (sublist size) and the second is the
            // team capacity (mannum).
            baseViewHolder.setText(R.id.tv_person_count1, list.getSublist().size() + "");
            baseViewHolder.setText(R.id.tv_person_count2, list.getMannum() + "");
            // A type of "1" picks one payment label; any other type picks the other.
            if (list.getType().equals("1"))
                baseViewHolder.setText(R.id.tv_zhi, "团长请客");
            else
                baseViewHolder.setText(R.id.tv_zhi, "AA制");
            // day is parsed as yyyyMMdd and shown as MM-dd, followed by its weekday and the time
            // string, separated by full-width spaces.
            baseViewHolder.setText(R.id.tv_time, TimeUtils.reformatDate(list.getDay(), "yyyyMMdd", "MM-dd") + "　" + TimeUtils.getWeekday(list.getDay(), "yyyyMMdd") + "　" + list.getTimestr());

            // A non-numeric stime makes Integer.valueOf throw. The badge row shows if either badge
            // applies, and each badge is then toggled on its own. For type "2" with stime 630, the
            // row and tv_night show and tv_fly hides. For type "2" with stime 1800, the row hides.
            int st = Integer.valueOf(list.getStime());
            if (list.getType().equals("1") || (st >= 0 && st <= 700)) {
                baseViewHolder.getView(R.id.ll_type).setVisibility(View.VISIBLE);
                if (list.getType().equals("1"))
                    baseViewHolder.getView(R.id.tv_fly).setVisibility(View.VISIBLE);
                else
                    baseViewHolder.getView(R.id.tv_fly).setVisibility(View.GONE);
                if (st >= 0 && st <= 700)
                    baseViewHolder.getView(R.id.tv_night).setVisibility(View.VISIBLE);
                else
                    baseViewHolder.getView(R.id.tv_night).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.ll_type).setVisibility(View.GONE);
            }
            // Works on a copy so the placeholders never enter the bean's own sublist. With mannum
            // 4 and one member, three placeholders with userid "-1" are added, giving four slots.
            List<TeamListBean.ListBean.SublistBean> temp = new ArrayList<>(list.getSublist());
            // fill the remaining team slots with vacancy placeholders
            if ((list.getMannum() - temp.size()) > 0) {
                int x = list.getMannum() - temp.size();
                for (int i = 0; i < x; i++) {
                    temp.add(new TeamListBean.ListBean.SublistBean("", "", "-1"));
                }
            }

            // Each bind builds a new horizontal layout manager and adapter for this row's avatar
            // strip.
            RecyclerView mImgRv = baseViewHolder.getView(R.id.team_rv);
            mImgRv.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mImgRv.setLayoutManager(layoutManager);
            // The team's userid is passed in so that the owner's avatar gets the owner label.
            TeamImgAdapter iAdapter = new TeamImgAdapter(R.layout.item_team_img, temp, list.getUserid());
            ListUtils.log(temp);
            mImgRv.setAdapter(iAdapter);
            // Taps on "-1" placeholders are ignored; a member's avatar opens that user's detail
            // screen with their user id.
            iAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                    if (!temp.get(position).getUserid().equals("-1"))
                        startActivity(new Intent(activity, NearbyDetailActivity.class).putExtra("user_id", temp.get(position).getUserid()));
                }
            });
        }
    }

    /**
     * Draws one avatar slot. A userid of "-1" shows the vacancy icon with no label or sex icon. A
     * member shows their avatar, the owner label when their id matches userid, and one sex icon
     * for "1" and the other for any other value.
     */
    public class TeamImgAdapter extends BaseQuickAdapter<TeamListBean.ListBean.SublistBean, BaseViewHolder> {
        private String userid = "";

        public TeamImgAdapter(int layoutResId, @Nullable List<TeamListBean.ListBean.SublistBean> data, String _userid) {
            super(layoutResId, data);
            userid = _userid;
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, TeamListBean.ListBean.SublistBean sublist) {
            if (sublist.getUserid().equals("-1")) {
                Glide.with(activity).load(R.mipmap.icon_vacancy).into((ImageView) baseViewHolder.getView(R.id.item_img));
                baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.GONE);
            } else {

                Glide.with(activity).load("http://media.example/" + sublist.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.item_img));
                if (sublist.getUserid().equals(userid)) baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.VISIBLE);
                else baseViewHolder.getView(R.id.teamer_txt).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.sex_img).setVisibility(View.VISIBLE);
                if (sublist.getSex().equals("1"))
                    ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_boy2);
                else ((ImageView) baseViewHolder.getView(R.id.sex_img)).setImageResource(R.mipmap.icon_girl2);
            }
        }
    }


    /**
     * Lists category names in the tag panel, using the highlight color for the entry whose
     * is_check is set and white for the rest.
     */
    public class ShopTypeAdapter extends BaseQuickAdapter<ShopTypeBean.enjoyEntity, BaseViewHolder> {

        public ShopTypeAdapter(int layoutResId, @Nullable List<ShopTypeBean.enjoyEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ShopTypeBean.enjoyEntity limitBean) {
            baseViewHolder.setText(R.id.limit_txt, limitBean.shopcatename);
            if (limitBean.is_check)
                baseViewHolder.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.btn_start_color));
            else baseViewHolder.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.white));
        }
    }


    /**
     * Grid cell showing the category name and its image, loaded from the media host prefix plus
     * shopcateimg.
     */
    public class ShopTypeTopAdapter extends BaseQuickAdapter<ShopTypeBean.enjoyEntity, BaseViewHolder> {

        public ShopTypeTopAdapter(int layoutResId, @Nullable List<ShopTypeBean.enjoyEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ShopTypeBean.enjoyEntity limitBean) {
            baseViewHolder.setText(R.id.tag_txt, limitBean.shopcatename);
            Glide.with(activity).load("http://media.example/" + limitBean.shopcateimg).into((ImageView) baseViewHolder.getView(R.id.iv_tag));
        }
    }


}
