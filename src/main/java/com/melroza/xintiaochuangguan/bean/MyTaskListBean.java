/*
 * Holds one page of task list data: a wrapper with chat_time, curpage and total, plus a list of
 * ListBean rows. Each row is a flat set of String fields with plain getter/setter pairs. Nothing
 * is computed or checked: every value, numeric-looking or not, is stored and returned exactly as
 * given, and each field starts as null until its setter runs. Callers can fill the wrapper and its
 * rows in any order, and must parse text themselves wherever they need numbers.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

public class MyTaskListBean {

    /**
     * Kept as text with no format check, so any comparison or date parsing is left to the caller.
     */
    private String chat_time;
    /**
     * Page counters are Strings, so comparing them as text misorders pages: "10".compareTo("2") is
     * negative. Parse with Integer.parseInt before comparing; it throws on null or empty text.
     */
    private String curpage;
    private String total;
    /**
     * Null until setList is called, so callers that iterate it must check for null first.
     */
    private List<ListBean> list;

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public String getCurpage() {
        return curpage;
    }

    public void setCurpage(String curpage) {
        this.curpage = curpage;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored reference itself, as setList stores the caller's list. Edits through
     * either reference change this bean's rows.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so rows are created without a wrapper instance. It declares no
     * constructor, so the implicit no-arg one leaves every field null and nothing is defaulted.
     */
    public static class ListBean {

        private String taskid;
        private String reward;
        private String taskname;
        private String taskimg;
        private String starttime;
        private String stime;
        private String ctime;
        private String etime;
        private String day;
        private String address;
        private String mannum;
        private String userid;
        private String type;
        /**
         * Each field is independent. Setting state does not touch stateAbout, and the same holds
         * for paytype and paytypeAbout, mobile and mobileAbout, ctime and ctimeAbout, and
         * starttime and starttimeAbout. A caller that changes one field must set its partner too
         * if the two are meant to agree.
         */
        private String state;
        private String groupid;
        private String companyimg;
        private String mobile;
        private String tel;
        /**
         * Coordinates are held as text. Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on an empty string, so check both before converting.
         */
        private String lon;
        private String lat;
        private String isaccouts;
        private String finishdays;
        /**
         * Money-like values such as price, totalrmb and reward are Strings. new
         * BigDecimal("12.50") keeps both decimals exactly, while parsing to double gives a binary
         * approximation.
         */
        private String price;
        /**
         * mannum and nownum are stored separately, and no method here relates one to the other.
         */
        private String nownum;
        private String payuserid;
        private String order_sn;
        private String order_qrcurl;
        /**
         * This is a single String, not a List. No separator is split or checked here, so callers
         * decide how to read it.
         */
        private String useridlist;
        private String orderid;
        private String refundtouserrate;
        private String openpay;
        private String openpaytime;
        private String totalrmb;
        private String playedtimeAbout;
        private String signtimeAbout;
        private String starttimeAbout;
        private String ctimeAbout;
        private String canceltime;
        private String cancalAbout;
        private String otimeAbout;
        private String paytype;
        private String paytypeAbout;
        private String stateAbout;
        private String isokAbout;
        private String standard;
        private String mobileAbout;
        private String timestr;
        private String companyname;
        private String companylogo;
        private String selluserid;
        private String companyid;


        /**
         * Accessor names copy the field names exactly, underscores included. Renaming a field
         * therefore means renaming its getter and setter together, along with any code that looks
         * these properties up by name.
         */
        public String getOrder_qrcurl() {
            return order_qrcurl;
        }

        public void setOrder_qrcurl(String order_qrcurl) {
            this.order_qrcurl = order_qrcurl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Related to canceltime by name only: setCanceltime leaves this field unchanged.
         */
        public String getCancalAbout() {
            return cancalAbout;
        }

        public void setCancalAbout(String cancalAbout) {
            this.cancalAbout = cancalAbout;
        }

        public String getCanceltime() {
            return canceltime;
        }

        public void setCanceltime(String canceltime) {
            this.canceltime = canceltime;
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

        /**
         * Stored as a String, not a boolean, so any test on it compares text, and a null value
         * equals no literal.
         */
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

        public void setMannum(String mannum) {
            this.mannum = mannum;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobileAbout() {
            return mobileAbout;
        }

        public void setMobileAbout(String mobileAbout) {
            this.mobileAbout = mobileAbout;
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

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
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

        public String getPlayedtimeAbout() {
            return playedtimeAbout;
        }

        public void setPlayedtimeAbout(String playedtimeAbout) {
            this.playedtimeAbout = playedtimeAbout;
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

        public String getSelluserid() {
            return selluserid;
        }

        public void setSelluserid(String selluserid) {
            this.selluserid = selluserid;
        }

        public String getSigntimeAbout() {
            return signtimeAbout;
        }

        public void setSigntimeAbout(String signtimeAbout) {
            this.signtimeAbout = signtimeAbout;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getStarttimeAbout() {
            return starttimeAbout;
        }

        public void setStarttimeAbout(String starttimeAbout) {
            this.starttimeAbout = starttimeAbout;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStateAbout() {
            return stateAbout;
        }

        public void setStateAbout(String stateAbout) {
            this.stateAbout = stateAbout;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        /**
         * Ids are plain Strings, so equality checks need equals rather than ==, because two equal
         * ids can be different String objects.
         */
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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Free text, with no link kept here to stime, etime or the other time fields.
         */
        public String getTimestr() {
            return timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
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
         * payuserid, userid and selluserid are separate strings, and none is derived from another.
         */
        public String getPayuserid() {
            return payuserid;
        }

        public void setPayuserid(String payuserid) {
            this.payuserid = payuserid;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getUseridlist() {
            return useridlist;
        }

        public void setUseridlist(String useridlist) {
            this.useridlist = useridlist;
        }

        public String getOpenpaytime() {
            return openpaytime;
        }

        public void setOpenpaytime(String openpaytime) {
            this.openpaytime = openpaytime;
        }

        /**
         * Held as text with no range check, so parse it before any arithmetic and handle null.
         */
        public String getRefundtouserrate() {
            return refundtouserrate;
        }

        public void setRefundtouserrate(String refundtouserrate) {
            this.refundtouserrate = refundtouserrate;
        }
    }
}
