/*
 * Picks an app cache directory once and keeps it in the static cacheDir field for the life of the
 * process. It uses the external cache directory when external storage is mounted or not removable
 * and that directory exists. Otherwise it falls back to the internal cache directory.
 */
package app.ads;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirectory {
    public static File cacheDir;

    public static File resolveCacheDir(Context mContext) {
        File dir;
        String pathOfStorage;
        if(cacheDir != null) {
            return cacheDir;
        } else {
            // Non-removable storage is tried even when it is not reported as mounted;
            // getExternalCacheDir can then return null, and the null check sends that case to the
            // internal cache.
            if("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                File externalFilesDir = mContext.getExternalCacheDir();
                if(externalFilesDir != null && externalFilesDir.exists()) {
                    dir = externalFilesDir;
                    pathOfStorage = dir.getAbsolutePath();
                    // The assignment also returns the value, so every later call gets this same
                    // File through the early return above.
                    return cacheDir = new File(pathOfStorage);
                }
                dir = mContext.getCacheDir();
                pathOfStorage = dir.getAbsolutePath();
                return cacheDir = new File(pathOfStorage);
            } else {
                dir = mContext.getCacheDir();
                pathOfStorage = dir.getAbsolutePath();
                return cacheDir = new File(pathOfStorage);
            }
        }
    }
}
