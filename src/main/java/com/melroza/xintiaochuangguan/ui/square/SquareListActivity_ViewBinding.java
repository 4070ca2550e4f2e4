/*
 * Wires SquareListActivity's views from the given root: each id is looked up, type-checked and
 * stored in the matching activity field. Seven of those views also get a debounced click listener
 * that forwards to target.onViewClicked, so one method serves all of those clicks and tells them
 * apart by the view it receives. The clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners after nulling the activity fields. unbind may run only
 * once per binding.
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

public class SquareListActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null as its already-cleared marker.
   */
  private SquareListActivity target;

  /**
   * Holders for the seven clickable views; unbind calls setOnClickListener(null) on each one, so
   * they have to stay set until then.
   */
  private View searchButtonView;
  private View nearbyButtonView;
  private View sortButtonView;
  private View paixuButtonView;
  private View limitButtonView;
  private View limitOverlayView;
  private View bottomButtonView;

  public SquareListActivity_ViewBinding(final SquareListActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: findRequiredView fetches it untyped so the same object can
    // be cast into its field and also given a listener.
    View view;
    // The quoted descriptions only feed the error thrown when an id is absent or the view has the
    // wrong type, e.g. a back_view that is not a LinearLayout fails here rather than later.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchButtonView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so
    // rapid repeats on these views do not all reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClicked can tell the seven sources apart by
        // the view's id.
        target.onViewClicked(v);
      }
    });
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.tagRv1 = Utils.findRequiredViewAsType(source, R.id.tag_rv1, "field 'tagRv1'", RecyclerView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nearby, "field 'btnNearby' and method 'onViewClicked'");
    target.btnNearby = Utils.castView(view, R.id.btn_nearby, "field 'btnNearby'", LinearLayout.class);
    nearbyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort' and method 'onViewClicked'");
    target.btnSort = Utils.castView(view, R.id.btn_sort, "field 'btnSort'", LinearLayout.class);
    sortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tvPaixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_paixu, "field 'btnPaixu' and method 'onViewClicked'");
    target.btnPaixu = Utils.castView(view, R.id.btn_paixu, "field 'btnPaixu'", LinearLayout.class);
    paixuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_limit, "field 'btnLimit' and method 'onViewClicked'");
    target.btnLimit = Utils.castView(view, R.id.btn_limit, "field 'btnLimit'", LinearLayout.class);
    limitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    // limit_view is bound both as the limitView field and as a click source of its own, separate
    // from btn_limit; both forward to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.limit_view, "field 'limitView' and method 'onViewClicked'");
    target.limitView = Utils.castView(view, R.id.limit_view, "field 'limitView'", LinearLayout.class);
    limitOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound without any listener.
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagFlowLayout.class);
    target.edMinPrice = Utils.findRequiredViewAsType(source, R.id.ed_min_price, "field 'edMinPrice'", EditText.class);
    target.edMaxPrice = Utils.findRequiredViewAsType(source, R.id.ed_max_price, "field 'edMaxPrice'", EditText.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    SquareListActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, then the listener holders are detached.
    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.searchBtn = null;
    target.searchEd = null;
    target.tagRv1 = null;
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

    // Removing each listener drops its reference to target, so a view that outlives this binding
    // no longer calls onViewClicked.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    nearbyButtonView.setOnClickListener(null);
    nearbyButtonView = null;
    sortButtonView.setOnClickListener(null);
    sortButtonView = null;
    paixuButtonView.setOnClickListener(null);
    paixuButtonView = null;
    limitButtonView.setOnClickListener(null);
    limitButtonView = null;
    limitOverlayView.setOnClickListener(null);
    limitOverlayView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
