/*
 * Lets the user compose a post with a title, text, tags, an optional merchant and either up to
 * nine images or one video, then publish it or save it as a draft. The screen opens either empty,
 * with the media kind given by the "type" extra, or prefilled from a draft when "ly" is "1". Newly
 * picked local files collect in uploadPaths and are uploaded through the presenter first.
 * showUploadResult then merges the returned ids with ids already on the server and calls saveDraft
 * or submitWithImageSize. submitWithImageSize loads the first image to read its size before
 * publishDynamic. submitType records which of the two buttons started the chain, so the
 * asynchronous callbacks know how to finish.
 */
package com.melroza.xintiaochuangguan.ui.bynamic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.DraftsBean;
import com.melroza.xintiaochuangguan.bean.NoteTagBean;
import com.melroza.xintiaochuangguan.bean.ShopInfoListBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.square.ShopListActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.melroza.xintiaochuangguan.util.ImageUtils;
import com.melroza.xintiaochuangguan.util.Loader;
import com.melroza.xintiaochuangguan.util.MaxLengthFilter;
import com.melroza.xintiaochuangguan.util.TimeUtils;
import com.melroza.xintiaochuangguan.view.LoadingDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventBusRegister
public class IssueDynamicActivity extends BaseActivity implements IssueDynamicView {

    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.imageShowPickerView_issue)
    ImageShowPickerView pickerView;
    @BindView(R.id.btn_draft)
    TextView btnDraft;
    @BindView(R.id.btn_release)
    TextView btnRelease;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_merchants)
    TextView tvMerchants;
    @BindView(R.id.edit_dynamic_title)
    EditText editDynamicTitle;
    @BindView(R.id.edit_dynamic_content)
    EditText etTxt;
    @BindView(R.id.fl_issue_video)
    FrameLayout flIssueVideo;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.iv_asBtn_del_video)
    ImageView ivAsBtnDelVideo;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;

    /**
     * Local file paths still waiting to be uploaded. In video mode it holds the video path
     * followed by its generated cover; in image mode it holds the compressed paths of the picked
     * photos.
     */
    private List<String> uploadPaths;
    /**
     * The picker's last result. It is passed back as selectionData so earlier choices come back
     * preselected, and each new result replaces the whole local selection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * 1 means image mode and 2 means video mode; it starts at 0 until initData sets it from the
     * draft or the "type" extra.
     */
    private int mediaType = 0;
    private LoadingDialog uploadDialog;
    TagFlowLayout tagLayout;
    TagAdapter tagAdapter;
    private List<NoteTagBean.noteEntity> tagList;
    // 0 发布 1保存草稿
    private int submitType = 0;
    /**
     * Server id of the video from a draft. Cleared when the video is removed.
     */
    private String videoPath="";
    /**
     * File path of the cover thumbnail generated for a newly picked video.
     */
    private String coverPath = "";
    /**
     * Comma-joined tag ids as sent to the presenter, e.g. "5,8".
     */
    private String tagIds = "";
    /**
     * Set by onMessage when a shop is chosen; empty means no merchant.
     */
    private String merchantId = "";
    private String latitude = "", longitude = "";
    private String source = "";
    private DraftsBean.ListBean draft;
    /**
     * Comma-joined server ids of images already uploaded, or of the video cover in video mode.
     * Upload results are appended to it and deletions cut ids out of it.
     */
    private String imageIds = "";
    /**
     * Picker entries restored from a draft, each holding the media host prefix plus an id. They
     * stay ahead of local entries whenever the picker is rebuilt.
     */
    private List<ImageItem> remoteImages = new ArrayList<>();
    /**
     * Mirror of the picker's data list, so an index reported by the picker maps to the same item
     * here.
     */
    private List<ImageItem> pickerItems = new ArrayList<>();

    /**
     * Also wires the logout result from SetYsViewModel, so a successful logout anywhere sends this
     * screen to login.
     */
    @Override
    public IssueDynamicPresenter createPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::navigateToLogin);

        return new IssueDynamicPresenter(setYsViewModel);
    }

    /**
     * On success this turns off auto-login and broadcasts LOGOUT. It then closes this screen and
     * opens LoginActivity.
     */
    private void navigateToLogin(Resource<Boolean> resource) {
        handleResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Dispatches a Resource by status. SUCCESS calls onStart then onSuccess; ERROR calls onStart,
     * toasts the message only when callback.enabled is false, then calls onError. LOADING calls
     * onNext only, and a null resource or any other status does nothing.
     */
    public <T> void handleResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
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
    protected void initData(Bundle extras) {
        titleTxt.setText("发布动态");
        // Falls back to fixed coordinates when the application has no stored location, so latitude
        // and longitude are never empty when sent.
        if (MyApplication.getLat().equals(""))
            latitude = "25.608386";
        else
            latitude = MyApplication.getLat();
        if (MyApplication.getLng().equals(""))
            longitude = "110.663417";
        else
            longitude = MyApplication.getLng();

        // The picker listener must be set before any draft images are added below.
        initPicker();
        source = getIntent().getStringExtra("ly");
        // "1" means editing a saved draft. Any other source reads the media kind from the "type"
        // extra instead.
        if (source.equals("1")) {
            draft = (DraftsBean.ListBean) getIntent().getSerializableExtra("datas");
            ListUtils.log(draft);
            // A draft with a video opens in video mode. Its image field is the cover id, shown as
            // the preview and kept in imageIds so it is resent unless replaced.
            if (!ObjectUtils.isEmpty(draft.getVideo())) {
                mediaType = 2;
                pickerView.setVisibility(View.GONE);
                flIssueVideo.setVisibility(View.VISIBLE);
                Glide.with(this).load("http://media.example/" + draft.getImage()).into(ivVideoCover);
                videoPath = draft.getVideo();
                ListUtils.log(videoPath);
                imageIds = draft.getImage();
            } else {
                mediaType = 1;
                pickerView.setVisibility(View.VISIBLE);
                flIssueVideo.setVisibility(View.GONE);
                // A single id and a comma list are both turned into one remote picker item per id.
                // For example "a,b" gives two items: the prefix plus "a" and the prefix plus "b".
                if (!ObjectUtils.isEmpty(draft.getImage())) {
                    imageIds = draft.getImage();
                    if (imageIds.contains(",")) {
                        String[] imgs = imageIds.split(",");
                        for (int i = 0; i < imgs.length; i++) {
                            remoteImages.add(new ImageItem("http://media.example/" + imgs[i]));
                        }
                    } else {
                        remoteImages.add(new ImageItem("http://media.example/" + imageIds));
                    }
                }
                pickerItems.addAll(remoteImages);
                pickerView.addData(pickerItems);
            }

            if (!ObjectUtils.isEmpty(draft.getTitle()))
                editDynamicTitle.setText(draft.getTitle());

            if (!ObjectUtils.isEmpty(draft.getTxt()))
                etTxt.setText(draft.getTxt());

            if (!ObjectUtils.isEmpty(draft.getNotetag()))
                tagIds = draft.getNotetag();

        } else {
            String typeExtra = getIntent().getStringExtra("type");
            // The extra is trimmed before parsing, so " 2 " still selects video mode.
            mediaType = Integer.valueOf(typeExtra.trim());
        }
    }

    @Override
    public void initImmersionBar(boolean dark) {
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initListeners() {
        // Limits the body text to 1500 through MaxLengthFilter.
        etTxt.setFilters(new InputFilter[]{
                new MaxLengthFilter(1500)});

        // uploadPaths and tagList are created only here. The click and picker handlers that read
        // them depend on this having run.
        uploadPaths = new ArrayList<>();
        tagList = new ArrayList<>();
        uploadDialog = new LoadingDialog(activity);
        ((IssueDynamicPresenter) presenter).loadNoteTags();
    }

    private void initPicker() {
        pickerView.setImageLoaderInterface(new Loader());
        pickerView.setShowAnim(true);
        // Caps the picker grid at nine entries, remote and local together.
        pickerView.setMaxNum(9);

        pickerView.setPickerListener(new com.syvadex.imageshowpickerview.OnImageChangeListener() {

            @Override
            public void onAddImage(int i) {
                // The allowance counts the current local picks back in, because they come
                // preselected and are replaced by the new result. For example, 2 remote plus 3
                // local gives 9 - 5 + 3 = 7, which lets the total reach 9.
                int numS = 9 - pickerItems.size() + selectedMedia.size();
                // Called with mediaType == 1 false, the picker opens for video and openPicker caps
                // it at one item.
                openPicker(mediaType == 1,
                        numS
                );
            }

            @Override
            public void onImageDeleted(int position, int count) {
                // The item is removed from pickerItems first so its index stays aligned with the
                // picker. Then its origin is found by the media host prefix: remote ids leave
                // imageIds, local paths leave uploadPaths and selectedMedia.
                String removePath = pickerItems.get(position).getPath();
                pickerItems.remove(position);
                if (removePath.contains("http://media.example/")) {
                    for (ImageItem remoteImage : remoteImages) {
                        if (remoteImage.getPath().equals(removePath)) {
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator is never advanced after the change.
                            remoteImages.remove(remoteImage);
                            break;
                        }
                    }
                    String delId = removePath.replace("http://media.example/", "");

                    // Wrapping in commas lets one replace match the id at any position. For
                    // example ",a,b,c," with ",b," replaced gives ",a,c,", and the loops below
                    // trim it to "a,c".
                    imageIds = ("," + imageIds + ",").replace("," + delId + ",", ",");
                    while (imageIds.startsWith(",")) {
                        imageIds = imageIds.substring(1);
                    }
                    while (imageIds.endsWith(",")) {
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                    }
                } else {
                    for (String uploadPath : uploadPaths) {
                        if (uploadPath.equals(removePath)) {
                            uploadPaths.remove(uploadPath);
                            break;
                        }
                    }
                    for (LocalMedia media : selectedMedia) {
                        // Local picker items were built from getCompressPath, so that is the field
                        // matched here.
                        if (media.getCompressPath().equals(removePath)) {
                            selectedMedia.remove(media);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPreviewImage(List<com.syvadex.imageshowpickerview.PickerImage> list, int errorPosition, int errorReason) {

            }
        });
        pickerView.show();
    }

    /**
     * Picker entry whose path is either a full remote address or a local compressed file path. The
     * prefix check in onImageDeleted relies on that difference.
     */
    public static class ImageItem extends com.syvadex.imageshowpickerview.PickerImage {
        private String url;

        private int mediaType;

        public ImageItem(String url) {
            this.url = url;
        }

        @Override
        public String getPath() {
            return url;
        }

        @Override
        public int getResId() {
            return mediaType;
        }
    }

    @OnClick({R.id.btn_draft, R.id.btn_release, R.id.tv_label, R.id.tv_merchants, R.id.iv_asBtn_del_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_draft:
                submitType = 1;
                // A draft needs at least one of: pending uploads, a title, body text or tags. Ids
                // already on the server alone do not count.
                if (uploadPaths.size() > 0 || !ObjectUtils.isEmpty(editDynamicTitle.getText().toString().trim())
                        || !ObjectUtils.isEmpty(etTxt.getText().toString().trim())
                        || !ObjectUtils.isEmpty(tagIds)) {
                    // With pending local files the save continues in showUploadResult after the
                    // upload. Otherwise it goes straight to saveDraft with the ids already held.
                    if (uploadPaths.size() > 0) {
                        uploadDialog.show();
                        if (mediaType == 2) {
                            ((IssueDynamicPresenter) presenter).uploadImages(uploadPaths);
                        } else {
                            ((IssueDynamicPresenter) presenter).uploadImages(uploadPaths);
                        }
                    } else {
                        String draftId="";
                        // A draft id is passed only when editing an existing draft; a new post
                        // sends "".
                        if (draft!=null){
                            draftId= draft.getDraftid();
                        }
                        if (mediaType == 2) {
                            ((IssueDynamicPresenter) presenter).saveDraft(editDynamicTitle.getText().toString().trim(),
                                    etTxt.getText().toString().trim(), tagIds, merchantId, imageIds,
                                    videoPath, latitude, longitude,draftId);
                        } else {
                            ((IssueDynamicPresenter) presenter).saveDraft(editDynamicTitle.getText().toString().trim(),
                                    etTxt.getText().toString().trim(), tagIds, merchantId, imageIds,
                                    "", latitude, longitude,draftId);
                        }
                    }
                } else {
                    showToast("没有动态内容~");
                }
                break;
            case R.id.btn_release:
                submitType = 0;
                // Publishing needs media, either pending uploads, a draft video or existing image
                // ids, plus a non-empty title and body, checked in that order.
                if (uploadPaths.size() > 0 || !ObjectUtils.isEmpty(videoPath) || !ObjectUtils.isEmpty(imageIds)) {
                    if (ObjectUtils.isEmpty(editDynamicTitle.getText().toString().trim())) {
                        showToast("请输入标题");
                    } else if (ObjectUtils.isEmpty(etTxt.getText().toString().trim())) {
                        showToast("请输入内容");
                    } else {
                        if (uploadPaths.size() > 0) {
                            uploadDialog.show();
                            if (mediaType == 2) {
                                ((IssueDynamicPresenter) presenter).uploadImages(uploadPaths);
                            } else {
                                ((IssueDynamicPresenter) presenter).uploadImages(uploadPaths);
                            }
                        } else {
                            String draftId="";
                            if (draft!=null){
                                draftId= draft.getDraftid();
                            }
                            // In image mode the video argument is sent empty even though videoPath
                            // may be set.
                            if (mediaType == 2) {
                                submitWithImageSize(editDynamicTitle.getText().toString().trim(),
                                        etTxt.getText().toString().trim(), tagIds, merchantId, imageIds,
                                        videoPath, latitude, longitude,draftId);
                            } else {
                                submitWithImageSize(editDynamicTitle.getText().toString().trim(),
                                        etTxt.getText().toString().trim(), tagIds, merchantId, imageIds,
                                        "", latitude, longitude,draftId);
                            }
                        }
                    }
                } else {
                    showToast("请选上传图片或视频");
                }
                break;
            case R.id.tv_label:
                // the tags (m=9017) may not have arrived yet
                if (tagAdapter != null) CustomDialog.show(this, R.layout.layout_choose_task_type, this::showTagDialog).show();
                break;
            case R.id.tv_merchants:
                // The chosen shop comes back through onMessage as SHOP_CHOSEN rather than through
                // an activity result.
                startActivity(new Intent(activity, ShopListActivity.class)
                        .putExtra("come_type", "2"));
                break;
            case R.id.iv_asBtn_del_video:
                // Resets to image mode and drops every video-related value, so the next pick
                // starts fresh.
                mediaType = 1;
                selectedMedia.clear();
                // the removed video and its cover must not be uploaded afterwards
                uploadPaths.clear();
                videoPath="";
                imageIds="";
                ivVideoCover.setImageBitmap(null);
                flIssueVideo.setVisibility(View.GONE);
                pickerView.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void showTagDialog(CustomDialog dialog, View v) {
        // The dialog's flow layout shares the activity's tagAdapter, so its initial selection
        // follows each tag's is_check.
        TagFlowLayout flowLayout = v.findViewById(R.id.tag_hot);
        flowLayout.setAdapter(tagAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(view -> confirmTags(flowLayout, dialog, view));
        v.findViewById(R.id.cancel_btn).setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Maps each selected position to its entry in tagList and builds comma-joined ids and names,
     * then drops the trailing comma. For example, positions {0,2} with ids 5 and 8 give "5,8". An
     * empty selection only shows a toast and leaves the dialog open.
     */
    private void confirmTags(TagFlowLayout flowLayout, CustomDialog dialog, View view) {
        String tIds = "";
        String tNames = "";
        ListUtils.log(flowLayout.getSelectedList());
        for (Integer integer : flowLayout.getSelectedList()) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i == integer) {
                    tIds += tagList.get(i).actiontagid + ",";
                    tNames += tagList.get(i).actiontagname + ",";
                }
            }
        }
        if (ObjectUtils.isEmpty(tIds)) {
            showToast("选择您的标签");
        } else {
            tagIds = tIds.substring(0, tIds.length() - 1);
            tvLabel.setText(tNames.substring(0, tNames.length() - 1));
            dialog.doDismiss();
        }
    }

    private static void dismissDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_dynamic;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理缓存
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and requests other than CHOOSE_REQUEST, are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        selectedMedia.clear();
                        selectedMedia = PictureSelector.obtainMultipleResult(data);
                        if (selectedMedia.size() > 0) {
                            // The kind of the first item decides the mode for the whole result,
                            // since one call opens either images or video.
                            if (PictureMimeType.getMimeType(selectedMedia.get(0).getMimeType()) == PictureConfig.TYPE_VIDEO) {
                                mediaType = 2;
                                uploadPaths.clear();
                                pickerView.setVisibility(View.GONE);
                                flIssueVideo.setVisibility(View.VISIBLE);
                                String path = selectedMedia.get(0).getPath();
                                if (path.startsWith("content://")) {
                                    path = selectedMedia.get(0).getAndroidQToPath();
                                }
                                uploadPaths.add(path);
                                // A 480 by 640 thumbnail is saved as a jpg named after the current
                                // time. It is added to uploadPaths after the video, giving the
                                // order video then cover.
                                coverPath = ImageUtils.saveBitmap(System.currentTimeMillis() + ".jpg", ImageUtils.getVideoThumbnail(path, 480, 640, 1), activity);
                                Glide.with(this)
                                        .load(coverPath)
                                        .into(ivVideoCover);
                                uploadPaths.add(coverPath);
                                tvVideoDuration.setText(getString(R.string.txt_duration_x, TimeUtils.formatDuration(selectedMedia.get(0).getDuration())));
                            } else {
                                mediaType = 1;
                                pickerView.setVisibility(View.VISIBLE);
                                flIssueVideo.setVisibility(View.GONE);
                                // Only the new local paths are queued for upload, because remote
                                // entries already have server ids in imageIds.
                                uploadPaths.clear();
                                List<ImageItem> localPathItems = new ArrayList<>();
                                for (LocalMedia value : selectedMedia) {
                                    String path = value.getCompressPath();
                                    localPathItems.add(new ImageItem(path));
                                    uploadPaths.add(path);
                                }
                                // 重新初始化数据源：但是需要保证你继续选择和删除照片的时候，不会产生数据错乱，所以这里你需要自己先制定数据源对照表。才可以初始化进去

                                pickerView.getDataList().clear();
                                // The picker is rebuilt as remote items followed by the full new
                                // local selection. Because the result replaces the earlier local
                                // picks, nothing is listed twice.
                                pickerItems.clear();
                                pickerItems.addAll(remoteImages);
                                pickerItems.addAll(localPathItems);
                                pickerView.addData(pickerItems);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showError(String err) {
        showToast(err);
        uploadDialog.hide();
    }

    @Override
    public void showUploadResult(UploadReruenBean uploadReruenBean) {
        uploadDialog.hide();
        String newImages = "";
        // Image mode appends each non-empty returned id, IMAGE0 through IMAGE9, after the existing
        // ids and then cuts the final comma. For example "a" plus IMAGE0 "x" gives "a,x".
        if (mediaType == 1) {
            if (!ObjectUtils.isEmpty(imageIds))
                newImages = imageIds + ",";

            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE0))
                newImages = newImages + uploadReruenBean.URLList.IMAGE0 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE1))
                newImages = newImages + uploadReruenBean.URLList.IMAGE1 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE2))
                newImages = newImages + uploadReruenBean.URLList.IMAGE2 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE3))
                newImages = newImages + uploadReruenBean.URLList.IMAGE3 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE4))
                newImages = newImages + uploadReruenBean.URLList.IMAGE4 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE5))
                newImages = newImages + uploadReruenBean.URLList.IMAGE5 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE6))
                newImages = newImages + uploadReruenBean.URLList.IMAGE6 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE7))
                newImages = newImages + uploadReruenBean.URLList.IMAGE7 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE8))
                newImages = newImages + uploadReruenBean.URLList.IMAGE8 + ",";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE9))
                newImages = newImages + uploadReruenBean.URLList.IMAGE9 + ",";

            String draftId="";
            if (draft!=null){
                draftId= draft.getDraftid();
            }
            if (submitType == 1)
                ((IssueDynamicPresenter) presenter).saveDraft(editDynamicTitle.getText().toString().trim(),
                        etTxt.getText().toString().trim(), tagIds, merchantId, newImages.substring(0, newImages.length() - 1), "", latitude, longitude,draftId);
            else
                submitWithImageSize(editDynamicTitle.getText().toString().trim(),
                        etTxt.getText().toString().trim(), tagIds, merchantId, newImages.substring(0, newImages.length() - 1), "", latitude, longitude,draftId);
        } else {
            // In video mode IMAGE1 is sent in the image position and IMAGE0 in the video position,
            // matching the order video first, cover second in uploadPaths.
            newImages = (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE0)) ?
                    uploadReruenBean.URLList.IMAGE0 : newImages;
            String videos = "";
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE1))
                videos = uploadReruenBean.URLList.IMAGE1;

            String draftId="";
            if (draft!=null){
                draftId= draft.getDraftid();
            }
            if (submitType == 1)
                ((IssueDynamicPresenter) presenter).saveDraft(editDynamicTitle.getText().toString().trim(),
                        etTxt.getText().toString().trim(), tagIds, merchantId, videos, newImages, latitude, longitude,draftId);
            else
                submitWithImageSize(editDynamicTitle.getText().toString().trim(),
                        etTxt.getText().toString().trim(), tagIds, merchantId, videos, newImages, latitude, longitude,draftId);
        }
    }

    /**
     * The image argument is a comma list of ids; only the first id is loaded to read its width and
     * height. In video mode that id is the cover. The dimensions are sent as strings with the rest
     * of the post.
     */
    public void submitWithImageSize(String title, String txt, String notetag,
                                    String shopid, String image, String video, String lat,
                                    String lng, String draftid) {
        String[] strings = image.split(",");
        // 获取网络图片(高宽)
        Glide.with(activity)
                .asBitmap()
                .load("http://media.example/" + strings[0])
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        ((IssueDynamicPresenter) presenter).publishDynamic(title, txt, notetag,
                                shopid, image, video, lat,
                                lng, draftid, width + "", height + "");
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A load failure ends the chain with a toast and publishDynamic is not
                        // called.
                        showError("图片加载失败，请重试");
                    }
                });
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
        if (submitType == 0) {
            // published: the nearby and followed feeds reload on these codes
            EventBus.getDefault().post(new MessageEventBase<>(GrayColors.NEARBY_FEED_CHANGED, ""));
            EventBus.getDefault().post(new MessageEventBase<>(GrayColors.FOLLOWED_FEED_CHANGED, ""));
        }
        finish();
    }

    @Override
    public void showNoteTags(NoteTagBean noteTagBean) {
        // Replaces tagList with the server list, so positions in confirmTags index this list.
        tagList = noteTagBean.list;
        tagAdapter = new TagAdapter<NoteTagBean.noteEntity>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, NoteTagBean.noteEntity noteTag) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags,
                        tagLayout, false);
                tv.setText(noteTag.actiontagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, NoteTagBean.noteEntity noteTag) {
                // A tag with is_check set starts selected in the dialog.
                return noteTag.is_check;
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // Events with any other code are ignored here.
        if (event.code == GrayColors.SHOP_CHOSEN) {
            ShopInfoListBean.ListBean bean = (ShopInfoListBean.ListBean) event.data;
            merchantId = bean.getCompanyid();
            tvMerchants.setText(bean.getCompanyname());
        }
    }

    /**
     * Video mode allows one item whatever maxSize is. With compression on, image results carry the
     * compressed path that the rest of the screen uses, and the result returns to onActivityResult
     * under CHOOSE_REQUEST.
     */
    public void openPicker(boolean isImage, int maxSize) {
        PictureSelector.create(this)
                .openGallery(isImage ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)
                .isWeChatStyle(true)
                .maxSelectNum(!isImage ? 1 : maxSize)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .selectionData(selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
