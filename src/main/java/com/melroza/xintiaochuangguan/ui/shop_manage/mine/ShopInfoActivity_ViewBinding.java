/*
 * Binds ShopInfoActivity's annotated fields to views from its layout and routes clicks on iv_head,
 * tv_type, tv_shop_type and bottom_btn to onViewClicked. unbind undoes all of this. The
 * constructor must run on the inflated layout before any bound field is used. unbind clears the
 * fields and listeners once, after which the activity's view fields are null.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.R;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  private ShopInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View ivHeadView;

  private View tvTypeView;

  private View tvShopTypeView;

  private View bottomBtnView;

  /**
   * Each required lookup throws when the id is missing or the view has the wrong type; the string
   * argument names the field and method in that message.
   */
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.btnNickName = Utils.findRequiredViewAsType(source, R.id.btn_nick_name, "field 'btnNickName'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls the shared handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_type, "field 'tvShopType' and method 'onViewClicked'");
    target.tvShopType = Utils.castView(view, R.id.tv_shop_type, "field 'tvShopType'", TextView.class);
    tvShopTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.imageShowPickerView_issue, "field 'pickerView'", ImageShowPickerView.class);
    target.tvJwd = Utils.findRequiredViewAsType(source, R.id.tv_jwd, "field 'tvJwd'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopInfoActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.topView = null;
    target.tvNickName = null;
    target.btnNickName = null;
    target.ivHead = null;
    target.tvAddress = null;
    target.tvTel = null;
    target.tvType = null;
    target.tvShopType = null;
    target.backView = null;
    target.rightBtn = null;
    target.bottomBtn = null;
    target.bottomView = null;
    target.pickerView = null;
    target.tvJwd = null;

    // Detaching listeners stops clicks from reaching the activity after its fields are nulled.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvShopTypeView.setOnClickListener(null);
    tvShopTypeView = null;
    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
