/*
 * Shows a shop's wallet balance and a paged, filterable list of wallet log entries. initData
 * builds four filter tabs, the log list and the refresh handlers, then asks ShopWalletPresenter
 * for the wallet. showShopWallet prints the balance and only then requests the first log page.
 * After that, tab taps, refresh and load-more request pages for the current selectedType, and the
 * replies replace or extend logList. A SetYsViewModel created with the presenter is observed for a
 * logout result, which clears auto-login and opens LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletShopBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.adapter.LimitAdapter;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WalletLogActivity extends BaseActivity implements ShopWalletView{


    /**
     * Creates a view model scoped to this activity and observes its logout result for as long as
     * this activity's lifecycle allows. The same view model is then given to the presenter as its
     * owner.
     */
    public ShopWalletPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::logoutOnResult);
        return new ShopWalletPresenter(viewModel);
    }


    /**
     * Only the success case is handled here: auto-login is switched off and a LOGOUT event is
     * broadcast before this screen closes and the login screen opens.
     */
    private void logoutOnResult(Resource resource) {

        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                /**
                 * 退出
                 */
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource to the callback by its status. A null resource is ignored. SUCCESS calls
     * onStart, then onSuccess with the data. ERROR calls onStart, shows the message as a toast
     * only when callback.enabled is false, then calls onError with the code and message. Any
     * status other than these three does nothing.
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
        }else if (resource.status == Status.LOADING) {
            //此时resource.data也可能是有数据的,可以先让用户看到
            callback.onNext(resource.data);
        }
    }


    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.tv_bro)
    TextView tvBro;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LimitAdapter limitAdapter;
    private WalletAdapter walletAdapter;

    /**
     * Filter tabs; after each tap exactly one entry has is_choose set.
     */
    private List<LimitBean> limitList;
    /**
     * Rows shown by walletAdapter; after a first-page reply with entries, this field refers to the
     * reply's own list.
     */
    private List<WalletLogBean.ListBean> logList;
    /**
     * Kept so that refresh and load-more reuse the id of the last tapped tab.
     */
    private String selectedType = "0"; //查询类型默认0

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_log;
    }

    @Override
    public void initImmersionBar(boolean click) {
        // The click argument is ignored and false is always passed up. topView is then treated as
        // the title bar, so it is padded below the status bar, and the status bar text is light.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("流水收入");
        limitList = new ArrayList<>();
        logList = new ArrayList<>();
        // Ids 0 to 3 are the type values sent to loadWalletLog; the first tab starts selected,
        // matching the default of selectedType.
        limitList.add(new LimitBean("0","钱包",true));
        limitList.add(new LimitBean("1","销售",false));
        limitList.add(new LimitBean("2","刷新点 ",false));
        limitList.add(new LimitBean("3","保证金 ",false));

        // Four columns keep all four tabs on one row.
        limitRv.setLayoutManager(new GridLayoutManager(activity, 4));
        limitAdapter = new LimitAdapter(R.layout.item_limit,limitList);
        limitRv.setAdapter(limitAdapter);
        // A tap clears every tab's flag, marks the tapped tab, redraws and reloads page 0 for its
        // id; tapping position 2, for example, sends type "2".
        limitAdapter.setOnItemClickListener(((adapter, view, position) -> {
            for (int i = 0;i<limitList.size();i++){
                limitList.get(i).is_choose = false;
            }
            limitList.get(position).is_choose = true;
            limitAdapter.setNewInstance(limitList);
            limitAdapter.notifyDataSetChanged();
            selectedType = limitList.get(position).id;
            ((ShopWalletPresenter)presenter).loadWalletLog(selectedType,0);
        }));

        walletAdapter = new WalletAdapter(R.layout.item_wallet_main,logList);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(walletAdapter);
        // This layout shows whenever logList has no rows, including before the first reply.
        walletAdapter.setEmptyView(R.layout.no_datas_view);
        // The second argument of loadWalletLog comes back as pageindex: 0 replaces the list and 1
        // appends to it.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            ((ShopWalletPresenter)presenter).loadWalletLog(selectedType,0);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout2 -> {
            ((ShopWalletPresenter)presenter).loadWalletLog(selectedType,1);
        });
        ((ShopWalletPresenter)presenter).loadShopWallet();
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void reload() {

    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void showError(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void showLogError(String errmsg, int pageindex) {
        showToast(errmsg);
        if (pageindex > 0){
            refreshLayout.finishLoadMore(1000);
        }else{
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showWalletLog(WalletLogBean data, int pageindex) {
        // For a later page, rows are appended when the reply has entries; otherwise load-more is
        // closed and marked as having no more data.
        if (pageindex > 0){
            if (!ObjectUtils.isEmpty(data.getList())){
                if (data.getList().size()>0){
                    logList.addAll(data.getList());
                    walletAdapter.setNewInstance(logList);
                    walletAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                }else{
                    refreshLayout.finishLoadMore(500);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else{
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            // A first page replaces the rows and resets the no-more-data flag, so load-more works
            // again after a refresh or a tab switch.
            if (!ObjectUtils.isEmpty(data.getList())){
                // The old list is cleared first because the adapter was given it earlier; the
                // field then points at the reply's list, which later appends grow.
                logList.clear();
                logList = data.getList();
                walletAdapter.setNewInstance(logList);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }else{
                // An empty first page leaves no rows, so the empty view appears.
                logList.clear();
                walletAdapter.setNewInstance(logList);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @Override
    public void showShopWallet(WalletShopBean data) {
        // String concatenation turns the balance into text whatever its type; the first log page
        // is requested only here, once the wallet reply has arrived.
        tvBro.setText(""+data.getObj().getOrderrmb());
        ((ShopWalletPresenter)presenter).loadWalletLog(selectedType,0);
    }

    /**
     * Inner adapter that fills each log row with its type name, amount and time text.
     */
    public class WalletAdapter extends BaseQuickAdapter<WalletLogBean.ListBean, BaseViewHolder> {

        public WalletAdapter(int layoutResId, List<WalletLogBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletLogBean.ListBean item) {
            bindItem(helper,item);
        }


        protected void bindItem(BaseViewHolder helper,WalletLogBean.ListBean item){
            helper.setText(R.id.tv_type,item.getTypename());
            helper.setText(R.id.tv_money,item.getRmb());
            helper.setText(R.id.tv_time,item.getCtimeAbout());

        }

    }



}
