/*
 * Callbacks fired by CardSwipeCallback: per-frame swipe progress with a direction code, the
 * removed item after a swipe, a notice when no items remain, and taps on the top card.
 */
package com.cyrorel.exclusive.view.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public interface CardSwipeListener<T> {
    /**
     * 卡片被滑走后回调
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T target, int direction);

    /**
     * 卡片滑动过程中回调，ratio 为滑动比例
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * 所有卡片都已滑完
     */
    void onEmpty();

    /**
     * 点击最上面的卡片
     */
    void onItemClick(T t);
}
