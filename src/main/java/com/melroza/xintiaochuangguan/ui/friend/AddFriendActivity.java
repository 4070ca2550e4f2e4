/*
 * Screen for finding users by keyword and sending them friend requests. Each edit to the search
 * box updates keyword, and only the search button passes it to FriendSearchPresenter, whose result
 * replaces the list shown by FriendAdapter in showFriends. An item's add button opens a dialog.
 * Its trimmed message and the item's imusername go to ContactViewModel.addContact, and the
 * observed result comes back through observeResource as a toast. A logout result from
 * SetYsViewModel clears auto-login, posts a logout event, closes this screen and opens login. The
 * remaining buttons open the contact list, nearby users and group picking.
 */
package com.melroza.xintiaochuangguan.ui.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.CustomDialog;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.FriendUserBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;
import com.melroza.xintiaochuangguan.ui.hx.group.activity.GroupPrePickActivity;
import com.melroza.xintiaochuangguan.ui.login.LoginActivity;
import com.melroza.xintiaochuangguan.ui.message.ContactListAcivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyMainActivity;
import com.melroza.xintiaochuangguan.util.GrayColors;
import com.cyrorel.exclusive.base.BaseActivity;
import com.cyrorel.exclusive.base.BasePresenter;
import com.cyrorel.exclusive.eventbus.MessageEventBase;
import com.cyrorel.exclusive.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements FriendView{

    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.top_view)
    LinearLayout topView;
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.friend_rv)
    RecyclerView friendRv;
    @BindView(R.id.v_friend)
    LinearLayout vFriend;
    @BindView(R.id.btn_txl)
    TextView btnTxl;
    @BindView(R.id.btn_near)
    TextView btnNear;
    @BindView(R.id.btn_group)
    TextView btnGroup;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.tv_no_data)
    TextView tv_nodata;

    /**
     * Mirrors the search box text and becomes the empty string, never null, when the box is
     * cleared. It is read only when the search button is pressed.
     */
    private String keyword = "";
    /**
     * Backs the adapter. Positions from item clicks index into whatever list this holds when the
     * dialog button is pressed.
     */
    private List<FriendUserBean.ListBean> friendList;
    private FriendAdapter friendAdapter;
    private ContactViewModel contactViewModel;

    @Override
    public BasePresenter createPresenter() {
        // Routing through createFriendPresenter keeps the presenter a FriendSearchPresenter, which
        // the search button's cast depends on.
        return createFriendPresenter();
    }

    public FriendSearchPresenter createFriendPresenter() {
        // The view model is scoped to this activity and observed before being handed to the
        // presenter, so a state "200" reply reaches handleLogoutResult.
        SetYsViewModel ysViewModel = new ViewModelProvider(this).get(SetYsViewModel.class);
        ysViewModel.getLogoutResult().observe(this, resource -> handleLogoutResult(resource));
        return new FriendSearchPresenter(ysViewModel);
    }

    private void handleLogoutResult(Resource resource) {
        observeResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                // The flag is cleared and the logout event posted before this screen finishes and
                // the login screen opens.
                MyApplication.setUserAutoLogin(false);
                EventBus.getDefault().post(new MessageEventBase(GrayColors.LOGOUT, ""));
                AddFriendActivity.this.finish();
                Intent intent = new Intent(AddFriendActivity.this.activity, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initImmersionBar(boolean keyboardEnable) {
        // Whatever argument is passed, the base setup always receives false. The top view then
        // acts as the title bar under the status bar.
        super.initImmersionBar(false);
        ImmersionBar.with(this).titleBar(topView).navigationBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTxt.setText("添加好友");
        tvId.setText(MyApplication.getUserHx());

        // Called with this activity on every setup, after the id text is filled.
        UserCacheManager.updateMyReleate(this);
    }

    @Override
    protected void initListeners() {
        // Observed here, before any dialog can call addContact, so every send result reaches
        // handleSendResult.
        contactViewModel = new ViewModelProvider(activity).get(ContactViewModel.class);
        contactViewModel.getAddContactObservable().observe(this, resource -> handleSendResult(resource));

        // The list and adapter are created in this method, so it must run before showFriends or
        // any item click.
        friendList = new ArrayList<>();

        friendAdapter = new FriendAdapter(R.layout.item_friend_add, friendList);
        // Without registering add_btn, the child click listener would never fire for it.
        friendAdapter.addChildClickViewIds(R.id.add_btn);
        friendRv.setLayoutManager(new LinearLayoutManager(activity));
        friendRv.setAdapter(friendAdapter);
        friendAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    keyword = s.toString();
                } else {
                    keyword = "";
                }
            }
        });
    }

    private void handleSendResult(Resource resource) {
        observeResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                showToast((CharSequence) getResources().getString(R.string.em_add_contact_send_successful));
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.add_btn: {
                // The clicked position is captured for the dialog, and the dialog's buttons are
                // wired when its layout is bound.
                CustomDialog.show(activity,
                        R.layout.layout_send_find,
                        (customDialog, dialogView) -> bindSendDialog(position, customDialog, dialogView))
                        .show();
            }
            break;
            default:
                break;
        }
    }

    private void bindSendDialog(int position, CustomDialog customDialog, View view) {
        EditText editText = view.findViewById(R.id.comment_edit);

        view.findViewById(R.id.bottom_btn).setOnClickListener(
                (obj) -> sendFriendRequest(position, editText, customDialog, obj)
        );

        view.findViewById(R.id.cancel_btn).setOnClickListener(
                (obj) -> dismissDialog(customDialog, obj)
        );
    }

    private void sendFriendRequest(int position, EditText editText, CustomDialog customDialog, View obj) {
        // Both the target and the message are read at the moment of sending. The message has
        // surrounding whitespace removed, and the dialog closes right after the request is queued.
        contactViewModel.addContact(friendList.get(position).getImusername(), editText.getText().toString().trim());
        customDialog.doDismiss();
    }

    private static void dismissDialog(CustomDialog customDialog, View obj) {
        customDialog.doDismiss();
    }

    // Hands a resource to the callback according to its status
    public <T> void observeResource(Resource<T> resource, ResultCallback<T> resultCallback) {
        // A null resource is ignored, and no callback method runs.
        if (resource == null) {
            return;
        }

        // Success and error both call onStart first. Loading calls only onNext, with whatever
        // partial data the resource holds.
        if (resource.status == Status.SUCCESS) {
            resultCallback.onStart();
            resultCallback.onSuccess(resource.data);
        } else if (resource.status == Status.ERROR) {
            resultCallback.onStart();
            boolean hideError = resultCallback.enabled;
            resultCallback.onError(resource.code, resource.getMessage());
        } else if (resource.status == Status.LOADING) {
            resultCallback.onNext(resource.data);
        }
    }

    @Override
    public void showFriends(FriendUserBean data) {
        // Empty covers both a missing and a zero-length list. The no-data text then shows and the
        // list hides, but the adapter keeps its previous items. The outer container is made
        // visible in every case.
        if (ObjectUtils.isEmpty(data.getList())) {
            vFriend.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.VISIBLE);
            friendRv.setVisibility(View.GONE);
        } else {
            if (data.getList().size() > 0) {
                vFriend.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.GONE);
                friendRv.setVisibility(View.VISIBLE);

                // The field is replaced along with the adapter's data, so later click positions
                // index the new results.
                friendList = data.getList();
                friendAdapter.setNewInstance(friendList);
                friendAdapter.notifyDataSetChanged();
            } else {
                vFriend.setVisibility(View.VISIBLE);
                tv_nodata.setVisibility(View.VISIBLE);
                friendRv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        // The cast selects the base CharSequence toast rather than recursing into this method.
        showToast((CharSequence) msg);
    }

    /**
     * Inner rather than static so binding can use the activity and start screens.
     */
    public class FriendAdapter extends BaseQuickAdapter<FriendUserBean.ListBean, BaseViewHolder> {

        public FriendAdapter(int layoutResId, List<FriendUserBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendUserBean.ListBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FriendUserBean.ListBean item) {
            // The add button's visibility is set on both branches because recycled rows carry the
            // previous item's state. An isfriend value above 0 hides it.
            if (item.getIsfriend() > 0) {
                helper.setGone(R.id.add_btn, true);
            } else {
                helper.setGone(R.id.add_btn, false);
            }

            helper.setText(R.id.name_txt, item.getUsername());
            // The avatar value is appended to a fixed image host prefix.
            Glide.with(AddFriendActivity.this.activity)
                    .load("http://image.example/" + item.getAvatar())
                    .into((ImageView) helper.getView(R.id.head_img));

            // Each bind replaces the listener, so a recycled row opens the detail screen for its
            // current item's userid.
            helper.getView(R.id.head_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AddFriendActivity.this.activity, NearbyDetailActivity.class)
                            .putExtra("user_id", item.getUserid())
                    );
                }
            });
        }
    }

    @OnClick({R.id.btn_txl, R.id.btn_near, R.id.btn_group, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_txl: {
                startActivity(new Intent(activity, ContactListAcivity.class));
            }
            break;

            case R.id.btn_near: {
                startActivity(new Intent(activity, NearbyMainActivity.class));
            }
            break;

            case R.id.btn_group: {
                GroupPrePickActivity.actionStart(activity);
            }
            break;

            case R.id.search_btn: {
                ((FriendSearchPresenter) presenter).searchFriends(keyword);
            }
            break;
        }
    }
}
