/*
 * Connects PayResultActivity's view fields to views found under a given source view and sends
 * clicks on eight of them to onViewClicked. The constructor looks up each view by id, and Utils
 * fails if a required view is missing or has the wrong type. It keeps the clickable views in its
 * own fields so unbind can detach their listeners later. unbind clears the activity's view fields
 * and the listeners once, and a second call throws.
 */
package com.melroza.xintiaochuangguan.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private PayResultActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; the activity's own
   * fields are nulled separately.
   */
  private View rightBtnView;

  private View bottomBtnView;

  private View bottomBtn1View;

  private View shareWxView;

  private View shareWxFriendView;

  private View shareQqView;

  private View btnTipView;

  private View shareCancelView;

  /**
   * Views are located under source. The quoted strings name the field and method being bound and
   * describe the binding when a lookup or cast fails.
   */
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // Clickable views use findRequiredView then castView so the same View can be stored and given
    // a listener, while plain fields use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_btn1, "field 'bottomBtn1' and method 'onViewClicked'");
    target.bottomBtn1 = Utils.castView(view, R.id.bottom_btn1, "field 'bottomBtn1'", SuperTextView.class);
    bottomBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.vSuccess = Utils.findRequiredViewAsType(source, R.id.v_success, "field 'vSuccess'", LinearLayout.class);
    target.tvsucessMsg = Utils.findRequiredViewAsType(source, R.id.tv_sucess_msg, "field 'tvsucessMsg'", TextView.class);
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
    target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");
    target.sharewx_friend = Utils.castView(view, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
    shareWxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
    target.shareqq = Utils.castView(view, R.id.share_qq, "field 'shareqq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
    target.btntip = Utils.castView(view, R.id.btn_tip, "field 'btntip'", TextView.class);
    btnTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
    target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last three views are only shown, hidden or loaded by the activity, so they get no
    // listener.
    target.vError = Utils.findRequiredViewAsType(source, R.id.v_error, "field 'vError'", LinearLayout.class);
    target.vQrcode = Utils.findRequiredViewAsType(source, R.id.v_qrcode, "field 'vQrcode'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // Copying target to a local and then nulling the field makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity cannot reach its views, so code that touches these fields later sees
    // null.
    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomBtn1 = null;
    target.bottomView = null;
    target.vSuccess = null;
    target.tvsucessMsg = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;
    target.vError = null;
    target.vQrcode = null;
    target.ivQrcode = null;

    // The listeners capture target, so they are removed from the saved views to stop the views
    // from keeping the activity reachable.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    bottomBtn1View.setOnClickListener(null);
    bottomBtn1View = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxFriendView.setOnClickListener(null);
    shareWxFriendView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    btnTipView.setOnClickListener(null);
    btnTipView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
  }
}
