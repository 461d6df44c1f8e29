/*
 * Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (not served; the ids come from
 * a phone vendor's system service): this host has no such service, so InitSdk answers that the
 * device is not supported and never calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        // This is fixed here. On a supported phone the SDK returns INIT_ERROR_RESULT_DELAY and
        // delivers the ids through the listener.
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
