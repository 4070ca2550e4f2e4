package com.melroza.xintiaochuangguan.bean;

public class ShopCommentBean {

    public static class ObjBean {
    }
}
