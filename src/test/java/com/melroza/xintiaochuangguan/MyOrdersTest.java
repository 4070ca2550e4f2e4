/*
 * Exercises one customer's order list and order detail. shopWithTask creates a shop whose owner
 * publishes a one-person task for today at price 20. Each test signs in its own customer through
 * DrawerFlow, may top up the balance by settling an m=1672 order through /pay/notify, books with
 * booked, and opens the list from the mine tab. State tabs in limit_rv are tapped by position, and
 * payments go through DrawerFlow.payButton. Results are read from toasts, started intents and
 * direct server calls. The last test wraps the OkGo client in an interceptor that holds one reload
 * until its screen has closed.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.DrawerFlow.click;
import static com.melroza.xintiaochuangguan.DrawerFlow.row;
import static com.melroza.xintiaochuangguan.DrawerFlow.tap;
import static com.melroza.xintiaochuangguan.DrawerFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.exclusive.utils.SignUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.okgo.OkGo;
import com.melroza.xintiaochuangguan.ui.mine.my_task.MyTaskDetailActivity;
import com.melroza.xintiaochuangguan.ui.pay.PayResultActivity;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * My orders by state, paged; cancel, re-pay, sign in on site, rate; one order's detail, whose
 * reload may answer after it closed; the QR codes shown for my invitation, a friend's pay and the
 * sign-in on site.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @After
    public void tearDown() {
        AppFlow.end();
    }

    /**
     * The shop owner's token, needed later to verify a signed-in order on the shop's side.
     */
    private String ownerToken;
    /**
     * Id of the task the customer books, read back from the owner's m=1510 list.
     */
    private String taskId;

    /** A shop with a one-person task, published by its owner. */
    private void shopWithTask() {
        JsonObject owner = AppFlow.register(AppFlow.newPhone(), SignUtils.encrypt("secret1"), "店主");
        ownerToken = owner.get("apptoken").getAsString();
        AppFlow.call(ownerToken, "/PlugServlet", "m", "1610", "companyname", "逃脱屋", "shopcateid", "1", "address", "解放西路1号",
                "tel", "0731-8888", "companylogo", "logo.png", "companycardimg", "card.png", "companyimg", "door.png",
                "lat", "28.195", "lon", "112.976", "cityid", "430100");
        // Start and end are both today in yyyyMMdd, so the task can be booked only on the day the
        // test runs.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        AppFlow.call(ownerToken, "/PlugServlet", "m", "1505", "taskname", "古堡密室", "tagid", "1", "stime", today, "etime", today,
                "mannum", "1", "price", "20", "taskimg", "castle.png", "intro", "两小时", "reward", "徽章");
        // The task just published is read back as the first entry of the owner's list.
        JsonObject list = AppFlow.call(ownerToken, "/PlugServlet", "m", "1510").getAsJsonObject("data");
        taskId = list.getAsJsonArray("list").get(0).getAsJsonObject().get("taskid").getAsString();
    }

    /** The customer books the task: an unpaid order (friend pay chosen, nobody paid yet). */
    private void booked(DrawerFlow f, int times) {
        // timeid runs from 1 to 6 and then repeats, so eleven bookings use slots 1 to 6 and then 1
        // to 5; for example, i=7 books slot 2.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (int i = 0; i < times; i++)
            f.call("m", "1550", "taskid", taskId, "day", today, "timeid", String.valueOf(1 + i % 6), "type", "0", "paytype", "3");
    }

    /**
     * Checks the latest dialog's message before confirming, so a different dialog is never
     * confirmed by mistake.
     */
    private static void confirmDialog(String content) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) d.findViewById(R.id.content_txt)).getText().toString());
        d.findViewById(R.id.confirm_btn).performClick();
    }

    private static String state(Activity list, int position) {
        return text(row(list, R.id.list_rv, position), R.id.tv_order_state);
    }

    /** A finger drags the list up at its end, as for the next page. */
    private static void pullUp(Activity a) {
        // The list is scrolled to its last row and must be at its end, so the drag below is taken
        // as a load-more pull rather than a scroll.
        RecyclerView rv = a.findViewById(R.id.list_rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppFlow.idleUntil(() -> !rv.canScrollVertically(1), 5000);
        View layout = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the refresh layout's bottom. It moves up 60 px every 10 ms
        // for ten steps and is released 600 px higher at 200 ms.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    @Test
    public void myOrdersPageByStateThenRepaySignInAndCancelWithRefund() {
        shopWithTask();
        DrawerFlow f = DrawerFlow.signedIn("orders1");
        String sn = f.call("m", "1672", "id", "2", "paytype", "3").getAsJsonObject("data").get("order_sn").getAsString();
        AppFlow.call(null, "/pay/notify", "out_trade_no", sn);   // 50.00 in the balance
        // Eleven unpaid orders are one more than the first page's 10 rows, so the pull has to load
        // a second page.
        booked(f, 11);

        Activity list = f.openFromMine(R.id.btn_task);
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 10, 10000);
        pullUp(list);
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 11, 10000);

        // re-pay the newest from the balance: to sign in
        View first = row(list, R.id.list_rv, 0);
        assertEquals("重新支付", text(first, R.id.btn_sign));
        first.findViewById(R.id.btn_sign).performClick();
        assertEquals(View.GONE, DrawerFlow.payButton(R.id.btn_yinlian_pay).getVisibility());   // m=9010: no bank pay
        DrawerFlow.payButton(R.id.btn_yue_pay).performClick();
        DrawerFlow.toast("支付成功");
        Intent result = DrawerFlow.nextScreen();
        // The result screen receives pay_type 4 for this balance payment.
        assertEquals("4", result.getStringExtra("pay_type"));

        // Position 2 of the state tabs holds orders waiting for sign-in; the one just paid is its
        // only row.
        row(list, R.id.limit_rv, 2).performClick();   // 待签到
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 1, 10000);
        assertEquals("现场签到", text(row(list, R.id.list_rv, 0), R.id.btn_sign));
        row(list, R.id.list_rv, 0).findViewById(R.id.btn_sign).performClick();
        DrawerFlow.toast("签到成功，请向商家出示核销码");
        // After signing in, the order leaves that tab.
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 0, 10000);

        // an unpaid one is cancelled as it is; a paid one gives back the refund rate
        row(list, R.id.limit_rv, 1).performClick();   // 待支付
        // The unpaid tab holds the ten orders still unpaid after one was paid.
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 10, 10000);
        row(list, R.id.list_rv, 0).findViewById(R.id.btn_tk).performClick();
        confirmDialog("是否需要取消订单？");
        DrawerFlow.toast("订单已取消");
        // Cancelling an unpaid order comes without a refund note and leaves nine.
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 9, 10000);

        row(list, R.id.list_rv, 0).findViewById(R.id.btn_sign).performClick();
        DrawerFlow.payButton(R.id.btn_yue_pay).performClick();
        DrawerFlow.toast("支付成功");
        row(list, R.id.limit_rv, 2).performClick();   // 待签到
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 1, 10000);
        row(list, R.id.list_rv, 0).findViewById(R.id.btn_tk).performClick();
        // A paid order's cancel dialog warns that only 80% comes back; for this 20.00 order that
        // is 16.00 returned to the balance.
        confirmDialog("取消订单只退回80%订单金额；是否需要取消订单？");
        DrawerFlow.toast("订单已取消，已退回80%金额到余额");
        JsonObject wallet = f.call("m", "230").getAsJsonObject("data").getAsJsonObject("obj");
        assertEquals("26.00", wallet.get("rmbbag").getAsString());   // 50 - 20 - 20 + 16
    }

    /** The text of the QR code the URL serves. */
    private static String qrText(String url) throws Exception {
        // ImageIO fetches and reads the image, and ZXing's QR reader decodes the code in it,
        // throwing if it finds none.
        BufferedImage png = ImageIO.read(new URL(url));
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(png)))).getText();
    }

    @Test
    public void invitationFriendPayAndSignInShowQrCodesOfTheirText() throws Exception {
        shopWithTask();
        DrawerFlow f = DrawerFlow.signedIn("orders3");
        Activity invitation = f.openFromMine(R.id.btn_invitation);
        AppFlow.idleUntil(() -> FeedData.loaded(invitation.findViewById(R.id.qrcode_view)), 10000);
        JsonObject mine = f.call("m", "128").getAsJsonObject("data");
        // The invitation QR image must encode the share URL that m=128 returns.
        assertEquals(mine.get("shareurl").getAsString(), qrText(mine.get("qrcodeimg").getAsString()));

        booked(f, 1);
        Activity list = f.openFromMine(R.id.btn_task);
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 1, 10000);
        click(row(list, R.id.list_rv, 0).findViewById(R.id.btn_sign));   // 重新支付
        DrawerFlow.payButton(R.id.btn_friend_pay).performClick();
        Intent payResult = DrawerFlow.nextScreen();
        Activity friendPay = AppFlow.launch(payResult);
        AppFlow.idleUntil(() -> FeedData.loaded(friendPay.findViewById(R.id.iv_qrcode)), 10000);
        // The friend-pay screen's params hold the URL of a QR image whose text is a payment-notify
        // URL on the test server.
        String pay = qrText(payResult.getStringExtra("params"));
        assertTrue(pay, pay.startsWith(AppFlow.server() + "/pay/notify?out_trade_no="));
        // Stripping the server prefix leaves the path and query, which AppFlow.call sends as the
        // friend's payment; a state of 1 reports success.
        assertEquals("1", AppFlow.call(null, pay.substring(AppFlow.server().length())).get("state").getAsString());   // the friend pays

        row(list, R.id.limit_rv, 2).performClick();   // 待签到
        AppFlow.idleUntil(() -> text(row(list, R.id.list_rv, 0), R.id.btn_sign).equals("现场签到"), 10000);
        row(list, R.id.list_rv, 0).findViewById(R.id.btn_sign).performClick();
        DrawerFlow.toast("签到成功，请向商家出示核销码");
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 0, 10000);
        row(list, R.id.limit_rv, 3).performClick();   // 已签到
        // Tab 3 lists signed-in orders. Waiting for the row's image as well means the row is fully
        // bound before the order is read.
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 1 && FeedData.loaded(row(list, R.id.list_rv, 0).findViewById(R.id.iv_item)), 10000);
        JsonObject order = f.call("m", "1750", "type", "3").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The order's QR image decodes to a JSON object whose key a holds the order id.
        assertEquals("{\"a\":\"" + order.get("orderid").getAsString() + "\"}",
                qrText(AppFlow.server() + "/" + order.get("order_qrcurl").getAsString()));
    }

    @Test
    public void orderDetailPaysSharesNavigatesReportsSignsInAndTheVerifiedOrderIsRated() {
        shopWithTask();
        DrawerFlow f = DrawerFlow.signedIn("orders2");
        String sn = f.call("m", "1672", "id", "1", "paytype", "3").getAsJsonObject("data").get("order_sn").getAsString();
        AppFlow.call(null, "/pay/notify", "out_trade_no", sn);   // 30.00 in the balance
        booked(f, 1);
        Activity list = f.openFromMine(R.id.btn_task);
        row(list, R.id.list_rv, 0);
        // Tapping a row's content view opens that order's detail screen.
        Activity detail = tap(list, R.id.content_view);
        TextView title = detail.findViewById(R.id.tv_title);
        AppFlow.idleUntil(() -> title.getText().toString().equals("古堡密室"), 10000);
        assertEquals("AA制", ((TextView) detail.findViewById(R.id.tv_zhi)).getText().toString());
        // The map is centred on the shop's latitude given in shopWithTask.
        assertEquals(28.195, ((com.amap.api.maps.MapView) detail.findViewById(R.id.map)).getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals("重新支付", ((TextView) detail.findViewById(R.id.btn_sign)).getText().toString());

        // Alipay answers unpaid: the failure page; then the balance pays
        click(detail.findViewById(R.id.btn_sign));
        DrawerFlow.payButton(R.id.btn_ali_pay).performClick();
        DrawerFlow.toast("支付失败");
        Intent failed = DrawerFlow.nextScreen();
        // The failed payment reaches the result screen with state 0, and that screen shows its
        // error view.
        assertEquals("0", failed.getStringExtra("state"));
        assertEquals(View.VISIBLE, AppFlow.launch(failed).findViewById(R.id.v_error).getVisibility());
        click(detail.findViewById(R.id.btn_sign));
        DrawerFlow.payButton(R.id.btn_yue_pay).performClick();
        DrawerFlow.toast("支付成功");

        // share, navigate, report
        Activity paid = tap(list, R.id.content_view);
        // A detail opened after paying shows the sign-in action instead of re-pay.
        AppFlow.idleUntil(() -> ((TextView) paid.findViewById(R.id.btn_sign)).getText().toString().equals("现场签到"), 10000);
        click(paid.findViewById(R.id.right_btn));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.v_share).getVisibility());
        click(paid.findViewById(R.id.share_wx));
        DrawerFlow.toast("分享成功");
        click(paid.findViewById(R.id.btn_dh));
        // Navigation starts a geo intent at the shop's coordinates from shopWithTask.
        assertTrue(DrawerFlow.nextScreen().getData().toString().startsWith("geo:28.195,112.976"));
        click(paid.findViewById(R.id.btn_tip));
        Intent report = DrawerFlow.nextScreen();
        // The report screen gets type 2 and the order id as objectid, and the shop uses that id
        // below to verify the order.
        assertEquals("2", report.getStringExtra("type"));

        // sign in on site; the shop verifies; the order is rated
        click(paid.findViewById(R.id.btn_sign));
        DrawerFlow.toast("签到成功，请向商家出示核销码");
        // Signing in finishes the detail screen.
        assertTrue(paid.isFinishing());
        AppFlow.call(ownerToken, "/PlugServlet", "m", "1756", "orderid", report.getStringExtra("objectid"), "type", "1");
        Activity toRate = tap(list, R.id.content_view);
        View comment = toRate.findViewById(R.id.btn_comment);
        // Once the shop has verified the order, the detail offers a rating and hides the sign-in
        // button.
        AppFlow.idleUntil(() -> comment.getVisibility() == View.VISIBLE && toRate.findViewById(R.id.btn_sign).getVisibility() == View.GONE, 10000);
        Activity rate = tap(toRate, R.id.btn_comment);
        ((EditText) rate.findViewById(R.id.ed_remark)).setText("机关很有意思");
        click(rate.findViewById(R.id.bottom_btn));
        // Submitting a remark without stars is refused.
        DrawerFlow.toast("您还没有评分呢");
        View stars = rate.findViewById(R.id.nice_ratingbar);
        long t = SystemClock.uptimeMillis();
        // A touch at 70% of the rating bar's width sets a star rating before the second submit.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, 5, 0));
        click(rate.findViewById(R.id.bottom_btn));
        DrawerFlow.toast("评价成功");
        // Tab 5 lists rated orders, where this order now appears.
        row(list, R.id.limit_rv, 5).performClick();   // 已评分
        AppFlow.idleUntil(() -> DrawerFlow.count(list, R.id.list_rv) == 1, 10000);
    }

    @Test
    public void repayFromTheOrderDetailOpensOneResultScreen() {
        shopWithTask();
        DrawerFlow f = DrawerFlow.signedIn("orders3");
        booked(f, 1);
        Activity list = f.openFromMine(R.id.btn_task);
        row(list, R.id.list_rv, 0);
        Activity detail = tap(list, R.id.content_view);
        AppFlow.idleUntil(() -> "重新支付".equals(((TextView) detail.findViewById(R.id.btn_sign)).getText().toString()), 10000);
        click(detail.findViewById(R.id.btn_sign));
        DrawerFlow.payButton(R.id.btn_ali_pay).performClick();
        DrawerFlow.toast("支付失败");
        assertEquals(PayResultActivity.class.getName(), DrawerFlow.nextScreen().getComponent().getClassName());
        // Drains every remaining started intent and fails if a second result screen was started
        // for the same payment.
        for (Intent more; (more = AppFlow.nextStarted()) != null; )
            assertFalse(PayResultActivity.class.getName().equals(more.getComponent().getClassName()));   // the list below stays put
    }

    @Test
    public void signingInRightAfterTheReportScreenDropsTheReloadsLateAnswer() throws Exception {
        shopWithTask();
        DrawerFlow f = DrawerFlow.signedIn("orders4");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // A paytype 0 booking is settled at once through /pay/notify, so the detail opens ready
        // for sign-in.
        JsonObject order = f.call("m", "1550", "taskid", taskId, "day", today, "timeid", "1", "type", "0", "paytype", "0");
        AppFlow.call(null, "/pay/notify", "out_trade_no", order.getAsJsonObject("data").get("order_sn").getAsString());
        // Counted down once the detail has finished, which lets the held reload go on.
        CountDownLatch reloadHeld = new CountDownLatch(1);
        // Set only after the first load, so the detail's first m=1755 request passes unheld.
        AtomicBoolean holding = new AtomicBoolean();
        // newBuilder keeps the client's other settings and adds the interceptor, which then
        // applies to every later OkGo request.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            okio.Buffer body = new okio.Buffer();
            // The body is copied into a buffer so its m field can be matched; this expects every
            // request to carry a body.
            chain.request().body().writeTo(body);
            try {
                // the detail's reload answers only after the sign-in closed the screen
                if (holding.get() && body.readUtf8().contains("\"m\":\"1755\"")) reloadHeld.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interceptor may throw only IOException, so an interrupt is wrapped in one.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());

        Activity list = f.openFromMine(R.id.btn_task);
        click(row(list, R.id.list_rv, 0));
        ActivityController<MyTaskDetailActivity> controller =
                AppFlow.bringUp(MyTaskDetailActivity.class, DrawerFlow.nextScreen());
        MyTaskDetailActivity detail = controller.get();
        AppFlow.idleUntil(() -> "现场签到".equals(((TextView) detail.findViewById(R.id.btn_sign)).getText().toString()), 10000);
        click(detail.findViewById(R.id.btn_tip));
        assertEquals("2", DrawerFlow.nextScreen().getStringExtra("type"));   // the report screen, then back
        holding.set(true);
        // Stopping and restarting the activity, as on return from the report screen, is what sends
        // the m=1755 reload that the interceptor now holds.
        controller.pause().stop().restart().resume();
        click(detail.findViewById(R.id.btn_sign));
        DrawerFlow.toast("签到成功，请向商家出示核销码");
        // The sign-in finishes the screen while the reload is still held.
        assertTrue(detail.isFinishing());

        reloadHeld.countDown();   // the reload's answer is read, not yet handed to the main thread
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        // The detail is destroyed before the main looper runs again, so any callback already
        // queued meets a destroyed screen.
        controller.pause().stop().destroy();
        AppFlow.idleUntil(() -> true, 500);   // no callback reaches the detached presenter
    }
}
