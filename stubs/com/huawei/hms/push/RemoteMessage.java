/*
 * Stand-in for HMS Push's com.huawei.hms.push.RemoteMessage (not served): a received push message,
 * which the app only hands on to the JPush plugin.
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
