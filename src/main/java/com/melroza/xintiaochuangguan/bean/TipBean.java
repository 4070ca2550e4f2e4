package com.melroza.xintiaochuangguan.bean;

public class TipBean {

    public static class ListBean {
    }
}
