/*
 * Connects AuthActivity's annotated fields to views in the inflated layout and routes the five
 * button clicks to onViewClicked. The constructor looks up each required view, failing with the
 * quoted description if it is missing or of the wrong type. It keeps the clickable views in its
 * own fields so unbind can later detach their listeners. unbind clears the target's fields and
 * listeners exactly once; a second call throws.
 */
package com.melroza.xintiaochuangguan.ui.mine.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Held separately because unbind nulls the target's fields first, and these references still let
   * it reach the views to remove their listeners.
   */
  private View bottomBtnView;
  private View idcardFrontAddBtnView;
  private View idcardFrontCancelBtnView;
  private View idcardBackAddBtnView;
  private View idcardBackCancelBtnView;

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target field, then given a
    // listener.
    View view;
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // The description names both the field and the method so a missing view produces a message
    // pointing at either binding.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view through so the switch in onViewClicked can branch on its id.
        target.onViewClicked(clicked);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idcard_front_add_btn, "field 'idcardFrontAddBtn' and method 'onViewClicked'");
    target.idcardFrontAddBtn = Utils.castView(view, R.id.idcard_front_add_btn, "field 'idcardFrontAddBtn'", ImageView.class);
    idcardFrontAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idcardFrontImgView = Utils.findRequiredViewAsType(source, R.id.idcard_front_img_view, "field 'idcardFrontImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idcard_front_cancel_btn, "field 'idcardFrontCancelBtn' and method 'onViewClicked'");
    target.idcardFrontCancelBtn = Utils.castView(view, R.id.idcard_front_cancel_btn, "field 'idcardFrontCancelBtn'", ImageView.class);
    idcardFrontCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_back_add_btn, "field 'idcardBackAddBtn' and method 'onViewClicked'");
    target.idcardBackAddBtn = Utils.castView(view, R.id.idcard_back_add_btn, "field 'idcardBackAddBtn'", ImageView.class);
    idcardBackAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idcardBackImgView = Utils.findRequiredViewAsType(source, R.id.idcard_back_img_view, "field 'idcardBackImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.idcard_back_cancel_btn, "field 'idcardBackCancelBtn' and method 'onViewClicked'");
    target.idcardBackCancelBtn = Utils.castView(view, R.id.idcard_back_cancel_btn, "field 'idcardBackCancelBtn'", ImageView.class);
    idcardBackCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are only looked up, cast and stored.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.edIdcardNo = Utils.findRequiredViewAsType(source, R.id.ed_idcard_no, "field 'edIdcardNo'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies and nulls the target first, so any later call finds null and throws.
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.idcardFrontAddBtn = null;
    target.idcardFrontImgView = null;
    target.idcardFrontCancelBtn = null;
    target.idcardBackAddBtn = null;
    target.idcardBackImgView = null;
    target.idcardBackCancelBtn = null;
    target.edName = null;
    target.edIdcardNo = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by the
    // views.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    idcardFrontAddBtnView.setOnClickListener(null);
    idcardFrontAddBtnView = null;
    idcardFrontCancelBtnView.setOnClickListener(null);
    idcardFrontCancelBtnView = null;
    idcardBackAddBtnView.setOnClickListener(null);
    idcardBackAddBtnView = null;
    idcardBackCancelBtnView.setOnClickListener(null);
    idcardBackCancelBtnView = null;
  }
}
