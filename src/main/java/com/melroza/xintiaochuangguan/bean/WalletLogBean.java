package com.melroza.xintiaochuangguan.bean;

public class WalletLogBean {

    public static class ListBean {
    }
}
