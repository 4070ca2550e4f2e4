/*
 * Edits a shop's profile. It loads the stored shop data into the form, lets the user swap the
 * logo, pick store tags in a dialog, and add or delete up to nine store images, then saves through
 * ShopPresenter. The logo and stored images are kept as paths relative to the image host; the host
 * prefix is added only for display and to tell stored grid entries from local files. Saving with
 * new local images takes two steps: the bottom button uploads them, and showUploadResult appends
 * the returned paths to companyImages before calling saveShopInfo. uploadPaths is the shared flag
 * that tells a logo upload from a store-image upload in that callback.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.mine;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.ShopInfoBean;
import com.melroza.xintiaochuangguan.bean.ShopTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.mine.user_info.UserInfoActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.melroza.xintiaochuangguan.util.Loader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 商户资料
 */
public class ShopInfoActivity extends BaseActivity implements ShopView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.btn_nick_name)
    RelativeLayout btnNickName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_jwd)
    TextView tvJwd;
    @BindView(R.id.tv_shop_type)
    TextView tvShopType;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.imageShowPickerView_issue)
    ImageShowPickerView pickerView;


    /**
     * Local store images chosen in the gallery. They are passed back as the preselection when the
     * gallery reopens, and each store-image result replaces the whole list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The logo is stored as a relative path. It is loaded with the host prefix and sent unchanged
     * to saveShopInfo.
     */
    private String logoUrl = "";//店铺logo
    /**
     * Comma-separated tag ids, e.g. "3,7". They preselect tags in the dialog and are sent on save.
     */
    private String shopTagIds = "";//店铺类型id
    /**
     * Comma-separated relative paths of the stored images. Deletions remove entries from it and
     * uploads append to it.
     */
    private String companyImages = "";//店铺图片
    private String companyName = "";

    private int existingImageCount = 0;
    /**
     * Grid entries for stored images, in server order, with the host prefix added.
     */
    private List<UserInfoActivity.PhotoItem> remoteImages = new ArrayList<>();
    /**
     * Mirrors the grid: stored images first, then local picks, so a grid position indexes this
     * list directly in onImageDeleted.
     */
    private List<UserInfoActivity.PhotoItem> displayImages = new ArrayList<>();

    // 1:上传logo  2:上传店铺图片
    private int pickMode;
    /**
     * Compressed paths of the local store images still shown in the grid. A non-empty list makes
     * the bottom button upload before saving.
     */
    private List<String> localImagePaths;
    /**
     * Holds the single logo path during a logo upload and is emptied otherwise, so
     * showUploadResult can tell which upload answered.
     */
    private List<String> uploadPaths;

    @Override
    public BasePresenter createPresenter() {
        return createShopPresenter();
    }

    @Override
    public void initImmersionBar(boolean fullScreen) {
        // Passes false to the base whatever the argument, then pads topView below the status bar
        // and keeps the status-bar text light.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Also observes the view model's logout result, tied to this activity's lifecycle, so a logout
     * answer reaches handleLogout.
     */
    public ShopPresenter createShopPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, resource -> handleLogout(resource));
        return new ShopPresenter(setYsViewModel);
    }

    /**
     * On success it turns off auto-login and posts LOGOUT. It then closes this screen and
     * opens login.
     */
    private void handleLogout(Resource res) {
        dispatchResult(res, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));

            }
        });
    }

    /**
     * Routes a Resource to the callback by status. SUCCESS and ERROR both call onStart first, and
     * ERROR shows the message as a toast only when the callback's enabled flag is false. LOADING
     * forwards the partial data to onNext, and a null resource does nothing.
     */
    public <T> void dispatchResult(Resource<T> res, ResultCallback<T> callback) {
        if (res == null) return;
        if (res.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(res.data);
        } else if (res.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled)
                showToast(res.getMessage());
            callback.onError(res.code, res.getMessage());
        } else if (res.status == Status.LOADING) {
            callback.onNext(res.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("编辑资料");
        shopTags = new ArrayList<>();
        // Created here, before the picker listeners and upload callbacks that fill them.
        localImagePaths = new ArrayList<>();
        uploadPaths = new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        // The grid is configured and shown before the shop info is requested; showShopInfo later
        // adds the stored images to it.
        initPicker();
        ((ShopPresenter) presenter).loadShopInfo();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * A reported info message closes the screen and posts SHOP_INFO_CHANGED.
     */
    @Override
    public void showInfo(String info) {
        showToast(info);
        finish();
        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.SHOP_INFO_CHANGED, ""));
    }

    @Override
    public void showShopInfo(ShopInfoBean bean) {
        // The stored logo path is relative, so the host prefix is added for loading while logoUrl
        // keeps the bare path.
        Glide.with(activity).load("http://image.example/" + bean.getObj().getCompanylogo()).into(ivHead);
        logoUrl = bean.getObj().getCompanylogo();
        tvNickName.setText(bean.getObj().getCompanyname());
        tvAddress.setText(bean.getObj().getAddress());
        // Shown as "lat,lon".
        tvJwd.setText(bean.getObj().getLat() + "," + bean.getObj().getLon());
        tvShopType.setText(bean.getObj().getTaglist());
        tvTel.setText(bean.getObj().getTel());
        // Splits the stored image list into grid entries. For example, "a.jpg,b.jpg" gives two
        // entries and existingImageCount 2, a single name gives one entry, and an empty value
        // gives none.
        if (!ObjectUtils.isEmpty(bean.getObj().getCompanyimg())) {
            companyImages = bean.getObj().getCompanyimg();
            if (companyImages.contains(",")) {
                String[] images = companyImages.split(",");
                for (int i = 0; i < images.length; i++) {
                    remoteImages.add(new UserInfoActivity.PhotoItem("http://image.example/" + images[i]));
                }
                existingImageCount = images.length;
            } else {
                existingImageCount = 1;
                remoteImages.add(new UserInfoActivity.PhotoItem("http://image.example/" + companyImages));
            }
        } else {
            existingImageCount = 0;
        }

        // Tags and their category name are taken only when the shop has any; otherwise shopTagIds
        // stays empty and no tag is preselected.
        if (!ObjectUtils.isEmpty(bean.getObj().getShoptaglist())) {
            shopTagIds = bean.getObj().getShoptaglist();
            tvType.setText(bean.getObj().getShopcatename());
        }
        // Stored images fill the grid first; onActivityResult appends local picks after them.
        displayImages.addAll(remoteImages);
        pickerView.addData(displayImages);
    }

    private List<ShopTagBean.enjoyEntity> shopTags;
    TagFlowLayout tagFlowLayout;

    @Override
    public void showShopTags(ShopTagBean bean) {
        // Converts stored tag ids into list positions for preselection. With shopTagIds "3,7" and
        // tags whose ids are 1,3,5,7, the set becomes {1,3}. The TreeSet keeps positions sorted
        // and unique.
        shopTags = bean.list;
        Set<Integer> integerSet = new TreeSet<>();
        if (shopTagIds.length() > 0) {
            if (shopTagIds.contains(",")) {
                String[] split = shopTagIds.split(",");
                for (int j = 0; j < split.length; j++) {
                    for (int k = 0; k < shopTags.size(); k++) {
                        if (shopTags.get(k).shoptagid.equals(split[j])) {
                            integerSet.add(k);
                        }
                    }
                }
            } else {
                for (int i = 0; i < shopTags.size(); i++) {
                    if (shopTags.get(i).shoptagid.equals(shopTagIds)) {
                        integerSet.add(i);
                    }
                }
            }
        }
        // Each tag is a TextView inflated from item_tags. setSelected also selects any tag flagged
        // is_check, on top of the positions set below.
        tagAdapter = new com.zhy.view.flowlayout.TagAdapter<ShopTagBean.enjoyEntity>(shopTags) {
            @Override
            public View getView(FlowLayout parent, int position, ShopTagBean.enjoyEntity tag) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags, tagFlowLayout, false);
                tv.setText(tag.shoptagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, ShopTagBean.enjoyEntity enjoy) {
                return enjoy.is_check;
            }
        };
        tagAdapter.setSelectedList(integerSet);
        // The dialog's views exist only once it is shown, so the adapter is attached in
        // bindTagDialog.
        CustomDialog.show(this, R.layout.layout_choose_task_type, (dialog, v) -> bindTagDialog(dialog, v)).show();
    }

    com.zhy.view.flowlayout.TagAdapter tagAdapter;

    /**
     * Stores the dialog's flow layout in tagFlowLayout, because onTagConfirm reads the selection
     * from it.
     */
    private void bindTagDialog(CustomDialog dialog, View v) {
        tagFlowLayout = v.findViewById(R.id.tag_hot);
        tagFlowLayout.setAdapter(tagAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(view -> onTagConfirm(dialog, view));
        v.findViewById(R.id.cancel_btn).setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Joins the ids and names at the selected positions with commas and drops the trailing comma:
     * positions {0,2} over ids a,b,c give "a,c". With nothing selected it shows a toast and keeps
     * the dialog open, leaving the previous tags unchanged.
     */
    private void onTagConfirm(CustomDialog dialog, View view) {
        String taskTypeId = "";
        String taskTypeName = "";
        ListUtils.log(tagFlowLayout.getSelectedList());
        for (Integer i : tagFlowLayout.getSelectedList()) {
            for (int j = 0; j < shopTags.size(); j++) {
                if (j == i) {
                    taskTypeId += shopTags.get(j).shoptagid + ",";
                    taskTypeName += shopTags.get(j).shoptagname + ",";
                }
            }
        }
        if (ObjectUtils.isEmpty(taskTypeId)) {
            showToast("请选择您的标签");
        } else {
            shopTagIds = taskTypeId.substring(0, taskTypeId.length() - 1);
            tvShopType.setText(taskTypeName.substring(0, taskTypeName.length() - 1));
            dialog.doDismiss();
        }
    }

    private static void dismissDialog(CustomDialog dialog, View v) {
        dialog.doDismiss();
    }

    /**
     * Caps the grid at nine images. Adding a store image sets pickMode 2 before the gallery opens.
     */
    private void initPicker() {
        pickerView.setImageLoaderInterface(new Loader());
        pickerView.setShowAnim(true); // 开启动画
        pickerView.setMaxNum(9);
        pickerView.setPickerListener(new com.syvadex.imageshowpickerview.OnImageChangeListener() {
            @Override
            public void onPreviewImage(List<com.syvadex.imageshowpickerview.PickerImage> list, int curImageMod, int curPosition) {

            }

            @Override
            public void onAddImage(int position) {
                pickMode = 2;
                // The gallery returns its whole selection, including the preselected local picks,
                // so the limit works out to nine minus stored images. With 3 stored and 2 local,
                // the grid holds 5 and remain is 9 - 5 + 2 = 6.
                int remain = 9 - displayImages.size() + selectedMedia.size();
                openImagePicker(false, remain);
            }

            @Override
            public void onImageDeleted(int position, int curImageMod) {

                // Reads the path before removing, since displayImages mirrors the grid by
                // position.
                String deletedPath = displayImages.get(position).getPath();
                displayImages.remove(position);

                // Stored images carry the host prefix; anything else is a local file.
                if (deletedPath.contains("http://image.example/")) {
                    // 删除远程图片URL
                    for (UserInfoActivity.PhotoItem remoteImg : remoteImages) {
                        if (remoteImg.getPath().equals(deletedPath)) {
                            remoteImages.remove(remoteImg);
                            // Breaks right after removing, because continuing a for-each over a
                            // modified list would throw ConcurrentModificationException.
                            break;
                        }
                    }

                    // 更新companyImages字符串
                    String relativePath = deletedPath.replace("http://image.example/", "");
                    // Wrapping with commas lets the first and last names match and prevents a
                    // partial match inside a longer name. Removing b.jpg from "a.jpg,b.jpg,c.jpg"
                    // gives ",a.jpg,c.jpg,", then "a.jpg,c.jpg" after the trims below.
                    String currentImages = "," + companyImages + ",";
                    String newImages = currentImages.replace("," + relativePath + ",", ",");
                    companyImages = newImages;

                    // 清理逗号
                    while (companyImages.startsWith(",")) {
                        companyImages = companyImages.substring(1);
                    }
                    while (companyImages.endsWith(",")) {
                        companyImages = companyImages.substring(0, companyImages.length() - 1);
                    }
                } else {
                    // 删除本地图片URL
                    for (String localPath : localImagePaths) {
                        if (localPath.equals(deletedPath)) {
                            localImagePaths.remove(localPath);
                            break;
                        }
                    }

                    // Dropping the media as well keeps it out of the preselection the next time
                    // the gallery opens.
                    for (LocalMedia media : selectedMedia) {
                        if (media.getCompressPath().equals(deletedPath)) {
                            selectedMedia.remove(media);
                            break;
                        }
                    }
                }
            }
        });
        //配置完成后必须调用
        pickerView.show();
    }

    /**
     * The logo pick passes isCrop true for a square crop of one image; store-image picks pass no
     * crop and the remaining count. Compression is on, and later code reads the compressed paths.
     */
    public void openImagePicker(boolean isCrop, int imageCount) {
        ListUtils.log(imageCount);
        PictureSelector.create(ShopInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)//是否可预览图片
                .isWeChatStyle(true)
                .maxSelectNum(imageCount)// 最大图片选择数量 int
                .isEnableCrop(isCrop)// 是否裁剪 true or false
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(isCrop)// 裁剪框是否可拖拽 true or false
                .showCropFrame(isCrop)// 是否显示裁剪矩形边框
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//保持Activity的方向
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isCompress(true)// 是否压缩 true or false
                .selectionData(pickMode == 1 ? new ArrayList<LocalMedia>() : selectedMedia)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // A logo pick leaves the store-image selection untouched; a store-image pick
                    // replaces it with the gallery's full result.
                    if (pickMode != 1) {
                        // 清理之前的选择结果
                        selectedMedia.clear();
                        selectedMedia = result;
                    }

                    // A pick with no compressed path is ignored.
                    if (!result.get(0).getCompressPath().equals("")) {
                        if (pickMode == 1) {
                            // A non-empty uploadPaths marks the answer as a logo upload in
                            // showUploadResult.
                            uploadPaths.clear();
                            uploadPaths.add(result.get(0).getCompressPath());
                            ((ShopPresenter) presenter).uploadImages(uploadPaths);
                        } else {
                            // 准备要添加的新图片
                            // The picker hands back the earlier picks too (selectionData): the
                            // local paths are the whole selection, as the grid shows it.
                            localImagePaths.clear();
                            List<UserInfoActivity.PhotoItem> newImages = new ArrayList<>();
                            for (LocalMedia media : selectedMedia) {
                                String path = media.getCompressPath();
                                newImages.add(new UserInfoActivity.PhotoItem(path));
                                localImagePaths.add(path);
                            }

                            // 添加新图片到当前数据列表
                            pickerView.getDataList().clear();
                            // Rebuilding from stored images plus the full local selection avoids
                            // duplicating picks that were preselected.
                            displayImages.clear();
                            displayImages.addAll(remoteImages);
                            displayImages.addAll(newImages);
                            pickerView.addData(displayImages);
                        }

                    }

                    break;
            }
        }
    }


    @Override
    public void showUploadResult(UploadReruenBean bean) {
        //logo
        if (uploadPaths.size() > 0) {
            // Clearing here marks the logo upload as handled. The new logo is only shown and kept
            // in logoUrl until a later save.
            uploadPaths.clear();
            logoUrl = bean.URLList.IMAGE0;
            Glide.with(activity).load("http://image.example/" + logoUrl).into(ivHead);
        } else {
            // Joins the non-empty returned paths IMAGE0 to IMAGE9 with commas and appends them to
            // the stored list. Returned "x" and "y" with companyImages "a" give "a,x,y", or "x,y"
            // when no images are stored; the shop is then saved with the combined list.
            String myImagesUrl = "";
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE0)) {
                myImagesUrl += bean.URLList.IMAGE0 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE1)) {
                myImagesUrl += bean.URLList.IMAGE1 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE2)) {
                myImagesUrl += bean.URLList.IMAGE2 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE3)) {
                myImagesUrl += bean.URLList.IMAGE3 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE4)) {
                myImagesUrl += bean.URLList.IMAGE4 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE5)) {
                myImagesUrl += bean.URLList.IMAGE5 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE6)) {
                myImagesUrl += bean.URLList.IMAGE6 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE7)) {
                myImagesUrl += bean.URLList.IMAGE7 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE8)) {
                myImagesUrl += bean.URLList.IMAGE8 + ",";
            }
            if (!ObjectUtils.isEmpty(bean.URLList.IMAGE9)) {
                myImagesUrl += bean.URLList.IMAGE9 + ",";
            }
            if (myImagesUrl.length() > 0) {
                myImagesUrl = myImagesUrl.substring(0, myImagesUrl.length() - 1);
                if (companyImages.length() > 0) {
                    companyImages = companyImages + "," + myImagesUrl;
                } else {
                    companyImages = myImagesUrl;
                }
            }
            ((ShopPresenter) presenter).saveShopInfo(logoUrl, companyImages, shopTagIds);
        }
    }

    @OnClick({R.id.iv_head, R.id.tv_type, R.id.tv_shop_type, R.id.bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // The store-image selection is kept; openImagePicker preselects nothing for
                // the logo.
                pickMode = 1;
                openImagePicker(true, 1);
                break;
            // Tags are fetched on every tap, and showShopTags opens the dialog.
            case R.id.tv_shop_type:
                ((ShopPresenter) presenter).loadShopTags();
                break;
            case R.id.bottom_btn:
                // Local images are uploaded first, and the save then follows from
                // showUploadResult. Clearing uploadPaths marks this upload as a store-image
                // upload.
                if (localImagePaths.size() > 0) {
                    uploadPaths.clear();
                    ((ShopPresenter) presenter).uploadImages(localImagePaths);
                } else {
                    ((ShopPresenter) presenter).saveShopInfo(logoUrl, companyImages, shopTagIds);
                }
                break;
        }
    }
}
