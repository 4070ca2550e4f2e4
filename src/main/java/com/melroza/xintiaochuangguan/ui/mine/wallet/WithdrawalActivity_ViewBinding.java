/*
 * Connects WithdrawalActivity's fields to views in an inflated layout and later releases them. The
 * constructor looks up every id under source and assigns it to the matching field. It sends clicks
 * on bottom_btn, btn_wx, btn_ali and btn_bank to the activity's onViewClicked(View). unbind nulls
 * all fields and detaches those four listeners. Binding must finish before the activity reads any
 * field, and unbind works only once.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; once it is null, the binding counts as released.
   */
  private WithdrawalActivity target;

  /**
   * The click views are kept so unbind can detach their listeners; the other views need no such
   * cleanup.
   */
  private View bottomBtnView;
  private View btnWxView;
  private View btnAliView;
  private View btnBankView;

  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and names the
    // field from the quoted text.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    View view;
    // Clickable views use findRequiredView plus castView: the untyped View takes the listener,
    // while the field gets the typed cast.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    // The debounced listener filters rapid repeat clicks before they reach onViewClicked, which
    // the four views share and which picks its branch from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.cbWechart = Utils.findRequiredViewAsType(source, R.id.cb_wechart, "field 'cbWechart'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWx' and method 'onViewClicked'");
    target.btnWx = Utils.castView(view, R.id.btn_wx, "field 'btnWx'", LinearLayout.class);
    btnWxView = view;
    // The option rows go to the same handler; their ids select the btn_wx, btn_ali and btn_bank
    // cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_ali, "field 'btnAli' and method 'onViewClicked'");
    target.btnAli = Utils.castView(view, R.id.btn_ali, "field 'btnAli'", LinearLayout.class);
    btnAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbBank = Utils.findRequiredViewAsType(source, R.id.cb_bank, "field 'cbBank'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_bank, "field 'btnBank' and method 'onViewClicked'");
    target.btnBank = Utils.castView(view, R.id.btn_bank, "field 'btnBank'", LinearLayout.class);
    btnBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCardno = Utils.findRequiredViewAsType(source, R.id.txt_cardno, "field 'txtCardno'", TextView.class);
    target.edCardno = Utils.findRequiredViewAsType(source, R.id.ed_cardno, "field 'edCardno'", EditText.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
    // edBankName and bankView are bound for every option; the activity only toggles bankView's
    // visibility.
    target.edBankName = Utils.findRequiredViewAsType(source, R.id.ed_bank_name, "field 'edBankName'", EditText.class);
    target.bankView = Utils.findRequiredViewAsType(source, R.id.bank_view, "field 'bankView'", LinearLayout.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    WithdrawalActivity target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the cleanup, so the binding is already marked released if a later
    // step throws.
    this.target = null;

    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.cbWechart = null;
    target.btnWx = null;
    target.cbAlipay = null;
    target.btnAli = null;
    target.cbBank = null;
    target.btnBank = null;
    target.txtCardno = null;
    target.edCardno = null;
    target.edName = null;
    target.edBankName = null;
    target.bankView = null;
    target.edCode = null;
    target.btnGetCode = null;
    target.edMoney = null;
    target.edPwd = null;

    // Each listener captures target, so detaching them stops views that outlive the binding from
    // calling into the released activity.
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    btnWxView.setOnClickListener(null);
    btnWxView = null;
    btnAliView.setOnClickListener(null);
    btnAliView = null;
    btnBankView.setOnClickListener(null);
    btnBankView = null;
  }
}
