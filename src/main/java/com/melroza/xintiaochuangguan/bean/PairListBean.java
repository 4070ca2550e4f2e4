package com.melroza.xintiaochuangguan.bean;

public class PairListBean {

    public static class ListBean {
    }
}
