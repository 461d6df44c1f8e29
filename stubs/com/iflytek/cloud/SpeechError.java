/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError (not served): a failed synthesis.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
