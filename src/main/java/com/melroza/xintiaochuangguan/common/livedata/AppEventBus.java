/*
 * Keeps a map from channel name to a lazily created MutableLiveData. Both channel overloads return
 * the very same object for a name. The typed overload only casts, so a value of the wrong type
 * surfaces as a ClassCastException where an observer uses it.
 */
package com.melroza.xintiaochuangguan.common.livedata;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide events by channel name: each name has one LiveData, which every poster and observer
 * of that name shares. Like any LiveData, a new observer gets the channel's last value.
 */
public final class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    /**
     * HashMap is not thread-safe by itself; every access goes through the synchronized channel
     * method.
     */
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Object> channel(String name) {
        return channel(name, Object.class);
    }

    /** The channel's LiveData, typed as the values posted on it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> channel(String name, Class<T> type) {
        MutableLiveData<Object> liveData = channels.get(name);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            channels.put(name, liveData);
        }
        // The cast goes through a wildcard because MutableLiveData<Object> cannot be cast straight
        // to MutableLiveData<T>.
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }
}
