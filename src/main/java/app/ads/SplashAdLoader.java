/*
 * Shows the splash ad through BFYAdMethod, passing remote ad parameters, and turns the ad's
 * callbacks into analytics events while handing skip requests to the caller's listener.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

import java.util.HashMap;

/**
 * 开屏页广告的加载
 */
public class SplashAdLoader {
    public static void showSplashAd(Activity activity, ViewGroup container, boolean isFullScreen, SkipPagerListener listener){

        // A finishing activity gets no ad and no callbacks.
        if (activity.isFinishing()){
            return;
        }

        // adJson defaults to an empty string and splashAd defaults to "one" when the remote
        // parameters lack them.
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isFullScreen
                , BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
                    @Override
            public void OnShow(boolean isSuccess) {
                AdConfigUtil.reportEvent(activity, "009_3.0.0_ad8");
            }
            @Override
            public void OnError(boolean isSuccess, String error, int code) {
                // The error code is sent as text such as "code= 3" under splashError; the error
                // message is not reported.
                HashMap<String, String> map_11 = new HashMap<>();
                map_11.put("splashError", "code= " + code);
                Event adShow = new CountEvent("011_3.0.0_ad10");
                adShow.addExtMap(map_11);
                JAnalyticsInterface.onEvent(activity, adShow);
            }
            @Override
            public void OnClick() {
                AdConfigUtil.reportEvent(activity, "010_3.0.0_ad9");
            }
                    @Override
                    public void skipNextPager() {
                        // listener must be non-null by the time the user skips, or this call
                        // throws.
                        listener.skipNextPager();
                    }
                });
    }
}
