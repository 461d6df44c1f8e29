package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldator.zh.bafenyilib.request.http_config.RxService;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.Map;

/**
 * The app's identity on the SDK's server (id, key, channel, version) and the remote parameters
 * fetched from it, kept in the preferences so that they outlive the process.
 */
public class BFYConfig {
    /**
     * All parameters are stored as one JSON object mapping strings to strings.
     */
    private static final String KEY_PARAMS = "otherParams";
    private static final String KEY_PARAMS_TIME = "otherParamsTime";

    private static String appName = "";
    private static String appId = "";
    private static String appKey = "";
    /**
     * "0" until init, so version checks compare against 0.
     */
    private static String versionCode = "0";
    private static String channel = "";

    /**
     * The SDK keeps its values in the app's preferences (SPUtils), which need the app.
     */
    public static void setApp(Application application) {
        Utils.init(application);
    }

    public static void init(String appName, String packageName, String appId, String appKey, String versionName,
                            String versionCode, String channel, Application application) {
        init(appName, packageName, appId, appKey, versionName, versionCode, channel, "", application);
    }

    public static void init(String appName, String packageName, String appId, String appKey, String versionName,
                            String versionCode, String channel, String oaid, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.appId = appId;
        BFYConfig.appKey = appKey;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        setApp(application);
    }

    public static String getAppName() {
        return appName;
    }

    public static String getStaticticalAppid() {
        return appId;
    }

    public static String getStatisticalAppSecret() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    /**
     * The newest version code the server offers ("update_version"), else the running one.
     */
    public static String getUpdateVersion() {
        String updateVersion = getOtherParamsForKey("update_version", "");
        // An empty or missing value falls back to the running version, so an update check finds no
        // update.
        return updateVersion.isEmpty() ? versionCode : updateVersion;
    }

    /**
     * The server time of the last parameter fetch, "0" before the first.
     */
    public static String getLastUpdateTime() {
        return PreferenceUtil.getString(KEY_PARAMS_TIME, "0");
    }

    public static String getAdServer() {
        return RxService.getBaseUrl();
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        // Parsed again on every call, so values saved by saveOtherParams are seen at once.
        String json = PreferenceUtil.getString(KEY_PARAMS, "");
        if (json.isEmpty()) {
            return defValue;
        }
        Map<String, String> params = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        String value = params.get(key);
        // A key that is present with JSON null also gives the default.
        return value == null ? defValue : value;
    }

    /**
     * Keeps the parameters of a fetch made at the server time timeStamp.
     */
    public static void saveOtherParams(Map<String, String> params, String timeStamp) {
        // Replaces the whole set, so keys the server no longer sends are dropped.
        PreferenceUtil.put(KEY_PARAMS, new Gson().toJson(params));
        // Kept as the server's string and sent back as lastUpdateTime on the next fetch.
        PreferenceUtil.put(KEY_PARAMS_TIME, timeStamp);
    }
}
