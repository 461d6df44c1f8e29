/*
 * Starts two server calls for a goods item: fetching order info for a payment type, and checking
 * whether the item was already bought. Each first asks PayRequest for a timestamp and passes it
 * into the second request only on success, so a timestamp failure skips the second request.
 * onStart runs directly on the calling thread, while every result and error is posted to the UI
 * thread through runOnUiThread.
 */
package com.raldator.cn.bafenyilocalpaylib;

import androidx.annotation.NonNull;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.cn.bafenyilocalpaylib.request.PayEnum;
import com.raldator.cn.bafenyilocalpaylib.request.PayRequest;
import com.raldator.cn.bafenyilocalpaylib.request.PayResultListener;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class OrderUtil {

    /**
     * 获取订单信息
     *
     * @param bfyBaseActivity 上下文
     * @param payType         支付类型
     * @param staticticalAppid 渠道appid
     * @param staticticalAppSecret 为渠道分配的私有密钥
     * @param name            商品名
     * @param code            商品码
     * @param price
     * @param iCheckPayListener
     */
    public static void getOrderInfo(@NonNull BFYBaseActivity bfyBaseActivity, @NonNull PayEnum.PayType payType, @NonNull String staticticalAppid, @NonNull String staticticalAppSecret, @NonNull String name, @NonNull String code, @NonNull String price, @NonNull final boolean production, @NonNull IOrderInfoCallBack iCheckPayListener) {
        // onStart is called before any request is made, on whatever thread called getOrderInfo, so
        // the caller can show progress first.
        iCheckPayListener.onStart();
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onResult(String timeStamp) {
                // The timestamp from the first call goes along with the app id, secret, goods
                // name, code, price and production flag; the payType that getPayInfo returns is
                // forwarded as it comes.
                PayRequest.getPayInfo(payType, bfyBaseActivity, staticticalAppid, staticticalAppSecret, timeStamp, name, code, price, production, new PayResultListener.GetPayInfoResult() {
                    @Override
                    public void onError(PayEnum.PayType payType, String errMsg) {
                        bfyBaseActivity.runOnUiThread(() -> iCheckPayListener.onFaild(payType, errMsg));
                    }

                    @Override
                    public void onResult(PayEnum.PayType payType, OrderInfoBean orderInfoBean) {
                        bfyBaseActivity.runOnUiThread(() -> iCheckPayListener.onSuccess(payType, orderInfoBean));
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A timestamp failure reports the requested payType with the exception message,
                // which can be null.
                bfyBaseActivity.runOnUiThread(() -> iCheckPayListener.onFaild(payType, e.getMessage()));
            }
        });

    }

    /**
     * 获取商品是否已经购买
     *
     * @param bfyBaseActivity
     * @param staticticalAppid
     * @param staticticalAppSecret
     * @param code
     * @param iCheckOrderListener
     */
    public static void chectOrder(@NonNull BFYBaseActivity bfyBaseActivity, @NonNull String staticticalAppid, @NonNull String staticticalAppSecret, @NonNull String code, @NonNull IOrderCallBack iCheckOrderListener) {
        // As in getOrderInfo, onStart fires synchronously before the timestamp request.
        iCheckOrderListener.onStart();
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onResult(String timeStamp) {
                // code is echoed back in every callback, so one listener can serve checks for
                // several goods.
                PayRequest.getOrderStatus(bfyBaseActivity, staticticalAppid, staticticalAppSecret, timeStamp, code, new PayResultListener.GetCheckOrderResult() {
                    @Override
                    public void onError(Throwable throwable) {
                        bfyBaseActivity.runOnUiThread(() -> iCheckOrderListener.onFaild(throwable.getMessage(), code));
                    }

                    @Override
                    public void onResult(boolean isPay) {
                        // isPay is passed on unchanged from getOrderStatus.
                        bfyBaseActivity.runOnUiThread(() -> iCheckOrderListener.onSuccess(isPay, code));
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                bfyBaseActivity.runOnUiThread(() -> iCheckOrderListener.onFaild(e.getMessage(), code));
            }
        });
    }


    /**
     * Callbacks for getOrderInfo: onStart when the call begins, then onSuccess or onFaild on the
     * UI thread.
     */
    public interface IOrderInfoCallBack {
        void onStart();

        void onSuccess(PayEnum.PayType payType, OrderInfoBean orderInfoBean);

        void onFaild(PayEnum.PayType payType, String errMsg);
    }

    /**
     * Callbacks for chectOrder; goodsCode is always the code that was passed in.
     */
    public interface IOrderCallBack {
        void onStart();

        void onSuccess(boolean isPay, String goodsCode);

        void onFaild(String errMsg, String goodsCode);
    }
}
