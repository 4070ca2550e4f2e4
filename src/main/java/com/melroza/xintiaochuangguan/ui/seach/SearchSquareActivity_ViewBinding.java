/*
 * Wires SearchSquareActivity's annotated fields to views from its layout and connects the search
 * button to onViewClicked. The constructor must run before the activity touches those fields.
 * unbind reverses it, clearing every field and the click listener, and can be called only once.
 */
package com.melroza.xintiaochuangguan.ui.seach;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

/**
 * Holds the target and the search button view so unbind can detach them later.
 */
public class SearchSquareActivity_ViewBinding implements Unbinder {
  private SearchSquareActivity target;

  private View searchBtnView;

  public SearchSquareActivity_ViewBinding(final SearchSquareActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a view missing from the layout makes Butter Knife throw, with the
    // field name in the message.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    // The search button is found once, then used both as the field value and as the click source
    // for onViewClicked.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, so a
    // rapid double tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchSquareActivity target = this.target;
    // A second unbind call fails here, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.listRv = null;
    target.backView = null;
    target.rightBtn = null;
    target.searchBtn = null;
    target.searchEd = null;
    target.refreshLayout = null;

    // Removing the listener stops the button's click handler from holding a reference to the
    // activity after unbinding.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
