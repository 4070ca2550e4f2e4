/*
 * Drives the message tab's friend features end to end under Robolectric. Each test sets up
 * accounts and relations through MessageFlow's helpers, signs one user in, and opens screens by
 * tapping. It then checks both the UI and what the chat client or the backend holds afterwards.
 * Before a check made from another member's side, the current chat session is logged out and the
 * check runs inside as(...). Many steps wait with idleUntil, because nicknames, search results and
 * toasts arrive after the tap that asks for them.
 */
package com.melroza.xintiaochuangguan;

import static com.melroza.xintiaochuangguan.MessageFlow.as;
import static com.melroza.xintiaochuangguan.MessageFlow.click;
import static com.melroza.xintiaochuangguan.MessageFlow.friends;
import static com.melroza.xintiaochuangguan.MessageFlow.im;
import static com.melroza.xintiaochuangguan.MessageFlow.inDialog;
import static com.melroza.xintiaochuangguan.MessageFlow.messageTab;
import static com.melroza.xintiaochuangguan.MessageFlow.next;
import static com.melroza.xintiaochuangguan.MessageFlow.page;
import static com.melroza.xintiaochuangguan.MessageFlow.plug;
import static com.melroza.xintiaochuangguan.MessageFlow.tab;
import static com.melroza.xintiaochuangguan.MessageFlow.team;
import static com.melroza.xintiaochuangguan.MessageFlow.row;
import static com.melroza.xintiaochuangguan.MessageFlow.started;
import static com.melroza.xintiaochuangguan.MessageFlow.toast;
import static com.melroza.xintiaochuangguan.MessageFlow.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.melroza.xintiaochuangguan.bean.UserCacheManager;
import com.melroza.xintiaochuangguan.ui.hx.chat.activity.ChatActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.SelectFriedActivity;
import com.melroza.xintiaochuangguan.ui.message.SysMsgActivity;
import com.melroza.xintiaochuangguan.ui.square.TeamDetailActivity;
import com.melroza.xintiaochuangguan.ui.hx.contact.activity.ContactBlackListActivity;
import com.melroza.xintiaochuangguan.ui.hx.search.SearchFriendsActivity;
import com.melroza.xintiaochuangguan.ui.message.ContactListAcivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetActivity;
import com.melroza.xintiaochuangguan.ui.mine.set.SetYsActivity;
import com.melroza.xintiaochuangguan.ui.friend.AddFriendActivity;
import com.melroza.xintiaochuangguan.ui.hx.group.activity.GroupPrePickActivity;
import com.melroza.xintiaochuangguan.ui.hx.message.InviteRecorder;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyDetailActivity;
import com.melroza.xintiaochuangguan.ui.nearby.NearbyMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding friends, group chats of picked contacts, the contacts and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so AppFlow.end always gets to shut the
        // app down.
        AppFlow.end();
    }

    @Test
    public void addFriendSearchesUsersSendsARequestAndOpensProfileNearbyAndGroupPick() {
        JsonObject a = AppFlow.signedIn("加友甲");
        JsonObject b = user("13加友乙");
        JsonObject c = user("13加友丙");
        plug(b, "212", "lat", "25.608386", "lon", "110.663417");   // b was here last
        // Only the signed-in user and c are friends; b stays a stranger, so the search shows an
        // add button for b but not for c.
        friends(a, c);
        Activity main = messageTab();
        // the friends the start synced with the backend (m=119), whose search answers then know them
        AppFlow.idleUntil(() -> UserCacheManager.getNick(im(c)) != null, 5000);
        click(main.findViewById(R.id.btn_add_friend));

        AddFriendActivity add = next(AddFriendActivity.class);
        // The add screen shows the signed-in user's chat id.
        assertEquals(im(a), ((TextView) add.findViewById(R.id.tv_id)).getText().toString());
        ((EditText) add.findViewById(R.id.search_ed)).setText("13加友");
        click(add.findViewById(R.id.search_btn));
        RecyclerView found = add.findViewById(R.id.friend_rv);
        View friend = row(found, "13加友丙");
        assertEquals(View.GONE, friend.findViewById(R.id.add_btn).getVisibility());   // already a friend
        View stranger = row(found, "13加友乙");

        // The add button opens a dialog; the note typed there is what b later finds in the invite
        // record.
        click(stranger.findViewById(R.id.add_btn));
        ((EditText) inDialog(R.id.comment_edit)).setText("一起组队吧");
        click(inDialog(R.id.bottom_btn));
        AppFlow.idleUntil(() -> "好友请求已发送".equals(toast()), 5000);

        click(stranger.findViewById(R.id.head_img));
        // Only the user_id extra of the started profile screen is checked, and it must be b's user
        // id.
        assertEquals(b.get("userid").getAsString(), started(NearbyDetailActivity.class).getStringExtra("user_id"));
        click(add.findViewById(R.id.btn_near));
        NearbyMainActivity nearby = next(NearbyMainActivity.class);
        // b's position from the setup puts b in the nearby list.
        row(MessageFlow.list(nearby.getWindow().getDecorView()), "13加友乙");
        click(add.findViewById(R.id.btn_group));
        GroupPrePickActivity pick = next(GroupPrePickActivity.class);
        // The group picker lists friends, so c appears there.
        row(pick.findViewById(R.id.rv_list), "13加友丙");

        // The signed-in chat session is closed before checking from b's side.
        EMClient.getInstance().logout(true);
        // b's first recorded invite holds the sender's chat id and then the note.
        as(b, () -> assertArrayEquals(new String[]{im(a), "一起组队吧"}, InviteRecorder.list().get(0)));
    }

    @Test
    public void groupPickMakesAGroupChatWhoseMessagesEveryMemberReceives() {
        JsonObject a = AppFlow.signedIn("群主甲");
        JsonObject b = user("群员乙");
        JsonObject c = user("群员丙");
        friends(a, b);
        friends(a, c);
        Activity main = messageTab();
        // Both nicknames must be cached first, since row(...) finds the picker's rows by the names
        // they show.
        AppFlow.idleUntil(() -> UserCacheManager.getNick(im(b)) != null && UserCacheManager.getNick(im(c)) != null, 5000);
        click(main.findViewById(R.id.btn_add_friend));
        click(next(AddFriendActivity.class).findViewById(R.id.btn_group));
        GroupPrePickActivity pick = next(GroupPrePickActivity.class);
        click(row(pick.findViewById(R.id.rv_list), "群员乙"));
        click(row(pick.findViewById(R.id.rv_list), "群员丙"));
        click(pick.findViewById(R.id.btn_confirm));

        Intent open = started(ChatActivity.class);
        assertEquals(2, open.getIntExtra("chatType", 0));   // a group chat
        // The title joins the owner and then the picked members in the order they were picked,
        // separated by the Chinese enumeration comma.
        assertEquals("群主甲、群员乙、群员丙", open.getStringExtra("title"));
        // The captured intent is launched by hand, because started(...) only returns it.
        ChatActivity chat = (ChatActivity) AppFlow.launch(open);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("今晚七点见");
        click(chat.findViewById(R.id.btn_send));
        // The group's conversation id comes from the same intent, so the checks below read the
        // conversation the message was sent in.
        String group = open.getStringExtra("conversationId");
        EMClient.getInstance().logout(true);
        // Each member is checked in turn: the last message of the group conversation must be the
        // text just sent.
        for (JsonObject member : new JsonObject[]{b, c}) {
            as(member, () -> assertEquals("今晚七点见", ((EMTextMessageBody) EMClient.getInstance().chatManager()
                    .getConversation(group).getLastMessage().getBody()).getMessage()));
        }
    }

    @Test
    public void contactsListAndSearchOpenChatsAndTheBlacklistMovesOneOut() {
        JsonObject a = AppFlow.signedIn("通讯甲");
        JsonObject b = user("13通讯乙");
        JsonObject c = user("13通讯丙");
        friends(a, b);
        friends(a, c);
        // c is blacklisted in the chat client before the app starts, so the contact list must
        // leave c out while the blacklist screen shows c.
        as(a, () -> EMClient.getInstance().contactManager().addUserToBlackList(im(c), false));
        Activity main = messageTab();
        AppFlow.idleUntil(() -> UserCacheManager.getNick(im(b)) != null, 5000);
        click(main.findViewById(R.id.btn_add_friend));
        click(next(AddFriendActivity.class).findViewById(R.id.btn_txl));

        ContactListAcivity contacts = next(ContactListAcivity.class);
        RecyclerView list = contacts.findViewById(R.id.rv_list);
        row(list, "13通讯乙");
        assertEquals(1, list.getAdapter().getItemCount());   // the blacklisted one left out
        click(contacts.findViewById(R.id.search_black));
        SearchFriendsActivity search = next(SearchFriendsActivity.class);
        ((EditText) search.findViewById(R.id.query)).setText("通讯乙");
        click(row(search.findViewById(R.id.rv_list), "13通讯乙"));
        // Choosing a search result opens a chat whose conversation id is the friend's chat id.
        assertEquals(im(b), started(ChatActivity.class).getStringExtra("conversationId"));

        // The bottom menu items carry string tags; the one tagged "4" leads to the screen with the
        // settings button.
        click(((android.view.ViewGroup) main.findViewById(R.id.menu_container)).findViewWithTag("4"));
        click(main.findViewById(R.id.btn_set));
        click(next(SetActivity.class).findViewById(R.id.btn_ys_set));
        click(next(SetYsActivity.class).findViewById(R.id.btn_hmd));
        ContactBlackListActivity blacklist = next(ContactBlackListActivity.class);
        RecyclerView blacks = blacklist.findViewById(R.id.rv_list);
        // Tapping a blacklisted row asks for confirmation in a dialog before removing the user.
        click(row(blacks, "13通讯丙"));
        click(inDialog(R.id.confirm_btn));
        AppFlow.idleUntil(() -> "已移出黑名单".equals(toast()), 5000);
        // Once the list is empty, a placeholder row with the empty-list text is shown.
        row(blacks, "暂无");
        // The removal also reaches the chat client's own blacklist, not just the screen.
        assertEquals(0, EMClient.getInstance().contactManager().getBlackListUsernames().size());
    }

    @Test
    public void selectFriendPicksAContactForTheTeamInvitation() {
        JsonObject a = AppFlow.signedIn("组队甲");
        JsonObject b = user("组队乙");
        JsonObject d = user("组队丁");
        friends(a, b);
        // team(a, d) makes the join that produces the notice picked below.
        team(a, d);
        click(messageTab().findViewById(R.id.btn_sys_msg));
        SysMsgActivity notices = next(SysMsgActivity.class);
        // Notice page 2 is the one that lists team joins.
        tab(notices, 2);
        click(row(page(notices, 2), "组队丁加入了你的队伍"));

        TeamDetailActivity team = next(TeamDetailActivity.class);
        // The bottom button must first show the invite label, which it does only after the team
        // details have loaded.
        AppFlow.idleUntil(() -> ((TextView) team.findViewById(R.id.bottom_btn)).getText().toString().equals("邀请好友"), 10000);
        click(team.findViewById(R.id.bottom_btn));
        Intent pick = started(SelectFriedActivity.class);
        // The picker is launched by hand, and its result is handed back to the team screen below,
        // as the system does when a started activity finishes.
        SelectFriedActivity select = (SelectFriedActivity) AppFlow.launch(pick);
        click(row(select.findViewById(R.id.rv_list), "组队乙"));
        // The picker finishes with result code 2, the same code passed back through receiveResult.
        assertEquals(2, shadowOf(select).getResultCode());
        assertEquals(b.get("userid").getAsString(), shadowOf(select).getResultIntent().getStringExtra("userid"));

        shadowOf(team).receiveResult(pick, 2, shadowOf(select).getResultIntent());
        AppFlow.idleUntil(() -> "邀请已发送".equals(toast()), 10000);
        // The invite reached b: the first entry of b's m=120 list with type 1 carries the
        // inviter's name in customObj.username.
        assertEquals("组队甲", plug(b, "120", "type", "1").getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonObject("customObj").get("username").getAsString());
    }

    @Test
    public void userSearchAsksForAKeywordAndSaysWhenNobodyMatches() {
        AppFlow.signedIn("查无甲");
        click(messageTab().findViewById(R.id.btn_add_friend));
        AddFriendActivity add = next(AddFriendActivity.class);
        // With the field empty, the search button only shows a toast asking for a keyword.
        click(add.findViewById(R.id.search_btn));
        AppFlow.idleUntil(() -> "请输入搜索内容".equals(toast()), 5000);

        ((EditText) add.findViewById(R.id.search_ed)).setText("查无此人13");
        click(add.findViewById(R.id.search_btn));
        AppFlow.idleUntil(() -> add.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE, 5000);
        // An empty result hides the list and shows the no-data view instead.
        assertEquals(View.GONE, add.findViewById(R.id.friend_rv).getVisibility());
    }
}
