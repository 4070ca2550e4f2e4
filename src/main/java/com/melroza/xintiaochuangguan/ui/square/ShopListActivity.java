/*
 * Shows shops in three tabs of one pager, each tab a ShopListFragment with its own sort code. The
 * activity sets its title from the come_type intent extra, uses a device location or fixed
 * coordinates, and builds the tabs. A search box, toggled by the right title button, pushes its
 * trimmed keyword into every fragment. The presenter is built around a SetYsViewModel whose logout
 * result this activity observes. When that result succeeds, auto-login is switched off, a LOGOUT
 * event is posted, and the user is sent to LoginActivity.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.ShopTypeBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ShopListView callbacks below are left empty. The list data is handled by the fragments, not
 * here.
 */
public class ShopListActivity extends BaseActivity implements ShopListView {

    @BindView(R.id.fragment_tabmain_indicator)
    FixedIndicatorView fragmentTabmainIndicator;
    @BindView(R.id.fragment_tabmain_viewPager)
    ViewPager fragmentTabmainViewPager;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_edittext)
    EditText titleEdittext;
    @BindView(R.id.top_view)
    LinearLayout topView;
    /**
     * Pairs the tab indicator with the pager, so swiping the pages and tapping the tabs stay in
     * step.
     */
    private com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    /**
     * The size of this list sets the tab count in TabAdapter.getCount. It must stay at three,
     * because getFragmentForPage only maps positions 0 to 2.
     */
    private List<String> tabTitles = new ArrayList<>(Arrays.asList("最近", "评分", "人气"));
    private List<ShopListFragment> fragments = new ArrayList<>();
    /**
     * This is never reassigned in this class, so every fragment receives an empty area code.
     */
    private String areaCode = "";
    private String sortType = "0";
    private String latitude = "";
    private String longitude = "";
    private String keyword = "";
    /**
     * Read from the intent in initData and handed to each fragment. The value "1" also selects the
     * first title string.
     */
    private String comeType = "";

    @Override
    public BasePresenter createPresenter() {
        return createShopListPresenter();
    }

    public ShopListPresenter createShopListPresenter() {
        // ViewModelProvider(this) scopes the view model to this activity. The observer is tied to
        // this activity's lifecycle, so logout runs only while the activity is active.
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, resource -> logout(resource));
        return new ShopListPresenter(setYsViewModel);
    }

    /**
     * Only the success path is handled here. An error result goes through dispatchResult's toast
     * and onError path instead.
     */
    private void logout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                // finish only schedules the close, so the next line still starts LoginActivity
                // from this context.
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is ignored. SUCCESS calls onStart, then onSuccess. ERROR calls onStart,
     * shows a toast unless the callback is silent, then calls onError. LOADING calls only
     * onNext, with no onStart. Any other status does nothing.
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
            // The toast and onError both receive the same message; the toast is skipped only when
            // enabled is set.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean titleBar) {
        // The base setup runs with false whatever argument was given. The bar is then reconfigured
        // so topView gets the status bar padding, with light status bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The come_type extra must be present. Without it getStringExtra returns null and the
        // equals call below throws. "1" gives the first title, and any other value gives the
        // second.
        comeType = getIntent().getStringExtra("come_type");
        if (comeType.equals("1")) {
            titleTxt.setText("附近商家");
        } else {
            titleTxt.setText("选择商家");
        }
        Drawable rightDrawable = ContextCompat.getDrawable(activity, R.mipmap.btn_search);
        // Puts the search icon at the start of the right button, left of any text.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
        titleEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed keyword is pushed to each fragment through setOrderType on every
                // edit, but no search runs here. Before initListeners, fragments is empty.
                keyword = titleEdittext.getText().toString().trim();
                for (ShopListFragment shopListFragment : fragments) {
                    shopListFragment.setOrderType(keyword);
                }

            }
        });

    }

    @OnClick({R.id.right_btn})
    public void onViewClicked(View view) {
        // The first tap only shows the search box. The next tap hides it and sends the trimmed
        // text, for example " cafe " as "cafe", with the current coordinates to every fragment
        // through setFilters.
        if (view.getId() == R.id.right_btn) {
            if (titleEdittext.getVisibility() == View.GONE) {
                titleEdittext.setVisibility(View.VISIBLE);
            } else {
                titleEdittext.setVisibility(View.GONE);
                keyword = titleEdittext.getText().toString().trim();
                for (ShopListFragment shopListFragment : fragments) {
                    shopListFragment.setFilters(latitude, longitude, keyword);
                }

            }
        }
    }

    @Override
    protected void initListeners() {
        // Fall back to fixed coordinates when no location is known yet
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
        // The first argument is the sort code, and it equals the tab position. Each fragment gets
        // a copy of the location and keyword as they are now. Later values reach it only through
        // setFilters or setOrderType.
        // A re-created screen makes its tabs afresh: the ones the fragment manager restored go.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Restored tab fragments are found by their container, the pager's id. commitNow
            // finishes their removal before the new adapter attaches fresh ones.
            if (restored.getId() == R.id.fragment_tabmain_viewPager) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }
        // Example: the second tab gets sort code "1". This code matches getFragmentForPage(1)
        // returning fragments.get(1).
        fragments.add(new ShopListFragment("0", areaCode, latitude, longitude, keyword, comeType));
        fragments.add(new ShopListFragment("1", areaCode, latitude, longitude, keyword, comeType));
        fragments.add(new ShopListFragment("2", areaCode, latitude, longitude, keyword, comeType));
        fragmentManager = getSupportFragmentManager();
        // The slide bar uses tab_id_color with a size of 5, and its width is 45dp converted to
        // pixels.
        com.shizhefei.view.indicator.slidebar.ColorBar colorBar = new com.shizhefei.view.indicator.slidebar.ColorBar(activity,
                getResources().getColor(R.color.tab_id_color), 5);
        colorBar.setWidth(DensityUtil.dp2px(activity, 45));
        fragmentTabmainIndicator.setScrollBar(colorBar);

        // Selected tabs use #698CD6 and unselected ones #A0A0A0. Both sizes are 15, so the text
        // does not grow when a tab is selected.
        fragmentTabmainIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(Color.parseColor("#698CD6"), Color.parseColor("#A0A0A0")).setSize(15.0F, 15.0F));

        // A limit of 4 is more than the three pages, so once created no tab fragment is torn down
        // when the user swipes away.
        fragmentTabmainViewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(fragmentTabmainIndicator, fragmentTabmainViewPager);
        inflater = LayoutInflater.from(activity);
        tabAdapter = new TabAdapter(fragmentManager);
        indicatorViewPager.setAdapter(tabAdapter);
        // The indicator and the pager are both set to the first tab, so they start on the same
        // position.
        fragmentTabmainIndicator.setCurrentItem(0);
        fragmentTabmainViewPager.setCurrentItem(0);

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showShopList(ShopInfoListBean listBean, int flag) {

    }

    @Override
    public void showStatus(String msg, int code) {

    }

    @Override
    public void showShopTypes(ShopTypeBean shopTypeBean) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void reload() {

    }

    TabAdapter tabAdapter;

    /**
     * Tab labels come from tabTitles and the pages come from fragments. Both are read by position.
     */
    private class TabAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // The inflated view is reused when one is passed in. The root of R.layout.tab_top must
            // be a TextView, because of the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (position == 0) {
                return fragments.get(0);
            } else if (position == 1) {
                return fragments.get(1);
            } else if (position == 2) {
                return fragments.get(2);
            } else {
                // Any position past 2 yields no fragment. getCount, which comes from tabTitles,
                // must therefore not exceed three.
                return null;
            }
        }
    }
}
