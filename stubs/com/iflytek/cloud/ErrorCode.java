/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.ErrorCode (not served): success, and the code reported
 * when the speech engine cannot be run.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_UNKNOWN = 20999;
}
