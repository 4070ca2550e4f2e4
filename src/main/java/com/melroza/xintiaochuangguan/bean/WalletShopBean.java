/*
 * Holds one wallet shop record: a chat_time string and a nested ObjBean with company id, order
 * count and amount, balance, cash, score and display values. All of them are plain String fields
 * with getter and setter pairs and no checks. Callers fetch getObj and parse any numeric value
 * themselves.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Built empty and filled only through its setters.
 */
public class WalletShopBean {

    private String chat_time;
    /**
     * Null until setObj runs, so a caller must check getObj before reading any detail.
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
     * Static nested class with String fields that default to null.
     */
    public static class ObjBean {

        private String companyid;
        private String freshscore;
        private String ordernum;
        /**
         * Amounts such as this are text, so parsing is up to the caller, and a null or empty value
         * throws NumberFormatException.
         */
        private String orderrmb;
        private String rmbbag;
        private String rmbcash;
        private String score;
        private String shownum;
        private String totalwithinrmb;

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getFreshscore() {
            return freshscore;
        }

        public void setFreshscore(String freshscore) {
            this.freshscore = freshscore;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getOrderrmb() {
            return orderrmb;
        }

        public void setOrderrmb(String orderrmb) {
            this.orderrmb = orderrmb;
        }

        public String getRmbbag() {
            return rmbbag;
        }

        public void setRmbbag(String rmbbag) {
            this.rmbbag = rmbbag;
        }

        public String getRmbcash() {
            return rmbcash;
        }

        public void setRmbcash(String rmbcash) {
            this.rmbcash = rmbcash;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Returns whatever text was stored, without any formatting.
         */
        public String getShownum() {
            return shownum;
        }

        public void setShownum(String shownum) {
            this.shownum = shownum;
        }

        public String getTotalwithinrmb() {
            return totalwithinrmb;
        }

        public void setTotalwithinrmb(String totalwithinrmb) {
            this.totalwithinrmb = totalwithinrmb;
        }
    }
}
