/*
 * ButterKnife view binding for ChooseTagActivity. The constructor fills each bound field from
 * source, throwing if a required id is missing or has the wrong type. It also routes clicks on
 * bottom_btn to onViewClicked through a debouncing listener. unbind nulls every field and removes
 * that listener.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseTagActivity_ViewBinding implements Unbinder {
  private ChooseTagActivity target;

  /**
   * Kept separately so unbind can remove the listener after target.bottomBtn has been nulled.
   */
  private View bottomBtnView;

  public ChooseTagActivity_ViewBinding(final ChooseTagActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    // The same view backs both the field and the click listener, so the cast happens after the
    // lookup.
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not call
    // register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    // Every tag layout is required; if the activity's layout lacks any of these ids, the
    // constructor throws, even for the layouts the activity never fills.
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagFlowLayout.class);
    target.tagGf = Utils.findRequiredViewAsType(source, R.id.tag_gf, "field 'tagGf'", TagFlowLayout.class);
    target.tagOther = Utils.findRequiredViewAsType(source, R.id.tag_other, "field 'tagOther'", TagFlowLayout.class);
    target.tagChoose = Utils.findRequiredViewAsType(source, R.id.tag_choose, "field 'tagChoose'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ChooseTagActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.tagHot = null;
    target.tagGf = null;
    target.tagOther = null;
    target.tagChoose = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
