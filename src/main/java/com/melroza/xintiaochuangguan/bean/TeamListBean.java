package com.melroza.xintiaochuangguan.bean;

public class TeamListBean {

    public static class ListBean {

        public static class SublistBean {
        }
    }
}
