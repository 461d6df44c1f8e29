/*
 * Runs an in-app purchase of one product through a shared singleton. initForMain stores the
 * backend credentials and the product. pay asks the server whether the product is already bought;
 * if not, it offers WeChat or Alipay, fetches an order, hands it to the matching SDK, then queries
 * the server again to confirm. The persistent flag "isPaying" is set just before an SDK opens and
 * cleared when a new pay starts or when initForMain consumes it, so a later initForMain that finds
 * it set re-checks the order and reports a purchase that finished while the app was away. Failures
 * become toasts plus a server report through reportError. initForMain must run before pay or
 * restorePay, since they read the credentials it stores.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.annotation.SuppressLint;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.cn.bafenyilocalpaylib.request.PayEnum;
import com.raldator.cn.bafenyilocalpaylib.request.PayRequest;
import com.raldator.cn.bafenyilocalpaylib.request.PayResultListener;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;

public class PayUtil {
    /**
     * Backend credentials, written by initForMain and sent with every order query, order request
     * and error report in this class.
     */
    public String staticticalAppid;
    public String statisticalAppSecret;
    /**
     * Product being bought. The five-argument pay overwrites these fields, and getOrderInfo and
     * the post-payment checks read them.
     */
    public String goodsCode;
    public String goodsName;
    public String price;
    /**
     * Passed negated to OrderUtil.getOrderInfo, so debug mode sends false there.
     */
    public boolean isDbug;

    /**
     * Eagerly created single instance; every caller shares the fields above.
     */
    public static final PayUtil instance = new PayUtil();

    public static PayUtil getInstance() {
        return instance;
    }

    /**
     * 初始化PayUtil
     *
     * @param activity             调用该方法的Activity
     * @param staticticalAppid     用于与后台交互的appid
     * @param statisticalAppSecret 用于与后台交互的appSecret
     * @param goodsCode            商品代码
     * @param goodsName            商品名称
     * @param price                商品价格
     * @param isDbug               是否开启调试模式，支付正式上线时，该值设置为false
     */
    @SuppressLint("CommitPrefEdits")
    public void initForMain(@NonNull BFYBaseActivity activity, @NonNull String staticticalAppid, @NonNull String statisticalAppSecret, @NonNull String goodsCode, @NonNull String goodsName, @NonNull String price, boolean isDbug, @NonNull IPayResultCallback iPayResultCallback) {
        this.staticticalAppid = staticticalAppid;
        this.statisticalAppSecret = statisticalAppSecret;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
        this.price = price;
        this.isDbug = isDbug;
        // There is nothing to recover unless an earlier pay opened an SDK and the flag was never
        // cleared. Clearing it before checking means each set flag triggers at most one recovery
        // check.
        if (!SPUtils.getInstance().getBoolean("isPaying", false)) {
            return;
        }
        SPUtils.getInstance().put("isPaying", false);
        // Up to three queries, 300 ms apart. Only a confirmed purchase reaches the caller; "not
        // paid" and failures are dropped silently, and no dialogs are shown because onStart does
        // nothing.
        checkOrder(activity, this.goodsCode, true, new OrderUtil.IOrderCallBack() {
            @Override
            public void onSuccess(boolean isPay, String orderNo) {
                if (isPay) {
                    iPayResultCallback.onSuccess();
                }
            }

            @Override
            public void onFaild(String errorInfo, String orderNo) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 启动支付
     *
     * @param goodsCode          商品代码
     * @param goodsName          商品名称
     * @param price              商品价格
     */
    public void pay(@NonNull BFYBaseActivity activity, @NonNull String goodsCode, @NonNull String goodsName, @NonNull String price, @NonNull IPayResultCallback iPayResultCallback) {
        // Overwriting the shared fields also makes the post-payment checks in startPayForAliPay
        // and startPayForWeChat query this goodsCode.
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
        this.price = price;
        pay(activity, iPayResultCallback);
    }

    /**
     * 恢复支付
     */
    public void restorePay(@NonNull BFYBaseActivity activity, @NonNull String goodsCode, @NonNull IPayResultCallback iPayResultCallback) {
        // A call that Util.isFastClick rejects shows nothing and never invokes the callback.
        if (Util.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
            return;
        }

        // Unlike pay, this uses the retrying checkOrder and the goodsCode argument, leaving the
        // stored field untouched. onStart fires only once, and both outcomes close the two layers
        // it opened.
        checkOrder(activity, goodsCode, true, new OrderUtil.IOrderCallBack() {
            @Override
            public void onSuccess(boolean isPay, String orderNo) {
                DialogUtil.getInstance().closeLoadLayer();
                DialogUtil.getInstance().closeBottomLayer();
                if (isPay) {
                    iPayResultCallback.onSuccess();
                } else {
                    ToastUtils.showShort("您未在当前手机购买，请先购买");
                }
            }

            @Override
            public void onFaild(String errorInfo, String orderNo) {
                DialogUtil.getInstance().closeLoadLayer();
                DialogUtil.getInstance().closeBottomLayer();
                ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
            }

            @Override
            public void onStart() {
                DialogUtil.getInstance().showBottomLayer(activity);
                DialogUtil.getInstance().showLoadLayer(activity, "加载中");
            }
        });
    }

    /**
     * 启动支付
     */
    public void pay(@NonNull BFYBaseActivity activity, @NonNull IPayResultCallback iPayResultCallback) {
        if (Util.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
            return;
        }

        // Cleared before starting, so a stale flag from an abandoned attempt cannot trigger
        // recovery in initForMain. getOrderInfo sets it again once an order exists.
        SPUtils.getInstance().put("isPaying", false);
        // A single query with no retries, unlike checkOrder. The bottom and loading layers opened
        // in onStart stay up under the pay-type dialog; only the loading layer is closed on
        // success.
        OrderUtil.chectOrder(activity, staticticalAppid, statisticalAppSecret, goodsCode, new OrderUtil.IOrderCallBack() {
            @Override
            public void onSuccess(boolean isPay, String orderNo) {
                DialogUtil.getInstance().closeLoadLayer();
                if (!isPay) {
                    // The three listeners are cancel, WeChat and Alipay. Cancel closes the bottom
                    // layer itself because no payment will follow to close it.
                    DialogUtil.getInstance().showSelectPayType(activity, (dialog, which) -> {
                        DialogUtil.getInstance().closeBottomLayer();
                        ToastUtils.showLong("取消支付");
                        dialog.dismiss();
                    }, (dialog, which) -> {
                        getOrderInfo(PayEnum.PayType.PayForWechat, activity, iPayResultCallback);
                    }, (dialog, which) -> {
                        getOrderInfo(PayEnum.PayType.PayForAlipay, activity, iPayResultCallback);
                    });
                } else {
                    DialogUtil.getInstance().closeBottomLayer();
                    iPayResultCallback.onSuccess();
                }

            }

            @Override
            public void onFaild(String errorInfo, String orderNo) {
                DialogUtil.getInstance().closeLoadLayer();
                DialogUtil.getInstance().closeBottomLayer();

                // The toast and the 101 report are posted 200 ms later on the looper of the thread
                // running this callback, after both layers have already been closed.
                new Handler().postDelayed(() -> {
                    ToastUtils.showLong("当前网络不可用，请检查网络是否可用");

                    reportError(activity, "101", "订单检查失败", "网络原因导致支付前订单检查失败，失败日志：" + errorInfo);
                }, 200);
            }

            @Override
            public void onStart() {
                DialogUtil.getInstance().showBottomLayer(activity);
                DialogUtil.getInstance().showLoadLayer(activity, "加载中");
            }
        });
    }

    private void getOrderInfo(@NonNull PayEnum.PayType payType, @NonNull BFYBaseActivity activity, @NonNull IPayResultCallback iPayResultCallback) {
        // A rejected repeat tap leaves the pay-type dialog and layers as they are.
        if (Util.isFastClick()) {
            return;
        }

        OrderUtil.getOrderInfo(activity, payType, staticticalAppid, statisticalAppSecret, goodsName, goodsCode, price, !isDbug, new OrderUtil.IOrderInfoCallBack() {
            @Override
            public void onStart() {
                DialogUtil.getInstance().showLoadLayer(activity, "加载中");
            }

            @Override
            public void onSuccess(PayEnum.PayType payType, OrderInfoBean orderInfoBean) {
                // Set before the SDK opens so that, if the process dies mid-payment, the next
                // initForMain sees it and re-checks the order.
                SPUtils.getInstance().put("isPaying", true);

                // Any type other than WeChat is sent to Alipay.
                if (payType == PayEnum.PayType.PayForWechat) {
                    startPayForWeChat(activity, orderInfoBean, iPayResultCallback);
                } else {
                    startPayForAliPay(activity, orderInfoBean, iPayResultCallback);
                }
            }

            @Override
            public void onFaild(PayEnum.PayType payType, String errorInfo) {
                DialogUtil.getInstance().closeLoadLayer();
                DialogUtil.getInstance().closeBottomLayer();
                // As in pay, the toast and the 102 report follow 200 ms after the layers are
                // closed; the title of the report depends on the pay type.
                new Handler().postDelayed(() -> {
                    ToastUtils.showShort("当前网络不可用，请检查网络是否可用");

                    if (payType == PayEnum.PayType.PayForWechat) {
                        reportError(activity, "102", "微信支付信息获取失败", "网络原因导致微信支付信息失败，失败日志：" + errorInfo);
                    } else {
                        reportError(activity, "102", "支付宝支付信息获取失败", "网络原因导致支付宝支付信息失败，失败日志：" + errorInfo);
                    }
                }, 200);

            }
        });
    }

    private void startPayForAliPay(@NonNull BFYBaseActivity activity, @NonNull OrderInfoBean orderInfoBean, @NonNull IPayResultCallback iPayResultCallback) {
        AliPayUtil.getInstance().pay(activity, orderInfoBean, new AliPayUtil.IAliPayCallback() {
            @Override
            public void onSuccess() {
                // An SDK success alone does not reach the caller; the server must confirm the
                // purchase within three queries before iPayResultCallback.onSuccess runs.
                checkOrder(activity, goodsCode, true, new OrderUtil.IOrderCallBack() {
                    @Override
                    public void onSuccess(boolean isPay, String orderNo) {
                        DialogUtil.getInstance().closeLoadLayer();
                        if (isPay) {
                            DialogUtil.getInstance().closeBottomLayer();

                            iPayResultCallback.onSuccess();
                        } else {
                            DialogUtil.getInstance().closeBottomLayer();
                            ToastUtils.showShort("未查到相关订单，请联系客服。");
                            // The 103 report carries the order's creation date and trade number
                            // from getPayInfo, so the server can match the missing order.
                            reportError(activity, "103", "支付宝支付返回未查到订单", "用户取消支付\n" + "订单创建时间：" + orderInfoBean.getPayInfo().getCreateDate() + "\n" + "订单号：" + orderInfoBean.getPayInfo().getOutTradeNo() + "\n");
                        }
                    }

                    @Override
                    public void onFaild(String errorInfo, String orderNo) {
                        DialogUtil.getInstance().closeLoadLayer();
                        DialogUtil.getInstance().closeBottomLayer();
                        ToastUtils.showShort("当前网络不可用，请检查网络是否可用");

                        reportError(activity, "104", "支付宝支付失败", "网络原因导致支付后订单检查失败，失败日志：" + errorInfo + "\n" + "订单创建时间：" + orderInfoBean.getPayInfo().getCreateDate() + "\n" + "订单号：" + orderInfoBean.getPayInfo().getOutTradeNo() + "\n");
                    }

                    @Override
                    public void onStart() {
                        // Runs only for the first query, because checkOrder forwards onStart only
                        // when isFirstCheck is true; it replaces the loading text for the result
                        // query.
                        DialogUtil.getInstance().closeLoadLayer();
                        DialogUtil.getInstance().showLoadLayer(activity, "正在查询支付结果");
                    }
                });
            }

            @Override
            public void onFaild(String errorInfo) {
                // Cancellation is recognised only by this exact message. Any other message takes
                // the 106 branch, which closes just the loading layer, shows no toast and leaves
                // the bottom layer open.
                if (errorInfo.equals("取消支付")) {
                    DialogUtil.getInstance().closeLoadLayer();
                    DialogUtil.getInstance().closeBottomLayer();
                    ToastUtils.showShort(errorInfo);

                    reportError(activity, "105", "取消支付宝支付", "用户取消支付\n" + "订单创建时间：" + orderInfoBean.getPayInfo().getCreateDate() + "\n" + "订单号：" + orderInfoBean.getPayInfo().getOutTradeNo() + "\n");
                } else {
                    DialogUtil.getInstance().closeLoadLayer();
                    reportError(activity, "106", "支付宝支付SDK返回失败", errorInfo + "\n" + "订单创建时间：" + orderInfoBean.getPayInfo().getCreateDate() + "\n" + "订单号：" + orderInfoBean.getPayInfo().getOutTradeNo() + "\n");
                }
            }
        });
    }

    private void startPayForWeChat(@NonNull BFYBaseActivity activity, @NonNull OrderInfoBean orderInfoBean, @NonNull IPayResultCallback iPayResultCallback) {
        // Follows the same confirm-after-success pattern as startPayForAliPay, but reads the
        // timestamp and trade number directly from orderInfoBean and also handles an interruption
        // callback.
        WxPayUtil.getInstance().pay(activity, orderInfoBean, new WxPayUtil.IWxPayCallback() {
            @Override
            public void onSuccess() {
                checkOrder(activity, goodsCode, true, new OrderUtil.IOrderCallBack() {
                    @Override
                    public void onSuccess(boolean isPay, String orderNo) {
                        DialogUtil.getInstance().closeLoadLayer();
                        if (isPay) {
                            DialogUtil.getInstance().closeBottomLayer();

                            iPayResultCallback.onSuccess();
                        } else {
                            DialogUtil.getInstance().closeBottomLayer();
                            ToastUtils.showShort("未查到相关订单，请联系客服。");
                            reportError(activity, "103", "微信支付返回未查到订单", "用户取消支付\n" + "订单创建时间：" + orderInfoBean.getTimestamp() + "\n" + "订单号：" + orderInfoBean.getOutTradeNo() + "\n");
                        }
                    }

                    @Override
                    public void onFaild(String errorInfo, String orderNo) {
                        DialogUtil.getInstance().closeLoadLayer();
                        DialogUtil.getInstance().closeBottomLayer();
                        ToastUtils.showShort("当前网络不可用，请检查网络是否可用");

                        reportError(activity, "104", "微信支付失败", "网络原因导致支付后订单检查失败，失败日志：" + errorInfo + "\n" + "订单创建时间：" + orderInfoBean.getTimestamp() + "\n" + "订单号：" + orderInfoBean.getOutTradeNo() + "\n");
                    }

                    @Override
                    public void onStart() {
                        DialogUtil.getInstance().closeLoadLayer();
                        DialogUtil.getInstance().showLoadLayer(activity, "正在查询支付结果");
                    }
                });
            }

            @Override
            public void onFaild(String errorInfo) {
                if (errorInfo.equals("取消支付")) {
                    DialogUtil.getInstance().closeLoadLayer();
                    DialogUtil.getInstance().closeBottomLayer();
                    ToastUtils.showShort(errorInfo);

                    reportError(activity, "105", "取消微信支付", "用户取消支付\n" + "订单创建时间：" + orderInfoBean.getTimestamp() + "\n" + "订单号：" + orderInfoBean.getOutTradeNo() + "\n");
                } else {
                    DialogUtil.getInstance().closeLoadLayer();
                    reportError(activity, "106", "微信支付SDK返回失败", errorInfo + "\n" + "订单创建时间：" + orderInfoBean.getTimestamp() + "\n" + "订单号：" + orderInfoBean.getOutTradeNo() + "\n");
                }
            }

            @Override
            public void onInterrupt() {
                // Unlike the other exits, this leaves "isPaying" set, so the next initForMain
                // still re-checks the order. The user is directed to restorePay in the meantime.
                DialogUtil.getInstance().closeLoadLayer();
                DialogUtil.getInstance().closeBottomLayer();
                ToastUtils.showShort("支付被中断，如确已支付，请点击恢复按钮");

                reportError(activity, "107", "微信支付被中断", "用户在支付页面切换应用\n" + "订单创建时间：" + orderInfoBean.getTimestamp() + "\n" + "订单号：" + orderInfoBean.getOutTradeNo() + "\n");
            }
        });
    }

    /**
     * 查询订单，未查到或失败时每300毫秒重试，最多查询3次
     */
    private void checkOrder(@NonNull BFYBaseActivity activity, @NonNull String goodsCode, boolean isFirstCheck, @NonNull OrderUtil.IOrderCallBack iOrderCallBack) {
        // Only the first call of a chain resets the counter; retries pass false so the count keeps
        // growing.
        if (isFirstCheck) {
            SPUtils.getInstance().put("checkOrderNum", 0);
        }

        // The counter lives in the store behind SPUtils.getInstance(), not in a field, so it is shared by every
        // check chain. First call sets it to 1, each retry adds 1; the fourth call sees 4 > 3 and
        // stops, so at most three server queries are made.
        SPUtils.getInstance().put("checkOrderNum", SPUtils.getInstance().getInt("checkOrderNum", 0) + 1);
        if (SPUtils.getInstance().getInt("checkOrderNum", 0) > 3) {
            // Trace: queries one to three each return "not paid", and each retry stores
            // checkOrderIsNetError false. The fourth call reaches here with a count of 4 and
            // reports onSuccess(false, goodsCode). If the third query had failed instead, its
            // stored error text would go to onFaild. The flag always reflects the third query,
            // since that callback set it just before this call.
            if (SPUtils.getInstance().getBoolean("checkOrderIsNetError", false)) {
                iOrderCallBack.onFaild(SPUtils.getInstance().getString("checkOrderErrorInfo", ""), goodsCode);
            } else {
                iOrderCallBack.onSuccess(false, goodsCode);
            }
            return;
        }
        OrderUtil.chectOrder(activity, staticticalAppid, statisticalAppSecret, goodsCode, new OrderUtil.IOrderCallBack() {
            @Override
            public void onSuccess(boolean isPay, String orderNo) {
                // A paid result ends the chain at once, without another query or delay.
                if (isPay) {
                    iOrderCallBack.onSuccess(true, orderNo);
                } else {
                    new Handler().postDelayed(() -> {
                        SPUtils.getInstance().put("checkOrderIsNetError", false);
                        // The retry queries the orderNo this callback passed back, not the
                        // goodsCode argument of the current call.
                        checkOrder(activity, orderNo, false, iOrderCallBack);
                    }, 300);
                }
            }

            @Override
            public void onFaild(String errorInfo, String orderNo) {
                new Handler().postDelayed(() -> {
                    // Stored in preferences alongside the counter so that the final call can tell
                    // a network failure from a plain "not paid".
                    SPUtils.getInstance().put("checkOrderIsNetError", true);
                    SPUtils.getInstance().put("checkOrderErrorInfo", errorInfo);
                    checkOrder(activity, orderNo, false, iOrderCallBack);
                }, 300);
            }

            @Override
            public void onStart() {
                // Forwarded once per chain, so callers open their loading UI a single time even
                // across retries.
                if (isFirstCheck) {
                    iOrderCallBack.onStart();
                }
            }
        });
    }

    /**
     * Fire-and-forget: fetches a server timestamp, then posts the report with the credentials and
     * the device ID. Errors at either step are ignored, and the caller is never told the outcome.
     */
    private void reportError(@NonNull BFYBaseActivity activity, @NonNull String errorCode, @NonNull String errorType, @NonNull String errorMessage) {
        PayRequest.getTimeStamp(new PayResultListener.TimeStampResult() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onResult(String timestamp) {
                // The device ID is read from the content resolver of the activity under the
                // ANDROID_ID key and sent with every report.
                PayRequest.reportError(activity, errorCode, staticticalAppid, statisticalAppSecret, timestamp, errorType, errorMessage, android.provider.Settings.System.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID), new PayResultListener.ReportResult() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        });
    }

    /**
     * Only success is signalled. Cancellation, failure and unconfirmed payments are handled inside
     * PayUtil with toasts and reports and never reach the caller.
     */
    public interface IPayResultCallback {
        void onSuccess();
    }
}
