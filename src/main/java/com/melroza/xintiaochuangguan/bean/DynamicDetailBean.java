/*
 * Holds the decoded detail of one post: a wrapper whose single obj field carries the post's text,
 * media, counters and author fields, and inside that a second obj that carries a shop. Both nested
 * levels are plain value holders with getters and setters and no logic. Every number, flag and
 * time arrives and stays as a String, so callers do their own conversion. A new instance has every
 * field null until a mapper or the setters fill it.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: one post (note) with its author and the shop it names.
 */
public class DynamicDetailBean {
    /**
     * Null until set, so a response without this object leaves the whole detail absent; check it
     * before chaining getObj().getX().
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Post-level fields. browsenum, commentnum and likenum are counts kept as Strings, so
     * arithmetic on them needs parsing, and the caller must handle a null or non-numeric value
     * (Integer.parseInt throws NumberFormatException on either).
     */
    public static class ObjBean {
        private String avatar;
        private String browsenum;
        private String commentnum;
        private String ctimeAbout;
        /**
         * This distance belongs to the post, while the nested shop has its own distance field read
         * from a separate object, so the two values need not agree.
         */
        private String distance;
        private String image;
        /**
         * isliked is a String, not a boolean, so any check must compare text, and null means the
         * value was never set.
         */
        private String isliked;
        private String likenum;
        private String noteid;
        /**
         * Named obj like the wrapper's field but typed ShopBean, so getObj() at this level returns
         * the shop while the wrapper's getObj() returns this ObjBean; detail.getObj().getObj()
         * reaches the shop, and each step can be null.
         */
        private ShopBean obj;
        private String sex;
        private String title;
        private String txt;
        private String userid;
        private String username;
        private String video;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBrowsenum() {
            return browsenum;
        }

        public void setBrowsenum(String browsenum) {
            this.browsenum = browsenum;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIsliked() {
            return isliked;
        }

        public void setIsliked(String isliked) {
            this.isliked = isliked;
        }

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public String getNoteid() {
            return noteid;
        }

        public void setNoteid(String noteid) {
            this.noteid = noteid;
        }

        public ShopBean getObj() {
            return obj;
        }

        public void setObj(ShopBean obj) {
            this.obj = obj;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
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

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        /**
         * Shop summary nested in the post. Its fields match ShopInfoListBean.ListBean without
         * taglist, but it is a separate class, so a change to one does not reach the other.
         */
        public static class ShopBean {
            private String companyid;
            private String companylogo;
            private String companyname;
            private String distance;
            /**
             * perprice and score are Strings, like the post counters, and need parsing before any
             * numeric use.
             */
            private String perprice;
            private String score;

            public String getCompanyid() {
                return companyid;
            }

            public void setCompanyid(String companyid) {
                this.companyid = companyid;
            }

            public String getCompanylogo() {
                return companylogo;
            }

            public void setCompanylogo(String companylogo) {
                this.companylogo = companylogo;
            }

            public String getCompanyname() {
                return companyname;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getPerprice() {
                return perprice;
            }

            public void setPerprice(String perprice) {
                this.perprice = perprice;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
