/*
 * Looks up every view that SquareSortListActivity needs in an inflated layout, stores each one in
 * the activity's fields, and attaches click listeners to seven of them that all call the
 * activity's onViewClicked. The constructor does all the binding in one pass, and unbind undoes
 * it. The two are linked by shared state: the target reference and the seven clickable views kept
 * in this object. Lookups run in the order written, so a missing view stops the constructor with
 * an IllegalStateException before any later view is bound.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SquareSortListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get the views. It stays non-null from construction until unbind, and
   * unbind uses null here to detect a second call.
   */
  private SquareSortListActivity target;

  /**
   * This field and the six like it below keep a reference to each clickable view, so unbind can
   * still remove the listener after the matching activity field has been set to null.
   */
  private View searchBtnView;

  private View btnNearbyView;

  private View btnSortView;

  private View btnPaixuView;

  private View btnLimitView;

  private View limitClickView;

  private View bottomBtnView;

  /**
   * The source view must already contain every id used below, with the expected widget type.
   * Butter Knife's lookup helpers throw IllegalStateException when an id is absent or the view has
   * the wrong type.
   */
  public SquareSortListActivity_ViewBinding(final SquareSortListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only goes into the exception message. For example, a layout without
    // R.id.back_view fails with a message naming field 'backView'.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // Clickable views are found untyped first, so the same View object can be cast into the
    // activity field and also kept as searchBtnView for later listener removal.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after an earlier one. The
    // clicked view is passed on, so the one onViewClicked method serves all seven clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nearby, "field 'btnNearby' and method 'onViewClicked'");
    target.btnNearby = Utils.castView(view, R.id.btn_nearby, "field 'btnNearby'", LinearLayout.class);
    btnNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort' and method 'onViewClicked'");
    target.btnSort = Utils.castView(view, R.id.btn_sort, "field 'btnSort'", LinearLayout.class);
    btnSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPaixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tvPaixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_paixu, "field 'btnPaixu' and method 'onViewClicked'");
    target.btnPaixu = Utils.castView(view, R.id.btn_paixu, "field 'btnPaixu'", LinearLayout.class);
    btnPaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_limit, "field 'btnLimit' and method 'onViewClicked'");
    target.btnLimit = Utils.castView(view, R.id.btn_limit, "field 'btnLimit'", LinearLayout.class);
    btnLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.cityRv = Utils.findRequiredViewAsType(source, R.id.city_rv, "field 'cityRv'", RecyclerView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.city_view, "field 'cityView'", LinearLayout.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'tagRv'", RecyclerView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'tagView'", LinearLayout.class);
    target.sortRv = Utils.findRequiredViewAsType(source, R.id.sort_rv, "field 'sortRv'", RecyclerView.class);
    target.sortView = Utils.findRequiredViewAsType(source, R.id.sort_view, "field 'sortView'", LinearLayout.class);
    // limitView is clickable as well as being a container. Its holder field is named
    // limitClickView, not limitViewView.
    view = Utils.findRequiredView(source, R.id.limit_view, "field 'limitView' and method 'onViewClicked'");
    target.limitView = Utils.castView(view, R.id.limit_view, "field 'limitView'", LinearLayout.class);
    limitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagFlowLayout.class);
    target.edMinPrice = Utils.findRequiredViewAsType(source, R.id.ed_min_price, "field 'edMinPrice'", EditText.class);
    target.edMaxPrice = Utils.findRequiredViewAsType(source, R.id.ed_max_price, "field 'edMaxPrice'", EditText.class);
    // If any lookup above throws, the fields and listeners set before it stay in place. No
    // Unbinder object exists then, so nothing can clear them through unbind.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call fail fast
    // with IllegalStateException instead of touching views that were already released.
    SquareSortListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.searchBtn = null;
    target.searchEd = null;
    target.toolbarLayout = null;
    target.tvNearby = null;
    target.btnNearby = null;
    target.tvSort = null;
    target.btnSort = null;
    target.tvPaixu = null;
    target.btnPaixu = null;
    target.tvLimit = null;
    target.btnLimit = null;
    target.appBar = null;
    target.listRv = null;
    target.cityRv = null;
    target.cityView = null;
    target.tagRv = null;
    target.tagView = null;
    target.sortRv = null;
    target.sortView = null;
    target.limitView = null;
    target.refreshLayout = null;
    target.bottomBtn = null;
    target.tagHot = null;
    target.edMinPrice = null;
    target.edMaxPrice = null;
    target.drawer = null;

    // Each anonymous listener holds the final target parameter. Clearing the listeners drops those
    // references to the activity from the views, and nulling the holder fields drops this object's
    // references to the views.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    btnNearbyView.setOnClickListener(null);
    btnNearbyView = null;
    btnSortView.setOnClickListener(null);
    btnSortView = null;
    btnPaixuView.setOnClickListener(null);
    btnPaixuView = null;
    btnLimitView.setOnClickListener(null);
    btnLimitView = null;
    limitClickView.setOnClickListener(null);
    limitClickView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
