/*
 * Filters the account's contacts locally as the user types and opens a chat from a hit. initData
 * loads the contacts once through ContactViewModel into a local copy. onSearch matches the keyword
 * against each contact's IM name and nickname. The last keyword is kept, so the search is redone
 * when the contacts arrive after typing has begun.
 */
package com.melroza.xintiaochuangguan.ui.hx.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.adapter.ContactAdapter;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;

import java.util.ArrayList;
import java.util.List;

/** Searches the IM contacts by name (nickname or IM name); a hit opens the chat with that contact. */
public class SearchFriendsActivity extends SearchActivity {
    private final List<EaseUser> contacts = new ArrayList<>();
    /**
     * Starts empty, so a contact load that finishes before any typing shows no hits.
     */
    private String keyword = "";

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchFriendsActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleBar.setTitle("搜索好友");
    }

    @Override
    protected EaseBaseRecyclerViewAdapter createAdapter() {
        return new ContactAdapter();
    }

    @Override
    protected void initData() {
        ContactViewModel viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        viewModel.getContactObservable().observe(this, resource -> parseResource(resource, new ResultCallback<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> data) {
                contacts.clear();
                contacts.addAll(data);
                if (!keyword.isEmpty()) {
                    onSearch(keyword);
                }
            }
        }));
        viewModel.loadContactList();
    }

    @Override
    public void onSearch(String keyword) {
        this.keyword = keyword;
        List<EaseUser> hits = new ArrayList<>();
        for (EaseUser user : contacts) {
            // Matching is a case-sensitive substring test on either name. For example, the keyword
            // an matches the IM name dan but not the nickname Anna.
            if (user.getUsername().contains(keyword) || user.getNickname().contains(keyword)) {
                hits.add(user);
            }
        }
        adapter.setData(hits);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The cast holds because createAdapter always returns a ContactAdapter. The position
        // indexes the hits currently shown, not the full contact list.
        EaseUser user = ((ContactAdapter) adapter).getItem(position);
        ChatActivity.actionStart(activity, user.getUsername(), 1);
    }
}
