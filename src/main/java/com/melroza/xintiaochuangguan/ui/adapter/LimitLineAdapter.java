/*
 * Binds LimitBean items to rows showing the name, with no underline view. Text colour comes from
 * colour resources through the adapter's context: btn_start_color when chosen, white otherwise.
 * Every item is cast to LimitBean.
 */
package com.melroza.xintiaochuangguan.ui.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.LimitBean;

import java.util.List;

public class LimitLineAdapter extends BaseQuickAdapter {

    public LimitLineAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLimitLine(helper, (LimitBean) item);
    }

    protected void bindLimitLine(BaseViewHolder helper, LimitBean item) {
        helper.setText(R.id.limit_txt, item.name);
        // Each branch sets the colour, so recycled rows are always recoloured.
        if (item.is_choose){//选中
            helper.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(),R.color.btn_start_color));
        }else{
            helper.setTextColor(R.id.limit_txt, ContextCompat.getColor(getContext(),R.color.white));
        }

    }
}
