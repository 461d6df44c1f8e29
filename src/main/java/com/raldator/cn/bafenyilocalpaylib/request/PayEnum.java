/*
 * Holds the PayType enum that PayRequest.getPayInfo uses to choose between the WeChat and Alipay
 * order endpoints.
 */
package com.raldator.cn.bafenyilocalpaylib.request;

public class PayEnum {
    /**
     * 支付类型枚举
     * - 微信支付PayForWechat
     * - 支付宝支付PayForAlipay
     */
    public enum PayType {
        PayForWechat,PayForAlipay
    }
}
