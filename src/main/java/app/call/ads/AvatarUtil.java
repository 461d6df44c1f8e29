package app.call.ads;

import com.gw2.tws.rzr.R;

import java.util.Random;

/**
 * Picks a built-in WeChat avatar for a call that has none; callers store its id as a string.
 */
public class AvatarUtil {
    /**
     * nextInt throws on an empty array, so this array must keep at least one id.
     */
    public static int[] avatars = {R.mipmap.icon_friend_1_we, R.mipmap.icon_friend_2_we,
            R.mipmap.icon_friend_3_we, R.mipmap.icon_friend_4_we, R.mipmap.icon_friend_5_we};

    public static int randomAvatar() {
        // The index runs from 0 to length - 1, so any of the five ids can come back.
        return avatars[new Random().nextInt(avatars.length)];
    }
}
