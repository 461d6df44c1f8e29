/*
 * Callback fired when a rewarded ad has been watched and the reward is granted.
 */
package app.ads;

public interface RewardAdListener {

    void onRewardSuccessShow(); //观看广告成功获得奖励
}
