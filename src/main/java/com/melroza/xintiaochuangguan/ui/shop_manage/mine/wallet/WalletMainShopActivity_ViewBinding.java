/*
 * Wires WalletMainShopActivity's @BindView fields and its onViewClicked handler to views in the
 * inflated layout, and undoes that wiring in unbind. The constructor looks up each id with the
 * required-view helpers, which fail at bind time if a view is missing or has the wrong type. It
 * keeps the two clickable views so their listeners can be removed later. unbind may run once; a
 * second call throws.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine.wallet;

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

public class WalletMainShopActivity_ViewBinding implements Unbinder {
    private WalletMainShopActivity target;

    /**
     * Held only so that unbind can clear their click listeners.
     */
    private View rechargeView;
    private View withdrawalView;

    public WalletMainShopActivity_ViewBinding(final WalletMainShopActivity target, View view) {
        this.target = target;
        target.titleTxt = Utils.findRequiredViewAsType(view, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(view, R.id.top_view, "field 'topView'", LinearLayout.class);
        View clickView;

        // The button is fetched as a plain View so the listener can be set on it, then cast for
        // the typed field.
        clickView = Utils.findRequiredView(view, R.id.btn_recharge, "field 'btnRecharge' and method 'onViewClicked'");
        target.btnRecharge = Utils.castView(clickView, R.id.btn_recharge, "field 'btnRecharge'", SuperTextView.class);
        this.rechargeView = clickView;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on either button
        // reaches target.onViewClicked once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.btn_withdrawal, "field 'btnWithdrawal' and method 'onViewClicked'");
        target.btnWithdrawal = Utils.castView(clickView, R.id.btn_withdrawal, "field 'btnWithdrawal'", SuperTextView.class);
        this.withdrawalView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The remaining views get no handlers; they are only assigned to the activity's fields.
        target.limitRv = Utils.findRequiredViewAsType(view, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
        target.listRv = Utils.findRequiredViewAsType(view, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.backView = Utils.findRequiredViewAsType(view, R.id.back_view, "field 'backView'", LinearLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.tvBro = Utils.findRequiredViewAsType(view, R.id.tv_bro, "field 'tvBro'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletMainShopActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the fields releases the activity's view references, and removing the
            // listeners stops the buttons holding a reference back to target.
            this.target = null;
            target.titleTxt = null;
            target.topView = null;
            target.btnRecharge = null;
            target.btnWithdrawal = null;
            target.limitRv = null;
            target.listRv = null;
            target.refreshLayout = null;
            target.backView = null;
            target.rightBtn = null;
            target.tvBro = null;
            this.rechargeView.setOnClickListener(null);
            this.rechargeView = null;
            this.withdrawalView.setOnClickListener(null);
            this.withdrawalView = null;
        }
    }
}
