/*
 * Connects CircleDetailActivity's view fields to the widgets under a root view and sends clicks on
 * fifteen of them to the activity's single onViewClicked handler. The constructor looks up each id
 * under source, casts it to the field's declared type and stores it on the target. Clickable
 * widgets are also kept in this object's own fields. unbind reverses all of this: it clears the
 * target's fields and detaches every listener it installed. The constructor must run first, and
 * unbind may run at most once after it.
 */
package com.melroza.xintiaochuangguan.ui.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kaelli.niceratingbar.NiceRatingBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a second call.
   */
  private CircleDetailActivity target;

  /**
   * Each clickable widget is held here as well as in the activity's field. unbind nulls the
   * activity's fields before it detaches listeners, so it needs its own reference to reach the
   * views afterwards.
   */
  private View tvCloseView;
  private View rvReplayView;
  private View btnGuanzhuView;
  private View btnShareView;
  private View tvCommentView;
  private View sendBtnView;
  private View commentBtnView;
  private View vShopView;
  private View ivLikeView;
  private View infoBtnView;
  private View shareWxView;
  private View shareWxFriendView;
  private View shareQqView;
  private View btnTipView;
  private View shareCancelView;

  /**
   * target receives the fields and the click callbacks; source is the view tree searched for every
   * id. A missing id or a widget of the wrong class makes ButterKnife's lookup throw, naming the
   * quoted field description. The layout must therefore contain all of these ids with matching
   * widget types.
   */
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable widget in turn; its value is copied into the matching *View field
    // before the next lookup overwrites it.
    View view;
    // Plain fields need only a lookup and a cast; no listener is attached to them.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    // Clickable widgets take two steps. findRequiredView gets the untyped view so it can be kept
    // for unbind, then castView checks it against the field's type. As a result, the activity's
    // field and the listener sit on the same instance.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // The listener captures the constructor's target parameter, not this.target, so nulling that
    // field alone would not stop callbacks; unbind has to remove the listener itself.
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable widget reaches this same handler with the clicked view, so the handler
        // must tell them apart from v itself, such as by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_replay, "field 'rv_replay' and method 'onViewClicked'");
    target.rv_replay = Utils.castView(view, R.id.rv_replay, "field 'rv_replay'", RelativeLayout.class);
    rvReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTousername = Utils.findRequiredViewAsType(source, R.id.tv_tousername, "field 'tvTousername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_guanzhu, "field 'btnGuanzhu' and method 'onViewClicked'");
    target.btnGuanzhu = Utils.castView(view, R.id.btn_guanzhu, "field 'btnGuanzhu'", TextView.class);
    btnGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sexImg'", ImageView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distance_txt, "field 'distanceTxt'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.gsyVv = Utils.findRequiredViewAsType(source, R.id.gsy_vv, "field 'gsyVv'", StandardGSYVideoPlayer.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvFbTime = Utils.findRequiredViewAsType(source, R.id.tv_fb_time, "field 'tvFbTime'", TextView.class);
    target.tvLiulan = Utils.findRequiredViewAsType(source, R.id.tv_liulan, "field 'tvLiulan'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.r_view, "field 'rView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'commentBtn' and method 'onViewClicked'");
    target.commentBtn = Utils.castView(view, R.id.comment_btn, "field 'commentBtn'", TextView.class);
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    view = Utils.findRequiredView(source, R.id.v_shop, "field 'vShop' and method 'onViewClicked'");
    target.vShop = Utils.castView(view, R.id.v_shop, "field 'vShop'", LinearLayout.class);
    vShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvRenjun = Utils.findRequiredViewAsType(source, R.id.tv_renjun, "field 'tvRenjun'", TextView.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_btn, "field 'infoBtn' and method 'onViewClicked'");
    target.infoBtn = Utils.castView(view, R.id.info_btn, "field 'infoBtn'", LinearLayout.class);
    infoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vshare is only looked up and gets no listener, while the share_* and btn_tip widgets that
    // follow each get one.
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.share_cancel, "field 'sharecancel' and method 'onViewClicked'");
    target.sharecancel = Utils.castView(view, R.id.share_cancel, "field 'sharecancel'", TextView.class);
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up last; because any failed lookup throws, a constructor that returns has filled
    // every field that unbind clears.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Must follow a completed constructor, and a binding object can be unbound only once.
   */
  @Override
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Drops the activity's references to the widgets; code in the activity that reads these fields
    // after unbind gets null.
    target.topView = null;
    target.commentEdit = null;
    target.bottomView = null;
    target.tvClose = null;
    target.rv_replay = null;
    target.tvTousername = null;
    target.btnGuanzhu = null;
    target.headImg = null;
    target.nameTxt = null;
    target.sexImg = null;
    target.distanceTxt = null;
    target.bannerView = null;
    target.gsyVv = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.ivShop = null;
    target.tvDistance = null;
    target.tvFbTime = null;
    target.tvLiulan = null;
    target.tvCommentCount = null;
    target.rvComment = null;
    target.btnShare = null;
    target.tvComment = null;
    target.tvLike = null;
    target.rView = null;
    target.sendBtn = null;
    target.commentBtn = null;
    target.backView = null;
    target.niceRatingbar = null;
    target.vShop = null;
    target.tvShopName = null;
    target.tvRenjun = null;
    target.tvPf = null;
    target.ivLike = null;
    target.infoBtn = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;
    target.refreshLayout = null;

    // Removing each listener breaks the link from the widget back to the captured activity, then
    // the kept reference is dropped. These fields are never null here because the constructor
    // either set all of them or threw.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    rvReplayView.setOnClickListener(null);
    rvReplayView = null;
    btnGuanzhuView.setOnClickListener(null);
    btnGuanzhuView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    vShopView.setOnClickListener(null);
    vShopView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    infoBtnView.setOnClickListener(null);
    infoBtnView = null;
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
