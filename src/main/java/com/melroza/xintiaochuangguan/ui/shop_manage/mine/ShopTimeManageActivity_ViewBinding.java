/*
 * ButterKnife binding for ShopTimeManageActivity. The constructor resolves each required view from
 * the layout into the activity's fields, and routes the close and open buttons to onViewClicked
 * through debounced listeners. unbind clears every field and detaches both listeners, and throws
 * if called a second time.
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
import com.melroza.xintiaochuangguan.R;

public class ShopTimeManageActivity_ViewBinding implements Unbinder {
  private ShopTimeManageActivity target;

  private View btnCloseView;

  private View btnOpenView;

  public ShopTimeManageActivity_ViewBinding(final ShopTimeManageActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type. That
    // includes cb_choose, which the activity's item layout also uses, but here it is looked up in
    // the activity's own layout.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    View view;
    // The raw view is kept in btnCloseView so its listener can be removed in unbind. The activity
    // receives the same view cast to SuperTextView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", SuperTextView.class);
    btnCloseView = view;
    // Both buttons call the same onViewClicked, which switches on the view id. Debouncing filters
    // rapid repeat taps, so one quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", SuperTextView.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound after the button wiring. Order does not matter here, because every
    // view comes from the same already inflated source.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.morningRv = Utils.findRequiredViewAsType(source, R.id.morning_rv, "field 'morningRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopTimeManageActivity target = this.target;
    // Setting target to null first makes any later unbind fail fast instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.cbChoose = null;
    target.tvChoose = null;
    target.btnClose = null;
    target.btnOpen = null;
    target.bottomView = null;
    target.tvDate = null;
    target.morningRv = null;

    // Clearing the listeners drops their references to the activity, and the saved views are then
    // released.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
  }
}
