/*
 * Declares batch insertion and full retrieval for message type entities.
 */
package com.melroza.xintiaochuangguan.common.db.dao;

import com.melroza.xintiaochuangguan.common.db.entity.MsgTypeManageEntity;

import java.util.List;

/**
 * 消息类型
 */
public interface MsgTypeManageDao {
    List<Long> insert(MsgTypeManageEntity... entity);

    List<MsgTypeManageEntity> getAll();
}
