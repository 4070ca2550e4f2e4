/*
 * Sets the four view fields of an OrderListActivity by looking up their ids in a source view, and
 * later sets them back to null. The constructor does the lookups and unbind clears them, and
 * unbind can be called only once per binding.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melroza.xintiaochuangguan.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    private com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity target;

    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name is used in that failure message.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        com.melroza.xintiaochuangguan.ui.shop_manage.mine.OrderListActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.topView = null;
        target.listRv = null;
        target.refreshLayout = null;
    }
}
