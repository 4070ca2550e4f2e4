/*
 * Pairs a timeid with a state string, both set through the constructor.
 */
package com.melroza.xintiaochuangguan.bean;

public class SubmitTimeBean {
    public String timeid;
    public String state;

    public SubmitTimeBean(String timeid, String state) {
        this.timeid = timeid;
        this.state = state;
    }
}
