/*
 * Shows a filterable, pull-to-refresh list of tasks and reloads it each time a filter, the search
 * keyword or the price range changes. The filter state is kept in string fields, and every reload
 * passes all of them to TaskListPresenter.loadTaskList. The presenter then calls back into
 * showTaskList, showStatus, showShopTypes or showTaskTags. Three inline panels inside limitView
 * and a right-hand drawer act as filter pickers, and selectedFilterView records which one is open
 * so a second tap closes it. Shop types and task tags are fetched only when their picker is first
 * opened. The presenter is built around a SetYsViewModel, whose logout result sends the user to
 * LoginActivity.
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
import com.kaelli.niceratingbar.NiceRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.bean.TaskListBean;
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitLineAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.MessageType;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.EmptyUtils;
import com.cyrorel.exclusive.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TaskListView so the presenter can push list pages, tags, shop types and status
 * messages back into this screen.
 */
public class TaskListActivity extends BaseActivity implements TaskListView {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.btn_nearby)
    LinearLayout btnNearby;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.btn_sort)
    LinearLayout btnSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.btn_paixu)
    LinearLayout btnPaixu;
    @BindView(R.id.tv_paixu)
    TextView tvPaixu;
    @BindView(R.id.btn_limit)
    LinearLayout btnLimit;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.city_view)
    LinearLayout cityView;
    @BindView(R.id.tag_view)
    LinearLayout tagView;
    @BindView(R.id.sort_view)
    LinearLayout sortView;
    @BindView(R.id.limit_view)
    LinearLayout limitView;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.city_rv)
    RecyclerView cityRv;
    @BindView(R.id.tag_rv)
    RecyclerView tagRv;
    @BindView(R.id.ed_min_price)
    EditText edMinPrice;
    @BindView(R.id.ed_max_price)
    EditText edMaxPrice;
    @BindView(R.id.sort_rv)
    RecyclerView sortRv;
    @BindView(R.id.tag_hot)
    TagFlowLayout tagHot;


    /**
     * nearbyAdapter and sortAdapter show fixed option lists. Each adapter holds the same list
     * object as nearbyItems or sortItems, so click positions index straight into those lists.
     */
    private LimitLineAdapter nearbyAdapter, sortAdapter;         //筛选列表
    private List<LimitBean> nearbyItems, sortItems;        //筛选列表
    /**
     * Must stay the same list object the shopTypeAdapter shows, because onShopTypeItemClick
     * indexes it by adapter position. showShopTypes swaps both at once to keep that true.
     */
    private List<ShopTypeBean.enjoyEntity> shopTypes;
    private TaskAdapter taskAdapter;    //任务适配器
    /**
     * Backs taskAdapter. onTaskItemClick reads the clicked task from here by position, so
     * showTaskList keeps the adapter pointed at whichever list this field holds.
     */
    private List<TaskListBean.ListBean> taskList;
    private ShopTypeAdapter shopTypeAdapter;    //店铺类型适配器
    private List<TaskTagBean.tagEntity> tagList;
    /**
     * Current filter values sent with every loadTaskList call. nearbyId and sortId start at "0",
     * matching the options that initListeners marks as chosen. Nothing in this class reassigns
     * latitude, longitude or city, so every request sends these initial values.
     */
    private String nearbyId = "0", shopTypeId = "0", sortId = "0", keyword = "", tagIds = "",
            minPrice = "", maxPrice = "", latitude = "25.276699", longitude = "110.293628", city = "";
    /**
     * Empty until the first shop-type response arrives. showFilter asks for shop types only while
     * it is empty, so a failed request is retried the next time the panel opens.
     */
    private String shopTypesLoaded = "";
    /**
     * Empty until showTaskTags runs. It guards loadTaskTags the same way, so tags are fetched once
     * per activity after a success.
     */
    private String tagsLoaded = "";








    @Override
    public BasePresenter createPresenter() {
        // The base class keeps this as presenter. Every call site casts it back to
        // TaskListPresenter.
        return buildPresenter();
    }


    /**
     * Creates the model, registers its logout observer and wraps both in the presenter.
     * ViewModelProvider(this) scopes the view model to this activity, and observing with this as
     * the owner stops the observer when the activity is destroyed.
     */
    public TaskListPresenter buildPresenter() {
        // 1.Model层
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // Every logout resource goes through dispatchResource, so only a SUCCESS result reaches
        // onSuccess below. An ERROR result shows a toast and then calls the callback's onError.
        viewModel.getLogoutResult().observe(this, resource -> dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Clears auto-login before leaving, so the login screen opened next does not sign
                // the user straight back in. The CHANGE_TAB event tells EventBus subscribers about
                // the change, and then this screen closes and LoginActivity starts.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(MessageType.CHANGE_TAB, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        }));
        // 2.Presenter层
        TaskListPresenter mPresenter = new TaskListPresenter(viewModel);
        return mPresenter;
    }

    /**
     * A null resource is ignored. onStart runs before onSuccess or onError, but never for
     * LOADING. The error toast appears before onError unless hideErrorToast is set.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast shows only when callback.enabled is false. A callback with enabled set
            // handles its error without the shared toast.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // A LOADING resource skips onStart and hands any partial data to onNext.
            callback.onNext(resource.data);
        }
    }






    @Override
    public void initImmersionBar(boolean isGray) {
        // Ignores the isGray argument and always passes false. It then sets the bar:
        // titleBar(topView) pads the top view below the status bar, and the status bar text is
        // light.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("任务大厅");
    }

    @Override
    protected void initListeners() {
        // Only records the keyword and shows or hides the search button. Typing never reloads, and
        // the list is refreshed only when search_btn is tapped.
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    keyword = s.toString();
                    searchBtn.setVisibility(View.VISIBLE);
                } else {
                    keyword = "";
                    searchBtn.setVisibility(View.GONE);
                }
            }
        });



        taskList = new ArrayList<>();
        nearbyItems = new ArrayList<>();
        sortItems = new ArrayList<>();
        shopTypes = new ArrayList<>();

        // Option ids are the values sent as nearbyId. The third label uses the app's city name, or
        // a fixed fallback when that is empty. Each label carries a trailing space.
        nearbyItems.add(new LimitBean("0", "不限 ", true));
        nearbyItems.add(new LimitBean("1", "附近 ", false));
        nearbyItems.add(new LimitBean("2", EmptyUtils.isEmpty(MyApplication.getCityName()) ? "长沙" : MyApplication.getCityName(), false));
        cityRv.setLayoutManager(new LinearLayoutManager(activity));
        nearbyAdapter = new LimitLineAdapter(R.layout.item_limit_line, nearbyItems);
        cityRv.setAdapter(nearbyAdapter);
        // Handlers are routed to private methods that share one pattern: mark the chosen row, copy
        // its id into a filter field, relabel the header, close the panel and reload page 0.
        nearbyAdapter.setOnItemClickListener((adapter, view, position) -> onNearbyItemClick(adapter, view, position));


        // The ids "0" to "5" become sortId. Only "0" starts out chosen, matching the field's
        // initial value.
        sortItems.add(new LimitBean("0", "智能排序 ", true));
        sortItems.add(new LimitBean("1", "距离 ", false));
        sortItems.add(new LimitBean("2", "单价升序 ", false));
        sortItems.add(new LimitBean("3", "单价降序 ", false));
        sortItems.add(new LimitBean("4", "评价 ", false));
        sortItems.add(new LimitBean("5", "人气 ", false));
        sortRv.setLayoutManager(new LinearLayoutManager(activity));
        sortAdapter = new LimitLineAdapter(R.layout.item_limit_line, sortItems);
        sortRv.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener((adapter, view, position) -> onSortItemClick(adapter, view, position));



        // Starts empty. showShopTypes fills it the first time the shop-type picker is opened.
        shopTypeAdapter = new ShopTypeAdapter(R.layout.item_limit_line, shopTypes);
        tagRv.setLayoutManager(new LinearLayoutManager(activity));
        tagRv.setAdapter(shopTypeAdapter);
        shopTypeAdapter.setOnItemClickListener((adapter, view, position) -> onShopTypeItemClick(adapter, view, position));

        listRv.setLayoutManager(new LinearLayoutManager(activity));
        taskAdapter = new TaskAdapter(R.layout.item_task_list, taskList);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> onTaskItemClick(adapter, view, position));
        listRv.setAdapter(taskAdapter);
        // Shown by the adapter whenever taskList is empty, including after an empty page-0 result.
        taskAdapter.setEmptyView(R.layout.no_datas_view);
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);

        // Pull-to-refresh reloads page 0 with the current filters. Load-more sends the same
        // filters with a trailing 1 instead of 0, the value that separates load-more from refresh
        // here and in showStatus and showTaskList.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshTasks(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreTasks(refreshLayout));
    }

    /**
     * Single choice: every option is unmarked before the tapped one is marked. This keeps exactly
     * one row highlighted, as LimitLineAdapter renders it.
     */
    private void onNearbyItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean item : nearbyItems) {
            item.is_choose = false;
        }
        nearbyItems.get(position).is_choose = true;
        nearbyAdapter.setNewInstance(nearbyItems);
        nearbyAdapter.notifyDataSetChanged();
        nearbyId = nearbyItems.get(position).id;
        tvNearby.setText(nearbyItems.get(position).name);
        cityView.setVisibility(View.GONE);
        // The panel is closed only if it is the one tracked as open. Resetting selectedFilterView
        // means the next header tap opens it again instead of acting as a close.
        if (selectedFilterView == tvNearby) {
            hideFilter(tvNearby);
            selectedFilterView = null;
        }
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }
    private void onSortItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean item : sortItems) {
            item.is_choose = false;
        }
        sortItems.get(position).is_choose = true;
        sortAdapter.setNewInstance(sortItems);
        sortAdapter.notifyDataSetChanged();
        sortId = sortItems.get(position).id;
        tvPaixu.setText(sortItems.get(position).name);
        sortView.setVisibility(View.GONE);
        if (selectedFilterView == tvPaixu) {
            hideFilter(tvPaixu);
            selectedFilterView = null;
        }
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }
    private void onShopTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (ShopTypeBean.enjoyEntity item : shopTypes) {
            item.is_check = false;
        }
        shopTypes.get(position).is_check = true;
        shopTypeAdapter.setNewInstance(shopTypes);
        shopTypeAdapter.notifyDataSetChanged();
        // The sent id is shopcateid and the header shows shopcatename, both taken from the list
        // that showShopTypes installed.
        shopTypeId = shopTypes.get(position).shopcateid;
        tvSort.setText(shopTypes.get(position).shopcatename);
        sortView.setVisibility(View.GONE);
        if (selectedFilterView == tvSort) {
            hideFilter(tvSort);
            selectedFilterView = null;
        }
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }
    private void onTaskItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the chosen task's id to TaskDetailActivity under the "task_id" extra. The position
        // is valid because taskAdapter and taskList share one list.
        startActivity(new Intent(activity, TaskDetailActivity.class).putExtra("task_id", taskList.get(position).getTaskid()));
    }

    /**
     * The RefreshLayout argument is unused. The spinner stops later, when showTaskList or
     * showStatus calls finishRefresh.
     */
    private void onRefreshTasks(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }
    private void onLoadMoreTasks(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 1);
    }



    /**
     * status > 0 takes finishLoadMore, which showTaskList uses for load-more results. Otherwise it
     * takes finishRefresh, as for a page-0 result. Both wait 1000 ms.
     */
    @Override
    public void showStatus(String message, int status) {
        showToast(message);
        if (status > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override      //提示消息
    public void showMessage(String message) {
        showToast(message);
    }

    @Override       //任务标签
    public void showTaskTags(TaskTagBean taskTagBean) {
        // Marks tags as loaded so showFilter will not request them again, then rebuilds the flow
        // adapter from the new list.
        tagsLoaded = "1";
        tagList = taskTagBean.list;
        tagFlowAdapter = new TagAdapter<TaskTagBean.tagEntity>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TaskTagBean.tagEntity intro) {
                // Inflated with tagHot as parent but not attached, so the view gets tagHot's
                // layout params while TagFlowLayout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags, tagHot, false);
                tv.setText(intro.tasktagname);
                return tv;
            }
            @Override
            public boolean setSelected(int position, TaskTagBean.tagEntity intro) {
                // A tag whose is_check is already true in the response starts out selected.
                return intro.is_check;
            }
        };
        tagHot.setAdapter(tagFlowAdapter);
    }

    @Override       //店铺类型
    public void showShopTypes(ShopTypeBean shopTypeBean) {
        shopTypesLoaded = "1";
        // Replaces the field and the adapter data with the response's list, so click positions
        // index into the list that is on screen.
        shopTypes = shopTypeBean.list;
        shopTypeAdapter.setNewInstance(shopTypes);
        shopTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskList(TaskListBean bean, int isLoadMore) {
        // isLoadMore > 0 appends the page to taskList. A null or empty page leaves the list as it
        // is and also calls finishLoadMoreWithNoMoreData(). A page-0 result replaces the list, and
        // afterwards taskList refers to the response's own list, so later appends go into that
        // list. An empty page-0 result clears the list so the empty view shows.
        if (isLoadMore > 0) {
            // Appends to the current taskList and reshows it, then ends the load-more spinner
            // after 500 ms. Page numbering is not tracked here.
            if (!EmptyUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    taskList.addAll(bean.getList());
                    taskAdapter.setNewInstance(taskList);
                    taskAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    // Puts the footer into its no-more-data state, which stops further load-more
                    // triggers until a page-0 result calls resetNoMoreData.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (!EmptyUtils.isEmpty(bean.getList())) {
                // Empties the old list the adapter still holds before switching the field to the
                // response's list.
                taskList.clear();
                taskList = bean.getList();
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                // A fresh page 0 turns load-more back on after an earlier no-more-data state.
                refreshLayout.resetNoMoreData();
            } else {
                taskList.clear();
                taskAdapter.setNewInstance(taskList);
                taskAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }





//    筛选展开和关闭
    public void showFilter(TextView tv) {
        // Shows the chosen panel and hides its siblings. Whether the container limitView is
        // visible decides whether any inline panel appears at all.
        if (tv == tvNearby) {
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);

        } else if (tv == tvSort) {
            limitView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            // First opening of the shop-type panel triggers the fetch. The list fills in when
            // showShopTypes arrives.
            if (shopTypesLoaded.length() == 0) {
                ((TaskListPresenter) presenter).loadShopTypes();
            }

        } else if (tv == tvPaixu) {
            limitView.setVisibility(View.VISIBLE);
            sortView.setVisibility(View.VISIBLE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);

        } else if (tv == tvLimit) {          //始终全部关闭，弹出右边抽屉
            limitView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            cityView.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
            drawer.openDrawer(Gravity.END);
            if (tagsLoaded.length() == 0) {
                ((TaskListPresenter) presenter).loadTaskTags();
            }
        }
    }
    /**
     * Ignores its argument and closes every panel and the drawer, so it works as a reset from any
     * state.
     */
    public void hideFilter(TextView tv) {
        limitView.setVisibility(View.GONE);
        cityView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        drawer.closeDrawer(Gravity.END);
    }
    /**
     * Holds the header label (tvNearby, tvSort, tvPaixu or tvLimit) whose picker is open, or null.
     * Comparisons are by reference against those four fields.
     */
    private TextView selectedFilterView = null;
    @OnClick({R.id.btn_limit, R.id.btn_nearby, R.id.btn_paixu, R.id.btn_sort, R.id.limit_view, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_limit:
                if (selectedFilterView == tvLimit) {
                    hideFilter(tvLimit);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilter(tvLimit);
                        showFilter(tvLimit);
                    } else {
                        showFilter(tvLimit);
                    }
                    selectedFilterView = tvLimit;
                }
                break;
            case R.id.btn_nearby:
                if (selectedFilterView == tvNearby) {
                    hideFilter(tvNearby);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilter(tvNearby);
                        showFilter(tvNearby);
                    } else {
                        showFilter(tvNearby);
                    }
                    selectedFilterView = tvNearby;
                }
                break;
            case R.id.btn_paixu:
                if (selectedFilterView == tvPaixu) {
                    hideFilter(tvPaixu);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilter(tvPaixu);
                        showFilter(tvPaixu);
                    } else {
                        showFilter(tvPaixu);
                    }
                    selectedFilterView = tvPaixu;
                }
                break;
            case R.id.btn_sort:
                if (selectedFilterView == tvSort) {
                    hideFilter(tvSort);
                    selectedFilterView = null;
                } else {
                    if (selectedFilterView != null) {
                        hideFilter(tvSort);
                        showFilter(tvSort);
                    } else {
                        showFilter(tvSort);
                    }
                    selectedFilterView = tvSort;
                }
                break;
            case R.id.limit_view:
                // A tap on the dimmed container hides it without clearing selectedFilterView. The
                // next tap on that same header therefore goes down the close branch and only
                // resets the tracking.
                limitView.setVisibility(View.GONE);
                break;
            case R.id.search_btn:
                ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
                break;
        }
    }

    /**
     * Set by showTaskTags, and left unset until tags have loaded.
     */
    TagAdapter tagFlowAdapter;
    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {
        // Builds a comma-joined id string from the selected tag positions. For example, selected
        // positions {0, 2}, with tasktagid values 7 and 9 at those positions, give "7,9," and then
        // "7,9" once the trailing comma is cut off.
        String shopCateIds = "";
        LogUtils.log(tagHot.getSelectedList());
        // The inner loop finds the tag whose index equals the selected position. Ids appear in the
        // order that getSelectedList iterates.
        for (Integer integer : tagHot.getSelectedList()) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i == integer) {
                    shopCateIds += tagList.get(i).tasktagid + ",";
                }
            }
        }
        if (shopCateIds.length() > 0) {
            tagIds = shopCateIds.substring(0, shopCateIds.length() - 1);
        } else {
            tagIds = "";
        }
        // A blank price field clears that bound.
        minPrice = edMinPrice.getText().toString().trim();
        maxPrice = edMaxPrice.getText().toString().trim();
        // Closing the drawer does not reset selectedFilterView, so the next btn_limit tap takes
        // the close branch.
        drawer.closeDrawer(Gravity.END);
        ((TaskListPresenter) presenter).loadTaskList(nearbyId, shopTypeId, sortId, tagIds, minPrice, maxPrice, latitude, longitude, city, keyword, 0);
    }


    /**
     * Renders shop types as text rows. Both colour branches run because holders are reused, so a
     * row that was checked must be turned white again.
     */
    public class ShopTypeAdapter extends BaseQuickAdapter<ShopTypeBean.enjoyEntity, BaseViewHolder> {

        public ShopTypeAdapter(int layoutResId, List<ShopTypeBean.enjoyEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder item, ShopTypeBean.enjoyEntity shopcraft) {
            item.setText(R.id.limit_txt, shopcraft.shopcatename);
            if (shopcraft.is_check) {
                item.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.btn_start_color));
            } else {
                item.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(), R.color.white));
            }
        }
    }


    /**
     * Binds one task row. Every field is set on each bind, so no value from a reused holder is
     * left behind.
     */
    public class TaskAdapter extends BaseQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {

        public TaskAdapter(int layoutResId, List<TaskListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder item, TaskListBean.ListBean task) {
            item.setText(R.id.tv_title, task.getTaskname());
            item.setText(R.id.tv_task_detail, task.getIntro());
            item.setText(R.id.tv_type, task.getShopcatename());
            item.setText(R.id.tv_person_count2, task.getMannum());
            // Start and end times are reformatted from yyyyMMdd to MM-dd and joined by the
            // character separator.
            item.setText(R.id.tv_time, TimeUtils.reformatDate(task.getStime(), "yyyyMMdd", "MM-dd")
                    + "　至　" + TimeUtils.reformatDate(task.getEtime(), "yyyyMMdd", "MM-dd"));
            item.setText(R.id.tv_coupon, task.getReward());
            item.setText(R.id.tv_address, task.getAddress());
            item.setText(R.id.tv_distance, task.getDistance());
            item.setText(R.id.tv_shop_name, task.getCompanyname());
            // An empty per-person price hides the label. Otherwise it is made visible again, which
            // is needed because a reused holder may have hidden it.
            if (EmptyUtils.isEmpty(task.getPerprice())) {
                item.setGone(R.id.tv_renjun, true);
            } else {
                item.setGone(R.id.tv_renjun, false);
                item.setText(R.id.tv_renjun, "人均 ¥" + task.getPerprice());
            }
            NiceRatingBar nrp = item.getView(R.id.nice_ratingbar);
            // The score string is parsed as a float for the rating bar and also shown unchanged as
            // text, so it must hold a number.
            nrp.setRating(Float.parseFloat(task.getScore()));
            item.setText(R.id.tv_pf, task.getScore());
            // The logo is loaded by putting the task's companylogo name onto a fixed image host
            // path.
            Glide.with(activity).load("http://images.example/" + task.getCompanylogo()).into((ImageView) item.getView(R.id.iv_shop));
            // The listener is replaced on every bind, so it always captures the task shown in this
            // row. It opens ShopDetailActivity with that task's companyid.
            item.getView(R.id.iv_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", task.getCompanyid()));
                }
            });
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @BindView fields stay null until this bind runs against the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }
    @Override
    protected void reload() {
    }
    /**
     * Back closes the drawer first when drawer.isDrawerOpen(END) holds. Otherwise it closes the inline panel
     * if shown, and only then finishes.
     */
    @Override
    public void back(View view) {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            if (limitView.isShown()) {
                limitView.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key with the same steps as back(): close the drawer, else hide
        // the inline panel, else finish. Returning true consumes the key so the default back
        // handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                if (limitView.isShown()) {
                    limitView.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
