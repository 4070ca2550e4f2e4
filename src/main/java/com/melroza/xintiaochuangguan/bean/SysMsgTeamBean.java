package com.melroza.xintiaochuangguan.bean;

public class SysMsgTeamBean {

    public static class ListBean {
    }
}
