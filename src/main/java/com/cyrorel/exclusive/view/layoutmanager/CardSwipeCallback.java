/*
 * Drives the card stack's swipes: horizontal swipes are allowed only under CardLayoutManager, a
 * finished swipe removes the item from the shared list and refreshes the adapter, and each swipe
 * frame tilts the top card while the cards beneath grow and rise toward the next slot. It also
 * detects taps: onChildDraw records when zero-offset frames occur and whether any frame moved, and
 * clearView reports onItemClick when nothing moved within a short window. reset clears that state
 * 50 ms after each clearView. The list is indexed by layout position, so it has to hold the same
 * items, in the same order, as the adapter.
 */
package com.cyrorel.exclusive.view.layoutmanager;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.exclusive.utils.LogUtils;

import java.util.List;

public class CardSwipeCallback<T> extends ItemTouchHelper.Callback {

    private CardSwipeListener<T> listener;
    private RecyclerView.Adapter adapter;
    private List<T> items;
    /**
     * Time of the first zero-offset swipe frame since the last reset, or 0 when none has occurred.
     */
    private long idleSince = 0;
    /**
     * Time of the most recent zero-offset swipe frame; reset leaves it unchanged.
     */
    private long lastDrawTime = 0;
    /**
     * Becomes true on the first frame with a nonzero offset and blocks the tap check in clearView.
     */
    private boolean dragging = false;

    /**
     * The adapter set here is the one onSwiped notifies and counts.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void reset() {
        dragging = false;
        idleSince = 0;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public CardSwipeCallback(RecyclerView.Adapter adapter, List<T> items) {
        this.adapter = checkNotNull(adapter);
        this.items = checkNotNull(items);
    }

    private <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public void setListener(CardSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags stay 0, so items can only be swiped left or right, never dragged, and under
        // any other layout manager nothing can move.
        int swipeFlags = 0;
        if(recyclerView.getLayoutManager() instanceof CardLayoutManager){
            swipeFlags = ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reordering is not supported, so no move is ever reported.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("mylog", "onSwiped: "+direction);
        // With idleSince at 0, lastDrawTime - idleSince in clearView equals a whole timestamp, far
        // above 1000, once any idle frame has been drawn.
        idleSince = 0; //滑动就不算点击事件
        // The removed card's view no longer starts swipes; CardLayoutManager sets the listener
        // again only on the view that lands at position 0.
        viewHolder.itemView.setOnTouchListener(null);
        int layoutPosition = viewHolder.getLayoutPosition();
        LogUtils.log(layoutPosition+"---"+items);
        // Removing by layout position relies on the list matching the adapter's order.
        T remove = items.remove(layoutPosition);
        // The full refresh reruns CardLayoutManager.onLayoutChildren, which moves the next item to
        // the top.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // A left swipe is reported as 1 and any other direction as 4.
            listener.onSwiped(viewHolder, remove, direction != ItemTouchHelper.LEFT ? 4 : 1);
        }
        // Checked after onSwiped, so the listener sees the last removal before onEmpty.
        if (adapter.getItemCount() == 0) {
            if (listener != null) {
               listener.onEmpty();
            }
        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The base call applies dX and dY as the card's translation.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // dX ： 手指移动距离，左负右正
            float ratio = dX / getSwipeDistance(recyclerView, viewHolder);
            // Clamping keeps the tilt within 15 degrees either way once the card passes the swipe
            // distance.
            if (ratio > 1) {
                ratio = 1.0f;
            } else if (ratio < -1) {
                ratio = -1.0f;
            }
            itemView.setRotation(ratio * 15f);

            int childs = recyclerView.getChildCount();

            // With four children, index 0 (the hidden position-3 card) is left alone and only the
            // two middle cards move; the last child, the dragged card, is always excluded.
            if (childs > 3) {
                for (int i = 1; i < childs - 1; i++) {
                    View child = recyclerView.getChildAt(i);
                    // For four children, i = 1 starts at scale 0.8 and offset 2h/14 and reaches
                    // 0.9 and h/14 at a ratio of 1, the pose of the card in front; h is the
                    // dragged card's height.
                    float scale = 1 - (childs - i - 1) * 0.1f;
                    child.setScaleX(scale + Math.abs(ratio) * 0.1f);
                    child.setScaleY(scale + Math.abs(ratio) * 0.1f);
                    child.setTranslationY((childs - i - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() /14f);
                }
            } else {

                // With three or fewer children every card except the dragged one moves forward.
                for (int i = 0; i < childs - 1; i++) {
                    View child = recyclerView.getChildAt(i);
                    float scale = 1 - (childs - i - 1) * 0.1f;
                    child.setScaleX(scale + Math.abs(ratio) * 0.1f);
                    child.setScaleY(scale + Math.abs(ratio) * 0.1f);
                    child.setTranslationY((childs - i - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14f);
                }
            }

            if (listener != null) {
                if (ratio != 0) {
                    Log.d("mylog", "onChildDraw: 开始拖动");
                    dragging = true;
                    // A left (negative) ratio is reported as 4, a right one as 8, and no movement
                    // as 1.
                    listener.onSwiping(viewHolder, ratio, (ratio < 0 ? 4 : 8));
                } else {
                    listener.onSwiping(viewHolder, ratio, 1);

                    // Every idle frame updates lastDrawTime while idleSince keeps the first one,
                    // so their difference is how long the card sat still.
                    lastDrawTime = System.currentTimeMillis();
                    Log.w("onChildDraw:", " 没有拖动etime=" + lastDrawTime);

                    if (idleSince == 0) {
                        idleSince = System.currentTimeMillis();
                    }
                }

            }
        }
    }

    private float getSwipeDistance(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The distance is the swipe threshold taken as a fraction of the list width.
        return getSwipeThreshold(viewHolder) * recyclerView.getWidth();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt set in onChildDraw.
        viewHolder.itemView.setRotation(0);
        Log.w("onChildDraw:", " clearView" + (lastDrawTime - idleSince) + "  flag="+dragging);
        // A tap needs no moving frame and idle frames spanning under 1000 ms, e.g. idleSince 10000
        // and lastDrawTime 10400 give 400.
        if (lastDrawTime - idleSince < 1000 && !dragging) {
            if (listener != null) {
                int position = viewHolder.getLayoutPosition();
                T t = items.get(position);
                listener.onItemClick(t);
            }
        }
        Log.w("onChildDraw:", " clearView  etime=" + System.currentTimeMillis());


        // reset runs 50 ms later on the list's message queue, so dragging and idleSince stay set
        // until then.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        },50);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Long presses never start a drag, matching the zero drag flags.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // ItemTouchHelper therefore never starts a swipe from its own gesture detection; each
        // swipe begins with startSwipe in CardLayoutManager's touch listener.
        return false;
    }


}
