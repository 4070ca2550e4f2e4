/*
 * Holds an id, a name and a choice flag, all set together through its only constructor.
 */
package com.melroza.xintiaochuangguan.bean;

public class LimitBean {

    public String id;
    public String name;
    public boolean is_choose;

    public LimitBean(String id, String name, boolean choose) {
        this.id = id;
        this.name = name;
        this.is_choose = choose;
    }
}
