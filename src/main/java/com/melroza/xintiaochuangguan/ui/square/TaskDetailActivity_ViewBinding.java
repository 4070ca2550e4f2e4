/*
 * Binds the views of TaskDetailActivity's layout to the activity's fields and wires thirteen of
 * them to the activity's single onViewClicked handler. The constructor resolves each id from the
 * source view in order. Views that take clicks are also stored in holder fields of this object.
 * unbind clears the activity's view fields, removes the thirteen listeners through those holders,
 * and can run only once, because the nulled target field marks the binding as released.
 */
package com.melroza.xintiaochuangguan.ui.square;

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

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind reads it to reject a repeated call.
   */
  private TaskDetailActivity target;

  /**
   * This and the twelve similar fields keep the clickable views reachable after unbind has set the
   * activity's own fields to null, so their listeners can still be removed.
   */
  private View rightBtnView;

  private View bottomBtnView;

  private View btnDhView;

  private View btnQkView;

  private View btnZfView;

  private View cancelBtnView;

  private View tvDateView;

  private View llShopView;

  private View shareWxView;

  private View shareWxFriendView;

  private View shareQqView;

  private View btnTipView;

  private View shareCancelView;

  /**
   * Every id used below must exist in source with a compatible type. Otherwise a Butter Knife
   * helper throws IllegalStateException, and the views bound before that point stay assigned.
   */
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // right_btn is the first view bound here. It is looked up untyped so the same object can be
    // cast into rightBtn and also kept as rightBtnView.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The debouncing listener drops a click that comes too soon after the previous one and then
    // forwards the clicked view. onViewClicked therefore receives the actual View and has to tell
    // the thirteen sources apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that take no clicks need only one typed lookup. The quoted text appears only in the
    // failure message, for example naming field 'titleTxt' when R.id.title_txt is missing.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRwContent = Utils.findRequiredViewAsType(source, R.id.tv_rw_content, "field 'tvRwContent'", TextView.class);
    target.tvRwJiangli = Utils.findRequiredViewAsType(source, R.id.tv_rw_jiangli, "field 'tvRwJiangli'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.tvNeedCount = Utils.findRequiredViewAsType(source, R.id.tv_need_count, "field 'tvNeedCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // Only the reference is assigned here. Nothing in this binding forwards lifecycle calls to the
    // MapView or releases it beyond nulling the field.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_dh, "field 'btnDh' and method 'onViewClicked'");
    target.btnDh = Utils.castView(view, R.id.btn_dh, "field 'btnDh'", SuperTextView.class);
    btnDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // unbind only sets detailWeb to null. It does not stop or destroy the WebView.
    target.detailWeb = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'detailWeb'", WebView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    target.tvRenjun = Utils.findRequiredViewAsType(source, R.id.tv_renjun, "field 'tvRenjun'", TextView.class);
    target.morningRv = Utils.findRequiredViewAsType(source, R.id.morning_rv, "field 'morningRv'", RecyclerView.class);
    // btnQk and btnZf, just below, are bound the same way: an untyped lookup, a cast to
    // SuperTextView, a stored holder and a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_qk, "field 'btnQk' and method 'onViewClicked'");
    target.btnQk = Utils.castView(view, R.id.btn_qk, "field 'btnQk'", SuperTextView.class);
    btnQkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zf, "field 'btnZf' and method 'onViewClicked'");
    target.btnZf = Utils.castView(view, R.id.btn_zf, "field 'btnZf'", SuperTextView.class);
    btnZfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vTime = Utils.findRequiredViewAsType(source, R.id.v_time, "field 'vTime'", RelativeLayout.class);
    target.bView = Utils.findRequiredViewAsType(source, R.id.b_view, "field 'bView'", LinearLayout.class);
    // tvDate is a TextView but is still wired to onViewClicked, so it behaves as a button too.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
    // The message labels use the activity field names as written, such as 'sharewx' and
    // 'sharewx_friend'. The holder fields in this class use their own names, such as shareWxView.
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
    target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");
    target.sharewx_friend = Utils.castView(view, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
    shareWxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
    target.shareqq = Utils.castView(view, R.id.share_qq, "field 'shareqq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_tip goes into the field btntip and the holder btnTipView. Both names are needed, because
    // unbind nulls the first and then clears the listener through the second.
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
    target.btntip = Utils.castView(view, R.id.btn_tip, "field 'btntip'", TextView.class);
    btnTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
    target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local, checking it and then nulling the field turns a second unbind
    // into an IllegalStateException rather than a silent repeat.
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null stops the activity from holding views past this point. The set
    // cleared here matches the set assigned in the constructor.
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.bannerView = null;
    target.tvTitle = null;
    target.tvRwContent = null;
    target.tvRwJiangli = null;
    target.tvType = null;
    target.tvPersonCount = null;
    target.tvNeedCount = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.teamRv = null;
    target.ivShop = null;
    target.tvDistance = null;
    target.map = null;
    target.btnDh = null;
    target.detailWeb = null;
    target.backView = null;
    target.tvShopName = null;
    target.niceRatingbar = null;
    target.tvRenjun = null;
    target.morningRv = null;
    target.btnQk = null;
    target.btnZf = null;
    target.cancelBtn = null;
    target.vTime = null;
    target.bView = null;
    target.tvDate = null;
    target.rootView = null;
    target.tvPf = null;
    target.llShop = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;

    // The listeners are removed after the activity fields are cleared. This works only because the
    // holder fields still point at the same views. Each removed listener held the final target, so
    // removing it stops the view from holding on to the activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
    btnDhView.setOnClickListener(null);
    btnDhView = null;
    btnQkView.setOnClickListener(null);
    btnQkView = null;
    btnZfView.setOnClickListener(null);
    btnZfView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareWxFriendView.setOnClickListener(null);
    shareWxFriendView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    btnTipView.setOnClickListener(null);
    btnTipView = null;
    // shareCancelView is the last of the thirteen holders. After this line the binding keeps no
    // reference to any view or to the activity.
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
  }
}
