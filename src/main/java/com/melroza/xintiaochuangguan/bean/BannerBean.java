/*
 * Gson fills list with ListBean entries by reading the field's generic type. A reply without the
 * list key leaves it null, not empty, so check before iterating.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

/**
 * Gson bean: the square's banner list.
 */
public class BannerBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so Gson can create entries without an enclosing BannerBean instance.
     */
    public static class ListBean {
        /**
         * The five fields are text keyed by their names; extra keys in an entry are ignored, and
         * missing ones stay null.
         */
        private String advtxt;
        private String imgurl;
        private String taskid;
        private String type;
        private String weburl;

        public String getAdvtxt() {
            return advtxt;
        }

        public void setAdvtxt(String advtxt) {
            this.advtxt = advtxt;
        }

        /**
         * Gson writes the fields directly, bypassing these setters.
         */
        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }
    }
}
