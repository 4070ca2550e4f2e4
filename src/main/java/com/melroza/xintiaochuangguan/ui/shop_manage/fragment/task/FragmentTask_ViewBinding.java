/*
 * Connects FragmentTask's annotated fields to views in the inflated layout and routes clicks on
 * the scan, search and release buttons to onViewClicked. The constructor looks up each view by id
 * and fills the target's fields. unbind reverses this by nulling those fields and removing the
 * listeners, and it can only be called once.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.fragment.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentTask_ViewBinding implements Unbinder {
    private FragmentTask target;

    private View btnScanView;
    private View searchBtnView;
    private View releaseBtnView;

    public FragmentTask_ViewBinding(FragmentTask target, View source) {
        this.target = target;

        // findRequiredView throws with the given description when the id is absent from the
        // layout, so a layout without one of these ids fails at binding rather than leaving a null
        // field.
        target.btnScan = Utils.castView(
                Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'"),
                R.id.btn_scan,
                "field 'btnScan'",
                TextView.class
        );
        // The view is kept separately as well, so unbind can still clear its listener after the
        // target's field has been nulled.
        btnScanView = (View) target.btnScan;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
        // double tap reaches onViewClicked once.
        btnScanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.searchBtn = Utils.castView(
                Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'"),
                R.id.search_btn,
                "field 'searchBtn'",
                LinearLayout.class
        );
        searchBtnView = (View) target.searchBtn;
        searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(
                source,
                R.id.refreshLayout,
                "field 'refreshLayout'",
                SmartRefreshLayout.class
        );

        // The release button has no field in the fragment, so only this view reference is kept,
        // for the listener.
        releaseBtnView = Utils.findRequiredView(source, R.id.btn_release, "method 'onViewClicked'");
        releaseBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and then nulled before anything else, so a second unbind finds null
        // and throws.
        FragmentTask target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.btnScan = null;
        target.searchBtn = null;
        target.topView = null;
        target.teamRv = null;
        target.refreshLayout = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the fragment.
        btnScanView.setOnClickListener(null);
        btnScanView = null;

        searchBtnView.setOnClickListener(null);
        searchBtnView = null;

        releaseBtnView.setOnClickListener(null);
        releaseBtnView = null;
    }
}
