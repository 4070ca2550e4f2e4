/*
 * Looks up the widgets of a UserInfoActivity layout, stores them in the activity's fields, and
 * routes clicks on six of them (birthday, job, tag row, character-tag row, right button and head
 * image) to the single target.onViewClicked(View), which must tell them apart by the view it
 * receives. The constructor does all the binding in one pass. unbind later reverses it by nulling
 * every field and detaching the six listeners, and it may run only once per instance.
 */
package com.melroza.xintiaochuangguan.ui.mine.user_info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Each click target is also kept here, so unbind can still remove its listener after the
   * activity's own fields have been cleared.
   */
  private View birthdayView;
  private View jobView;
  private View tagView;
  private View characterTagView;
  private View rightBtnView;
  private View headImgView;

  /**
   * source is the root view searched for the ids. Every lookup is required, so a layout lacking
   * any of these ids makes Butterknife throw during construction instead of leaving a null field.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the error message, used when the id is missing or the
    // view is not of the requested class.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.imageShowPickerView_issue, "field 'pickerView'", ImageShowPickerView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", EditText.class);
    target.btnNickName = Utils.findRequiredViewAsType(source, R.id.btn_nick_name, "field 'btnNickName'", LinearLayout.class);
    // Views that also take a click listener are fetched untyped first. The same reference can then
    // be cast for the field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    birthdayView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'tvJob' and method 'onViewClicked'");
    target.tvJob = Utils.castView(view, R.id.tv_job, "field 'tvJob'", TextView.class);
    jobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQm = Utils.findRequiredViewAsType(source, R.id.tv_qm, "field 'tvQm'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tag, "field 'btnTag' and method 'onViewClicked'");
    target.btnTag = Utils.castView(view, R.id.btn_tag, "field 'btnTag'", LinearLayout.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCharactertag = Utils.findRequiredViewAsType(source, R.id.tv_charactertag, "field 'tvCharactertag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charactertag, "field 'btnCharactertag' and method 'onViewClicked'");
    target.btnCharactertag = Utils.castView(view, R.id.btn_charactertag, "field 'btnCharactertag'", LinearLayout.class);
    characterTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // head_img in the layout must be a RoundedImageView or a subclass, or castView throws here.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbinding twice fails fast with this exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of its layout.
    target.titleTxt = null;
    target.topView = null;
    target.pickerView = null;
    target.tvNickName = null;
    target.btnNickName = null;
    target.tvBirthday = null;
    target.tvSchool = null;
    target.tvCity = null;
    target.tvJob = null;
    target.tvQm = null;
    target.tvTag = null;
    target.btnTag = null;
    target.tvCharactertag = null;
    target.btnCharactertag = null;
    target.backView = null;
    target.rightBtn = null;
    target.headImg = null;

    // Listeners are removed because each anonymous listener holds target. Leaving them attached
    // would keep the activity reachable from its views.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    tagView.setOnClickListener(null);
    tagView = null;
    characterTagView.setOnClickListener(null);
    characterTagView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
  }
}
