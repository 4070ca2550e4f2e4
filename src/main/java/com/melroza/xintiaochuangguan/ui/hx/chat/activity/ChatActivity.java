/*
 * Resolves the conversation from the intent extras and fetches it from EMClient's chat manager,
 * asking it to be created if absent. It then lists its messages. refresh is the single redisplay
 * path: it marks everything read, reloads the adapter, scrolls to the end and posts
 * conversation_read. initData calls refresh once, send calls it after sending, and
 * onMessageReceived posts it to the main thread when a batch touches this conversation. The
 * listener is added in bindListeners and removed in onDestroy. ChatHistoryActivity reuses the
 * screen through the protected fields and overrides refresh.
 */
package com.melroza.xintiaochuangguan.ui.hx.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseDateUtils;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;
import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;
import com.melroza.xintiaochuangguan.ui.hx.search.SearchSingleChatActivity;

import java.util.Date;
import java.util.List;

/**
 * A chat: the conversation's messages, oldest first, and a text input that sends through EMClient's
 * chat manager. Opening it, and each message received while it shows, marks the conversation read.
 * chatType: 1 one-to-one, 2 group, 3 chat room (EaseCommonUtils).
 */
public class ChatActivity extends BaseInitActivity implements EMMessageListener {
    /**
     * IM callbacks arrive on other threads; every adapter change they cause is posted through this
     * handler.
     */
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected String conversationId;
    protected int chatType;
    protected EMConversation conversation;
    protected EaseRecyclerView list;
    protected MessageAdapter adapter;
    private EditText input;

    /**
     * Same as start without a title; the title extra is null, so initView falls back to the
     * nickname.
     */
    public static void actionStart(Context context, String conversationId, int chatType) {
        start(context, conversationId, chatType, null);
    }

    public static void start(Context context, String conversationId, int chatType) {
        start(context, conversationId, chatType, null);
    }

    /** title: the name the title bar shows (the cached nickname or the IM name when null). */
    public static void start(Context context, String conversationId, int chatType, String title) {
        context.startActivity(intent(context, ChatActivity.class, conversationId, chatType).putExtra("title", title));
    }

    /**
     * Package-private so ChatHistoryActivity builds its intent with the same extra keys this
     * screen reads.
     */
    static Intent intent(Context context, Class<?> screen, String conversationId, int chatType) {
        return new Intent(context, screen).putExtra("conversationId", conversationId).putExtra("chatType", chatType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void parseIntent(Intent intent) {
        conversationId = intent.getStringExtra("conversationId");
        // A missing chatType defaults to one-to-one.
        chatType = intent.getIntExtra("chatType", EaseCommonUtils.CHATTYPE_SINGLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        String title = getIntent().getStringExtra("title");
        // Fallback order: the given title, then the cached nickname, then the conversation id; an
        // empty string counts as missing at each step.
        if (title == null || title.isEmpty()) {
            title = UserCacheManager.getNick(conversationId);
        }
        titleBar.setTitle(title == null || title.isEmpty() ? conversationId : title);
        titleBar.setOnBackPressListener(v -> onBackPressed());
        list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        input = findViewById(R.id.et_sendmessage);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_send).setOnClickListener(v -> send(input.getText().toString().trim()));
        findViewById(R.id.btn_search).setOnClickListener(v -> SearchSingleChatActivity.start(this, conversationId));
        // Receives every incoming message of every conversation; onMessageReceived filters by
        // conversation id.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void initData() {
        // Maps the numeric chatType to the SDK type; any value other than group or chat room
        // becomes a one-to-one chat.
        EMConversation.EMConversationType type = chatType == EaseCommonUtils.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : chatType == EaseCommonUtils.CHATTYPE_CHATROOM
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        // The true argument asks the SDK to create the conversation when it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true);
        refresh();
    }

    /** Shows the messages, marks them read and tells the conversation list. */
    protected void refresh() {
        // Runs on every refresh, so a message that arrives while the screen is open is marked read
        // at once.
        conversation.markAllMessagesAsRead();
        // Reloads the whole list rather than appending, so sent and received messages follow the
        // conversation's own order.
        adapter.setData(conversation.getAllMessages());
        // Skipped on an empty list, where the last index would be -1.
        if (adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
        // postValue lets refresh run from any thread without touching the channel directly.
        AppEventBus.getInstance().channel("conversation_read").postValue(new EaseEvent("conversation_read", EaseEvent.TYPE.MESSAGE));
    }

    private void send(String text) {
        // The caller trims the input, so whitespace-only text sends nothing and the field is left
        // as it is.
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
        // Uses the same chatType mapping as initData, so the message type matches the conversation
        // it lands in.
        message.setChatType(chatType == EaseCommonUtils.CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat
                : chatType == EaseCommonUtils.CHATTYPE_CHATROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat);
        // Both outcomes redraw so the failure marker in setData follows the message's new status;
        // an error also shows the SDK's text.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                main.post(() -> adapter.notifyDataSetChanged());
            }

            @Override
            public void onError(int code, String error) {
                main.post(() -> {
                    adapter.notifyDataSetChanged();
                    showToast(error);
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // refresh follows the send so the new message shows at once; its final status is drawn
        // when the callback redraws.
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        refresh();
        // Same channel HxInitializer posts on for received messages, so the conversation list
        // updates after a send too.
        AppEventBus.getInstance().channel("message_change").postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // One matching message is enough, since refresh reloads the whole conversation. The loop
        // returns after posting once, and batches for other conversations post nothing.
        for (EMMessage message : messages) {
            if (conversationId != null && conversationId.equals(message.conversationId())) {
                main.post(this::refresh);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the base teardown so the chat manager stops calling into this screen.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    /** A row per message: its time, and the text on the right when sent, on the left when received. */
    protected static class MessageAdapter extends EaseBaseRecyclerViewAdapter<EMMessage> {
        /**
         * -1 means no row is highlighted; otherwise it is an adapter position.
         */
        private int highlighted = -1;

        /** Marks the row at position (a search hit) with a tinted background. */
        public void setHighlighted(int position) {
            highlighted = position;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder<EMMessage>(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false)) {
                private TextView time;
                private TextView text;
                private View state;

                @Override
                public void initView(View itemView) {
                    time = findViewById(R.id.time);
                    text = findViewById(R.id.message);
                    state = findViewById(R.id.msg_state);
                }

                @Override
                public void setData(EMMessage item, int position) {
                    boolean sent = item.direct() == EMMessage.Direct.SEND;
                    // Reset to 0 on every other row, because recycled views would otherwise keep
                    // the tint.
                    itemView.setBackgroundColor(position == highlighted ? 0x33FFC107 : 0);
                    ((LinearLayout) itemView.findViewById(R.id.message_row)).setGravity(sent ? Gravity.END : Gravity.START);
                    time.setText(EaseDateUtils.getTimestampString(itemView.getContext(), new Date(item.getMsgTime())));
                    text.setText(EaseCommonUtils.getMessageDigest(item, itemView.getContext()));
                    text.setBackgroundResource(sent ? R.drawable.shape_chat_bubble_send : R.drawable.shape_chat_bubble_receive);
                    // The failure marker shows only for sent messages whose status is FAIL;
                    // received messages never show it.
                    state.setVisibility(sent && item.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
                }
            };
        }
    }
}
