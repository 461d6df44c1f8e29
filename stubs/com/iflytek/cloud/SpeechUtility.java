/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (not served; the real one logs in to
 * iFlytek's cloud with the app id): nothing to log in to, since synthesis runs on this machine
 * (see SpeechSynthesizer).
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
