/*
 * Gives the parsed form of a task-detail answer: Gson fills the outer bean's obj from the JSON key
 * obj, then fills each ObjBean field from the key with the same name. Matching goes by field name
 * only, so renaming a field means it is silently no longer filled. Every field is a String, so the
 * bean holds values as text and nothing here checks or converts them.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: one task's details.
 */
public class TaskDetailBean {
    /**
     * Stays null when the answer has no obj key, so getObj can return null and must be checked
     * before a getter is called on its result.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static, so Gson can build it without an enclosing TaskDetailBean; Gson cannot build a plain
     * inner class on its own.
     */
    public static class ObjBean {
        private String address;
        private String companyid;
        private String companylogo;
        private String companyname;
        private String distance;
        private String etime;
        private String intro;
        /**
         * introhtml sits beside intro; the bean keeps both as they arrive and never derives one
         * from the other.
         */
        private String introhtml;
        /**
         * lat and lon are text, not numbers; Gson reads a JSON number into a String field as its
         * text, so either form in the answer lands here unchanged, and parsing to double is left
         * to whoever reads the bean.
         */
        private String lat;
        private String lon;
        /**
         * mannum is a String here, while TeamDetailBean and TeamListBean hold their mannum as int,
         * so moving a value between them needs a conversion.
         */
        private String mannum;
        private String perprice;
        private String price;
        private String reward;
        private String score;
        private String shopcatename;
        private String stime;
        private String taskid;
        private String taskimg;
        private String taskname;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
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

        public String getMannum() {
            return mannum;
        }

        public void setMannum(String mannum) {
            this.mannum = mannum;
        }

        public String getPerprice() {
            return perprice;
        }

        public void setPerprice(String perprice) {
            this.perprice = perprice;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getShopcatename() {
            return shopcatename;
        }

        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }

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
    }
}
