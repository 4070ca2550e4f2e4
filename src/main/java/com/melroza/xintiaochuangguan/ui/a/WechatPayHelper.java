/*
 * Parses the order JSON into a PayReq, registers the order's appid with a new IWXAPI and sends the
 * request. Success is never reported here, only the three failure paths through reportFailure.
 * Failures are posted to a main-thread Handler, so startPay may be called from any thread.
 */
package com.melroza.xintiaochuangguan.ui.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a WeChat Pay order to the WeChat app through the WeChat SDK. params is the order JSON from
 * the server: appid, partnerid, prepayid, package, noncestr, timestamp, sign. WeChat answers a
 * started payment to the app's WXPayEntryActivity. When the order cannot be handed over (bad
 * params, WeChat not installed, or the SDK refuses the request), the failure is reported as
 * AlipayHelper reports an unpaid answer: a toast and a PAY_FAILED EventBus event, on the main thread.
 */
public class WechatPayHelper {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WechatPayHelper(Context context) {
        this.context = context;
    }

    public void startPay(String params) {
        PayReq request = new PayReq();
        // getString throws JSONException for a missing key, so one absent field aborts the order
        // before the SDK is touched.
        try {
            JSONObject order = new JSONObject(params);
            request.appId = order.getString("appid");
            request.partnerId = order.getString("partnerid");
            request.prepayId = order.getString("prepayid");
            request.packageValue = order.getString("package");
            request.nonceStr = order.getString("noncestr");
            request.timeStamp = order.getString("timestamp");
            request.sign = order.getString("sign");
        } catch (JSONException | NullPointerException e) {
            reportFailure("支付失败");
            return;
        }
        // The API is created for each payment with the appid taken from the order.
        IWXAPI api = WXAPIFactory.createWXAPI(context, request.appId, false);
        api.registerApp(request.appId);
        if (!api.isWXAppInstalled()) {
            reportFailure("未安装微信，支付失败");
        } else if (!api.sendReq(request)) {
            reportFailure("支付失败");
        }
    }

    private void reportFailure(String text) {
        handler.post(() -> {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            // Posted with an empty payload; receivers recognise the event by GrayColors.PAY_FAILED
            // alone.
            EventBus.getDefault().post(new MessageEventBase<>(GrayColors.PAY_FAILED, ""));
        });
    }
}
