/*
 * Binds LimitBean items to list rows showing the name. A selected item shows its limit_line view
 * and blue text, while an unselected one hides the line and uses grey text. convert casts every
 * item, so the list must hold only LimitBean objects.
 */
package com.melroza.xintiaochuangguan.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;

import java.util.List;

public class LimitAdapter extends BaseQuickAdapter {

    public LimitAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLimit(helper, (LimitBean) item);
    }

    protected void bindLimit(BaseViewHolder helper, LimitBean item) {
        helper.setText(R.id.limit_txt, item.name);
        // Both branches set visibility and colour, so a recycled row never keeps the state of the
        // item it showed before.
        if (item.is_choose){//选中
            helper.setVisible(R.id.limit_line,true);
            helper.setTextColor(R.id.limit_txt, Color.parseColor("#698CD6"));
        }else{
            helper.setVisible(R.id.limit_line,false);
            helper.setTextColor(R.id.limit_txt, Color.parseColor("#A0A0A0"));
        }

    }

}
