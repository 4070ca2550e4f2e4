/*
 * Binds the layout's title_bar view to the activity's topView field when constructed, and clears
 * that field on unbind. The target reference is dropped on unbind, so a second unbind call fails.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SelectFriedActivity_ViewBinding implements Unbinder {
  private SelectFriedActivity target;

  public SelectFriedActivity_ViewBinding(SelectFriedActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks title_bar.
    target.topView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'topView'", View.class);
  }

  @Override
  public void unbind() {
    SelectFriedActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
  }
}
