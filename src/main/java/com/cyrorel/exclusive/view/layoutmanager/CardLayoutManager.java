/*
 * Lays out a stack of at most four cards centred in the RecyclerView, with cards further down the
 * stack shrunk and pushed lower, and lets the top card start a swipe through the given
 * ItemTouchHelper. onLayoutChildren scraps every attached view, then adds adapter positions from
 * the deepest to 0, so position 0 is added last, is drawn on top and gets the touch listener. That
 * listener calls startSwipe on touch-down, which CardSwipeCallback needs because it turns off the
 * helper's own swipe detection and relies on this same child order when it rescales cards during a
 * swipe.
 */
package com.cyrorel.exclusive.view.layoutmanager;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Used only to look up the ViewHolder of the touched top card.
     */
    private RecyclerView recyclerView;
    /**
     * Receives startSwipe for the top card on touch-down.
     */
    private ItemTouchHelper itemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.recyclerView = checkNotNull(recyclerView);
        this.itemTouchHelper = checkNotNull(itemTouchHelper);

    }

    /**
     * Throws a NullPointerException with no message on null and otherwise returns the argument, so
     * it can wrap an assignment.
     */
    private <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children wrap their content; their position comes entirely from onLayoutChildren.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount;
        detachAndScrapAttachedViews(recycler);//在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        itemCount = getItemCount();//获取子View的数目
        // With four or more items only positions 0 to 3 are attached, so later items appear only
        // after earlier ones are removed and the layout runs again.
        if (itemCount > 3) {
            // Counting down makes position 0 the last child, so it is drawn above the others and
            // sits at index getChildCount() - 1.
            for (int position = 3; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);//从Recycler中获取子View，这时，会经过onCreateViewHolder()、onBindViewHolder()等一系列操作。
                addView(view);//将View添加到容器
                measureChildWithMargins(view, 0, 0);//通知测量View的大小，这时庶子View会被添加ItemDecorate中的宽高信息。我们需要考虑Margin。
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);//获取可以用于布局的空间；测量时已减去Item的Margin，所以空间里含有Margin。
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

                // Half the leftover space on each side centres the card, e.g. a 1080 px wide list
                // and a 900 px decorated card give leftOffset 90.
                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;
                //将子View摆放在居中的Margin之内（Margin已在测量和居中时算过，不再扣一次）
                layoutDecorated(view, leftOffset, topOffset, leftOffset + getDecoratedMeasuredWidth(view), topOffset + getDecoratedMeasuredHeight(view));

                // Position 3 copies position 2's scale of 0.8 and its offset, so it lies exactly
                // behind card 2 and only shows once card 2 moves forward.
                if (position == 3) {
                    view.setScaleX(1 - (position-1) * 0.1f);
                    view.setScaleY(1 - (position-1) * 0.1f);
                    view.setTranslationY((position-1) * view.getMeasuredHeight() / 14);

                } else if (position > 0) {
                    // Each level down shrinks by 0.1 and drops by a fourteenth of the card height,
                    // using integer division: a 700 px card at position 2 gets scale 0.8 and
                    // translation 100.
                    view.setScaleX(1 - position * 0.1f);
                    view.setScaleY(1 - position * 0.1f);
                    view.setTranslationY((position) * view.getMeasuredHeight() / 14);
                } else {
                    //给最上面一个view设置监听
                    view.setOnTouchListener(touchListener);
                }
            }
        } else{
            // With 0 items this loop does not run and the list stays empty.
            for (int position = itemCount - 1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);//从Recycler中获取子View，这时，会经过onCreateViewHolder()、onBindViewHolder()等一系列操作。
                addView(view);//将View添加到容器
                measureChildWithMargins(view, 0, 0);//通知测量View的大小，这时庶子View会被添加ItemDecorate中的宽高信息。我们需要考虑Margin。
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);//获取可以用于布局的空间；测量时已减去Item的Margin，所以空间里含有Margin。
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;
                //将子View摆放在居中的Margin之内（Margin已在测量和居中时算过，不再扣一次）
                layoutDecorated(view, leftOffset, topOffset, leftOffset + getDecoratedMeasuredWidth(view), topOffset + getDecoratedMeasuredHeight(view));

                // Same scaling as above; with at most three cards there is no extra card to hide.
                if (position > 0) {
                    view.setScaleX(1 - position * 0.1f);
                    view.setScaleY(1 - position * 0.1f);
                    view.setTranslationY((position) * view.getMeasuredHeight() / 14);
                } else {
                    //给最上面一个view设置监听
                    view.setOnTouchListener(touchListener);
                }
            }
        }


    }


    /**
     * 对最上面的第一个View设置Touch监听
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float startX = 0;
        float startY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Maps the touched view back to its ViewHolder, which startSwipe needs.
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    // Swipes start on touch-down because CardSwipeCallback disables the helper's
                    // own swipe detection.
                    itemTouchHelper.startSwipe(childViewHolder);
                    break;

            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // receives it.
            return false;
        }
    };


}
