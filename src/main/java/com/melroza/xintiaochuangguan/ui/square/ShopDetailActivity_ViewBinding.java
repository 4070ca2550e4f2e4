/*
 * Connects a ShopDetailActivity to the views under a given root view, and later undoes that
 * connection. The constructor looks up each required view by id, checks its type and stores it in
 * the activity's matching field. Eight of the views also get a click listener, and every one of
 * those listeners forwards to the activity's single onViewClicked method. The binding keeps its
 * own reference to each clickable view, so unbind can still detach those listeners after it has
 * nulled the activity's fields. unbind works once; a second call throws.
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

import com.coorchice.library.SuperTextView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and the null check there turns a repeated
   * unbind into an IllegalStateException.
   */
  private ShopDetailActivity target;

  /**
   * This field and the seven like it below keep each clickable view, so unbind can remove its
   * listener without reading the target's fields, which unbind has already nulled by then.
   */
  private View rightBtnView;

  private View btnDhView;

  private View btnCommentMoreView;

  private View shareWxView;

  private View shareWxFriendView;

  private View shareQqView;

  private View btnTipView;

  private View shareCancelView;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // A temporary reused for each view that is both stored in a field and given a click handler.
    View view;
    // The description names the field and the method, so the error raised for a missing id says
    // what needed it.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    // castView checks that the view found is a TextView before it is stored in rightBtn.
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. All eight handlers pass the clicked
    // view to the same onViewClicked, so that method must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    target.tvRenjun = Utils.findRequiredViewAsType(source, R.id.tv_renjun, "field 'tvRenjun'", TextView.class);
    target.mineTagFl = Utils.findRequiredViewAsType(source, R.id.mine_tag_fl, "field 'mineTagFl'", TagFlowLayout.class);
    target.mineTagSer = Utils.findRequiredViewAsType(source, R.id.mine_tag_ser, "field 'mineTagSer'", TagFlowLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dh, "field 'btnDh' and method 'onViewClicked'");
    target.btnDh = Utils.castView(view, R.id.btn_dh, "field 'btnDh'", SuperTextView.class);
    btnDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    target.vTeam = Utils.findRequiredViewAsType(source, R.id.v_team, "field 'vTeam'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvHaopinglv = Utils.findRequiredViewAsType(source, R.id.tv_haopinglv, "field 'tvHaopinglv'", TextView.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.noComment = Utils.findRequiredViewAsType(source, R.id.no_comment, "field 'noComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_more, "field 'btnCommentMore' and method 'onViewClicked'");
    target.btnCommentMore = Utils.castView(view, R.id.btn_comment_more, "field 'btnCommentMore'", SuperTextView.class);
    btnCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCk = Utils.findRequiredViewAsType(source, R.id.v_ck, "field 'vCk'", LinearLayout.class);
    target.detailWeb = Utils.findRequiredViewAsType(source, R.id.detail_web, "field 'detailWeb'", WebView.class);
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
    // The descriptions here use the field names (sharewx, sharewx_friend, shareqq, btntip,
    // sharecancel), which differ from the ids, so error messages match the activity's fields.
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
    target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_friend, "field 'sharewx_friend' and method 'onViewClicked'");
    target.sharewx_friend = Utils.castView(view, R.id.share_wx_friend, "field 'sharewx_friend'", TextView.class);
    shareWxFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareqq' and method 'onViewClicked'");
    target.shareqq = Utils.castView(view, R.id.share_qq, "field 'shareqq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tip, "field 'btntip' and method 'onViewClicked'");
    target.btntip = Utils.castView(view, R.id.btn_tip, "field 'btntip'", TextView.class);
    btnTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
    target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the binding. target is read into a local and the field is nulled first, so a second
   * call fails at the guard instead of touching freed views.
   */
  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its view tree after unbind.
    target.backView = null;
    target.rightBtn = null;
    target.titleTxt = null;
    target.topView = null;
    target.bannerView = null;
    target.tvDistance = null;
    target.tvShopName = null;
    target.niceRatingbar = null;
    target.tvPf = null;
    target.tvRenjun = null;
    target.mineTagFl = null;
    target.mineTagSer = null;
    target.tvTime = null;
    target.tvTel = null;
    target.btnDh = null;
    target.tvAddress = null;
    target.teamRv = null;
    target.vTeam = null;
    target.tvComment = null;
    target.tvCommentCount = null;
    target.tvHaopinglv = null;
    target.commentRv = null;
    target.noComment = null;
    target.btnCommentMore = null;
    target.vCk = null;
    target.detailWeb = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;

    // Each stored view loses its listener before the reference is dropped, so a late click cannot
    // reach the activity through this binding.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    btnDhView.setOnClickListener(null);
    btnDhView = null;
    btnCommentMoreView.setOnClickListener(null);
    btnCommentMoreView = null;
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
