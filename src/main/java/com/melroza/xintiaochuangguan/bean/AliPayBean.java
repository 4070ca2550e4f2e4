/*
 * Three text fields that Gson fills by name; any of them is null when the reply omits its key.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: the pay order the server answers: paytype ("0" Alipay, else WeChat), the params to pay with and the team (groupid) it is for.
 */
public class AliPayBean {
    private String groupid;
    /**
     * params is held as one string; a JSON object in its place makes the parse fail.
     */
    private String params;
    private String paytype;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * paytype is text, so compare it with equals, for example "0".equals(paytype).
     */
    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
