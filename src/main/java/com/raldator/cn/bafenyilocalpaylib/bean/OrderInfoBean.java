/*
 * Serializable holder for the order data returned by the pay-info endpoints. WxPayUtil copies
 * appid, partnerid, prepayid, noncestr, timestamp, packageValue and sign one-to-one into a WeChat
 * PayReq. The fields are public and the getters return them unchanged.
 */
package com.raldator.cn.bafenyilocalpaylib.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    public String createDate;
    public String outTradeNo;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
    public PayInfoBean payInfo;
    public String data;

    public String getCreateDate() {
        return createDate;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public String getData() {
        return data;
    }

    /**
     * A non-static inner class, so every PayInfoBean is tied to an enclosing OrderInfoBean
     * instance.
     */
    public class PayInfoBean {

        public String createDate;
        public String outTradeNo;

        public String getCreateDate() {
            return createDate;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }
    }
}
