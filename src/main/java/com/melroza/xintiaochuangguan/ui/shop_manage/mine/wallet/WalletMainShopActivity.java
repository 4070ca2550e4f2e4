/*
 * Shows a merchant wallet screen with a balance, four filter tabs and a paged list of wallet log
 * rows, plus buttons that open the recharge and withdrawal screens. initListeners builds the tabs
 * and adapters and asks the presenter for the wallet. showShopWallet writes the balance and then
 * requests the first log page for the selected tab, so a pull-to-refresh reloads both. Tab clicks
 * and load-more both call loadWalletLog with selectedId, and the presenter answers through
 * showWalletLog or showLogError with the same loadType: 0 for a fresh page, 1 for the next. A
 * SetYsViewModel handed to the presenter is observed here for the logout result.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.melroza.xintiaochuangguan.ui.mine.wallet.RechargeActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletMainShopActivity extends BaseActivity<ShopWalletDetailView, ShopWalletDetailPresenter> implements ShopWalletDetailView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_recharge)
    SuperTextView btnRecharge;
    @BindView(R.id.btn_withdrawal)
    SuperTextView btnWithdrawal;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.tv_bro)
    TextView tvBro;

    /**
     * Tab models for limitRv; onLimitItemClick keeps is_choose true on exactly the tapped tab, and
     * initListeners starts with tab "0" chosen.
     */
    private List<LimitBean> limitList;
    private LimitAdapter limitAdapter;
    private WalletAdapter walletAdapter;
    /**
     * Rows shown by walletAdapter; a fresh page swaps this reference for the server's own list,
     * and load-more appends to whichever list it holds at that point.
     */
    private List<WalletLogBean.ListBean> logList;
    /**
     * Id of the selected tab, sent with every log request; it starts at "0" to match the tab
     * marked chosen in initListeners.
     */
    private String selectedId = "0";

    @Override
    public ShopWalletDetailPresenter createPresenter() {
        // 绑定登出事件
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // Observing with this activity as lifecycle owner means handleLogoutResult only receives
        // results while the activity is at least started.
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        // The presenter gets the same ViewModel instance, so the logout result observed above
        // comes from the one it works with.
        return new ShopWalletDetailPresenter(viewModel);
    }

    /**
     * On a successful logout, auto-login is cleared, a GrayColors.LOGOUT event is posted on
     * EventBus for other subscribers, this screen closes and LoginActivity opens; only onSuccess
     * is overridden here.
     */
    private void handleLogoutResult(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // 设置登录状态 false
                MyApplication.setUserAutoLogin(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    // 根据请求状态分发回调
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        // onStart runs before onSuccess or onError. LOADING does not call onStart, and any other
        // status is dropped.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The message is toasted only when the callback's enabled flag is false; onError is
            // called either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean statusBarColorInit) {
        // The base setup runs first with false, then topView is set as the title bar under the
        // status bar, with light status bar icons.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("商家钱包");
    }

    @Override
    protected void initListeners() {
        limitList = new ArrayList<>();
        logList = new ArrayList<>();
        // Tab ids run "0" to "3"; the tapped tab's id becomes selectedId and is sent to
        // loadWalletLog.
        limitList.add(new LimitBean("0", "钱包", true));
        limitList.add(new LimitBean("1", "销售", false));
        limitList.add(new LimitBean("2", "刷新点 ", false));
        limitList.add(new LimitBean("3", "保证金 ", false));
        // Four columns, so all four tabs sit in one row.
        limitRv.setLayoutManager(new GridLayoutManager(activity, 4));
        limitAdapter = new LimitAdapter(R.layout.item_limit, limitList);
        limitRv.setAdapter(limitAdapter);
        limitAdapter.setOnItemClickListener(this::onLimitItemClick);
        walletAdapter = new WalletAdapter(R.layout.item_wallet_main, logList);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(walletAdapter);
        // A refresh reloads the balance, which then reloads page 0; load-more asks for the next
        // page with loadType 1.
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The log list stays empty until showShopWallet chains the first log request.
        presenter.loadShopWallet();
    }

    /**
     * Clears every flag, marks tab i and redraws the grid, then restarts the log for the new id;
     * tapping the third tab, for example, sends selectedId "2" with loadType 0.
     */
    private void onLimitItemClick(BaseQuickAdapter adapter, View view, int i) {
        for (LimitBean limitBean : limitList)
        {
            limitBean.is_choose = false;
        }
        limitList.get(i).is_choose = true;
        limitAdapter.setNewInstance(limitList);
        limitAdapter.notifyDataSetChanged();
        selectedId = limitList.get(i).id;
        presenter.loadWalletLog(selectedId, 0);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadShopWallet();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // loadType 1 means append; no page number is tracked here, so which page comes back is up
        // to the presenter.
        presenter.loadWalletLog(selectedId, 1);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showLogError(String message, int loadType) {
        showToast(message);
        // Any loadType above 0 was a load-more, and 0 was a refresh; the matching indicator is
        // closed after 1000 ms even though the request failed.
        if (loadType > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showShopWallet(WalletShopBean walletShopBean) {
        // Concatenating with "" turns whatever getRmbbag returns into text.
        tvBro.setText(walletShopBean.getObj().getRmbbag()+"");
        // Chaining the log reload here means a refresh updates both the balance and the list,
        // always for the current tab.
        presenter.loadWalletLog(selectedId, 0);
    }

    @Override
    public void showWalletLog(WalletLogBean logBean, int loadType) {
        // A load-more (loadType above 0) appends rows; a refresh (0) replaces them and calls
        // resetNoMoreData so paging can run again.
        if (loadType > 0) {
            // A null list and an empty list take the same path here: nothing is appended, and the
            // extra finishLoadMoreWithNoMoreData() call is made.
            if (!ObjectUtils.isEmpty(logBean.getList())) {
                if (logBean.getList().size() > 0) {
                    logList.addAll(logBean.getList());
                    walletAdapter.setNewInstance(logList);
                    walletAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(500);
                } else {
                    refreshLayout.finishLoadMore(500);
                    // Marks paging finished, so pulling up no longer triggers onLoadMore until a
                    // refresh calls resetNoMoreData.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (!ObjectUtils.isEmpty(logBean.getList())) {
                // Clearing empties the old list object; the adapter then takes the server's list
                // itself, so later appends go into that list.
                logList.clear();
                logList = logBean.getList();
                walletAdapter.setNewInstance(logList);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                // An empty or null page clears the rows so entries from the previous tab do not
                // stay visible.
                logList.clear();
                walletAdapter.setNewInstance(logList);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_main;
    }

    @OnClick({R.id.btn_recharge, R.id.btn_withdrawal})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                // RechargeActivity comes from another package and gets the string extra "type" set
                // to "1".
                startActivity(new Intent(activity, RechargeActivity.class).putExtra("type", "1"));
                break;
            case R.id.btn_withdrawal:
                startActivity(new Intent(activity, WithdrawalShopActivity.class));
                break;
        }
    }

    /**
     * Binds one log row per entry, putting the type name, amount and time strings into the three
     * text views of item_wallet_main.
     */
    public class WalletAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WalletLogBean.ListBean, BaseViewHolder> {

        public WalletAdapter(int layoutRes, List data) {
            super(layoutRes, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WalletLogBean.ListBean item) {
            baseViewHolder.setText(R.id.tv_type, item.getTypename());
            baseViewHolder.setText(R.id.tv_money, item.getRmb());
            baseViewHolder.setText(R.id.tv_time, item.getCtimeAbout());
        }
    }
}
