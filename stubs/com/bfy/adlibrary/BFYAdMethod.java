package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

/**
 * Stand-in for the app maker's ad SDK (an ad service, not rebuilt). Each ad is a placeholder view
 * saying it is an ad, in the given container or over the activity. It ends by itself after its
 * time or earlier when tapped, and reports shown and closed on the main looper; a reward video
 * earns its reward only when it ran to its end.
 */
public class BFYAdMethod {
    public static final long SPLASH_MILLIS = 3000;
    public static final long VIDEO_MILLIS = 5000;

    /** The placeholder ads need no set-up. */
    public static void initAd(Context context, String appName, boolean isDebug, String adJson, boolean isTest) {
    }

    public static void showSplashAd(Activity activity, ViewGroup container, String server, String adJson, boolean isFullScreen,
                                    String mode, SplashAdCallBack callBack) {
        show(container, "广告\n\n点击跳过", SPLASH_MILLIS, () -> callBack.OnShow(true), completed -> callBack.skipNextPager());
    }

    public static void showFullScreenVideoAd(Activity activity, String server, String adJson, FullScreenVideoAdCallback callback) {
        show(activity.findViewById(android.R.id.content), "广告视频\n\n点击关闭", VIDEO_MILLIS,
                callback::onRewardSuccessShow, completed -> callback.OnClose());
    }

    public static void showRewardVideoAd(Activity activity, boolean isVertical, String server, String adJson, RewardVideoAdCallBack callBack) {
        show(activity.findViewById(android.R.id.content), "激励视频广告\n\n看完可得奖励，点击关闭", VIDEO_MILLIS,
                () -> callBack.onShowRewardVideo(true), completed -> {
                    if (completed) {
                        callBack.onGetReward(true, 1, "reward", 0, "");
                    }
                    callBack.onCloseRewardVideo(completed);
                });
    }

    private interface OnEnd {
        /** completed: the ad ran its time; false when it was tapped away. */
        void run(boolean completed);
    }

    private static void show(ViewGroup parent, String label, long millis, Runnable onShow, OnEnd onEnd) {
        TextView ad = new TextView(parent.getContext());
        ad.setText(label);
        ad.setTextSize(22);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(55, 71, 79));
        ad.setGravity(Gravity.CENTER);
        parent.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Handler main = new Handler(Looper.getMainLooper());
        boolean[] ended = {false};
        OnEnd end = completed -> {
            if (ended[0]) {
                return;
            }
            ended[0] = true;
            parent.removeView(ad);
            onEnd.run(completed);
        };
        ad.setOnClickListener(v -> end.run(false));
        main.post(onShow);
        main.postDelayed(() -> end.run(true), millis);
    }
}
