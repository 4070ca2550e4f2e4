/*
 * Connects ChooseTeamActivity's annotated fields to views in the inflated layout and sends
 * bottom_btn clicks to onViewClicked; unbind reverses this. Each lookup throws, naming the field,
 * if the id is missing or the view has the wrong type, so the layout and the fields must match.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class ChooseTeamActivity_ViewBinding implements Unbinder {
    private ChooseTeamActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's field is cleared.
     */
    private View bottomBtnView;

    public ChooseTeamActivity_ViewBinding(ChooseTeamActivity target, View source) {
        this.target = target;

        View view;
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
        target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", SuperTextView.class);
        bottomBtnView = view;
        // The debouncing listener drops clicks that come too soon after another, so a quick double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseTeamActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.topView = null;
        target.teamRv = null;
        target.bottomBtn = null;

        bottomBtnView.setOnClickListener(null);
        bottomBtnView = null;
    }
}
