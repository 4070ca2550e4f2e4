/*
 * Holds a list of user records together with a chat_time string: the outer class keeps a List of
 * nested ListBean objects, each a flat set of per-user values stored mostly as Strings. Every
 * accessor reads or writes one private field with no validation or copying; getList hands back the
 * very List instance that was stored, so changes made through it show up in this object. ListBean
 * resembles the single-user record in UserInfoBean but has distance and isrealnameauth and has no
 * isrealname, jobsname, qqname, wxname or isfriend, so the two nested types cannot be used in
 * place of each other.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Container for many user entries; a new instance starts with a null list and a null chat_time.
 */
public class UserInfoListBean {

    private String chat_time;
    /**
     * Null until set, which is different from an empty list: getList() on a fresh object returns
     * null, so iterating it without a check throws NullPointerException.
     */
    private List<ListBean> list;

    /**
     * Returns the stored List itself, not a copy: if it holds 3 entries and a caller runs
     * getList().add(entry), getList().size() is then 4 for every other reader of this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's List reference, so later changes the caller makes to that same List are
     * visible through getList; passing null clears it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getChat_time() {
        return chat_time;
    }

    /**
     * Same underscore naming as UserInfoBean, so the derived bean property name is chat_time here
     * too.
     */
    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    /**
     * Static nested class, so entries can be built without a UserInfoListBean instance; each entry
     * is independent and shares no state with the others.
     */
    public static class ListBean {

        private String actionnum;
        private String age;
        private String apptoken;
        private String attentionnum;
        private String avatar;
        private String birthday;
        private String brokerage;
        private String cardname;
        private String cardno;
        private String cardtype;
        private String charactertag;
        private String charactertagStr;
        private String ctime;
        /**
         * Only a getter exists for this field, so ordinary method calls from outside the class
         * cannot set it; it stays null unless something assigns the field directly.
         */
        private String distance;
        private String enjoy;
        private String enjoynameStr;
        private String fannum;
        private String homeplace;
        private String impassword;
        private String imusername;
        private String isclubmaster;
        private String isclubmember;
        private String iscompanymaster;
        private String iscompanymember;
        private String isdisabled;
        private String isrealauth;
        /**
         * Takes the place of the isrealname field found in UserInfoBean.ObjBean; code that copies
         * between the two types has to map this name by hand.
         */
        private String isrealnameauth;
        private String levelrank;
        private String mobile;
        private String qrcodeurl;
        private String rmbbag;
        private String rmbforwith;
        private String rmbstate;
        private String school;
        private String score;
        private String sellrmb;
        /**
         * Held as an int, so an entry with no value returns 0, the same as an explicit 0.
         */
        private int sex;
        private String sign;
        private String signtime;
        private String star;
        private String successnum;
        private String totalbuyrmb;
        private String totalbuyscore;
        private String totalwithinrmb;
        private String userid;
        /**
         * An int defaulting to 0, unlike the String levelrank kept alongside it.
         */
        private int userlevel;
        private String username;
        private String wxappid;
        private String wxappsecret;
        private String wxshareappid;
        private String wxshareappsecret;
        private String wxsharecontent;
        private String wxsharetitel;
        /**
         * A single String rather than a list of entries; splitting, if any, is done by its
         * readers.
         */
        private String photolist;
        /**
         * The only is-prefixed field held as an int; isclubmaster, isrealauth and the others are
         * Strings and need text comparison instead.
         */
        private int isattention;

        public String getPhotolist() {
            return photolist;
        }

        public void setPhotolist(String photolist) {
            this.photolist = photolist;
        }

        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        /**
         * Returns null for any entry whose distance field was never assigned; the value is a
         * String, whereas UserinfoSetBean keeps a distance as an int.
         */
        public String getDistance() {
            return distance;
        }

        public String getCharactertag() {
            return charactertag;
        }

        /**
         * Does not touch charactertagStr; the two tag fields are stored and returned
         * independently.
         */
        public void setCharactertag(String charactertag) {
            this.charactertag = charactertag;
        }

        public String getCharactertagStr() {
            return charactertagStr;
        }

        public void setCharactertagStr(String charactertagStr) {
            this.charactertagStr = charactertagStr;
        }

        public String getHomeplace() {
            return homeplace;
        }

        public void setHomeplace(String homeplace) {
            this.homeplace = homeplace;
        }

        /**
         * Reads the jobs field declared further down among the methods; Java resolves fields by
         * name regardless of their position in the class body, so this still returns that field.
         */
        public String getJobs() {
            return jobs;
        }

        public void setJobs(String jobs) {
            this.jobs = jobs;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * Declared between methods rather than with the other fields; since it has no initializer,
         * its position changes nothing and it starts as null like the rest.
         */
        private String jobs;

        public String getActionnum() {
            return actionnum;
        }

        public void setActionnum(String actionnum) {
            this.actionnum = actionnum;
        }

        public String getAge() {
            return age;
        }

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

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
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

        /**
         * Kept separately from enjoy; neither accessor derives one value from the other.
         */
        public String getEnjoynameStr() {
            return enjoynameStr;
        }

        public void setEnjoynameStr(String enjoynameStr) {
            this.enjoynameStr = enjoynameStr;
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

        /**
         * Returns the stored String unchanged; a never-set value comes back as null, so a text
         * comparison should put the literal first or check for null.
         */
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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQrcodeurl() {
            return qrcodeurl;
        }

        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }

        public String getRmbbag() {
            return rmbbag;
        }

        public void setRmbbag(String rmbbag) {
            this.rmbbag = rmbbag;
        }

        public String getRmbforwith() {
            return rmbforwith;
        }

        public void setRmbforwith(String rmbforwith) {
            this.rmbforwith = rmbforwith;
        }

        public String getRmbstate() {
            return rmbstate;
        }

        public void setRmbstate(String rmbstate) {
            this.rmbstate = rmbstate;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSellrmb() {
            return sellrmb;
        }

        public void setSellrmb(String sellrmb) {
            this.sellrmb = sellrmb;
        }

        /**
         * Primitive return, so there is no null case, but 0 also stands for never set.
         */
        public int getSex() {
            return sex;
        }

        /**
         * Stores any int as given, with no check against allowed values.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSigntime() {
            return signtime;
        }

        public void setSigntime(String signtime) {
            this.signtime = signtime;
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
         * Returns 0 on a new entry, since the field is a primitive int.
         */
        public int getUserlevel() {
            return userlevel;
        }

        /**
         * Accepts any int, including negatives, and is not linked to setLevelrank.
         */
        public void setUserlevel(int userlevel) {
            this.userlevel = userlevel;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWxappid() {
            return wxappid;
        }

        public void setWxappid(String wxappid) {
            this.wxappid = wxappid;
        }

        public String getWxappsecret() {
            return wxappsecret;
        }

        public void setWxappsecret(String wxappsecret) {
            this.wxappsecret = wxappsecret;
        }

        public String getWxshareappid() {
            return wxshareappid;
        }

        public void setWxshareappid(String wxshareappid) {
            this.wxshareappid = wxshareappid;
        }

        public String getWxshareappsecret() {
            return wxshareappsecret;
        }

        public void setWxshareappsecret(String wxshareappsecret) {
            this.wxshareappsecret = wxshareappsecret;
        }

        public String getWxsharecontent() {
            return wxsharecontent;
        }

        public void setWxsharecontent(String wxsharecontent) {
            this.wxsharecontent = wxsharecontent;
        }

        public String getWxsharetitel() {
            return wxsharetitel;
        }

        public void setWxsharetitel(String wxsharetitel) {
            this.wxsharetitel = wxsharetitel;
        }

    }
}
