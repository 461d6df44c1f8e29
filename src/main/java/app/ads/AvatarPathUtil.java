package app.ads;

import java.io.File;

/**
 * Tells whether a call task's avatarPath can be shown as an image file. Built-in avatars are
 * stored as a numeric resource id, which names no file, so they get the default icon.
 */
public class AvatarPathUtil {

    /**
     * Null, or a path that names a directory or nothing, also gives true.
     */
    public static boolean shouldUseDefault(String avatarPath) {
        return avatarPath == null || !new File(avatarPath).isFile();
    }
}
