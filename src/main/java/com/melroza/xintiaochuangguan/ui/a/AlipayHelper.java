/*
 * Runs an Alipay payment on a worker thread and reports the outcome back on the thread that built
 * the helper. startPay starts a thread that calls runPay; runPay blocks in PayTask.payV2, then
 * hands the result map to the handler as message 1. The handler wraps the map in PayResult, shows
 * a toast and, for success or failure, posts an EventBus event. The context must be an Activity,
 * because runPay casts it.
 */
package com.melroza.xintiaochuangguan.ui.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.eventbus.MessageEventBase;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class AlipayHelper {

    private Context context;

    public AlipayHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The map comes from runPay, which is the only sender of message 1.
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    result.parseResult();
                    String resultStatus = result.getResultStatus();
                    Log.d("json_resultStatus", result.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.PAY_SUCCEEDED, ""));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.PAY_FAILED, ""));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void startPay(String payInfo) {
        // payV2 blocks until the payment flow returns, so it runs on its own thread rather than
        // the caller's.
        Runnable payRunnable = () -> runPay(payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void runPay(String payInfo) {
        PayTask alipay = new PayTask((Activity) context);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Log.i("msp", result.toString());
        Message msg = new Message();
        // The value 1 must match the case handled in handleMessage, or the result is dropped
        // silently.
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
