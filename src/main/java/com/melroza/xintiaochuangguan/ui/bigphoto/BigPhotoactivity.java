/*
 * Screen that shows a list of images from its intent in a full-screen preview dialog. The title
 * bar views are bound by ButterKnife. initData sets the title, and initImmersionBar styles the
 * status and navigation bars. initListeners reads the "piclist" string list from the intent and
 * opens PhotoPreviewDialog at the first image.
 */
package com.melroza.xintiaochuangguan.ui.bigphoto;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.R;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;

import java.util.List;

public class BigPhotoactivity extends BaseActivity implements BigPhotoView{

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sysmsg_bak;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to createBigPhotoPresenter so that callers can get the presenter typed as
        // BigPhotoPresenter.
        return createBigPhotoPresenter();
    }

    public BigPhotoPresenter createBigPhotoPresenter() {
        return new BigPhotoPresenter();
    }

    /**
     * 布局文件编写完成后，执行控件的初始化操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(final Bundle savedInstanceState) {
        titleTxt.setText("查看大图");

    }

    @Override
    public void initImmersionBar(boolean isDarkFont) {
        // The argument is ignored: light status-bar icons are always used. topView is set as the
        // title bar so it is padded below the status bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Holds the image URLs taken from the intent, and is set in initListeners.
     */
    private List<String> picList = null;//图片
    @Override
    protected void initListeners() {
        // The intent must carry a "piclist" extra, because the dialog calls size() on this list
        // when it is created.
        picList = getIntent().getStringArrayListExtra("piclist");
        // Index 0 opens the preview on the first image.
        PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog(this, picList, 0);
        photoPreviewDialog.show();

    }




    @Override
    protected void reload() {

    }


}
