/*
 * Wires FragmentHome's bound view fields and its onViewClicked handler to the views under a given
 * root, and undoes this in unbind. The constructor looks up each id and fails with a message
 * naming the field if the view is absent or of the wrong type. The five clickable views are also
 * kept here so their listeners can be removed later. Every click listener forwards to
 * target.onViewClicked, which switches on the view id. unbind may run once, and it nulls both the
 * fragment's view fields and the kept views.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.melroza.xintiaochuangguan.R;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * Raw references to the clickable views, kept only so that unbind can clear their listeners.
   */
  private View pairBtnView;
  private View searchBtnView;
  private View bottomBtnView;
  private View skipBtnView;
  private View sVView;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used where the view is also needed for a listener. Views
    // without clicks use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.pair_btn, "field 'pairBtn' and method 'onViewClicked'");
    target.pairBtn = Utils.castView(view, R.id.pair_btn, "field 'pairBtn'", ImageView.class);
    pairBtnView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fragmentTabmainIndicator = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_indicator, "field 'fragmentTabmainIndicator'", FixedIndicatorView.class);
    target.fragmentTabmainViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_viewPager, "field 'fragmentTabmainViewPager'", ViewPager.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.vJc1 = Utils.findRequiredViewAsType(source, R.id.v_jc1, "field 'vJc1'", TextView.class);
    target.vJc2 = Utils.findRequiredViewAsType(source, R.id.v_jc2, "field 'vJc2'", TextView.class);
    target.vJc3 = Utils.findRequiredViewAsType(source, R.id.v_jc3, "field 'vJc3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = Utils.castView(view, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.s_v, "field 'sV' and method 'onViewClicked'");
    target.sV = Utils.castView(view, R.id.s_v, "field 'sV'", RelativeLayout.class);
    sVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind finds target null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without still referring to them.
    target.pairBtn = null;
    target.searchBtn = null;
    target.fragmentTabmainIndicator = null;
    target.fragmentTabmainViewPager = null;
    target.topView = null;
    target.vJc1 = null;
    target.vJc2 = null;
    target.vJc3 = null;
    target.bottomBtn = null;
    target.skipBtn = null;
    target.sV = null;

    // Listeners are removed so the views no longer refer back to the fragment through target.
    pairBtnView.setOnClickListener(null);
    pairBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    sVView.setOnClickListener(null);
    sVView = null;
  }
}
