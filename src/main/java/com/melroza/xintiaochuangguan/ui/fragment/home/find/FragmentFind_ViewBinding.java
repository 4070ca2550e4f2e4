/*
 * Connects FragmentFind's three @BindView fields to views found by id in the inflated layout and
 * clears them again on unbind. The constructor fails when an id is missing or has another type,
 * and a second unbind throws because target is already null.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.melroza.xintiaochuangguan.R;

public class FragmentFind_ViewBinding implements Unbinder {
  private FragmentFind target;

  @UiThread
  public FragmentFind_ViewBinding(FragmentFind target, View source) {
    this.target = target;

    target.singleTabReyclerIndicatorView = Utils.findRequiredViewAsType(source, R.id.singleTab_reyclerIndicatorView, "field 'singleTabReyclerIndicatorView'", RecyclerIndicatorView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFind target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of clearing the fields
    // twice.
    this.target = null;

    target.singleTabReyclerIndicatorView = null;
    target.listRv = null;
    target.refreshLayout = null;
  }
}
