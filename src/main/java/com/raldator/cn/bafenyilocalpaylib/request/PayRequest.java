/*
 * Static helpers that call the pay backend through RxService and APIFunction. Each request method
 * fills two maps: one that includes appSecret and is passed to BFYRequest.getSign, and one that
 * carries the resulting sign and the same fields without appSecret and is sent as query
 * parameters. Each call subscribes on Schedulers.io() with no observeOn and keeps no Disposable,
 * so listener callbacks arrive off the main thread. The only exception is reportError's success
 * callback, which is posted to the UI thread.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ComponentActivity;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;
import com.raldator.zh.bafenyilib.request.http_config.RxService;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PayRequest {


    /**
     * Passes the response map's "data" value to the listener, which is null if the server omits
     * that key.
     */
    public static void getTimeStamp(PayResultListener.TimeStampResult resultListener) {
        RxService.createApi(APIFunction.class).getTimeStampApi().subscribeOn(Schedulers.io())
            .subscribe(new Observer<HashMap<String, String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HashMap<String, String> stringStringHashMap) {
                    resultListener.onResult(stringStringHashMap.get("data"));
                }

                @Override
                public void onError(Throwable e) {
                    resultListener.onError(e);
                }

                @Override
                public void onComplete() {

                }
            });
    }

    @SuppressLint("HardwareIds")
    public static void getOrderStatus(BFYBaseActivity activity, String appId, String appSecret, String timeStamp, String goodsCode, PayResultListener.GetCheckOrderResult getPayResult) {
        // Stays empty on devices below Android 6.0; for example, SDK 22 skips both branches below,
        // so "IMEI" is sent as "".
        String imei = "";
        //获取唯一标识
        if (Build.VERSION.SDK_INT > 28) { // Android 10 及以上
            imei = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            //获取设备唯一标识
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkPermisson = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                // Without READ_PHONE_STATE the Android ID is used in place of the telephony device
                // ID.
                if (checkPermisson != PackageManager.PERMISSION_GRANTED) {
                    imei = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    imei = telephonyManager.getDeviceId();
                }
            }
        }
        //签名信息
        Map<String, Object> allData = new HashMap<>();
        allData.put("appId", appId);
        allData.put("appSecret", appSecret);
        allData.put("timeStamp", timeStamp);
        // Read from SPUtils with "" as the default, so a missing user id is still signed and sent.
        allData.put("userId", SPUtils.getInstance().getString("userId",""));
        allData.put("deviceId", Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        allData.put("IMEI", imei);//采集设备唯一标识
        allData.put("goodsCode", goodsCode);
        String sign = BFYRequest.getSign(allData);
        //网络请求
        Map<String, String> myData = new HashMap<>();
        myData.put("sign", sign);
        myData.put("appId", appId);
        myData.put("timeStamp", timeStamp);
        myData.put("userId", SPUtils.getInstance().getString("userId",""));
        // Copies the value already put into allData so that both maps carry the same deviceId;
        // requireNonNull throws if the setting returned null.
        myData.put("deviceId", Objects.requireNonNull(allData.get("deviceId")).toString());
        myData.put("IMEI", imei);//采集设备唯一标识
        myData.put("goodsCode", goodsCode);
        RxService.createApi(APIFunction.class).getPayResult(myData).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HashMap<String, Object> map) {
               // A null listener is allowed, and the result is then dropped.
               if (getPayResult != null){
                   // The order counts as paid only when msg is exactly "payed"; any other text
                   // gives false. The msg entry must be present, because toString is called on it.
                   getPayResult.onResult(map.get("msg").toString().equals("payed"));
               }
            }

            @Override
            public void onError(Throwable e) {
                if (getPayResult != null){
                    getPayResult.onError(e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Signs and sends the order parameters, then asks the endpoint selected by payType for the
     * order data the payment SDK needs.
     */
    public static void getPayInfo(PayEnum.PayType payType, BFYBaseActivity activity, String appId, String appSecret, String timeStamp,String goodsName,String goodsCode,String amount, boolean isProduction, PayResultListener.GetPayInfoResult getPayInfoResult) {
        //签名信息
        Map<String, Object> allData = new HashMap<>();
        allData.put("appId", appId);
        allData.put("appSecret", appSecret);
        allData.put("timeStamp", timeStamp);
        allData.put("deviceId", Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        allData.put("goodsName", goodsName);
        allData.put("goodsCode", goodsCode);
        allData.put("amount", amount);
        // Boolean-to-string concatenation, so true is sent as "true" and false as "false".
        allData.put("production", isProduction+"");//是否正式环境(true/false)
        String sign = BFYRequest.getSign(allData);
        //网络请求
        Map<String, String> myData = new HashMap<>();
        myData.put("sign", sign);
        myData.put("appId", appId);
        myData.put("timeStamp", timeStamp);
        // The Android ID is read again here rather than copied from allData.
        myData.put("deviceId", Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        myData.put("goodsName", goodsName);
        myData.put("goodsCode", goodsCode);
        myData.put("amount", amount);
        myData.put("production", isProduction+"");//是否正式环境(true/false)
        // A null payType matches neither branch, so no request is sent and the listener is never
        // called.
        if (payType == PayEnum.PayType.PayForWechat) {
            RxService.createApi(APIFunction.class).getWechatPayInfo(myData).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<OrderInfoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseEntity<OrderInfoBean> orderInfoBeanBaseEntity) {
                    // A transport success is still reported as an error unless msg is exactly
                    // "success"; the backend's msg is appended to a fixed prefix.
                    if (orderInfoBeanBaseEntity.getMsg().equals("success")){
                        getPayInfoResult.onResult(payType, orderInfoBeanBaseEntity.getData());
                    }else {
                        getPayInfoResult.onError(payType, "网络回调成功 "+ orderInfoBeanBaseEntity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // e.getMessage() may be null, in which case the listener receives null as the
                    // message.
                    getPayInfoResult.onError(payType, e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        }else if (payType == PayEnum.PayType.PayForAlipay) {
            // Same result handling as the WeChat branch, against the Alipay endpoint.
            RxService.createApi(APIFunction.class).getAliPayInfo(myData).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseEntity<OrderInfoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseEntity<OrderInfoBean> orderInfoBeanBaseEntity) {
                    if (orderInfoBeanBaseEntity.getMsg().equals("success")){
                        getPayInfoResult.onResult(payType, orderInfoBeanBaseEntity.getData());
                    }else {
                        getPayInfoResult.onError(payType, "网络回调成功 "+ orderInfoBeanBaseEntity.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    getPayInfoResult.onError(payType, e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        }


    }
    /**
     * 上报错误数据
     */
    public static void reportError(ComponentActivity activity, String level, String appId, String appSecret, String timeStamp, String desc, String detail, String deviceId, PayResultListener.ReportResult reportResult){
        // Sends an error report with device model, SDK version name and app version from
        // AndroidUtilCode, a constant type of "5", and the caller's level, description, detail and
        // device id.
        Map<String, Object> allData = new HashMap<>();
        allData.put("appId", appId);
        allData.put("appSecret", appSecret);
        allData.put("timeStamp", timeStamp);
        allData.put("level", level);
        allData.put("type", "5");
        allData.put("model", DeviceUtils.getModel());
        allData.put("sysVersion", DeviceUtils.getSDKVersionName());
        allData.put("desc", desc);
        allData.put("detail", detail);
        allData.put("deviceId", deviceId);
        allData.put("appVersion", AppUtils.getAppVersionName());
        String sign = BFYRequest.getSign(allData);

        Map<String, String> myData = new HashMap<>();
        myData.put("appId", appId);
        myData.put("sign", sign);
        myData.put("timeStamp", timeStamp);
        myData.put("level", level);
        myData.put("type", "5");
        myData.put("model", DeviceUtils.getModel());
        myData.put("sysVersion", DeviceUtils.getSDKVersionName());
        myData.put("desc", desc);
        myData.put("detail", detail);
        myData.put("deviceId", deviceId);
        myData.put("appVersion", AppUtils.getAppVersionName());

        RxService.createApi(APIFunction.class).reportError(myData).subscribeOn(Schedulers.io()).subscribe(new Observer<HashMap<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HashMap<String, Object> map) {
               // Success is posted to the activity's UI thread, while onError below is called
               // directly on the background thread.
               activity.runOnUiThread( reportResult::onSuccess);
            }

            @Override
            public void onError(Throwable e) {
                reportResult.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
