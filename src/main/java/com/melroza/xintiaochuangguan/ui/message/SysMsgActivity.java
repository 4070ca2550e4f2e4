/*
 * Shows the message-notification screen as three swipeable tabs, each backed by its own fragment,
 * with a count badge on each tab header. initData reads the starting counts from the launch intent
 * and builds the fragment list. initListeners then wires the tab indicator to the ViewPager
 * through TabAdapter and opens the middle tab, and updateCount lets callers change a badge later.
 * The fragments list, tabTitles and the three count strings are all read by index, so their order
 * must stay aligned. A successful logout result from the view model, or any logout event on the
 * bus, closes the screen.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.fragment.home.HomePresenter;
import com.melroza.xintiaochuangguan.ui.fragment.home.HomeView;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.DensityUtil;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class SysMsgActivity extends BaseActivity implements HomeView {

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;

    private FragmentManager fragmentManager;
    /**
     * Joins the indicator strip and the ViewPager so a tab tap and a swipe keep each other in
     * step; it is only built in initListeners.
     */
    private IndicatorViewPager indicatorHelper;
    /**
     * Inflates the tab header views for TabAdapter; it stays null until initListeners runs.
     */
    private LayoutInflater inflater;
    @BindView(R.id.fragment_tabmain_indicator)
    FixedIndicatorView fragmentTabmainIndicator;
    @BindView(R.id.fragment_tabmain_viewPager)
    ViewPager fragmentTabmainViewPager;
    /**
     * Only created in initListeners, so updateCount must not be called before that has run.
     */
    private TabAdapter tabAdapter;

    /**
     * Badge counts kept as text and indexed 0, 1 and 2 like the tabs; null or empty means no
     * badge, and any other value must parse as a whole number.
     */
    private String attentMsgNum, commentMsgNum, groupMsgNum;

    /**
     * Tab header titles; their size sets the page count, and title i pairs with fragments.get(i).
     */
    private List<String> tabTitles = new ArrayList<>(Arrays.asList("关注", "互动", "组队"));
    /**
     * Filled in initData in tab order; both the page listener and TabAdapter index into it by page
     * position.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return createHomePresenter();
    }

    @Override
    public void initImmersionBar(boolean fitWindows) {
        // The fitWindows argument is ignored and false is always passed up; ImmersionBar's
        // titleBar keeps the top bar clear of the status bar instead, with light status-bar text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public HomePresenter createHomePresenter() {
        // The same activity-scoped view model is handed to HomePresenter, so a logout the
        // presenter starts comes back here through handleLogout.
        final SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, logoutResourceBuffer ->
                handleLogout(logoutResourceBuffer));
        return new HomePresenter(setYsViewModel);
    }

    private void handleLogout(Resource logoutResourceBuffer) {
        // Only success is handled: auto-login is switched off and a LOGOUT event is posted for
        // other listening screens. Then this screen finishes and the login screen opens; error and
        // loading results fall to the callback's defaults.
        dispatchResult(logoutResourceBuffer, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));

                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }

        });
    }

    // Routes the resource state to the matching callback method.
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
        // A null resource is ignored. SUCCESS and ERROR both call onStart first, LOADING goes
        // straight to onNext with no onStart, and any other status does nothing.
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast appears only when the callback's enabled flag is false; onError runs
            // either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("消息通知");

        // Counts arrive as string extras, and a missing one stays null, so its tab shows no badge.
        attentMsgNum = getIntent().getStringExtra("attentmsgnum");
        commentMsgNum = getIntent().getStringExtra("commentmsgnum");
        groupMsgNum = getIntent().getStringExtra("groupmsgnum");

        // A re-created screen makes its tabs afresh: the ones the fragment manager restored go.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Only fragments that sit in the ViewPager's container are dropped, and commitNow
            // completes each removal before the new tabs are built below.
            if (restored.getId() == R.id.fragment_tabmain_viewPager) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }
        // The order here fixes the page order: indexes 0, 1 and 2 match the titles and the three
        // count fields.
        fragments.add(new FragmentSysMsg(this));
        fragments.add(new FragmentSysMsgHuDong(this));
        fragments.add(new FragmentSysMsgZuDui(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // Any LOGOUT event closes this screen, including the one that handleLogout posts itself.
        if (event.code == GrayColors.LOGOUT) {
            finish();
        }
    }


    @Override
    protected void initListeners() {
        fragmentManager = getSupportFragmentManager();
        // The indicator bar uses the tab colour with a size of 5, and its width is 45 dp converted
        // to pixels.
        ColorBar colorBar = new ColorBar(activity, getResources().getColor(R.color.tab_id_color), 5);
        colorBar.setWidth(DensityUtil.dp2px(activity, 45));
        fragmentTabmainIndicator.setScrollBar(colorBar);

        com.shizhefei.view.indicator.transition.OnTransitionTextListener textProvider = new com.shizhefei.view.indicator.transition.OnTransitionTextListener() {

            @Override
            public TextView getTextView(View tabItemView, int position) {
                return (TextView) tabItemView.findViewById(R.id.tv_titel);
            }
        };

        // Selected titles are white and unselected ones use the tab colour; both sizes are 15, so
        // a title does not grow when selected.
        textProvider.setColor(getResources().getColor(R.color.white),
                getResources().getColor(R.color.tab_color)).setSize(15.0F, 15.0F);

        fragmentTabmainIndicator.setOnTransitionListener(textProvider);
        // A limit of 4 is more than the three pages, so every tab fragment stays alive once it has
        // been created.
        fragmentTabmainViewPager.setOffscreenPageLimit(4);

        fragmentTabmainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                int currentItem = fragmentTabmainViewPager.getCurrentItem();
                // State 0 is the idle state, so the refresh runs once a swipe or a tab change
                // settles, not on every scroll frame. The current item indexes fragments, so that
                // list's order must match the adapter's.
                if (state == 0) {
                    Fragment fragment = fragments.get(currentItem);
                    if (fragment instanceof FragmentSysMsg) {
                        ((FragmentSysMsg) fragment).refreshData();
                    } else if (fragment instanceof FragmentSysMsgHuDong) {
                        ((FragmentSysMsgHuDong) fragment).refreshData();
                    } else if (fragment instanceof FragmentSysMsgZuDui) {
                        ((FragmentSysMsgZuDui) fragment).refreshData();
                    }
                }
            }
        });

        indicatorHelper = new IndicatorViewPager(fragmentTabmainIndicator, fragmentTabmainViewPager);
        inflater = LayoutInflater.from(activity);

        tabAdapter = new TabAdapter(fragmentManager);
        indicatorHelper.setAdapter(tabAdapter);
        // Both calls select index 1, so the screen opens on the middle tab rather than the first.
        fragmentTabmainIndicator.setCurrentItem(1);
        fragmentTabmainViewPager.setCurrentItem(1);
    }

    /**
     * Indexes 0 to 2 choose which count to replace, and any other index changes nothing but still
     * refreshes the tabs. Notifying the adapter rebuilds the tab headers, and that is how the new
     * badge text appears.
     */
    public void updateCount(int index, String num) {
        if (index == 0) {
            attentMsgNum = num;
        } else if (index == 1) {
            commentMsgNum = num;
        } else if (index == 2) {
            groupMsgNum = num;
        }
        tabAdapter.notifyDataSetChanged();
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Header views may be reused, so the badge is always hidden first and only shown again
            // when its own count is positive.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_tab_top, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_titel);
            textView.setText(tabTitles.get(position));

            TextView countTxt = convertView.findViewById(R.id.count_txt);
            countTxt.setVisibility(View.GONE);
            // For example, a count of "7" shows 7, "150" shows 99+, and "0" leaves the badge
            // hidden. Integer.valueOf throws NumberFormatException for text that is not a whole
            // number.
            if (position == 0 && !ObjectUtils.isEmpty(attentMsgNum)) {
                int i = Integer.valueOf(attentMsgNum);
                if (i > 0) {
                    countTxt.setVisibility(View.VISIBLE);
                    if (i > 99) {
                        countTxt.setText("99+");
                    } else {
                        countTxt.setText("" + i);
                    }
                }
            } else if (position == 1 && !ObjectUtils.isEmpty(commentMsgNum)) {
                int i = Integer.valueOf(commentMsgNum);
                if (i > 0) {
                    countTxt.setVisibility(View.VISIBLE);
                    if (i > 99) {
                        countTxt.setText("99+");
                    } else {
                        countTxt.setText("" + i);
                    }
                }
            } else if (position == 2 && !ObjectUtils.isEmpty(groupMsgNum)) {
                int i = Integer.valueOf(groupMsgNum);
                if (i > 0) {
                    countTxt.setVisibility(View.VISIBLE);
                    if (i > 99) {
                        countTxt.setText("99+");
                    } else {
                        countTxt.setText("" + i);
                    }
                }
            }

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Positions 0 to 2 return the shared fragment instances and anything else returns
            // null; getCount keeps the pager to those three positions.
            if (position == 0) {
                return fragments.get(0);
            } else if (position == 1) {
                return fragments.get(1);
            } else if (position == 2) {
                return fragments.get(2);
            }
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysmsg;
    }

    @Override
    protected void reload() {

    }

}
