/*
 * Connects SetActivity's eight annotated fields to views under the given root and forwards taps on
 * the four button ids to onViewClicked, which tells them apart by view id. Lookups throw, naming
 * the field, when an id is missing or the view has another type, so the layout must provide all
 * eight views. unbind clears the fields and listeners and may run only once per binding.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * The clickable views are held here so unbind can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View btnYsSetView;

  private View btnTySetView;

  private View btnTsView;

  private View btnOutLoginView;

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // back_view and right_btn are only looked up and cast; no listener is attached, so this
    // binding routes no taps from them.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ys_set, "field 'btnYsSet' and method 'onViewClicked'");
    target.btnYsSet = Utils.castView(view, R.id.btn_ys_set, "field 'btnYsSet'", TextView.class);
    btnYsSetView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on a button does not
    // start the same screen or logout request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ty_set, "field 'btnTySet' and method 'onViewClicked'");
    target.btnTySet = Utils.castView(view, R.id.btn_ty_set, "field 'btnTySet'", TextView.class);
    btnTySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ts, "field 'btnTs' and method 'onViewClicked'");
    target.btnTs = Utils.castView(view, R.id.btn_ts, "field 'btnTs'", TextView.class);
    btnTsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out_login, "field 'btnOutLogin' and method 'onViewClicked'");
    target.btnOutLogin = Utils.castView(view, R.id.btn_out_login, "field 'btnOutLogin'", RelativeLayout.class);
    btnOutLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.btnYsSet = null;
    target.btnTySet = null;
    target.btnTs = null;
    target.btnOutLogin = null;

    // Detaching each listener means the views stop holding the anonymous listeners that reference
    // the activity.
    btnYsSetView.setOnClickListener(null);
    btnYsSetView = null;
    btnTySetView.setOnClickListener(null);
    btnTySetView = null;
    btnTsView.setOnClickListener(null);
    btnTsView = null;
    btnOutLoginView.setOnClickListener(null);
    btnOutLoginView = null;
  }
}
