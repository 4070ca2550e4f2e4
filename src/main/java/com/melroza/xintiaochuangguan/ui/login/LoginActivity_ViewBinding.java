/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks from seven views to
 * its single onViewClicked handler. The constructor looks up each view by id in source and casts
 * it to the field's type. It also keeps a private reference to every clickable view, so that
 * unbind can later detach that view's listener. unbind may succeed only once after construction:
 * it clears the activity's fields and listeners, and a second call throws.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards is the marker that the bindings were already
   * cleared.
   */
  private LoginActivity target;

  /**
   * These View references exist only so unbind can remove each click listener. All but
   * llCheckboxView also have a matching field on the activity.
   */
  private View btnGetCodeView;

  private View loginBtnView;

  private View btnPwdView;

  private View btnWechatView;

  private View btnQqView;

  private View btnXyView;

  private View llCheckboxView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.vPwd = Utils.findRequiredViewAsType(source, R.id.v_pwd, "field 'vPwd'", LinearLayout.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    // The description string goes into the error raised when source has no view with this id.
    // castView raises a similar error when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by id. The
    // debouncing base class filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", SuperTextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pwd, "field 'btnPwd' and method 'onViewClicked'");
    target.btnPwd = Utils.castView(view, R.id.btn_pwd, "field 'btnPwd'", TextView.class);
    btnPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onViewClicked'");
    target.btnWechat = Utils.castView(view, R.id.btn_wechat, "field 'btnWechat'", ImageButton.class);
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", ImageButton.class);
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xyCb = Utils.findRequiredViewAsType(source, R.id.xy_cb, "field 'xyCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_xy, "field 'btnXy' and method 'onViewClicked'");
    target.btnXy = Utils.castView(view, R.id.btn_xy, "field 'btnXy'", TextView.class);
    btnXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox row has no field on the activity; only its click is bound, so its View is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "method 'onViewClicked'");
    llCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind.
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.vPwd = null;
    target.codeEdit = null;
    target.btnGetCode = null;
    target.vCode = null;
    target.loginBtn = null;
    target.btnPwd = null;
    target.btnWechat = null;
    target.btnQq = null;
    target.xyCb = null;
    target.btnXy = null;

    // Each anonymous listener captures target, so detaching them drops that last reference from
    // the views back to the activity.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    btnPwdView.setOnClickListener(null);
    btnPwdView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnXyView.setOnClickListener(null);
    btnXyView = null;
    llCheckboxView.setOnClickListener(null);
    llCheckboxView = null;
  }
}
