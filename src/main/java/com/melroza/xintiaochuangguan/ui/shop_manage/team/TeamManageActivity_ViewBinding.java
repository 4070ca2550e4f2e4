/*
 * Wires TeamManageActivity's annotated fields to views found under a source view, and routes both
 * button clicks to onViewClicked. The constructor fills every field; unbind later clears them and
 * detaches the click listeners. unbind must therefore follow construction and may run only once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.team;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class TeamManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TeamManageActivity target;

  /**
   * Kept, like pcView, so that unbind can remove the listeners from the same views.
   */
  private View ktView;

  private View pcView;

  public TeamManageActivity_ViewBinding(final TeamManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so layout mismatches fail here at bind time.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_kt, "field 'btnKt' and method 'onViewClicked'");
    target.btnKt = Utils.castView(view, R.id.btn_kt, "field 'btnKt'", SuperTextView.class);
    ktView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // quick double tap sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pc, "field 'btnPc' and method 'onViewClicked'");
    target.btnPc = Utils.castView(view, R.id.btn_pc, "field 'btnPc'", SuperTextView.class);
    pcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeamManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.cbChoose = null;
    target.tvChoose = null;
    target.btnKt = null;
    target.btnPc = null;
    target.bottomView = null;
    target.listRv = null;
    target.refreshLayout = null;

    // The listeners are removed too, so these views no longer call back into the released
    // activity.
    ktView.setOnClickListener(null);
    ktView = null;
    pcView.setOnClickListener(null);
    pcView = null;
  }
}
