/*
 * Runs a form for publishing a task: a name, up to nine images, tags, start and end dates, a group
 * size, a price, a completion standard, a reward and details. Pressing the bottom button checks
 * the fields in a fixed order and asks the presenter to upload the images. When the upload result
 * arrives through showUploaded, the image URLs are joined with the form values and passed to
 * publishTask. showSuccess then closes the screen and broadcasts an event. Tags come back through
 * showTags, are chosen in a dialog and stored in tagIds. selectedMedia, imagePaths and the
 * picker's items are kept in the same order by index, and one Calendar is shared by the start and
 * end date pickers.
 */
package com.melroza.xintiaochuangguan.ui.shop_manage.task;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.melroza.xintiaochuangguan.bean.TaskTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.ImageEngineFactory;
import com.melroza.xintiaochuangguan.util.Loader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements TaskPublishView so the presenter can hand back tag lists, upload results, errors and
 * success messages to this screen.
 */
public class TaskReleaseActivity extends BaseActivity implements TaskPublishView {

    //左边返回图标View
    @BindView(R.id.back_view)
    LinearLayout backView;

    //右边按钮
    @BindView(R.id.right_btn)
    TextView rightBtn;

    //中间标题栏
    @BindView(R.id.title_txt)
    TextView titleTxt;

    //顶部页头
    @BindView(R.id.top_view)
    LinearLayout topView;

    //底部布局按钮
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;

    //底部View
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;

    // 图片选择控件
    @BindView(R.id.imageShowPickerView_issue)
    ImageShowPickerView pickerView;

    // 任务名称
    @BindView(R.id.ed_name)
    EditText edName;

    //任务标签
    @BindView(R.id.tv_tag)
    TextView tvTag;

    //开始时间
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    //结束时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    //成团人数
    @BindView(R.id.ed_person_count)
    EditText edPersonCount;

    //最低人数
    @BindView(R.id.ed_low_person_count)
    EditText edLowPersonCount;

    //任务金额
    @BindView(R.id.ed_price)
    EditText edPrice;

    //性别
    @BindView(R.id.tv_sex)
    TextView tvSex;

    //任务完成标准
    @BindView(R.id.ed_finish)
    EditText edFinish;

    //任务完成奖励
    @BindView(R.id.ed_jiangli)
    EditText edJiangli;

    //任务详情
    @BindView(R.id.ed_remark)
    EditText edRemark;

    //多选图片
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    //任务标签列表
    private List<TaskTagBean.tagEntity> tagList;

    //任务标签ID
    private String tagIds = "";

    private boolean flag = false;

    // 上传图片的路径
    private List<String> imagePaths;

    //日期选择器
    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    //标签选择器
    TagFlowLayout tagFlowLayout;

    //标签适配器
    TagAdapter tagAdapter;

    //日历
    private Calendar calendar;

    @Override
    public BasePresenter createPresenter() {
        // The base class gets the presenter from here, so the view model and its logout observer
        // are set up once, when the presenter is created.
        return buildPresenter();
    }

    public TaskPublishPresenter buildPresenter() {
        // The view model is scoped to this activity through ViewModelProvider, so it is reused
        // across configuration changes instead of being rebuilt.
        SetYsViewModel mViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // The observer follows this activity's lifecycle, so logout results are delivered only
        // while the screen is active, and each one goes through handleLogoutResult.
        mViewModel.getLogoutResult().observe(this, result -> handleLogoutResult(result));
        return new TaskPublishPresenter(mViewModel);
    }

    private void handleLogoutResult(Resource resource) {
        // Only success has handling here; an error reaches the callback's default onError after
        // dispatchResult has shown its toast.
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // 取消自动登录并跳转登录页
                MyApplication.setUserAutoLogin(false);
                // Auto-login is turned off first, then a LOGOUT event is posted so other
                // subscribed screens can react before this one finishes and the login screen
                // opens.
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * 分发网络结果
     *
     * @param result 网络请求结果
     */
    public <T> void dispatchResult(Resource<T> result, final ResultCallback<T> callback) {
        // A null resource is ignored, so observers may push null without effect.
        if (result == null) return;
        if (result.status == Status.SUCCESS) {
            // Both SUCCESS and ERROR call onStart before the outcome callback, but LOADING does
            // not; it only forwards any partial data to onNext.
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            // The generic toast appears only when the callback's enabled flag is false. A callback
            // that sets the flag shows its own message in onError.
            if (!callback.enabled) showToast(result.getMessage());
            callback.onError(result.code, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    @Override
    protected void reload() {

    }

    @Override
    public void initImmersionBar(boolean dark) {
        // The dark argument is ignored: the base is always called with false and the status-bar
        // font is forced light.
        super.initImmersionBar(false);
        // titleBar(topView) lets ImmersionBar fit the header view to the status bar, which is why
        // the header is bound before this runs.
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_release;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //顶部Title
        titleTxt.setText("发布任务");
    }

    @Override
    protected void initListeners() {
        //初始化图片选择
        initImagePicker();
        //任务标签列表
        tagList = new ArrayList<>();
        //初始化上传图片列表为空
        imagePaths = new ArrayList<>();
    }

    @Override
    public void showUploaded(UploadReruenBean uploadReruenBean) {
        // Each of IMAGE0 to IMAGE9 that is not empty is appended with a trailing comma. For
        // example, "a" and "b" give "a,b,".
        String result = "";
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE0)) {
            result += uploadReruenBean.URLList.IMAGE0 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE1)) {
            result += uploadReruenBean.URLList.IMAGE1 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE2)) {
            result += uploadReruenBean.URLList.IMAGE2 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE3)) {
            result += uploadReruenBean.URLList.IMAGE3 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE4)) {
            result += uploadReruenBean.URLList.IMAGE4 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE5)) {
            result += uploadReruenBean.URLList.IMAGE5 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE6)) {
            result += uploadReruenBean.URLList.IMAGE6 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE7)) {
            result += uploadReruenBean.URLList.IMAGE7 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE8)) {
            result += uploadReruenBean.URLList.IMAGE8 + ",";
        }
        if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE9)) {
            result += uploadReruenBean.URLList.IMAGE9 + ",";
        }
        // Dropping the last character removes the trailing comma, so "a,b," becomes "a,b".
        String taskicon = result.substring(0, result.length() - 1);
        String taskname = edName.getText().toString().trim();
        String tasktagid = tagIds;
        // The dates are read from the view tags in yyyyMMdd form, set by onTimeSelected, not from
        // the displayed yyyy-MM-dd text.
        String starttime = tvStartTime.getTag().toString().trim();
        String endtime = tvEndTime.getTag().toString().trim();
        String count = edPersonCount.getText().toString().trim();
        String pay = edPrice.getText().toString().trim();
        // The details field is sent as smallrequired and the completion-standard field as
        // bigrequired, so swapping these lines would swap them on the server.
        String smallrequired = edRemark.getText().toString().trim();
        String bigrequired = edFinish.getText().toString().trim();
        String gift = edJiangli.getText().toString().trim();
        ((TaskPublishPresenter) presenter).publishTask(
                taskicon, taskname, tasktagid, starttime, endtime, count, pay,
                smallrequired, bigrequired, gift
        );
    }

    @Override
    public void showTags(TaskTagBean taskTagBean) {
        // The server's list replaces tagList, so the indexes reported by the flow layout refer to
        // this list.
        tagList = taskTagBean.list;
        tagAdapter = new TagAdapter<TaskTagBean.tagEntity>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, TaskTagBean.tagEntity tagEntity) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags, tagFlowLayout, false);
                tv.setText(tagEntity.tasktagname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, TaskTagBean.tagEntity tagEntity) {
                return tagEntity.is_check;
            }
        };
        // A fresh dialog is opened for each tag load. initTagDialog runs when its layout is
        // inflated.
        CustomDialog.show(this, R.layout.layout_choose_task_type, (dialog, v) -> initTagDialog(dialog, v)).show();
    }


    private void initTagDialog(CustomDialog dialog, View v) {
        // The adapter must already exist, because showTags builds it before opening this dialog.
        TagFlowLayout tagLayout = v.findViewById(R.id.tag_hot);
        tagLayout.setAdapter(tagAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(v14 -> confirmTagSelection(tagLayout, dialog, v14));
        v.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> dismissDialog(dialog, v1));
    }

    /**
     * 确认标签选择
     */
    private void confirmTagSelection(TagFlowLayout tagFlowLayout, CustomDialog dialog, View v) {
        String lastId = "";
        String lastName = "";
        ListUtils.log(tagFlowLayout.getSelectedList());
        // The inner loop visits every index and matches only equal positions, so the output
        // follows getSelectedList's order. Selected {0, 2} over tag ids 5, 7, 9 gives "5,9,".
        for (Integer index : tagFlowLayout.getSelectedList()) {
            for (int i = 0; i < tagList.size(); i++) {
                if (i == index) {
                    lastId += tagList.get(i).tasktagid + ",";
                    lastName += tagList.get(i).tasktagname + ",";
                }
            }
        }
        // With nothing selected the dialog stays open and tagIds keeps its previous value.
        if (ObjectUtils.isEmpty(lastId)) {
            showToast("请选择您的标签");
        } else {
            // The trailing commas are removed: ids "5,9," become "5,9", and the names are trimmed
            // the same way for display.
            tagIds = lastId.substring(0, lastId.length() - 1);
            tvTag.setText(lastName.substring(0, lastName.length() - 1));
            dialog.doDismiss();
        }
    }

    /**
     * 取消弹窗
     */
    private static void dismissDialog(CustomDialog dialog, View v) {
        dialog.doDismiss();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showSuccess(String success) {
        showToast(success);
        // The screen is finished before TASK_PUBLISHED is posted. Subscribers such as a task list
        // can refresh while this screen closes.
        finish();
        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.TASK_PUBLISHED, ""));
    }

    /**
     * 初始化图片选择
     */
    private void initImagePicker() {
        // Loader draws the thumbnails. The limit of nine here matches maxSelectNum in
        // openGallery2.
        pickerView.setImageLoaderInterface(new Loader());
        //每次添加一个图片时是否开启图片添加动画
        pickerView.setShowAnim(true);
        //最大显示图片数量
        pickerView.setMaxNum(9);

        pickerView.setPickerListener(new com.syvadex.imageshowpickerview.OnImageChangeListener() {
            @Override
            public void onAddImage(int max) {
                // Adding always opens the gallery with cropping on, ignoring the max value that is
                // passed in.
                openGallery2(true);
            }

            @Override
            public void onPreviewImage(List<com.syvadex.imageshowpickerview.PickerImage> dataList, int currentPosition, int max) {
                // The preview runs over selectedMedia by currentPosition, which is correct only
                // while selectedMedia matches the picker's order.
                PictureSelector.create(TaskReleaseActivity.this).themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(false)
                        .loadImageEngine(ImageEngineFactory.create())
                        .openExternalPreview(currentPosition, selectedMedia);
            }

            @Override
            public void onImageDeleted(int position, int max) {
                // The same position is removed from both lists so they stay aligned with the
                // picker after a deletion.
                selectedMedia.remove(position);//删除对应集合中的图片
                imagePaths.remove(position);
            }
        });
        pickerView.show();
    }

    /**
     * Wraps one local image path for the picker view. resId is never assigned, so getResId()
     * returns 0 for every item.
     */
    public static class ImageItem extends com.syvadex.imageshowpickerview.PickerImage {
        private int resId;
        private String path;

        public ImageItem(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public int getResId() {
            return resId;
        }
    }

    public void openGallery2(boolean isCrop) {
        // Cropping is a 1:1 square when isCrop is true. Compression is on because onActivityResult
        // reads getCompressPath.
        PictureSelector.create(TaskReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)
                .isWeChatStyle(true)
                .maxSelectNum(9)// 最大图片选择数量
                .isEnableCrop(isCrop)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(isCrop)// 裁剪框是否可拖拽
                .showCropFrame(isCrop)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置横竖屏
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .selectionData(selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 选择日期
     */
    public void showTimePicker(TextView textView, Calendar calendar, int type) {
        // 控制时间显示范围
        Calendar start_date = Calendar.getInstance();
        // start_date is only the wheel's initial position, now. The lower bound of the range is
        // the calendar argument.
        Calendar end_date = Calendar.getInstance();
        // The range is always taken from the current year Y. The upper bound is 31 December of
        // Y+1, since Calendar months are zero-based and 11 means December.
        int nowYear = start_date.get(Calendar.YEAR);
        // 选择开始时间时，可选范围从今年1月1日开始
        if (type == 0) {
            // For the start date the lower bound is reset to 1 January of Y, month 0. For the end
            // date (type 1) the caller's calendar is left as it is, so the range begins at the
            // start date already chosen.
            calendar.set(nowYear, 0, 1);
        }
        end_date.set((nowYear + 1), 11, 31);

        // Only year, month and day wheels are shown, and empty labels hide the unit suffixes.
        // Confirming runs onTimeSelected for the given text view.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, (date, v) -> onTimeSelected(textView, date, v))
                .setDate(start_date)
                .setRangDate(calendar, end_date)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> onRetry(v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .isDialog(false)
                .setDividerColor(ContextCompat.getColor(activity, R.color.divider_color))
                .setLabel("", "", "", "", "", "")
                .build();

        timePicker.show();
    }

    /**
     * 日期选中的回调方法
     */
    private void onTimeSelected(TextView tvTime, Date date, View v) {
        // One date is stored two ways: a day D in month M of year Y shows as "Y-MM-DD" and is
        // submitted as "YYYYMMDD" through the tag.
        tvTime.setText(formatDate(date));
        tvTime.setTag(formatDateCompact(date));
        // This moves the shared calendar to the chosen date, so an end picker opened afterwards
        // starts its range there.
        if (calendar != null) {
            calendar.setTime(date);
        }
    }

    private void onRetry(View v) {
        // These ids come from pickerview_custom_time, and the casts assume those views are
        // LinearLayouts.
        LinearLayout btnSubmit = (LinearLayout) v.findViewById(R.id.finish_btn);
        LinearLayout ivCancel = (LinearLayout) v.findViewById(R.id.cancel_btn);
        TextView tvTitle = (TextView) v.findViewById(R.id.title_txt);

        btnSubmit.setOnClickListener(v1 -> onTimePickerConfirm(v1));
        ivCancel.setOnClickListener(v12 -> onTimePickerCancel(v12));
    }

    /**
     * 时间选择器确定按钮的回调
     */
    private void onTimePickerConfirm(View v) {
        // returnData sends the current wheel date to the select callback, onTimeSelected, before
        // the picker closes. Cancelling skips it, so the field keeps its old value.
        timePicker.returnData();
        timePicker.dismiss();
    }

    /**
     * 时间选择器取消按钮的回调：仅仅关闭窗口。
     */
    private void onTimePickerCancel(View v) {
        timePicker.dismiss();
    }

    /**
     * 时间转成“yyyy-MM-dd”格式
     */
    private String formatDate(Date date) {
        // A new formatter is built on each call with the default locale, so no formatter instance
        // is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 时间转成“yyyyMMdd”格式
     */
    private String formatDateCompact(Date date) {
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled. Cancelling the gallery changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // With a non-empty result, the picker's items and imagePaths are cleared and
                // rebuilt from the whole selection, keeping the three lists in the same order.
                if (selectedMedia.size() > 0) {
                    pickerView.getDataList().clear();
                    imagePaths.clear();
                    pickerView.setVisibility(View.VISIBLE);
                    List<com.syvadex.imageshowpickerview.PickerImage> pics = new ArrayList<>();
                    for (LocalMedia media : selectedMedia) {
                        // The compressed file is what gets uploaded, which relies on
                        // isCompress(true) in openGallery2.
                        String path = media.getCompressPath();
                        pics.add(new ImageItem(path));
                        imagePaths.add(path);
                    }
                    pickerView.addData(pics);
                }
            }
        }
    }

    @OnClick({R.id.bottom_btn, R.id.tv_end_time, R.id.tv_start_time, R.id.tv_tag, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_btn:
                // Checks run in this order, and the first empty field shows its toast and stops.
                // Upload starts only when all checks pass. The dates are checked by their
                // displayed text.
                if (ObjectUtils.isEmpty(edName.getText().toString().trim())) {
                    showToast("请输入任务名称");
                } else if (imagePaths.size() == 0) {
                    showToast("请上传任务图片");
                } else if (ObjectUtils.isEmpty(tagIds)) {
                    showToast("请选择标签");
                } else if (ObjectUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                    showToast("请选择开始时间");
                } else if (ObjectUtils.isEmpty(tvEndTime.getText().toString().trim())) {
                    showToast("请选择结束时间");
                } else if (ObjectUtils.isEmpty(edPersonCount.getText().toString().trim())) {
                    showToast("请输入成团人数");
                } else if (ObjectUtils.isEmpty(edPrice.getText().toString().trim())) {
                    showToast("请输入费用");
                } else if (ObjectUtils.isEmpty(edFinish.getText().toString().trim())) {
                    showToast("请输入完成标准");
                } else if (ObjectUtils.isEmpty(edJiangli.getText().toString().trim())) {
                    showToast("请输入完成奖励");
                } else if (ObjectUtils.isEmpty(edRemark.getText().toString().trim())) {
                    showToast("请输入任务详情");
                } else if (imagePaths.size() > 0) {
                    ((TaskPublishPresenter) presenter).uploadImages(imagePaths);
                }
                break;
            case R.id.tv_start_time:
                hideSoftKeyboard();
                // A new Calendar is made only when the start date is picked. The end picker reuses
                // that same object as its lower bound.
                calendar = Calendar.getInstance();
                showTimePicker(tvStartTime, calendar, 0);
                break;
            case R.id.tv_end_time:
                hideSoftKeyboard();
                // No new Calendar is made, so the end picker's range starts at whatever date the
                // start picker last left in the shared calendar.
                showTimePicker(tvEndTime, calendar, 1);
                break;
            case R.id.tv_sex:
                break;
            case R.id.tv_tag:
                // The keyboard is hidden first so it does not cover the tag dialog that opens when
                // the tags arrive.
                hideSoftKeyboard();
                ((TaskPublishPresenter) presenter).loadTaskTags();
                break;
        }
    }
}
