package com.melroza.xintiaochuangguan.bean;

public class ShopInfoListBean {

    public static class ListBean {
    }
}
