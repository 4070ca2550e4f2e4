package com.melroza.xintiaochuangguan.bean;

public class UploadReruenBean {
}
