/*
 * Gives the parsed form of a task-list answer: Gson fills list from the JSON array under list and
 * makes one ListBean per element by matching field names to keys. JSON keys with no matching field
 * are skipped, so a list item carries only the fields declared here.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a page of tasks with their shops.
 */
public class TaskListBean {
    /**
     * Null, not empty, when the answer has no list key; an empty JSON array gives an empty list
     * instead, so code that loops over getList needs a null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Holds the same named fields as TaskDetailBean.ObjBean except introhtml, lat, lon, price and
     * taskimg, so those five stay unknown until a detail answer is read.
     */
    public static class ListBean {
        private String address;
        private String companyid;
        private String companylogo;
        private String companyname;
        /**
         * distance is text as received; nothing here computes it, and this bean holds no
         * coordinates.
         */
        private String distance;
        private String etime;
        private String intro;
        /**
         * mannum and the price fields stay Strings, so sorting or comparing them as numbers needs
         * parsing first; compared as text, "10" comes before "9".
         */
        private String mannum;
        private String perprice;
        private String reward;
        private String score;
        private String shopcatename;
        private String stime;
        private String taskid;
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

        public String getTaskname() {
            return taskname;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }
    }
}
