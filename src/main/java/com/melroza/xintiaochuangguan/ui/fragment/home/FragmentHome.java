/*
 * Hosts three swipeable tabs tied to a top indicator, a step-by-step guide layer and the logout
 * flow. createPresenter builds a fragment-scoped SetYsViewModel, subscribes handleLogout to its
 * logout result and passes the view model to HomePresenter. initViews then styles the status bar
 * and indicator, attaches TabPagerAdapter and opens the middle tab. onViewClicked routes the bound
 * views: search and pair open other activities, while bottom and skip advance or close the guide.
 * guideStep holds progress within this instance, and MyApplication holds whether the guide is
 * done.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.fragment.home.concern.FragmentConcern;
import com.melroza.xintiaochuangguan.ui.fragment.home.find.FragmentFind;
import com.melroza.xintiaochuangguan.ui.fragment.home.nearby.FragmentNearby;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.pair.PairMainActivity1;
import com.melroza.xintiaochuangguan.ui.seach.SearchActivity;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseFragment;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home screen with three tabs and a step-by-step overlay (sV) that stays visible until
 * MyApplication.isHomeGuideDone() becomes true.
 */
public class FragmentHome extends BaseFragment implements HomeView {

    @BindView(R.id.pair_btn)
    ImageView pairBtn;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.fragment_tabmain_indicator)
    FixedIndicatorView fragmentTabmainIndicator;
    @BindView(R.id.fragment_tabmain_viewPager)
    ViewPager fragmentTabmainViewPager;
    /**
     * Joins the indicator and the ViewPager so that tab taps and swipes stay in step; its adapter
     * is set in initViews.
     */
    private IndicatorViewPager tabHelper;
    /**
     * Assigned in initViews before setAdapter and read by getViewForTab to build each tab label.
     */
    private LayoutInflater inflater;

    /**
     * Tab labels by position. getCount uses this size, and each index needs a matching branch in
     * getFragmentForPage.
     */
    private List<String> tabTitles = new ArrayList<>(
            Arrays.asList("关注", "发现", "附近"));
    @BindView(R.id.top_view)
    LinearLayout topView;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public HomePresenter buildPresenter() {
        // ViewModelProvider(this) scopes the view model to this fragment. Observing with this as
        // owner delivers results only while the fragment is active and drops the observer when the
        // fragment is destroyed.
        SetYsViewModel mSetYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        mSetYsViewModel.getLogoutResult().observe(this, this::handleLogout);
        return new HomePresenter(mSetYsViewModel);
    }

    /**
     * 退出登录
     */
    private void handleLogout(Resource result) {
        // Only onSuccess is overridden. On error, dispatchResource uses callback.enabled to decide
        // whether to show the message.
        dispatchResource(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Auto login is switched off first, EventBus subscribers are told next, and then
                // the hosting activity is closed and replaced by LoginActivity.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                getActivity().finish();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Dispatch incoming result to the correct observer.
     *
     * @param resource The resource to be dispatched.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored and no callback runs.
        if (resource == null) {
            return;
        }
        // Success and error both call onStart before their result callback. Loading skips onStart
        // and passes its data to onNext, and any other status does nothing.
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The message is shown here only when enabled is false, and onError runs either way
            // with the code and message.
            if (callback.enabled == false) showMessage(resource.getMessage());
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initViews() {
        //设置沉浸式
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
        ColorBar colorBar = new ColorBar(getContext(), getResources().getColor(R.color.tab_id_color), 5);//第三个因子为高度
        // The bar is 45 dp wide; dp2px turns that into pixels for the screen, for example about
        // 135 px at density 3.
        colorBar.setWidth(DensityUtil.dp2px(getContext(), 45));
        fragmentTabmainIndicator.setScrollBar(colorBar);

        // Selected tab text is white and the others use tab_color. Both sizes are 15, so switching
        // tabs changes only the color.
        fragmentTabmainIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.white), getResources().getColor(R.color.tab_color))
                .setSize(15, 15));

        // With three pages, a limit of 4 is more than the 2 neighbours any page can have. So every
        // tab fragment stays alive once created instead of being destroyed when swiped away.
        fragmentTabmainViewPager.setOffscreenPageLimit(4);
        tabHelper = new IndicatorViewPager(fragmentTabmainIndicator, fragmentTabmainViewPager);

        // This must come before setAdapter, which may ask for tab views at once through
        // getViewForTab.
        inflater = LayoutInflater.from(getContext());
        tabHelper.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        // Opens on index 1, the FragmentFind page, with the indicator and the pager both set to
        // the same index.
        fragmentTabmainIndicator.setCurrentItem(1);
        fragmentTabmainViewPager.setCurrentItem(1);


        // The overlay is shown only until finishing or skipping it records the guide as done.
        if (!MyApplication.isHomeGuideDone()) {
            sV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies one label view and one fragment per position, with the count taken from tabTitles.
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A passed view is reused. tab_top must inflate to a TextView root, or the cast below
            // fails.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Pages pair by index with tabTitles: 0 is FragmentConcern, 1 is FragmentFind and 2 is
            // FragmentNearby. Any other position gives null.
            if (position == 0) {
                return new FragmentConcern();
            } else if (position == 1) {
                return new FragmentFind();
            } else if (position == 2) {
                return new FragmentNearby();
            } else {
                return null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    @OnClick({R.id.bottom_btn, R.id.pair_btn, R.id.search_btn, R.id.skip_btn, R.id.s_v})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This case does nothing. Binding a click listener makes the layer clickable, so taps
            // on it do not reach the views beneath.
            case R.id.s_v:
                break;
            case R.id.search_btn:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.pair_btn:
                startActivity(new Intent(context, PairMainActivity1.class));
                break;
            case R.id.bottom_btn:
                // Each press moves one step, 1 to 2 to 3. A press at step 3 closes the overlay and
                // stores the guide as done.
                if (guideStep == 1) {
                    guideStep = 2;
                    vJc1.setVisibility(View.GONE);
                    vJc2.setVisibility(View.VISIBLE);
                    vJc3.setVisibility(View.GONE);
                    // The skip button is shown on step 2 and hidden again on step 3.
                    skipBtn.setVisibility(View.VISIBLE);
                    bottomBtn.setText("下一步");

                } else if (guideStep == 2) {
                    guideStep = 3;
                    vJc1.setVisibility(View.GONE);
                    vJc2.setVisibility(View.GONE);
                    vJc3.setVisibility(View.VISIBLE);
                    skipBtn.setVisibility(View.GONE);
                    bottomBtn.setText("完成");
                } else {
                    sV.setVisibility(View.GONE);
                    MyApplication.setHomeGuideDone(true);

                }
                break;
            case R.id.skip_btn:
                // Skipping ends in the same state as pressing the last step, whatever guideStep
                // holds.
                sV.setVisibility(View.GONE);
                MyApplication.setHomeGuideDone(true);

                break;
        }
    }

    /**
     * Guide progress from 1 to 3, held only in this instance, so a recreated fragment starts again
     * at 1 while the guide is unfinished.
     */
    private int guideStep = 1;
    @BindView(R.id.v_jc1)
    TextView vJc1;
    @BindView(R.id.v_jc2)
    TextView vJc2;
    @BindView(R.id.v_jc3)
    TextView vJc3;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.skip_btn)
    TextView skipBtn;
    @BindView(R.id.s_v)
    RelativeLayout sV;
}
