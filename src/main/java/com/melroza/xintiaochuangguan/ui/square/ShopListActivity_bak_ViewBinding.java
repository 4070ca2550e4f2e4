/*
 * Looks up each view of the shop list activity's layout and stores it in that activity's fields.
 * It also sends right-button clicks, debounced, to onViewClicked. unbind clears those fields and
 * the click listener, and it can run only once.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.melroza.xintiaochuangguan.R;

public class ShopListActivity_bak_ViewBinding implements Unbinder {
  private ShopListActivity_bak target;

  private View rightBtnView;

  public ShopListActivity_bak_ViewBinding(final ShopListActivity_bak target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is missing from the layout or the view has a
    // different type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.limitRv = Utils.findRequiredViewAsType(source, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // The right button is looked up on its own and kept in rightBtnView so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener ignores a click that arrives right after another, so one double tap
    // does not toggle the search box twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleEdittext = Utils.findRequiredViewAsType(source, R.id.title_edittext, "field 'titleEdittext'", EditText.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.singleTabReyclerIndicatorView = Utils.findRequiredViewAsType(source, R.id.singleTab_reyclerIndicatorView, "field 'singleTabReyclerIndicatorView'", RecyclerIndicatorView.class);
  }

  @Override
  public void unbind() {
    ShopListActivity_bak target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.limitRv = null;
    target.shopRv = null;
    target.refreshLayout = null;
    target.backView = null;
    target.rightBtn = null;
    target.titleEdittext = null;
    target.topView = null;
    target.singleTabReyclerIndicatorView = null;

    // Removing the listener stops the button from calling back into an activity whose fields are
    // now null.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
