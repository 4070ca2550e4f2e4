/*
 * Drives the message tab for a signed-in user while other users, acting through as(), send a chat
 * message or a friend request. The tests then check the conversation list, its unread badges and
 * order, pinning and deleting, the screens that rows open, and the friend-request screen. Rows are
 * found by the text they show. Checks that wait on list updates poll through AppFlow.idleUntil
 * with a 5000 ms limit instead of asserting at once.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MessageFlow.as;
import static com.melroza.xintiaochuangguan.MessageFlow.click;
import static com.melroza.xintiaochuangguan.MessageFlow.conversations;
import static com.melroza.xintiaochuangguan.MessageFlow.find;
import static com.melroza.xintiaochuangguan.MessageFlow.has;
import static com.melroza.xintiaochuangguan.MessageFlow.im;
import static com.melroza.xintiaochuangguan.MessageFlow.inDialog;
import static com.melroza.xintiaochuangguan.MessageFlow.menu;
import static com.melroza.xintiaochuangguan.MessageFlow.messageTab;
import static com.melroza.xintiaochuangguan.MessageFlow.next;
import static com.melroza.xintiaochuangguan.MessageFlow.row;
import static com.melroza.xintiaochuangguan.MessageFlow.send;
import static com.melroza.xintiaochuangguan.MessageFlow.shows;
import static com.melroza.xintiaochuangguan.MessageFlow.started;
import static com.melroza.xintiaochuangguan.MessageFlow.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.message.SystemMsgsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab's conversations, opened, pinned and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    /**
     * Runs after every test, failing ones included, so no session carries over to the next test.
     */
    @After
    public void tearDown() {
        AppFlow.end();
    }

    @Test
    public void messageTabListsConversationsOpensThemPinsAndDeletes() {
        JsonObject a = AppFlow.signedIn("消息甲");
        JsonObject b = user("消息乙");
        JsonObject c = user("消息丙");
        // b's message and c's request are made as those users before a's tab opens, so both wait
        // as unread items when the list first loads.
        as(b, () -> send(im(a), "乙的问候"));
        as(c, () -> EMClient.getInstance().contactManager().addContact(im(a), "我是丙"));

        RecyclerView list = conversations(messageTab());
        View chat = row(list, "乙的问候");
        assertTrue(shows(chat, "1"));   // one unread
        View system = row(list, "请求添加你为好友");
        assertTrue(shows(system, "1"));
        // c's request was sent after b's message, so its system row sorts above the chat row while
        // nothing is pinned.
        assertTrue(has(list.getChildAt(0), "请求添加你为好友"));   // the newer one first

        click(chat);
        Intent open = started(ChatActivity.class);
        // The chat screen gets b's IM id as the conversation id, the sender of the row's message.
        assertEquals(im(b), open.getStringExtra("conversationId"));
        assertEquals(1, open.getIntExtra("chatType", 0));
        click(system);
        started(SystemMsgsActivity.class);

        // Pinning lifts the older chat above the newer system row; unpinning puts order by time
        // back, with the request row first again.
        menu(chat, "置顶");
        AppFlow.idleUntil(() -> has(list.getChildAt(0), "乙的问候"), 5000);
        menu(row(list, "乙的问候"), "取消置顶");
        AppFlow.idleUntil(() -> has(list.getChildAt(0), "请求添加你为好友"), 5000);

        menu(row(list, "乙的问候"), "删除会话");
        // Cancel in the confirm dialog must leave the conversation listed, which the bare row
        // lookup below checks.
        click(inDialog(R.id.cancel_btn));
        row(list, "乙的问候");   // kept
        menu(row(list, "乙的问候"), "删除会话");
        click(inDialog(R.id.confirm_btn));
        AppFlow.idleUntil(() -> find(list, "乙的问候") == null, 5000);
        // Confirming removes the conversation from the IM client as well, not only its row.
        assertNull(EMClient.getInstance().chatManager().getConversation(im(b)));
    }

    @Test
    public void aMessageArrivingWhileTheTabShowsUpdatesTheList() {
        JsonObject a = AppFlow.signedIn("到达甲");
        JsonObject b = user("到达乙");
        RecyclerView list = conversations(messageTab());
        row(list, "暂无");
        EMClient.getInstance().logout(true);   // the IM stand-in holds one account at a time:
        as(b, () -> send(im(a), "乙刚发来的"));   // b sends, and a gets it at its next login
        // a's login under as() delivers the message while the tab is already shown, so the row
        // must appear with its badge without reopening the list.
        as(a, () -> assertTrue(shows(row(list, "乙刚发来的"), "1")));
    }

    @Test
    public void systemMessagesAcceptOrDeclineFriendRequests() {
        JsonObject a = AppFlow.signedIn("请求甲");
        JsonObject b = user("请求乙");
        JsonObject c = user("请求丙");
        as(b, () -> EMClient.getInstance().contactManager().addContact(im(a), "乙想加你"));
        // c's request carries an empty reason; its row is later found by the default request text
        // instead.
        as(c, () -> EMClient.getInstance().contactManager().addContact(im(a), ""));
        RecyclerView list = conversations(messageTab());
        View system = row(list, "请求添加你为好友");
        click(system);

        SystemMsgsActivity requests = next(SystemMsgsActivity.class);
        RecyclerView rows = requests.findViewById(R.id.rv_list);
        click(row(rows, "乙想加你").findViewById(R.id.btn_agree));
        AppFlow.idleUntil(() -> find(rows, "乙想加你") == null, 5000);
        click(row(rows, "请求添加你为好友").findViewById(R.id.btn_refuse));
        row(rows, "暂无数据");
        // Agreeing to b and refusing c leaves b as a's only contact on the server.
        assertEquals(java.util.Collections.singletonList(im(b)), contacts());

        // Handling the requests marks the system row read, so its badge of 1 goes away.
        AppFlow.idleUntil(() -> !shows(row(list, "请求添加你为好友"), "1"), 5000);   // read
    }

    /**
     * Wraps the checked HyphenateException in an AssertionError so a failed lookup fails the test
     * without the tests declaring it.
     */
    private static java.util.List<String> contacts() {
        try {
            return EMClient.getInstance().contactManager().getAllContactsFromServer();
        } catch (com.hyphenate.exceptions.HyphenateException e) {
            throw new AssertionError(e);
        }
    }
}
