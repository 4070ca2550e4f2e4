/*
 * Wires MyTaskDetailActivity's fields to the views of its layout and routes ten clickable views to
 * the activity's single onViewClicked handler. The constructor looks up each id in the source view
 * and casts it to the field's type. For clickable views it also keeps the raw view in a private
 * field and attaches a debouncing listener. unbind reverses this: it clears every activity field,
 * then detaches and drops the stored listener views. The constructor must run before unbind, and
 * unbind may run only once per instance.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.coorchice.library.SuperTextView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;

public class MyTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MyTaskDetailActivity target;

  /**
   * Each of these View fields keeps a clickable view only so that unbind can remove its listener.
   * They are non-null from the end of the constructor until unbind.
   */
  private View rightBtnView;

  private View btnTkView;

  private View btnSignView;

  private View btnCommentView;

  private View btnDhView;

  private View shareWxView;

  private View shareWxFriendView;

  private View shareQqView;

  private View btnTipView;

  private View shareCancelView;

  public MyTaskDetailActivity_ViewBinding(MyTaskDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view is not of the given class. A layout that lacks any of these
    // ids therefore fails here instead of later with a null field.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    View view;
    // Clickable views are fetched untyped first, so the same View can both be cast into the
    // activity field and kept in rightBtnView for later listener removal.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on a
    // later main-thread pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_tk, "field 'btnTk' and method 'onViewClicked'");
    target.btnTk = Utils.castView(view, R.id.btn_tk, "field 'btnTk'", SuperTextView.class);
    btnTkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", SuperTextView.class);
    btnSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", SuperTextView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRwContent = Utils.findRequiredViewAsType(source, R.id.tv_rw_content, "field 'tvRwContent'", TextView.class);
    target.tvRwJiangli = Utils.findRequiredViewAsType(source, R.id.tv_rw_jiangli, "field 'tvRwJiangli'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // tv_person_count1 feeds tvPersonCount and tv_person_count2 feeds tvNeedCount; keep this
    // pairing if the layout ids change.
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count1, "field 'tvPersonCount'", TextView.class);
    target.tvNeedCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count2, "field 'tvNeedCount'", TextView.class);
    target.tvZhi = Utils.findRequiredViewAsType(source, R.id.tv_zhi, "field 'tvZhi'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    target.tvRenjun = Utils.findRequiredViewAsType(source, R.id.tv_renjun, "field 'tvRenjun'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_dh, "field 'btnDh' and method 'onViewClicked'");
    target.btnDh = Utils.castView(view, R.id.btn_dh, "field 'btnDh'", SuperTextView.class);
    btnDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailWeb = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'detailWeb'", WebView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.morningRv = Utils.findRequiredViewAsType(source, R.id.morning_rv, "field 'morningRv'", RecyclerView.class);
    // btnQk, btnZf and cancelBtn are bound without listeners here, so any click handling for them
    // has to be attached elsewhere.
    target.btnQk = Utils.findRequiredViewAsType(source, R.id.btn_qk, "field 'btnQk'", SuperTextView.class);
    target.btnZf = Utils.findRequiredViewAsType(source, R.id.btn_zf, "field 'btnZf'", SuperTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.bView = Utils.findRequiredViewAsType(source, R.id.b_view, "field 'bView'", LinearLayout.class);
    target.vTime = Utils.findRequiredViewAsType(source, R.id.v_time, "field 'vTime'", RelativeLayout.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
    // The activity-side share fields are named sharewx, sharewx_friend and shareqq, and the
    // description strings quote those names rather than the binding's own field names.
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
    target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");
    target.sharewx_friend = Utils.castView(view, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
    shareWxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
    target.shareqq = Utils.castView(view, R.id.share_qq, "field 'shareqq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
    target.btntip = Utils.castView(view, R.id.btn_tip, "field 'btntip'", TextView.class);
    btnTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last listener is attached here; from this point every stored listener view is non-null,
    // which unbind relies on when it calls setOnClickListener on them without checks.
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
    target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing. Clearing this.target before anything else
    // makes that check hold even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity object
    // lives on. Activity code that touches these fields after unbind will see null.
    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.btnTk = null;
    target.btnSign = null;
    target.btnComment = null;
    target.btnView = null;
    target.bottomView = null;
    target.bannerView = null;
    target.tvTitle = null;
    target.tvRwContent = null;
    target.tvRwJiangli = null;
    target.tvType = null;
    target.tvPersonCount = null;
    target.tvNeedCount = null;
    target.tvZhi = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.teamRv = null;
    target.ivShop = null;
    target.tvDistance = null;
    target.tvShopName = null;
    target.niceRatingbar = null;
    target.tvRenjun = null;
    target.map = null;
    target.btnDh = null;
    target.detailWeb = null;
    target.rootView = null;
    target.tvDate = null;
    target.morningRv = null;
    target.btnQk = null;
    target.btnZf = null;
    target.cancelBtn = null;
    target.bView = null;
    target.vTime = null;
    target.tvPf = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners, which reach the activity through target.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    btnTkView.setOnClickListener(null);
    btnTkView = null;
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnDhView.setOnClickListener(null);
    btnDhView = null;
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
