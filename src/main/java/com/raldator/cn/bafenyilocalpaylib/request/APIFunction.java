/*
 * Retrofit declaration of the pay backend's endpoints. Each call is an HTTP GET whose parameters
 * come from a query map and whose response arrives as an RxJava Observable. PayRequest builds the
 * signed maps and subscribes to these calls.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.request.Bean.BaseEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 支付相关的网络接口
 */
public interface APIFunction {
    @GET("rest/pay/v1/result")
    Observable<HashMap<String,Object>> getPayResult(@QueryMap Map<String, String> others);

    /**
     * The WeChat endpoint is v1 and the Alipay one v2, but both decode into the same
     * BaseEntity<OrderInfoBean> shape.
     */
    @GET("rest/pay/v1/wxAppPay")
    Observable<BaseEntity<OrderInfoBean>> getWechatPayInfo(@QueryMap Map<String, String> others);

    @GET("rest/pay/v2/aliAppPay")
    Observable<BaseEntity<OrderInfoBean>> getAliPayInfo(@QueryMap Map<String, String> others);

    @GET("rest/comm/v1/timestamp")
    Observable<HashMap<String, String>> getTimeStampApi();

    @GET("rest/ex/v1/report")
    Observable<HashMap<String, Object>> reportError(@QueryMap Map<String, String> others);

}
