/*
 * Shows a pull-to-refresh, paged list of shops fetched through ShopListPresenter using the city,
 * store type, area, sort and order values held in fields, with results coming back through the
 * ShopListView callbacks showShopList and showStatus. initViews wires the RecyclerView to
 * ShopAdapter over the shared shops list, attaches the refresh and load-more handlers and starts
 * the first page-0 load, and setFilters reloads page 0 with new filter values. A tap on a shop
 * either opens its details or posts the chosen shop on EventBus and closes the host, depending on
 * mode. A logout result observed on SetYsViewModel sends the user to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopListFragment extends BaseFragment implements ShopListView {
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ShopAdapter shopAdapter;
    /**
     * Backing list for shopAdapter and the list that item clicks read by position; a non-empty
     * page-0 reply replaces it with the reply's own list object, which the adapter is given too,
     * so both keep pointing at the same instance.
     */
    private List<ShopInfoListBean.ListBean> shops;
    LinearLayoutManager layoutManager;

    /**
     * Filter values passed unchanged to every loadShopList call; with the no-arg constructor the
     * defaults apply, so for example mode "" sends a tapped shop back through EventBus instead of
     * opening its details.
     */
    private String cityName = "0";
    private String storeTypeBean = "";
    private String areaName = "";
    private String sortType = "";
    private String orderType = "";
    private String mode = "";

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public ShopListFragment() {
    }

    /**
     * Android recreates fragments through the no-arg constructor, so values set here are not
     * restored after such a recreation and the field defaults take over.
     */
    public ShopListFragment(String cityName, String storeTypeBean, String areaName, String sortType,
            String orderType, String mode) {
        this.cityName = cityName;
        this.storeTypeBean = storeTypeBean;
        this.areaName = areaName;
        this.sortType = sortType;
        this.orderType = orderType;
        this.mode = mode;
    }

    /**
     * Scopes SetYsViewModel to this fragment and observes its logout result with the fragment as
     * lifecycle owner, so handleLoginExpired runs only while the fragment is at least started; the
     * returned ShopListPresenter is the type the casts of presenter below expect.
     */
    public ShopListPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLoginExpired);
        return new ShopListPresenter(viewModel);
    }

    /**
     * On success, auto-login is switched off, an event carrying GrayColors.LOGOUT goes to the
     * default EventBus, the host activity is finished and then the login screen is started. Errors
     * take dispatchResource's default handling.
     */
    private void handleLoginExpired(Resource resource) {
        dispatchResource(resource,new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    // Routes a resource to the callback by its status; errors are toasted unless the callback is silent.
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            // onStart runs before onSuccess or onError, but LOADING never calls it. Any other
            // status calls nothing.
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
        return R.layout.fragment_shoplist;
    }

    @Override
    protected void initViews() {
        shops = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listRv.setLayoutManager(layoutManager);
        shopAdapter = new ShopAdapter(R.layout.item_shop_list, shops);
        listRv.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // mode "1" opens the shop detail; otherwise the chosen shop is sent back to the caller
                if (mode.equals("1")) {
                    startActivity(new Intent(context, ShopDetailActivity.class).putExtra("companyid", shops.get(position).getCompanyid()));
                } else {
                    // The whole ListBean goes to SHOP_CHOSEN subscribers before the host activity
                    // finishes.
                    EventBus.getDefault().post(new MessageEventBase<>(GrayColors.SHOP_CHOSEN, shops.get(position)));
                    getActivity().finish();
                }
            }
        });

        // Both handlers ignore the controller they receive; the animation is ended later by
        // showShopList or showStatus, which pick finishRefresh or finishLoadMore from the page
        // argument.
        refreshLayout.setOnRefreshListener(refreshController -> reloadData(refreshController));
        refreshLayout.setOnLoadMoreListener(refreshController -> loadMore(refreshController));

        ((ShopListPresenter) presenter).loadShopList(cityName, storeTypeBean, areaName, sortType, orderType, 0);
    }

    private void reloadData(com.scwang.smartrefresh.layout.api.RefreshLayout refreshController) {
        ((ShopListPresenter) presenter).loadShopList(cityName, storeTypeBean, areaName, sortType, orderType, 0);
    }

    /**
     * Page 1 makes showShopList append to shops and makes showStatus end the load-more animation.
     */
    private void loadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshController) {
        ((ShopListPresenter) presenter).loadShopList(cityName, storeTypeBean, areaName, sortType, orderType, 1);
    }

    /**
     * Stores the three filters so later refresh and load-more calls reuse them, then reloads from
     * page 0 with the new values.
     */
    public void setFilters(String areaName, String sortType, String orderType) {
        this.areaName = areaName;
        this.sortType = sortType;
        this.orderType = orderType;
        ((ShopListPresenter) presenter).loadShopList(cityName, storeTypeBean, areaName, sortType, orderType, 0);
    }

    /**
     * Only stores the value; nothing reloads until the next refresh, load-more or setFilters call.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public void showShopTypes(ShopTypeBean shopTypeBean) {
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showStatus(String status, int page) {
        // page > 0 selects the load-more animation to end, otherwise the refresh one; either ends
        // after a 1000 ms delay.
        showToast(status);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showShopList(ShopInfoListBean shopListBean, int page) {
        // A load-more reply appends to shops. A null or empty list takes the other branches, which
        // add the finishLoadMoreWithNoMoreData() call.
        if (page > 0) {
            if (!ObjectUtils.isEmpty(shopListBean.getList())) {
                if (shopListBean.getList().size() > 0) {
                    shops.addAll(shopListBean.getList());
                    shopAdapter.setNewInstance(shops);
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
            // Page 0 replaces the contents: a non-empty reply becomes shops itself, a null or
            // empty one leaves shops cleared, and resetNoMoreData re-enables load-more after an
            // earlier end-of-data.
            if (!ObjectUtils.isEmpty(shopListBean.getList())) {
                shops.clear();
                // clear() empties the previous list before the field is moved to the reply's list.
                shops = shopListBean.getList();
                shopAdapter.setNewInstance(shops);
                shopAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                shops.clear();
                shopAdapter.setNewInstance(shops);
                shopAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Binds each ListBean of the list given to the constructor into an item_shop_list row.
     */
    public class ShopAdapter extends BaseQuickAdapter<ShopInfoListBean.ListBean, BaseViewHolder> {

        public ShopAdapter(int layoutResId, List<ShopInfoListBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopInfoListBean.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ShopInfoListBean.ListBean data) {
            holder.setText(R.id.tv_distance, data.getDistance());
            holder.setText(R.id.tv_shop_name, data.getCompanyname());
            holder.setText(R.id.tv_pf, data.getScore());
            // A perprice of "35" shows 人均 ¥35; an empty one hides the label with setGone so the
            // row keeps no space for it.
            if (ObjectUtils.isEmpty(data.getPerprice())) {
                holder.setGone(R.id.tv_renjun, true);
            } else {
                holder.setGone(R.id.tv_renjun, false);
                holder.setText(R.id.tv_renjun, "人均 ¥" + data.getPerprice());
            }

            NiceRatingBar ratingBar = (NiceRatingBar) holder.getView(R.id.nice_ratingbar);
            // The score text is both shown in tv_pf and parsed for the star rating, so it has to
            // parse as a float, e.g. "4.5".
            ratingBar.setRating(Float.parseFloat(data.getScore()));
            String url = "http://img.shop.example/" + data.getCompanylogo();
            // The logo address is a fixed host prefix joined with companylogo.
            Glide.with(context).load(url).into((ImageView) holder.getView(R.id.iv_shop));

            TagFlowLayout mTagFlowLayout = (TagFlowLayout) holder.getView(R.id.mine_tag_fl);
            if (!ObjectUtils.isEmpty(data.getTaglist())) {
                mTagFlowLayout.setVisibility(View.VISIBLE);
                // split drops trailing empty pieces, so "a,b," gives two tags while "a,,b" gives
                // three, one of them empty.
                List<String> mTagList = Arrays.asList(data.getTaglist().split(","));
                mTagFlowLayout.setAdapter(new TagAdapter<String>(mTagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.shop_tag_item,
                                mTagFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String option) {
                        return true;
                    }
                });
            } else {
                mTagFlowLayout.setVisibility(View.GONE);
            }
        }
    }
}
