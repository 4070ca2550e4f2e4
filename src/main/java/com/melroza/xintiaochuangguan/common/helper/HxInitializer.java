/*
 * Initialises EMClient with default options, then installs InviteRecorder. It then registers one
 * listener that posts a message_change event for every received batch.
 */
package com.melroza.xintiaochuangguan.common.helper;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseEvent;
import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;
import com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder;

/**
 * Starts the IM client once, at the application's start, and tells the screens of each message
 * that arrives ("message_change" on AppEventBus, which the message tab reloads on).
 */
public class HxInitializer {
    public static void init(Context context) {
        EMOptions options = new EMOptions();
        // Must run before other EMClient calls. The application context keeps the client from
        // holding a screen.
        EMClient.getInstance().init(context.getApplicationContext(), options);
        InviteRecorder.install();
        // postValue because the IM delivers on its own threads. LiveData keeps only the latest
        // value, so a burst of batches may reach observers as one event.
        EMClient.getInstance().chatManager().addMessageListener(messages -> AppEventBus.getInstance()
                .channel("message_change").postValue(EaseEvent.create("message_change", EaseEvent.TYPE.MESSAGE)));
    }
}
