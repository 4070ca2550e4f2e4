package com.melroza.xintiaochuangguan.bean;

public class SysGm {

    public static class ListBean {
    }
}
