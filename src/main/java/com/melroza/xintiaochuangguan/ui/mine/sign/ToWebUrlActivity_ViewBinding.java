/*
 * Binds ToWebUrlActivity's title, top bar and WebView fields by id when constructed, and fails if
 * any is missing or has the wrong type. unbind clears those fields, and a second call throws
 * because target is already null. No click listeners are set.
 */
package com.melroza.xintiaochuangguan.ui.mine.sign;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class ToWebUrlActivity_ViewBinding implements Unbinder {
  private ToWebUrlActivity target;

  public ToWebUrlActivity_ViewBinding(ToWebUrlActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.detailWeb = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'detailWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    ToWebUrlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.detailWeb = null;
  }
}
