package com.melroza.xintiaochuangguan.bean;

public class TeamDetailBean {

    public static class ObjBean {

        public static class SublistBean {
        }
    }
}
