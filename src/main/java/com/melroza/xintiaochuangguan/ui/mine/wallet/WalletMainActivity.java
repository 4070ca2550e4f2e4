/*
 * Shows the wallet balance and, under four tabs, either the transaction log or the withdrawal
 * records, with pull-to-refresh and load-more. currentType carries the selected tab id between tab
 * clicks, refresh, load-more and the presenter callbacks: id "3" uses loadDrawRmbRecords and
 * drawlistRv, every other id uses loadWalletLog and listRv. A refresh reloads the wallet summary,
 * whose callback sets the balance and then reloads page 0 of the current tab. Buttons open
 * RechargeActivity with type "0" or WithdrawalActivity, and a SetYsViewModel logout result sends
 * the user to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DrawRmbBean;
import com.melroza.xintiaochuangguan.bean.LimitBean;
import com.melroza.xintiaochuangguan.bean.WalletLogBean;
import com.melroza.xintiaochuangguan.bean.WalletMainBean;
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

public class WalletMainActivity extends BaseActivity implements WalletView{
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_recharge)
    com.coorchice.library.SuperTextView btnRecharge;
    @BindView(R.id.btn_withdrawal)
    com.coorchice.library.SuperTextView btnWithdrawal;
    @BindView(R.id.tv_bro)
    TextView tvBro;
    @BindView(R.id.limit_rv)
    RecyclerView limitRv;
    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_rv_2)
    RecyclerView drawlistRv;

    /**
     * Tab ids in display order are "0", "1", "3", "2", so for the last two the position differs
     * from the id.
     */
    private List<LimitBean> limitList;
    private LimitAdapter limitAdapter;

    /**
     * Starts at "0" to match the preselected first tab; "3" switches every load and display to
     * withdrawal records.
     */
    private String currentType = "0";

    //交易流水
    private List<WalletLogBean.ListBean> walletLogs;
    /**
     * For both record lists, a page-0 result replaces the list reference and later pages append to
     * it.
     */
    private WalletAdapter walletAdapter;

    //提现记录
    private List<DrawRmbBean.ListBean> drawRmbList;
    private DrawRmbAdapter drawRmbAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("我的钱包");
    }

    @Override
    protected void reload() {

    }

    /**
     * Ignores the flag, passes false to the base, then configures ImmersionBar with topView as the
     * title bar, the primary navigation bar colour and light status-bar text.
     */
    @Override
    public void initImmersionBar(boolean flag) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public BasePresenter createPresenter() {
        return createWalletMainPresenter();
    }

    /**
     * The SetYsViewModel is scoped to this activity and its logout result is observed with this
     * activity as lifecycle owner before the presenter is built.
     */
    public WalletPresenter createWalletMainPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        return new WalletPresenter(viewModel);
    }

    /**
     * On success it turns off auto-login, posts the LOGOUT event, closes this screen and opens
     * LoginActivity.
     */
    private void handleLogoutResult(Resource<Boolean> result) {
        dispatchResource(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean resultBean) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * SUCCESS calls onStart then onSuccess; ERROR calls onStart, toasts only when callback.enabled
     * is false, then onError; LOADING passes data to onNext; a null result is ignored.
     */
    public <T> void dispatchResource(Resource<T> result, ResultCallback<T> callback) {
        if (result == null) {
            return;
        }
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(result.getMessage());
            }
            callback.onError(result.code, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    /**
     * Builds the tabs and both record lists, attaches refresh and load-more listeners, then asks
     * for the wallet summary, whose callback in turn loads page 0 of tab "0".
     */
    @Override
    protected void initListeners() {
        //加载列表
        limitList = new ArrayList<>();
        walletLogs = new ArrayList<>();
        drawRmbList = new ArrayList<>();
        limitList.add(new LimitBean("0", "钱包", true));
        limitList.add(new LimitBean("1", "佣金", false));
        limitList.add(new LimitBean("3", "提现", false));
        limitList.add(new LimitBean("2", "积分", false));
        // Four columns, one per tab.
        limitRv.setLayoutManager(new GridLayoutManager(activity, 4));
        limitAdapter = new LimitAdapter(R.layout.item_limit, limitList);
        limitRv.setAdapter(limitAdapter);
        limitAdapter.setOnItemClickListener((adapter, view, position) -> onLimitItemClick(adapter, view, position));

        walletAdapter = new WalletAdapter(R.layout.item_wallet_main, walletLogs);
        listRv.setLayoutManager(new LinearLayoutManager(activity));
        listRv.setAdapter(walletAdapter);

        // Both adapters share the item_wallet_main row layout; the show callbacks make only one of
        // the two lists visible at a time.
        drawRmbAdapter = new DrawRmbAdapter(R.layout.item_wallet_main, drawRmbList);
        drawlistRv.setLayoutManager(new LinearLayoutManager(activity));
        drawlistRv.setAdapter(drawRmbAdapter);

        //刷新控件
        refreshLayout.setOnRefreshListener(refreshController -> onRefresh(refreshController));
        // Refresh reloads the summary and, through showWalletMain, page 0; load-more asks for page
        // 1 of the current tab.
        refreshLayout.setOnLoadMoreListener(refreshController -> onLoadMore(refreshController));

        ((WalletPresenter) presenter).loadWalletMain();
    }

    /**
     * Clears every is_choose flag, marks the tapped tab, redraws the tabs and loads page 0 for its
     * id. Example: position 2 gives id "3", so withdrawal records load; position 3 gives id "2"
     * and a wallet log request.
     */
    private void onLimitItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (LimitBean item : limitList) {
            item.is_choose = false;
        }
        limitList.get(position).is_choose = true;//当前选中
        limitAdapter.setNewInstance(limitList);
        limitAdapter.notifyDataSetChanged();

        currentType = limitList.get(position).id;
        if(currentType.equals("3")){
            ((WalletPresenter) presenter).loadDrawRmbRecords(currentType, 0);
        }else{
            ((WalletPresenter) presenter).loadWalletLog(currentType, 0);
        }
    }

    private void onRefresh(RefreshLayout refreshController) {
        ((WalletPresenter) presenter).loadWalletMain();
    }

    /**
     * The callbacks treat any page above 0 as load-more, so passing 1 here makes them append
     * rather than replace.
     */
    private void onLoadMore(RefreshLayout refreshController) {
        if(currentType.equals("3")){
            ((WalletPresenter) presenter).loadDrawRmbRecords(currentType, 1);
        }else{
            ((WalletPresenter) presenter).loadWalletLog(currentType, 1);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showMessageCode(String message, int page) {
        showToast(message);
        if (page > 0) {
            refreshLayout.finishLoadMore(1000);
        } else {
            refreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void showWalletMain(WalletMainBean bean) {
        // Concatenating with an empty string turns the value of getRmbbag into text.
        tvBro.setText("" + bean.getObj().getRmbbag());
        // Loading page 0 after each summary is how a pull-to-refresh also refreshes the visible
        // records.
        if(currentType.equals("3")){
            ((WalletPresenter) presenter).loadDrawRmbRecords(currentType, 0);
        }else{
            ((WalletPresenter) presenter).loadWalletLog(currentType, 0);
        }
    }

    /**
     * Shows listRv and hides the withdrawal list. For a page above 0, a non-empty list is appended
     * and load-more ends; when ObjectUtils.isEmpty reports the list empty, load-more ends and is
     * marked as having no more data. For page 0, a non-empty list becomes the adapter data,
     * otherwise the current list is emptied; both reset the no-more-data state so load-more works
     * again after a refresh.
     */
    @Override
    public void showWalletLogs(WalletLogBean bean, int page) {
        drawlistRv.setVisibility(View.GONE);
        listRv.setVisibility(View.VISIBLE);
        if (page > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    // Appends into whatever list page 0 installed, which after a non-empty page 0
                    // is the bean's own list object.
                    walletLogs.addAll(bean.getList());
                    walletAdapter.setNewInstance(walletLogs);
                    walletAdapter.notifyDataSetChanged();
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
            if (!ObjectUtils.isEmpty(bean.getList())) {
                walletLogs.clear();
                walletLogs = bean.getList();
                walletAdapter.setNewInstance(walletLogs);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                walletLogs.clear();
                walletAdapter.setNewInstance(walletLogs);
                walletAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    @Override
    public void showDrawRmbResult(DrawRmbBean bean, int page) {
        listRv.setVisibility(View.GONE);
        drawlistRv.setVisibility(View.VISIBLE);
        if (page > 0) {
            if (!ObjectUtils.isEmpty(bean.getList())) {
                if (bean.getList().size() > 0) {
                    drawRmbList.addAll(bean.getList());
                    drawRmbAdapter.setNewInstance(drawRmbList);
                    drawRmbAdapter.notifyDataSetChanged();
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
            if (!ObjectUtils.isEmpty(bean.getList())) {
                drawRmbList.clear();
                drawRmbList = bean.getList();
                drawRmbAdapter.setNewInstance(drawRmbList);
                drawRmbAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            } else {
                drawRmbList.clear();
                drawRmbAdapter.setNewInstance(drawRmbList);
                drawRmbAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(500);
                refreshLayout.resetNoMoreData();
            }
        }
    }

    /**
     * Recharge passes type "0", which gives RechargeActivity its recharge-centre title.
     */
    @OnClick({R.id.btn_recharge, R.id.btn_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recharge:
                startActivity(new Intent(activity, RechargeActivity.class).putExtra("type", "0"));
                break;
            case R.id.btn_withdrawal:
                startActivity(new Intent(activity, WithdrawalActivity.class));
                break;
        }
    }

    //交易流水 ---------------------------------------------------------------
    public class WalletAdapter extends BaseQuickAdapter<WalletLogBean.ListBean, BaseViewHolder> {
        //constructor
        public WalletAdapter(int layoutResId, @Nullable List<WalletLogBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, WalletLogBean.ListBean item) {
            //set data
            holder.setText(R.id.tv_type, item.getTypename());
            holder.setText(R.id.tv_money, item.getRmb());
            holder.setText(R.id.tv_time, item.getCtimeAbout());
        }
    }

    //提现 ---------------------------------------------------------------
    public class DrawRmbAdapter extends BaseQuickAdapter<DrawRmbBean.ListBean, BaseViewHolder> {
        //constructor
        public DrawRmbAdapter(int layoutResId, @Nullable List<DrawRmbBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Card type "0", "1" or "2" picks the bank card, Alipay or WeChat withdrawal label; any
         * other value leaves it blank. The status line joins the optional finish time, the state
         * name and the error, leaving the error out when it is "无". Example: finish time T, state
         * S and error E give "T S E"; with error "无" it gives "T S".
         */
        @Override
        protected void convert(BaseViewHolder holder, DrawRmbBean.ListBean item) {
            //set data
            String type = "";
            if("0".equals(item.getCardtype())){
                type = "银行卡 "+"提现申请";
            }
            if("1".equals(item.getCardtype())){
                type = "支付宝 "+"提现申请";
            }
            if("2".equals(item.getCardtype())){
                type = "微信 "+"提现申请";
            }

            String time = "";
            if(!ObjectUtils.isEmpty(item.getFinishtimeAbout())){
                time = item.getFinishtimeAbout()+" ";
            }

            String error = "";
            if(!ObjectUtils.isEmpty(item.getErrormsg())){
                if(!"无".equals(item.getErrormsg())){
                    error = " "+item.getErrormsg();
                }
            }
            holder.setText(R.id.tv_type, type);
            holder.setText(R.id.tv_money, item.getRmb());
            holder.setText(R.id.tv_time, item.getTimeAbout());
            holder.setText(R.id.tv_status, time+item.getStatename()+error);
        }
    }
}
