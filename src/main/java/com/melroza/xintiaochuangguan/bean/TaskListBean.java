package com.melroza.xintiaochuangguan.bean;

public class TaskListBean {

    public static class ListBean {
    }
}
