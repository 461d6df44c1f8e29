/*
 * Gathers device identifiers on a background thread, sends them in a GET request to a monitor
 * endpoint, and parses the JSON reply into an EngineBean. When the reply has code 1000 and
 * non-null data, a second request goes to the returned callback_url, tagged with the channel as
 * event_type. The chain runs fetchEngineConfig, then reportEvent, then sendCallback. Both requests
 * are enqueued asynchronously, and every outcome is only logged. md5 is a separate helper that
 * returns a lowercase hex digest.
 */
package app.privacy.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.drarodex.kqhdt.inp.bean.EngineBean;
import com.drarodex.kqhdt.inp.bean.EngineData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.blankj.utilcode.util.SPStaticUtils;

import java.io.IOException;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkReporter {


    /**
     * 上报触发事件
     */
    public static void reportEvent(EngineData data, int channel) {
        // Delegates straight to sendCallback with the same arguments.
        sendCallback(data, channel);
    }


    /**
     * 请求接口获取 engineBean
     */
    @SuppressLint("HardwareIds")
    public static void fetchEngineConfig(final Context context, final int channel) {
        // Identifier lookups run on a new thread. The HTTP call is then enqueued, so its callbacks
        // run on OkHttp's threads rather than this one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads ANDROID_ID through Settings.System.getString, passing the Secure key name.
                String deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String imei = "";
                // Above API 28, imei is ANDROID_ID. On API 23 to 28 it is the TelephonyManager
                // device ID when READ_PHONE_STATE is granted, and ANDROID_ID otherwise. Below API
                // 23 no branch assigns it, so it stays empty.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0 权限控制
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                // An exception here is swallowed and imei keeps its empty value.
                                imei = tm.getDeviceId();
                            } catch (Exception e) {
                            }
                        } else {
                            imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                    }
                }
                // A null is replaced so the URL gets an empty value instead of the text "null".
                if (imei == null) {
                    imei = "";
                }
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifi.getConnectionInfo();
                String macId = wifiInfo.getMacAddress();

                OkHttpClient mOkHttpClient = new OkHttpClient();

                // The oaid value comes from the key "aoid_" in SharedPreferences and defaults to
                // an empty string.
                String url = "https://support.example/app/comm/monitor/info?deviceId=" + deviceId + "&IMEI=" + imei + "&MacId=" + macId + "&oaid=" + SPStaticUtils.getString("aoid_", "");
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                builder.get();
                Request request = builder.build();

                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("222fff11", "获取参数错误: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read as a string only once, so the text is kept in data
                        // for both logging and parsing.
                        String data = response.body().string();
                        Log.i("222fff11", "获取参数成功: " + data);
                        // Every early return drops the report and only logs. The causes are an
                        // empty body, a body that is not JSON or parses to null, a code other
                        // than 1000, or missing data.
                        if (TextUtils.isEmpty(data)) {
                            Log.i("222fff11", "1111: ");
                            return;
                        }
                        EngineBean engineBean;
                        try {
                            // Malformed JSON is treated the same as a null result and ends at the
                            // next check.
                            engineBean = new Gson().fromJson(data, EngineBean.class);
                        } catch (JsonSyntaxException e) {
                            engineBean = null;
                        }
                        if (engineBean == null) {
                            Log.i("222fff11", "222: ");
                            return;
                        }
                        // Only code 1000 counts as success. Any other code is logged with the
                        // server message.
                        if (engineBean.code != 1000) { // code != 1000
                            Log.i("222fff11", "333: " + engineBean.code + "  " + engineBean.message);
                            return;
                        }

                        if (engineBean.data == null) {
                            Log.i("222fff11", "444: ");
                            return;
                        }
                        // The channel captured from fetchEngineConfig becomes the event_type of
                        // the callback.
                        reportEvent(engineBean.data, channel);
                    }
                });
            }
        }).start();
    }


    public static String md5(String key) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Casting each char to byte keeps only its low 8 bits, so characters above U+00FF lose
        // their high byte before hashing.
        char[] bift = key.toCharArray();
        byte[] b = new byte[bift.length];
        for (int i = 0; i < bift.length; i++) {
            b[i] = (byte) bift[i];
        }
        byte[] md5Bytes = md5.digest(b);
        StringBuffer hexValue = new StringBuffer();
        // Each digest byte is masked to 0 to 255 and written as two hex digits, zero-padded below
        // 16; for example, 0x0a becomes "0a". The 16 bytes give 32 characters.
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 触发回调接口
     */
    public static void sendCallback(EngineData data, int channel) {
        OkHttpClient mOkHttpClient = new OkHttpClient();

        String url = data.callback_url + "&event_type=" + channel;

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(url);
        // No method is set on the builder, so OkHttp sends a GET; the content-type header goes out
        // with that bodyless request.
        reqBuilder.addHeader("content-type", "application/json");

        Request request = reqBuilder.build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("222fff11", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logs the body object's toString, not the response text, then closes the
                // response so its connection is freed.
                Log.i("222fff11", "onResponse: " + response.body().toString());
                response.close();
            }
        });
    }


}
