package com.raldator.cn.bafenyilocalpaylib;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2: "resultStatus" (9000 paid, 6001 cancelled, ...) and
 * "memo" (the reason given).
 */
public class AliPayResult {
    private final String resultStatus;
    private final String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A missing key leaves its field null. The codes stay strings, such as "9000".
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
