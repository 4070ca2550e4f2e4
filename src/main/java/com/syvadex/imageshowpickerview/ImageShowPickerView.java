/*
 * Hosts a non-scrolling, four-column RecyclerView and keeps the picked pictures in one list shared
 * with the adapter. show() copies the options into a new adapter. setShowAnim also updates an
 * adapter that already exists; every other setter takes effect only at the next show(). The cell
 * size is recomputed whenever the view's width changes, and every add refreshes the whole grid.
 */
package com.syvadex.imageshowpickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked pictures with an add cell after them (while fewer than the maximum are shown)
 * and a delete mark on each picture. Set the loader, the listener and the options, then call
 * {@link #show()}; {@link #addData(List)} adds pictures.
 */
public class ImageShowPickerView extends FrameLayout {

    /**
     * Used both as the grid's span count and inside cellSize, so the computed cell size always
     * fits this many columns.
     */
    private static final int PER_LINE = 4;
    /** The margin the adapter puts on each side of a cell, in pixels. */
    private static final int CELL_MARGIN = 10;

    /**
     * The single list handed to the adapter. addData and getDataList work on it directly, so the
     * adapter sees every change once it is notified.
     */
    private final List<PickerImage> dataList = new ArrayList<>();
    private final RecyclerView recyclerView;
    private ImageShowPickerAdapter adapter;
    private ImageLoaderInterface<?> imageLoaderInterface;
    private OnImageChangeListener pickerListener;
    /**
     * Limits both addData and the adapter's add cell. The adapter receives the int when show()
     * runs, so set this first.
     */
    private int maxNum = 9;
    private boolean showAnim;
    private boolean showDelete = true;
    private int addIconRes = android.R.drawable.ic_input_add;
    private int delIconRes = android.R.drawable.ic_delete;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // Nested scrolling is off so that the wrap-content grid grows inside a scrolling parent
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, PER_LINE));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoaderInterface(ImageLoaderInterface<?> imageLoaderInterface) {
        this.imageLoaderInterface = imageLoaderInterface;
    }

    public void setPickerListener(OnImageChangeListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    /** Animates a deleted cell away instead of redrawing the whole grid. */
    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
        // This is the only setter that also reaches an adapter already built, so animation can be
        // switched after show().
        if (adapter != null) {
            adapter.setItemAnimated(showAnim);
        }
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    public void setDelIconRes(int delIconRes) {
        this.delIconRes = delIconRes;
    }

    /** Builds the grid from the options set so far. */
    public void show() {
        // Each call builds a fresh adapter over the same dataList, so calling show() again keeps
        // the pictures already added.
        adapter = new ImageShowPickerAdapter(maxNum, getContext(), dataList, imageLoaderInterface, pickerListener);
        // Before the first layout getWidth() is 0, so this takes the 80dp fallback until
        // onSizeChanged supplies the real width.
        adapter.setImageSize(cellSize(getWidth()));
        adapter.setAddIconRes(addIconRes);
        adapter.setDelIconRes(delIconRes);
        adapter.setShowDelete(showDelete);
        adapter.setItemAnimated(showAnim);
        recyclerView.setAdapter(adapter);
    }

    /** Adds pictures after the ones shown, up to the maximum. */
    public <T extends PickerImage> void addData(List<T> list) {
        if (list == null) {
            return;
        }
        for (T item : list) {
            // Items past the cap are dropped: with maxNum 9 and 7 pictures shown, adding 5 keeps
            // only the first 2.
            if (dataList.size() >= maxNum) {
                break;
            }
            dataList.add(item);
        }
        // Before show() there is no adapter, and the pictures wait in dataList until show() builds
        // it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The pictures shown, in order; the grid shows changes made to it after the next add. */
    public List<PickerImage> getDataList() {
        return dataList;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change is handled, since the cell size depends on width alone. The refresh
        // is posted so it runs after the current layout pass instead of inside it.
        if (w != oldw && adapter != null) {
            adapter.setImageSize(cellSize(w));
            post(adapter::notifyDataSetChanged);
        }
    }

    /** The picture size that fits PER_LINE cells in the given width (80dp before layout). */
    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        if (inner <= 0) {
            // The fallback is 80dp, e.g. 240 px at density 3, with the cast truncating any
            // fraction.
            return (int) (80 * getResources().getDisplayMetrics().density);
        }
        // Each cell gets a quarter of the inner width minus the adapter's margin on both sides.
        // For 1080 px with no padding this is 1080 / 4 = 270, minus 20, so 250 px; the result is
        // never below 1.
        return Math.max(1, inner / PER_LINE - 2 * CELL_MARGIN);
    }
}
