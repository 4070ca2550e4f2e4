/*
 * Binds FragmentConcern's views from a layout root and wires two click handlers, which unbind
 * later clears. The constructor looks up each required id, casts it to its field's type and stores
 * it on the target. It also keeps the two clickable views so unbind can detach their listeners.
 * unbind may run once; a second call throws.
 */
package com.melroza.xintiaochuangguan.ui.fragment.home.concern;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class FragmentConcern_ViewBinding implements Unbinder {
    private FragmentConcern target;
    private View viewSendBtn;
    private View viewTvClose;

    /**
     * Each lookup is required, so a layout lacking any of these ids fails in this constructor. The
     * description strings are used only in that error message.
     */
    public FragmentConcern_ViewBinding(final FragmentConcern target, View source) {
        this.target = target;

        target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.rView = Utils.findRequiredViewAsType(source, R.id.r_view, "field 'rView'", LinearLayout.class);
        // send_btn is fetched as a plain View first so the same object can be kept in viewSendBtn,
        // cast for the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
        target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
        viewSendBtn = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onCloseClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentConcern target = this.target;
        // Nulling target right after this check makes unbind one-shot; a repeated call throws
        // instead of clearing twice.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.listRv = null;
        target.refreshLayout = null;
        target.tvComment = null;
        target.tvLike = null;
        target.rView = null;
        target.sendBtn = null;
        target.commentEdit = null;
        target.bottomView = null;
        target.tvClose = null;

        // The listeners capture target, so they are removed to stop the two views from keeping the
        // fragment reachable after unbind.
        viewSendBtn.setOnClickListener(null);
        viewSendBtn = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
    }
}
