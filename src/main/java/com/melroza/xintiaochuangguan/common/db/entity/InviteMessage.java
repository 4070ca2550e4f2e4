/*
 * Room entity mapping one invitation to plain fields through bean getters and setters. time is the
 * primary key, so two invitations with the same time value share one row. Under the DAO's replace
 * rule, the later insert overwrites the earlier one.
 */
package com.melroza.xintiaochuangguan.common.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact or group invitation received through the IM, one row of em_invite_message. Rows are
 * keyed by their time (the DAO deletes and updates by it).
 */
@Entity(tableName = "em_invite_message")
public class InviteMessage {

    /**
     * A plain column here, not the key, so Room does not generate it and it stays whatever the
     * caller sets.
     */
    private int id;
    private String from;
    @PrimaryKey
    private long time;
    private String reason;
    private String type;
    private String status;
    private String groupId;
    private String groupName;
    private String groupInviter;
    private boolean isUnread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only from, time, type and status; reason, the group fields and the unread flag
        // are left out.
        return "InviteMessage{from=" + from + ", time=" + time + ", type=" + type + ", status=" + status + "}";
    }
}
