/*
 * Gives the parsed list of report reasons: Gson fills list from the JSON array, one ListBean with
 * tipid and tipname per reason.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the report reasons.
 */
public class TipBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Stays false unless the JSON sets it; setIs_check changes it on the parsed object only.
         */
        private boolean is_check;
        private String tipid;
        private String tipname;

        public boolean getIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }

        public String getTipid() {
            return tipid;
        }

        public void setTipid(String tipid) {
            this.tipid = tipid;
        }

        public String getTipname() {
            return tipname;
        }

        public void setTipname(String tipname) {
            this.tipname = tipname;
        }
    }
}
