/*
 * Two levels: list holds top comments, and each has its own childlist of ChildlistBean. Gson
 * builds both lists from the generic field types, and a missing key leaves a list null, so callers
 * check before iterating. Every scalar field is text, so counts and flags arrive as the server's
 * literal values.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the comments of a post, each with its replies (childlist).
 */
public class CommentBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so Gson can create it with no enclosing CommentBean.
     */
    public static class ListBean {
        private String avatar;
        /**
         * The replies for this comment; the same null rule as list applies.
         */
        private List<ChildlistBean> childlist;
        private String commentid;
        private String contentxt;
        private String ctime;
        /**
         * Text, not a boolean: a JSON true becomes "true", so compare with equals against the
         * server's value.
         */
        private String isliked;
        private String iswriter;
        /**
         * A JSON number keeps its literal text: 12 becomes "12" but 12.0 stays "12.0", which
         * Integer.parseInt rejects.
         */
        private String likenum;
        private String userid;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Gson fills the fields by reflection, so logic added to a setter never runs during
         * parsing.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<ChildlistBean> getChildlist() {
            return childlist;
        }

        public void setChildlist(List<ChildlistBean> childlist) {
            this.childlist = childlist;
        }

        public String getCommentid() {
            return commentid;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public String getContentxt() {
            return contentxt;
        }

        public void setContentxt(String contentxt) {
            this.contentxt = contentxt;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getIsliked() {
            return isliked;
        }

        public void setIsliked(String isliked) {
            this.isliked = isliked;
        }

        public String getIswriter() {
            return iswriter;
        }

        public void setIswriter(String iswriter) {
            this.iswriter = iswriter;
        }

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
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

        /**
         * Has the same keys as a top comment minus childlist, plus tousername. A childlist key
         * inside a reply is dropped, so replies nest only one level in this shape.
         */
        public static class ChildlistBean {
            private String avatar;
            private String commentid;
            private String contentxt;
            private String ctime;
            private String isliked;
            private String iswriter;
            private String likenum;
            /**
             * Only replies have this key; ListBean has no such field, so it is ignored at the top
             * level.
             */
            private String tousername;
            private String userid;
            private String username;

            /**
             * Getters return null for any key the reply left out.
             */
            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getCommentid() {
                return commentid;
            }

            public void setCommentid(String commentid) {
                this.commentid = commentid;
            }

            public String getContentxt() {
                return contentxt;
            }

            public void setContentxt(String contentxt) {
                this.contentxt = contentxt;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getIsliked() {
                return isliked;
            }

            public void setIsliked(String isliked) {
                this.isliked = isliked;
            }

            public String getIswriter() {
                return iswriter;
            }

            public void setIswriter(String iswriter) {
                this.iswriter = iswriter;
            }

            public String getLikenum() {
                return likenum;
            }

            public void setLikenum(String likenum) {
                this.likenum = likenum;
            }

            public String getTousername() {
                return tousername;
            }

            public void setTousername(String tousername) {
                this.tousername = tousername;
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
}
