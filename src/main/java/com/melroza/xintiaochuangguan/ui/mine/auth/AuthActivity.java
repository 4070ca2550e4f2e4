/*
 * Screen that collects a real name, an ID number and photos of both sides of an ID card, and
 * submits them once all four are present. Tapping an add button records the side in currentSide
 * and opens the picture selector; onActivityResult passes the compressed pick to
 * AuthPresenter.uploadImages. The presenter calls back showUploadResult, which uses currentSide to
 * decide whether the returned path fills the front or the back slot. frontImageUrl and
 * backImageUrl are the state that the submit check reads, and the cancel buttons clear them.
 * initPresenter also observes a logout result; on success it turns off auto login, broadcasts a
 * logout event and moves to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.auth;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AuthActivity extends BaseActivity implements AuthView {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.idcard_front_add_btn)
    ImageView idcardFrontAddBtn;
    @BindView(R.id.idcard_front_img_view)
    ImageView idcardFrontImgView;
    @BindView(R.id.idcard_front_cancel_btn)
    ImageView idcardFrontCancelBtn;
    @BindView(R.id.idcard_back_add_btn)
    ImageView idcardBackAddBtn;
    @BindView(R.id.idcard_back_img_view)
    ImageView idcardBackImgView;
    @BindView(R.id.idcard_back_cancel_btn)
    ImageView idcardBackCancelBtn;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_idcard_no)
    EditText edIdcardNo;

    /**
     * Replaced by the picker's result, handed back to the picker as preselection, and cleared
     * after each upload.
     */
    private List<LocalMedia> selectedImages = new ArrayList<>();
    /**
     * An empty string means that side has no uploaded image; submit is refused until both are
     * non-empty.
     */
    private String frontImageUrl = "", backImageUrl = "";
    // 1 = front side of the ID card is being picked, 2 = back side
    private int currentSide = 0;

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void reload() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initPresenter so the presenter and the logout observer are set up together.
        return initPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("认证");
    }

    @Override
    public void showUploadResult(UploadReruenBean data) {
        // Clearing here keeps the next picker session from preselecting the image that was just
        // uploaded.
        selectedImages.clear();
        // Any value other than 1, including the initial 0, fills the back slot; an add button sets
        // 1 or 2 before the picker opens.
        if (currentSide == 1) {
            // Only IMAGE0 is read, since uploadImages names parts by index and a single pick is
            // sent as IMAGE0.
            frontImageUrl = data.URLList.IMAGE0;
            idcardFrontImgView.setVisibility(View.VISIBLE);
            idcardFrontCancelBtn.setVisibility(View.VISIBLE);
            idcardFrontAddBtn.setVisibility(View.GONE);
            RequestManager requestManager = Glide.with(activity);
            // The server returns a path, not a full address, so the image host prefix is prepended
            // before loading it into the preview.
            requestManager.load("http://image.photostore.example/" + frontImageUrl).into(idcardFrontImgView);
        } else {
            backImageUrl = data.URLList.IMAGE0;
            idcardBackImgView.setVisibility(View.VISIBLE);
            idcardBackCancelBtn.setVisibility(View.VISIBLE);
            idcardBackAddBtn.setVisibility(View.GONE);
            RequestManager requestManager = Glide.with(activity);
            requestManager.load("http://image.photostore.example/" + backImageUrl).into(idcardBackImgView);
        }
    }

    @Override
    public void showError(String msg) {
        this.showToast(msg);
    }

    @Override
    public void showSubmitSuccess(String info) {
        this.showToast(info);
        // Closes the screen only after the server reports success; on failure showError keeps the
        // form open.
        this.finish();
    }

    public AuthPresenter initPresenter() {
        // The view model is scoped to this activity and is also passed to the presenter, which
        // stores it as its lifecycleOwner.
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);

        // Observing with this activity as owner stops delivery once the activity is destroyed.
        viewModel.getLogoutResult().observe(this, this::handleLogout);

        return new AuthPresenter(viewModel);
    }

    private void handleLogout(Resource resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Order matters: auto login is disabled and the logout event is posted before this
                // screen finishes and the login screen starts.
                MyApplication.setUserAutoLogin(false);

                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));

                AuthActivity.this.finish();
                AuthActivity.this.startActivity(new Intent(AuthActivity.this.activity, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is ignored. SUCCESS calls onStart then onSuccess with the data. ERROR calls
     * onStart, shows a toast only when callback.enabled is false, then calls onError with the code
     * and message. LOADING calls only onNext with any partial data, and any other status does
     * nothing.
     */
    public <T> void dispatchResult(Resource<T> resource, ResultCallback<T> callback) {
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
    public void initImmersionBar(boolean darkFont) {
        // The darkFont argument is ignored: false is passed up, then topView is treated as the
        // title bar and the status bar text is kept light.
        super.initImmersionBar(false);

        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * openCamera only switches cropping (crop, free-style crop and crop frame); the camera entry
     * is always shown through isCamera(true). Both callers pass false and 1, so one image is
     * picked without cropping, and the 1:1 ratio has no effect. Compression is on, so the
     * compressed path that uploadImages reads is filled. The result returns through
     * onActivityResult with CHOOSE_REQUEST.
     */
    public void openPictureSelector(boolean openCamera, int maxPicNum) {
        ListUtils.log(maxPicNum);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)
                .isWeChatStyle(true)
                .maxSelectNum(maxPicNum)
                .isEnableCrop(openCamera)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(openCamera)
                .showCropFrame(openCamera)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .selectionData(selectedImages)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or any other request leaves the current images and paths unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedImages = PictureSelector.obtainMultipleResult(data);

            // isCompress is true when the first item's compressed path is empty, so the upload
            // runs only when compression produced a file.
            boolean isCompress = selectedImages.get(0).getCompressPath().equals("");

            if (!isCompress) {
                ((AuthPresenter) presenter).uploadImages(selectedImages);
            }
        }
    }

    /**
     * One handler serves all five buttons and picks the action from the view id.
     */
    @OnClick({R.id.bottom_btn, R.id.idcard_front_add_btn, R.id.idcard_front_cancel_btn, R.id.idcard_back_add_btn,
            R.id.idcard_back_cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idcard_front_add_btn:
                // Must be set before the picker opens, because showUploadResult reads it when the
                // upload answers.
                currentSide = 1;
                openPictureSelector(false, 1);
                break;
            case R.id.idcard_front_cancel_btn:
                // Only local state is reset; no request is sent, and submit fails validation until
                // a new front image is uploaded.
                frontImageUrl = "";
                idcardFrontImgView.setVisibility(View.GONE);
                idcardFrontCancelBtn.setVisibility(View.GONE);
                idcardFrontAddBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.idcard_back_add_btn:
                currentSide = 2;
                openPictureSelector(false, 1);
                break;
            case R.id.idcard_back_cancel_btn:
                backImageUrl = "";
                idcardBackImgView.setVisibility(View.GONE);
                idcardBackCancelBtn.setVisibility(View.GONE);
                idcardBackAddBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.bottom_btn:
                // Checks run in order (name, ID number, front, back); the first missing item shows
                // its toast and stops the submit, and the trimmed text is what gets sent.
                if (ObjectUtils.isEmpty(edName.getText().toString().trim())) {
                    showToast("请输入您的真实姓名");
                } else if (ObjectUtils.isEmpty(edIdcardNo.getText().toString().trim())) {
                    showToast("请输入您的身份号码");
                } else if (ObjectUtils.isEmpty(frontImageUrl)) {
                    showToast("请上传身份证正面");
                } else if (ObjectUtils.isEmpty(backImageUrl)) {
                    showToast("请上传身份证反面");
                } else {
                    ((AuthPresenter) presenter).submitAuthInfo(edName.getText().toString().trim(),
                            edIdcardNo.getText().toString().trim(), frontImageUrl,
                            backImageUrl);
                }
                break;
        }
    }
}
