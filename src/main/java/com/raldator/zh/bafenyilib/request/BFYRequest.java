package com.raldator.zh.bafenyilib.request;

import com.blankj.utilcode.util.EncryptUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;
import com.raldator.zh.bafenyilib.request.http_config.RxService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The SDK's requests to its server. Results arrive on the main thread.
 */
public class BFYRequest {

    /**
     * Paths are relative to RxService's base URL, which ends in "/", so they must not start with
     * "/".
     */
    public interface Api {
        @GET("rest/comm/v1/timestamp")
        Observable<HashMap<String, String>> getTimeStamp();

        @GET("rest/comm/v1/params")
        Observable<BaseEntity<HashMap<String, String>>> getParams(@QueryMap Map<String, String> query);
    }

    /**
     * The server's time in seconds.
     */
    public static void getTimeStamp(BFYRequestListener.TimeStampResult result) {
        RxService.createApi(Api.class).getTimeStamp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // A reply without a "data" entry counts as failure and passes "" rather than
                    // null.
                    String timeStamp = map.get("data");
                    result.onResult(timeStamp != null, timeStamp == null ? "" : timeStamp);
                }, e -> result.onResult(false, ""));
    }

    /**
     * Fetches the remote parameters and keeps them in BFYConfig.
     */
    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult result) {
        // appSecret goes into the sign but is removed from the query, so the server can only check
        // the sign if it knows the secret. Any key added here is both sent and signed.
        Map<String, Object> signData = new HashMap<>();
        signData.put("appId", BFYConfig.getStaticticalAppid());
        signData.put("appSecret", BFYConfig.getStatisticalAppSecret());
        signData.put("channel", BFYConfig.getChannel());
        signData.put("versionCode", BFYConfig.getAppVersionCode());
        signData.put("timeStamp", timeStamp);
        signData.put("lastUpdateTime", lastUpdateTime);
        Map<String, String> query = new HashMap<>();
        // String.valueOf turns a null value into "null", and getSign appends it the same way, so
        // the query and the sign agree.
        for (Map.Entry<String, Object> entry : signData.entrySet()) {
            query.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Removed only from the query. getSign below reads signData, which still holds the secret.
        query.remove("appSecret");
        query.put("sign", getSign(signData));
        RxService.createApi(Api.class).getParams(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Any other msg, including a missing one, or a null data is a failure, and
                    // nothing is saved.
                    boolean isSuccess = "success".equals(entity.getMsg()) && entity.getData() != null;
                    if (isSuccess) {
                        BFYConfig.saveOtherParams(entity.getData(), timeStamp);
                    }
                    result.onResult(isSuccess);
                }, e -> result.onResult(false));
    }

    /**
     * MD5 (lower-case hex) of "key=value" pairs sorted by key and joined with "&".
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by String.compareTo, which is case-sensitive. For example,
        // {timeStamp=9, appId=1} gives "appId=1&timeStamp=9". A null key would throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // Locale.ROOT keeps the hex letters the same whatever the device's language.
        return EncryptUtils.encryptMD5ToString(text.toString()).toLowerCase(Locale.ROOT);
    }
}
