/*
 * Gson maps the record list by name; each entry has six text fields that stay null when absent.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the user's withdrawal records.
 */
public class DrawRmbBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so Gson can instantiate entries without a DrawRmbBean.
     */
    public static class ListBean {
        private String cardtype;
        private String errormsg;
        /**
         * finishtimeAbout and timeAbout are separate keys, so either may be null while the other
         * is set.
         */
        private String finishtimeAbout;
        /**
         * The amount stays as text: a JSON 100.50 keeps "100.50", trailing zero included, and can
         * go straight to ArithUtils.multiply.
         */
        private String rmb;
        /**
         * statename and errormsg are plain text from the reply and are read as they arrive.
         */
        private String statename;
        private String timeAbout;

        public String getCardtype() {
            return cardtype;
        }

        /**
         * Gson writes the fields directly, bypassing these setters.
         */
        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getErrormsg() {
            return errormsg;
        }

        public void setErrormsg(String errormsg) {
            this.errormsg = errormsg;
        }

        public String getFinishtimeAbout() {
            return finishtimeAbout;
        }

        public void setFinishtimeAbout(String finishtimeAbout) {
            this.finishtimeAbout = finishtimeAbout;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getStatename() {
            return statename;
        }

        public void setStatename(String statename) {
            this.statename = statename;
        }

        public String getTimeAbout() {
            return timeAbout;
        }

        public void setTimeAbout(String timeAbout) {
            this.timeAbout = timeAbout;
        }
    }
}
