/*
 * Butter Knife binding for NearbyMainActivity. The constructor looks up each annotated view in
 * source, stores it in the activity's field, and attaches a click listener that forwards to the
 * matching onViewClicked overload. unbind reverses this by clearing the activity's fields and
 * detaching the five listeners. It may run only once per binding.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bar.DoubleHeadedDragonBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NearbyMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value marks a binding that is already
   * cleared.
   */
  private NearbyMainActivity target;

  /**
   * The clickable views are kept apart from the activity's fields, so unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View viewRightBtn;

  private View viewTvSex1;

  private View viewTvSex2;

  private View viewTvSex3;

  private View viewBtnFinish;

  public NearbyMainActivity_ViewBinding(final NearbyMainActivity target, View source) {
    this.target = target;

    View view;
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not the declared type. A layout change therefore fails here rather than later.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. right_btn goes to the no-argument onViewClicked, which only opens the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.nearbyRv = Utils.findRequiredViewAsType(source, R.id.nearby_rv, "field 'nearbyRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sex1, "field 'tvSex1' and method 'onViewClicked'");
    target.tvSex1 = Utils.castView(view, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    viewTvSex1 = view;
    // The three sex views and btn_finish share onViewClicked(View), which switches on the id of
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex2, "field 'tvSex2' and method 'onViewClicked'");
    target.tvSex2 = Utils.castView(view, R.id.tv_sex2, "field 'tvSex2'", TextView.class);
    viewTvSex2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex3, "field 'tvSex3' and method 'onViewClicked'");
    target.tvSex3 = Utils.castView(view, R.id.tv_sex3, "field 'tvSex3'", TextView.class);
    viewTvSex3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAgr = Utils.findRequiredViewAsType(source, R.id.tv_agr, "field 'tvAgr'", TextView.class);
    target.agrFw = Utils.findRequiredViewAsType(source, R.id.agr_fw, "field 'agrFw'", TextView.class);
    target.skAge = Utils.findRequiredViewAsType(source, R.id.sk_age, "field 'skAge'", DoubleHeadedDragonBar.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.gradeFw = Utils.findRequiredViewAsType(source, R.id.grade_fw, "field 'gradeFw'", TextView.class);
    target.skGrade = Utils.findRequiredViewAsType(source, R.id.sk_grade, "field 'skGrade'", DoubleHeadedDragonBar.class);
    target.tvTagCout = Utils.findRequiredViewAsType(source, R.id.tv_tag_cout, "field 'tvTagCout'", TextView.class);
    target.tagFl = Utils.findRequiredViewAsType(source, R.id.tag_fl, "field 'tagFl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", TextView.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vPair = Utils.findRequiredViewAsType(source, R.id.v_pair, "field 'vPair'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearbyMainActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the layout views. The activity must not use these fields
    // after unbind.
    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.nearbyRv = null;
    target.refreshLayout = null;
    target.tvSex1 = null;
    target.tvSex2 = null;
    target.tvSex3 = null;
    target.tvAgr = null;
    target.agrFw = null;
    target.skAge = null;
    target.tvGrade = null;
    target.gradeFw = null;
    target.skGrade = null;
    target.tvTagCout = null;
    target.tagFl = null;
    target.btnFinish = null;
    target.vPair = null;

    // Each listener is removed before its reference is cleared, so the views keep no callback into
    // the activity.
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewTvSex1.setOnClickListener(null);
    viewTvSex1 = null;
    viewTvSex2.setOnClickListener(null);
    viewTvSex2 = null;
    viewTvSex3.setOnClickListener(null);
    viewTvSex3 = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
