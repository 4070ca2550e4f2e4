/*
 * Binds SetTyActivity's title, top bar and two clean actions to its fields, and sends clicks on
 * both actions to onViewClicked, which tells them apart by view id. The two clickable views are
 * kept in fields so unbind can detach their listeners later. unbind can run only once.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SetTyActivity_ViewBinding implements Unbinder {
  private SetTyActivity target;

  private View viewCleanCash;

  private View viewCleanRecord;

  public SetTyActivity_ViewBinding(final SetTyActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clean_cash, "field 'tvCleanCash' and method 'onViewClicked'");
    target.tvCleanCash = Utils.castView(view, R.id.tv_clean_cash, "field 'tvCleanCash'", TextView.class);
    viewCleanCash = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // fast repeated taps run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_record, "field 'tvCleanRecord' and method 'onViewClicked'");
    target.tvCleanRecord = Utils.castView(view, R.id.tv_clean_record, "field 'tvCleanRecord'", TextView.class);
    viewCleanRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetTyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.tvCleanCash = null;
    target.tvCleanRecord = null;

    // The anonymous listeners still hold the final target captured in the constructor. Removing
    // them from the views drops that last link back to the activity.
    viewCleanCash.setOnClickListener(null);
    viewCleanCash = null;
    viewCleanRecord.setOnClickListener(null);
    viewCleanRecord = null;
  }
}
