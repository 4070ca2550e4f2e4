/*
 * Drives one user's chat screens under Robolectric: a second user sends messages inside an as(b,
 * ...) block, the first user opens that conversation from the message tab's list, and the test
 * works ChatActivity, SearchSingleChatActivity and ChatHistoryActivity through their views. Each
 * step to a new screen goes through next(...), which hands back the activity of the given class
 * that the preceding click opened. Results are checked on RecyclerView rows or read straight from
 * the IM client's conversation data.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MessageFlow.as;
import static com.melroza.xintiaochuangguan.MessageFlow.click;
import static com.melroza.xintiaochuangguan.MessageFlow.conversations;
import static com.melroza.xintiaochuangguan.MessageFlow.im;
import static com.melroza.xintiaochuangguan.MessageFlow.messageTab;
import static com.melroza.xintiaochuangguan.MessageFlow.next;
import static com.melroza.xintiaochuangguan.MessageFlow.row;
import static com.melroza.xintiaochuangguan.MessageFlow.send;
import static com.melroza.xintiaochuangguan.MessageFlow.shows;
import static com.melroza.xintiaochuangguan.MessageFlow.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatHistoryActivity;
import com.melroza.xintiaochuangguan.ui.hx.search.SearchSingleChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat with a contact, and the search in it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @After
    public void tearDown() {
        // @After makes this run after each test, failed ones included.
        AppFlow.end();
    }

    @Test
    public void chatReadsTheConversationSendsTextAndTheListShowsIt() {
        JsonObject a = AppFlow.signedIn("聊天甲");
        JsonObject b = user("聊天乙");
        // The message goes from b to a's IM id, so a's message tab has a conversation whose row
        // shows this text.
        as(b, () -> send(im(a), "在吗"));
        RecyclerView list = conversations(messageTab());
        click(row(list, "在吗"));

        ChatActivity chat = next(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rv_list);
        // This call only checks that the received message has a row; the returned view is not
        // needed.
        row(messages, "在吗");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("晚上一起玩");
        click(chat.findViewById(R.id.btn_send));
        row(messages, "晚上一起玩");

        // The list from the message tab is reused after the chat, and its row for this
        // conversation now shows the text just sent from the chat screen.
        View conversation = row(list, "晚上一起玩");
        assertFalse(shows(conversation, "1"));   // read
        // a's IM session ends before the check runs as b, which reads b's conversation with a and
        // expects the text sent from a's screen as its last message.
        EMClient.getInstance().logout(true);
        as(b, () -> assertEquals("晚上一起玩", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation(im(a)).getLastMessage().getBody()).getMessage()));
    }

    @Test
    public void searchInAChatOpensTheHistoryAtTheHit() {
        JsonObject a = AppFlow.signedIn("搜索甲");
        JsonObject b = user("搜索乙");
        as(b, () -> {
            send(im(a), "周六去密室吗");
            send(im(a), "周日也行");
            send(im(a), "我先订位");
        });
        click(row(conversations(messageTab()), "我先订位"));
        ChatActivity chat = next(ChatActivity.class);
        click(chat.findViewById(R.id.btn_search));

        SearchSingleChatActivity search = next(SearchSingleChatActivity.class);
        ((EditText) search.findViewById(R.id.query)).setText("周");
        RecyclerView hits = search.findViewById(R.id.rv_list);
        assertTrue(shows(row(hits, "周日也行"), im(b)));   // a single chat's hit names the contact
        // The query "周" matches exactly two of the three messages, "周六去密室吗" and "周日也行", while
        // "我先订位" has no match, so the count is 2.
        assertEquals(2, hits.getAdapter().getItemCount());
        click(row(hits, "周六去密室吗"));

        ChatHistoryActivity history = next(ChatHistoryActivity.class);
        RecyclerView messages = history.findViewById(R.id.rv_list);
        View hit = row(messages, "周六去密室吗");
        // The hit row's background must be a plain ColorDrawable of exactly this ARGB value, so
        // changing that color in the history screen also means changing it here.
        assertEquals(0x33FFC107, ((android.graphics.drawable.ColorDrawable) hit.getBackground()).getColor());
        // The history screen is read-only, so its input area is hidden.
        assertEquals(View.GONE, history.findViewById(R.id.layout_input).getVisibility());
    }

    @Test
    public void blankTextIsNotSentAndASendTheContactBlocksFails() {
        JsonObject a = AppFlow.signedIn("拉黑甲");
        JsonObject b = user("拉黑乙");
        as(b, () -> {
            send(im(a), "别再找我");
            // b blacklists a only after sending, so a still receives the message and can open the
            // chat, but a's replies are refused.
            EMClient.getInstance().contactManager().addUserToBlackList(im(a), false);
        });
        click(row(conversations(messageTab()), "别再找我"));
        ChatActivity chat = next(ChatActivity.class);
        RecyclerView messages = chat.findViewById(R.id.rv_list);
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("   ");
        click(chat.findViewById(R.id.btn_send));
        // Text of spaces only is not sent: the adapter still holds just the one received message.
        assertEquals(1, messages.getAdapter().getItemCount());

        input.setText("为什么");
        click(chat.findViewById(R.id.btn_send));
        View failed = row(messages, "为什么");
        // The refused send shows its state view on the row, and the test polls for up to 5 seconds
        // because that result arrives later.
        AppFlow.idleUntil(() -> failed.findViewById(R.id.msg_state).getVisibility() == View.VISIBLE, 5000);
    }
}
