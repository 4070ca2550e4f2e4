package com.melroza.xintiaochuangguan.common.helper;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder;

/** Starts the IM client once, at the application's start. */
public class HxInitializer {
    public static void init(Context context) {
        EMOptions options = new EMOptions();
        EMClient.getInstance().init(context.getApplicationContext(), options);
        InviteRecorder.install();
    }
}
