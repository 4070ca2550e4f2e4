package com.melroza.xintiaochuangguan.bean;

public class BannerBean {

    public static class ListBean {
    }
}
