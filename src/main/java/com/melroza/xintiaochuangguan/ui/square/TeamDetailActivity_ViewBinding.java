/*
 * Connects the team detail layout's views to fields of TeamDetailActivity and sends clicks on
 * eight of them to the activity's onViewClicked(View), using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor looks up each view by id under the source view, casts
 * it to the field's type and attaches a listener where one is needed. unbind clears every field,
 * then removes each listener through the binding's own saved references. The constructor must
 * complete before the activity uses its fields, and unbind may be called only once per binding.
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

public class TeamDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it as the check against being called
   * twice.
   */
  private TeamDetailActivity target;

  /**
   * Saved click targets, one per listener attached in the constructor. unbind needs them because
   * the activity's matching fields are already null by the time listeners are removed.
   */
  private View rightBtnView;
  private View bottomBtnView;
  private View btnDhView;
  private View shareWxView;
  private View shareWxFriendView;
  private View shareQqView;
  private View btnTipView;
  private View shareCancelView;

  /**
   * Binding order follows the statements below. If any id is absent or has the wrong type, the
   * lookup throws partway through, and only the fields before it are set.
   */
  public TeamDetailActivity_ViewBinding(final TeamDetailActivity target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    View view;
    // right_btn is fetched as a plain View first so that it can take both the field and a
    // listener. It must be a TextView or the cast fails.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // Debouncing drops a repeat click that comes before the listener re-enables itself, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRwContent = Utils.findRequiredViewAsType(source, R.id.tv_rw_content, "field 'tvRwContent'", TextView.class);
    target.tvRwJiangli = Utils.findRequiredViewAsType(source, R.id.tv_rw_jiangli, "field 'tvRwJiangli'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // The field names and ids do not line up one-to-one here: tvPersonCount reads tv_person_count1
    // and tvNeedCount reads tv_person_count2. A layout change must keep that pairing.
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count1, "field 'tvPersonCount'", TextView.class);
    target.tvNeedCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count2, "field 'tvNeedCount'", TextView.class);
    target.tvZhi = Utils.findRequiredViewAsType(source, R.id.tv_zhi, "field 'tvZhi'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", RoundedImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.niceRatingbar = Utils.findRequiredViewAsType(source, R.id.nice_ratingbar, "field 'niceRatingbar'", NiceRatingBar.class);
    target.tvRenjun = Utils.findRequiredViewAsType(source, R.id.tv_renjun, "field 'tvRenjun'", TextView.class);
    // The map view is bound like any other field, and nothing in this class forwards lifecycle
    // calls to it.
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
    // btnQk, btnZf and cancelBtn are bound without listeners, so any click handling for them has
    // to be set up by the activity itself.
    target.btnQk = Utils.findRequiredViewAsType(source, R.id.btn_qk, "field 'btnQk'", SuperTextView.class);
    target.btnZf = Utils.findRequiredViewAsType(source, R.id.btn_zf, "field 'btnZf'", SuperTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.bView = Utils.findRequiredViewAsType(source, R.id.b_view, "field 'bView'", LinearLayout.class);
    target.vTime = Utils.findRequiredViewAsType(source, R.id.v_time, "field 'vTime'", RelativeLayout.class);
    target.tvPf = Utils.findRequiredViewAsType(source, R.id.tv_pf, "field 'tvPf'", TextView.class);
    // v_share is bound as a field only. The share targets inside it each get their own listener
    // below.
    target.vshare = Utils.findRequiredViewAsType(source, R.id.v_share, "field 'vshare'", RelativeLayout.class);
    // Field names here differ from their ids in casing and underscores, such as sharewx for
    // share_wx. A rename in the activity must match the quoted descriptions too.
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'sharewx' and method 'onViewClicked'");
    target.sharewx = Utils.castView(view, R.id.share_wx, "field 'sharewx'", TextView.class);
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every share option, the tip button and the cancel button go through the same
    // onViewClicked(View), which has to branch on the clicked view.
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
  }

  @Override
  public void unbind() {
    TeamDetailActivity target = this.target;
    // Throws on a repeated unbind instead of calling setOnClickListener on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before any field is touched.
    this.target = null;

    // Every bound field is released, including those without listeners. After this, the activity's
    // code must not read these views without rebinding.
    target.backView = null;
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
    target.tvZhi = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.teamRv = null;
    target.llShop = null;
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

    // Removing each listener drops the anonymous listener's reference to the activity and stops
    // clicks from arriving after the fields were nulled.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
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
