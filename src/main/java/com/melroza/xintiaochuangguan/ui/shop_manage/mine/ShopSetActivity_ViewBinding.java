/*
 * ButterKnife binding for ShopSetActivity. The constructor looks up each required view in the
 * inflated layout, stores it in the activity's fields, and wires the close-account and sign-out
 * views to onViewClicked. unbind reverses this: it clears the fields and removes the click
 * listeners, and it may run only once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class ShopSetActivity_ViewBinding implements Unbinder {
  private ShopSetActivity target;

  private View btnZxView;

  private View btnOutLoginView;

  public ShopSetActivity_ViewBinding(final ShopSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these views fails at bind time.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    View view;
    // The view is kept in a field so unbind can detach the listener later. The activity's field
    // holds the typed cast of the same view.
    view = Utils.findRequiredView(source, R.id.btn_zx, "field 'btnZx' and method 'onViewClicked'");
    target.btnZx = Utils.castView(view, R.id.btn_zx, "field 'btnZx'", TextView.class);
    btnZxView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one fast double tap cannot open two
    // dialogs or send two requests.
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
    ShopSetActivity target = this.target;
    // A second unbind throws instead of silently running again, because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.btnZx = null;
    target.btnOutLogin = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it alive.
    btnZxView.setOnClickListener(null);
    btnZxView = null;
    btnOutLoginView.setOnClickListener(null);
    btnOutLoginView = null;
  }
}
