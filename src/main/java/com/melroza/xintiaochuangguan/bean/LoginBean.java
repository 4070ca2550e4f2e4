/*
 * Holds the result of a login as private fields behind plain getters and setters: a token, a chat
 * time, a user id and a nested user record. UserInfoBean is a static nested class, so it can be
 * built and passed around without an outer LoginBean. The outer apptoken and userid are separate
 * from the fields of the same name inside UserInfoBean. Setting one pair leaves the other
 * untouched, so code that updates a token must choose which copy it writes.
 */
package com.melroza.xintiaochuangguan.bean;

public class LoginBean {

    /**
     * Null until setApptoken runs; the getter returns the string exactly as stored.
     */
    private String apptoken;
    /**
     * Held as text, not as a date or number type, so any parsing or ordering is left to callers.
     */
    private String chat_time;
    /**
     * getObj returns this same reference, not a copy, so edits made through it show up for every
     * holder of this LoginBean.
     */
    private UserInfoBean obj;
    /**
     * Independent of obj's own userid; the two can differ if only one is written.
     */
    private String userid;

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    public UserInfoBean getObj() {
        return obj;
    }

    /**
     * Swaps in a whole new record. Passing null makes later getObj calls return null, so readers
     * must check before use.
     */
    public void setObj(UserInfoBean obj) {
        this.obj = obj;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Writes only the outer userid; UserInfoBean's userid is left as it was.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static nested, so it carries no link to a LoginBean and can be made with new
     * LoginBean.UserInfoBean() through its implicit constructor.
     */
    public static class UserInfoBean {

        /**
         * Every field is a String and starts as null, since no initial values are given, so
         * numbers and flags arrive as text.
         */
        private String actionnum;
        private String age;
        /**
         * A second apptoken, stored apart from LoginBean's own apptoken; no setter copies one into
         * the other.
         */
        private String apptoken;
        private String attentionnum;
        private String avatar;
        private String birthday;
        private String cardtype;
        private String ctime;
        private String enjoy;
        private String fannum;
        private String impassword;
        /**
         * imusername and impassword are set separately; nothing here requires both to be present.
         */
        private String imusername;
        private String isclubmaster;
        private String isclubmember;
        private String iscompanymaster;
        private String iscompanymember;
        /**
         * The is-prefixed fields are text rather than booleans, so checks must compare strings. An
         * unset one reads as null, not false.
         */
        private String isdisabled;
        private String isrealauth;
        private String isrealnameauth;
        private String levelrank;
        private String mobile;
        private String qrcodeurl;
        private String rmbbag;
        private String rmbstate;
        private String score;
        private String sex;
        private String star;
        private String successnum;
        private String totalbuyrmb;
        private String totalbuyscore;
        private String totalwithinrmb;
        /**
         * Kept apart from the outer LoginBean userid, which may hold a different value.
         */
        private String userid;
        private String userlevel;
        private String username;

        public String getActionnum() {
            return actionnum;
        }

        public void setActionnum(String actionnum) {
            this.actionnum = actionnum;
        }

        public String getAge() {
            return age;
        }

        /**
         * Accepts any string, including null or non-numeric text; no range is checked.
         */
        public void setAge(String age) {
            this.age = age;
        }

        public String getApptoken() {
            return apptoken;
        }

        public void setApptoken(String apptoken) {
            this.apptoken = apptoken;
        }

        public String getAttentionnum() {
            return attentionnum;
        }

        public void setAttentionnum(String attentionnum) {
            this.attentionnum = attentionnum;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * No date parsing happens, so the stored format is whatever the caller passes in.
         */
        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getEnjoy() {
            return enjoy;
        }

        public void setEnjoy(String enjoy) {
            this.enjoy = enjoy;
        }

        public String getFannum() {
            return fannum;
        }

        public void setFannum(String fannum) {
            this.fannum = fannum;
        }

        public String getImpassword() {
            return impassword;
        }

        public void setImpassword(String impassword) {
            this.impassword = impassword;
        }

        public String getImusername() {
            return imusername;
        }

        public void setImusername(String imusername) {
            this.imusername = imusername;
        }

        public String getIsclubmaster() {
            return isclubmaster;
        }

        public void setIsclubmaster(String isclubmaster) {
            this.isclubmaster = isclubmaster;
        }

        public String getIsclubmember() {
            return isclubmember;
        }

        public void setIsclubmember(String isclubmember) {
            this.isclubmember = isclubmember;
        }

        public String getIscompanymaster() {
            return iscompanymaster;
        }

        public void setIscompanymaster(String iscompanymaster) {
            this.iscompanymaster = iscompanymaster;
        }

        public String getIscompanymember() {
            return iscompanymember;
        }

        public void setIscompanymember(String iscompanymember) {
            this.iscompanymember = iscompanymember;
        }

        public String getIsdisabled() {
            return isdisabled;
        }

        public void setIsdisabled(String isdisabled) {
            this.isdisabled = isdisabled;
        }

        public String getIsrealauth() {
            return isrealauth;
        }

        public void setIsrealauth(String isrealauth) {
            this.isrealauth = isrealauth;
        }

        public String getIsrealnameauth() {
            return isrealnameauth;
        }

        public void setIsrealnameauth(String isrealnameauth) {
            this.isrealnameauth = isrealnameauth;
        }

        public String getLevelrank() {
            return levelrank;
        }

        public void setLevelrank(String levelrank) {
            this.levelrank = levelrank;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * No format check; the text is kept as given.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        /**
         * The value is not parsed or checked as a URL here.
         */
        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }

        public String getRmbbag() {
            return rmbbag;
        }

        public void setRmbbag(String rmbbag) {
            this.rmbbag = rmbbag;
        }

        public String getRmbstate() {
            return rmbstate;
        }

        public void setRmbstate(String rmbstate) {
            this.rmbstate = rmbstate;
        }

        /**
         * Returned as text, and string order puts "10" before "9", so convert to a number before
         * comparing.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getSuccessnum() {
            return successnum;
        }

        public void setSuccessnum(String successnum) {
            this.successnum = successnum;
        }

        /**
         * Amounts are text, so joining two with + concatenates them: "5" + "3" gives "53", not 8.
         */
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

        /**
         * Returns the raw text; userlevel and levelrank are separate fields and neither is derived
         * from the other.
         */
        public String getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(String userlevel) {
            this.userlevel = userlevel;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Overwrites the name without trimming or length checks.
         */
        public void setUsername(String username) {
            this.username = username;
        }
    }
}
