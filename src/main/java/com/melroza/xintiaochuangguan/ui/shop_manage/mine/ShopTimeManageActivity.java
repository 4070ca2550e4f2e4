/*
 * Screen for opening and closing a shop's time slots. Its presenter loads the slots into a
 * two-column grid, where tapping a slot toggles its is_check flag and the header shows how many
 * are checked. The close and open buttons send the state of every slot, with checked slots set to
 * "0" or "1" and the rest unchanged. The presenter's results come back through showShopTime,
 * showInfo and showError. The presenter also gets a SetYsViewModel whose logout result this screen
 * observes, and a successful result signs the user out and opens LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopTimeBean;
import com.melroza.xintiaochuangguan.bean.SubmitTimeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopTimeManageActivity extends BaseActivity implements ShopTimeView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.btn_close)
    SuperTextView btnClose;
    @BindView(R.id.btn_open)
    SuperTextView btnOpen;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.morning_rv)
    RecyclerView morningRv;
    private String date = "";
    private String timeTag = "";

    /**
     * The same list instance is given to the adapter, so toggling a flag here changes what the
     * grid draws after notifyDataSetChanged. showShopTime replaces it with the server's list.
     */
    private List<ShopTimeBean.ListBean> timeList;

    private TimeAdapter timeAdapter;

    private List<ShopTimeBean.ListBean> selectedList;

    /**
     * Number of checked slots, recounted from timeList after every tap. The two action buttons do
     * nothing while it is zero.
     */
    private int checkedCount = 0;

    @Override
    public BasePresenter createPresenter() {
        return createShopTimePresenter();
    }

    @Override
    public void initImmersionBar(boolean mFullScreen) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public ShopTimePresenter createShopTimePresenter() {
        // The view model is created and observed here, before the presenter exists, so a logout
        // result the presenter reports always has an observer.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, resource -> onLogoutResult(resource));
        return new ShopTimePresenter(viewModel);
    }

    /**
     * Same sign-out sequence as on the settings screen: clear auto-login, post LOGOUT, finish,
     * open LoginActivity. It runs only for a SUCCESS resource.
     */
    private void onLogoutResult(Resource resource) {

        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Routes a Resource by status. SUCCESS calls onStart then onSuccess. ERROR calls onStart,
     * shows a toast unless callback.enabled is set, then onError. LOADING calls onNext. A null
     * resource, or any other status, is ignored.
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
        return R.layout.activity_shop_time_manage;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("时段管理");
    }

    @Override
    protected void initListeners() {
        timeList = new ArrayList<>();
        selectedList = new ArrayList<>();

        // The adapter starts with an empty list, and the grid shows nothing until loadShopTimes
        // returns and showShopTime swaps in the data.
        timeAdapter = new TimeAdapter(R.layout.item_time_tag1, timeList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Two columns, so slots fill row by row, left then right.
        morningRv.setLayoutManager(new GridLayoutManager(activity, 2));
        morningRv.setAdapter(timeAdapter);

        ((ShopTimePresenter) presenter).loadShopTimes();
    }

    /**
     * Flips the tapped slot's is_check, redraws, then recounts from scratch. For example, with
     * slots A checked and B and C unchecked, tapping C gives a count of 2: the box is checked and
     * the label shows "2". Tapping A and C again gives 0, which unchecks the box and shows "0".
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (timeList.get(position).isIs_check()) {
            timeList.get(position).setIs_check(false);
        } else {
            timeList.get(position).setIs_check(true);
        }
        timeAdapter.notifyDataSetChanged();
        selectedList.clear();
        checkedCount = 0;
        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).isIs_check()) {
                checkedCount += 1;
            }
        }
        if (checkedCount > 0) {
            cbChoose.setChecked(true);
            tvChoose.setText(checkedCount + "");
        } else {
            cbChoose.setChecked(false);
            tvChoose.setText("0");
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showInfo(String msg) {
        showToast(msg);
        // A message from the presenter is treated as completion, so this screen closes after
        // showing it.
        finish();
    }

    @Override
    public void showShopTime(ShopTimeBean bean) {
        // timeList now points to the bean's list, so taps and the submit loops read the freshly
        // loaded slots rather than the old ones.
        timeList = bean.getList();
        timeAdapter.setNewInstance(timeList);
        timeAdapter.notifyDataSetChanged();
        selectedList.clear();
        // New data arrives with the counter reset, even if some loaded slots already have is_check
        // set, until the next tap recounts.
        checkedCount = 0;
        cbChoose.setChecked(false);
        tvChoose.setText("（0）");
    }

    @OnClick({R.id.btn_close, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                if (checkedCount > 0) {
                    // Every slot is sent, not just the checked ones. For example, with A checked
                    // in state "1" and B unchecked in state "0", close sends A as "0" and B as
                    // "0". Unchecked slots keep their current state.
                    List<SubmitTimeBean> times = new ArrayList<>();
                    for (int i = 0; i < timeList.size(); i++) {
                        if (timeList.get(i).isIs_check()) {
                            times.add(new SubmitTimeBean(timeList.get(i).getTimeid(), "0"));
                        } else {
                            times.add(new SubmitTimeBean(timeList.get(i).getTimeid(), timeList.get(i).getState()));
                        }
                    }
                    ((ShopTimePresenter) presenter).saveShopTimes(times);
                }

                break;
            case R.id.btn_open:
                if (checkedCount > 0) {
                    List<SubmitTimeBean> times = new ArrayList<>();
                    for (int i = 0; i < timeList.size(); i++) {
                        if (timeList.get(i).isIs_check()) {
                            // Open mirrors close: checked slots become "1" and all others keep
                            // their own state.
                            times.add(new SubmitTimeBean(timeList.get(i).getTimeid(), "1"));
                        } else {
                            times.add(new SubmitTimeBean(timeList.get(i).getTimeid(), timeList.get(i).getState()));
                        }
                    }
                    ((ShopTimePresenter) presenter).saveShopTimes(times);
                }
                break;
        }
    }

    /**
     * Grid adapter for the slots. Each cell's checkbox follows is_check, and its colours follow
     * the slot's state.
     */
    public class TimeAdapter extends BaseQuickAdapter<ShopTimeBean.ListBean, BaseViewHolder> {
        public TimeAdapter(int layoutResId, List<ShopTimeBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShopTimeBean.ListBean itemsBean) {
            bindItem(baseViewHolder, itemsBean);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, ShopTimeBean.ListBean itemsBean) {
            ((CheckBox) baseViewHolder.getView(R.id.cb_choose)).setChecked(itemsBean.isIs_check());
            // State "0" gets the first background and dark grey text. Any other value, including
            // "1", gets the second background and white text.
            if (itemsBean.getState().equals("0")) {
                baseViewHolder.setBackgroundResource(R.id.item_view, R.drawable.shape_tv_bg_round16);
                baseViewHolder.setTextColor(R.id.tag_txt, Color.parseColor("#505050"));
            } else {
                baseViewHolder.setBackgroundResource(R.id.item_view, R.drawable.shape_tv_bg_round16_1);
                baseViewHolder.setTextColor(R.id.tag_txt, Color.parseColor("#ffffff"));
            }
            baseViewHolder.setText(R.id.tag_txt, itemsBean.getTimename());
        }
    }
}
