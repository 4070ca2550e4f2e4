/*
 * Lets the signed-in user view and edit a profile: avatar, nickname, job, interest and character
 * tags, school, hometown, signature and a grid of up to six gallery photos. UserInfoPresenter
 * loads the profile into showUserInfo, fetches tag lists that open the showXgTags, showEnjoyTags
 * and showJobTags dialogs, uploads images and saves, and each result comes back through the
 * UserInfoView callbacks. Tag choices are kept as comma-joined id strings. Gallery photos are
 * split into remote ids in photoIds and newly picked local compressed paths in pickedPaths and
 * selectedMedia, while photoItems is what the picker grid shows. Pressing the done button uploads
 * any new local photos first, and showUploadResult then merges the returned ids with photoIds and
 * saves.
 */
package com.melroza.xintiaochuangguan.ui.mine.user_info;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syvadex.imageshowpickerview.ImageShowPickerView;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.JobTagBean;
import com.melroza.xintiaochuangguan.bean.UploadReruenBean;
import com.melroza.xintiaochuangguan.bean.UserInfoBean;
import com.melroza.xintiaochuangguan.bean.XgTageBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements UserInfoView {
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.tv_nick_name)
    EditText tvNickName;
    @BindView(R.id.btn_nick_name)
    LinearLayout btnNickName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.btn_tag)
    LinearLayout btnTag;
    @BindView(R.id.tv_charactertag)
    TextView tvCharactertag;
    @BindView(R.id.btn_charactertag)
    LinearLayout btnCharactertag;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_school)
    EditText tvSchool;
    @BindView(R.id.tv_city)
    EditText tvCity;
    @BindView(R.id.tv_qm)
    EditText tvQm;
    //    图片选择器
    @BindView(R.id.imageShowPickerView_issue)
    ImageShowPickerView pickerView;
    //    已经选中的图片
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    //    已经选中的远程地址
    private List<PhotoItem> remotePhotos = new ArrayList<>();
    //    全部展示的图片
    private List<PhotoItem> photoItems = new ArrayList<>();
    //    远程图片的数量
    private int remotePhotoCount = 0;
    //            兴趣标签id
    private String enjoyIds = "";
    //            性格标签id
    private String characterIds = "";
    //            想找工作id
    private String jobIds = "";
    //    用户头像
    private String avatarUrl = "";
    //    远程照片地址,用逗号分隔
    private String photoIds = "";
    //    上传的头像图片
    private List<String> uploadPaths;
    //    已经选中的要上传的文件
    private List<String> pickedPaths;
    //    1=修改头像，2=修改图片
    private int requestType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to buildPresenter, which also wires the logout observer before the presenter
        // exists.
        return buildPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("完成");
    }

    @Override
    protected void initListeners() {
        titleTxt.setText("个人资料");
//        初始化图片选择器
        initPicker();
//        加载数据
        ((UserInfoPresenter) presenter).loadUserInfo();

        // pickedPaths and uploadPaths start empty here; the done button and showUploadResult
        // branch on their sizes, so both lists must exist before either runs.
        jobList = new ArrayList<>();
        pickedPaths = new ArrayList<>();
        uploadPaths = new ArrayList<>();
        characterList = new ArrayList<>();
        enjoyList = new ArrayList<>();
        photoItems = new ArrayList<>();
    }

    @Override
    protected void reload() {

    }

    /**
     * Each optional field is copied only when non-empty, so the id strings keep their empty
     * defaults when the server sends none. The photo list is a comma-separated id string; every id
     * gets the image host prefixed to become a PhotoItem, e.g. "a,b" yields two items and
     * remotePhotoCount 2, while a single id yields one item and count 1. The remote items are
     * appended to photoItems and handed to the grid.
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
//        用户头像
        Glide.with(activity).load("http://image.host.example/" + userInfoBean.getObj().getAvatar()).into(headImg);
        // avatarUrl keeps the bare id without the host prefix; that is what saveUserInfo receives
        // unless a new avatar is uploaded later.
        avatarUrl = userInfoBean.getObj().getAvatar();
        tvNickName.setText(userInfoBean.getObj().getUsername());
//        兴趣标签
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getEnjoy())) {
            this.enjoyIds = userInfoBean.getObj().getEnjoy();
            tvTag.setText(userInfoBean.getObj().getEnjoynameStr());
        }
//            性格标签
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getCharactertag())) {
            characterIds = userInfoBean.getObj().getCharactertag();
            tvCharactertag.setText(userInfoBean.getObj().getCharactertagStr());
        }
//            想找工作
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getJobs())) {
            jobIds = userInfoBean.getObj().getJobs();
            tvJob.setText(userInfoBean.getObj().getJobsname());
        }
//            个性签名
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getSign())) {
            tvQm.setText(userInfoBean.getObj().getSign());
        }
//            学校
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getSchool())) {
            tvSchool.setText(userInfoBean.getObj().getSchool());
        }
//            家乡
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getHomeplace())) {
            tvCity.setText(userInfoBean.getObj().getHomeplace());
        }
//            展示图片,用逗号分割
        if (!ObjectUtils.isEmpty(userInfoBean.getObj().getPhotolist())) {
            photoIds = userInfoBean.getObj().getPhotolist();
            if (photoIds.contains(",")) {
                String[] photoIdStrs = photoIds.split(",");
                for (int i = 0; i < photoIdStrs.length; i++) {
                    remotePhotos.add(new PhotoItem("http://image.host.example/" + photoIdStrs[i]));
                }
                remotePhotoCount = photoIdStrs.length;
            } else {
                remotePhotoCount = 1;
                remotePhotos.add(new PhotoItem("http://image.host.example/" + photoIds));
            }
        } else {
            remotePhotoCount = 0;
        }
        photoItems.addAll(remotePhotos);
        pickerView.addData(photoItems);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showSaveSuccess(String msg) {
        // On success the screen closes and PROFILE_CHANGED is broadcast on EventBus with an empty
        // payload.
        showToast(msg);
        finish();
        EventBus.getDefault().post(new MessageEventBase<>(GrayColors.PROFILE_CHANGED, ""));
    }

    /**
     * Serves both upload kinds through one callback: a non-empty uploadPaths means the avatar
     * upload started from onActivityResult, otherwise it is the gallery upload started by the done
     * button.
     */
    @Override
    public void showUploadResult(UploadReruenBean uploadReruenBean) {
//        上传完成后把新上传的图片地址拼接起来，整理好后上传保存接口
        String imgUrls = "";
//            判断是否是上传头像
        if (uploadPaths.size() > 0) {
            // Clearing uploadPaths here is what routes the next upload result to the gallery
            // branch. The avatar id is only stored and shown; saving waits for the done button.
            uploadPaths.clear();
            avatarUrl = uploadReruenBean.URLList.IMAGE0;
//            加载头像
            Glide.with(activity).load("http://image.host.example/" + avatarUrl).into(headImg);
        } else {
            // The response has ten fixed slots, IMAGE0 to IMAGE9; each non-empty one is appended
            // followed by a comma.
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE0)) {
                imgUrls += uploadReruenBean.URLList.IMAGE0 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE1)) {
                imgUrls += uploadReruenBean.URLList.IMAGE1 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE2)) {
                imgUrls += uploadReruenBean.URLList.IMAGE2 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE3)) {
                imgUrls += uploadReruenBean.URLList.IMAGE3 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE4)) {
                imgUrls += uploadReruenBean.URLList.IMAGE4 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE5)) {
                imgUrls += uploadReruenBean.URLList.IMAGE5 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE6)) {
                imgUrls += uploadReruenBean.URLList.IMAGE6 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE7)) {
                imgUrls += uploadReruenBean.URLList.IMAGE7 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE8)) {
                imgUrls += uploadReruenBean.URLList.IMAGE8 + ",";
            }
            if (!ObjectUtils.isEmpty(uploadReruenBean.URLList.IMAGE9)) {
                imgUrls += uploadReruenBean.URLList.IMAGE9 + ",";
            }
            if (imgUrls.length() > 0) {
                // Example: photoIds "a,b" with returned "x" and "y" gives "x,y," then "x,y", then
                // "a,b,x,y". Remote ids are prepended only when at least one new id came back.
                imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
//        如果有远程图片
                if (photoIds.length() > 0) {
                    imgUrls = photoIds + "," + imgUrls;
                }
            }
//            上传保存
            ((UserInfoPresenter) presenter).saveUserInfo(tvNickName.getText().toString().trim(), avatarUrl, imgUrls,
                    jobIds, tvCity.getText().toString().trim(), tvSchool.getText().toString().trim(), tvQm.getText().toString().trim(),
                    enjoyIds, characterIds);
        }
    }

    //    照片对象
    public static class PhotoItem extends com.syvadex.imageshowpickerview.PickerImage {
        /**
         * index is never assigned in this class, so getResId returns 0. path holds either a full
         * remote URL with the image host prefix or a local compressed file path, and
         * onImageDeleted tells the two apart by that prefix.
         */
        private int index;
        private String path;

        public PhotoItem(String url) {
            this.path = url;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public int getResId() {
            return index;
        }
    }

    /**
     * The SetYsViewModel is scoped to this activity and its logout LiveData is observed with this
     * activity as owner, so results posted to it reach handleLogoutResult; the same view model is
     * then handed to UserInfoPresenter.
     */
    public UserInfoPresenter buildPresenter() {
        SetYsViewModel setYsViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        setYsViewModel.getLogoutResult().observe(this, resource -> handleLogoutResult(resource));
        return new UserInfoPresenter(setYsViewModel);
    }

    private void handleLogoutResult(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // On a successful logout the auto-login flag is cleared and LOGOUT is broadcast
                // before this screen is replaced by LoginActivity.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase<>(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * A null resource is ignored. onStart always runs before onSuccess or onError, and LOADING
     * only forwards the data. The error toast is skipped when hideErrorToast is set.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> callback) {
        if (resource == null) {
            return;
        }
        if (resource.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            callback.onStart();
            // The toast is shown only when callback.enabled is false; onError still receives the
            // code and message either way.
            if (!callback.enabled) {
                showToast(resource.getMessage());
            }
            callback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            callback.onNext(resource.data);
        }
    }

    @Override
    public void initImmersionBar(boolean isDark) {
        // The isDark argument is ignored: the base setup always runs with false, then the bar uses
        // the top view as title bar, light status-bar text and the primary colour for navigation.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false)
                .init();
    }

    TagAdapter characterAdapter, enjoyAdapter, jobAdapter;

    @OnClick({R.id.btn_nick_name, R.id.btn_tag, R.id.head_img, R.id.btn_charactertag, R.id.right_btn, R.id.tv_job})
    public void onViewClicked(View view) {
        // The tag buttons only request a tag list; each dialog opens later when the presenter
        // calls back into showXgTags, showEnjoyTags or showJobTags.
        switch (view.getId()) {
            case R.id.btn_nick_name:
                // No action; the nickname is edited directly in its EditText and read on save.
                break;
//            性格标签
            case R.id.btn_charactertag:
                ((UserInfoPresenter) presenter).loadXgTags();
                break;
            case R.id.btn_tag:
                ((UserInfoPresenter) presenter).loadEnjoyTags();
                break;
//            头像
            case R.id.head_img:
                // requestType 1 marks the next picker result as an avatar pick; cropping is on and
                // one image is allowed.
                requestType = 1;
                openPictureSelector(true, 1);
                break;
//            完成
            case R.id.right_btn:
                // New local photos must be uploaded first so their server ids can be saved;
                // showUploadResult then performs the save. With none picked, the current photoIds,
                // which are the remote ids left after any deletions, are saved directly.
                if (pickedPaths.size() > 0) {
                    ((UserInfoPresenter) presenter).uploadImages(pickedPaths);
                } else {
                    ((UserInfoPresenter) presenter).saveUserInfo(tvNickName.getText().toString().trim(), avatarUrl, photoIds,
                            jobIds, tvCity.getText().toString().trim(), tvSchool.getText().toString().trim(), tvQm.getText().toString().trim(),
                            enjoyIds, characterIds);
                }

                break;
//            想找工作
            case R.id.tv_job:
                ((UserInfoPresenter) presenter).loadJobTags();
                break;
        }
    }

    /**
     * Each list holds the last tag list received from the presenter. Flow-layout positions index
     * into these lists, so the confirm handlers rely on them being the same list the adapter was
     * built from.
     */
    private List<XgTageBean.enjoyEntity> characterList;
    private List<EnjoyTagBean.enjoyEntity> enjoyList;
    private List<JobTagBean.enjoyEntity> jobList;
    /**
     * Each flow layout is assigned only when its dialog binds its view, so it is null until that
     * dialog has been shown once.
     */
    TagFlowLayout jobFlow, enjoyFlow, characterFlow;

    @Override
    public void showXgTags(XgTageBean xgTageBean) {
        characterList = xgTageBean.list;
        // Turns the stored comma-joined ids into adapter positions so the dialog opens with the
        // current tags preselected. Example: characterIds "3,7" against a list whose ids are "7",
        // "3", "5" selects positions 0 and 1; ids not in the list are dropped.
        Set<Integer> selectedSet = new TreeSet<>();
        if (characterIds.length() > 0) {
            if (characterIds.contains(",")) {
                String[] tags = characterIds.split(",");
                for (int i = 0; i < tags.length; i++) {
                    for (int j = 0; j < characterList.size(); j++) {
                        if (characterList.get(j).charactertagid.equals(tags[i])) {
                            selectedSet.add(j);
                        }
                    }
                }
            } else {
                for (int j = 0; j < characterList.size(); j++) {
                    if (characterList.get(j).charactertagid.equals(characterIds)) {
                        selectedSet.add(j);
                    }
                }
            }
        }

        // Every tag cell is inflated from item_tags and shows the tag name.
        characterAdapter = new TagAdapter<XgTageBean.enjoyEntity>(characterList) {
            @Override
            public View getView(FlowLayout parent, int position, XgTageBean.enjoyEntity category) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags,
                        characterFlow, false);
                tv.setText(category.charactertagname);
                return tv;
            }
        };
        characterAdapter.setSelectedList(selectedSet);
        // The dialog calls bindCharacterDialog with its inflated view, which is where
        // characterFlow gets this adapter and the buttons get their handlers.
        CustomDialog.show(this, R.layout.layout_choose_task_type_xg, this::bindCharacterDialog).show();
    }

    private void bindCharacterDialog(CustomDialog dialog, View v) {
        characterFlow = v.findViewById(R.id.tag_hot);
        characterFlow.setAdapter(characterAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(v1 -> confirmCharacterSelection(dialog, v1));
        v.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> cancelCharacterDialog(dialog, v1));
    }

    /**
     * Rebuilds characterIds and the shown text from the flow layout's selected positions, both
     * joined by commas. The inner loop matches only i == position, so each position adds one id
     * and one name. With nothing selected a toast asks for a tag and the dialog stays open,
     * keeping the old value; otherwise the trailing comma is cut, e.g. "3,7," becomes "3,7".
     */
    private void confirmCharacterSelection(CustomDialog dialog, View view) {
        String selectedTagStr = "";
        String selectedTagNameStr = "";
        Set<Integer> selectedCategoryInts = characterFlow.getSelectedList();
        ListUtils.log(selectedCategoryInts);
        for (int position : selectedCategoryInts) {
            for (int i = 0; i < characterList.size(); i++) {
                if (i == position) {
                    selectedTagStr += characterList.get(i).charactertagid + ",";
                    selectedTagNameStr += characterList.get(i).charactertagname + ",";
                    ListUtils.log(selectedTagNameStr);
                }
            }
        }
        if (ObjectUtils.isEmpty(selectedTagStr)) {
            showToast("请选择您的标签");
        } else {
            characterIds = selectedTagStr.substring(0, selectedTagStr.length() - 1);
            tvCharactertag.setText(selectedTagNameStr.substring(0, selectedTagNameStr.length() - 1));
            dialog.doDismiss();
        }
    }

    /**
     * Cancelling only dismisses; characterIds and the shown text stay as they were.
     */
    private static void cancelCharacterDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }

    @Override
    public void showEnjoyTags(EnjoyTagBean enjoyTagBean) {
        enjoyList = enjoyTagBean.list;
        // Same mapping as the character dialog but over enjoyid and enjoyIds; a single id with no
        // comma is matched by the second loop against the whole string.
        Set<Integer> selectedSet = new TreeSet<>();
        if (enjoyIds.length() > 0) {
            if (enjoyIds.contains(",")) {
                String[] tags = enjoyIds.split(",");
                for (int i = 0; i < tags.length; i++) {
                    for (int j = 0; j < enjoyList.size(); j++) {
                        if (enjoyList.get(j).enjoyid.equals(tags[i])) {
                            selectedSet.add(j);
                        }
                    }
                }
            } else {
                for (int j = 0; j < enjoyList.size(); j++) {
                    if (enjoyList.get(j).enjoyid.equals(enjoyIds)) {
                        selectedSet.add(j);
                    }
                }
            }
        }

        // Cells show enjoyname from the same item_tags layout.
        enjoyAdapter = new TagAdapter<EnjoyTagBean.enjoyEntity>(enjoyList) {
            @Override
            public View getView(FlowLayout parent, int position, EnjoyTagBean.enjoyEntity category) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags,
                        enjoyFlow, false);
                tv.setText(category.enjoyname);
                return tv;
            }
        };
        enjoyAdapter.setSelectedList(selectedSet);
        // bindEnjoyDialog attaches enjoyAdapter to the dialog's flow layout and wires confirm and
        // cancel.
        CustomDialog.show(this, R.layout.layout_choose_task_type_xq, this::bindEnjoyDialog).show();
    }

    private void bindEnjoyDialog(CustomDialog dialog, View v) {
        enjoyFlow = v.findViewById(R.id.tag_hot);
        enjoyFlow.setAdapter(enjoyAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(v1 -> confirmEnjoySelection(dialog, v1));
        v.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> cancelEnjoyDialog(dialog, v1));
    }

    /**
     * Writes the chosen interest ids into enjoyIds and the names into tvTag, comma-joined with the
     * trailing comma removed; an empty selection shows a toast and keeps the dialog open.
     */
    private void confirmEnjoySelection(CustomDialog dialog, View view) {
        String selectedTagStr = "";
        String selectedTagNameStr = "";
        Set<Integer> selectedCategoryInts = enjoyFlow.getSelectedList();
        ListUtils.log(selectedCategoryInts);
        for (int position : selectedCategoryInts) {
            for (int i = 0; i < enjoyList.size(); i++) {
                if (i == position) {
                    selectedTagStr += enjoyList.get(i).enjoyid + ",";
                    selectedTagNameStr += enjoyList.get(i).enjoyname + ",";
                }
            }
        }
        if (ObjectUtils.isEmpty(selectedTagStr)) {
            showToast("请选择您的标签");
        } else {
            enjoyIds = selectedTagStr.substring(0, selectedTagStr.length() - 1);
            tvTag.setText(selectedTagNameStr.substring(0, selectedTagNameStr.length() - 1));
            dialog.doDismiss();
        }
    }

    /**
     * Dismisses without touching enjoyIds or tvTag.
     */
    private static void cancelEnjoyDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }

    @Override
    public void showJobTags(JobTagBean jobTagBean) {
        jobList = jobTagBean.list;
        // Same id-to-position mapping over jobsid and jobIds, so the saved job is preselected when
        // the dialog opens.
        Set<Integer> selectedSet = new TreeSet<>();
        if (jobIds.length() > 0) {
            if (jobIds.contains(",")) {
                String[] tags = jobIds.split(",");
                for (int i = 0; i < tags.length; i++) {
                    for (int j = 0; j < jobList.size(); j++) {
                        if (jobList.get(j).jobsid.equals(tags[i])) {
                            selectedSet.add(j);
                        }
                    }
                }
            } else {
                for (int j = 0; j < jobList.size(); j++) {
                    if (jobList.get(j).jobsid.equals(jobIds)) {
                        selectedSet.add(j);
                    }
                }
            }
        }

        jobAdapter = new TagAdapter<JobTagBean.enjoyEntity>(jobList) {
            @Override
            public View getView(FlowLayout parent, int position, JobTagBean.enjoyEntity category) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tags,
                        jobFlow, false);
                tv.setText(category.jobsname);
                return tv;
            }
        };
        jobAdapter.setSelectedList(selectedSet);
        // bindJobDialog attaches jobAdapter and limits the selection count before the dialog is
        // used.
        CustomDialog.show(this, R.layout.layout_choose_task_type_job, this::bindJobDialog).show();
    }

    private void bindJobDialog(CustomDialog dialog, View v) {
        jobFlow = v.findViewById(R.id.tag_hot);
        // Limits picking to one job tag in this dialog; the character and interest dialogs set no
        // limit.
        jobFlow.setMaxSelectCount(1);
        jobFlow.setAdapter(jobAdapter);
        v.findViewById(R.id.bottom_btn).setOnClickListener(v1 -> confirmJobSelection(dialog, v1));
        v.findViewById(R.id.cancel_btn).setOnClickListener(v1 -> cancelJobDialog(dialog, v1));
    }

    /**
     * Writes jobIds and tvJob the same way as the other two tag dialogs; an empty selection shows
     * a toast and keeps the dialog open.
     */
    private void confirmJobSelection(CustomDialog dialog, View view) {
        String selectedTagStr = "";
        String selectedTagNameStr = "";
        Set<Integer> selectedCategoryInts = jobFlow.getSelectedList();
        ListUtils.log(selectedCategoryInts);
        for (int position : selectedCategoryInts) {
            for (int i = 0; i < jobList.size(); i++) {
                if (i == position) {
                    selectedTagStr += jobList.get(i).jobsid + ",";
                    selectedTagNameStr += jobList.get(i).jobsname + ",";
                }
            }
        }
        if (ObjectUtils.isEmpty(selectedTagStr)) {
            showToast("请选择您的标签");
        } else {
            jobIds = selectedTagStr.substring(0, selectedTagStr.length() - 1);
            tvJob.setText(selectedTagNameStr.substring(0, selectedTagNameStr.length() - 1));
            dialog.doDismiss();
        }
    }

    /**
     * Dismisses without touching jobIds or tvJob.
     */
    private static void cancelJobDialog(CustomDialog dialog, View view) {
        dialog.doDismiss();
    }


    /**
     * 加载已选择图片到九宫格控件
     * 开启图片多选模式
     * 配置参数
     * 选择图片结果回调
     */
    private void initPicker() {
        pickerView.setImageLoaderInterface(new Loader());
        pickerView.setShowAnim(true);

        // The grid as a whole holds at most six images, remote and local together.
        pickerView.setMaxNum(6);//图片选择数量
        pickerView.setPickerListener(new com.syvadex.imageshowpickerview.OnImageChangeListener() {
            @Override
            public void onAddImage(int maxNum) {
//                添加照片
                requestType = 2;
                // Example: two remote photos and one local pick give photoItems size 3 and
                // selectedMedia size 1, so 6 - 3 + 1 = 4. The gallery reopens with the existing
                // local pick preselected and allows four in total, keeping the grid at six at
                // most.
                openPictureSelector(false, 6 - photoItems.size() + selectedMedia.size());
            }

            @Override
            public void onImageDeleted(int removeIndex, int maxNum) {
//                移除照片,区分远程照片和本地照片
                String path = photoItems.get(removeIndex).path;
                photoItems.remove(removeIndex);
                if (path.contains("http://image.host.example/")) {
//                    找到移除的对像
                    for (PhotoItem photoItem : remotePhotos) {
                        if (photoItem.path.equals(path)) {
                            remotePhotos.remove(photoItem);
                            break;
                        }
                    }
//                    上传地址中也删除
                    String imageId = path.replace("http://image.host.example/", "");
                    // Wrapping the list in commas lets the id match whole at any position.
                    // Example: photoIds "a,b,c" minus "b" becomes ",a,b,c," then ",a,c," and after
                    // trimming "a,c".
                    photoIds = ("," + photoIds + ",").replace(("," + imageId + ","), ",");
//                    去掉前后的逗号
                    while (photoIds.startsWith(",")) {
                        photoIds = photoIds.substring(1);
                    }
                    while (photoIds.endsWith(",")) {
                        photoIds = photoIds.substring(0, photoIds.length() - 1);
                    }
                } else {
                    // A deleted local image is removed from both pickedPaths, which is what gets
                    // uploaded, and selectedMedia, which is preselected next time, each matched by
                    // compressed path; break stops iteration right after the removal.
                    for (String picPath : pickedPaths) {
                        if (picPath.equals(path)) {
                            pickedPaths.remove(picPath);
                            break;
                        }
                    }
                    for (LocalMedia localMedia : selectedMedia) {
                        if (localMedia.getCompressPath().equals(path)) {
                            selectedMedia.remove(localMedia);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onPreviewImage(List<com.syvadex.imageshowpickerview.PickerImage> dataList, int maxNum, int currentNum) {
            }
        });
        pickerView.show();
    }

    /**
     * 打开图片选择器
     *
     * @param enableCrop 是否裁剪
     * @param maxNum     多选最大数
     */
    public void openPictureSelector(boolean enableCrop, int maxNum) {
        // Crop mode is used only for the avatar: it gets a 1:1 frame and starts with no
        // preselection, while gallery picks reopen with selectedMedia preselected. Images are
        // compressed and the result returns to onActivityResult under CHOOSE_REQUEST.
        ListUtils.log(maxNum);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .imageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)    //预览图片
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .maxSelectNum(maxNum)               // 最大图片选择数量
                .isEnableCrop(enableCrop)               // 是否裁剪
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(enableCrop)
                .showCropFrame(enableCrop)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//显示方向
                .isCamera(true)// 是否显示拍照按钮,相机按钮
                .isZoomAnim(true)//动画效果
                .isCompress(true) //是否压缩
                .selectionData(enableCrop ? new ArrayList<LocalMedia>() : selectedMedia)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调选择的图片结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // For photo picks the returned list replaces selectedMedia entirely. Because
                    // selectedMedia was passed in as the preselection, the result is the whole
                    // current selection, not only the new picks.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // Avatar picks leave selectedMedia alone so the gallery selection survives.
                    if (requestType != 1) {
                        selectedMedia.clear();
                        selectedMedia = result;
                    }
                    // An empty result changes nothing further, though for a gallery pick
                    // selectedMedia has already been replaced by it.
                    if (result.size() > 0) {
                        if (requestType == 1) {
                            // Only the first compressed path is uploaded; filling uploadPaths is
                            // what routes the upload response to the avatar branch of
                            // showUploadResult.
                            uploadPaths.clear();
//            开始上传图片
                            uploadPaths.add(result.get(0).getCompressPath());
                            ((UserInfoPresenter) presenter).uploadImages(uploadPaths);
                        } else {
                            // For gallery picks pickedPaths and the grid are rebuilt from scratch,
                            // remote photos first and then every selected local image, so picks
                            // dropped in the gallery also leave the grid.
                            pickedPaths.clear();
//        再把新的图片添加进来
                            List<PhotoItem> newPhotoItems = new ArrayList<>();
                            for (LocalMedia localMedia : selectedMedia) {
                                String path = localMedia.getCompressPath();
                                newPhotoItems.add(new PhotoItem(path));
                                pickedPaths.add(path);
                            }
                            // The picker's own data list and photoItems are both cleared before
                            // addData so the grid does not show items twice.
                            pickerView.getDataList().clear();
                            photoItems.clear();
                            photoItems.addAll(remotePhotos);
                            photoItems.addAll(newPhotoItems);
                            pickerView.addData(photoItems);
                        }
                    }
                    break;
            }
        }
    }
}
