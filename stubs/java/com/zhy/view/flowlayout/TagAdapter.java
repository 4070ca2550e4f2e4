// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout, not served here): the data of a
// TagFlowLayout, one view per item, and which items start selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> preChecked = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the item starts selected (besides the positions given to setSelectedList). */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Unlike the library, which also redraws the attached layout, this only stores positions that
     * the next setAdapter reads.
     */
    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        if (set != null) preChecked.addAll(set);
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }
}
