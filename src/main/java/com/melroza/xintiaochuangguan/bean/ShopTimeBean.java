/*
 * Holds a list of time slots, each with a timeid, a timename, a String state and a boolean
 * is_check. The class has no logic of its own.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a shop's time slots and whether each is open.
 */
public class ShopTimeBean {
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
        /**
         * Reached by two getters, isIs_check and getIs_check, which return this same field. Both
         * read the same value after setIs_check.
         */
        private boolean is_check;
        /**
         * A String here, while ShopInfoBean and TaskBean keep state as an int.
         */
        private String state;
        private String timeid;
        private String timename;

        public boolean isIs_check() {
            return is_check;
        }

        public boolean getIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTimeid() {
            return timeid;
        }

        public void setTimeid(String timeid) {
            this.timeid = timeid;
        }

        public String getTimename() {
            return timename;
        }

        public void setTimename(String timename) {
            this.timename = timename;
        }
    }
}
