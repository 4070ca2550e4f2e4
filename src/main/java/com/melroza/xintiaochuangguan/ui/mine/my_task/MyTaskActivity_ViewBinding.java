/*
 * Fills MyTaskActivity's eight annotated view fields from the inflated view by id, and sets them
 * back to null on unbind.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class MyTaskActivity_ViewBinding implements Unbinder {
    private MyTaskActivity target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or has the wrong view
     * type. The layout must therefore contain all eight ids with these types.
     */
    public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
        this.target = target;
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.limitRv = Utils.findRequiredViewAsType(source, R.id.limit_rv, "field 'limitRv'", RecyclerView.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", LinearLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyTaskActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws. After unbind the
        // activity's bound fields are null and must not be touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.topView = null;
        target.limitRv = null;
        target.listRv = null;
        target.refreshLayout = null;
        target.backView = null;
        target.rightBtn = null;
        target.rootView = null;
    }
}
