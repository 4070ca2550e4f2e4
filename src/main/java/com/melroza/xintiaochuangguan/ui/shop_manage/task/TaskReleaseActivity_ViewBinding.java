/*
 * Connects TaskReleaseActivity's annotated fields to views in the inflated layout and routes
 * clicks on five of them to onViewClicked. Each lookup is required, so a missing id or wrong view
 * type throws during binding instead of leaving a null field. The clickable views are kept in
 * fields so unbind can detach their listeners. unbind clears every field and listener and can run
 * only once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.R;

public class TaskReleaseActivity_ViewBinding implements Unbinder {
  /**
   * The target is set to null on unbind, which marks the binding as cleared.
   */
  private TaskReleaseActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners later, since the
   * target's fields are nulled first.
   */
  private View bottomBtnView;

  private View tagView;

  private View startTimeView;

  private View endTimeView;

  private View sexView;

  public TaskReleaseActivity_ViewBinding(final TaskReleaseActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field and is used in the error thrown when the view is missing or has
    // another type.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // Clickable views are found as plain Views first so the same instance can be cast to the field
    // type and also given a listener.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap on the bottom button cannot
    // start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.imageShowPickerView_issue, "field 'pickerView'", ImageShowPickerView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edPersonCount = Utils.findRequiredViewAsType(source, R.id.ed_person_count, "field 'edPersonCount'", EditText.class);
    target.edLowPersonCount = Utils.findRequiredViewAsType(source, R.id.ed_low_person_count, "field 'edLowPersonCount'", EditText.class);
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'edPrice'", EditText.class);
    // tv_sex is wired like the others, so its clicks reach onViewClicked even though that case
    // does nothing.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edFinish = Utils.findRequiredViewAsType(source, R.id.ed_finish, "field 'edFinish'", EditText.class);
    target.edJiangli = Utils.findRequiredViewAsType(source, R.id.ed_jiangli, "field 'edJiangli'", EditText.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    TaskReleaseActivity target = this.target;
    // A second unbind call throws instead of clearing twice, because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.pickerView = null;
    target.edName = null;
    target.tvTag = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.edPersonCount = null;
    target.edLowPersonCount = null;
    target.edPrice = null;
    target.tvSex = null;
    target.edFinish = null;
    target.edJiangli = null;
    target.edRemark = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that keep a
    // reference to the activity.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    tagView.setOnClickListener(null);
    tagView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    sexView.setOnClickListener(null);
    sexView = null;
  }
}
