/*
 * Builds the message-tab rows from the chat manager's local conversations and publishes them as a
 * success Resource on listResult. fetchConversations does all its work on the caller's thread;
 * only the delivery differs by thread. The constructor registers InviteRecorder, whose pending
 * requests decide whether the system conversation joins the rows.
 */
package com.melroza.xintiaochuangguan.ui.hx.conversation.viewmodel;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.manager.EaseSystemMsgManager;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.melroza.xintiaochuangguan.common.net.Resource;
import com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the logged-in IM account. Creating it starts recording friend requests
 * (InviteRecorder). callSaveResult and notSendResult carry the results of saving a call record and
 * of a message that could not be sent; no call or undelivered-message feature runs here, so
 * nothing is posted on them.
 */
public class ConversationViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> callSaveResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<Boolean>> notSendResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<List<EaseConversationInfo>>> listResult = new MutableLiveData<>();

    /**
     * Each new instance registers InviteRecorder again as the contact listener, so friend requests
     * are recorded before the first fetch reads them.
     */
    public ConversationViewModel() {
        InviteRecorder.install();
    }

    public LiveData<Resource<Boolean>> getCallSaveResult() {
        return callSaveResult;
    }

    public LiveData<Resource<Boolean>> getNotSendResult() {
        return notSendResult;
    }

    public LiveData<Resource<List<EaseConversationInfo>>> getListResult() {
        return listResult;
    }

    /**
     * The conversations that have messages, with the system conversation (friend requests) when
     * requests are pending; pinned ones are those whose extField holds the pin time.
     */
    public void fetchConversations() {
        List<EaseConversationInfo> rows = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            EMMessage last = conversation.getLastMessage();
            // Conversations with no messages are left out. A kept row's timestamp is the time of
            // its last message.
            if (last != null) {
                rows.add(row(conversation, last.getMsgTime()));
            }
        }
        // The system row depends on pending requests, not on its messages, and is stamped with the
        // current time. The true argument asks the SDK to create the conversation when it is
        // absent.
        if (!InviteRecorder.list().isEmpty()) {
            EMConversation system = EMClient.getInstance().chatManager().getConversation(
                    EaseSystemMsgManager.SYSTEM_CONVERSATION_ID, EMConversation.EMConversationType.Chat, true);
            rows.add(row(system, System.currentTimeMillis()));
        }
        Resource<List<EaseConversationInfo>> result = Resource.success(rows);
        // On the main thread, setValue delivers the rows at once. From any other thread, postValue
        // hands them to the main thread, because setValue there would throw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listResult.setValue(result);
        } else {
            listResult.postValue(result);
        }
    }

    private static EaseConversationInfo row(EMConversation conversation, long time) {
        EaseConversationInfo info = new EaseConversationInfo();
        info.setInfo(conversation);
        // A row counts as pinned whenever the conversation's extField is not empty, whatever that
        // field holds.
        info.setTop(!conversation.getExtField().isEmpty());
        info.setTimestamp(time);
        return info;
    }
}
