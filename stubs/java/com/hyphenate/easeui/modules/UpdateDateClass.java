// Stand-in for a class of the app maker's modified EaseIMKit (io.hyphenate:ease-im-kit, built on the
// Hyphenate SDK that cannot run here; stock EaseIMKit has no such class): hands new rows to a list
// adapter, on the main thread whatever thread calls it.
package com.hyphenate.easeui.modules;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;

import java.util.List;

public interface UpdateDateClass {
    void setAdapter(EaseBaseRecyclerViewAdapter adapter);

    void updateData(List<?> data);
}
