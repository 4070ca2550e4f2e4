/*
 * Holds one wallet overview record: a chat_time string and a nested ObjBean with user id, level,
 * rank, counts, score and money totals. Every value, numeric or not, is stored and returned as a
 * String, with no parsing or checks. Callers read getObj first and convert the fields themselves
 * before doing any arithmetic.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Built empty through the implicit constructor and filled through the setters.
 */
public class WalletMainBean {

    private String chat_time;
    /**
     * Null until setObj is called, so getObj needs a null-check before use.
     */
    private ObjBean obj;

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static nested class, so it can be created on its own without an outer instance.
     */
    public static class ObjBean {

        /**
         * Every field is a String that defaults to null; a count such as this must be parsed
         * before it is compared or added.
         */
        private String actionnum;
        private String attentionnum;
        private String fannum;
        private String levelrank;
        /**
         * Money kept as text; parsing it with Integer.parseInt fails on a decimal such as "12.50",
         * while Double or BigDecimal parsing accepts it.
         */
        private String rmbbag;
        private String score;
        private String successnum;
        private String totalbuyrmb;
        private String totalbuyscore;
        private String totalwithinrmb;
        /**
         * The user id is text as well, so two ids should be compared with equals, not ==.
         */
        private String userid;
        private String userlevel;

        /**
         * Each getter returns the stored reference unchanged, so null comes back for any field
         * that was never set.
         */
        public String getActionnum() {
            return actionnum;
        }

        public void setActionnum(String actionnum) {
            this.actionnum = actionnum;
        }

        public String getAttentionnum() {
            return attentionnum;
        }

        public void setAttentionnum(String attentionnum) {
            this.attentionnum = attentionnum;
        }

        public String getFannum() {
            return fannum;
        }

        public void setFannum(String fannum) {
            this.fannum = fannum;
        }

        public String getLevelrank() {
            return levelrank;
        }

        public void setLevelrank(String levelrank) {
            this.levelrank = levelrank;
        }

        public String getRmbbag() {
            return rmbbag;
        }

        public void setRmbbag(String rmbbag) {
            this.rmbbag = rmbbag;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSuccessnum() {
            return successnum;
        }

        public void setSuccessnum(String successnum) {
            this.successnum = successnum;
        }

        public String getTotalbuyrmb() {
            return totalbuyrmb;
        }

        public void setTotalbuyrmb(String totalbuyrmb) {
            this.totalbuyrmb = totalbuyrmb;
        }

        public String getTotalbuyscore() {
            return totalbuyscore;
        }

        public void setTotalbuyscore(String totalbuyscore) {
            this.totalbuyscore = totalbuyscore;
        }

        public String getTotalwithinrmb() {
            return totalwithinrmb;
        }

        public void setTotalwithinrmb(String totalwithinrmb) {
            this.totalwithinrmb = totalwithinrmb;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(String userlevel) {
            this.userlevel = userlevel;
        }
    }
}
