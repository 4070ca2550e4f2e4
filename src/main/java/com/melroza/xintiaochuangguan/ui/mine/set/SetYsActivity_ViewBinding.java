/*
 * Connects SetYsActivity's annotated fields to the views of a layout. The constructor finds each
 * required view by id, casts it and assigns it to the target. It also registers a debounced click
 * listener on btn_hmd that calls onViewClicked. unbind reverses all of this and may run only once
 * per binding.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SetYsActivity_ViewBinding implements Unbinder {
  private SetYsActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btnHmdView;

  public SetYsActivity_ViewBinding(final SetYsActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.switchYsStatus = Utils.findRequiredViewAsType(source, R.id.switch_ys_status, "field 'switchYsStatus'", Switch.class);
    target.switchTxlStatus = Utils.findRequiredViewAsType(source, R.id.switch_txl_status, "field 'switchTxlStatus'", Switch.class);
    target.switchFjStatus = Utils.findRequiredViewAsType(source, R.id.switch_fj_status, "field 'switchFjStatus'", Switch.class);
    target.switchJlStatus = Utils.findRequiredViewAsType(source, R.id.switch_jl_status, "field 'switchJlStatus'", Switch.class);
    // One lookup serves both the btnHmd field and the click method, so both refer to the same
    // view.
    View view = Utils.findRequiredView(source, R.id.btn_hmd, "field 'btnHmd' and method 'onViewClicked'");
    target.btnHmd = Utils.castView(view, R.id.btn_hmd, "field 'btnHmd'", RelativeLayout.class);
    btnHmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetYsActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.switchYsStatus = null;
    target.switchTxlStatus = null;
    target.switchFjStatus = null;
    target.switchJlStatus = null;
    target.btnHmd = null;

    btnHmdView.setOnClickListener(null);
    btnHmdView = null;
  }
}
