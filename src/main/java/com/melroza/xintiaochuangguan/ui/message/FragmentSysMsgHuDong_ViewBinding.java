/*
 * Butter Knife binder for FragmentSysMsgHuDong: the constructor fills listRv and refreshLayout
 * from the inflated view, and unbind sets them back to null.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentSysMsgHuDong_ViewBinding implements Unbinder {
  private FragmentSysMsgHuDong target;

  public FragmentSysMsgHuDong_ViewBinding(FragmentSysMsgHuDong target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or belongs to a view of another type.
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentSysMsgHuDong target = this.target;
    // A repeated unbind is caught here because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.refreshLayout = null;
  }
}
