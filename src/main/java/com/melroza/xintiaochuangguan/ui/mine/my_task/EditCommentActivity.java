/*
 * Lets the user rate and comment on the order whose id arrives as the orderid extra, then submits
 * both through CommentPresenter and closes on success. The rating bar's listener keeps the latest
 * value in rating. The finish button checks that a rating and non-blank text both exist before
 * anything is sent. The screen also observes the shared logout result and, when that succeeds,
 * switches to the login screen.
 */
package com.melroza.xintiaochuangguan.ui.mine.my_task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

/*发表评论*/
public class EditCommentActivity extends BaseActivity implements MyTaskView {


    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.bottom_btn)
    SuperTextView bottomBtn;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.nice_ratingbar)
    NiceRatingBar niceRatingbar;
    @BindView(R.id.ed_remark)
    EditText edRemark;

    /**
     * Replaced in initData by the extra, and null if the launching intent carried no orderid.
     */
    private String orderId = "";
    /**
     * Zero means not yet rated; only the bar's change listener updates it, and submission refuses
     * to send while it is still zero.
     */
    private float rating = 0;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public CommentPresenter buildPresenter() {
        SetYsViewModel viewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        viewModel.getLogoutResult().observe(this, this::observeResult);
        return new CommentPresenter(viewModel);
    }

    private void observeResult(Resource resource) {
        dispatchResource(resource, new ResultCallback<Boolean>() {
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
     * Same status routing as the drafts screen: null is ignored, SUCCESS and ERROR call onStart
     * first, and an error is toasted only when enabled is false.
     */
    public <T> void dispatchResource(Resource<T> resource, ResultCallback<T> resultCallback) {
        if (resource == null) {
            return;
        }

        if (resource.status == Status.SUCCESS) {
            resultCallback.onStart();
            resultCallback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            resultCallback.onStart();
            if (!resultCallback.enabled) {
                showToast(resource.getMessage());
            }

            resultCallback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            resultCallback.onNext(resource.data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("评价");
        bottomBtn.setText("完成");
        orderId = getIntent().getStringExtra("orderid");
        niceRatingbar.setOnRatingChangedListener(new com.kaelli.niceratingbar.OnRatingChangedListener() {
            @Override
            public void onRatingChanged(float v) {
                rating = v;
            }


        });

    }

    @Override
    public void showError(String msg) {

        showToast(msg);

    }

    /**
     * Closes the screen once the server accepts the comment; a failure goes to showError and
     * leaves the form open for another try.
     */
    @Override
    public void showSuccess(String info) {
        showToast(info);
        finish();
    }


    @Override
    protected void reload() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.bottom_btn)
    public void onViewClicked() {
        // Rating is checked before text, so with neither filled in only the rating prompt shows.
        if (rating == 0) {
            showToast("您还没有评分呢");
            return;
        }
        // Blank or whitespace-only text is refused, and the same trimmed text is what gets sent;
        // the rating goes as its float string, e.g. 4.0f becomes "4.0".
        if (ObjectUtils.isEmpty(edRemark.getText().toString().trim())) {
            showToast("说点什么吧");
            return;
        }
        ((CommentPresenter) presenter).submitComment(orderId, edRemark.getText().toString().trim(), rating + "");

    }
}
