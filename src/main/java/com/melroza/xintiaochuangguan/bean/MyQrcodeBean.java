/*
 * Holds one qrcodeimg string behind a getter and setter; the class is Serializable.
 */
package com.melroza.xintiaochuangguan.bean;

import java.io.Serializable;

public class MyQrcodeBean implements Serializable{


    private String qrcodeimg;

    public String getQrcodeimg() {
        return qrcodeimg;
    }

    public void setQrcodeimg(String qrcodeimg) {
        this.qrcodeimg = qrcodeimg;
    }
}
