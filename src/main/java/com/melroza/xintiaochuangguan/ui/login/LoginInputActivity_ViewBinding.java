/*
 * Binds the views of LoginInputActivity to its fields and connects clicks to its handler. The
 * constructor looks up each id in source, casts the view to the field's type and assigns it to
 * target. Six clickable views all share target.onViewClicked through debouncing listeners, and
 * their View references are also kept in this object. unbind reverses this by nulling every target
 * field and removing those six listeners. It may run only once, because a second call throws.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.R;

public class LoginInputActivity_ViewBinding implements Unbinder {
  private LoginInputActivity target;

  /**
   * These private copies of the clickable views let unbind detach their listeners after the target
   * fields have already been nulled.
   */
  private View viewBottomBtn;

  private View viewBtnHead;

  private View viewBtnGirl;

  private View viewBtnBoy;

  private View viewTvAge;

  private View viewBtnGetCode;

  public LoginInputActivity_ViewBinding(final LoginInputActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    // castView throws with the field description if the found view is not a SuperTextView, so a
    // layout change that alters the view's type fails here at bind time.
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    viewBottomBtn = view;
    // The debouncing listener filters repeated rapid clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same handler, so onViewClicked must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the
    // checked cast in one call.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_head, "field 'btnHead' and method 'onViewClicked'");
    target.btnHead = Utils.castView(view, R.id.btn_head, "field 'btnHead'", ImageButton.class);
    viewBtnHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.iv_boy, "field 'ivBoy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_boy, "field 'btnBoy' and method 'onViewClicked'");
    target.btnBoy = Utils.castView(view, R.id.btn_boy, "field 'btnBoy'", LinearLayout.class);
    viewBtnBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.iv_girl, "field 'ivGirl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_girl, "field 'btnGirl' and method 'onViewClicked'");
    target.btnGirl = Utils.castView(view, R.id.btn_girl, "field 'btnGirl'", LinearLayout.class);
    viewBtnGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClicked'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    viewTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", LinearLayout.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", LinearLayout.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", LinearLayout.class);
    // The field name tvabout is lower case, unlike the tv_about id. It must match the activity's
    // field exactly.
    target.tvabout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvabout'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginInputActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail fast here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtn = null;
    target.bottomView = null;
    target.btnHead = null;
    target.ivHead = null;
    target.edName = null;
    target.ivBoy = null;
    target.btnBoy = null;
    target.ivGirl = null;
    target.btnGirl = null;
    target.tvAge = null;
    target.rootView = null;
    target.edPwd = null;
    target.pwdView = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.btnGetCode = null;
    target.vCode = null;
    target.codeView = null;
    target.tvabout = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target.
    viewBottomBtn.setOnClickListener(null);
    viewBottomBtn = null;
    viewBtnHead.setOnClickListener(null);
    viewBtnHead = null;
    viewBtnBoy.setOnClickListener(null);
    viewBtnBoy = null;
    viewBtnGirl.setOnClickListener(null);
    viewBtnGirl = null;
    viewTvAge.setOnClickListener(null);
    viewTvAge = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
  }
}
