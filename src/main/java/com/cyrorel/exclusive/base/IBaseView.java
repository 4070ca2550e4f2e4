/*
 * Loading-indicator and request-cancel contract implemented by both presenter-backed bases.
 */
package com.cyrorel.exclusive.base;

/**
 * 所有view层需要实现的方法写这里呀
 */
public interface IBaseView{


    void showLoading();
    void hideLoading();
    void cancelRequests();
}
