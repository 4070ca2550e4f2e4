/*
 * Hosts the main screen: a five-tab bar swaps four lazily created fragments in one container, and
 * the middle tab opens a publish popup instead. On start it routes an optional deep link, shows
 * the first tab, and on a background thread fetches friend and block lists for FriendSyncPresenter
 * to send to the server, caching the friends it returns. Each resume asks for runtime permissions
 * and, once all are granted, starts a one-shot location fix stored in MyApplication. Logout
 * results from SetYsViewModel, or a LOGOUT bus message, close the activity.
 */
package com.melroza.xintiaochuangguan.ui.mian;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.coorchice.library.SuperTextView;
import com.hyphenate.exceptions.HyphenateException;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.FriendInfoListBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.bynamic.IssueDynamicActivity;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.FragmentHome;
import com.melroza.xintiaochuangguan.ui.fragment.message.MessageFragment;
import com.melroza.xintiaochuangguan.ui.fragment.mine.FragmentMine;
import com.melroza.xintiaochuangguan.ui.fragment.square.FragmentSquare;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.square.ShopDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.util.EventCodes;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.LogUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class MainActivity
        extends BaseActivity
        implements MainView {

    /**
     * updateTabStyle treats each child of this row as a LinearLayout with the icon at child 0 and
     * the label at child 1.
     */
    @BindView(R.id.menu_container)
    LinearLayout menuContainer;
    @BindView(R.id.main_fragment_container)
    FrameLayout mainFragmentContainer;

    private int currentTab;
    /**
     * Each fragment field stays null until its tab is first selected. After that the same instance
     * is shown again and is never re-created.
     */
    private  FragmentHome homeFragment;
    private FragmentSquare squareFragment;
    private FragmentMine mineFragment;
    private FragmentManager fragmentManager;
    private  MessageFragment messageFragment;

    /**
     * Each row belongs to the tab with the same index: column 0 is the normal icon and column 1
     * the selected icon. Row 2 uses one icon for both, because that tab only opens a popup.
     */
    private int[][] tabIcons = {
            {R.mipmap.tab_home, R.mipmap.tab_home_s},
            {R.mipmap.tab_carpooling, R.mipmap.tab_carpooling_s},
            {R.mipmap.tab_release, R.mipmap.tab_release},
            {R.mipmap.tab_message, R.mipmap.tab_message_s},
            {R.mipmap.tab_my, R.mipmap.tab_my_s}};

    /**
     * ViewModelProvider(this) gives the same instance that buildPresenter obtained, so both logout
     * observers watch one LiveData.
     */
    private SetYsViewModel settingsViewModel;
    /**
     * Starting at 0 means the first back press is always more than 2000 ms after it, so it only
     * shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * All of these are requested together on each resume, and the combined result is true only
     * when every one is granted.
     */
    private String permissions[] = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.RECORD_AUDIO"};
   private  AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private double latitude = 0.00;
    private double longitude = 0.00;
    /**
     * Set only when a deep link with type 9 arrives.
     */
    private String introduceId = "";
    /**
     * Set to true after a denial so that onResume stops asking again. onStop sets it back to
     * false.
     */
    private boolean permissionsDenied = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The presenter receives the activity-scoped view model. Since initListeners also observes it,
     * a logout result reaches both logoutToLogin and finishOnLogout.
     */
    public FriendSyncPresenter buildPresenter() {
        SetYsViewModel settingsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        settingsViewModel.getLogoutResult().observe(this, this::logoutToLogin);
        return new FriendSyncPresenter(settingsViewModel);
    }
    /**
     * On success, auto-login is turned off, LOGOUT is posted for event bus subscribers, and the
     * activity finishes before the login screen is opened.
     */
    private void logoutToLogin(Resource data) {
        dispatchResource(data, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(EventCodes.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }

        });
    }

    /**
     * Routes a Resource by status. A null resource, or any status other than the three handled,
     * does nothing. SUCCESS calls onStart and then onSuccess with the data. ERROR calls onStart,
     * shows a toast only when the callback is not enabled, and then calls onError with the code
     * and message. LOADING calls only onNext.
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
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }
    @Override
    public void initImmersionBar(boolean hasActionBar) {
        super.initImmersionBar(true);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {
        // The fragment manager must be set before selectTab(0) below, because selectTab builds its
        // transaction from it.
        fragmentManager = getSupportFragmentManager();
        settingsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        settingsViewModel.getLogoutResult().observe(this, this::finishOnLogout);
        Uri mUri = getIntent().getData();
        if (mUri != null) {
            String userName = mUri.getQueryParameter("type");
            String password = mUri.getQueryParameter("objectid");
            String sellerid = mUri.getQueryParameter("sellerid");
            // The type parameter must be an optional sign followed by 1 to 9 digits. Nine digits
            // always fit in an int, so Integer.valueOf cannot overflow. The objectid parameter
            // must be non-empty.
            if (!ObjectUtils.isEmpty(userName) && !ObjectUtils.isEmpty(password) && userName.matches("[+-]?\\d{1,9}")) {
                // Type 0 opens a circle, 3 a shop, 1 a team and 2 a task, passing objectid under
                // each screen's own key; 9 opens login. Any other number is ignored. For example,
                // type=3&objectid=42 opens ShopDetailActivity with companyid "42".
                if (Integer.valueOf(userName) == 0) {
                    startActivity(new Intent(activity, CircleDetailActivity.class).putExtra("id", password));
                } else if (3 == Integer.valueOf(userName)) {
                    startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("companyid", password));
                } else if (1 == Integer.valueOf(userName)) {
                    startActivity(new Intent(activity, TeamDetailActivity.class).putExtra("group_id", password).putExtra("sellerid", sellerid));
                } else if (2 == Integer.valueOf(userName)) {
                    startActivity(new Intent(activity, TaskDetailActivity.class).putExtra("task_id", password).putExtra("sellerid", sellerid));
                } else if (9 == Integer.valueOf(userName)) {
                    introduceId = password;

                    startActivity(new Intent(activity, LoginActivity.class).putExtra("introduceId", password));
                }
            }
        }
        // The home tab is selected whether or not a deep link was handled, so it sits under any
        // screen the link opened.
        selectTab(0);
        // The contact and block-list fetches run on a new thread rather than the main thread. A
        // HyphenateException from either fetch is only logged, and no sync request is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> friends = UserSession.getInstance().getContactManager().getAllContactsFromServer();
                    List<String> blacks = UserSession.getInstance().getContactManager().getBlackListFromServer();
                    ((FriendSyncPresenter) presenter).syncFriends(joinIds(friends), joinIds(blacks));
                    LogUtils.log("main" + friends.toString() +
                            "------" + blacks.toString());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    LogUtils.log("main" + e.toString());

                }
            }
        }).start();
    }

    /**
     * Same as logoutToLogin except that it does not open the login screen.
     */
    private void finishOnLogout(Resource data) {
        dispatchResource(data, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(EventCodes.LOGOUT, ""));
                finish();
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Joins the ids with commas. For example, ["a","b","c"] builds "a,b,c," and the last comma is
     * cut, giving "a,b,c". An empty list returns "".
     */
    public String joinIds(List<String> list) {
        String str = "";
        if (list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                str = str + list.get(i) + ",";
            }
            // Removes the trailing comma that the loop leaves after the last id.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }


    /**
     * The tab index comes from the clicked view's tag, so every tab view needs a tag that parses
     * as an integer from 0 to 4.
     */
    public void next(View view) {
        int index = Integer.parseInt(view.getTag().toString());
        selectTab(index);
    }

    /**
     * Index 2 opens the publish popup and leaves the tab styling and visible fragment unchanged.
     * For other indexes, all existing fragments are hidden first, and then only the chosen one is
     * added (the first time) or shown. An index outside 0 to 4 hides everything and shows nothing.
     */
    public void selectTab(int index) {
        currentTab = index;
        if (index == 2) {
            showPublishPopup();
            return;
        }
        try {
            updateTabStyle(index);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideAllFragments(transaction);
            switch (index) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new FragmentHome();
                        transaction.add(R.id.main_fragment_container, homeFragment);
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case 1:
                    if (squareFragment == null) {
                        squareFragment = new FragmentSquare();
                        transaction.add(R.id.main_fragment_container, squareFragment);
                    } else {
                        transaction.show(squareFragment);
                    }
                    break;
                case 3:
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                        transaction.add(R.id.main_fragment_container, messageFragment);
                    } else {
                        transaction.show(messageFragment);
                    }
                    break;
                case 4:
                    if (mineFragment == null) {
                        mineFragment = new FragmentMine();
                        transaction.add(R.id.main_fragment_container, mineFragment);
                    } else {
                        transaction.show(mineFragment);
                    }
                    break;
            }
            // commitAllowingStateLoss lets a tab switch commit even after the activity's state has
            // been saved, where a plain commit would throw. Any exception in the switch is printed
            // and swallowed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the pay-type layout as a publish chooser. All five buttons are hidden, and then two
     * of them are relabelled and shown again: the first starts IssueDynamicActivity with type "2"
     * and the second with type "1".
     */
    public void showPublishPopup() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popWinShare = layoutInflater.inflate(R.layout.layout_pay_type, null);
        SuperTextView btnWechartPay = (SuperTextView) popWinShare.findViewById(R.id.btn_wechart_pay);
        SuperTextView btnAliPay = (SuperTextView) popWinShare.findViewById(R.id.btn_ali_pay);
        SuperTextView btnYlPay = (SuperTextView) popWinShare.findViewById(R.id.btn_yinlian_pay);
        SuperTextView btnYuePay = (SuperTextView) popWinShare.findViewById(R.id.btn_yue_pay);
        SuperTextView btnfriendPay = (SuperTextView) popWinShare.findViewById(R.id.btn_friend_pay);

        TextView cancelBtn = (TextView) popWinShare.findViewById(R.id.cancel_btn);

        // The popup fills the screen, is focusable and can be dismissed by touching outside it. It
        // is shown at the bottom of the fragment container.
        final PopupWindow popupWindow = new PopupWindow(popWinShare, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                R.color.transparent)));

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        TextView title = popWinShare.findViewById(R.id.pop_title);
        cancelBtn.setOnClickListener((v) -> onCancelClick(popupWindow, v));

        title.setText("发布");
        btnAliPay.setVisibility(View.GONE);
        btnYlPay.setVisibility(View.GONE);
        btnWechartPay.setVisibility(View.GONE);
        btnYuePay.setVisibility(View.GONE);
        btnfriendPay.setVisibility(View.GONE);
        btnYuePay.setText("视频/文字");
        btnYuePay.setVisibility(View.VISIBLE);
        btnfriendPay.setText("图片/文字");
        btnfriendPay.setVisibility(View.VISIBLE);
        btnYuePay.setOnClickListener(v -> onPublishVideoClick(popupWindow, v));
        btnfriendPay.setOnClickListener(v -> onPublishImageClick(popupWindow, v));
        popupWindow.showAtLocation(mainFragmentContainer, Gravity.BOTTOM, 0, 0);


    }

    private static void onCancelClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * The popup is dismissed before the new screen starts, so it is not still showing on return.
     */
    private void onPublishVideoClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        startActivity(new Intent(activity, IssueDynamicActivity.class).putExtra("ly", "0").putExtra("type", "2"));
    }

    private void onPublishImageClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
        startActivity(new Intent(activity, IssueDynamicActivity.class).putExtra("ly", "0").putExtra("type", "1"));

    }

    /**
     * Only fragments that have been created are hidden, so tabs never opened are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (squareFragment != null) {
            transaction.hide(squareFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
    }

    /**
     * Highlights the child at index, using the selected icon and white text, and shows all the
     * others with the normal icon and gray text. There can be no more children than the five rows
     * of tabIcons. Any exception, such as a child of the wrong view type, is printed and the rest
     * of the loop is skipped.
     */
    private void updateTabStyle(int index) {
        try {
            for (int i = 0; i < menuContainer.getChildCount(); i++) {
                LinearLayout tabLayout = (LinearLayout) menuContainer.getChildAt(i);
                TextView text = (TextView) tabLayout.getChildAt(1);
                ImageView img = (ImageView) tabLayout.getChildAt(0);

                if (i != index) {
                    img.setImageDrawable(getResources().getDrawable(tabIcons[i][0]));
                    text.setTextColor(ContextCompat.getColor(activity, R.color.text_gray));
                } else {
                    img.setImageDrawable(getResources().getDrawable(tabIcons[i][1]));
                    text.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new client on each call and sets mock locations off and the transport purpose. The
     * first startLocation uses only these settings. After that, high accuracy, address lookup, a
     * single fix and no cache are added and applied by the second setLocationOption and
     * startLocation calls.
     */
    public void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setMockEnable(false);
        //设置定位场景
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            // Stopping first means a request that is already running restarts with the options set
            // so far.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);

        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Results go to a static method, so they are stored in MyApplication and not in any field of
     * this activity.
     */
    AMapLocationListener locationListener = MainActivity::onLocationChanged;

    /**
     * Stores the latitude and longitude as strings and the city name in MyApplication. A null
     * result clears all three to empty strings.
     */
    private static void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            LogUtils.log(aMapLocation.getAddress() + aMapLocation.getLatitude() + aMapLocation.getLongitude());
            MyApplication.setLat(aMapLocation.getLatitude() + "");
            MyApplication.setLng(aMapLocation.getLongitude() + "");
            MyApplication.setCityName(aMapLocation.getCity());
        } else {
            MyApplication.setLat("");
            MyApplication.setLng("");
            MyApplication.setCityName("");
        }
    }

    /**
     * 销毁定位
     */
    private void releaseLocation() {
        // Clearing both fields turns any later call into a no-op.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is released after the base class has handled its own teardown.
        releaseLocation();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back key and the press must match; the event is then consumed so the base class
        // never sees it. Other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press 1500 ms after the last recorded one finishes the activity. A
            // press 2500 ms after it shows the toast again, posts BACK_PRESSED and records the new
            // time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
                showToast("再按一次退出程序");
                EventBus.getDefault().post(new MessageEventBase<>(EventCodes.BACK_PRESSED, ""));
                lastBackPressTime = System.currentTimeMillis();
            } else {// 否则退出程序
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the user has denied, the request is skipped until onStop clears the flag. Without
        // this, the permission dialog would reopen every time it closed.
        if (permissionsDenied) {
            return;
        }
        // Asks on every resume. With all permissions granted, the result arrives as true right
        // away and location starts again.
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(this::onPermissionResult);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen (to the system settings, say) lets the next resume ask again; the
        // permission dialog only pauses it.
        permissionsDenied = false;
    }


    /**
     * A single false means at least one permission was denied.
     */
    private void onPermissionResult(Boolean granted) throws Throwable {
        if (!granted) {
            permissionsDenied = true;
            //必须全部允许才能使用
            showToast("无法获取权限，请在设置中授权");
        } else {
            startLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase data) {
        if (data.code == EventCodes.LOGOUT) {
            finish();
        }
    }

    @Override
    public void onError(String info) {
        showToast(info);
    }

    @Override
    public void onFriendsLoaded(FriendInfoListBean data) {
        if (!ObjectUtils.isEmpty(data.friendlist) && data.friendlist.size() > 0) {
            LogUtils.log("main" + data.friendlist.toString());

            for (int i = 0; i < data.friendlist.size(); i++) {
                UserCacheManager.save(data.friendlist.get(i).imusername, data.friendlist.get(i).username, "http://images.example/" + data.friendlist.get(i).avatar);
            }
        }
    }
}
