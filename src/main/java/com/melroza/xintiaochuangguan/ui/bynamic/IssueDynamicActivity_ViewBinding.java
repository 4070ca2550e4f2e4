/*
 * Binds the layout views of IssueDynamicActivity into its fields and wires five clickable views to
 * its single onViewClicked handler, then undoes all of that in unbind. The constructor looks up
 * each view by id in the given source view and fails on the first id that is missing or has the
 * wrong type. The five clickable views are also kept here so that unbind can detach their
 * listeners. unbind may be called only once, and afterwards every bound field of the activity is
 * null.
 */
package com.melroza.xintiaochuangguan.ui.bynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.R;

public class IssueDynamicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which also marks the bindings as already
   * cleared.
   */
  private IssueDynamicActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for the other four View
   * fields below.
   */
  private View btnDraftView;

  private View btnReleaseView;

  private View ivAsBtnDelVideoView;

  private View tvLabelView;

  private View tvMerchantsView;

  public IssueDynamicActivity_ViewBinding(IssueDynamicActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted text only names the field in that error message.
    target.etTxt = Utils.findRequiredViewAsType(source, R.id.edit_dynamic_content, "field 'etTxt'", EditText.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.imageShowPickerView_issue, "field 'pickerView'", ImageShowPickerView.class);
    target.flIssueVideo = Utils.findRequiredViewAsType(source, R.id.fl_issue_video, "field 'flIssueVideo'", FrameLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the field and also
    // stored for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_draft, "field 'btnDraft' and method 'onViewClicked'");
    target.btnDraft = Utils.castView(view, R.id.btn_draft, "field 'btnDraft'", TextView.class);
    btnDraftView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap gives
    // one callback. The clicked view is passed on so that onViewClicked can tell the five sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", TextView.class);
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_asBtn_del_video, "field 'ivAsBtnDelVideo' and method 'onViewClicked'");
    target.ivAsBtnDelVideo = Utils.castView(view, R.id.iv_asBtn_del_video, "field 'ivAsBtnDelVideo'", ImageView.class);
    ivAsBtnDelVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editDynamicTitle = Utils.findRequiredViewAsType(source, R.id.edit_dynamic_title, "field 'editDynamicTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onViewClicked'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    tvLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_merchants, "field 'tvMerchants' and method 'onViewClicked'");
    target.tvMerchants = Utils.castView(view, R.id.tv_merchants, "field 'tvMerchants'", TextView.class);
    tvMerchantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IssueDynamicActivity target = this.target;
    // A second call to unbind finds target null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTxt = null;
    target.pickerView = null;
    target.flIssueVideo = null;
    target.ivVideoCover = null;
    target.tvVideoDuration = null;
    target.titleTxt = null;
    target.topView = null;
    target.btnDraft = null;
    target.btnRelease = null;
    target.bottomView = null;
    target.ivAsBtnDelVideo = null;
    target.editDynamicTitle = null;
    target.tvLabel = null;
    target.tvMerchants = null;

    // Removing the listeners means the views no longer hold anonymous classes that reference the
    // activity.
    btnDraftView.setOnClickListener(null);
    btnDraftView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    ivAsBtnDelVideoView.setOnClickListener(null);
    ivAsBtnDelVideoView = null;
    tvLabelView.setOnClickListener(null);
    tvLabelView = null;
    tvMerchantsView.setOnClickListener(null);
    tvMerchantsView = null;
  }
}
