/*
 * Runs an Alipay payment for an order and reports the outcome through a callback. pay stores the
 * callback in a field, calls PayTask.payV2 on a new thread, then hands the result map to mHandler
 * on the main looper, which maps the result status to onSuccess or onFaild. The singleton has one
 * shared callback field, so a second pay call made before the first result arrives sends that
 * first result to the newer callback.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import com.blankj.utilcode.util.SPUtils;

import java.util.Map;

public class AliPayUtil {

    public static final AliPayUtil instance = new AliPayUtil();

    public IAliPayCallback iAliPayCallback;

    public static AliPayUtil getInstance() {
        return instance;
    }

    public void pay(@NonNull BFYBaseActivity bfyBaseActivity, @NonNull OrderInfoBean orderInfoBean, @NonNull IAliPayCallback iAliPayCallback1) {
        iAliPayCallback = iAliPayCallback1;
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(bfyBaseActivity);
            @SuppressLint("WrongConstant") Map<String, String> result = alipay.payV2(orderInfoBean.getData(), true);
            // The result is posted to mHandler from the UI thread, so handleMessage runs on a
            // later main-loop pass, not inside this runnable.
            bfyBaseActivity.runOnUiThread(() -> {
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            });
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // isPaying is reset before the status is read, so it is cleared for every result,
            // failures included.
            SPUtils.getInstance().put("isPaying", false);
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getMemo();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            switch (Integer.parseInt(resultStatus)) {
                // Statuses 9000, 8000 and 6004 all count as success here; 6001 is reported as a
                // cancel, and any other code as unknown with the memo appended.
                case 9000:
                case 8000:
                case 6004:
                    iAliPayCallback.onSuccess();
                    break;
                case 6001:
                    iAliPayCallback.onFaild("取消支付");
                    break;
                default:
                    iAliPayCallback.onFaild("未知原因" + resultInfo);
            }
        }
    };

    public interface IAliPayCallback {
        void onSuccess();

        void onFaild(String err);
    }
}
