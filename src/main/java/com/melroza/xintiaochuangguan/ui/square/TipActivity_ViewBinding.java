/*
 * Connects a TipActivity to its layout. The constructor finds each required view in source by id,
 * casts it into the activity's field, and routes bottom_btn clicks to onViewClicked. A missing
 * view or a wrong type fails at construction, with the quoted field description in the error.
 * unbind clears those fields and the click listener, and may run only once.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.R;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  /**
   * Kept so unbind can take the click listener back off the button.
   */
  private View bottomBtnView;

  public TipActivity_ViewBinding(final TipActivity target, View source) {
    this.target = target;

    View view;
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottombtn' and method 'onViewClicked'");
    target.bottombtn = Utils.castView(view, R.id.bottom_btn, "field 'bottombtn'", SuperTextView.class);
    bottomBtnView = view;
    // The debouncing listener filters rapid repeated clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.morningRv = Utils.findRequiredViewAsType(source, R.id.morning_rv, "field 'morningRv'", RecyclerView.class);
    target.tiptxt = Utils.findRequiredViewAsType(source, R.id.tiptxt, "field 'tiptxt'", EditText.class);
    target.tv_txtinfo = Utils.findRequiredViewAsType(source, R.id.tv_txt_info, "field 'tv_txtinfo'", TextView.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.imageShowPickerView_issue, "field 'pickerView'", ImageShowPickerView.class);
  }

  @Override
  public void unbind() {
    TipActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.bottombtn = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.morningRv = null;
    target.tiptxt = null;
    target.tv_txtinfo = null;
    target.pickerView = null;

    // Removing the listener drops the button's reference to the activity held through the click
    // handler.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
