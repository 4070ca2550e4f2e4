/*
 * Binds the views of SysMsgActivity_bak from an inflated layout and later releases them. The
 * constructor looks up each required view by id and stores it in the matching activity field, and
 * unbind clears those fields so the activity no longer holds the views. A binding can be unbound
 * only once.
 */
package com.melroza.xintiaochuangguan.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class SysMsgActivity_bak_ViewBinding implements Unbinder {
  private SysMsgActivity_bak target;

  public SysMsgActivity_bak_ViewBinding(SysMsgActivity_bak target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is of another type, and the
    // message names the field concerned.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.limitRv = Utils.findRequiredViewAsType(source, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SysMsgActivity_bak target = this.target;
    // The first unbind clears target, so any later call stops here with an exception instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.limitRv = null;
    target.teamRv = null;
    target.refreshLayout = null;
  }
}
