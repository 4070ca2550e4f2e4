/*
 * Wraps one shop application record: chat_time sits on the outer object, and every shop detail
 * lives in the nested ObjBean reached through getObj. All values are Strings with plain
 * getter/setter pairs, and nothing is computed, checked or converted. Each field is null until
 * set, so a caller reads obj first and must handle it being null before touching any shop field.
 */
package com.melroza.xintiaochuangguan.bean;

public class ShopApplyInfoBean {

    private String chat_time;
    /**
     * Null until setObj runs. The outer bean holds the given reference, so changes made through
     * getObj show up in this object.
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
     * Static nested class with only the implicit no-arg constructor, so it can be created and
     * filled without an outer instance.
     */
    public static class ObjBean {

        private String companyid;
        private String userid;
        private String tel;
        private String address;
        /**
         * Coordinates are held as text. Double.parseDouble throws on null or an empty string, so
         * check before converting.
         */
        private String lat;
        private String lon;
        private String cardtype;
        private String companyimg;
        private String companylogo;
        private String companyname;
        /**
         * score and freshscore are separate strings, and neither is derived from the other or from
         * ordernum.
         */
        private String score;
        private String freshscore;
        /**
         * Amounts such as rmbbag, rmbcash, perprice, totalwithinrmb and orderrmb are held as text,
         * and no method here sums them or checks them against each other. Parse with BigDecimal to
         * keep decimals such as "0.10" exact.
         */
        private String rmbbag;
        private String rmbcash;
        private String ordernum;
        private String perprice;
        private String totalwithinrmb;
        private String state;
        private String ctime;
        private String orderrmb;
        private String shownum;
        /**
         * shopcateid and shopcatename are independent fields, so setting the id does not fill the
         * name.
         */
        private String shopcateid;
        /**
         * companycardimg, companyimg and companylogo are stored separately, and nothing here
         * checks their format.
         */
        private String companycardimg;

        public String getCompanycardimg() {
            return companycardimg;
        }

        public void setCompanycardimg(String companycardimg) {
            this.companycardimg = companycardimg;
        }

        /**
         * No method in this class assigns shopcatename, so through the shown accessors it stays
         * null unless written at field level.
         */
        public String getShopcatename() {
            return shopcatename;
        }

        private String shopcatename;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCompanyimg() {
            return companyimg;
        }

        public void setCompanyimg(String companyimg) {
            this.companyimg = companyimg;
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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getFreshscore() {
            return freshscore;
        }

        public void setFreshscore(String freshscore) {
            this.freshscore = freshscore;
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

        public String getPerprice() {
            return perprice;
        }

        public void setPerprice(String perprice) {
            this.perprice = perprice;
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

        public String getShopcateid() {
            return shopcateid;
        }

        public void setShopcateid(String shopcateid) {
            this.shopcateid = shopcateid;
        }

        public String getShownum() {
            return shownum;
        }

        public void setShownum(String shownum) {
            this.shownum = shownum;
        }

        /**
         * State is text, so tests compare strings with equals, and a null state matches no
         * literal.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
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
    }
}
