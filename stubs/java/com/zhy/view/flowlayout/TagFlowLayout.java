// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout, not served here): a FlowLayout
// of the adapter's tags. A tap checks or unchecks a tag (each tag sits in a Checkable frame, so
// state_checked selectors of views that duplicate the parent state follow it), up to the max
// select count (-1: no limit; 1: a tap moves the selection).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * Unlike the library, this stub offers no tag-click or select listener and does not keep the
 * checked positions across a saved instance state.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // The max_select attribute is not read here, unlike the library, so the limit stays -1
        // until setMaxSelectCount is called.
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            @SuppressWarnings("unchecked")
            View tag = ((TagAdapter<Object>) adapter).getView(this, i, item);
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                frame.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) lp));
            } else {
                MarginLayoutParams mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mlp.setMargins(margin, margin, margin, margin);
                frame.setLayoutParams(mlp);
            }
            tag.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tag.setDuplicateParentStateEnabled(true);
            tag.setClickable(false);
            frame.addView(tag);
            addView(frame);
            @SuppressWarnings("unchecked")
            boolean pre = ((TagAdapter<Object>) adapter).setSelected(i, item);
            if (pre || adapter.getPreCheckedList().contains(i)) {
                selected.add(i);
                frame.setChecked(true);
            }
            final int position = i;
            frame.setOnClickListener(v -> onTagClick(position));
        }
    }

    private void onTagClick(int position) {
        TagView frame = (TagView) getChildAt(position);
        if (frame.isChecked()) {
            frame.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            int old = selected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            selected.clear();
            selected.add(position);
            frame.setChecked(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            frame.setChecked(true);
        }
    }

    /** The checked positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    /** Unchecks every tag when more than count are already checked. */
    public void setMaxSelectCount(int count) {
        // The library clears only its own set and leaves the views drawn checked; this stub also
        // unchecks them.
        if (count >= 0 && selected.size() > count) {
            for (int i : selected) ((TagView) getChildAt(i)).setChecked(false);
            selected.clear();
        }
        maxSelectCount = count;
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(state, CHECKED);
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
