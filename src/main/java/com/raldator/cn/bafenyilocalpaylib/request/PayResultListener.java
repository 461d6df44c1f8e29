/*
 * Callback interfaces for the PayRequest calls, each pairing a result method with an error method.
 * GetPayInfoResult passes the PayType to both methods, so one listener can serve both payment
 * channels, and it reports errors as a String message where the other interfaces use a Throwable.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

import com.raldator.cn.bafenyilocalpaylib.bean.OrderInfoBean;

public class PayResultListener {

    public interface GetCheckOrderResult {
        void onResult(boolean isPaid);

        void onError(Throwable e);
    }

    public interface GetPayInfoResult {
        void onResult(PayEnum.PayType payType, OrderInfoBean orderInfoBean);

        void onError(PayEnum.PayType payType, String errorMessage);
    }

    public interface ReportResult {
        void onSuccess();
        void onError(Throwable e);
    }
    public interface TimeStampResult {
        void onResult(String timeStamp);
        void onError(Throwable e);
    }

}
