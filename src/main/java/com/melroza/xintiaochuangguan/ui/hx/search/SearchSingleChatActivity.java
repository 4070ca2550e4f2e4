/*
 * Searches the stored messages of one single chat for a keyword and opens the chat history at the
 * message the user taps. start puts the peer's username into the "toUsername" extra, and
 * parseIntent reads it back. initData then opens that peer's conversation, so it relies on
 * chatUsername already being set. onSearch fetches the matches, gives the keyword to
 * SearchChatAdapter for highlighting and shows the list, and onItemClick maps a row back to its
 * message id.
 */
package com.melroza.xintiaochuangguan.ui.hx.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatHistoryActivity;
import com.melroza.xintiaochuangguan.ui.hx.search.adapter.SearchChatAdapter;

import java.util.List;

public class SearchSingleChatActivity extends SearchActivity {
    private String chatUsername;
    private EMConversation conversation;

    /**
     * The extra key must match the key that parseIntent reads, or chatUsername ends up null.
     */
    public static void start(Context context, String chatUsername){
        Intent intent = new Intent(context, SearchSingleChatActivity.class);
        intent.putExtra("toUsername", chatUsername);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        chatUsername = getIntent().getStringExtra("toUsername");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle(getString(R.string.em_search_chat));
    }

    @Override
    protected EaseBaseRecyclerViewAdapter createAdapter() {
        return new SearchChatAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The true argument asks the SDK to create the conversation if none exists, so onSearch
        // always has a conversation to query.
        conversation = EMClient.getInstance().chatManager().getConversation(chatUsername,
                EMConversation.EMConversationType.Chat, true);
    }

    @Override
    public void onSearch(String keyword) {
        // Searches upward from the current time and returns at most 100 messages; null is passed
        // for the sender argument.
        List<EMMessage> msgList = conversation.searchMsgFromDB(keyword,
                System.currentTimeMillis(),100,
                null, EMConversation.EMSearchDirection.UP);
        ((SearchChatAdapter)adapter).setKeyword(keyword);
        // The keyword is set first because rows bound during this refresh read it when their
        // posted highlight runs.
        adapter.setData(msgList);
    }

    @Override
    protected void onItemClick(View view, int position) {
        EMMessage emMessage = ((SearchChatAdapter)adapter).getItem(position);
        // Opens the history screen for the same peer and passes the tapped message's id so it can
        // be located there.
        ChatHistoryActivity.start(activity, chatUsername, 1, emMessage.getMsgId());
    }
}
