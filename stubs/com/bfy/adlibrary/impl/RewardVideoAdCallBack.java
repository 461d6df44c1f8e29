package com.bfy.adlibrary.impl;

/** Stand-in (ad service): what a reward video ad reports. */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isSuccess);

    /** isReward: the video was watched to its end. */
    void onCloseRewardVideo(boolean isReward);

    void onErrorRewardVideo(boolean isSuccess, String type, int errorCode, boolean isLoad);

    void onGetReward(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
}
