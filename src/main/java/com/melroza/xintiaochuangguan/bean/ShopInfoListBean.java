/*
 * Holds a list of shop summaries, each with id, logo, name, distance, price, score and tags as
 * Strings. It carries data only.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: a page of shops.
 */
public class ShopInfoListBean {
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

    /**
     * Has the same fields as DynamicDetailBean's ShopBean plus taglist, but the two classes are
     * separate and must be changed together by hand if they should stay alike.
     */
    public static class ListBean {
        private String companyid;
        private String companylogo;
        private String companyname;
        /**
         * distance, perprice and score are Strings, so ordering shops by them needs numeric
         * parsing; text order puts "9" after "10".
         */
        private String distance;
        private String perprice;
        private String score;
        /**
         * One String, not a list; any splitting into tags is up to the caller.
         */
        private String taglist;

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

        public String getTaglist() {
            return taglist;
        }

        public void setTaglist(String taglist) {
            this.taglist = taglist;
        }
    }
}
