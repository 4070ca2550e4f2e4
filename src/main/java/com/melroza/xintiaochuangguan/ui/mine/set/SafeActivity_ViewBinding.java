/*
 * Connects SafeActivity's annotated fields to views under the given root and forwards taps on
 * tv_auth and btn_zhuxiao to onViewClicked, which tells them apart by id. Each lookup throws,
 * naming the field, when the id is missing or the view has another type, so the layout must
 * contain every bound id. unbind reverses all of this.
 */
package com.melroza.xintiaochuangguan.ui.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  /**
   * The clickable views are kept separately so unbind can still reach them to remove their
   * listeners after the target's fields are cleared.
   */
  private View tvAuthView;

  private View btnZhuxiaoView;

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.btnNickName = Utils.findRequiredViewAsType(source, R.id.btn_nick_name, "field 'btnNickName'", RelativeLayout.class);
    target.tvWechart = Utils.findRequiredViewAsType(source, R.id.tv_wechart, "field 'tvWechart'", TextView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onViewClicked'");
    target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    tvAuthView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not open the
    // confirmation dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhuxiao, "field 'btnZhuxiao' and method 'onViewClicked'");
    target.btnZhuxiao = Utils.castView(view, R.id.btn_zhuxiao, "field 'btnZhuxiao'", RelativeLayout.class);
    btnZhuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.tvTel = null;
    target.btnNickName = null;
    target.tvWechart = null;
    target.tvQq = null;
    target.tvAuth = null;
    target.btnZhuxiao = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners that
    // reference the activity.
    tvAuthView.setOnClickListener(null);
    tvAuthView = null;
    btnZhuxiaoView.setOnClickListener(null);
    btnZhuxiaoView = null;
  }
}
