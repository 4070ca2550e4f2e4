/*
 * Holds a list of comment entries, each with the commenter's avatar and username, a score, the
 * text and ctimeAbout, as data only.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the comments on a shop.
 */
public class ShopCommentBean {
    /**
     * The element type here is ObjBean, not ListBean as in the sibling beans. The list is null
     * until set.
     */
    private List<ObjBean> list;

    public List<ObjBean> getList() {
        return list;
    }

    public void setList(List<ObjBean> list) {
        this.list = list;
    }

    public static class ObjBean {
        private String avatar;
        private String ctimeAbout;
        /**
         * score is a String, so averaging or comparing scores needs parsing first.
         */
        private String score;
        private String txt;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
