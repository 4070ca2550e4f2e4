package com.melroza.xintiaochuangguan.bean;

public class DynamicBean {

    public static class ListBean {

        public static class SonlistBean {

            public static class ChildlistBean {
            }
        }
    }
}
