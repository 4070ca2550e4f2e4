package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: an entry of HelpListBean.list; no screen reads its fields.
 */
public class ArticleBean {
}
