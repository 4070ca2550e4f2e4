/*
 * Butter Knife binding that finds the list and refresh views by id when constructed and assigns
 * them to the fragment's fields. unbind nulls both fields and its own target, so any later call
 * throws.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentNearby_ViewBinding implements Unbinder {
  private FragmentNearby target;

  public FragmentNearby_ViewBinding(FragmentNearby target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentNearby target = this.target;
    // A second unbind finds the target already null and fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.refreshLayout = null;
  }
}
