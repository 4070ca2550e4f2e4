/*
 * Connects WalletMainActivity's fields to views in an inflated layout and later releases them. The
 * constructor looks up each id under source, assigns it, and wires btn_recharge and btn_withdrawal
 * to the activity's single onViewClicked(View) handler. unbind nulls every field and detaches
 * those two listeners. The constructor must run before the activity touches its fields, and unbind
 * may run only once.
 */
package com.melroza.xintiaochuangguan.ui.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

/**
* Description : 我的钱包
 */
public class WalletMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mean the bindings are already
   * cleared.
   */
  private WalletMainActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners without looking them up
   * again.
   */
  private View btnRechargeView;
  private View btnWithdrawalView;

  public WalletMainActivity_ViewBinding(final WalletMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", SuperTextView.class);
    btnRechargeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks; both buttons feed the same handler,
    // which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
    target.btnWithdrawal = Utils.castView(view, R.id.btn_withdrawal, "field 'btnWithdrawal'", SuperTextView.class);
    btnWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.limitRv = Utils.findRequiredViewAsType(source, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    // The id list_rv_2 is bound to the field drawlistRv; the two names do not match.
    target.drawlistRv = Utils.findRequiredViewAsType(source, R.id.list_rv_2, "field 'drawlistRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    target.tvBro = Utils.findRequiredViewAsType(source, R.id.tv_bro, "field 'tvBro'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletMainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.btnRecharge = null;
    target.btnWithdrawal = null;
    target.limitRv = null;
    target.listRv = null;
    target.drawlistRv = null;
    target.refreshLayout = null;
    target.backView = null;
    target.rightBtn = null;
    target.tvBro = null;

    // The listeners capture target, so detaching them stops a still-attached view from calling
    // into the cleared activity.
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    btnWithdrawalView.setOnClickListener(null);
    btnWithdrawalView = null;
  }
}
