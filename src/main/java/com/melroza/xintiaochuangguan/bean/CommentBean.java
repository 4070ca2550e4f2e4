package com.melroza.xintiaochuangguan.bean;

public class CommentBean {

    public static class ListBean {

        public static class ChildlistBean {
        }
    }
}
