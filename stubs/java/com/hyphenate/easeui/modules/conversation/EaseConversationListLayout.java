// Stand-in for EaseIMKit (io.hyphenate:ease-im-kit, built on the Hyphenate SDK that cannot run here):
// the conversation list view: the logged-in account's conversations that have messages, pinned ones
// first, then by last-message time; a long press opens a menu (delete, pin / unpin) whose item ids
// are the app's ids action_con_delete / action_con_make_top / action_con_cancel_top when it has them.
// A conversation is pinned by setting its extField to the pin time.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.widget.EaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationListLayout extends FrameLayout {
    /** How the list reports to its fragment. */
    interface Listener {
        void onItemClick(View view, int position);

        boolean onMenuItemClick(MenuItem item, int position);

        void onListChanged(List<EaseConversationInfo> data);
    }

    final int deleteId;
    final int makeTopId;
    final int cancelTopId;
    private final EaseConversationListAdapter adapter = new EaseConversationListAdapter();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Listener listener;

    public EaseConversationListLayout(Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteId = appId("action_con_delete", 1);
        makeTopId = appId("action_con_make_top", 2);
        cancelTopId = appId("action_con_cancel_top", 3);
        EaseRecyclerView list = new EaseRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter.setOnItemClickListener((view, position) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        adapter.setOnItemLongClickListener(this::showMenu);
    }

    private int appId(String name, int fallback) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : fallback;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    private void showMenu(View anchor, int position) {
        EaseConversationInfo info = getItem(position);
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.getMenu().add(0, deleteId, 0, "删除会话");
        if (info.isTop()) {
            menu.getMenu().add(0, cancelTopId, 1, "取消置顶");
        } else {
            menu.getMenu().add(0, makeTopId, 1, "置顶");
        }
        menu.setOnMenuItemClickListener(item -> listener != null && listener.onMenuItemClick(item, position));
        menu.show();
    }

    public EaseConversationListAdapter getListAdapter() {
        return adapter;
    }

    public EaseConversationInfo getItem(int position) {
        return adapter.getItem(position);
    }

    /** Reads the conversations of the logged-in account (on the main thread). */
    public void loadDefaultData() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(this::loadDefaultData);
            return;
        }
        List<EaseConversationInfo> rows = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            if (last == null) {
                continue;
            }
            EaseConversationInfo info = new EaseConversationInfo();
            info.setInfo(conversation);
            info.setTop(!conversation.getExtField().isEmpty());
            info.setTimestamp(last.getMsgTime());
            rows.add(info);
        }
        setData(rows);
    }

    public void setData(List<EaseConversationInfo> data) {
        List<EaseConversationInfo> rows = data != null ? new ArrayList<>(data) : new ArrayList<>();
        rows.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getTimestamp(), a.getTimestamp()));
        adapter.setData(rows);
        if (listener != null) {
            listener.onListChanged(rows);
        }
    }

    public void makeConversationTop(int position, EaseConversationInfo info) {
        setTop(info, true);
    }

    public void cancelConversationTop(int position, EaseConversationInfo info) {
        setTop(info, false);
    }

    private void setTop(EaseConversationInfo info, boolean top) {
        info.setTop(top);
        if (info.getInfo() instanceof EMConversation) {
            ((EMConversation) info.getInfo()).setExtField(top ? String.valueOf(System.currentTimeMillis()) : "");
        }
        setData(adapter.getData());
    }

    public void deleteConversation(int position, EaseConversationInfo info) {
        if (info.getInfo() instanceof EMConversation) {
            EMClient.getInstance().chatManager().deleteConversation(((EMConversation) info.getInfo()).conversationId(), true);
        }
        List<EaseConversationInfo> rows = new ArrayList<>(adapter.getData());
        rows.remove(info);
        setData(rows);
    }
}
