/*
 * Connects SignActivity's fields to views in its inflated layout and routes clicks on tv_jf and
 * btn_sign to onViewClicked. The constructor does all binding at once and fails if a required id
 * is missing or has the wrong type. unbind reverses this by clearing the fields and listeners.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewTvJf;

  private View viewBtnSign;

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jf, "field 'tvJf' and method 'onViewClicked'");
    target.tvJf = Utils.castView(view, R.id.tv_jf, "field 'tvJf'", TextView.class);
    viewTvJf = view;
    // A debouncing listener, so a burst of rapid taps leads to a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", SuperTextView.class);
    viewBtnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signRv = Utils.findRequiredViewAsType(source, R.id.sign_rv, "field 'signRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.tvJf = null;
    target.btnSign = null;
    target.signRv = null;

    // Removing the listeners drops their references to the activity held through target.
    viewTvJf.setOnClickListener(null);
    viewTvJf = null;
    viewBtnSign.setOnClickListener(null);
    viewBtnSign = null;
  }
}
