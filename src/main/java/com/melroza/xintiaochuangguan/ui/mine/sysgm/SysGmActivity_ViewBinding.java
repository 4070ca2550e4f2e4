/*
 * Looks up SysGmActivity's three view fields in the inflated layout and sets them, then nulls them
 * again on unbind.
 */
package com.melroza.xintiaochuangguan.ui.mine.sysgm;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class SysGmActivity_ViewBinding implements Unbinder {
  private SysGmActivity target;

  public SysGmActivity_ViewBinding(SysGmActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.rv_gmlist, "field 'listRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SysGmActivity target = this.target;
    // unbind may run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.refreshLayout = null;
    target.listRv = null;
  }
}
