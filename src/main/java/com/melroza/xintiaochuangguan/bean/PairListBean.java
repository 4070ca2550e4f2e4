/*
 * Holds a list of candidate users, each with profile fields such as age, sex, star and level plus
 * a groupid, taskname and an int isattention flag. The class only carries values; all
 * interpretation of them happens in the callers.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the users offered for pairing.
 */
public class PairListBean {
    /**
     * Null, not empty, until set, so callers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * age is a String, so sorting by it as text misorders values: "9" sorts after "10" unless
         * both are parsed first.
         */
        private String age;
        private String avatar;
        /**
         * enjoynameStr is one String, not a list; splitting it into parts is left to the caller.
         */
        private String enjoynameStr;
        private String groupid;
        /**
         * isattention and userlevel are primitive ints that read 0 when never set, while the
         * String fields beside them read null.
         */
        private int isattention;
        private String sex;
        private String star;
        private String taskname;
        private String userid;
        private int userlevel;
        private String username;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getEnjoynameStr() {
            return enjoynameStr;
        }

        public void setEnjoynameStr(String enjoynameStr) {
            this.enjoynameStr = enjoynameStr;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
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

        public String getTaskname() {
            return taskname;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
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

        public void setUserlevel(int userlevel) {
            this.userlevel = userlevel;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
