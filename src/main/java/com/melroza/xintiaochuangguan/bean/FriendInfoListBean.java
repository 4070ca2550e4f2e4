/*
 * Groups friend profiles into three lists; toString prints friendlist and blacklist but leaves out
 * list.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

public class FriendInfoListBean {
    public List<FriendInfoBean> friendlist;
    public List<FriendInfoBean> blacklist;
    public List<FriendInfoBean> list;

    @Override
    public String toString() {
        return "FriendInfoListBean{" +
                "friendlist=" + friendlist +
                ", blacklist=" + blacklist +
                '}';
    }
}
