/*
 * Connects the views of the task list layout to fields of TaskListActivity and sends clicks on
 * seven of them to the activity's onViewClicked handlers, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor finds each view by id under the given source view and
 * casts it to its field's type. unbind undoes this by nulling every field and detaching the
 * listeners. The constructor must run before the activity reads any bound field. unbind may run
 * only once per instance, because a second call finds target null and throws.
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

/**
 * Keeps the activity and every clicked view, so that unbind can still reach the listeners after
 * the activity's own fields have been cleared.
 */
public class TaskListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, so a null value means the bindings
   * are gone.
   */
  private TaskListActivity target;

  /**
   * The binding keeps its own references to the clicked views because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View searchBtnView;
  private View btnNearbyView;
  private View btnSortView;
  private View btnPaixuView;
  private View btnLimitView;
  /**
   * This is the binding's private reference to the limit_view view, separate from
   * target.limitView, though both point at the same view.
   */
  private View limitView;
  private View bottomBtnView;

  /**
   * source is the root the ids are looked up under. A missing id makes findRequiredView throw with
   * the quoted field description in its message, which leaves the fields bound before it set and
   * the rest unset.
   */
  public TaskListActivity_ViewBinding(final TaskListActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // Scratch variable, reused for each view that needs both a field and a click listener.
    View view;
    // Lookup and cast are split so that the plain View can also get a listener. castView fails
    // with the field description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself, so
    // rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so that the one handler can tell the buttons apart, presumably
        // by id.
        target.onViewClicked(v);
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
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sort, "field 'btnSort' and method 'onViewClicked'");
    target.btnSort = Utils.castView(view, R.id.btn_sort, "field 'btnSort'", LinearLayout.class);
    btnSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPaixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tvPaixu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_paixu, "field 'btnPaixu' and method 'onViewClicked'");
    target.btnPaixu = Utils.castView(view, R.id.btn_paixu, "field 'btnPaixu'", LinearLayout.class);
    btnPaixuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_limit, "field 'btnLimit' and method 'onViewClicked'");
    target.btnLimit = Utils.castView(view, R.id.btn_limit, "field 'btnLimit'", LinearLayout.class);
    btnLimitView = view;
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
    // limit_view is both a bound field and a click target, and its clicks go to the same
    // View-taking handler as the filter buttons.
    view = Utils.findRequiredView(source, R.id.limit_view, "field 'limitView' and method 'onViewClicked'");
    target.limitView = Utils.castView(view, R.id.limit_view, "field 'limitView'", LinearLayout.class);
    limitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this button calls the no-argument overload, so its handler does not see which view
        // was clicked. Changing either overload's signature affects a different set of buttons.
        target.onViewClicked();
      }
    });
    target.tagHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'tagHot'", TagFlowLayout.class);
    target.edMinPrice = Utils.findRequiredViewAsType(source, R.id.ed_min_price, "field 'edMinPrice'", EditText.class);
    target.edMaxPrice = Utils.findRequiredViewAsType(source, R.id.ed_max_price, "field 'edMaxPrice'", EditText.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    TaskListActivity target = this.target;
    // A second unbind, or one after a failed clear, stops here with an exception instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its hold on the layout's views. After this, any
    // dereference of them in the activity throws NullPointerException.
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

    // Each anonymous listener holds the activity, so removing it breaks the chain from the view
    // back to the activity. It also stops late clicks from reaching a handler whose fields are now
    // null.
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
    limitView.setOnClickListener(null);
    limitView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
