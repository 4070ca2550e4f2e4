package com.melroza.xintiaochuangguan.bean;

public class DrawRmbBean {

    public static class ListBean {
    }
}
