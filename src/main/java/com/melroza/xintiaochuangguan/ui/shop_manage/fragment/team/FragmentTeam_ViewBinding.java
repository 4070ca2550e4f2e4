/*
 * Binds FragmentTeam's annotated views and click handler: the constructor finds each required view
 * in the inflated layout, assigns it to the fragment's fields and wires both clickable views to
 * onViewClicked. unbind reverses this by nulling those fields and removing the listeners, and it
 * may run only once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentTeam_ViewBinding implements Unbinder {
    private FragmentTeam target;

    private View btnScanView;
    private View searchBtnView;

    /**
     * Each findRequired call throws if the id is missing or has another type, naming the field in
     * the message, so a layout change fails here rather than as a later null.
     */
    public FragmentTeam_ViewBinding(FragmentTeam target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
        target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", TextView.class);
        btnScanView = view;
        // ButterKnife's debouncing listener drops repeat taps that arrive before the previous
        // click has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", LinearLayout.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.limitRv = Utils.findRequiredViewAsType(source, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
        target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentTeam target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnScan = null;
        target.searchBtn = null;
        target.topView = null;
        target.limitRv = null;
        target.teamRv = null;
        target.refreshLayout = null;

        // Removing the listeners stops the views from holding the fragment after unbinding.
        btnScanView.setOnClickListener(null);
        btnScanView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
