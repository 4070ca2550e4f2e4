package com.melroza.xintiaochuangguan.bean;

public class TaskDetailBean {
}
