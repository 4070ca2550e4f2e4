/*
 * Shows the user's contacts in a pull-to-refresh list and returns the one tapped to the calling
 * screen. initView finds the views and links the adapter with an UpdateDateClassImpl.
 * bindListeners needs those views, so it must run after initView. initData creates the
 * ContactViewModel, observes its contact and blacklist results and the "contact_change" bus, then
 * starts the first load. Each later reload, from a pull or a contact-change event, reaches the
 * adapter through the same contact observer.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.UpdateDateClass;
import com.hyphenate.easeui.modules.UpdateDateClassImpl;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseSearchTextView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.livedatas.LiveDataBus;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.contact.adapter.ContactAdapter;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;
import com.melroza.xintiaochuangguan.ui.hx.search.SearchFriendsActivity;

import java.util.List;

public class SelectFriedActivity extends BaseInitActivity implements View.OnClickListener, OnItemClickListener,
        EaseTitleBar.OnBackPressListener, OnRefreshListener {
    /**
     * Bound by the view binding to the same title_bar view that initView later stores in titleBar;
     * ImmersionBar uses it to keep the layout clear of the status bar.
     */
    @BindView(R.id.title_bar)
    View topView;
    private EaseTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private EaseRecyclerView recyclerView;
    private EaseSearchTextView searchView;

    private ContactAdapter adapter;
    private ContactViewModel viewModel;
    private UpdateDateClass updateDateClass;

    @Override
    public void setImmersionBar(boolean isDark) {
        // Passes false whatever isDark is, matching the light status bar font set below.
        super.setImmersionBar(false);
        ImmersionBar.with(this)
                .titleBar(topView) //解决状态栏和布局重叠问题，任选其一
                .navigationBarColor(R.color.colorPrimary)//导航栏颜色，不写默认黑色
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        searchView = findViewById(R.id.search_black);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ContactAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter and the UpdateDateClassImpl each hold a reference to the other.
        updateDateClass = new UpdateDateClassImpl();
        updateDateClass.setAdapter(adapter);
        adapter.setUpdateDateClass(updateDateClass);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        titleBar.setOnBackPressListener(this);
        refreshLayout.setOnRefreshListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Observers are attached before loadContactList, so the first load's result arrives
        // through handleFriendsResult.
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        viewModel.getContactObservable()
                .observe(this, response -> handleFriendsResult(response));
        viewModel.getBlackResultObservable()
                .observe(this, response -> handleRemoveBlackResult(response));
        LiveDataBus.get().with("contact_change", EaseEvent.class)
                .observe(this, event -> onContactChanged(event));
        viewModel.loadContactList();
        adapter.setOnItemClickListener(this);
    }


    /**
     * Fills the adapter with the loaded contacts.
     */
    private void handleFriendsResult(Resource<List<EaseUser>> listResource) {
        parseResource(listResource, new ResultCallback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> data) {
                adapter.setData(data);
            }

            @Override
            public void onStart() {
                // The refresh spinner is stopped in onStart, not in onSuccess.
                super.onStart();
                stopRefresh();
            }
        });

    }

    private void handleRemoveBlackResult(Resource<Boolean> booleanResource) {
        parseResource(booleanResource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                showToast(R.string.em_friends_move_out_blacklist_success);
                // Posts a "remove_black" event on the bus so other observers can react to the
                // blacklist change.
                LiveDataBus.get().with("remove_black").postValue(EaseEvent.create("remove_black", EaseEvent.TYPE.CONTACT));
            }
        });

    }

    private void onContactChanged(EaseEvent change) {
        // Null events are ignored, and only contact changes trigger a reload.
        if (change == null) {
            return;
        }
        if (change.isContactChange()) {
            viewModel.loadContactList();
        }
    }

    /**
     * A pull-to-refresh runs the same load as startup, and stopRefresh later ends the spinner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshController) {
        viewModel.loadContactList();
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }

    private void stopRefresh() {
        // Guards against a layout without srl_refresh.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search view has this listener, and it opens the friend search screen.
        if (v.getId() == R.id.search_black) {
            SearchFriendsActivity.actionStart(mContext);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        EaseUser easeUser = adapter.getItem(position);
        String hxUserId = easeUser.getUsername();
        Intent intent=new Intent();
        // Returns the part of the username after its first underscore, e.g. "abc_42" gives "42"
        // and "abc_42_x" also gives "42"; a name with no underscore throws
        // ArrayIndexOutOfBoundsException.
        intent.putExtra("userid",easeUser.getUsername().split("_")[1]);
        // The caller receives result code 2 with the id under the "userid" extra.
        setResult(2, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectfried_list;
    }
}
