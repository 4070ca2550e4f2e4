/*
 * Screen for reporting an object. The user picks one report type from a two-column grid, may type
 * a description and attach up to three images, then submits. The object id and type come from the
 * launching Intent. Report types arrive through showTip, and initListeners ends by calling the
 * presenter's login(). On submit, local images are uploaded first, and showUploadResult turns the
 * returned keys into a comma list before calling submitTip; with no local images, submitTip is
 * called at once. A SetYsViewModel observed here ends the screen and opens LoginActivity when its
 * logout result succeeds.
 */
package com.melroza.xintiaochuangguan.ui.square;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.TipBean;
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
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TipActivity extends BaseActivity implements UploadView {

    @BindView(R.id.bottom_btn)
    SuperTextView bottombtn;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.morning_rv)
    RecyclerView morningRv;
    @BindView(R.id.imageShowPickerView_issue)
    ImageShowPickerView pickerView;
    @BindView(R.id.tiptxt)
    EditText tiptxt;
    @BindView(R.id.tv_txt_info)
    TextView tv_txtinfo;
    /**
     * Images shown in the picker: already uploaded items first, then newly chosen local ones, in
     * the order onActivityResult builds.
     */
    private List<UserInfoActivity.PhotoItem> pickedImages = new ArrayList<>();
    /**
     * Picker items whose paths carry the image host prefix. They survive a new gallery pick and
     * leave only through onImageDeleted.
     */
    private List<UserInfoActivity.PhotoItem> uploadedImages = new ArrayList<>();
    /**
     * Current gallery selection, handed back to the selector as pre-selected data so reopening it
     * keeps earlier picks.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Comma-separated image keys sent with the tip. showUploadResult fills it, and deleting an
     * uploaded image removes that image's key.
     */
    private String imageIds = "";
    /**
     * An empty tipId blocks submission, and tipName decides whether a description is required.
     */
    private String tipId = "";
    private String tipName = "";
    private String objectId = "";
    private String tipType = "";
    /**
     * Compressed paths of local images still to upload; a non-empty list makes submit upload
     * before sending the tip.
     */
    private List<String> imagePaths;
    private List<TipBean.ListBean> tipItems;

    @Override
    public BasePresenter createPresenter() {
        return createSquarePresenter();
    }

    @Override
    public void initImmersionBar(boolean darkStatusFont) {
        // The darkStatusFont argument is ignored: both the base setup and this bar use light
        // status-bar text, with topView as the title bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    public SquarePresenter createSquarePresenter() {
        // ViewModelProvider scopes the model to this activity, so the observer and the presenter
        // share one instance.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, logoutResourceResource -> handleLogoutResource(logoutResourceResource));
        return new SquarePresenter(viewModel);
    }
    private void handleLogoutResource(Resource<Boolean> logoutResourceResource) {
        // Only onSuccess is overridden here; error and loading results fall to ResultCallback's
        // own handlers.
        dispatchResource(logoutResourceResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);//设置为不自动登录
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }
    /**
     * Routes a Resource to the callback by status. Null is ignored. SUCCESS calls onStart, then
     * onSuccess with the data. ERROR calls onStart, toasts the message only when callback.enabled
     * is false, then calls onError with the code and message. LOADING only forwards the data to
     * onNext, and any other status does nothing.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) return;
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tip_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.bottombtn.setText("提交"); this.titleTxt.setText("举报");
    }

    private TimeAdapter tipAdapter;
    @Override
    protected void initListeners() {
        // Every list is reset before the picker is filled, so each run of this method starts from
        // an empty selection.
        imagePaths = new ArrayList<>();
        selectedMedia.clear(); uploadedImages.clear(); pickedImages.clear();
        tipItems = new ArrayList<>();
        // Both extras go unchanged to submitTip; getStringExtra yields null when an extra is
        // absent.
        objectId = getIntent().getStringExtra("objectid");
        tipType = getIntent().getStringExtra("type");
        initImagePicker(); pickerView.addData(pickedImages);
        // The adapter starts on the empty tipItems list; showTip later swaps in the received
        // report types.
        tipAdapter = new TimeAdapter(R.layout.item_tip_type,tipItems);
        tipAdapter.setOnItemClickListener(this::onTipItemClick);
        morningRv.setLayoutManager(new GridLayoutManager(activity, 2));
        morningRv.setAdapter(tipAdapter);
        ((SquarePresenter) presenter).login();
    }

    /**
     * Single choice: every item is unchecked, then the tapped one is checked and its id and name
     * are kept for submit. notifyDataSetChanged redraws every chip, which also refreshes the
     * required/optional hint in bindTipItem.
     */
    private void onTipItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i =0 ; i<tipItems.size();i++){
            tipItems.get(i).setIs_check(false);
        }
        tipItems.get(position).setIs_check(true);
        tipId = tipItems.get(position).getTipid();
        tipName = tipItems.get(position).getTipname();
        tipAdapter.notifyDataSetChanged();
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void showTip(TipBean tipBean) {
        // Reassigning tipItems keeps onTipItemClick indexing the same list the adapter now shows.
        tipItems  = tipBean.getList();
        tipAdapter.setNewInstance(tipItems);
        tipAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUploadResult(UploadReruenBean uploadReruenBean) {
        // Starts empty so keys from an earlier upload are dropped. Each non-empty key from IMAGE0
        // to IMAGE9 is appended with a comma, in that order: keys "a", empty and "c" give "a,c,".
        imageIds = "";
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE0)) {
            imageIds = uploadReruenBean.URLList.IMAGE0 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE1)) {
            imageIds += uploadReruenBean.URLList.IMAGE1 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE2)) {
            imageIds += uploadReruenBean.URLList.IMAGE2 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE3)) {
            imageIds += uploadReruenBean.URLList.IMAGE3 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE4)) {
            imageIds += uploadReruenBean.URLList.IMAGE4 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE5)) {
            imageIds += uploadReruenBean.URLList.IMAGE5 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE6)) {
            imageIds += uploadReruenBean.URLList.IMAGE6 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE7)) {
            imageIds += uploadReruenBean.URLList.IMAGE7 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE8)) {
            imageIds += uploadReruenBean.URLList.IMAGE8 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE9)) {
            imageIds += uploadReruenBean.URLList.IMAGE9 + ",";
        }
        // Cuts the trailing comma, so "a,c," becomes "a,c"; with no keys the string stays empty.
        if (imageIds.length() > 0) { imageIds = imageIds.substring(0, imageIds.length() - 1); }
        ((SquarePresenter) presenter).submitTip(objectId,tipType,tipId,tiptxt.getText().toString().trim(),imageIds);
    }

    @OnClick({ R.id.bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_btn:
                // Checks run in order: a type must be chosen, and a type whose name contains 其他
                // also needs non-blank text.
                if (ObjectUtils.isEmpty(tipId)){
                    showToast("请选择举报类型。");
                    return;
                }
                if (tipName.contains("其他") && ObjectUtils.isEmpty(tiptxt.getText().toString().trim())){
                    showToast("请填写举报描述。");
                    return;
                }
                // Local images go to uploadImages, whose reply reaches showUploadResult and
                // submits from there. Otherwise the tip is sent now with whatever imageIds already
                // holds.
                if (imagePaths.size() > 0) {
                    ((SquarePresenter) presenter).uploadImages(imagePaths);
                } else {
                    ((SquarePresenter) presenter).submitTip(objectId, tipType, tipId, tiptxt.getText().toString(), imageIds);
                }
                break;
        }
    }

    /**
     * Grid adapter for report types; it uses the raw BaseQuickAdapter type, so convert casts each
     * item to TipBean.ListBean.
     */
    public class TimeAdapter extends BaseQuickAdapter {

        public TimeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindTipItem(helper, (TipBean.ListBean) item);
        }

        /**
         * A checked item gets the filled background and white text. It also sets the shared hint
         * beside the description: required when its name contains 其他, optional otherwise.
         * Unchecked items restyle only their own chip, so the hint changes only while some item is
         * checked.
         */
        protected void bindTipItem(BaseViewHolder view, TipBean.ListBean item) {
            if (item.getIs_check()){
                view.setBackgroundResource(R.id.tag_backgr, R.drawable.shape_tv_choose_bg_round20);
                view.setTextColor(R.id.tag_txt, Color.parseColor("#ffffff"));
                if (item.getTipname().contains("其他")) {
                    tv_txtinfo.setText("（必填）");
                } else {
                    tv_txtinfo.setText("（选填）");
                }
            }else {
                view.setBackgroundResource(R.id.tag_backgr, R.drawable.shape_tv_bg_round20);
                view.setTextColor(R.id.tag_txt, Color.parseColor("#698CD6"));
            }
            view.setText(R.id.tag_txt, item.getTipname());
        }

    }

    /**
     * Caps the picker at three images and links its add and delete events to the selection lists;
     * previews need no handling.
     */
    private void initImagePicker() {
        //设置图片加载器
        pickerView.setImageLoaderInterface(new Loader());
        //是否显示动画
        pickerView.setShowAnim(true);
        //最大图片数量
        pickerView.setMaxNum(3);
        //监听
        pickerView.setPickerListener(new com.syvadex.imageshowpickerview.OnImageChangeListener() {
            @Override
            public void onPreviewImage(List<com.syvadex.imageshowpickerview.PickerImage> list, int originalIndex, int currentIndex) {

            }

            //当点击添加按钮的时候
            @Override
            public void onAddImage(int num) {
                // Limit passed to the selector. The selector counts its pre-selected selectedMedia
                // toward the limit, so those items are added back. With one uploaded and two local
                // images, 3 - 3 + 2 = 2, which keeps the total at three.
                int can = 3 - pickedImages.size() + selectedMedia.size();
                openPictureSelector(false, can);
            }

            //当图片被删除后
            @Override
            public void onImageDeleted(int position, int num) {
                // Paths with the image host prefix belong to uploaded images; any other path is a
                // local compressed path.
                String path = pickedImages.get(position).getPath();
                pickedImages.remove(position);
                if (path.contains("http://image.example/")) {
                    for (UserInfoActivity.PhotoItem photoItem : uploadedImages) {
                        if (photoItem.getPath().equals(path)) {
                            uploadedImages.remove(photoItem);
                            break;
                        }
                    }
                    // The key is the path minus the host prefix. Wrapping imageIds in commas lets
                    // an exact key match at either end: "a,b,c" without "b" becomes ",a,c,", and
                    // the loops below trim it to "a,c".
                    String key = path.replace("http://image.example/", "");
                    imageIds = ("," + imageIds + ",").replace("," + key + ",", ",");
                    while (imageIds.startsWith(",")) {
                        imageIds = imageIds.substring(1);
                    }
                    while (imageIds.endsWith(",")) {
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                    }
                } else {
                    // A local image leaves both imagePaths and selectedMedia, matched by compress
                    // path, so it is neither uploaded nor pre-selected again. Each loop breaks
                    // right after removing, since a for-each that went on after a removal would
                    // throw ConcurrentModificationException.
                    for (String string : imagePaths) {
                        if (string.equals(path)) {
                            imagePaths.remove(string);
                            break;
                        }
                    }
                    for (LocalMedia media : selectedMedia) {
                        if (media.getCompressPath().equals(path)) {
                            selectedMedia.remove(media);
                            break;
                        }
                    }
                }
                int maxNum = 3;
            }

        });
        pickerView.show();
    }

    /**
     * Opens the gallery for images only, with multi-select up to can, camera, preview and
     * compression. All crop settings follow isCrop, which onAddImage passes as false. The result
     * returns to onActivityResult under CHOOSE_REQUEST.
     */
    public void openPictureSelector(boolean isCrop, int can) {
        ListUtils.log(can);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)//是否可预览图片
                .isWeChatStyle(true)//是否微信的样式
                .maxSelectNum(can)// 最大图片选择数量
                .isEnableCrop(isCrop)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(isCrop)// 裁剪框是否可拖拽
                .showCropFrame(isCrop)// 是否显示裁剪矩形边框
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横屏或竖屏
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isCompress(true)//是否压缩
                .selectionData(selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST result is handled; a cancelled pick leaves every list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedMedia.clear();
            // The selector returns the whole selection, pre-selected items included, so it
            // replaces selectedMedia and imagePaths is rebuilt rather than appended to.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            if (selectedMedia.size() > 0) {
                imagePaths.clear();
                List<UserInfoActivity.PhotoItem> photoItems = new ArrayList<>();
                for (LocalMedia media : selectedMedia) {
                    String path = media.getCompressPath();
                    photoItems.add(new UserInfoActivity.PhotoItem(path));
                    imagePaths.add(path);
                }
                // The picker is refilled with uploaded images first and the new local ones after;
                // an empty result skips this and keeps the current display.
                pickerView.getDataList().clear(); pickedImages.clear();
                pickedImages.addAll(uploadedImages); pickedImages.addAll(photoItems);
                pickerView.addData(pickedImages);
            }
        }
    }

    @Override
    protected void reload() {
    }
}
