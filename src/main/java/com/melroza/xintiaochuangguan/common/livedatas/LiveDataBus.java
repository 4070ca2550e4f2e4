/*
 * Singleton facade whose with methods forward to AppEventBus.channel. with("contact_change") and
 * channel("contact_change") therefore return one LiveData object.
 */
package com.melroza.xintiaochuangguan.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;

/**
 * The event bus under the name the contact screens use: the same channels as {@link AppEventBus},
 * so an event posted on either reaches the observers of both.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    public MutableLiveData<Object> with(String key) {
        return AppEventBus.getInstance().channel(key);
    }

    /**
     * A typed view of that same channel; the type is only a cast, not a check.
     */
    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return AppEventBus.getInstance().channel(key, type);
    }
}
