/*
 * Maps category strings and numeric ids to image and raw audio resource ids, and adds helpers for
 * clip durations, sharing a file and reading an ImageView's resource id. pickAvatar sends a
 * category to one of nine icon pools and draws a uniformly random entry from it. getRawByCategory
 * sends a category and a 1-based id to one of five clip tables or a mixed table, each with a
 * fallback resource for ids outside its range. The icon arrays are public, static and non-final,
 * and each pick reads the array's current length.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gw2.tws.rzr.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

public class AvatarResources {
    /**
     * Four dad icons, so pickDadIcon draws an index from 0 to 3. An empty array here, or in any
     * pool below, would make its pick method throw, because Random.nextInt needs a positive bound.
     */
    public static int[] dadIcons = new int[]{
            R.mipmap.icon_home_dad_1,
            R.mipmap.icon_home_dad_2,
            R.mipmap.icon_home_dad_3,
            R.mipmap.icon_home_dad_4
    };

    /**
     * Two mum icons, read by pickMumIcon.
     */
    public static int[] mumIcons = new int[]{
            R.mipmap.icon_home_mum_1,
            R.mipmap.icon_home_mum_2
    };

    /**
     * Three wife icons, read by pickWifeIcon.
     */
    public static int[] wifeIcons = new int[]{
            R.mipmap.icon_home_wife_1,
            R.mipmap.icon_home_wife_2,
            R.mipmap.icon_home_wife_3
    };

    /**
     * Three baby icons, read by pickBabyIcon.
     */
    public static int[] babyIcons = new int[]{
            R.mipmap.icon_home_baby_1,
            R.mipmap.icon_home_baby_2,
            R.mipmap.icon_home_baby_3
    };

    /**
     * Two teacher icons, read by pickTeacherIcon.
     */
    public static int[] teacherIcons = new int[]{
            R.mipmap.icon_home_teacher_1,
            R.mipmap.icon_home_teacher_2
    };


    /**
     * Five male icons, read by pickMaleIcon, so each has a one-in-five chance.
     */
    public static int[] maleIcons = new int[]{
            R.mipmap.icon_home_male_1,
            R.mipmap.icon_home_male_2,
            R.mipmap.icon_home_male_3,
            R.mipmap.icon_home_male_4,
            R.mipmap.icon_home_male_5
    };

    /**
     * Two woman icons, read by pickWomanIcon.
     */
    public static int[] womanIcons = new int[]{
            R.mipmap.icon_home_women_1,
            R.mipmap.icon_home_women_2
    };

    /**
     * Five boss icons, read by pickBossIcon.
     */
    public static int[] bossIcons = new int[]{
            R.mipmap.icon_home_boss_1,
            R.mipmap.icon_home_boss_2,
            R.mipmap.icon_home_boss_3,
            R.mipmap.icon_home_boss_4,
            R.mipmap.icon_home_boss_5
    };

    /**
     * Two stranger icons; pickAvatar falls back to this pool for any category it does not match.
     */
    public static int[] strangerIcons = new int[]{
            R.mipmap.icon_home_stranger_1,
            R.mipmap.icon_home_stranger_2
    };

    /**
     * A switch on a String matches by exact, case-sensitive equality, and a null category throws
     * NullPointerException before any case is tried. Eight fixed labels each select their own
     * pool, and every other value reaches the default branch.
     */
    public static int pickAvatar(String category) {
        switch (category) {
            case "\u8001\u7238":
                return pickDadIcon();

            case "\u8001\u5988":
                return pickMumIcon();

            case "\u8001\u5a46":
                return pickWifeIcon();

            case "\u5b9d\u8d1d":
                return pickBabyIcon();

            case "\u8001\u5e08":
                return pickTeacherIcon();

            case "\u7537\u6027\u670b\u53cb":
                return pickMaleIcon();

            case "\u5973\u6027\u670b\u53cb":
                return pickWomanIcon();

            case "\u8001\u677f":
                return pickBossIcon();


            // Catches every unmatched label, so the method always returns a resource id from some
            // pool.
            default:
                return pickStrangerIcon();

        }
    }

    /**
     * Each pick method builds a fresh Random and calls nextInt with the array length, giving an
     * index from 0 to length minus 1 with equal chance; here nextInt(5) yields 0 to 4. Two calls
     * may return the same icon, since no earlier choice is remembered.
     */
    public static int pickBossIcon() {
        Random random = new Random();
        int index = random.nextInt(bossIcons.length);
        return bossIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the four dad icons.
     */
    public static int pickDadIcon() {
        Random random = new Random();
        int index = random.nextInt(dadIcons.length);
        return dadIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the five male icons.
     */
    public static int pickMaleIcon() {
        Random random = new Random();
        int index = random.nextInt(maleIcons.length);
        return maleIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the two mum icons.
     */
    public static int pickMumIcon() {
        Random random = new Random();
        int index = random.nextInt(mumIcons.length);
        return mumIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the two stranger icons that serve as the default pool.
     */
    public static int pickStrangerIcon() {
        Random random = new Random();
        int index = random.nextInt(strangerIcons.length);
        return strangerIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the two teacher icons.
     */
    public static int pickTeacherIcon() {
        Random random = new Random();
        int index = random.nextInt(teacherIcons.length);
        return teacherIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the three wife icons.
     */
    public static int pickWifeIcon() {
        Random random = new Random();
        int index = random.nextInt(wifeIcons.length);
        return wifeIcons[index];
    }

    /**
     * Same scheme as pickBossIcon, over the two woman icons.
     */
    public static int pickWomanIcon() {
        Random random = new Random();
        int index = random.nextInt(womanIcons.length);
        return womanIcons[index];
    }

    /**
     * Estimates whole seconds from the file size alone, without opening the audio, by dividing the
     * byte count by 32000 and adding one.
     */
    public static String getFileDurationText(String path) {
        long duration = 0;
        try {
            File file = new File(path);
            Log.e("34141421q", "getDurationInMilliseconds: " + file.length() / 32000.0);
            // The cast truncates before one is added. A 48000-byte file gives 1.5, then 1, then 2,
            // and an exactly 64000-byte file gives 2 and then 3. A missing file has a length of 0
            // and yields 1, while a null path throws inside the try, is caught and leaves 0.
            duration = (int) (file.length() / 32000.0) + 1;
        } catch (Exception e) {
            Log.e("3123413", "getDurationInMilliseconds: " + e.toString());
        }
        // The number is followed by a space and a fixed suffix character, and
        // getResourceDurationText uses the same format.
        return duration + " \u201d";
    }


    /**
     * Same scheme as pickBossIcon, over the three baby icons.
     */
    public static int pickBabyIcon() {
        Random random = new Random();
        int index = random.nextInt(babyIcons.length);
        return babyIcons[index];
    }


    /**
     * Five fixed category labels select the B, C, F, D or E clip table, and any other label uses
     * getMixedClip. The id is passed through unchanged, so its meaning depends on the table
     * chosen, and a null category throws NullPointerException.
     */
    public static int getRawByCategory(int id, String category) {
        switch (category) {
            case "\u5403\u9e21\u4e13\u7528":
                return getClipB(id);

            case "\u5b89\u5168\u5b88\u62a4":
                return getClipC(id);


            case "\u6076\u641e\u597d\u53cb":
                return getClipF(id);

            case "\u76f8\u4eb2\u805a\u4f1a":
                return getClipD(id);

            case "\u4f1a\u8bae\u8131\u8eab":
                return getClipE(id);

            default:
                return getMixedClip(id);
        }
    }

    /**
     * Reads a raw clip's length by preparing a throwaway MediaPlayer on an android.resource URI
     * built from the package name and numeric id. Integer division truncates milliseconds to
     * seconds, so 2999 ms reports 2 and 999 ms reports 0. Any exception during setup is swallowed
     * and leaves the duration at 0.
     */
    public static String getResourceDurationText(Context context, int resourceId) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        long duration = 0;
        try {

            // 构造资源URI
            String packageName = context.getApplicationContext().getPackageName();
            Uri uri = Uri.parse("android.resource://" + packageName + "/" + resourceId);

            // 设置音频数据源和准备MediaPlayer
            mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A synchronous prepare is needed before getDuration can return the clip length.
            mediaPlayer.prepare();

            // 获取音频时长（以毫秒为单位）
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
        }
        // The player exists only to read the duration, so it is torn down before returning.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        return (duration / 1000) + " \u201d";
    }

    /**
     * Shares an existing file through the system chooser; a path with no file shows a short toast
     * and launches nothing.
     */
    public static void shareAudioFile(Context context, String path) {
        File file = new File(path); // 音频文件路径
        if (file.exists()) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 大于等于7.0
                // 对目标文件做特殊处理
                Uri contentUri = FileProvider.getUriForFile(context,
                        "com.gw2.tws.rzr.fileprovider",
                        file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Below API 24 a plain file URI is still accepted by receiving apps.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            shareIntent.setType("audio/*"); // 分享音频文件的MIME类型
            // setFlags replaces every flag already set, including the read grant added above,
            // which is why the next line adds it again. NEW_TASK lets startActivity run from a
            // Context that is not an Activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick the receiving app and carries the stream extra and
            // grant flags of the inner intent.
            context.startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab\u6587\u4ef6"));
        } else {
            Toast.makeText(context, "\u5206\u4eab\u6587\u4ef6\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the resource id an ImageView was given by reflecting on a field named mResource.
     * getDeclaredFields lists only fields declared by the runtime class itself, not inherited
     * ones, so a subclass of the declaring class finds nothing and gets 0. setAccessible lifts the
     * Java access check so getInt can read the field whatever its modifier.
     */
    public static int getImageResourceId(ImageView imageView) {
        Field[] fields = imageView.getClass().getDeclaredFields();
        int id = 0;
        for (Field field : fields) {
            if (field.getName().equals("mResource")) {
                field.setAccessible(true);
                try {
                    // If this read fails, the exception is printed and id stays 0; callers cannot
                    // tell that case from an unset image.
                    id = field.getInt(imageView);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }
        Log.e("32141414", "getImageID: " + id);

        return id;
    }


    /**
     * Ids 1 to 58 map one-to-one to d1 to d58. Any other id, including 0, negatives and 59 or
     * more, returns d59, so getClipD(3) gives d3 and getClipD(100) gives d59.
     */
    public static int getClipD(int id) {
        switch (id) {
            case 1:
                return R.raw.d1;
            case 2:
                return R.raw.d2;
            case 3:
                return R.raw.d3;
            case 4:
                return R.raw.d4;
            case 5:
                return R.raw.d5;
            case 6:
                return R.raw.d6;
            case 7:
                return R.raw.d7;
            case 8:
                return R.raw.d8;
            case 9:
                return R.raw.d9;
            case 10:
                return R.raw.d10;
            case 11:
                return R.raw.d11;
            case 12:
                return R.raw.d12;
            case 13:
                return R.raw.d13;
            case 14:
                return R.raw.d14;
            case 15:
                return R.raw.d15;
            case 16:
                return R.raw.d16;
            case 17:
                return R.raw.d17;
            case 18:
                return R.raw.d18;
            case 19:
                return R.raw.d19;
            case 20:
                return R.raw.d20;
            case 21:
                return R.raw.d21;
            case 22:
                return R.raw.d22;
            case 23:
                return R.raw.d23;
            case 24:
                return R.raw.d24;
            case 25:
                return R.raw.d25;
            case 26:
                return R.raw.d26;
            case 27:
                return R.raw.d27;
            case 28:
                return R.raw.d28;
            case 29:
                return R.raw.d29;
            case 30:
                return R.raw.d30;
            case 31:
                return R.raw.d31;
            case 32:
                return R.raw.d32;
            case 33:
                return R.raw.d33;
            case 34:
                return R.raw.d34;
            case 35:
                return R.raw.d35;
            case 36:
                return R.raw.d36;
            case 37:
                return R.raw.d37;
            case 38:
                return R.raw.d38;
            case 39:
                return R.raw.d39;
            case 40:
                return R.raw.d40;
            case 41:
                return R.raw.d41;
            case 42:
                return R.raw.d42;
            case 43:
                return R.raw.d43;
            case 44:
                return R.raw.d44;
            case 45:
                return R.raw.d45;
            case 46:
                return R.raw.d46;
            case 47:
                return R.raw.d47;
            case 48:
                return R.raw.d48;
            case 49:
                return R.raw.d49;
            case 50:
                return R.raw.d50;
            case 51:
                return R.raw.d51;
            case 52:
                return R.raw.d52;
            case 53:
                return R.raw.d53;
            case 54:
                return R.raw.d54;
            case 55:
                return R.raw.d55;
            case 56:
                return R.raw.d56;
            case 57:
                return R.raw.d57;
            case 58:
                return R.raw.d58;

            default:
                // Because of this fallback, an out-of-range id never produces an invalid resource;
                // it silently plays d59.
                return R.raw.d59;
        }
    }

    /**
     * Ids 1 to 25 map to e1 to e25, and every other id returns e26; for example, getClipE(0) gives
     * e26.
     */
    public static int getClipE(int id) {
        switch (id) {
            case 1:
                return R.raw.e1;

            case 2:
                return R.raw.e2;

            case 3:
                return R.raw.e3;

            case 4:
                return R.raw.e4;

            case 5:
                return R.raw.e5;

            case 6:
                return R.raw.e6;

            case 7:
                return R.raw.e7;

            case 8:
                return R.raw.e8;

            case 9:
                return R.raw.e9;

            case 10:
                return R.raw.e10;

            case 11:
                return R.raw.e11;

            case 12:
                return R.raw.e12;

            case 13:
                return R.raw.e13;

            case 14:
                return R.raw.e14;

            case 15:
                return R.raw.e15;

            case 16:
                return R.raw.e16;

            case 17:
                return R.raw.e17;

            case 18:
                return R.raw.e18;

            case 19:
                return R.raw.e19;

            case 20:
                return R.raw.e20;

            case 21:
                return R.raw.e21;

            case 22:
                return R.raw.e22;

            case 23:
                return R.raw.e23;

            case 24:
                return R.raw.e24;

            case 25:
                return R.raw.e25;

            default:
                // Fallback for any id outside 1 to 25.
                return R.raw.e26;
        }
    }

    /**
     * Ids 1 to 34 map to f1 to f34, and every other id returns f35.
     */
    public static int getClipF(int id) {
        switch (id) {
            case 1:
                return R.raw.f1;
            case 2:
                return R.raw.f2;
            case 3:
                return R.raw.f3;
            case 4:
                return R.raw.f4;
            case 5:
                return R.raw.f5;
            case 6:
                return R.raw.f6;
            case 7:
                return R.raw.f7;
            case 8:
                return R.raw.f8;
            case 9:
                return R.raw.f9;
            case 10:
                return R.raw.f10;
            case 11:
                return R.raw.f11;
            case 12:
                return R.raw.f12;
            case 13:
                return R.raw.f13;
            case 14:
                return R.raw.f14;
            case 15:
                return R.raw.f15;
            case 16:
                return R.raw.f16;
            case 17:
                return R.raw.f17;
            case 18:
                return R.raw.f18;
            case 19:
                return R.raw.f19;
            case 20:
                return R.raw.f20;
            case 21:
                return R.raw.f21;
            case 22:
                return R.raw.f22;
            case 23:
                return R.raw.f23;
            case 24:
                return R.raw.f24;
            case 25:
                return R.raw.f25;
            case 26:
                return R.raw.f26;
            case 27:
                return R.raw.f27;
            case 28:
                return R.raw.f28;
            case 29:
                return R.raw.f29;
            case 30:
                return R.raw.f30;
            case 31:
                return R.raw.f31;
            case 32:
                return R.raw.f32;
            case 33:
                return R.raw.f33;
            case 34:
                return R.raw.f34;

            default:
                return R.raw.f35;

        }
    }

    /**
     * Ids 1 to 52 map to b1 to b52, and every other id returns b53; for example, getClipB(53) and
     * getClipB(-1) both give b53.
     */
    public static int getClipB(int id) {
        switch (id) {
            case 1:
                return R.raw.b1;
            case 2:
                return R.raw.b2;
            case 3:
                return R.raw.b3;
            case 4:
                return R.raw.b4;
            case 5:
                return R.raw.b5;
            case 6:
                return R.raw.b6;
            case 7:
                return R.raw.b7;
            case 8:
                return R.raw.b8;
            case 9:
                return R.raw.b9;
            case 10:
                return R.raw.b10;
            case 11:
                return R.raw.b11;
            case 12:
                return R.raw.b12;
            case 13:
                return R.raw.b13;
            case 14:
                return R.raw.b14;
            case 15:
                return R.raw.b15;
            case 16:
                return R.raw.b16;
            case 17:
                return R.raw.b17;
            case 18:
                return R.raw.b18;
            case 19:
                return R.raw.b19;
            case 20:
                return R.raw.b20;
            case 21:
                return R.raw.b21;
            case 22:
                return R.raw.b22;
            case 23:
                return R.raw.b23;
            case 24:
                return R.raw.b24;
            case 25:
                return R.raw.b25;
            case 26:
                return R.raw.b26;
            case 27:
                return R.raw.b27;
            case 28:
                return R.raw.b28;
            case 29:
                return R.raw.b29;
            case 30:
                return R.raw.b30;
            case 31:
                return R.raw.b31;
            case 32:
                return R.raw.b32;
            case 33:
                return R.raw.b33;
            case 34:
                return R.raw.b34;
            case 35:
                return R.raw.b35;
            case 36:
                return R.raw.b36;
            case 37:
                return R.raw.b37;
            case 38:
                return R.raw.b38;
            case 39:
                return R.raw.b39;
            case 40:
                return R.raw.b40;
            case 41:
                return R.raw.b41;
            case 42:
                return R.raw.b42;
            case 43:
                return R.raw.b43;
            case 44:
                return R.raw.b44;
            case 45:
                return R.raw.b45;
            case 46:
                return R.raw.b46;
            case 47:
                return R.raw.b47;
            case 48:
                return R.raw.b48;
            case 49:
                return R.raw.b49;
            case 50:
                return R.raw.b50;
            case 51:
                return R.raw.b51;
            case 52:
                return R.raw.b52;

            default:
                return R.raw.b53;
        }
    }

    /**
     * Positions are 0-based: 0 to 3 select the first four top images, and any other position, such
     * as 4 or 99, gives the fifth.
     */
    public static int getTopAvatar(int position) {
        switch (position) {
            case 0:
                return R.mipmap.icon_home_top_1;

            case 1:
                return R.mipmap.icon_home_top_2;

            case 2:
                return R.mipmap.icon_home_top_3;
            case 3:
                return R.mipmap.icon_home_top_4;
            default:
                return R.mipmap.icon_home_top_5;
        }
    }

    /**
     * Same 0-based rule as getTopAvatar: 0 to 3 select the first four large images, and any other
     * position gives the fifth.
     */
    public static int getBigAvatar(int position) {
        switch (position) {
            case 0:
                return R.mipmap.icon_home_big_avatar_1;

            case 1:
                return R.mipmap.icon_home_big_avatar_2;

            case 2:
                return R.mipmap.icon_home_big_avatar_3;
            case 3:
                return R.mipmap.icon_home_big_avatar_4;
            default:
                return R.mipmap.icon_home_big_avatar_5;
        }
    }

    /**
     * Ids 1 to 24 draw from all five clip families in a fixed order. Every other id returns f29,
     * which is not among the 24 explicit entries. Some entries equal table lookups, so
     * getMixedClip(1) and getClipB(51) both give b51.
     */
    public static int getMixedClip(int id) {
        switch (id) {
            case 1:
                return R.raw.b51;

            case 2:
                return R.raw.f9;

            case 3:
                return R.raw.b5;

            case 4:
                return R.raw.f5;

            case 5:
                return R.raw.d56;

            case 6:
                return R.raw.c43;

            case 7:
                return R.raw.b28;

            case 8:
                return R.raw.e25;

            case 9:
                return R.raw.c45;

            case 10:
                return R.raw.e15;

            case 11:
                return R.raw.c24;

            case 12:
                return R.raw.b7;

            case 13:
                return R.raw.d41;

            case 14:
                return R.raw.f20;

            case 15:
                return R.raw.e19;

            case 16:
                return R.raw.c39;

            case 17:
                return R.raw.d42;

            case 18:
                return R.raw.b50;

            case 19:
                return R.raw.d50;

            case 20:
                return R.raw.e10;

            case 21:
                return R.raw.e5;

            case 22:
                return R.raw.d3;

            case 23:
                return R.raw.e2;

            case 24:
                return R.raw.f31;


            default:
                return R.raw.f29;
        }
    }

    /**
     * Ids 1 to 45 map to c1 to c45, and every other id returns c46; getRawByCategory reaches this
     * table for its second label.
     */
    public static int getClipC(int id) {
        switch (id) {
            case 1:
                return R.raw.c1;
            case 2:
                return R.raw.c2;
            case 3:
                return R.raw.c3;
            case 4:
                return R.raw.c4;
            case 5:
                return R.raw.c5;
            case 6:
                return R.raw.c6;
            case 7:
                return R.raw.c7;
            case 8:
                return R.raw.c8;
            case 9:
                return R.raw.c9;
            case 10:
                return R.raw.c10;
            case 11:
                return R.raw.c11;
            case 12:
                return R.raw.c12;
            case 13:
                return R.raw.c13;
            case 14:
                return R.raw.c14;
            case 15:
                return R.raw.c15;
            case 16:
                return R.raw.c16;
            case 17:
                return R.raw.c17;
            case 18:
                return R.raw.c18;
            case 19:
                return R.raw.c19;
            case 20:
                return R.raw.c20;
            case 21:
                return R.raw.c21;
            case 22:
                return R.raw.c22;
            case 23:
                return R.raw.c23;
            case 24:
                return R.raw.c24;
            case 25:
                return R.raw.c25;
            case 26:
                return R.raw.c26;
            case 27:
                return R.raw.c27;
            case 28:
                return R.raw.c28;
            case 29:
                return R.raw.c29;
            case 30:
                return R.raw.c30;
            case 31:
                return R.raw.c31;
            case 32:
                return R.raw.c32;
            case 33:
                return R.raw.c33;
            case 34:
                return R.raw.c34;
            case 35:
                return R.raw.c35;
            case 36:
                return R.raw.c36;
            case 37:
                return R.raw.c37;
            case 38:
                return R.raw.c38;
            case 39:
                return R.raw.c39;
            case 40:
                return R.raw.c40;
            case 41:
                return R.raw.c41;
            case 42:
                return R.raw.c42;
            case 43:
                return R.raw.c43;
            case 44:
                return R.raw.c44;
            case 45:
                return R.raw.c45;


            default:
                return R.raw.c46;
        }
    }


}
