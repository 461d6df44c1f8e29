/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.msc.util.FileUtil (not served): saves the first
 * length bytes of a MemoryFile to a file.
 */
package com.iflytek.cloud.msc.util;

import android.os.MemoryFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static boolean saveFile(MemoryFile memoryFile, long length, String path) {
        if (memoryFile == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] bytes = new byte[(int) Math.min(length, memoryFile.length())];
        try (FileOutputStream out = new FileOutputStream(file)) {
            memoryFile.readBytes(bytes, 0, 0, bytes.length);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
