/*
 * Looks up each annotated view of a FragmentSquare in source, casts it to the field's type and
 * stores it on the fragment. The lookup fails with the quoted field description when an id is
 * missing or the view has the wrong type. The six clickable views also get a debouncing click
 * listener that forwards to onViewClicked, and each one is kept in its own field so unbind can
 * remove that listener later. unbind nulls every fragment field and stored view. It can run only
 * once: a second call finds target null and throws.
 */
package com.melroza.xintiaochuangguan.ui.fragment.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;

public class FragmentSquare_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private FragmentSquare target;

  /**
   * Kept only so unbind can detach the click listener from this view; the other five view fields
   * serve the same purpose.
   */
  private View pairBtnView;

  private View cityBtnView;

  private View searchBtnView;

  private View btnTeamView;

  private View btnTaskHallView;

  private View btnNearbyShopsView;

  public FragmentSquare_ViewBinding(final FragmentSquare target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, remembered
    // for unbind, then given its listener.
    View view;
    target.singleTabReyclerIndicatorView = Utils.findRequiredViewAsType(source, R.id.singleTab_reyclerIndicatorView, "field 'singleTabReyclerIndicatorView'", RecyclerIndicatorView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.pair_btn, "field 'pairBtn' and method 'onViewClicked'");
    target.pairBtn = Utils.castView(view, R.id.pair_btn, "field 'pairBtn'", ImageView.class);
    pairBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's dispatch has
    // been released, then forwards the accepted click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_btn, "field 'cityBtn' and method 'onViewClicked'");
    target.cityBtn = Utils.castView(view, R.id.city_btn, "field 'cityBtn'", TextView.class);
    cityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", LinearLayout.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_team, "field 'btnTeam' and method 'onViewClicked'");
    target.btnTeam = Utils.castView(view, R.id.btn_team, "field 'btnTeam'", TextView.class);
    btnTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_hall, "field 'btnTaskHall' and method 'onViewClicked'");
    target.btnTaskHall = Utils.castView(view, R.id.btn_task_hall, "field 'btnTaskHall'", TextView.class);
    btnTaskHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nearby_shops, "field 'btnNearbyShops' and method 'onViewClicked'");
    target.btnNearbyShops = Utils.castView(view, R.id.btn_nearby_shops, "field 'btnNearbyShops'", TextView.class);
    btnNearbyShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSquare target = this.target;
    // Guards against a second unbind, since the bindings and listeners were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references, so the views can be released once
    // the hierarchy is torn down.
    target.singleTabReyclerIndicatorView = null;
    target.listRv = null;
    target.refreshLayout = null;
    target.pairBtn = null;
    target.cityBtn = null;
    target.searchBtn = null;
    target.topView = null;
    target.bannerView = null;
    target.btnTeam = null;
    target.btnTaskHall = null;
    target.btnNearbyShops = null;

    // Each listener is removed before its view reference is dropped, which breaks the link from
    // the view back to the fragment.
    pairBtnView.setOnClickListener(null);
    pairBtnView = null;
    cityBtnView.setOnClickListener(null);
    cityBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    btnTeamView.setOnClickListener(null);
    btnTeamView = null;
    btnTaskHallView.setOnClickListener(null);
    btnTaskHallView = null;
    btnNearbyShopsView.setOnClickListener(null);
    btnNearbyShopsView = null;
  }
}
