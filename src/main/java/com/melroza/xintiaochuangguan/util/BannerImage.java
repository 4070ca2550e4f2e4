/*
 * A mutable holder pairing a banner image URL with a list row position, filled through a
 * constructor or field by field with the setters.
 */
package com.melroza.xintiaochuangguan.util;

/**
 * One banner page: the image URL and, for banners inside a list row, that row's position.
 */
public class BannerImage {

    private String url;
    /**
     * Stays 0 when the banner is built from a URL alone.
     */
    private int position;

    public BannerImage() {
    }

    public BannerImage(String url) {
        this.url = url;
    }

    public BannerImage(String url, int position) {
        this.url = url;
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
