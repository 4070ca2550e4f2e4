/*
 * Banner adapter that uses item_slide_mode for every view type and builds a SlideBannerViewHolder
 * for each page. Each page's BannerImage is passed to that holder for drawing.
 */
package com.melroza.xintiaochuangguan.ui.b;

import android.view.View;

import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class SlideBannerAdapter extends BaseBannerAdapter {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_slide_mode;
    }

    @Override
    protected void bindData(BaseViewHolder holder, Object data, int position, int pageSize) {
        // These casts hold because createViewHolder always returns a SlideBannerViewHolder, and
        // the banner data must be BannerImage objects.
        bindItem((SlideBannerViewHolder) holder, (BannerImage) data, position, pageSize);
    }

    protected void bindItem(SlideBannerViewHolder holder, BannerImage data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return createHolder(itemView, viewType);
    }

    public SlideBannerViewHolder createHolder(View itemView, int viewType) {
        return new SlideBannerViewHolder(itemView);
    }
}
