/*
 * Shows a list of shops that the user can filter by a category tab, a sort option and a search
 * keyword, with pull-to-refresh and load-more paging. initListeners sets the coordinates, builds
 * the three sort options, wires both adapters and then asks the presenter for categories.
 * showShopTypes builds the tabs, which picks the first category and requests page 0. Every later
 * filter change requests page 0 again, and load-more requests pageType 1. The presenter answers
 * through showShopList or showStatus. Tapping a shop either opens its details or posts the chosen
 * shop and closes, depending on the entry type.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.gyf.immersionbar.ImmersionBar;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopListActivity_bak extends BaseActivity<ShopListView, ShopListPresenter> implements ShopListView {
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_edittext)
    EditText titleEdittext;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.singleTab_reyclerIndicatorView)
    RecyclerIndicatorView singleTabReyclerIndicatorView;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.shop_rv)
    RecyclerView shopRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<ShopTypeBean.enjoyEntity> shopTypes; // Shop categories
    private List<LimitBean> limitList; // Limit list
    private List<ShopInfoListBean.ListBean> shopList; // Shop list

    /**
     * Stays empty until showShopTypes fills it with the first category's id; each list request
     * sends it.
     */
    private String shopCateId = ""; // Current shop category id
    /**
     * Starts at "0" to match the sort option that initListeners marks as chosen.
     */
    private String limitId = "0"; // Current limit option id
    private String latitude = ""; // Latitude
    private String longitude = ""; // Longitude
    private String searchKeyword = ""; // Search keyword
    private String comeType = ""; // Entry type (1 = nearby shops)

    /**
     * Built on the same list object as shopList, so a click position indexes the list the adapter
     * shows.
     */
    private ShopAdapter shopAdapter;
    private LimitAdapter limitAdapter;

    @Override
    public ShopListPresenter createPresenter() {
        return createShopListPresenter();
    }
    
    /**
     * Observes the view model's logout result with this activity as lifecycle owner before handing
     * the model to the presenter.
     */
    public ShopListPresenter createShopListPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogout);
        return new ShopListPresenter(viewModel);
    }
    
    /**
     * On success it turns off auto-login, broadcasts LOGOUT on the event bus, closes this screen
     * and opens login. Only onSuccess is overridden here.
     */
    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by its status. A null resource is ignored. onStart runs
     * before onSuccess or onError, and never for LOADING.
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
            // Show the error unless the callback handles it silently
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            // LOADING skips onStart and passes any data present to onNext.
            callback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list_bak;
    }

    @Override
    protected void reload() {

    }

    /**
     * The flag passed in is ignored and false is always given to the base class. topView is then
     * used as the title bar so it sits below the status bar, with light status-bar icons.
     */
    @Override
    public void initImmersionBar(boolean isImmersion) {
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // comeType "1" chooses the nearby title here and makes a shop tap open its details; any
        // other value makes a tap pick the shop and close.
        comeType = getIntent().getStringExtra("come_type");
        if (comeType.equals("1")) {
            titleTxt.setText("附近商家");
        } else {
            titleTxt.setText("选择商家");
        }
        // Puts the search icon on the left side of the right button's text.
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.btn_search);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // The button toggles the search box. The first tap shows it. The second tap hides
                // it and searches with the trimmed text from page 0, so " tea " becomes "tea", and
                // an empty box clears the keyword filter.
                if (titleEdittext.getVisibility() == View.GONE) {
                    titleEdittext.setVisibility(View.VISIBLE);
                } else {
                    titleEdittext.setVisibility(View.GONE);
                    searchKeyword = titleEdittext.getText().toString().trim();
                    presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 0);
                }
                break;
        }
    }

    @Override
    protected void initListeners() {
        // An empty stored latitude or longitude falls back to fixed coordinates, so requests
        // always carry some position.
        if (MyApplication.getLat().equals("")) {
            latitude = "25.608386";
        } else {
            latitude = MyApplication.getLat();
        }

        if (MyApplication.getLng().equals("")) {
            longitude = "110.663417";
        } else {
            longitude = MyApplication.getLng();
        }

        shopTypes = new ArrayList<>();
        shopList = new ArrayList<>();
        limitList = new ArrayList<>();
        // Sort ids "0", "1" and "2". Only the first starts chosen, in step with the initial
        // limitId.
        limitList.add(new LimitBean("0", "最近", true));
        limitList.add(new LimitBean("1", "评分", false));
        limitList.add(new LimitBean("2", "人气 ", false));

        // A three-column grid puts all three sort options on one row.
        limitRv.setLayoutManager(new GridLayoutManager(activity, 3));
        limitAdapter = new LimitAdapter(R.layout.item_limit, limitList);
        limitRv.setAdapter(limitAdapter);

        limitAdapter.setOnItemClickListener((adapter, view, position) -> onLimitItemClick(adapter, view, position));

        // Pull-to-refresh reloads page 0 with the current filters. Load-more sends pageType 1,
        // which showShopList treats as an append.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));

        shopAdapter = new ShopAdapter(R.layout.item_shop_list, shopList);
        shopRv.setLayoutManager(new LinearLayoutManager(activity));
        shopRv.setAdapter(shopAdapter);

        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // shopList here is whatever list the last page-0 result left in the field, the
                // same object the adapter holds.
                if (comeType.equals("1")) {
                    startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", shopList.get(position).getCompanyid()));
                } else {
                    EventBus.getDefault().post(new MessageEventBase<>(GrayColors.SHOP_CHOSEN, shopList.get(position)));
                    finish();
                }

            }
        });

        singleTabReyclerIndicatorView.setOnIndicatorItemClickListener((v, position) -> onTypeTabClick(v, position));

        // No shop list is requested until categories arrive, because setupTabs makes the first
        // list request.
        presenter.loadShopTypes();

    }

    /**
     * Clears every flag, marks only the tapped option and redraws. It then stores that option's id
     * and reloads from page 0. For example, tapping position 1 sets limitId to "1".
     */
    private void onLimitItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean bean : limitList) {
            bean.is_choose = false;
        }
        limitList.get(position).is_choose = true;
        limitAdapter.setNewInstance(limitList);
        limitAdapter.notifyDataSetChanged();
        limitId = limitList.get(position).id;
        presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 0);
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 0);
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 1);
    }

    /**
     * Maps the tab position to a category through shopTypes, the list that showShopTypes stored,
     * then reloads page 0.
     */
    private boolean onTypeTabClick(View v, int position) {
        shopCateId = shopTypes.get(position).shopcateid;
        presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 0);
        return false;
    }

    @Override
    public void showShopList(ShopInfoListBean response, int pageType) {
        // Append path. A non-empty page is added after the current rows, so 10 shown plus 10
        // returned gives 20. A null or empty page ends loading and marks that no more data exists.
        if (pageType > 0) {
            if (!ObjectUtils.isEmpty(response.getList())) {
                if (response.getList().size() > 0) {
                    shopList.addAll(response.getList());
                    shopAdapter.setNewInstance(shopList);
                    shopAdapter.notifyDataSetChanged();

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
            // Replace path. The field is pointed at the returned list and handed to the adapter,
            // so clicks and the display share one list. resetNoMoreData turns load-more back on
            // after an earlier end.
            if (!ObjectUtils.isEmpty(response.getList())) {
                shopList.clear();
                shopList = response.getList();
                shopAdapter.setNewInstance(shopList);
                shopAdapter.notifyDataSetChanged();

                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty first page clears the screen but still resets the no-more-data state.
                shopList.clear();
                shopAdapter.setNewInstance(shopList);
                shopAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }

        }


    }

    /**
     * Shows the message, then stops the load-more or refresh indicator matching pageType after
     * 1000 ms.
     */
    @Override
    public void showStatus(String message, int pageType) {
        showToast(message);
        if (pageType > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    public class ShopAdapter extends BaseQuickAdapter<ShopInfoListBean.ListBean, BaseViewHolder> {

        public ShopAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ShopInfoListBean.ListBean bean) {
            bindShopItem(holder, bean);
        }

        /**
         * Fills one row: distance, name and score as text. The per-person price is hidden when
         * empty. The rating bar uses the score parsed as a float. The logo is loaded with Glide
         * from a fixed image host prefix plus the logo path.
         */
        protected void bindShopItem(BaseViewHolder holder, ShopInfoListBean.ListBean bean) {
            holder.setText(R.id.tv_distance, bean.getDistance());
            holder.setText(R.id.tv_shop_name, bean.getCompanyname());
            holder.setText(R.id.tv_pf, bean.getScore());
            if (ObjectUtils.isEmpty(bean.getPerprice())) {
                holder.setGone(R.id.tv_renjun, true);
            } else {
                holder.setGone(R.id.tv_renjun, false);
                holder.setText(R.id.tv_renjun, "人均 ¥" + bean.getPerprice());
            }
            NiceRatingBar nice_ratingbar = holder.getView(R.id.nice_ratingbar);
            nice_ratingbar.setRating(Float.parseFloat(bean.getScore()));

            Glide.with(activity).load("http://image.cdn.example/" + bean.getCompanylogo()).into((ImageView) holder.getView(R.id.iv_shop));

            TagFlowLayout mineTagFl = holder.getView(R.id.mine_tag_fl);

            // Tags arrive as one comma-separated string, so "wifi,parking" becomes two chips
            // inflated from shop_tag_item. A row without tags hides the flow layout.
            if (!ObjectUtils.isEmpty(bean.getTaglist())) {
                mineTagFl.setVisibility(View.VISIBLE);
                List<String> list = Arrays.asList(bean.getTaglist().split(","));
                mineTagFl.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String item) {
                        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.shop_tag_item, mineTagFl, false);
                        tv.setText(item);
                        return tv;
                    }


                    // Returning true for every position asks the flow layout to show each tag in
                    // its selected state.
                    @Override
                    public boolean setSelected(int position, String item) {
                        return true;
                    }
                });
            } else {
                mineTagFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies category tabs to the indicator and reuses a recycled view when one is passed. Each
     * tab is a TextView fixed at 65 dp wide that shows the category name.
     */
    private class ShopTypeTabAdapter extends Indicator.IndicatorAdapter {

        private final List<ShopTypeBean.enjoyEntity> shopTypes;

        public ShopTypeTabAdapter(List<ShopTypeBean.enjoyEntity> titles) {
            this.shopTypes = titles;
        }

        @Override
        public int getCount() {
            return shopTypes.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setWidth(DensityUtil.dp2px(activity, 65));
            textView.setText(shopTypes.get(position).shopcatename);
            return convertView;
        }
    }

    /**
     * Sets the tab colours and sizes: white at 15 for the selected tab, tab_color at 14 for the
     * others. It then selects tab 0 and loads page 0 of that category, so titles must hold at
     * least one entry.
     */
    private void setupTabs(final Indicator indicatorView, List<ShopTypeBean.enjoyEntity> titles) {
        indicatorView.setAdapter(new ShopTypeTabAdapter(titles));
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.tab_color)).setSize(15.0F, 14.0F));
        indicatorView.setCurrentItem(0, true);//Tab position
        shopCateId = titles.get(0).shopcateid;
        presenter.loadShopList(limitId, shopCateId, latitude, longitude, searchKeyword, 0);

    }

    /**
     * Stores the categories so onTypeTabClick can map tab positions to ids. It then builds the
     * tabs, which also starts the first list request.
     */
    @Override
    public void showShopTypes(ShopTypeBean response) {
        shopTypes = response.list;
        shopCateId = shopTypes.get(0).shopcateid;
        setupTabs(singleTabReyclerIndicatorView, shopTypes);
    }
}
