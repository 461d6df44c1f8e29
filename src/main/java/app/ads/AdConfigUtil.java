/*
 * Static helpers for the app's ad, purchase and analytics code. Remote parameters are read through
 * BFYConfig, each with a local default, and combined with VIP flags stored in SPUtils to decide
 * whether ads or purchases apply. fetchParams refreshes those parameters asynchronously: it first
 * asks for a server timestamp and falls back to the local clock. grantReward records a purchased
 * entitlement in SPUtils and PreferenceUtil and reports it through reportEvent and JAnalytics. The
 * other methods are independent helpers for toasts, brand names, ad JSON text, image URIs and city
 * names, and they share no state.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.privacy.net.NetworkReporter;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.BFYRequestListener;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 关于广告的一些公用设置
 */
public class AdConfigUtil {
    /**
     * Public and mutable, so any caller can replace the array or edit these four prefix strings.
     */
    public static String[] phonePrefixes = {"188", "155", "138", "187"};

    /**
     * The update argument carries only the isSuccess flag from the parameter request.
     */
    public interface ResultCallback{
        void onResult(boolean update);
    }

    /**
     * 拉取线上参数
     */
    public static void fetchParams(ResultCallback callback){
        // Read before any request is made: true while no update_version parameter is stored, so
        // the isAudit reset below happens only on a run that started without fetched parameters.
        boolean isFreshAppFront = BFYConfig.getOtherParamsForKey("update_version", "").equals("");

        //获取时间戳
        BFYRequest.getTimeStamp(new BFYRequestListener.TimeStampResult() {
            @Override
            public void onResult(boolean isSuccess, String timeStamp) {
                if (isSuccess) {
                    BFYRequest.getParams(timeStamp, BFYConfig.getLastUpdateTime(),new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            Log.e("asfafa0", "asd= "+BFYConfig.getOtherParamsForKey("isNeedAmend",""));
                            // The callback runs before isAudit is written, so code inside it still
                            // reads the old isAudit value. The callback must be non-null on both
                            // paths.
                            callback.onResult(isSuccess);
                            if (isFreshAppFront){
                                PreferenceUtil.put("isAudit",false);
                            }
                        }
                    });
                } else {
                    //获取不到时间戳，仍使用现在时间模拟
                    BFYRequest.getParams(String.valueOf(System.currentTimeMillis() / 1000), BFYConfig.getLastUpdateTime(), new BFYRequestListener.GetParamsResult() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            // Same steps as the success branch, but the timestamp comes from the
                            // local clock in whole seconds; for example, 12,345 ms is sent as
                            // "12".
                            callback.onResult(isSuccess);
                            if (isFreshAppFront){
                                PreferenceUtil.put("isAudit",false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * toast消息
     * @param activity
     * @param message
     */
    public static void showToast(Context activity, String message){
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 手机品牌
     * @return
     */
    public static String getBrandName(){

        // The manufacturer is compared ignoring case, so "xiaomi" and "XIAOMI" both match. Any
        // manufacturer not listed falls through to the same name as the first branch.
        if (DeviceUtils.getManufacturer().equalsIgnoreCase("HUAWEI")){
            return "华为";
        }else if (DeviceUtils.getManufacturer().equalsIgnoreCase("XiaoMi")){
            return "小米";
        }else if (DeviceUtils.getManufacturer().equalsIgnoreCase("Vivo")){
            return "vivo";
        }else if (DeviceUtils.getManufacturer().equalsIgnoreCase("Oppo")){
            return "OPPO";
        }else if (DeviceUtils.getManufacturer().equalsIgnoreCase("Samsung")){
            return "三星";
        }else {
            return "华为";
        }
    }

    /**
     * 获取原价
     * @return
     */
    public static String getOriginalPrice(){
        // Returns the raw parameter string without parsing it, so callers get "99" when the key is
        // absent.
        return BFYConfig.getOtherParamsForKey("original_price", "99");
    }

    /**
     * 获取价格
     * @return
     */
    public static String getPrice(){
        return BFYConfig.getOtherParamsForKey("money", "199");
    }

    /**
     * 是否无需购买（不显示广告、审核中或已是会员）
     * @return
     */
    public static boolean noPurchaseNeeded(){
        // Any one of four conditions is enough: ads switched off, review state, isVip, or
        // isSmallVip.
        if (!BFYMethod.isShowAdState()||BFYMethod.isReviewState() || SPUtils.getInstance().getBoolean("isVip", false)
                ||SPUtils.getInstance().getBoolean("isSmallVip", false)){
            return true;
        }

        return false;
    }

    /**
     * 大会员获取次数
     * @return
     */
    public static int getVipTimes(){
        // The parameter defaults to "100". Any value that fails to parse or is not above zero
        // makes the method return 1000 instead; for example, "0" and "abc" both give 1000.
        String pay_successfully = BFYConfig.getOtherParamsForKey("vipTimes", "100");
        Log.e("fasf1a",pay_successfully);
        try {
            int count = Integer.valueOf(pay_successfully);
            if (count>0) {
                Log.e("fasf1a",count+" w");
                return count;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 1000;
    }

    /**
     * 是否显示广告
     * @return
     */
    public static boolean isAdVisible(){
        return !BFYMethod.isReviewState() && BFYMethod.isShowAdState();
    }

    /**
     * 是否无广告
     * @return
     */
    public static boolean isAdFree(){
        // Unlike noPurchaseNeeded, this checks only isVip and ignores isSmallVip.
        return !isAdVisible() || SPUtils.getInstance().getBoolean("isVip", false);
    }


    /**
     * 获取广告参数,这里只需要填写视频广告ID，
     *
     * gdt_id 是优量汇指定的appID 以及 tt_id 是穿山甲指定的appID
     *
     * @return
     */
    public static String getAdConfigJson(String videoId){
        // The JSON is built by string concatenation, so videoId goes in unescaped: it must not
        // contain quotes or backslashes, and a null videoId becomes the text "null".
        String adConfigJson = "{\n" +
                "\"gdt_id\":\"YOUR_GDT_APP_ID\",\n" +
                "\"gdt_splash_id\":\"\",\n" +
                "\"gdt_video_id\":\"YOUR_GDT_VIDEO_ID\",\n" +
                "\"gdt_banner_id\":\"\",\n" +
                "\"gdt_insert_id\":\"\",\n" +
                "\"gdt_native_id\":\"\",\n" +
                "\"tt_id\":\"YOUR_TT_APP_ID\",\n" +
                "\"tt_splash_id\":\"\",\n" +
                "\"tt_video_id\":\""+videoId+"\",\n" +
                "\"tt_banner_id\":\"\",\n" +
                "\"tt_insert_id\":\"\",\n" +
                "\"tt_native_id\":\"\"\n" +
                "}";

        return adConfigJson;
    }

    /**
     * 获取默认广告参数
     */
    public static String getDefaultAdJson(){
        // Same keys as getAdConfigJson, but with both video ids left empty.
        String adConfigJson = "{\n" +
                "\"gdt_id\":\"YOUR_GDT_APP_ID\",\n" +
                "\"gdt_splash_id\":\"\",\n" +
                "\"gdt_video_id\":\"\",\n" +
                "\"gdt_banner_id\":\"\",\n" +
                "\"gdt_insert_id\":\"\",\n" +
                "\"gdt_native_id\":\"\",\n" +
                "\"tt_id\":\"YOUR_TT_APP_ID\",\n" +
                "\"tt_splash_id\":\"\",\n" +
                "\"tt_video_id\":\"\",\n" +
                "\"tt_banner_id\":\"\",\n" +
                "\"tt_insert_id\":\"\",\n" +
                "\"tt_native_id\":\"\"\n" +
                "}";

        return adConfigJson;
    }

    /**
     * 获得奖励
     * @param type
     * @param activity
     */
    public static void grantReward(Context activity, int type){
        // Type 0 sets isVip. Type 1 adds vipGetTimes (default 100) to chanceCount, and type 2 adds
        // vipCommonGetTimes (default 1). For example, chanceCount 5 with type 2 and nothing stored
        // becomes 6. Any other type grants nothing.
        if (type==0) {
            SPUtils.getInstance().put("isVip", true);
        }else if (type==1){
            int timesSmallG = PreferenceUtil.getInt("vipGetTimes",100);
            SPUtils.getInstance().put("chanceCount",SPUtils.getInstance().getInt("chanceCount",0)+timesSmallG);

        }else  if (type==2){
            int commonVipTimes = PreferenceUtil.getInt("vipCommonGetTimes",1);
            SPUtils.getInstance().put("chanceCount",SPUtils.getInstance().getInt("chanceCount",0)+commonVipTimes);
        }


        // Every type other than 1 and 2, including unknown ones, reports the same event as type 0.
        if (type==2){
            AdConfigUtil.reportEvent(activity,"014_3.0.0_function3");
        }else if (type==1){
            AdConfigUtil.reportEvent(activity,"016_3.0.0_function5");
        }else {
            AdConfigUtil.reportEvent(activity,"018_3.0.0_function7");
        }
        // These flags and the engine-config call run for every type, even when no entitlement was
        // granted above.
        PreferenceUtil.put("buyZ", true);
        PreferenceUtil.put("guideW",true);
        NetworkReporter.fetchEngineConfig(activity, 2);

        // The stored flag is set before reporting, so this timing event is sent at most once for
        // as long as the preferences persist.
        if (!PreferenceUtil.getBoolean("asdfafa",false)){
            PreferenceUtil.put("asdfafa",true);
            int asf = (int) System.currentTimeMillis() / 1000 - PreferenceUtil.getInt("intoTime", 0);

            HashMap<String, String> map_1 = new HashMap<String, String>();
            // The difference held in asf is divided by 60 and sent as a string under buyTime.
            map_1.put("buyTime", asf/60+"");
            Event adShow = new CountEvent("035_3.1.0_function24");
            adShow.addExtMap(map_1);
            JAnalyticsInterface.onEvent(activity, adShow);
        }
    }

    /**
     * 普通获取次数，解析失败或不大于0时为30次
     * @return
     */
    public static int getCommonVipTimes(){
        // The default is "1". For example, "-5" or a value that fails to parse falls back to 30.
        String commonTimes = BFYConfig.getOtherParamsForKey("vipCommonTimes", "1");
        try {
            int count = Integer.valueOf(commonTimes);
            if (count>0) {
                return count;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return 30;
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     * @param context
     * @return 图片的uri
     */
    public static Uri createImageUri(final Context context) {
        // A one-element array holds the result; the insert may return null, and that null is
        // passed back to the caller.
        final Uri[] imageFileUri = {null};
        String status = Environment.getExternalStorageState();
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        // The name has one-second resolution, so two calls within the same second get the same
        // display name.
        String imageName = timeFormatter.format(time);
        // 若已有存储卡，则使用ContentProvider创建一条uri地址用于保存拍在照片
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // If shared external storage is mounted, the row goes into the external image collection;
        // otherwise it goes into the internal one.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageFileUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFileUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFileUri[0];
    }

    //转换城市名字
    public static String normalizeCity(String originName){
        // A null input gives an empty string rather than null.
        if (originName==null){
            return "";
        }

        // Only these four doubled municipality names are shortened, for example "北京北京" to "北京";
        // every other name is returned unchanged.
        if (originName.equals("北京北京")){
            return "北京";
        }else if (originName.equals("天津天津")){
            return "天津";
        }else if (originName.equals("重庆重庆")){
            return "重庆";
        }else if (originName.equals("上海上海")){
            return "上海";
        }

        return originName;
    }

    /**
     * 上报埋点
     * @param activity
     * @param key
     */
    public static void reportEvent(Context activity ,String key){
        // A null context returns early, so nothing is sent and nothing is logged.
        if (activity==null){
            return;
        }
        // Exceptions thrown by the analytics call are printed and swallowed, so reporting never
        // interrupts the caller.
        try {
            JAnalyticsInterface.onEvent(activity, new CountEvent(key));
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("adfwz",key);
    }

}
