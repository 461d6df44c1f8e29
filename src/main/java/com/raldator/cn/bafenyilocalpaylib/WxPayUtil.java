/*
 * Drives one WeChat app payment at a time through the shared instance. pay() stores the caller's
 * callback, creates and registers an IWXAPI for the order's appid, and checks that WeChat can pay.
 * If it can, pay() sends a PayReq built from the order fields and starts a 25-second timer; if
 * not, it reports failure at once. handleIntent hands incoming intents to that IWXAPI, so it works
 * only after pay() has run. onResp takes the SDK response, stops the timer, clears the "isPaying"
 * preference and maps the error code onto the callback; if the timer runs out first, onInterrupt
 * is called instead.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.blankj.utilcode.util.SPUtils;

public class WxPayUtil {
    /**
     * The single shared instance; its public fields are overwritten by each pay() call, so a
     * second payment replaces the first one's callback and API object.
     */
    public static final WxPayUtil instance = new WxPayUtil();
    public IWXAPI iwxapi;
    public IWxPayCallback iWxPayCallback;
    /**
     * Counts 25,000 ms in 1,000 ms ticks; it is started only after a request is sent and is
     * cancelled in onResp.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(25000, 1000) {
        @Override
        public void onFinish() {
            if (countDownTimer != null){
                countDownTimer.cancel();
                // Reports a timeout to the callback stored by the most recent pay().
                iWxPayCallback.onInterrupt();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    };

    public static WxPayUtil getInstance() {
        return instance;
    }


    /**
     * 判断微信是否安装和是否支持支付
     */
    private boolean isSupportPay() {
        // 判断手机是否安装微信APP
        boolean isWXInstalled = iwxapi.isWXAppInstalled();

        // 判断手机微信的APP版本是否支持支付
        boolean isWXSupportPay =  iwxapi.getWXAppSupportAPI() >= 570425345;
        // Both conditions must hold: an installed WeChat whose supported API level is at least the
        // fixed minimum above.
        return isWXInstalled && isWXSupportPay;
    }

    /**
     * 微信回调处理
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
        return iwxapi.handleIntent(intent, eventHandler);
    }


    /**
     * 微信支付处理回调
     */
    public void onResp(BaseResp resp) {
        // The timer is cancelled and the flag cleared before the null check, so both happen even
        // when no callback is set.
        countDownTimer.cancel();
        SPUtils.getInstance().put("isPaying", false);
        if (iWxPayCallback == null) {
            return;
        }
        //支付成功
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            iWxPayCallback.onSuccess();
        }else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//点击取消支付
            iWxPayCallback.onFaild("取消支付");
        }else {//支付失败
            String errStr = resp.errStr;
            // A failure response with no error text is reported with a fixed message instead of
            // null.
            if (errStr == null) {
                iWxPayCallback.onFaild("未知原因");
                return;
            }
            iWxPayCallback.onFaild(errStr);
        }

    }

    /**
     * 微信支付处理
     */
    public void pay(@NonNull Context context, @NonNull OrderInfoBean orderInfoBean, @NonNull IWxPayCallback payCallback) {
        iWxPayCallback = payCallback;
        // A new API object is created and registered on every call, using the order's appid.
        iwxapi = WXAPIFactory.createWXAPI(context, orderInfoBean.getAppid(), true);
        iwxapi.registerApp(orderInfoBean.getAppid());

        if (isSupportPay()) {
            PayReq request = new PayReq();
            request.appId = orderInfoBean.getAppid();
            request.partnerId = orderInfoBean.getPartnerid();
            request.prepayId = orderInfoBean.getPrepayid();
            request.nonceStr = orderInfoBean.getNoncestr();
            request.timeStamp = orderInfoBean.getTimestamp();
            request.packageValue = orderInfoBean.getPackageValue();
            request.sign = orderInfoBean.getSign();
            iwxapi.sendReq(request);
            // The timeout is counted from the moment the request is handed to WeChat, not from the
            // start of pay().
            countDownTimer.start();
        } else {
            ToastUtils.showShort("您的微信版本太低或不支持支付");
            // On this path no request is sent and the timer is not started, so onInterrupt cannot
            // follow.
            payCallback.onFaild("您的微信版本太低或不支持支付");
        }
    }

    public interface IWxPayCallback {
        void onSuccess();

        void onFaild(String msg);

        void onInterrupt();
    }


}
