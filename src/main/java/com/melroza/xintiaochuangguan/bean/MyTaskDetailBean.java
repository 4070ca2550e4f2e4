/*
 * Holds the detail of one task as a chat_time string and a nested ObjBean record, each field
 * private behind a plain getter and setter. ObjBean is a static nested class, so it can be built
 * on its own, and getObj hands back the same instance rather than a copy. Every ObjBean field is a
 * String, including coordinates, counts and amounts, so callers parse them before doing math.
 * Fields whose names share a prefix, such as ctime and ctimeAbout or state and stateAbout, are
 * stored separately, and this code never keeps them in step.
 */
package com.melroza.xintiaochuangguan.bean;

public class MyTaskDetailBean {

    /**
     * Plain text. This class does no parsing or comparison of it, and it is not linked to
     * LoginBean's field of the same name.
     */
    private String chat_time;
    /**
     * Null until setObj runs, so getObj callers must check it before reading any task field.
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
     * Has only the implicit no-argument constructor, so a new instance starts with every field
     * null until its setter is called.
     */
    public static class ObjBean {

        /**
         * An absent value reads as null, never as an empty string or zero, since nothing here
         * supplies defaults.
         */
        private String address;
        private String brokerage;
        private String cancalAbout;
        private String ctime;
        private String ctimeAbout;
        private String day;
        private String etime;
        private String finishdays;
        private String groupid;
        private String isaccouts;
        private String isokAbout;
        /**
         * lat and lon are text, so distance math needs Double.parseDouble first. For "31.2" that
         * yields 31.2, and a non-numeric value throws NumberFormatException.
         */
        private String lat;
        private String lon;
        /**
         * mannum and nownum are counts kept as text. Compare them after Integer.parseInt, since
         * string comparison ranks "10" below "9".
         */
        private String mannum;
        private String nownum;
        private String openpay;
        /**
         * orderid and order_sn are two independent fields; setting one leaves the other as it was.
         */
        private String orderid;
        private String otimeAbout;
        private String paytype;
        private String paytypeAbout;
        private String perprice;
        private String playedtimeAbout;
        /**
         * Price-like fields are strings, so "5" + "3" concatenates to "53". Convert them to a
         * numeric type such as BigDecimal before adding.
         */
        private String price;
        private String refundtouserrate;
        private String reward;
        private String signtimeAbout;
        private String stateAbout;
        private String stime;
        private String taskid;
        private String taskimg;
        private String taskname;
        private String totalrmb;
        private String type;
        private String userid;
        /**
         * useridlist and taglist each hold a single String, not a List; any splitting into parts
         * is left to callers.
         */
        private String useridlist;
        private String taglist;
        private String state;
        /**
         * starttime and starttimeAbout are separate values, with no conversion between them here.
         */
        private String starttime;
        private String starttimeAbout;
        private String mobile;
        /**
         * distance is stored as given and is not computed from lat and lon by this class.
         */
        private String distance;
        private String selluserid;
        private String order_sn;
        private String shopcatename;
        /**
         * companyid, companyname, companyimg and companylogo are set one by one; nothing keeps
         * them consistent with each other.
         */
        private String companyid;
        private String timestr;
        private String score;
        private String companyname;
        private String companyimg;
        private String companylogo;
        private String intro;
        private String standard;

        /**
         * The getters and setters below are not in field order; each pair reads or overwrites
         * exactly its own field.
         */
        public String getTimestr() {
            return timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public String getScore() {
            return score;
        }

        /**
         * Any text is accepted, including null; no range is enforced.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        /**
         * Returns order_sn only; it never falls back to orderid when this is null.
         */
        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * Overwrites the stored distance; it is not recalculated when setLat or setLon change.
         */
        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSelluserid() {
            return selluserid;
        }

        public void setSelluserid(String selluserid) {
            this.selluserid = selluserid;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getStarttimeAbout() {
            return starttimeAbout;
        }

        public void setStarttimeAbout(String starttimeAbout) {
            this.starttimeAbout = starttimeAbout;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getState() {
            return state;
        }

        /**
         * Changes state only; stateAbout keeps its old value until setStateAbout is called.
         */
        public void setState(String state) {
            this.state = state;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getCancalAbout() {
            return cancalAbout;
        }

        public void setCancalAbout(String cancalAbout) {
            this.cancalAbout = cancalAbout;
        }

        public String getCtime() {
            return ctime;
        }

        /**
         * Writes ctime alone; ctimeAbout is untouched.
         */
        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getCtimeAbout() {
            return ctimeAbout;
        }

        public void setCtimeAbout(String ctimeAbout) {
            this.ctimeAbout = ctimeAbout;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getEtime() {
            return etime;
        }

        /**
         * There is no check that etime falls after stime; any pair of strings is accepted.
         */
        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getFinishdays() {
            return finishdays;
        }

        public void setFinishdays(String finishdays) {
            this.finishdays = finishdays;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getIsaccouts() {
            return isaccouts;
        }

        public void setIsaccouts(String isaccouts) {
            this.isaccouts = isaccouts;
        }

        public String getIsokAbout() {
            return isokAbout;
        }

        public void setIsokAbout(String isokAbout) {
            this.isokAbout = isokAbout;
        }

        public String getLat() {
            return lat;
        }

        /**
         * Stored as text without range checks, so values outside -90 to 90 are kept as given.
         */
        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getMannum() {
            return mannum;
        }

        /**
         * Nothing checks nownum against mannum; a nownum above mannum is stored without complaint.
         */
        public void setMannum(String mannum) {
            this.mannum = mannum;
        }

        public String getNownum() {
            return nownum;
        }

        public void setNownum(String nownum) {
            this.nownum = nownum;
        }

        public String getOpenpay() {
            return openpay;
        }

        public void setOpenpay(String openpay) {
            this.openpay = openpay;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getOtimeAbout() {
            return otimeAbout;
        }

        public void setOtimeAbout(String otimeAbout) {
            this.otimeAbout = otimeAbout;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getPaytypeAbout() {
            return paytypeAbout;
        }

        public void setPaytypeAbout(String paytypeAbout) {
            this.paytypeAbout = paytypeAbout;
        }

        public String getPerprice() {
            return perprice;
        }

        public void setPerprice(String perprice) {
            this.perprice = perprice;
        }

        public String getPlayedtimeAbout() {
            return playedtimeAbout;
        }

        public void setPlayedtimeAbout(String playedtimeAbout) {
            this.playedtimeAbout = playedtimeAbout;
        }

        /**
         * Returns the raw price text; perprice and totalrmb are separate fields and are not
         * derived from it.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRefundtouserrate() {
            return refundtouserrate;
        }

        /**
         * Stored as given; whatever form the rate takes, no conversion to a fraction or percent
         * happens here.
         */
        public void setRefundtouserrate(String refundtouserrate) {
            this.refundtouserrate = refundtouserrate;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getSigntimeAbout() {
            return signtimeAbout;
        }

        public void setSigntimeAbout(String signtimeAbout) {
            this.signtimeAbout = signtimeAbout;
        }

        public String getStateAbout() {
            return stateAbout;
        }

        public void setStateAbout(String stateAbout) {
            this.stateAbout = stateAbout;
        }

        /**
         * Returns stime as stored; no time zone or format handling applies.
         */
        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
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

        public String getTotalrmb() {
            return totalrmb;
        }

        public void setTotalrmb(String totalrmb) {
            this.totalrmb = totalrmb;
        }

        public String getType() {
            return type;
        }

        /**
         * Any string is accepted; this class has no fixed set of allowed type values.
         */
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

        /**
         * Replaces the whole string; new entries are not merged with earlier ones.
         */
        public void setUseridlist(String useridlist) {
            this.useridlist = useridlist;
        }

        public String getTaglist() {
            return taglist;
        }

        /**
         * Like useridlist, the whole text is replaced rather than appended to.
         */
        public void setTaglist(String taglist) {
            this.taglist = taglist;
        }

        public String getShopcatename() {
            return shopcatename;
        }

        /**
         * Last accessor pair; like the rest, it overwrites its field with no validation.
         */
        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }
    }
}
