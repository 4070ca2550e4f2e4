/*
 * Connects FragmentSysMsg's list and refresh-layout fields to the views with ids list_rv and
 * refreshLayout in the given root, and fails if either is missing or has another type. unbind
 * nulls both fields and the target reference, so it can run only once; a repeat call throws.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentSysMsg_ViewBinding implements Unbinder {
  private FragmentSysMsg target;

  public FragmentSysMsg_ViewBinding(FragmentSysMsg target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSysMsg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.refreshLayout = null;
  }
}
