package com.melroza.xintiaochuangguan.bean;

public class TaskBean {

    public static class ListBean {
    }
}
