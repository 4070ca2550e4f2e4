/*
 * Three nested shapes: list holds ListBean posts, and each post has an ObjBean under obj and a
 * sonlist of SonlistBean. Each SonlistBean in turn holds a childlist of SonlistBean.ChildlistBean.
 * Gson builds every nested list from its generic field type, and lists and obj stay null when
 * their keys are missing. Everything is text except width and height, which are int.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a page of posts (notes) for the feeds, with their first comments (sonlist) and the shop they name (obj).
 */
public class DynamicBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so Gson can create it without an outer instance; the same holds for every
     * class nested below.
     */
    public static class ListBean {
        private String avatar;
        private String commentnum;
        private String ctime;
        /**
         * ctime and ctimeAbout are separate keys, so either may be absent while the other is set.
         */
        private String ctimeAbout;
        /**
         * This is the post-level distance; ObjBean has its own distance key, read separately.
         */
        private String distance;
        /**
         * Unlike the rest this is an int: a missing key gives 0, and a JSON 720.0 or "720" reads
         * as 720. A value of 720.5 makes the whole parse fail.
         */
        private int height;
        private String image;
        /**
         * Text, not a boolean: a JSON true becomes "true", so compare with equals.
         */
        private String isliked;
        /**
         * Counts keep the literal text: a JSON 12 reads "12" and 12.0 reads "12.0"; commentnum
         * follows the same rule.
         */
        private String likenum;
        private String noteid;
        /**
         * A single object, not a list; a JSON array here makes the parse fail.
         */
        private ObjBean obj;
        private String sex;
        private List<SonlistBean> sonlist;
        private String title;
        private String txt;
        private String userid;
        private String username;
        /**
         * image and video are one string each, and either may be null.
         */
        private String video;
        /**
         * Follows the same rules as height: 0 when missing, and whole values only.
         */
        private int width;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Gson fills the fields by reflection, so these setters never run during parsing.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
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

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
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

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public List<SonlistBean> getSonlist() {
            return sonlist;
        }

        public void setSonlist(List<SonlistBean> sonlist) {
            this.sonlist = sonlist;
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

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Five text fields for the shop; perprice and score stay as sent, so 4.5 reads as "4.5".
         */
        public static class ObjBean {
            private String companylogo;
            private String companyname;
            private String distance;
            private String perprice;
            private String score;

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

        /**
         * Carries commentid and a childlist, but unlike CommentBean.ListBean it has no like,
         * writer or user-id fields, so those keys are dropped during parsing.
         */
        public static class SonlistBean {
            private String avatar;
            /**
             * Null when the comment has no childlist key; check before iterating.
             */
            private List<ChildlistBean> childlist;
            private String commentid;
            private String contentxt;
            private String ctime;
            private String username;

            public String getAvatar() {
                return avatar;
            }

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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * The deepest level: four text fields and no list, so anything nested under a reply
             * here is dropped. It is a different class from CommentBean's ChildlistBean of the
             * same simple name, so import the right one.
             */
            public static class ChildlistBean {
                private String avatar;
                private String contentxt;
                private String ctime;
                private String username;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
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

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }
        }
    }
}
