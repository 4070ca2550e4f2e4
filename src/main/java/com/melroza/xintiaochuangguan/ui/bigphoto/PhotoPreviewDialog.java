/*
 * Dialog that pages through image URLs in a ViewPager, showing a one-based page number and a
 * "/total" counter; tapping an image closes it. The constructor stores the list and start index,
 * onCreate sets the layout, and initViews connects the pager, start page, counter and page
 * listener. The inner adapter reads the dialog's pics field, so the list must be set before the
 * dialog is shown. Each page is inflated on demand and removed from the pager when destroyed.
 */
package com.melroza.xintiaochuangguan.ui.bigphoto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melroza.xintiaochuangguan.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewDialog extends Dialog {
    private Context context;
    private ViewPager viewPager;
    private TextView pageNumText, totalText;
    private List<String> pics;
    private int position;


    /**
     * This constructor leaves pics null, and initViews calls pics.size(), so showing the dialog
     * needs the three-argument constructor.
     */
    public PhotoPreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PhotoPreviewDialog(Context context, List<String> pics, int position) {
        // Applies the Pic_Dialog theme before the list and start index are stored.
        this(context, R.style.Pic_Dialog);
        this.pics = pics;
        this.position = position;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_dialog);
        initViews();
    }

    private void initViews() {
        // Runs after setContentView so the window spans the screen width while its height fits the
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewPager = findViewById(R.id.vp);
        pageNumText = findViewById(R.id.tv);
        totalText = findViewById(R.id.tvTotal);
        viewPager.setAdapter(new PhotoPreviewDialog.PhotoPagerAdapter(context));
        // ViewPager clamps the index to the page range: for example, position 5 with 3 images
        // selects item 2.
        viewPager.setCurrentItem(position);
        // Reads the pager's actual item rather than position, so the clamped case above shows "3".
        // Item 0 shows "1".
        pageNumText.setText("" + (viewPager.getCurrentItem() + 1));
        // With 3 images this shows "/3", next to the page number.
        totalText.setText(new StringBuilder().append("/").append(pics.size()).toString());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the one-based page number in step as the user swipes.
                pageNumText.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    // 预览图片的pager adapter
    class PhotoPagerAdapter extends PagerAdapter {

        Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the inflated page view itself, so identity is the correct
            // match.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is inflated for each page the pager creates; destroyItem removes it
            // again when the page goes off screen.
            View view = View.inflate(context, R.layout.bigphoto_item, null);
            PhotoView photo = (PhotoView) view.findViewById(R.id.photo);

            // Shows the loading image while the URL downloads and the zanwutupian image if it
            // fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.loading)// 加载中...
                    .error(R.mipmap.zanwutupian);// 加载错误...
            Glide.with(context).load(pics.get(position)).apply(options).transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(photo);

            //点击图片关闭对话框
            photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on any page closes the whole dialog, not just that page.
                    dismiss();
                }
            });

            ((ViewPager) container).addView(view);

            // The view must already be added to the container, because the pager uses this return
            // value only as the page key.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


}
