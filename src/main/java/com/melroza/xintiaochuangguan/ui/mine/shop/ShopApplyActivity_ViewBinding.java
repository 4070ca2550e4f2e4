/*
 * Finds the shop application screen's views inside a given root view, stores them in
 * ShopApplyActivity's fields, and wires ten of them to the activity's single onViewClicked
 * handler. The constructor does every lookup at once and throws if any id is missing or has an
 * unexpected type, so the layout and the activity's field types must agree. It keeps its own
 * reference to each clickable view so that unbind can later detach the listeners. unbind may run
 * only once; it clears every field it set and every listener it added.
 */
package com.melroza.xintiaochuangguan.ui.mine.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class ShopApplyActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ShopApplyActivity target;

  /**
   * Each clickable view is also kept here as a plain View. This lets unbind remove its listener
   * after the activity's typed field has already been nulled.
   */
  private View rightBtnView;
  private View bottomBtnView;
  private View idcardFrontAddBtnView;
  private View idcardFrontCancelBtnView;
  private View edTypeView;
  private View tvCityView;
  private View logoAddBtnView;
  private View logoCancelBtnView;
  private View zzAddBtnView;
  private View zzCancelBtnView;

  /**
   * Lookups run in layout order. If one throws partway through, the fields assigned and listeners
   * attached before it stay in place.
   */
  public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when right_btn is absent. It
    // names both the field and the click method because this view serves both.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    // castView checks the found view against TextView. It throws IllegalStateException naming the
    // field if the layout declares another class for this id.
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener ignores further clicks until the main thread has moved past the
    // current one. As a result, a fast double tap, or taps on two bound views in quick succession,
    // runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten bound clicks reach the same onViewClicked, so the activity must tell them apart
        // by v's id. Any new clickable view needs its id handled there too.
        target.onViewClicked(v);
      }
    });
    // Views that are only read or updated are found and cast in one step. They keep no stored
    // reference here because unbind has no listener to remove from them.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idcard_front_add_btn, "field 'idcardFrontAddBtn' and method 'onViewClicked'");
    target.idcardFrontAddBtn = Utils.castView(view, R.id.idcard_front_add_btn, "field 'idcardFrontAddBtn'", RelativeLayout.class);
    idcardFrontAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idcardFrontImgView = Utils.findRequiredViewAsType(source, R.id.idcard_front_img_view, "field 'idcardFrontImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idcard_front_cancel_btn, "field 'idcardFrontCancelBtn' and method 'onViewClicked'");
    target.idcardFrontCancelBtn = Utils.castView(view, R.id.idcard_front_cancel_btn, "field 'idcardFrontCancelBtn'", ImageView.class);
    idcardFrontCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbFd = Utils.findRequiredViewAsType(source, R.id.cb_fd, "field 'cbFd'", CheckBox.class);
    target.edShopName = Utils.findRequiredViewAsType(source, R.id.ed_shop_name, "field 'edShopName'", EditText.class);
    target.edShopFdName = Utils.findRequiredViewAsType(source, R.id.ed_shop_fd_name, "field 'edShopFdName'", EditText.class);
    // ed_type is cast to TextView, not EditText, and gets the same click listener as the buttons.
    view = Utils.findRequiredView(source, R.id.ed_type, "field 'edType' and method 'onViewClicked'");
    target.edType = Utils.castView(view, R.id.ed_type, "field 'edType'", TextView.class);
    edTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edShopAddress = Utils.findRequiredViewAsType(source, R.id.ed_shop_address, "field 'edShopAddress'", EditText.class);
    target.cbZzye = Utils.findRequiredViewAsType(source, R.id.cb_zzye, "field 'cbZzye'", CheckBox.class);
    target.cbSwye = Utils.findRequiredViewAsType(source, R.id.cb_swye, "field 'cbSwye'", CheckBox.class);
    target.cbZtye = Utils.findRequiredViewAsType(source, R.id.cb_ztye, "field 'cbZtye'", CheckBox.class);
    target.edShopTel = Utils.findRequiredViewAsType(source, R.id.ed_shop_tel, "field 'edShopTel'", EditText.class);
    target.edRemark = Utils.findRequiredViewAsType(source, R.id.ed_remark, "field 'edRemark'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.logo_add_btn, "field 'logoAddBtn' and method 'onViewClicked'");
    target.logoAddBtn = Utils.castView(view, R.id.logo_add_btn, "field 'logoAddBtn'", RelativeLayout.class);
    logoAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logoImgView = Utils.findRequiredViewAsType(source, R.id.logo_img_view, "field 'logoImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.logo_cancel_btn, "field 'logoCancelBtn' and method 'onViewClicked'");
    target.logoCancelBtn = Utils.castView(view, R.id.logo_cancel_btn, "field 'logoCancelBtn'", ImageView.class);
    logoCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zz_add_btn, "field 'zzAddBtn' and method 'onViewClicked'");
    target.zzAddBtn = Utils.castView(view, R.id.zz_add_btn, "field 'zzAddBtn'", RelativeLayout.class);
    zzAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.zzImgView = Utils.findRequiredViewAsType(source, R.id.zz_img_view, "field 'zzImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zz_cancel_btn, "field 'zzCancelBtn' and method 'onViewClicked'");
    target.zzCancelBtn = Utils.castView(view, R.id.zz_cancel_btn, "field 'zzCancelBtn'", ImageView.class);
    zzCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views so neither this binding nor the activity keeps holding them. After this,
   * the activity's bound fields are null, and dereferencing them throws NullPointerException.
   */
  @Override
  public void unbind() {
    ShopApplyActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the guard above rejects any later call while the local copy is
    // still used below.
    this.target = null;

    // Every field the constructor assigned is nulled, including those without listeners.
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.idcardFrontAddBtn = null;
    target.idcardFrontImgView = null;
    target.idcardFrontCancelBtn = null;
    target.cbFd = null;
    target.edShopName = null;
    target.edShopFdName = null;
    target.edType = null;
    target.tvCity = null;
    target.edShopAddress = null;
    target.cbZzye = null;
    target.cbSwye = null;
    target.cbZtye = null;
    target.edShopTel = null;
    target.edRemark = null;
    target.rootView = null;
    target.logoAddBtn = null;
    target.logoImgView = null;
    target.logoCancelBtn = null;
    target.backView = null;
    target.zzAddBtn = null;
    target.zzImgView = null;
    target.zzCancelBtn = null;

    // Each anonymous listener captured target, so removing the listeners means the views no longer
    // reference the activity. The stored View fields are then nulled as well.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    idcardFrontAddBtnView.setOnClickListener(null);
    idcardFrontAddBtnView = null;
    idcardFrontCancelBtnView.setOnClickListener(null);
    idcardFrontCancelBtnView = null;
    edTypeView.setOnClickListener(null);
    edTypeView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    logoAddBtnView.setOnClickListener(null);
    logoAddBtnView = null;
    logoCancelBtnView.setOnClickListener(null);
    logoCancelBtnView = null;
    zzAddBtnView.setOnClickListener(null);
    zzAddBtnView = null;
    zzCancelBtnView.setOnClickListener(null);
    zzCancelBtnView = null;
  }
}
