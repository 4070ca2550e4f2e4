/*
 * Holds one banner page and loads its BannerImage URL into banner_image with Glide each time the
 * page is bound.
 */
package com.melroza.xintiaochuangguan.ui.b;

import android.view.View;
import android.widget.ImageView;

import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.util.BannerImage;
import com.zhpan.bannerview.BaseViewHolder;

public class SlideBannerViewHolder extends BaseViewHolder<BannerImage> {

    public SlideBannerViewHolder(View itemView) {
        super(itemView);
        ImageView imageView = (ImageView) findView(R.id.banner_image);
    }

    public void bindData(BannerImage data, int position, int pageSize) {
        ImageView imageView = (ImageView) findView(R.id.banner_image);
        // Glide.with(imageView) ties the request to the view's lifecycle, and a later load into
        // the same view replaces the earlier one.
        com.bumptech.glide.Glide.with(imageView).load(data.getUrl()).into(imageView);
    }

}
