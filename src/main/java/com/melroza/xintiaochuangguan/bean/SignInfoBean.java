package com.melroza.xintiaochuangguan.bean;

public class SignInfoBean {

    public static class ListBean {
    }
}
