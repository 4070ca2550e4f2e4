/*
 * Holds a list of accounts, each with an avatar, a display username and an imusername, as data
 * only.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the service accounts the user can chat with.
 */
public class SysGm {
    /**
     * Null until set; check before iterating.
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
        /**
         * Kept apart from username, so code that looks accounts up by one value must not be given
         * the other.
         */
        private String imusername;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
