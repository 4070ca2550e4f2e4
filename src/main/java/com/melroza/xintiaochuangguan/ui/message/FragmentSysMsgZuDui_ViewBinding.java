/*
 * Connects FragmentSysMsgZuDui's two view fields to the views with ids list_rv and refreshLayout
 * in the given root, and fails if either is missing or of another type. unbind clears those fields
 * and its own target reference. A second call throws IllegalStateException.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentSysMsgZuDui_ViewBinding implements Unbinder {
  private FragmentSysMsgZuDui target;

  public FragmentSysMsgZuDui_ViewBinding(FragmentSysMsgZuDui target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSysMsgZuDui target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.refreshLayout = null;
  }
}
