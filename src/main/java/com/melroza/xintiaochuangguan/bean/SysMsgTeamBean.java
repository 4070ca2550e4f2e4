/*
 * Holds a list of messages, each with a title, msg text, ctimeAbout and a nested customObj.
 * customObj holds an avatar, username, objectid and otheruserid. All values are Strings, and the
 * classes carry no logic.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: system messages, each with the object it is about (customObj).
 */
public class SysMsgTeamBean {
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
        private String ctimeAbout;
        /**
         * Null whenever a message has no nested object, so code that reads getCustomObj().getX()
         * must check it first.
         */
        private CustomObjBean customObj;
        private String msg;
        private String title;

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public CustomObjBean getCustomObj() {
            return customObj;
        }

        public void setCustomObj(CustomObjBean customObj) {
            this.customObj = customObj;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * objectid and otheruserid are Strings, so they are passed on as text with no numeric
         * conversion here.
         */
        public static class CustomObjBean {
            private String avatar;
            private String objectid;
            private String otheruserid;
            private String username;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getObjectid() {
                return objectid;
            }

            public void setObjectid(String objectid) {
                this.objectid = objectid;
            }

            public String getOtheruserid() {
                return otheruserid;
            }

            public void setOtheruserid(String otheruserid) {
                this.otheruserid = otheruserid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
