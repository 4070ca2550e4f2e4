/*
 * Shows a first-run guide of three full-screen images in a pager with a fixed indicator, then
 * leads to the login screen. initData links the indicator and the pager through IndicatorViewPager
 * and the adapter, whose pages take their backgrounds from guideImages. Page changes toggle the
 * bottom button so that it shows only on the last image. Either the skip button or the bottom
 * button marks the first run as done, opens LoginActivity and finishes this activity.
 */
package com.melroza.xintiaochuangguan.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.cyrorel.exclusive.base.BaseOtherActivity;
import com.cyrorel.exclusive.utils.ListUtils;

public class GuideActivity extends BaseOtherActivity {

    /**
     * Drives both the page count and the page backgrounds; the last index decides where the bottom
     * button appears, so adding an image moves the button with it.
     */
    private int[] guideImages = {R.mipmap.s_1, R.mipmap.s_2, R.mipmap.s_3};

    @BindView(R.id.guide_viewPager)
    ViewPager guideViewPager;

    @BindView(R.id.guide_indicator)
    FixedIndicatorView guideIndicator;

    @BindView(R.id.skip_btn)
    ImageView skipBtn;

    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;

    private IndicatorViewPager indicatorHelper;

    private LayoutInflater inflater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initImmersionBar(boolean navigationBar) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        indicatorHelper = new IndicatorViewPager(guideIndicator, guideViewPager);
        // The inflater is assigned before setAdapter because getViewForTab reads it when the
        // indicator builds its tabs.
        inflater = LayoutInflater.from(getApplicationContext());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setOnIndicatorPageChangeListener(this::onPageSelected);
    }

    /**
     * Example: with three images, moving to index 2 shows the bottom button, and moving back to 1
     * or 0 hides it again.
     */
    private void onPageSelected(int previousPosition, int currentPosition) {
        ListUtils.log(previousPosition + "---" + currentPosition);
        // 只在最后一页显示进入按钮
        if (currentPosition == guideImages.length - 1){
            bottomBtn.setVisibility(View.VISIBLE);
        } else {
            bottomBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Built as a field initializer, before initData runs, but its methods are only called after
     * setAdapter, by which time the inflater is set.
     */
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Every tab uses the same layout, so a recycled view is returned unchanged and
            // position is ignored.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_guide, container, false);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Each page is a plain View that fills the pager; the image is set as its
                // background, so it stretches to the page bounds.
                convertView = new View(getApplicationContext());
                convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT));
            }
            // Set outside the null check so that a recycled view gets the image for its new
            // position.
            convertView.setBackgroundResource(guideImages[position]);
            return convertView;
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale when the data set changes, so the pager
            // rebuilds pages instead of keeping old ones.
            return PagerAdapter.POSITION_NONE;
        }
    };

    @OnClick({R.id.skip_btn, R.id.bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
                // SplashActivity.navigateNext treats isFirstIn() == true as a finished guide, so
                // this flag stops the guide from showing on the next launch.
                MyApplication.setFirstIn(true);
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
                break;
            case R.id.bottom_btn:{
                MyApplication.setFirstIn(true);
                startActivity(new Intent(activity, LoginActivity.class));
                finish();
                break;
            }
        }
    }
}
