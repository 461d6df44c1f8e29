/*
 * Empty subclass of JCommonService that adds no behaviour of its own.
 */
package com.drarodex.kqhdt.inp.util;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
