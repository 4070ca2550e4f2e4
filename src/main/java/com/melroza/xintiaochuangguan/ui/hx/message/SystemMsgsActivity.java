/*
 * Lists the pending friend requests that InviteRecorder holds and lets the user accept or decline
 * each one. initData marks the system conversation read, registers InviteRecorder again, and
 * reloads the list whenever notify_change fires. answer sends the reply through the contact
 * manager. On success it removes the request and announces a contact change. On either outcome it
 * reloads the rows on the main thread.
 */
package com.melroza.xintiaochuangguan.ui.hx.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;
import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;

/**
 * The IM system messages: the friend requests the account received (InviteRecorder), each with
 * 同意 / 拒绝, answered through EMClient's contact manager. The list follows "notify_change".
 * Opening it reads the system conversation.
 */
public class SystemMsgsActivity extends BaseInitActivity {
    /**
     * SDK callbacks arrive off the main thread, so this handler moves list and toast updates onto
     * it.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private InviteAdapter adapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SystemMsgsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_black_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("系统消息");
        titleBar.setOnBackPressListener(v -> onBackPressed());
        EaseRecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteAdapter();
        adapter.setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        EMConversation system = EMClient.getInstance().chatManager().getConversation(EaseSystemMsgManager.SYSTEM_CONVERSATION_ID);
        // The null check covers an account that has no system conversation yet.
        if (system != null) {
            system.markAllMessagesAsRead();
        }
        // install may run any number of times, so registering here as well puts the recorder in
        // place even when this screen is reached without the message tab.
        InviteRecorder.install();
        AppEventBus.getInstance().channel("notify_change").observe(this, event -> refresh());
        refresh();
    }

    private void refresh() {
        adapter.setData(InviteRecorder.list());
    }

    private void answer(String from, boolean accept) {
        EMCallBack callback = new EMCallBack() {
            @Override
            public void onSuccess() {
                // The request is dropped on the callback's own thread, which remove's class lock
                // allows, and only on success. A failed answer keeps its row so it can be retried.
                InviteRecorder.remove(from);
                main.post(() -> {
                    refresh();
                    // contact_change tells listening contact screens to reload. It is posted after
                    // a decline as well, because both answers share this callback.
                    AppEventBus.getInstance().channel("contact_change").postValue(EaseEvent.create("contact_change", EaseEvent.TYPE.CONTACT));
                });
            }

            @Override
            public void onError(int code, String error) {
                main.post(() -> {
                    // The list is reloaded on failure too, and then the SDK's error text is shown.
                    refresh();
                    showToast(error);
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        if (accept) {
            EMClient.getInstance().contactManager().asyncAcceptInvitation(from, callback);
        } else {
            EMClient.getInstance().contactManager().asyncDeclineInvitation(from, callback);
        }
    }

    /** A request row: who asks ({from, reason}), the reason, and the two answers. */
    private class InviteAdapter extends EaseBaseRecyclerViewAdapter<String[]> {
        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder<String[]>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_msg, parent, false)) {
                private TextView name;
                private TextView reason;

                @Override
                public void initView(View itemView) {
                    name = findViewById(R.id.name);
                    reason = findViewById(R.id.message);
                }

                @Override
                public void setData(String[] item, int position) {
                    // Rows show the cached nickname or, failing that, the IM name. The recorder
                    // stores an empty reason rather than null, so a missing reason shows the
                    // default request text. Click listeners are set on every bind because a
                    // recycled row may now hold another request.
                    String nick = UserCacheManager.getNick(item[0]);
                    name.setText(nick == null || nick.isEmpty() ? item[0] : nick);
                    reason.setText(item[1].isEmpty() ? "请求添加你为好友" : item[1]);
                    findViewById(R.id.btn_agree).setOnClickListener(v -> answer(item[0], true));
                    findViewById(R.id.btn_refuse).setOnClickListener(v -> answer(item[0], false));
                }
            };
        }
    }
}
