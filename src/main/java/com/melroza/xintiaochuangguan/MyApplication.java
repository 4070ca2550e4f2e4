/*
 * Sets up process-wide state at launch and offers static accessors for values stored through
 * SpUtils. The platform calls attachBaseContext first, where MultiDex is installed, and then
 * onCreate. onCreate starts MobSDK, publishes the singleton, registers LoadSir's state layouts,
 * starts the IM layer, registers the activity lifecycle helper, turns off the hidden-API warning
 * on API 28 and sets global dialog styles. The static getters and setters each read or write one
 * string or boolean key, and a getter sees a setter's value only when both use the same key
 * string.
 */
package com.melroza.xintiaochuangguan;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.hyphenate.util.EMLog;
import com.kingja.loadsir.core.LoadSir;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.mob.MobSDK;
import com.melroza.xintiaochuangguan.common.callback.ActivityLifecycleHelper;
import com.melroza.xintiaochuangguan.common.helper.HxInitializer;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.cyrorel.exclusive.BaseApplication;
import com.cyrorel.exclusive.loadsir.EmptyCallback;
import com.cyrorel.exclusive.loadsir.ErrorCallback;
import com.cyrorel.exclusive.loadsir.LoadingCallback;
import com.cyrorel.exclusive.loadsir.TimeoutCallback;
import com.cyrorel.exclusive.utils.SpUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends BaseApplication {
    /**
     * Assigned in onCreate and returned by getInstance, so it is null before onCreate runs;
     * volatile makes the assigned reference visible to other threads.
     */
    private static volatile MyApplication instance;
    /**
     * Created with the application object and registered once in onCreate; getLifecycleCallbacks
     * returns this same instance, the one that receives activity events.
     */
    private ActivityLifecycleHelper lifecycleCallbacks = new ActivityLifecycleHelper();

    static {
        // Runs once when the class loads, before any layout is inflated; below API 21 vector
        // drawables can only be loaded from resources through AppCompat's compat path.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must happen here, before onCreate touches any class that may live in a secondary dex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
        // Assigned after MobSDK.init, so any code reached from that call still gets null from
        // getInstance().
        instance = this;
        // Registers the four state layouts globally and makes the loading layout the first one a
        // LoadSir-registered page shows; commit must run before any page registers.
        LoadSir.beginBuilder().addCallback(new ErrorCallback(R.layout.base_layout_error)).addCallback
                (new LoadingCallback(R.layout.base_layout_loading)).addCallback
                (new EmptyCallback(R.layout.base_layout_empty)).addCallback(new TimeoutCallback(R.layout.base_layout_timeout)).setDefaultCallback
                (LoadingCallback.class).commit();
        // Runs before the first activity starts, so the IM session and the lifecycle helper are
        // ready when screens appear.
        initIm();
        registerLifecycleCallbacks();
        disableHiddenApiWarning();
        initDialogSettings();
    }

    private void initIm() {
        HxInitializer.init(this);
        // HxInitializer runs on every launch, but the session is set up only when UserSession
        // reports a stored login.
        if (UserSession.getInstance().isLoggedIn()) {
            EMLog.i("DemoApplication", "application initHx");
            UserSession.getInstance().init(this);
        }
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public ActivityLifecycleHelper getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Android P 上通过反射关闭隐藏 API 的警告弹窗
     */
    private void disableHiddenApiWarning() {
        // Acts only on API 28 exactly; other levels return without any change.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                // Makes the String constructor accessible without using it further; a failure is
                // printed and the second block still runs.
                Class decorClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = decorClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // currentActivityThread is static, hence invoke(null); setting
                // mHiddenApiWarningShown on that object marks the warning as already shown, and
                // any reflection failure is only printed.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initDialogSettings() {
        // init runs first, and the assignments after it overwrite the library's global fields for
        // dialogs created from then on.
        DialogSettings.init();
        DialogSettings.DEBUGMODE = true; //调试模式
        DialogSettings.buttonTextInfo = new TextInfo().setFontColor(ContextCompat.getColor(this, R.color.col_txt_gray)); //设置全局字体样式
        DialogSettings.buttonPositiveTextInfo = new TextInfo().setFontColor(ContextCompat.getColor(this, R.color.col_txt_red)); //设置全局字体样式
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS; //全局样式
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
    }

    /**
     * 是否自动登陆
     */
    public static void setUserAutoLogin(boolean autoLogin) {
        SpUtils.putBoolean("user_auto_login", autoLogin);

    }

    public static void setHomeGuideDone(boolean done) {
        SpUtils.putBoolean("isIc", done);
    }

    public static boolean isHomeGuideDone() {
        // Reads the same "isIc" key that setHomeGuideDone writes.
        return SpUtils.getBoolean("isIc");
    }

    public static void setPairGuideDone(boolean done) {
        SpUtils.putBoolean("isIc1", done);
    }

    public static boolean isPairGuideDone() {
        return SpUtils.getBoolean("isIc1");
    }

    /**
     * 是否是第一次登陆
     */
    public static boolean isFirstLogin() {
        return SpUtils.getBoolean("isFirstLogin");
    }

    public static void setFirstLogin(boolean isFirst) {
        SpUtils.putBoolean("isFirstLogin", isFirst);
    }

    /**
     * 设置是否第一次进入
     */
    public static void setFirstIn(boolean isFirst) {
        SpUtils.putBoolean("isFirstIn", isFirst);
    }

    public static boolean isFirstIn() {
        return SpUtils.getBoolean("isFirstIn");
    }

    /**
     * 设置用户名
     */
    public static void setUserName(String name) {
        SpUtils.putString("user_name", name);
    }

    public static String getUserHx() {
        // Paired with setUserHx on "user_hx"; getPwdHx and setPwdHx share "pwd_hx" in the same
        // way.
        return SpUtils.getString("user_hx");
    }

    public static void setUserHx(String s) {
        SpUtils.putString("user_hx", s);
    }

    public static String getPwdHx() {
        return SpUtils.getString("pwd_hx");
    }

    public static void setPwdHx(String s) {
        SpUtils.putString("pwd_hx", s);
    }

    /**
     * 设置用户密码
     */
    public static void setUserPwd(String pwd) {
        SpUtils.putString("user_pwd", pwd);

    }

    /**
     * 获取纬度
     */
    public static String getLat() {
        // Latitude and longitude are stored as separate strings under "lat" and "lng", so nothing
        // keeps the two in step.
        return SpUtils.getString("lat");
    }

    /**
     * 设置纬度
     */
    public static void setLat(String lat) {
        SpUtils.putString("lat", lat);
    }

    /**
     * 获取城市名
     */
    public static String getCityName() {
        return SpUtils.getString("city_name");
    }

    /**
     * 设置城市名
     */
    public static void setCityName(String name) {
        SpUtils.putString("city_name", name);
    }

    /**
     * 获取经度
     */
    public static String getLng() {
        return SpUtils.getString("lng");
    }

    /**
     * 设置经度
     */
    public static void setLng(String lng) {
        SpUtils.putString("lng", lng);
    }

    /**
     * 获取用户id
     */
    public static String getCurrentUserId() {
        // Reads "user_id", the key setUserId writes, although the method names differ.
        return SpUtils.getString("user_id");
    }

    /**
     * 设置用户id
     */
    public static void setUserId(String userId) {
        SpUtils.putString("user_id", userId);
    }

    /**
     * 获取昵称
     */
    public static String getNickName() {
        return SpUtils.getString("nick_name");
    }

    /**
     * 设置昵称
     */
    public static void setNickName(String nickName) {
        SpUtils.putString("nick_name", nickName);
    }

    /**
     * 获取头像
     */
    public static String getHeadImg() {
        return SpUtils.getString("head_img");
    }

    /**
     * 设置头像
     */
    public static void setHeadImg(String img) {
        SpUtils.putString("head_img", img);
    }

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }
}
