package com.melroza.xintiaochuangguan.bean;

public class FriendUserBean {

    public static class ListBean {
    }
}
