/*
 * Connects the eight annotated view fields of EditCommentActivity to views from the layout, routes
 * bottom_btn clicks to onViewClicked, and undoes all of it on unbind. The finish button's view is
 * also kept in its own field so its listener can still be removed after the activity's fields are
 * nulled.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.melroza.xintiaochuangguan.R;

public class EditCommentActivity_ViewBinding implements Unbinder {
    private EditCommentActivity target;

    private View bottomBtnView;

    public EditCommentActivity_ViewBinding(final EditCommentActivity target, View source) {
        this.target = target;

        View view;
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
      target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // Found untyped first because this one view serves both the field and the click binding;
    // castView then checks that it is a SuperTextView.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    // The debouncing listener ignores repeated clicks delivered in quick succession, so a fast
    // double tap on finish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        EditCommentActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backView = null;
        target.rightBtn = null;
        target.titleTxt = null;
        target.topView = null;
        target.bottomBtn = null;
        target.bottomView = null;
        target.niceRatingbar = null;
        target.edRemark = null;

        // Clearing the listener releases the anonymous class, which holds the activity through the
        // captured target.
        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
    }
}
