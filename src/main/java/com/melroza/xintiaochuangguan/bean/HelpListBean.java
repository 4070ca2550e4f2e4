/*
 * Wraps a list of ArticleBean entries, null until assigned.
 */
package com.melroza.xintiaochuangguan.bean;

import java.util.List;

public class HelpListBean {
    public List<ArticleBean> list;
}
