/*
 * Gson fills these public fields by their exact names, URLList and IMAGE0 to IMAGE9, so any key
 * absent from the answer leaves its field null.
 */
package com.melroza.xintiaochuangguan.bean;

/**
 * Gson bean: the answer of /upload: the stored name of each uploaded field IMAGE0..IMAGE9.
 */
public class UploadReruenBean {
    public URLListBean URLList;

    public static class URLListBean {
        public String IMAGE0;
        public String IMAGE1;
        public String IMAGE2;
        public String IMAGE3;
        public String IMAGE4;
        public String IMAGE5;
        public String IMAGE6;
        public String IMAGE7;
        public String IMAGE8;
        public String IMAGE9;
    }
}
