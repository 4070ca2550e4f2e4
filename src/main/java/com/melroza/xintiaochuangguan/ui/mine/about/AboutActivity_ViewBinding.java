/*
 * Binds AboutActivity's views once its layout is inflated and routes clicks on the protocol row to
 * onViewClicked; unbind undoes both.
 */
package com.melroza.xintiaochuangguan.ui.mine.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View btnProtocolView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // One lookup feeds both the btnProtocol field and the click listener, and the debouncing
    // listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_protocol, "field 'btnProtocol' and method 'onViewClicked'");
    target.btnProtocol = Utils.castView(view, R.id.btn_protocol, "field 'btnProtocol'", RelativeLayout.class);
    btnProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws because target is already null. The fields and the listener are
    // cleared so the views no longer point back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.btnProtocol = null;

    btnProtocolView.setOnClickListener(null);
    btnProtocolView = null;
  }
}
