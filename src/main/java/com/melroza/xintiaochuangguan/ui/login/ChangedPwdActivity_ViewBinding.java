/*
 * ButterKnife view binding for ChangedPwdActivity. The constructor fills each bound field from
 * source and throws if a required view id is missing or has the wrong type. It also routes clicks
 * on confirm_btn to onViewClicked through a debouncing listener. unbind nulls all the fields and
 * removes the listener.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class ChangedPwdActivity_ViewBinding implements Unbinder {
  private ChangedPwdActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.confirmBtn has been
   * nulled.
   */
  private View confirmBtnView;

  public ChangedPwdActivity_ViewBinding(final ChangedPwdActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.pwdEdit1 = Utils.findRequiredViewAsType(source, R.id.pwd_edit1, "field 'pwdEdit1'", EditText.class);
    target.pwdEdit2 = Utils.findRequiredViewAsType(source, R.id.pwd_edit2, "field 'pwdEdit2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", SuperTextView.class);
    confirmBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap submits
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangedPwdActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.pwdEdit = null;
    target.pwdEdit1 = null;
    target.pwdEdit2 = null;
    target.confirmBtn = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
