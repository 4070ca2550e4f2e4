/*
 * Room entity for the em_msg_type table: an integer primary key, the type string and one free
 * extension field, read and written through bean accessors.
 */
package com.melroza.xintiaochuangguan.common.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message type the app keeps a list for, one row of em_msg_type.
 */
@Entity(tableName = "em_msg_type")
public class MsgTypeManageEntity {

    @PrimaryKey
    private int id;
    private String type;
    private String extField;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }
}
