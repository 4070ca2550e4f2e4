package com.melroza.xintiaochuangguan.bean;

public class DraftsBean {

    public static class ListBean {
    }
}
