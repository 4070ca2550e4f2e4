/*
 * Lets the user tick contacts and then creates an IM group from them. initView wraps
 * ContactAdapter to show a checkbox per row, and initData loads the contacts through
 * ContactViewModel. Each tap goes through toggle, which keeps the picked usernames and the confirm
 * button's visibility in step. createGroup builds the group name from the picks. Once the SDK
 * reports the new group, it opens the group's chat and closes this screen.
 */
package com.melroza.xintiaochuangguan.ui.hx.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.melroza.xintiaochuangguan.MyApplication;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.ui.hx.contact.adapter.ContactAdapter;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the contacts for a new group chat: a tap checks or unchecks a contact; 确定 (shown once one
 * is checked) makes them and this account a group, named after its members, and opens its chat.
 */
public class GroupPrePickActivity extends BaseInitActivity {
    /**
     * Usernames ticked so far, in tap order. The group name lists members in this order, and the
     * check marks are read from this list on every bind.
     */
    private final List<String> picked = new ArrayList<>();
    private ContactAdapter adapter;
    private View confirm;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GroupPrePickActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_black_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("选择群成员");
        titleBar.setOnBackPressListener(v -> onBackPressed());
        EaseRecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactAdapter() {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                CheckBox box = holder.itemView.findViewById(R.id.checkbox);
                // The empty placeholder row holds no contact, so it is skipped, and a null box
                // covers a row layout without a checkbox. The check state is rebuilt from picked
                // on each bind because rows are recycled.
                if (box != null && getItemViewType(position) != VIEW_TYPE_EMPTY) {
                    box.setVisibility(View.VISIBLE);
                    box.setChecked(picked.contains(getItem(position).getUsername()));
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> toggle(adapter.getItem(position).getUsername(), position));
        confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(v -> createGroup());
    }

    private void createGroup() {
        // Example: own nickname Ann, a pick u1 cached as Bo and a pick u2 with no nickname give
        // the name Ann、Bo、u2. A null or empty nickname falls back to the IM name.
        StringBuilder name = new StringBuilder(MyApplication.getNickName());
        for (String member : picked) {
            String nick = UserCacheManager.getNick(member);
            name.append("、").append(nick == null || nick.isEmpty() ? member : nick);
        }
        // Only the picked usernames are passed as members, with an empty description and reason
        // and default group options.
        EMClient.getInstance().groupManager().asyncCreateGroup(name.toString(), "", picked.toArray(new String[0]), "",
                new EMGroupOptions(), new EMValueCallBack<EMGroup>() {
                    @Override
                    public void onSuccess(EMGroup group) {
                        // The SDK calls back on its own thread, so opening the chat, finishing and
                        // the error toast are all moved to the UI thread.
                        runOnUiThread(() -> {
                            ChatActivity.start(GroupPrePickActivity.this, group.getGroupId(), EaseCommonUtils.CHATTYPE_GROUP, group.getGroupName());
                            finish();
                        });
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        runOnUiThread(() -> showToast(errorMsg));
                    }
                });
    }

    private void toggle(String username, int position) {
        // remove returns false when the name was not picked, so one call either unticks or,
        // failing that, ticks. Tapping u1 twice leaves picked as it started.
        if (!picked.remove(username)) {
            picked.add(username);
        }
        // Rebinding just this row refreshes its checkbox. The confirm button shows only while at
        // least one contact is ticked.
        adapter.notifyItemChanged(position);
        confirm.setVisibility(picked.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Contacts come from ContactViewModel with blacklisted ones already excluded, and the
        // success data replaces the adapter's rows.
        ContactViewModel viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        viewModel.getContactObservable().observe(this, resource -> parseResource(resource, new ResultCallback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> data) {
                adapter.setData(data);
            }
        }));
        viewModel.loadContactList();
    }
}
