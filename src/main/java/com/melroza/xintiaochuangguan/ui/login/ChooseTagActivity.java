/*
 * Final step of sign-up. It takes the sign-up details from intent extras, loads interest tags into
 * tagHot, and registers the account with the ids of the tags the user picks. initListeners asks
 * AccountPresenter for the tags, and showEnjoyTags builds the adapter. The button handler builds a
 * comma-separated id list, encrypts the password and calls register. onLoginSuccess stores the
 * returned account data locally and starts the chat login through LoginViewModel. The LiveData
 * from that model reaches onTagResult, which marks the session as logged in and opens
 * MainActivity. SetYsViewModel is observed separately, for logout results.
 */
package com.melroza.xintiaochuangguan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.EnjoyTagBean;
import com.melroza.xintiaochuangguan.bean.LoginBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.mian.MainActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.cyrorel.exclusive.BaseApplication;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ListUtils;
import com.cyrorel.exclusive.utils.ObjectUtils;
import com.cyrorel.exclusive.utils.SignUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class ChooseTagActivity extends BaseActivity implements RegisterView {


    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.tag_hot)
    TagFlowLayout tagHot;
    @BindView(R.id.tag_gf)
    TagFlowLayout tagGf;
    @BindView(R.id.tag_other)
    TagFlowLayout tagOther;
    @BindView(R.id.tag_choose)
    TagFlowLayout tagChoose;

    /**
     * Filled from intent extras in initData; any extra that is absent leaves its field null.
     */
    private String username, sex, avatar, birthday, wxopenid, qqopenid, qqname, wxname, password, code, tel;
    /**
     * Holds the unencrypted password so every tap encrypts from the original. password itself is
     * overwritten with the encrypted value, so a second tap would otherwise encrypt it twice.
     */
    private String rawPassword;
    /**
     * Backs tagHot's adapter; the positions returned by getSelectedList index into this list.
     */
    private List<EnjoyTagBean.enjoyEntity> tags;
    /**
     * Assigned in initListeners; onLoginSuccess calls it, so that method must only run after
     * initListeners.
     */
    private LoginViewModel viewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tag;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initImmersionBar(boolean isDefClick) {
        // Passes false to the base setup, then sets topView as the title bar with light status-bar
        // text.
        super.initImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(false).init();
    }

    public AccountPresenter buildPresenter() {
        SetYsViewModel yinsiViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        // The result is observed here, when the presenter is created, so it is active before the
        // presenter can report a logout.
        yinsiViewModel.getLogoutResult().observe(this, result -> handleLogout(result));
        return new AccountPresenter(yinsiViewModel);
    }

    private void handleLogout(Resource result) {
        dispatchResult(result, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                finish();
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("定制专属标签");
        bottomBtn.setText("完成");
        username = getIntent().getStringExtra("username");
        sex = getIntent().getStringExtra("sex");
        avatar = getIntent().getStringExtra("avatar");
        birthday = getIntent().getStringExtra("birthday");
        wxopenid = getIntent().getStringExtra("wxopenid");
        wxname = getIntent().getStringExtra("wxname");
        qqname = getIntent().getStringExtra("qqname");
        qqopenid = getIntent().getStringExtra("qqopenid");
        password = getIntent().getStringExtra("password");
        rawPassword = password;
        code = getIntent().getStringExtra("code");
        tel = getIntent().getStringExtra("tel");
        // getStringExtra returns null when the extra is absent, which replaces the "" that the
        // field initializer set at construction.
        introduceId = getIntent().getStringExtra("introduceId");
    }

    private String introduceId = "";

    @Override
    protected void initListeners() {
        // Set to an empty list first so the list is non-null before the tag request returns.
        tags = new ArrayList<>();
        ((AccountPresenter) presenter).loadEnjoyTags();

        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Chat-login results arrive here after onLoginSuccess calls viewModel.login.
        viewModel.getResult().observe(this, result -> onTagResult(result));
    }

    private void onTagResult(Resource result) {
        dispatchResult(result, new ResultCallback<EaseUser>(true) {
            @Override
            public void onSuccess(EaseUser data) {
                Log.e("login", "login success");
                UserSession.getInstance().setLoggedIn(true);
                // 进入主页面
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // 202 gets its own fixed message and returns early; every other code is logged and
                // its error text shown.
                if (code == 202) {
                    showToast("demo_error_user_authentication_failed");
                    return;
                }
                ListUtils.log(code + "---" + error);
                showToast(error);
            }

            @Override
            public void onNext(EaseUser data) {
                super.onNext(data);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * Same status mapping as in ChangedPwdActivity: nulls are ignored, SUCCESS and ERROR call
     * onStart first, and LOADING calls only onNext.
     */
    public <T> void dispatchResult(Resource<T> result, ResultCallback<T> callback) {
        if (result == null) {
            return;
        }
        if (result.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(result.data);
        } else if (result.status == Status.ERROR) {
            callback.onStart();
            if (!callback.enabled) {
                showToast(result.getMessage());
            }
            callback.onError(result.errorCode, result.getMessage());
        } else if (result.status == Status.LOADING) {
            callback.onNext(result.data);
        }
    }

    TagAdapter tagAdapter;

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onLoginSuccess(LoginBean data, String message) {
        // Logs out the existing chat session before the new account's details are cached and the
        // chat login runs again.
        if (UserSession.getInstance().isLoggedIn()) {
            EMClient.getInstance().logout(true);
        }
        // 缓存用户信息
        showToast(message);
        MyApplication.setUserAutoLogin(true);
        // The phone number is stored as the user name.
        MyApplication.setUserName(tel);
        MyApplication.setUserId(data.getUserid());
        // If rawPassword was non-empty, this is the encrypted value set in onViewClicked.
        MyApplication.setUserPwd(password);
        BaseApplication.setAppToken(data.getApptoken());

        // The avatar URL is the fixed prefix plus the returned avatar path, and the same string
        // goes to both the user cache and MyApplication.
        UserCacheManager.save(data.getObj().getImusername(), data.getObj().getUsername(), "http://cdn.example/" + data.getObj().getAvatar());
        MyApplication.setHeadImg("http://cdn.example/" + data.getObj().getAvatar());
        MyApplication.setNickName(data.getObj().getUsername());
        MyApplication.setUserHx(data.getObj().getImusername());
        MyApplication.setPwdHx(data.getObj().getImpassword());

        // Uses the returned chat credentials, not the sign-up password; the outcome comes back
        // through onTagResult.
        viewModel.login(data.getObj().getImusername(), data.getObj().getImpassword(), false);

    }

    @Override
    public void showEnjoyTags(EnjoyTagBean data) {
        tags = data.list;
        // Tags whose is_check is true start out selected.
        tagAdapter = new TagAdapter<EnjoyTagBean.enjoyEntity>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, EnjoyTagBean.enjoyEntity tag) {
                // tagHot is passed only to supply layout params; the view is not attached here.
                TextView tv = (TextView) LayoutInflater.from(ChooseTagActivity.this.activity).inflate(R.layout.item_tags, tagHot, false);
                tv.setText(tag.enjoyname);
                return tv;
            }

            @Override
            public boolean setSelected(int position, EnjoyTagBean.enjoyEntity tag) {
                return tag.is_check;
            }
        };
        // Only tagHot receives an adapter, so it is the only layout read when the user submits.
        tagHot.setAdapter(tagAdapter);
    }


    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {

        String id = "";
        ListUtils.log(tagHot.getSelectedList());
        // The inner loop picks the tag whose index equals the selected position. For example,
        // selected positions {0, 2} over ids 5, 7, 9 build "5,9,", and the trailing comma is
        // dropped when the ids are passed to register.
        for (Integer index : tagHot.getSelectedList()) {
            for (int i = 0; i < tags.size(); i++) {
                if (i == index) {
                    id = id + tags.get(i).enjoyid + ",";
                }
            }
        }
        // An empty string here means no tag was selected, so registration is not attempted.
        if (ObjectUtils.isEmpty(id)) {
            showToast("请选择您的标签");
            return;
        }

        // Always encrypts from rawPassword; if rawPassword is empty, password keeps its extra
        // value as is.
        if (!ObjectUtils.isEmpty(rawPassword)) {
            password = SignUtils.encrypt(rawPassword);
        }

        ((AccountPresenter) presenter).register(tel, code, password, avatar, birthday, sex, username, id.substring(0, id.length() - 1), qqopenid, wxopenid, qqname, wxname, introduceId);
    }
}
