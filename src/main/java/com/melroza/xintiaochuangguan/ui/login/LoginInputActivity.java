/*
 * Collects a new user's profile during sign-up and hands it to ChooseTagActivity. The profile
 * holds an avatar, nickname, password, birth date and sex, plus a phone and SMS code when the type
 * extra requires them. Intent extras from the previous screen set which rows show and prefill the
 * nickname and phone. The avatar path is PictureSelector, then onActivityResult uploads the
 * compressed file through UploadPresenter, then onUploadSuccess stores the returned image key. SMS
 * codes are requested through the same presenter, and showMessage starts the resend countdown. A
 * successful logout result or a FINISH_SIGN_UP event closes the screen.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.CountDownTimerUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.view.BottomPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UploadView so that UploadPresenter can report upload results, errors and messages
 * back to this screen.
 */
@EventBusRegister
public class LoginInputActivity extends BaseActivity implements UploadView {

    @BindView(R.id.ed_name)
    EditText edName;//昵称
    @BindView(R.id.tv_age)
    TextView tvAge;//出生日期
    @BindView(R.id.ed_pwd)
    EditText edPwd;//登录密码
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;//下一步
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;//头像
    @BindView(R.id.btn_head)
    ImageButton btnHead;//头像按钮
    @BindView(R.id.tv_about)
    TextView tvabout;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;//男生
    @BindView(R.id.btn_boy)
    LinearLayout btnBoy;//男生
    @BindView(R.id.btn_girl)
    LinearLayout btnGirl;//女生
    @BindView(R.id.iv_girl)
    ImageView ivGirl;//女生
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.code_view)
    LinearLayout codeView;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.v_code)
    LinearLayout vCode;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.pwd_view)
    LinearLayout pwdView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Created in initListeners; the gallery and camera options both end in openImagePicker.
     */
    private BottomPickerDialog avatarPopup;
    /**
     * Rebuilt on every showDatePicker call; the confirm and cancel handlers act on whichever
     * instance was built last.
     */
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    /**
     * Compressed file paths of the latest pick; cleared and refilled on each result, then handed
     * to uploadImages.
     */
    private List<String> imagePaths;
    /**
     * Passed back to the selector as selectionData, so the previous pick shows as already
     * selected.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Defaults to "1", the boy option, so sex never needs validating. The girl option sets "0"
     * (0 female, 1 male, as the filters and profiles read it).
     */
    private String sex = "1";
    /**
     * type "0" hides the code row; "1" also makes the code mandatory on submit. getStringExtra
     * replaces the defaults given here, so a missing extra leaves the field null.
     */
    private String username, birthday, password, code, tel, type = "", avatarUrl, wxOpenId, qqOpenId, wxName, qqName, introduceId = "";
    /**
     * Bound to btnGetCode with a 60000 ms total and a 1000 ms tick, so it counts down 60 seconds
     * one second at a time; only showMessage starts it.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initImmersionBar(boolean statusBarDarkFont) {
        // Content draws under the status bar (fitsSystemWindows false), and the status bar uses
        // dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Registers the logout observer with this activity as lifecycle owner, then gives the same
     * SetYsViewModel instance to the presenter.
     */
    public UploadPresenter buildPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, this::handleLogout);
        return new UploadPresenter(setYsViewModel);
    }

    /**
     * On success this turns off auto-login and broadcasts LOGOUT. It then finishes this screen and
     * opens LoginActivity in its place.
     */
    private void handleLogout(Resource<Boolean> booleanResource) {
        dispatchResult(booleanResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<String>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @Override
    protected void reload() {

    }

    /**
     * SUCCESS calls onStart then onSuccess. ERROR calls onStart, shows the message as a toast
     * unless callback.enabled is set, then calls onError. LOADING calls only onNext, without
     * onStart. A null resource or any other status does nothing.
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
    protected int getLayoutId() {
        return R.layout.activity_login_input;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bottomBtn.setText("下一步");
        // Builds the note under the form, with the two key terms highlighted: birth date and sex
        // cannot be changed later, and the birth date is private and used to suggest peers. The
        // trailing breaks leave blank space below it.
        Spanned spanned = Html.fromHtml("*　<font color=\"#c7254e\">出生年月</font>与<font color=\"#c7254e\">性别</font>无法修改，请谨慎选择 <br>*　<font color=\"#c7254e\">出生年月</font>仅自己可见，用于为您推荐同龄小伙伴<br><br><br>");
        tvabout.setText(spanned);
    }

    @Override
    protected void initListeners() {

        // Every value the screen later forwards starts from these extras; tel, code and password
        // may be overwritten from the form on submit.
        tel = getIntent().getStringExtra("tel");
        type = getIntent().getStringExtra("type");
        wxOpenId = getIntent().getStringExtra("wxopenid");
        qqOpenId = getIntent().getStringExtra("qqopenid");
        wxName = getIntent().getStringExtra("wxname");
        qqName = getIntent().getStringExtra("qqname");
        password = getIntent().getStringExtra("password");
        code = getIntent().getStringExtra("code");
        introduceId = getIntent().getStringExtra("introduceId");

        // 秒定时器
        countDownTimer = new CountDownTimerUtils(btnGetCode, 60000L, 1000L);
        // Password row shows in both branches. Any type other than "0" shows the code row and
        // prefills the phone, but only "1" makes the code required in onViewClicked.
        if (type.equals("0")) {//是否需要验证码登录
            pwdView.setVisibility(View.VISIBLE);
            codeView.setVisibility(View.GONE);
        } else {
            pwdView.setVisibility(View.VISIBLE);
            codeView.setVisibility(View.VISIBLE);
            phoneEdit.setText(tel);
        }
        // wxName wins when both names are present; with neither, the nickname stays empty.
        if (!ObjectUtils.isEmpty(wxName)) {
            edName.setText(wxName);
        } else if (!ObjectUtils.isEmpty(qqName)) {
            edName.setText(qqName);
        }
        imagePaths = new ArrayList<>();
        avatarPopup = new BottomPickerDialog(this);
        // Both options dismiss the popup and open the same picker, which offers its own camera
        // entry through isCamera(true).
        avatarPopup.setOnGalleryClickListener(this::onGalleryClicked);
        avatarPopup.setOnCameraClickListener(this::onCameraClicked);
    }

    private void onGalleryClicked(View view) {
        avatarPopup.dismiss();
        openImagePicker();
    }

    private void onCameraClicked(View view) {
        avatarPopup.dismiss();
        openImagePicker();
    }

    /**
     * 选择图片
     */
    public void openImagePicker() {
        // Single image with a crop step that starts at 1:1 but allows free-style resizing.
        // Compression is on, which is why onActivityResult reads getCompressPath. The result comes
        // back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)
                .isWeChatStyle(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isCamera(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .scaleEnabled(false)
                .isZoomAnim(true)
                .isCompress(true)
                .selectionData(selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Selectable range runs from 1 January fifty years back to today, and today is preselected.
     * For example, if the current year is Y, the earliest date is Y-50-01-01. Only year, month and
     * day wheels are shown, with empty unit labels.
     */
    public void showDatePicker(TextView messageView) {
        Calendar currentDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(currentDate.get(Calendar.YEAR) - 50, Calendar.JANUARY, 1);

        // The custom layout replaces the picker's own buttons; onRetry wires up its finish and
        // cancel views.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, (date1, v1) -> onDateSelected(messageView, date1, v1))
                .setDate(currentDate)
                .setRangDate(startDate, currentDate)
                .setLayoutRes(R.layout.pickerview_custom_time, this::onRetry)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .isDialog(false)
                .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
                .setLabel("", "", "", "", "", "")
                .build();
        timePicker.show();
    }

    /**
     * birthday is read back from the view after formatting, so it always equals the displayed
     * text. For example, the fifth of March in year Y gives "Y-03-05".
     */
    private void onDateSelected(TextView messageView, Date date1, View v1) {
        messageView.setText(formatDate(date1));
        birthday = messageView.getText().toString().trim();
    }

    /**
     * Called by the picker builder with the inflated custom layout. It connects finish_btn to
     * confirm and cancel_btn to dismiss.
     */
    private void onRetry(View v) {
        LinearLayout rightBtn = (LinearLayout) v.findViewById(R.id.finish_btn);
        LinearLayout imgBtn = (LinearLayout) v.findViewById(R.id.cancel_btn);
        TextView tvTitle = (TextView) v.findViewById(R.id.title_txt);

        rightBtn.setOnClickListener(this::onTimeConfirmClicked);
        imgBtn.setOnClickListener(this::onTimeCancelClicked);
    }

    private void onTimeConfirmClicked(View v1) {
        // returnData pushes the current wheel selection to onDateSelected; dismissing first would
        // lose it.
        timePicker.returnData();
        timePicker.dismiss();
    }

    private void onTimeCancelClicked(View v1) {
        timePicker.dismiss();
    }

    /**
     * 格式化日期
     */
    private String formatDate(Date date) {
        // A new formatter on each call, using the default locale and the zero-padded yyyy-MM-dd
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        return time;
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onUploadSuccess(UploadReruenBean uploadReruenBean) {
        // avatarUrl keeps the bare IMAGE0 key as returned; the host prefix is added only for
        // display. The avatar check on submit passes once this has run.
        avatarUrl = uploadReruenBean.URLList.IMAGE0;
        loadImage("http://image.example/" + uploadReruenBean.URLList.IMAGE0, ivHead);
    }


    @Override
    public void showMessage(String message) {
        // Any message from the presenter starts the 60-second countdown on btnGetCode, then shows
        // the toast.
        countDownTimer.start();
        showToast(message);
    }

    @OnClick({R.id.btn_get_code, R.id.bottom_btn, R.id.btn_head, R.id.btn_boy, R.id.btn_girl, R.id.tv_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 下一步
            case R.id.bottom_btn:
                // With type "0" the phone from the extras is kept; otherwise the edited phone
                // field replaces it.
                if (!type.equals("0")) tel = phoneEdit.getText().toString().trim();
                username = edName.getText().toString().trim();
                password = edPwd.getText().toString().trim();
                //是否需要验证码登录
                if (type.equals("1"))
                    code = codeEdit.getText().toString().trim();
                // Checks run in order: avatar, nickname, password, code (type "1" only), birth
                // date. The first failure shows a toast and stops the submit. sex always has a
                // value, so it is never checked.
                if (ObjectUtils.isEmpty(avatarUrl)) {
                    showToast("请上传您的头像");
                    return;
                } else if (ObjectUtils.isEmpty(username)) {
                    showToast("请输入昵称");
                    return;
                } else if (ObjectUtils.isEmpty(password)) {
                    showToast("请设置登录密码");
                    return;
                } else if (type.equals("1") && ObjectUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                } else if (ObjectUtils.isEmpty(birthday)) {
                    showToast("请选择出生年月");
                    return;
                }
                // Every collected value is forwarded. When type is not "1", code is whatever the
                // extras carried.
                startActivity(new Intent(activity, ChooseTagActivity.class)
                        .putExtra("username", username)
                        .putExtra("avatar", avatarUrl)
                        .putExtra("sex", sex)
                        .putExtra("birthday", birthday)
                        .putExtra("tel", tel)
                        .putExtra("code", code)
                        .putExtra("password", password)
                        .putExtra("qqopenid", qqOpenId)
                        .putExtra("wxopenid", wxOpenId)
                        .putExtra("qqname", qqName)
                        .putExtra("wxname", wxName)
                        .putExtra("introduceId", introduceId));
                // Finishing here means going back from the tag screen does not return to this
                // form.
                finish();
                break;
            // 获取验证码
            case R.id.btn_get_code:
                // Only emptiness is checked; the number format is left to the presenter or server.
                if (ObjectUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                ((UploadPresenter) presenter).sendSmsCode(phoneEdit.getText().toString().trim());
                break;

            case R.id.btn_head://选择头像
                // Shown anchored to the root layout.
                avatarPopup.show(rootView);
                break;
            case R.id.btn_boy://选择男
                // Highlights the boy option, greys out the girl option and their icons, and stores
                // "1".
                btnBoy.setBackgroundResource(R.drawable.shape_edit_bg_bule_30);
                ivBoy.setBackgroundResource(R.mipmap.icon_boy_s);
                ivGirl.setBackgroundResource(R.mipmap.icon_girl1);
                btnGirl.setBackgroundResource(R.drawable.shape_edit_bg_gray_30);
                sex = "1";
                break;
            case R.id.btn_girl://选择女
                // The mirror of the boy case: highlights the girl option and stores "0".
                btnGirl.setBackgroundResource(R.drawable.shape_edit_bg_bule_30);
                ivGirl.setBackgroundResource(R.mipmap.icon_girl_s);
                ivBoy.setBackgroundResource(R.mipmap.icon_boy1);
                btnBoy.setBackgroundResource(R.drawable.shape_edit_bg_gray_30);
                sex = "0";
                break;
            case R.id.tv_age://年龄
                // The chosen date is written into tvAge and into birthday.
                showDatePicker(tvAge);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, which keeps the previous avatar.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // Cleared so that only the latest pick is uploaded.
                imagePaths.clear();
                // Upload starts only when the first item has a non-empty compressed path. With
                // single selection the loop normally adds one path.
                if (!selectedMedia.get(0).getCompressPath().equals("")) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        // 获取压缩后的路径
                        imagePaths.add(selectedMedia.get(i).getCompressPath());

                    }
                    ((UploadPresenter) presenter).uploadImages(imagePaths);
                }

            }
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEventBase event) {
        // A FINISH_SIGN_UP event closes this screen.
        if (event.code == GrayColors.FINISH_SIGN_UP) {
            // Closes the form once the whole sign-up flow reports it is done.
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and sends clicks on the six @OnClick ids to onViewClicked.
        ButterKnife.bind(this);
    }
}
