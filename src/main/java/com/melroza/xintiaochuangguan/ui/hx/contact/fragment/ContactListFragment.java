/*
 * Shows the account's contacts in a pull-to-refresh list backed by ContactViewModel. onViewCreated
 * wires the list, row taps, pull-to-refresh and the search bar. It then observes the view model's
 * contact stream and the "contact_change" bus channel, and last starts the first load. Every load,
 * whether from first open, a pull or a contact change, goes through loadContactList. One observer
 * turns each LOADING, SUCCESS or error result into list data or a toast.
 */
package com.melroza.xintiaochuangguan.ui.hx.contact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyrorel.exclusive.utils.ToastUtils;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.livedatas.LiveDataBus;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.adapter.ContactAdapter;
import com.melroza.xintiaochuangguan.ui.hx.contact.viewmodel.ContactViewModel;
import com.melroza.xintiaochuangguan.ui.hx.search.SearchFriendsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The IM contacts (通讯录); a row opens the chat with that contact, the search bar the contact
 * search. Pull or a contact change reloads.
 */
public class ContactListFragment extends Fragment {
    private ContactAdapter adapter;
    private ContactViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.srl_refresh);
        EaseRecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactAdapter();
        adapter.setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) ->
                ChatActivity.actionStart(getContext(), adapter.getItem(position).getUsername(), 1));
        // The lambda reads viewModel when a pull happens, not now, so assigning the field a few
        // lines below is enough. A pull can only arrive after onViewCreated has returned.
        refreshLayout.setOnRefreshListener(layout -> viewModel.loadContactList());
        view.findViewById(R.id.search_black).setOnClickListener(v -> SearchFriendsActivity.actionStart(getContext()));

        viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
        viewModel.getContactObservable().observe(getViewLifecycleOwner(), resource -> {
            // LOADING is skipped so the refresh spinner keeps running. Only a finished load,
            // whether it succeeded or failed, stops the spinner below.
            if (resource.status == Status.LOADING) {
                return;
            }
            refreshLayout.finishRefresh();
            if (resource.status == Status.SUCCESS) {
                adapter.setData(resource.data);
            } else {
                ToastUtils.show(resource.getMessage());
            }
        });
        LiveDataBus.get().with("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), event -> {
            // Only contact events reload the list; a null or other event on this channel is
            // ignored.
            if (event != null && event.isContactChange()) {
                viewModel.loadContactList();
            }
        });
        // The first load starts after both observers are attached, so its result reaches the list.
        viewModel.loadContactList();
    }
}
