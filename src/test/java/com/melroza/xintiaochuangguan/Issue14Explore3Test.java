package com.melroza.xintiaochuangguan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Issue14Explore3Test {
    static void settle(long ms) { long end = System.currentTimeMillis() + ms; AppFlow.idleUntil(() -> System.currentTimeMillis() > end, ms + 5000); }
    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    static Activity open(Activity from, int id) {
        while (AppFlow.nextStarted() != null) { }
        from.findViewById(id).performClick();
        idle();
        return AppFlow.follow(3000);
    }

    @Test
    public void explore() throws Exception {
        AppFlow.server();
        JsonObject me = AppFlow.signedIn("Alice");
        String tok = me.get("apptoken").getAsString();
        Activity main = AppFlow.start();
        Activity m = AppFlow.follow(10000);
        m.getWindow().getDecorView().findViewWithTag("4").performClick();
        AppFlow.idleUntil(() -> { TextView t = m.findViewById(R.id.tv_name); return t != null && "Alice".contentEquals(t.getText()); }, 8000);
        // safe
        Activity safe = open(m, R.id.btn_security);
        System.out.println("SAFE tel=" + ((TextView) safe.findViewById(R.id.tv_tel)).getText() + " auth=" + ((TextView) safe.findViewById(R.id.tv_auth)).getText());
        Activity auth = open(safe, R.id.tv_auth);
        auth.findViewById(R.id.bottom_btn).performClick(); idle();
        System.out.println("AUTH empty -> " + ShadowToast.getTextOfLatestToast());
        // set
        Activity set = open(m, R.id.btn_set);
        Activity ts = open(set, R.id.btn_ts);
        settle(800);
        Switch gz = ts.findViewById(R.id.switch_gz);
        System.out.println("TS gz=" + gz.isChecked());
        gz.performClick();
        settle(800);
        System.out.println("TS toast=" + ShadowToast.getTextOfLatestToast() + " srv=" + AppFlow.call(tok, "/PlugServlet", "m", "127"));
        Activity ty = open(set, R.id.btn_ty_set);
        long t0 = System.currentTimeMillis();
        ty.findViewById(R.id.tv_clean_cash).performClick(); idle();
        System.out.println("TY cache took " + (System.currentTimeMillis() - t0) + " toast=" + ShadowToast.getTextOfLatestToast());
        ty.findViewById(R.id.tv_clean_record).performClick(); settle(800);
        System.out.println("TY rec toast=" + ShadowToast.getTextOfLatestToast());
        Activity ys = open(set, R.id.btn_ys_set);
        settle(800);
        Switch jl = ys.findViewById(R.id.switch_jl_status);
        System.out.println("YS ys=" + ((Switch) ys.findViewById(R.id.switch_ys_status)).isChecked() + " fj=" + ((Switch) ys.findViewById(R.id.switch_fj_status)).isChecked() + " jl=" + jl.isChecked());
        ((Switch) ys.findViewById(R.id.switch_ys_status)).performClick(); settle(800);
        System.out.println("YS toast=" + ShadowToast.getTextOfLatestToast() + " srv=" + AppFlow.call(tok, "/PlugServlet", "m", "127"));
        Activity black = open(ys, R.id.btn_hmd);
        System.out.println("BLACK=" + black);
        // sign
        Activity sign = open(m, R.id.btn_recruiting);
        settle(800);
        RecyclerView rv = sign.findViewById(R.id.sign_rv);
        System.out.println("SIGN jf=" + ((TextView) sign.findViewById(R.id.tv_jf)).getText() + " days=" + rv.getAdapter().getItemCount());
        sign.findViewById(R.id.btn_sign).performClick(); settle(800);
        System.out.println("SIGN toast=" + ShadowToast.getTextOfLatestToast() + " jf=" + ((TextView) sign.findViewById(R.id.tv_jf)).getText());
        // qrcode
        Activity qr = open(m, R.id.btn_invitation);
        settle(800);
        qr.findViewById(R.id.btn_share).performClick(); idle();
        System.out.println("QR vshare=" + qr.findViewById(R.id.v_share).getVisibility());
        qr.findViewById(R.id.share_wx).performClick(); settle(500);
        System.out.println("QR toast=" + ShadowToast.getTextOfLatestToast() + " next=" + AppFlow.nextStarted());
        // sysgm
        Activity gm = open(m, R.id.btn_customer_service);
        settle(800);
        RecyclerView g = gm.findViewById(R.id.rv_gmlist);
        System.out.println("GM n=" + g.getAdapter().getItemCount() + " child=" + g.getChildCount());
        g.getChildAt(0).performClick(); idle();
        Intent chat = AppFlow.nextStarted();
        System.out.println("GM chat=" + chat + " " + (chat == null ? "" : chat.getExtras()));
        // about
        Activity about = open(m, R.id.btn_about_us);
        Activity proto = open(about, R.id.btn_protocol);
        System.out.println("PROTO url=" + shadowOf((android.webkit.WebView) proto.findViewById(R.id.detail_web)).getLastLoadedUrl());
        Activity web = open(m, R.id.btn_daily_check);
        System.out.println("WEB title=" + ((TextView) web.findViewById(R.id.title_txt)).getText() + " url=" + shadowOf((android.webkit.WebView) web.findViewById(R.id.detail_web)).getLastLoadedUrl());
        // logout
        set.findViewById(R.id.btn_out_login).performClick(); settle(800);
        System.out.println("SET logout finishing=" + set.isFinishing() + " next=" + AppFlow.nextStarted() + " srv=" + AppFlow.call(tok, "/PlugServlet", "m", "111").get("state"));
    }
}
