/*
 * Connects a NearbyDetailActivity to the views of a layout. The constructor looks up each view by
 * id and stores it in the activity's field. On eleven of those views it attaches a debouncing
 * click listener that forwards taps to the activity's single onViewClicked method, and it keeps
 * references to those eleven views here. The constructor must run before the activity reads its
 * view fields. Afterwards unbind may run once: it clears every field and listener, and it throws
 * if called again.
 */
package com.melroza.xintiaochuangguan.ui.nearby;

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

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Implements Unbinder so the owner can release every view reference with a single unbind call.
 */
public class NearbyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value afterwards marks the binding
   * as spent, which is how a second unbind is detected.
   */
  private NearbyDetailActivity target;

  /**
   * Each of these eleven fields keeps the raw View that received a click listener, so unbind can
   * still remove the listener after the activity's typed field has been cleared.
   */
  private View btnGuanzhuView;

  private View btnMore1View;

  private View btnInvitation1View;

  private View btnAddBuddyView;

  private View btnHelloView;

  private View sendBtnView;

  private View shareWxView;

  private View shareWxFriendView;

  private View shareQqView;

  private View btnTipView;

  private View shareCancelView;

  /**
   * A missing id, or a view of the wrong class, makes the ButterKnife Utils call throw at once, so
   * a layout that lacks any of these ids fails here rather than at first use.
   */
  public NearbyDetailActivity_ViewBinding(NearbyDetailActivity target, View source) {
    this.target = target;

    // A scratch variable reused for every clickable view; each value is copied into its own
    // retained field before the next lookup overwrites it.
    View view;
    // The quoted description strings only feed the exception message when a lookup fails; they
    // have no effect on what gets bound.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.lvInfo = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lvInfo'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    // Clickable views take two steps: findRequiredView returns the plain View that gets the
    // listener, then castView checks and casts that same object for the activity's typed field.
    view = Utils.findRequiredView(source, R.id.btn_guanzhu, "field 'btnGuanzhu' and method 'onViewClicked'");
    target.btnGuanzhu = Utils.castView(view, R.id.btn_guanzhu, "field 'btnGuanzhu'", TextView.class);
    btnGuanzhuView = view;
    // Each listener captures target, so it keeps the activity reachable until unbind removes it;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button funnels into the same handler, so the handler must tell the buttons apart
        // by the View it receives.
        target.onViewClicked(v);
      }
    });
    // Display-only views need just one findRequiredViewAsType call and get no listener, so unbind
    // only has to null their fields.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLv = Utils.findRequiredViewAsType(source, R.id.iv_lv, "field 'ivLv'", ImageView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDtCount = Utils.findRequiredViewAsType(source, R.id.tv_dt_count, "field 'tvDtCount'", TextView.class);
    target.tvGzCount = Utils.findRequiredViewAsType(source, R.id.tv_gz_count, "field 'tvGzCount'", TextView.class);
    target.tvFsCount = Utils.findRequiredViewAsType(source, R.id.tv_fs_count, "field 'tvFsCount'", TextView.class);
    target.tvFkCount = Utils.findRequiredViewAsType(source, R.id.tv_fk_count, "field 'tvFkCount'", TextView.class);
    target.tvMineTag = Utils.findRequiredViewAsType(source, R.id.tv_mine_tag, "field 'tvMineTag'", TextView.class);
    target.tvXgTips = Utils.findRequiredViewAsType(source, R.id.tv_xg_tips, "field 'tvXgTips'", TextView.class);
    // Only the two TagFlowLayout views are looked up here; this class sets no adapter or content
    // on them.
    target.xgtag = Utils.findRequiredViewAsType(source, R.id.xg_tag, "field 'xgtag'", TagFlowLayout.class);
    target.minetag = Utils.findRequiredViewAsType(source, R.id.mine_tag, "field 'minetag'", TagFlowLayout.class);
    target.tvMineTag1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_tag1, "field 'tvMineTag1'", TextView.class);
    target.tvXqTips = Utils.findRequiredViewAsType(source, R.id.tv_xq_tips, "field 'tvXqTips'", TextView.class);
    target.btnAddTag = Utils.findRequiredViewAsType(source, R.id.btn_add_tag, "field 'btnAddTag'", TextView.class);
    // The RecyclerView is only looked up; this class attaches no adapter or layout manager.
    target.dtRv = Utils.findRequiredViewAsType(source, R.id.dt_rv, "field 'dtRv'", RecyclerView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    // This follows the same two-step pattern as the first button, and the raw view goes to
    // btnMore1View so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_more1, "field 'btnMore1' and method 'onViewClicked'");
    target.btnMore1 = Utils.castView(view, R.id.btn_more1, "field 'btnMore1'", ImageView.class);
    btnMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // btnInvitation1, btnAddBuddy and btnHello repeat the pattern and all forward to
    // onViewClicked; adding another button means adding a lookup here, a retained field and a
    // matching detach step in unbind.
    view = Utils.findRequiredView(source, R.id.btn_invitation1, "field 'btnInvitation1' and method 'onViewClicked'");
    target.btnInvitation1 = Utils.castView(view, R.id.btn_invitation1, "field 'btnInvitation1'", ImageView.class);
    btnInvitation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_buddy, "field 'btnAddBuddy' and method 'onViewClicked'");
    target.btnAddBuddy = Utils.castView(view, R.id.btn_add_buddy, "field 'btnAddBuddy'", ImageView.class);
    btnAddBuddyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hello, "field 'btnHello' and method 'onViewClicked'");
    target.btnHello = Utils.castView(view, R.id.btn_hello, "field 'btnHello'", ImageView.class);
    btnHelloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // refreshLayout is bound as a plain field; this class sets no refresh listener on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rView = Utils.findRequiredViewAsType(source, R.id.r_view, "field 'rView'", LinearLayout.class);
    // The send button is bound before commentEdit, but lookup order does not matter, because every
    // view is found independently in source.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    // vshare gets no listener; the five clickable views after it each get their own listener and
    // retained view, all forwarding to the same handler.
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
    // The activity field is named sharewx_friend while its retained view is shareWxFriendView, and
    // unbind has to clear both names.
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
    // The last clickable view bound; its retained reference is also the last one detached in
    // unbind.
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

  /**
   * Nulling the fields stops the activity from holding on to these views, and removing the
   * listeners stops the views from holding on to the activity through the captured target.
   */
  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the rest of the method can still
    // write the activity's fields.
    NearbyDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there without a
    // matching line here would leave a view reachable after unbind.
    target.bannerView = null;
    target.lvInfo = null;
    target.headImg = null;
    target.btnGuanzhu = null;
    target.tvName = null;
    target.ivLv = null;
    target.ivRealName = null;
    target.ivSex = null;
    target.tvAge = null;
    target.tvId = null;
    target.tvContent = null;
    target.tvDtCount = null;
    target.tvGzCount = null;
    target.tvFsCount = null;
    target.tvFkCount = null;
    target.tvMineTag = null;
    target.tvXgTips = null;
    target.xgtag = null;
    target.minetag = null;
    target.tvMineTag1 = null;
    target.tvXqTips = null;
    target.btnAddTag = null;
    target.dtRv = null;
    target.backView = null;
    target.btnMore1 = null;
    target.topView = null;
    target.btnInvitation1 = null;
    target.btnAddBuddy = null;
    target.btnHello = null;
    target.refreshLayout = null;
    target.tvComment = null;
    target.tvLike = null;
    target.rView = null;
    target.sendBtn = null;
    target.commentEdit = null;
    target.bottomView = null;
    target.vshare = null;
    target.sharewx = null;
    target.sharewx_friend = null;
    target.shareqq = null;
    target.btntip = null;
    target.sharecancel = null;

    // Listeners are removed through the retained raw views because the typed fields were just
    // nulled; after this, no click on these views reaches onViewClicked.
    btnGuanzhuView.setOnClickListener(null);
    btnGuanzhuView = null;
    btnMore1View.setOnClickListener(null);
    btnMore1View = null;
    btnInvitation1View.setOnClickListener(null);
    btnInvitation1View = null;
    btnAddBuddyView.setOnClickListener(null);
    btnAddBuddyView = null;
    btnHelloView.setOnClickListener(null);
    btnHelloView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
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
