/*
 * Reuses ChatActivity's screen with the input hidden. After each refresh, it scrolls to and
 * highlights the row whose id matches the msgId extra.
 */
package com.melroza.xintiaochuangguan.ui.hx.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.melroza.xintiaochuangguan.R;

import java.util.List;

/** A conversation's history, read only, scrolled to one message (a search hit) and that row marked. */
public class ChatHistoryActivity extends ChatActivity {
    /**
     * username is passed as the conversation id.
     */
    public static void start(Context context, String username, int chatType, String msgId) {
        context.startActivity(intent(context, ChatHistoryActivity.class, username, chatType).putExtra("msgId", msgId));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hidden after the parent has inflated and bound the views; the send listener stays bound
        // but cannot be reached.
        findViewById(R.id.layout_input).setVisibility(View.GONE);
    }

    @Override
    protected void refresh() {
        super.refresh();
        String msgId = getIntent().getStringExtra("msgId");
        List<EMMessage> messages = adapter.getData();
        for (int i = 0; i < messages.size(); i++) {
            // There is no break, so with repeated ids the last match wins. With no match, the list
            // stays at the bottom where super.refresh scrolled.
            if (messages.get(i).getMsgId().equals(msgId)) {
                list.scrollToPosition(i);
                adapter.setHighlighted(i);
            }
        }
    }
}
