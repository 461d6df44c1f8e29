/*
 * Stores and reads string values under a key in two stores: one reached through a Context and a
 * name via b0.e, and one named by a file name via b0.b. Written values go through y.c.a with the
 * result of y.c.a(), and read values go through y.c.b the same way. The two file-name methods lock
 * on the class object, so their read, merge and clear steps never interleave. Every method
 * swallows failures: readers give null and writers do nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;


import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {
    /**
     * Returns null when context is null, when the z.a.a check is true for name or key, when it is
     * true for the stored value, or when any step throws; otherwise returns y.c.b applied to the
     * stored value.
     */
    public static String a(Context context, String name, String key) {
        String ret = null;
        if (!(context == null || com.alipay.sdk.m.z.a.a(name) || com.alipay.sdk.m.z.a.a(key))) {
            try {
                String val = com.alipay.sdk.m.b0.e.a(context, name, key, "");
                if (com.alipay.sdk.m.z.a.a(val)) {
                    return null;
                }
                ret = com.alipay.sdk.m.y.c.b(com.alipay.sdk.m.y.c.a(), val);
            } catch (Throwable th) {
            }
        }
        return ret;
    }

    /**
     * Reads the content for fileName from b0.b, parses it as a JSON object and returns the y.c.b
     * result of the string under key; any failed check or step gives null.
     */
    public static String a(String fileName, String key) {
        String decrypt;
        synchronized (a.class) {
            if (com.alipay.sdk.m.z.a.a(fileName)) {
                decrypt = null;
            } else if (com.alipay.sdk.m.z.a.a(key)) {
                decrypt = null;
            } else {
                try {
                    String oldData = com.alipay.sdk.m.b0.b.a(fileName);
                    if (com.alipay.sdk.m.z.a.a(oldData)) {
                        decrypt = null;
                    } else {
                        // getString throws when key is absent, and the catch below turns that into
                        // null.
                        String encrypt = new JSONObject(oldData).getString(key);
                        if (com.alipay.sdk.m.z.a.a(encrypt)) {
                            decrypt = null;
                        } else {
                            decrypt = com.alipay.sdk.m.y.c.b(com.alipay.sdk.m.y.c.a(), encrypt);
                        }
                    }
                } catch (Throwable th) {
                    decrypt = null;
                }
            }
        }
        return decrypt;
    }

    /**
     * Writes a one-entry map from key to the y.c.a result of secret into b0.e under name; nothing
     * is written when context is null or the z.a.a check is true for name or key.
     */
    public static void a(Context context, String name, String key, String secret) {
        if (!com.alipay.sdk.m.z.a.a(name) && !com.alipay.sdk.m.z.a.a(key) && context != null) {
            try {
                Map<String, String> map = new HashMap<>();
                map.put(key, com.alipay.sdk.m.y.c.a(com.alipay.sdk.m.y.c.a(), secret));
                com.alipay.sdk.m.b0.e.a(context, name, map);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Starts from the existing content for fileName as a JSON object, falling back to an empty
     * object when the z.a.b check is false or the content does not parse.
     */
    public static void a(String fileName, String key, String value) {
        synchronized (a.class) {
            if (!com.alipay.sdk.m.z.a.a(fileName)) {
                if (!com.alipay.sdk.m.z.a.a(key)) {
                    try {
                        String oldData = com.alipay.sdk.m.b0.b.a(fileName);
                        JSONObject jsonObject = new JSONObject();
                        if (com.alipay.sdk.m.z.a.b(oldData)) {
                            try {
                                jsonObject = new JSONObject(oldData);
                            } catch (Exception e) {
                                jsonObject = new JSONObject();
                            }
                        }
                        // The merged JSON is built but not stored; the system property and the external copy are cleared instead
                        jsonObject.put(key, com.alipay.sdk.m.y.c.a(com.alipay.sdk.m.y.c.a(), value));
                        jsonObject.toString();
                        try {
                            // A failure here is ignored, so the external-storage step still runs.
                            System.clearProperty(fileName);
                        } catch (Throwable th) {
                        }
                        // When b0.c.a() is false the method stops here, and the external file is
                        // left in place.
                        if (!com.alipay.sdk.m.b0.c.a()) {
                            return;
                        }
                        // The external copy sits at .SystemConfig/<fileName> under the external
                        // storage root; only an existing regular file is deleted, so a directory
                        // of that name stays.
                        String exPath = ".SystemConfig" + File.separator + fileName;
                        try {
                            if (com.alipay.sdk.m.b0.c.a()) {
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
