package com.melroza.xintiaochuangguan.bean;

public class ShopTimeBean {

    public static class ListBean {
    }
}
