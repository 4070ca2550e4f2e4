/*
 * Connects FragmentShop to its inflated layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the fragment, and it routes the nine clickable views
 * through debounced listeners to onViewClicked. It keeps its own references to those clickable
 * views so that unbind can detach their listeners after it has cleared the fragment's fields. The
 * constructor must run after the layout exists, and unbind may be called only once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.R;

public class FragmentShop_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private FragmentShop target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, so their listeners can still
   * be removed after those fields are nulled.
   */
  private View viewEdit;

  private View viewService;

  private View viewTime;

  private View viewSet;

  private View viewTaskReview;

  private View viewTask1;

  private View viewIncome;

  private View viewStatus;

  private View viewWallet;

  public FragmentShop_ViewBinding(final FragmentShop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in the error message.
    target.switchYyStatus = Utils.findRequiredViewAsType(source, R.id.switch_yy_status, "field 'switchYyStatus'", Switch.class);
    target.tvYyStatus = Utils.findRequiredViewAsType(source, R.id.tv_yy_status, "field 'tvYyStatus'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", RoundedImageView.class);
    // For clickable views the lookup and the cast are split so the same View can be stored and
    // given a listener. The description names both the field and the method, so an error for a
    // missing view covers the click binding as well.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", SuperTextView.class);
    viewEdit = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are enabled again after
    // the previous one, so a quick double tap opens one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time, "field 'btnTime' and method 'onViewClicked'");
    target.btnTime = Utils.castView(view, R.id.btn_time, "field 'btnTime'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task_review, "field 'btnTaskReview' and method 'onViewClicked'");
    target.btnTaskReview = Utils.castView(view, R.id.btn_task_review, "field 'btnTaskReview'", TextView.class);
    viewTaskReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task1, "field 'btnTask1' and method 'onViewClicked'");
    target.btnTask1 = Utils.castView(view, R.id.btn_task1, "field 'btnTask1'", TextView.class);
    viewTask1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_income, "field 'btnIncome' and method 'onViewClicked'");
    target.btnIncome = Utils.castView(view, R.id.btn_income, "field 'btnIncome'", TextView.class);
    viewIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wallet, "field 'btnWallet' and method 'onViewClicked'");
    target.btnWallet = Utils.castView(view, R.id.btn_wallet, "field 'btnWallet'", TextView.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'onViewClicked'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", TextView.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = Utils.castView(view, R.id.btn_set, "field 'btnSet'", TextView.class);
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topView and the shop-name text are plain lookups with no listener attached.
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'onViewClicked'");
    target.btnStatus = Utils.castView(view, R.id.btn_status, "field 'btnStatus'", LinearLayout.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentShop target = this.target;
    // A second unbind finds target null and throws, instead of clearing fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released even while the fragment object
    // itself stays alive.
    target.switchYyStatus = null;
    target.tvYyStatus = null;
    target.headImg = null;
    target.btnEdit = null;
    target.btnTime = null;
    target.btnTaskReview = null;
    target.btnTask1 = null;
    target.btnIncome = null;
    target.btnWallet = null;
    target.btnService = null;
    target.btnSet = null;
    target.topView = null;
    target.btnStatus = null;
    target.tvShopName = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewTaskReview.setOnClickListener(null);
    viewTaskReview = null;
    viewTask1.setOnClickListener(null);
    viewTask1 = null;
    viewIncome.setOnClickListener(null);
    viewIncome = null;
    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
  }
}
