/*
 * Covers the mine tab's extra screens for one signed-in user: the daily sign-in and its points,
 * the invitation code and its share panel, the service accounts that open a chat, and the protocol
 * and recruiting web pages. Before each test, arrange starts the server and signs Alice in. It
 * keeps her apptoken so direct server calls can confirm what the screens did, and tearDown ends
 * the run. Screens are reached through MineFlow.mine and MineFlow.open. List rows are read only
 * after laidOut has measured and laid out the RecyclerView.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MineFlow.idle;
import static com.melroza.xintiaochuangguan.MineFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in, my invitation code, service accounts and the web pages of the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineExtrasTest {
    private JsonObject alice;
    /**
     * Alice's apptoken, passed to AppFlow.call to read the server state a screen should have
     * changed.
     */
    private String token;

    @Before
    public void arrange() {
        AppFlow.server();
        alice = AppFlow.signedIn("Alice");
        token = alice.get("apptoken").getAsString();
    }

    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * A RecyclerView creates view holders only after measure and layout. This sizes it 1080 wide
     * and at most 1920 high, so findViewHolderForAdapterPosition returns the top rows instead of
     * null.
     */
    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void signInTodayEarnsTheFirstDaysPointsOncePerDay() {
        Activity sign = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_recruiting);
        RecyclerView days = sign.findViewById(R.id.sign_rv);
        // The seven day cells must arrive from the server before the points text is read.
        AppFlow.idleUntil(() -> days.getAdapter().getItemCount() == 7, 5000);
        assertEquals("0", text(sign, R.id.tv_jf));
        sign.findViewById(R.id.btn_sign).performClick();
        AppFlow.idleUntil(() -> "签到成功，获得5积分".equals(ShadowToast.getTextOfLatestToast()), 5000);
        AppFlow.answered(); // the days are read again
        RecyclerView list = laidOut(sign, R.id.sign_rv);
        // The first day cell shows the 5 points just earned and a one-day count.
        assertEquals("+5", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("1天", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_2)).getText().toString());
        // The server agrees: m=122 gives the first day the state 1, and m=111 gives a score of 5.
        assertEquals("1", AppFlow.call(token, "/PlugServlet", "m", "122").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("state").getAsString());
        assertEquals("5", AppFlow.call(token, "/PlugServlet", "m", "111").getAsJsonObject("data").getAsJsonObject("obj").get("score").getAsString());
        // Lets the first sign-in's delayed answers and timers finish, so the second tap is handled
        // on its own.
        MineFlow.settle(1000);
        sign.findViewById(R.id.btn_sign).performClick();
        // A second tap on the same day is refused with a toast rather than granting points again.
        AppFlow.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void myInvitationCodeIsShownAndShared() {
        Activity qr = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_invitation);
        AppFlow.answered(); // m=128
        qr.findViewById(R.id.btn_share).performClick();
        // The share panel opens on the first tap and is hidden again once a share target reports
        // success.
        idle();
        assertEquals(View.VISIBLE, qr.findViewById(R.id.v_share).getVisibility());
        qr.findViewById(R.id.share_wx_friend).performClick();
        AppFlow.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.GONE, qr.findViewById(R.id.v_share).getVisibility());
    }

    @Test
    public void aServiceAccountOpensAChat() {
        Activity gm = MineFlow.open(MineFlow.mine("Alice"), R.id.btn_customer_service);
        RecyclerView list = gm.findViewById(R.id.rv_gmlist);
        // Two service accounts are listed; the first row opens a chat keyed by its account id.
        AppFlow.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        View first = laidOut(gm, R.id.rv_gmlist).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("在线客服", ((android.widget.TextView) first.findViewById(R.id.tv_username)).getText().toString());
        first.performClick();
        idle();
        Intent chat = AppFlow.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xtcg_service1", chat.getStringExtra("conversationId"));
    }

    @Test
    public void aboutProtocolAndRecruitPagesLoadTheirAddresses() {
        Activity main = MineFlow.mine("Alice");
        // The protocol page sits behind the about screen, so open is chained on the screen the
        // first open returns.
        Activity protocol = MineFlow.open(MineFlow.open(main, R.id.btn_about_us), R.id.btn_protocol);
        assertEquals("https://www.app-host.example/privacy.htm",
                shadowOf((WebView) protocol.findViewById(R.id.detail_web)).getLastLoadedUrl());
        Activity recruit = MineFlow.open(main, R.id.btn_daily_check);
        assertEquals("玩咖招募", text(recruit, R.id.title_txt));
        String url = shadowOf((WebView) recruit.findViewById(R.id.detail_web)).getLastLoadedUrl();
        // The recruiting URL must end with Alice's user id; the URL itself is the failure message.
        assertTrue(url, url.endsWith("/mb/jsp/recruit.jsp?userid=" + alice.get("userid").getAsString()));
    }
}
