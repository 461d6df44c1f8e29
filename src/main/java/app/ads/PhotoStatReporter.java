/*
 * Sends up to two JAnalytics count events that attach the stored photoVersion and
 * photoManufacturer preference values, keyed by ad platform.
 */
package app.ads;

import android.app.Activity;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.HashMap;

public class PhotoStatReporter {
    public static void reportPhotoInfo(Activity activity, String platform){
        // Each preference is checked on its own, so zero, one or two events may be sent.
        if (!PreferenceUtil.getString("photoVersion","").equals("")){
            HashMap<String, String> map = new HashMap<>();
            //tt：穿山甲，gdt：优量汇
            map.put(platform.equals("tt")?"chuanshanjia":"youlianghui",PreferenceUtil.getString("photoVersion",""));
            Event adShow = new CountEvent("003_2.0.0_ad3_1");
            adShow.addExtMap(map);
            JAnalyticsInterface.onEvent(activity, adShow);
        }


        if (!PreferenceUtil.getString("photoManufacturer","").equals("")){
            HashMap<String, String> map = new HashMap<>();
            //tt：穿山甲，gdt：优量汇
            map.put(platform.equals("tt")?"chuanshanjia":"youlianghui",PreferenceUtil.getString("photoManufacturer",""));
            Event adShow = new CountEvent("003_2.0.0_ad3_2");
            adShow.addExtMap(map);
            JAnalyticsInterface.onEvent(activity, adShow);
        }
    }
}
