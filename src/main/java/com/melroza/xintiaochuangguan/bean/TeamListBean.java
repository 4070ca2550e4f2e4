/*
 * Gives the parsed form of a team-list answer: Gson fills list from the JSON array under list, one
 * ListBean per team, and fills each team's sublist with its members. Fields are matched to keys by
 * name, so is_choose is filled only if the answer has a key of exactly that name. mannum is the
 * only numeric field; everything else stays as text.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a page of teams, each with its members (sublist).
 */
public class TeamListBean {
    /**
     * Null when the key is missing and empty for an empty array; the order follows the array.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String day;
        private String groupid;
        /**
         * Stays false after parsing unless the JSON sets it; isIs_choose and setIs_choose read and
         * change it on the parsed item, and a change lives only in this object.
         */
        private boolean is_choose;
        /**
         * An int, so a numeric string such as "3" still parses, but a non-numeric one fails the
         * whole list; an absent key gives 0.
         */
        private int mannum;
        private String price;
        private String reward;
        private String shopcatename;
        /**
         * sos and state are opaque text; nothing in the bean interprets them.
         */
        private String sos;
        private String state;
        private String stime;
        /**
         * May be null when absent; its length need not equal mannum, because the bean keeps both
         * exactly as sent.
         */
        private List<SublistBean> sublist;
        private String taskid;
        private String taskimg;
        private String taskname;
        private String timestr;
        private String type;
        /**
         * userid is one id, held apart from the members' ids in sublist.
         */
        private String userid;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public boolean isIs_choose() {
            return is_choose;
        }

        public void setIs_choose(boolean is_choose) {
            this.is_choose = is_choose;
        }

        public int getMannum() {
            return mannum;
        }

        public void setMannum(int mannum) {
            this.mannum = mannum;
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

        public String getShopcatename() {
            return shopcatename;
        }

        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }

        public String getSos() {
            return sos;
        }

        public void setSos(String sos) {
            this.sos = sos;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public List<SublistBean> getSublist() {
            return sublist;
        }

        public void setSublist(List<SublistBean> sublist) {
            this.sublist = sublist;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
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

        /**
         * A separate type from TeamDetailBean.ObjBean.SublistBean despite identical fields, so
         * members copied from a list item to a detail need new objects, for example through the
         * three-argument constructor.
         */
        public static class SublistBean {
            private String avatar;
            private String sex;
            private String userid;

            public SublistBean() {
            }

            /**
             * Arguments go in the order avatar, sex, userid, all Strings, so the compiler cannot
             * catch two of them swapped.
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
