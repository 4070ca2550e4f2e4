/*
 * Holds one shop's full detail under a single obj field: name, images, address, coordinates,
 * price, score, tags, contact number, an intro string and an int state. All values except state
 * are Strings, and nothing here parses, validates or joins them. Callers read it through getObj(),
 * which is null until set.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: one shop's details.
 */
public class ShopInfoBean {
    /**
     * Null until set, so check it before chaining getObj().getX().
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String address;
        private String companyimg;
        private String companylogo;
        private String companyname;
        private String ctime;
        private String distance;
        /**
         * A plain String; nothing here parses, renders or filters its content.
         */
        private String introhtml;
        /**
         * lat and lon are Strings, so map or distance code must parse both. Double.parseDouble
         * throws NullPointerException on null and NumberFormatException on blank or non-numeric
         * text.
         */
        private String lat;
        private String lon;
        /**
         * perprice and score are Strings like the coordinates and need the same parsing care.
         */
        private String perprice;
        private String score;
        /**
         * sertaglistAbout, shoptaglist and taglist are three separate Strings, none split into a
         * list here, so each must be split by the caller if needed.
         */
        private String sertaglistAbout;
        private String shopcatename;
        private String shoptaglist;
        /**
         * Primitive int that reads 0 when never set, while ShopTimeBean and SignInfoBean keep
         * state as a String, so compare each kind accordingly.
         */
        private int state;
        private String taglist;
        private String tel;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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

        public String getSertaglistAbout() {
            return sertaglistAbout;
        }

        public void setSertaglistAbout(String sertaglistAbout) {
            this.sertaglistAbout = sertaglistAbout;
        }

        public String getShopcatename() {
            return shopcatename;
        }

        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }

        public String getShoptaglist() {
            return shoptaglist;
        }

        public void setShoptaglist(String shoptaglist) {
            this.shoptaglist = shoptaglist;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getTaglist() {
            return taglist;
        }

        public void setTaglist(String taglist) {
            this.taglist = taglist;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
