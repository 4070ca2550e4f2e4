/*
 * Gives the parsed form of a team-detail answer: Gson fills obj from the JSON key obj, ObjBean's
 * fields from keys with the same names, and sublist with one SublistBean per element of that
 * array. Most values stay as text. Only mannum is an int, so it is the one field on which a
 * malformed answer can make the whole parse fail.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: one team's details with its members (sublist).
 */
public class TeamDetailBean {
    /**
     * Null when the answer lacks obj; inside it, each field whose key is missing stays null,
     * except mannum, which stays 0.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static, so Gson can construct it, and its SublistBean, with no enclosing instance.
     */
    public static class ObjBean {
        private String address;
        private String companyid;
        private String companylogo;
        private String companyname;
        private String day;
        private String distance;
        private String groupid;
        private String intro;
        private String introhtml;
        private String lat;
        private String lon;
        /**
         * An int: Gson accepts a JSON number or a numeric string such as "4", but a string such as
         * "four" throws, and the whole answer then fails to parse.
         */
        private int mannum;
        private String perprice;
        private String price;
        private String reward;
        private String score;
        private String shopcatename;
        /**
         * Null when the key is absent and empty for []; members keep the array's order. Nothing
         * ties its size to mannum, so the two can differ, for example mannum 4 with 2 members.
         */
        private List<SublistBean> sublist;
        private String taskimg;
        private String taskname;
        /**
         * day and timestr are kept as received text; no date parsing happens in the bean.
         */
        private String timestr;
        private String type;
        /**
         * userid is a single id held apart from the members in sublist; nothing here checks that
         * it appears among them.
         */
        private String userid;
        /**
         * useridlist is one String, not a List; Gson fills it from a string, number or boolean
         * value, and an array or object in that place makes the parse fail.
         */
        private String useridlist;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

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

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIntrohtml() {
            return introhtml;
        }

        public void setIntrohtml(String introhtml) {
            this.introhtml = introhtml;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getMannum() {
            return mannum;
        }

        public void setMannum(int mannum) {
            this.mannum = mannum;
        }

        public String getPerprice() {
            return perprice;
        }

        public void setPerprice(String perprice) {
            this.perprice = perprice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getShopcatename() {
            return shopcatename;
        }

        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }

        public List<SublistBean> getSublist() {
            return sublist;
        }

        public void setSublist(List<SublistBean> sublist) {
            this.sublist = sublist;
        }

        public String getTaskimg() {
            return taskimg;
        }

        public void setTaskimg(String taskimg) {
            this.taskimg = taskimg;
        }

        public String getTaskname() {
            return taskname;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public String getTimestr() {
            return timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUseridlist() {
            return useridlist;
        }

        public void setUseridlist(String useridlist) {
            this.useridlist = useridlist;
        }

        /**
         * Has the same fields as TeamListBean.ListBean.SublistBean but is a separate type, so a
         * list of one cannot be assigned to a field of the other; members move between them only
         * by copying each one.
         */
        public static class SublistBean {
            private String avatar;
            private String sex;
            private String userid;

            /**
             * Gson uses this no-argument constructor when it builds members from JSON, leaving the
             * fields it doesn't find null.
             */
            public SublistBean() {
            }

            /**
             * Lets code build a member directly, in the order avatar, sex, userid; because all
             * three are Strings, swapping two of them gives no compile error.
             */
            public SublistBean(String avatar, String sex, String userid) {
                this.avatar = avatar;
                this.sex = sex;
                this.userid = userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
