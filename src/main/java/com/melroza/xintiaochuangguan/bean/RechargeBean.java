package com.melroza.xintiaochuangguan.bean;

public class RechargeBean {

    public static class ListBean {
    }
}
