package com.raldator.cn.bafenyilocalpaylib;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /**
     * Starts at 0, so the first call is never fast.
     */
    private static long lastClickTime;

    /**
     * True for a call within 500 ms of the last call that was let through.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Calls at 0, 300 and 600 ms give false, true, false. A call that is rejected does not
        // move the mark, so the 600 ms call is measured from 0.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayAvilible(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package is installed matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
