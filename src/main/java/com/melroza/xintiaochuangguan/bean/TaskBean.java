/*
 * Holds a list of tasks, each with name, intro, address, start and end times, head count, reward,
 * category, an int state and a boolean is_check. The class carries data only, with no logic.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a shop's tasks.
 */
public class TaskBean {
    /**
     * Null, not empty, until set; check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String address;
        /**
         * etime and stime are Strings with no parsing here, so comparing or ordering tasks by time
         * needs the caller to convert them.
         */
        private String etime;
        private String intro;
        /**
         * Primitive boolean that reads false when never set. Unlike ShopTimeBean's field of the
         * same name, it has only the isIs_check getter.
         */
        private boolean is_check;
        /**
         * mannum and reward are Strings, so counting or totalling them needs parsing.
         */
        private String mannum;
        private String reward;
        private String shopcatename;
        /**
         * Primitive int that reads 0 when never set, so a missing state looks the same as an
         * explicit 0.
         */
        private int state;
        private String stime;
        private String taskid;
        private String taskname;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public boolean isIs_check() {
            return is_check;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }

        public String getMannum() {
            return mannum;
        }

        public void setMannum(String mannum) {
            this.mannum = mannum;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getShopcatename() {
            return shopcatename;
        }

        public void setShopcatename(String shopcatename) {
            this.shopcatename = shopcatename;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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
