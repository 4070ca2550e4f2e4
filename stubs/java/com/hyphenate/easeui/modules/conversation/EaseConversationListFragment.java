// Stand-in for EaseIMKit's conversation list screen (io.hyphenate:ease-im-kit, built on the
// Hyphenate SDK that cannot run here), with the hook updateToMess that the app maker's modified
// EaseIMKit had. The view is an EaseConversationListLayout built in code; onViewCreated calls
// initView, initListener and initData (which loads the list); the list reloads on each later
// resume. After every change of the list, updateToMess(total unread messages, conversations with
// unread messages, conversation id -> unread count, conversation id -> unread messages that
// mention the logged-in account with "@name") is called on the main thread.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashMap;
import java.util.List;

public class EaseConversationListFragment extends Fragment implements OnItemClickListener {
    protected EaseConversationListLayout conversationListLayout;
    protected Context mContext;
    private boolean started;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        return conversationListLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            conversationListLayout.loadDefaultData();
        }
        started = true;
    }

    public void initView(Bundle savedInstanceState) {
        conversationListLayout.setListener(new EaseConversationListLayout.Listener() {
            @Override
            public void onItemClick(View view, int position) {
                EaseConversationListFragment.this.onItemClick(view, position);
            }

            @Override
            public boolean onMenuItemClick(MenuItem item, int position) {
                return EaseConversationListFragment.this.onMenuItemClick(item, position);
            }

            @Override
            public void onListChanged(List<EaseConversationInfo> data) {
                reportCounts(data);
            }
        });
    }

    public void initListener() {
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    /** Deletes, pins or unpins the row for the list's menu ids; false for any other item. */
    public boolean onMenuItemClick(MenuItem item, int position) {
        EaseConversationInfo info = conversationListLayout.getItem(position);
        int id = item.getItemId();
        if (id == conversationListLayout.deleteId) {
            conversationListLayout.deleteConversation(position, info);
        } else if (id == conversationListLayout.makeTopId) {
            conversationListLayout.makeConversationTop(position, info);
        } else if (id == conversationListLayout.cancelTopId) {
            conversationListLayout.cancelConversationTop(position, info);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void notifyItemChange(int position) {
        conversationListLayout.getListAdapter().notifyItemChanged(position);
    }

    public void notifyAllChange() {
        conversationListLayout.getListAdapter().notifyDataSetChanged();
    }

    /** The counts of the list as it now shows (see the top of this file); does nothing here. */
    public void updateToMess(int unreadTotal, int unreadConversations, HashMap<String, Integer> unreadByConversation,
                             HashMap<String, Integer> mentionsByConversation) {
    }

    private void reportCounts(List<EaseConversationInfo> data) {
        String me = EMClient.getInstance().getCurrentUser();
        int total = 0;
        int conversations = 0;
        HashMap<String, Integer> unread = new HashMap<>();
        HashMap<String, Integer> mentions = new HashMap<>();
        for (EaseConversationInfo info : data) {
            if (!(info.getInfo() instanceof EMConversation)) {
                continue;
            }
            EMConversation conversation = (EMConversation) info.getInfo();
            int count = conversation.getUnreadMsgCount();
            total += count;
            conversations += count > 0 ? 1 : 0;
            unread.put(conversation.conversationId(), count);
            int mentioned = 0;
            for (EMMessage m : conversation.getAllMessages()) {
                if (me != null && m.isUnread() && EaseCommonUtils.getMessageDigest(m, mContext).contains("@" + me)) {
                    mentioned++;
                }
            }
            if (mentioned > 0) {
                mentions.put(conversation.conversationId(), mentioned);
            }
        }
        updateToMess(total, conversations, unread, mentions);
    }
}
