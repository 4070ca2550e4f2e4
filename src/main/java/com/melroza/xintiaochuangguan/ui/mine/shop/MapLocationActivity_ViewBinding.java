/*
 * Binds MapLocationActivity's views: the constructor finds each required view in source by id and
 * stores it in the activity's fields. It also wires right_btn to target.onViewClicked through a
 * debouncing listener, and rightBtnView keeps that button so unbind can detach the listener.
 * unbind must run only once, because it nulls target first and a second call throws
 * IllegalStateException; it then clears the fields and the listener.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.melroza.xintiaochuangguan.R;

public class MapLocationActivity_ViewBinding implements Unbinder {
  private MapLocationActivity target;

  private View rightBtnView;

  public MapLocationActivity_ViewBinding(final MapLocationActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // The button is both a field and a click source, so it is looked up once, cast separately and
    // kept in rightBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.localpost = Utils.findRequiredViewAsType(source, R.id.localpost, "field 'localpost'", TextView.class);
  }

  @Override
  public void unbind() {
    MapLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.rightBtn = null;
    target.map = null;
    target.localpost = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
