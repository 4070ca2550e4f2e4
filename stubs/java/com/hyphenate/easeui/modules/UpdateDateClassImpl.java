// Stand-in for a class of the app maker's modified EaseIMKit (io.hyphenate:ease-im-kit, built on the
// Hyphenate SDK that cannot run here; stock EaseIMKit has no such class): see UpdateDateClass.
package com.hyphenate.easeui.modules;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateDateClassImpl implements UpdateDateClass {
    private final Handler main = new Handler(Looper.getMainLooper());
    private EaseBaseRecyclerViewAdapter adapter;

    @Override
    public void setAdapter(EaseBaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateData(List<?> data) {
        List<?> rows = data != null ? new ArrayList<>(data) : new ArrayList<>();
        Runnable update = () -> {
            if (adapter != null) {
                adapter.setData(rows);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            main.post(update);
        }
    }
}
