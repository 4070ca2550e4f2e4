/*
 * Loads the blacklist through ContactViewModel and lists it; a tap opens a confirm dialog, and
 * confirming asks the view model to remove that user. Two observers drive the screen. The list
 * observable fills the adapter. The removal result shows a toast, broadcasts contact_change and
 * reloads the list, so the screen always shows what the view model reads back.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.livedatas.LiveDataBus;
import com.melroza.xintiaochuangguan.ui.hx.contact.adapter.ContactAdapter;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;
import com.melroza.xintiaochuangguan.view.MessageDialog;

import java.util.List;

/** The IM blacklist; a tap on a row asks, then removes that user from it. */
public class ContactBlackListActivity extends BaseInitActivity {
    private ContactAdapter adapter;
    private ContactViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_black_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("黑名单");
        titleBar.setOnBackPressListener(v -> onBackPressed());
        EaseRecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter();
        // Shown in place of rows when the loaded list is empty.
        adapter.setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        list.setAdapter(adapter);
        // The item is looked up by position at tap time, so the dialog names the user currently in
        // that row.
        adapter.setOnItemClickListener((view, position) -> confirmRemove(adapter.getItem(position)));
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        // Observed with this activity as owner, so updates stop once it is destroyed.
        viewModel.getBlackObservable().observe(this, resource -> parseResource(resource, new ResultCallback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> data) {
                adapter.setData(data);
            }
        }));
        viewModel.getBlackResultObservable().observe(this, resource -> parseResource(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                showToast(R.string.em_friends_move_out_blacklist_success);
                // Goes through LiveDataBus, which shares its channels with AppEventBus, so
                // observers of contact_change on either bus are told.
                LiveDataBus.get().with("contact_change").postValue(EaseEvent.create("contact_change", EaseEvent.TYPE.CONTACT));
                // Reloads from the view model instead of dropping the row locally, so the list
                // matches the blacklist as read back.
                viewModel.loadBlackList();
            }
        }));
        // The first load runs after both observers are registered.
        viewModel.loadBlackList();
    }

    private void confirmRemove(EaseUser user) {
        MessageDialog dialog = new MessageDialog(this);
        // The dialog shows the nickname, while the removal below uses the username.
        dialog.setContent("将" + user.getNickname() + "移出黑名单？");
        dialog.setConfirmCallback(() -> {
            // Closed before the request; the result arrives through getBlackResultObservable, not
            // here.
            dialog.dismiss();
            viewModel.removeUserFromBlackList(user.getUsername());
        });
        dialog.setCancelCallback(dialog::dismiss);
        dialog.show();
    }
}
