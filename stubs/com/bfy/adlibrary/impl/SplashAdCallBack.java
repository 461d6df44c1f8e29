package com.bfy.adlibrary.impl;

/** Stand-in (ad service): what a splash ad reports. */
public interface SplashAdCallBack {
    void OnShow(boolean isSuccess);

    void OnError(boolean isSuccess, String error, int code);

    void OnClick();

    /** The ad is over: the app moves on. */
    void skipNextPager();
}
