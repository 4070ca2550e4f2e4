/*
 * Holds one user record as a plain data object: the outer class pairs a chat_time string with a
 * single nested ObjBean, and ObjBean carries the per-user values, almost all of them as Strings.
 * Every accessor reads or writes exactly one private field, with no validation, conversion or
 * copying, so a getter returns whatever was last stored. No method depends on another, and calls
 * may come in any order. Unset String fields read as null, and the three int fields (sex,
 * userlevel, isattention) read as 0.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Outer wrapper that holds nothing but the chat_time text and the nested record; it has no
 * constructor logic, so a new instance starts with both fields null.
 */
public class UserInfoBean {

    /**
     * The underscore is carried into getChat_time and setChat_time, so standard JavaBeans
     * introspection derives the property name chat_time from these accessors; renaming the field
     * and the accessors separately would make that name differ from the field name.
     */
    private String chat_time;
    /**
     * Null until setObj is called or the field is filled directly; nothing here creates an ObjBean
     * on its own.
     */
    private ObjBean obj;

    public String getChat_time() {
        return chat_time;
    }

    public void setChat_time(String chat_time) {
        this.chat_time = chat_time;
    }

    /**
     * Returns the stored reference as is, so on a fresh UserInfoBean getObj() is null and a
     * chained call such as getObj().getUserid() throws NullPointerException; callers must check
     * for null first.
     */
    public ObjBean getObj() {
        return obj;
    }

    /**
     * Accepts null and overwrites any earlier record without merging, so setting a new ObjBean
     * discards every value held by the previous one.
     */
    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Declared static, so an ObjBean can be created and passed around without any UserInfoBean
     * instance and holds no hidden reference to one.
     */
    public static class ObjBean {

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
        private String enjoy;
        private String enjoynameStr;
        private String fannum;
        private String homeplace;
        private String impassword;
        private String imusername;
        private String iscompanymaster;
        private String iscompanymember;
        private String isdisabled;
        private String isrealname;
        private String jobs;
        private String jobsname;
        private String levelrank;
        private String mobile;
        private String qqname;
        private String qrcodeurl;
        private String rmbbag;
        private String rmbforwith;
        private String rmbstate;
        private String school;
        private String score;
        private String sellrmb;
        /**
         * An int rather than a String, so an unset value cannot be told apart from a stored 0: a
         * record with no sex value returns 0 from getSex(), while an unset age returns null from
         * getAge().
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
         * Also an int, so it defaults to 0 and can be compared numerically without parsing, unlike
         * levelrank and the other String fields.
         */
        private int userlevel;
        private String username;
        private String wxappid;
        private String wxappsecret;
        private String wxname;
        private String wxshareappid;
        private String wxshareappsecret;
        private String wxsharecontent;
        private String wxsharetitel;
        /**
         * A single String, not a list; any splitting into separate entries has to be done by the
         * code that reads it.
         */
        private String photolist;
        /**
         * The only is-prefixed field held as an int; the others (isfriend, isclubmaster,
         * isrealname and so on) are Strings, so code that reads them compares text, while this one
         * is compared as a number.
         */
        private int isattention;
        private String isclubmaster;
        private String isclubmember;
        private String isrealauth;
        /**
         * A String like the other is-prefixed fields here, so a check on it must compare text and
         * must handle null when the value was never set.
         */
        private String isfriend;

        public String getPhotolist() {
            return photolist;
        }

        public void setPhotolist(String photolist) {
            this.photolist = photolist;
        }

        /**
         * Returns 0 when the value was never set, the same result as an explicitly stored 0.
         */
        public int getIsattention() {
            return isattention;
        }

        /**
         * Stores any int as given, negatives included; there is no range check.
         */
        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        public String getCharactertag() {
            return charactertag;
        }

        /**
         * Stored separately from charactertagStr, and neither setter updates the other, so the two
         * values can drift apart if only one is set.
         */
        public void setCharactertag(String charactertag) {
            this.charactertag = charactertag;
        }

        public String getCharactertagStr() {
            return charactertagStr;
        }

        /**
         * Independent of setCharactertag; setting one leaves the other unchanged.
         */
        public void setCharactertagStr(String charactertagStr) {
            this.charactertagStr = charactertagStr;
        }

        public String getHomeplace() {
            return homeplace;
        }

        public void setHomeplace(String homeplace) {
            this.homeplace = homeplace;
        }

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

        public String getJobsname() {
            return jobsname;
        }

        public void setJobsname(String jobsname) {
            this.jobsname = jobsname;
        }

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
         * Held independently of enjoy; setEnjoy does not change this value and this getter does
         * not derive it.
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

        /**
         * Plain storage like every other field: the value is kept in memory exactly as passed and
         * returned unchanged by the getter.
         */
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

        public String getIsrealname() {
            return isrealname;
        }

        public void setIsrealname(String isrealname) {
            this.isrealname = isrealname;
        }

        public String getQqname() {
            return qqname;
        }

        public void setQqname(String qqname) {
            this.qqname = qqname;
        }

        public String getWxname() {
            return wxname;
        }

        public void setWxname(String wxname) {
            this.wxname = wxname;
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
         * Returns the primitive directly, so there is no null case to guard against, but 0 also
         * covers the never-set case.
         */
        public int getSex() {
            return sex;
        }

        /**
         * Takes any int without checking it against a set of allowed values.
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

        public int getUserlevel() {
            return userlevel;
        }

        /**
         * Overwrites the level with any int, including 0 or negatives; nothing ties it to
         * levelrank.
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

        public String getIsfriend() {
            return isfriend;
        }

        /**
         * Accepts null, which makes getIsfriend return null again exactly as on a new object.
         */
        public void setIsfriend(String isfriend) {
            this.isfriend = isfriend;
        }
    }
}
