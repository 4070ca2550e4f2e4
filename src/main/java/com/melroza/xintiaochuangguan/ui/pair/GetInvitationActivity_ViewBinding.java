/*
 * Binds GetInvitationActivity's three views by id from a source view and later clears them. The
 * constructor must run before those fields are read. unbind nulls target first, so a second unbind
 * throws IllegalStateException instead of clearing the fields twice.
 */
package com.melroza.xintiaochuangguan.ui.pair;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melroza.xintiaochuangguan.R;

public class GetInvitationActivity_ViewBinding implements Unbinder {
    private GetInvitationActivity target;

    public GetInvitationActivity_ViewBinding(GetInvitationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or if the view found is not of the
        // requested class.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.teamRv = Utils.findRequiredViewAsType(source, R.id.team_rv, "field 'teamRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GetInvitationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.topView = null;
        target.teamRv = null;

    }
}
