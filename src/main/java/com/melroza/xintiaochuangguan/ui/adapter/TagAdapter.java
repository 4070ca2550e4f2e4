/*
 * Shows each string of the list in tag_txt. convert casts every item to String, so the list must
 * hold only strings.
 */
package com.melroza.xintiaochuangguan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melroza.xintiaochuangguan.R;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter {

    public TagAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTag(helper,(String) item);
    }

    protected void bindTag(BaseViewHolder helper, String item) {
        helper.setText(R.id.tag_txt, item);
    }
}
