/*
 * Holds a version-check result whose inner LogEntity carries an id, two int codes, a remark and a
 * url.
 */
package com.melroza.xintiaochuangguan.bean;

public class CheckVersionBean {


    public LogEntity info;

    public class LogEntity{
        public String id;
        public int max_code;
        public int min_code;
        public String remark;
        public String url;
    }
}
