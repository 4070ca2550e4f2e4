/*
 * Connects `MyTeamManageActivity` to its layout: ten views are looked up by ID and assigned to the
 * activity's fields, failing if any is missing or of the wrong type. The scan button is both
 * assigned to a field and given a debounced click listener that calls `onViewClicked`. That
 * button's view is kept in `rightBtnView` so that `unbind` can remove its listener. `unbind` nulls
 * the target, every field and the kept view, so it can run only once; a second call throws
 * `IllegalStateException`.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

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

public class MyTeamManageActivity_ViewBinding implements Unbinder {
  private MyTeamManageActivity target;

  /**
   * Kept only so that `unbind` can detach the click listener after the activity's fields are
   * cleared.
   */
  private View rightBtnView;

  public MyTeamManageActivity_ViewBinding(final MyTeamManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // The description string names both the field and the click method, so a missing view reports
    // both bindings in its error.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // `DebouncingOnClickListener` drops repeat clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap opens the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.btnKt = Utils.findRequiredViewAsType(source, R.id.btn_kt, "field 'btnKt'", SuperTextView.class);
    target.btnPc = Utils.findRequiredViewAsType(source, R.id.btn_pc, "field 'btnPc'", SuperTextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyTeamManageActivity target = this.target;
    // A null `target` means `unbind` has already run; clearing it first makes any repeat call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.rightBtn = null;
    target.topView = null;
    target.cbChoose = null;
    target.tvChoose = null;
    target.btnKt = null;
    target.btnPc = null;
    target.bottomView = null;
    target.listRv = null;
    target.refreshLayout = null;

    // The listener is removed from the kept view so that it no longer references the activity
    // through `target`.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
