package com.bfy.adlibrary.impl;

/** Stand-in (ad service): what a full-screen video ad reports. */
public interface FullScreenVideoAdCallback {
    void OnClose();

    void onRewardSuccessShow();

    void error(boolean isSuccess, String type, int errorCode);
}
