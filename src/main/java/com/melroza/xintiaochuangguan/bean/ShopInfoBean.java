package com.melroza.xintiaochuangguan.bean;

public class ShopInfoBean {
}
