/*
 * Holds a list of users, each with display fields, an imusername and an int isfriend, as data only
 * with no logic.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: users found by a friend search.
 */
public class FriendUserBean {
    /**
     * Null, not an empty list, on a new instance or when never set, so loops over getList() need a
     * null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String avatar;
        private String imusername;
        /**
         * Primitive int, so an entry that never had this value set reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private int isfriend;
        private String userid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getImusername() {
            return imusername;
        }

        public void setImusername(String imusername) {
            this.imusername = imusername;
        }

        public int getIsfriend() {
            return isfriend;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
