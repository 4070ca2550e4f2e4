package com.melroza.xintiaochuangguan.bean;

public class DynamicDetailBean {
}
