package com.melroza.xintiaochuangguan.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.bean.SysMsgNumBean;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.common.livedata.AppEventBus;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.conversation.viewmodel.ConversationViewModel;
import com.melroza.xintiaochuangguan.ui.hx.conversation.viewmodel.EventViewModel;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.friend.AddFriendActivity;
import com.melroza.xintiaochuangguan.ui.hx.message.SystemMsgsActivity;
import com.melroza.xintiaochuangguan.ui.message.SysMsgActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsViewModel;
import com.melroza.xintiaochuangguan.util.UserSession;
import com.melroza.xintiaochuangguan.view.MessageDialog;

import java.util.HashMap;
import java.util.List;

/**
 * Conversation list screen. Menu, item clicks and event-bus updates all end in reloading or
 * changing the list.
 */
public class MessageFragment extends EaseConversationListFragment implements View.OnClickListener, MessageView {
    private MessagePresenter presenter;
    private ConversationViewModel viewModel;

    /**
     * MainActivity's message tab; the presenter, which hands the unread counts back to this view,
     * is made in initView.
     */
    public MessageFragment() {
    }

    public MessageFragment(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    /** The list under the tab's title bar, whose buttons open the notices and add-friend screens. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ViewGroup list = view.findViewById(R.id.conversation_container);
        list.addView(super.onCreateView(inflater, list, savedInstanceState));
        view.findViewById(R.id.btn_sys_msg).setOnClickListener(this);
        view.findViewById(R.id.btn_add_friend).setOnClickListener(this);
        return view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (presenter == null) {
            presenter = new MessagePresenter(new ViewModelProvider(this).get(SetYsViewModel.class));
        }
        presenter.attachView(this, getActivity());
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.ease_layout_default_no_data);
        // This assigns viewModel, and initData dereferences it, so it must run before initData.
        observeViewModel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        EaseConversationInfo conversation = conversationListLayout.getItem(position);
        // Only EMConversation items get delete or pin handling; any other item type and any other
        // menu id go to the base class.
        if (conversation.getInfo() instanceof EMConversation) {
            switch (item.getItemId()) {
                case R.id.action_con_delete:
                    // 删除会话
                    showDeleteDialog(position, conversation);
                    return true;
                case R.id.action_con_make_top:
                    // 置顶
                    conversationListLayout.makeConversationTop(position, conversation);
                    return true;

                case R.id.action_con_cancel_top:
                    // 取消置顶
                    conversationListLayout.cancelConversationTop(position, conversation);
                    return true;
                default:
                    break;
            }
        }
        return super.onMenuItemClick(item, position);
    }

    private void showDeleteDialog(int position, EaseConversationInfo conversationInfo) {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setContent("是否删除会话？");
        // The dialog closes before the delete, and the delete happens before the broadcast, so
        // listeners on conversation_delete see the updated list.
        dialog.setConfirmCallback(() -> {
            dialog.dismiss();
            conversationListLayout.deleteConversation(position, conversationInfo);
            AppEventBus.getInstance().channel("conversation_delete")
                    .postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
        });
        dialog.setCancelCallback(() -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sys_msg) {
            presenter.loadNoticeCounts();
        } else if (v.getId() == R.id.btn_add_friend) {
            startActivity(new Intent(mContext, AddFriendActivity.class));
        }
    }

    @Override
    public void initData() {
        // 已登录且本地没有会话时交给 ViewModel 加载，否则走默认加载
        if (UserSession.getInstance().isLoggedIn() && EMClient.getInstance().chatManager().getAllConversations().isEmpty()) {
            viewModel.fetchConversations();
        } else {
            super.initData();
        }
    }

    @Override
    public void updateToMess(int tabIndex, int paneIndex, HashMap<String, Integer> newsNum, HashMap<String, Integer> atMsg) {
        // The counts are not used here; they go to the presenter, which hands them to its view.
        presenter.updateMessages(tabIndex, paneIndex, newsNum, atMsg);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(ConversationViewModel.class);
        // Bound to the view lifecycle, so callbacks stop when the view is destroyed.
        viewModel.getCallSaveResult().observe(getViewLifecycleOwner(), this::handleCallSaveResult);
        viewModel.getNotSendResult().observe(getViewLifecycleOwner(), this::handleNotSendResult);
        viewModel.getListResult().observe(getViewLifecycleOwner(), this::handleConversationList);
        AppEventBus eventBus = new ViewModelProvider(this).get(EventViewModel.class).getEventBus();
        // Every EaseEvent channel shares one handler; onEventChanged decides from the event's own
        // flags, not from the channel name.
        eventBus.channel("notify_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("group_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("chat_room_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("conversation_delete", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("conversation_read", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);

        eventBus.channel("contact_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("contact_add", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);
        eventBus.channel("contact_update", EaseEvent.class).observe(getViewLifecycleOwner(), this::onEventChanged);

        // The Boolean channels reload only on true; null and false are ignored.
        eventBus.channel("message_call_save", Boolean.class).observe(getViewLifecycleOwner(), this::onMessageFlagChanged);
        eventBus.channel("message_not_send", Boolean.class).observe(getViewLifecycleOwner(), this::onMessageFlagChanged);
    }

    private void handleCallSaveResult(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppEventBus.getInstance().channel("message_change")
                        .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                conversationListLayout.loadDefaultData();
                // Only the call-save path also refreshes the related fragment; the not-send path
                // stops after the reload.
                UserCacheManager.updateMyReleateFragment(MessageFragment.this);
            }
        });
    }

    private void handleNotSendResult(Resource<Boolean> resource) {
        dispatchResult(resource, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                AppEventBus.getInstance().channel("message_change")
                        .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
                conversationListLayout.loadDefaultData();
            }
        });
    }

    private void handleConversationList(Resource<List<EaseConversationInfo>> resource) {
        dispatchResult(resource, new ResultCallback<List<EaseConversationInfo>>(true) {
            @Override
            public void onSuccess(List<EaseConversationInfo> data) {
                conversationListLayout.setData(data);
                UserCacheManager.updateMyReleateFragment(MessageFragment.this);
            }
        });
    }

    private void onMessageFlagChanged(Boolean flag) {
        if (flag == null) {
            return;
        }
        if (flag) {
            conversationListLayout.loadDefaultData();
        }
    }

    /**
     * Null events are dropped. Any event outside the listed kinds leaves the list untouched.
     */
    private void onEventChanged(EaseEvent event) {
        if (event == null) {
            return;
        }
        if (event.isMessageChange() || event.isNotifyChange() || event.isGroupLeave()
                || event.isChatRoomLeave() || event.isContactChange()
                || event.type == EaseEvent.TYPE.CHAT_ROOM || event.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    /**
     * A null response does nothing. onStart runs before success or error but not before onNext.
     * LOADING passes its data to onNext, and any other status is ignored.
     */
    public <T> void dispatchResult(Resource<T> response, ResultCallback<T> callback) {
        if (response == null) {
            return;
        }
        if (response.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.onStart();
            callback.onError(response.code, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onNext(response.data);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The base click handling runs first; the chat screen opens only after it.
        super.onItemClick(view, position);
        Object data = conversationListLayout.getItem(position).getInfo();
        // 打开聊天页面
        if (data instanceof EMConversation) {
            // System conversations open the system-message screen instead of a chat.
            if (EaseSystemMsgManager.getInstance().isSystemConversation((EMConversation) data)) {
                SystemMsgsActivity.actionStart(mContext);
            } else {
                EMConversation em = (EMConversation) data;
                ChatActivity.actionStart(mContext, ((EMConversation) data).conversationId(), EaseCommonUtils.getChatType(em));
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        super.notifyItemChange(position);
        // Any single-item change is also broadcast as message_change; notifyAllChange broadcasts
        // nothing.
        AppEventBus.getInstance().channel("message_change")
                .postValue(new EaseEvent("message_change", EaseEvent.TYPE.MESSAGE));
    }

    @Override
    public void notifyAllChange() {
        super.notifyAllChange();
    }

    /**
     * The counts updateToMess reported, back from the presenter. Each row of the list already
     * shows its own unread count, and this tab has no badge of its own, so nothing more is drawn.
     */
    @Override
    public void updateMessages(int tabIndex, int paneIndex, HashMap<String, Integer> newsNum, HashMap<String, Integer> atMsg) {
    }

    /** Opens the notice screen, its tabs badged with the unread counts. */
    @Override
    public void onNoticeCountsLoaded(SysMsgNumBean counts) {
        startActivity(new Intent(mContext, SysMsgActivity.class)
                .putExtra("attentmsgnum", counts.getAttentmsgnum())
                .putExtra("commentmsgnum", counts.getCommentmsgnum())
                .putExtra("groupmsgnum", counts.getGroupmsgnum()));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void cancelRequests() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
