/*
 * Stand-in for ByteDance's HumeSDK channel reader (com.bytedance.hume.readapk, an aar from libs/, not
 * served): reads the install channel that Ocean Engine's sub-package tool writes into the installed
 * apk's APK Signing Block, as JSON whose "hume_channel_id" is the channel. An apk without that block
 * entry (or no apk, as under Robolectric) gives null.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class HumeSDK {
    /** The signing-block entry ids that carry the channel JSON. */
    private static final int[] CHANNEL_IDS = {0x99666666, 0x71777777};

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            for (int id : CHANNEL_IDS) {
                String json = readBlockValue(file, id);
                if (json != null) {
                    return new JSONObject(json).optString("hume_channel_id", null);
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Finds the APK Signing Block before the central directory and returns the value stored under id. */
    private static String readBlockValue(RandomAccessFile file, int id) throws IOException {
        long length = file.length();
        for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
            if (readInt(file, eocd) != 0x06054b50) {
                continue;
            }
            long cd = readInt(file, eocd + 16) & 0xffffffffL;
            if (cd < 32) {
                return null;
            }
            ByteBuffer tail = read(file, cd - 24, 24);
            if (tail.getLong(8) != 0x20676953204b5041L || tail.getLong(16) != 0x3234206b636f6c42L) {
                return null;
            }
            long size = tail.getLong(0);
            if (size < 24 || size > cd - 8) {
                return null;
            }
            ByteBuffer pairs = read(file, cd - size, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        return null;
    }

    private static int readInt(RandomAccessFile file, long at) throws IOException {
        return read(file, at, 4).getInt(0);
    }

    private static ByteBuffer read(RandomAccessFile file, long at, int count) throws IOException {
        byte[] bytes = new byte[count];
        file.seek(at);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
