/*
 * Declares the invitation table's queries: insert with replacement, delete by sender, read the
 * newest row and count unread rows.
 */
package com.melroza.xintiaochuangguan.common.db.dao;

import com.melroza.xintiaochuangguan.common.db.entity.InviteMessage;

import java.util.List;

/**
 * Invitations received through the IM.
 */
public interface InviteMessageDao {

    /** A row with the same key is replaced, not rejected. Returns the row ids. */
    List<Long> insert(InviteMessage... messages);

    void deleteByFrom(String from);

    /** The newest invitation, or null when there is none. */
    InviteMessage lastInviteMessage();

    int queryUnreadCount();
}
