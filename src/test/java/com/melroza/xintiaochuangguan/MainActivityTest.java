/*
 * Robolectric tests that drive MainActivity and PayResultActivity from a signed-in start, using
 * AppFlow to run the server and launch screens, and LoginTest's click, started and toastUntil to
 * act and observe. setUp starts the server and grants the storage, location, phone-state and audio
 * permissions before each test, and tearDown ends the server, so every test begins fresh. The
 * private helpers tab and shown switch bottom tabs by view tag and report which fragment in the
 * main container is visible. imLogin and befriend make two accounts IM contacts by logging each
 * one in turn into the shared EMClient. The pay test chains unpaidTeamOrder, firstRow and
 * payButton to reach the pay popup.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.LoginTest.click;
import static com.melroza.xintiaochuangguan.LoginTest.started;
import static com.melroza.xintiaochuangguan.LoginTest.toastUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.ui.bynamic.IssueDynamicActivity;
import com.melroza.xintiaochuangguan.ui.circle.CircleDetailActivity;
import com.melroza.xintiaochuangguan.ui.fragment.home.FragmentHome;
import com.melroza.xintiaochuangguan.ui.fragment.message.MessageFragment;
import com.melroza.xintiaochuangguan.ui.fragment.mine.FragmentMine;
import com.melroza.xintiaochuangguan.ui.fragment.square.FragmentSquare;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.SelectFriedActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.mian.ShareHelper;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;
import com.melroza.xintiaochuangguan.ui.square.ShopDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TaskDetailActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MainActivity (tabs, publish, deep links, location, friend sync, back) and PayResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppFlow.server();
        // Granted up front so the screens open without waiting on the user; the permission
        // requests still appear as started intents, which the tests drain with nextStarted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO");
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * Bottom menu items are found by tag under menu_container: the tests use "1" for square, "2"
     * for publish, "3" for messages and "4" for mine, with home shown at start.
     */
    private static void tab(Activity main, String tag) {
        click(((ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag(tag));
    }

    /**
     * Answers the first fragment in main_fragment_container that is not hidden, so tab fragments
     * must be hidden rather than removed; null when none is visible.
     */
    private static Fragment shown(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.main_fragment_container && !f.isHidden()) return f;
        return null;
    }

    /**
     * Blocks for up to five seconds on a one-count latch that only onSuccess releases, so the
     * assertion fails if the login never completes in time.
     */
    private static void imLogin(String user, String pwd) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        EMClient.getInstance().login(user, pwd, new EMCallBack() {
            public void onSuccess() {
                done.countDown();
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** Two users become IM contacts: one asks, the other accepts (each on its own device). */
    static void befriend(JsonObject a, JsonObject b) throws Exception {
        // b logs in and sends the request to a, then a logs in and accepts b; each logout leaves
        // no account signed in on the shared client before the next login.
        JsonObject ao = a.getAsJsonObject("obj"), bo = b.getAsJsonObject("obj");
        imLogin(bo.get("imusername").getAsString(), bo.get("impassword").getAsString());
        EMClient.getInstance().contactManager().addContact(ao.get("imusername").getAsString(), "hi");
        EMClient.getInstance().logout(true);
        imLogin(ao.get("imusername").getAsString(), ao.get("impassword").getAsString());
        EMClient.getInstance().contactManager().acceptInvitation(bo.get("imusername").getAsString());
        EMClient.getInstance().logout(true);
    }

    @Test
    public void tabsSwitchAndPublishOpensThePostScreen() {
        Activity main = AppFlow.startSignedIn("Tabs");
        assertTrue(shown(main) instanceof FragmentHome);
        tab(main, "1");
        assertTrue(shown(main) instanceof FragmentSquare);
        tab(main, "3");
        assertTrue(shown(main) instanceof MessageFragment);
        tab(main, "4");
        assertTrue(shown(main) instanceof FragmentMine);

        // Tag "2" opens a publish popup instead of switching fragments, and its btn_friend_pay
        // entry must start the post screen with type "1".
        tab(main, "2");
        android.widget.PopupWindow publish = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发布", ((TextView) publish.getContentView().findViewById(R.id.pop_title)).getText().toString());
        click(publish.getContentView().findViewById(R.id.btn_friend_pay));   // 图片/文字
        Intent post = started(5000);
        assertEquals(IssueDynamicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("type"));
        assertTrue(AppFlow.launch(post) instanceof IssueDynamicActivity);
    }

    @Test
    public void deepLinkOpensItsScreen() {
        AppFlow.startSignedIn("Links");
        // Each row pairs the link's type value with the screen it must open and the extra that
        // must carry objectid 42; for example type 9 leads to LoginActivity with "42" as
        // introduceId.
        Object[][] links = {{"0", CircleDetailActivity.class, "id"}, {"1", TeamDetailActivity.class, "group_id"},
                {"2", TaskDetailActivity.class, "task_id"}, {"3", ShopDetailActivity.class, "companyid"},
                {"9", LoginActivity.class, "introduceId"}};
        for (Object[] link : links) {
            Uri uri = Uri.parse("xtcg://app/share?type=" + link[0] + "&objectid=42&sellerid=7");
            AppFlow.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(uri));
            Intent opened = started(5000);
            assertEquals(((Class<?>) link[1]).getName(), opened.getComponent().getClassName());
            assertEquals("42", opened.getStringExtra((String) link[2]));
            // Drains the other starts queued by this launch so the next iteration's started(5000)
            // sees that link's screen first.
            while (AppFlow.nextStarted() != null) {
                // the permission requests of this start
            }
        }
    }

    @Test
    public void sharedLinkResolvesToMainActivityAndOpensTheSharedPost() {
        // The post's id goes into the shared link, and the screen the link opens must show the
        // same title again.
        String post = FeedData.post(FeedData.user("Bob"), "分享的散步", "2", "");
        AppFlow.startSignedIn("Reader");
        String[] link = new String[1];
        // ShareHelper reports the built link through onComplete's map under "url"; the one-element
        // array lets the anonymous listener hand it back.
        ShareHelper.share(0, 0, post, "7", "分享的散步", "", "", new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> shared) {
                link[0] = (String) shared.get("url");
            }

            public void onError(Platform platform, int action, Throwable t) {
            }

            public void onCancel(Platform platform, int action) {
            }
        });
        AppFlow.idleUntil(() -> link[0] != null, 5000);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving with CATEGORY_BROWSABLE and MATCH_DEFAULT_ONLY checks the manifest's intent
        // filter the way a browser tap would; a null result fails the next assertion.
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainActivity.class.getName(), to == null ? null : to.activityInfo.name);
        while (AppFlow.nextStarted() != null) {
            // the permission requests of the app's start
        }
        // MainActivity receives the link and must forward to CircleDetailActivity, matching type 0
        // in the deep-link table, whose title then loads from the backend.
        AppFlow.launch(view.setClassName(to.activityInfo.packageName, to.activityInfo.name));
        Activity shared = AppFlow.launch(started(5000));
        assertTrue(shared instanceof CircleDetailActivity);
        AppFlow.idleUntil(() -> "分享的散步".equals(FeedData.text(shared.getWindow().getDecorView(), R.id.tv_title)), 10000);
    }

    @Test
    public void locationIsStoredAndFriendsAreSynced() throws Exception {
        // The friend is registered first so that both accounts exist before befriend links them on
        // IM.
        JsonObject friend = AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "Pal");
        JsonObject me = AppFlow.signedIn("Syncer");
        befriend(me, friend);
        // the device's position (the location stand-in reports it)
        String[] keys = {"app.location.lat", "app.location.lng", "app.location.city"};
        // The previous values are saved so the finally block restores or clears them, and the
        // location properties do not leak into other tests.
        String[] before = new String[keys.length];
        for (int i = 0; i < keys.length; i++) before[i] = System.getProperty(keys[i]);
        System.setProperty("app.location.lat", "25.27");
        System.setProperty("app.location.lng", "110.29");
        System.setProperty("app.location.city", "桂林市");
        try {
            // A fresh start reads the location properties and syncs the IM contacts; the friend's
            // nick "Pal" appearing in UserCacheManager shows the sync ran.
            AppFlow.start();
            AppFlow.follow(10000);
            String friendIm = friend.getAsJsonObject("obj").get("imusername").getAsString();
            AppFlow.idleUntil(() -> "Pal".equals(UserCacheManager.getNick(friendIm)), 10000);
            AppFlow.idleUntil(() -> "桂林市".equals(MyApplication.getCityName()), 5000);
            // MyApplication keeps the coordinates as strings, so they are parsed and compared with
            // a 1e-6 tolerance.
            assertEquals(25.27, Double.parseDouble(MyApplication.getLat()), 1e-6);
            assertEquals(110.29, Double.parseDouble(MyApplication.getLng()), 1e-6);
        } finally {
            for (int i = 0; i < keys.length; i++) {
                if (before[i] == null) System.clearProperty(keys[i]);
                else System.setProperty(keys[i], before[i]);
            }
        }
    }

    @Test
    public void backTwiceLeaves() {
        Activity main = AppFlow.startSignedIn("Back");
        // The same ACTION_DOWN event is sent twice with no time passing between: the first only
        // shows the exit toast, and the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** An unpaid team order on a shop's task; a balance of 50.00. Answers the team's group id. */
    private static String unpaidTeamOrder(String token) {
        // A nanoTime suffix below 1000 varies the owner and task names between calls within one
        // run.
        ShopOwnerFlow owner = ShopOwnerFlow.owner("Owner" + System.nanoTime() % 1000);
        String task = owner.task("密室逃脱" + System.nanoTime() % 1000, "4", "20");
        // The order number from this reply is passed to /pay/notify so the backend marks that
        // order paid before the team is made.
        String sn = AppFlow.call(token, "/PlugServlet", "m", "1672", "id", "2", "paytype", "3")
                .getAsJsonObject("data").get("order_sn").getAsString();
        AppFlow.call(null, "/pay/notify", "out_trade_no", sn);
        return ShopOwnerFlow.team(token, task, "1", false).get("groupid").getAsString();
    }

    /** The first row once the list has loaded (until then position 0 is the empty view). */
    private static View firstRow(RecyclerView rv, int rowChild) {
        // Polls for up to ten seconds until position 0 has a holder whose view contains rowChild,
        // which rules out the empty view; the array carries the row out of the lambda.
        View[] row = new View[1];
        AppFlow.idleUntil(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
            return h != null && (row[0] = h.itemView).findViewById(rowChild) != null;
        }, 10000);
        return row[0];
    }

    private static View payButton(int id) {
        // Requires the latest popup to be showing, so a pay popup dismissed earlier is not picked
        // up again.
        android.widget.PopupWindow[] p = new android.widget.PopupWindow[1];
        AppFlow.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing(), 10000);
        return p[0].getContentView().findViewById(id);
    }

    @Test
    public void payResultSharesTheFriendPayQrAndInvitesAFriend() throws Exception {
        JsonObject friend = AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "Buddy");
        JsonObject me = AppFlow.register(AppFlow.newPhone(), com.cyrorel.exclusive.utils.SignUtils.encrypt("secret1"), "Host");
        String group = unpaidTeamOrder(me.get("apptoken").getAsString());
        befriend(me, friend);
        AppFlow.signedIn("Host");
        // Overwrites the session that signedIn set up with the host registered above, whose order
        // and IM friend the flow needs.
        com.cyrorel.exclusive.BaseApplication.setAppToken(me.get("apptoken").getAsString());
        MyApplication.setUserId(me.get("userid").getAsString());
        MyApplication.setUserHx(me.getAsJsonObject("obj").get("imusername").getAsString());
        MyApplication.setPwdHx(me.getAsJsonObject("obj").get("impassword").getAsString());

        // from the start: mine tab, its drawer, my orders; the unpaid order is paid by a friend
        AppFlow.start();
        Activity main = AppFlow.follow(10000);
        tab(main, "4");
        // The name text fills once the mine tab's profile has loaded, and only then is the drawer
        // opened.
        AppFlow.idleUntil(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0, 10000);
        click(main, R.id.btn_drawer);
        click(main, R.id.btn_task);
        Activity orders = AppFlow.follow(5000);
        // The first order row's btn_sign opens the pay popup, and its friend-pay entry leads to
        // the QR screen.
        click(firstRow(orders.findViewById(R.id.list_rv), R.id.btn_sign).findViewById(R.id.btn_sign));
        click(payButton(R.id.btn_friend_pay));
        Activity qr = AppFlow.follow(10000);
        assertTrue(qr instanceof PayResultActivity);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.v_qrcode).getVisibility());
        // right_btn shows the share panel, and a successful share_wx both toasts and hides the
        // panel again.
        click(qr, R.id.right_btn);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.v_share).getVisibility());
        click(qr, R.id.share_wx);
        toastUntil("分享成功");
        assertEquals(View.GONE, qr.findViewById(R.id.v_share).getVisibility());
        // bottom_btn1 closes the QR screen; the orders list stays open, and its first row is paid
        // again below, this time from the balance.
        click(qr, R.id.bottom_btn1);
        assertTrue(qr.isFinishing());

        // then from the balance: paid, and the success screen invites a friend into the team
        click(firstRow(orders.findViewById(R.id.list_rv), R.id.btn_sign).findViewById(R.id.btn_sign));
        click(payButton(R.id.btn_yue_pay));
        Activity paid = AppFlow.follow(10000);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.v_success).getVisibility());
        // Ties the success screen to the team that unpaidTeamOrder made.
        assertEquals(group, paid.getIntent().getStringExtra("group_id"));
        click(paid, R.id.bottom_btn);
        Intent pick = started(5000);
        assertEquals(SelectFriedActivity.class.getName(), pick.getComponent().getClassName());
        Activity select = AppFlow.launch(pick);
        RecyclerView contacts = select.findViewById(R.id.rv_list);
        // Waits until the contact adapter has data and a holder at position 0, which means the
        // befriended account has loaded.
        AppFlow.idleUntil(() -> ((com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?>) contacts.getAdapter()).getData() != null
                && !((com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter<?>) contacts.getAdapter()).getData().isEmpty()
                && contacts.findViewHolderForAdapterPosition(0) != null, 10000);
        click(contacts.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(select.isFinishing());
        // The picker's result is handed to the success screen by hand, since the test launched the
        // picker itself; the success screen then sends the invite.
        shadowOf(paid).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        toastUntil("邀请已发送");
    }
}
