package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import vendor.security.device.sdk.core.storage.SharedStore;
import vendor.security.device.sdk.core.storage.FileStore;
import vendor.security.device.sdk.core.storage.StorageChecker;
import vendor.security.device.sdk.core.util.StringUtils;
import vendor.security.device.sdk.core.util.crypto.CipherUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {
    public static String a(Context context, String name, String key) {
        String ret = null;
        if (!(context == null || StringUtils.isEmpty(name) || StringUtils.isEmpty(key))) {
            try {
                String val = SharedStore.get(context, name, key, "");
                if (StringUtils.isEmpty(val)) {
                    return null;
                }
                ret = CipherUtils.decrypt(CipherUtils.key(), val);
            } catch (Throwable th) {
            }
        }
        return ret;
    }

    public static String a(String fileName, String key) {
        String decrypt;
        synchronized (a.class) {
            if (StringUtils.isEmpty(fileName)) {
                decrypt = null;
            } else if (StringUtils.isEmpty(key)) {
                decrypt = null;
            } else {
                try {
                    String oldData = FileStore.read(fileName);
                    if (StringUtils.isEmpty(oldData)) {
                        decrypt = null;
                    } else {
                        String encrypt = new JSONObject(oldData).getString(key);
                        if (StringUtils.isEmpty(encrypt)) {
                            decrypt = null;
                        } else {
                            decrypt = CipherUtils.decrypt(CipherUtils.key(), encrypt);
                        }
                    }
                } catch (Throwable th) {
                    decrypt = null;
                }
            }
        }
        return decrypt;
    }

    public static void a(Context context, String name, String key, String secret) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key) && context != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(key, CipherUtils.encrypt(CipherUtils.key(), secret));
                SharedStore.put(context, name, map);
            } catch (Throwable th) {
            }
        }
    }

    public static void a(String fileName, String key, String value) {
        synchronized (a.class) {
            if (!StringUtils.isEmpty(fileName)) {
                if (!StringUtils.isEmpty(key)) {
                    try {
                        String oldData = FileStore.read(fileName);
                        JSONObject jsonObject = new JSONObject();
                        if (StringUtils.isNotEmpty(oldData)) {
                            try {
                                jsonObject = new JSONObject(oldData);
                            } catch (Exception e) {
                                jsonObject = new JSONObject();
                            }
                        }
                        // The merged JSON is built but not stored; the system property and the external copy are cleared instead
                        jsonObject.put(key, CipherUtils.encrypt(CipherUtils.key(), value));
                        jsonObject.toString();
                        try {
                            System.clearProperty(fileName);
                        } catch (Throwable th) {
                        }
                        if (!StorageChecker.isAllowed()) {
                            return;
                        }
                        String exPath = ".SystemConfig" + File.separator + fileName;
                        try {
                            if (StorageChecker.isAllowed()) {
                                File file = new File(Environment.getExternalStorageDirectory(), exPath);
                                if (file.exists() && file.isFile()) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e2) {
                        }
                    } catch (Throwable th2) {
                    }
                }
            }
        }
    }
}
