/*
 * Empty subclass of JPushMessageReceiver that inherits all its behaviour unchanged.
 */
package com.drarodex.kqhdt.inp.util;

import cn.jpush.android.service.JPushMessageReceiver;

public class PushMessageReceiver extends JPushMessageReceiver {
}
