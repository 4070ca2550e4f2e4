/*
 * Gives screens the shared AppEventBus singleton through a ViewModel; every instance returns the
 * same bus.
 */
package com.melroza.xintiaochuangguan.ui.hx.conversation.viewmodel;

import androidx.lifecycle.ViewModel;

import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;

/** Hands a screen the app's event bus. */
public class EventViewModel extends ViewModel {
    public AppEventBus getEventBus() {
        return AppEventBus.getInstance();
    }
}
