/*
 * Plays one raw audio resource at a time through a single shared static MediaPlayer. Each accepted
 * play call tears down the previous player and reports the old and new resource ids to the track
 * listener. It then prepares the new clip synchronously, reports its formatted length and starts
 * it. Completion or a setup failure reports the clip id and resets currentResId to 0, and calls
 * arriving within 200 ms of the last accepted one are dropped.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public class AudioPlayer {

    public static MediaPlayer player;
    /**
     * Id of the clip last started; it is 0 before any play and after the clip ends or fails to
     * load.
     */
    public static int currentResId;
    public static DurationListener durationListener;
    public static TrackChangeListener trackListener;
    public static long lastClickTime = 0;

    /**
     * Only an accepted call moves lastClickTime, so a burst is measured from its first call. For
     * example, a call accepted at 1000 ms lets a call at 1150 return true while lastClickTime
     * stays 1000, and a call at 1250 is accepted. Math.abs also rejects a call when the clock has
     * moved back by under 200 ms.
     */
    public static boolean isDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        if (Math.abs(currentClickTime - lastClickTime) < 200) { // 小于200毫秒视为双击
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }


    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }



    public static void play(Context context, int resId, @NonNull CompletionListener listener) {
        //为了防止同是触发多次,需要加个标记,这里采用时间
        if (AudioPlayer.isDoubleClick()) {
            return;
        }

        if (player != null) {
            player.stop();
        }
        if (player != null) {
            player.release();
        }

        player = new MediaPlayer();
        // Runs before currentResId is overwritten, so the listener sees the previous id, which is
        // 0 on the first play.
        if (trackListener != null) {
            trackListener.onTrackChange(currentResId, resId);
        }
        currentResId = resId;

        try {
            if (player.isPlaying()) {
                player.stop();
            }

            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setVolume(1.0f, 1.0f);
            // prepare blocks until the clip is ready, which is what lets getDuration below return
            // a real length.
            player.prepare();

            if (durationListener != null) {
                durationListener.onDurationReady(currentResId, formatTime(player.getDuration()));
            }
            player.start();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("3213123", "onError: " + what + "/" + extra);
                    // Returning false makes MediaPlayer go on to call the completion listener, so
                    // a playback error also ends in onResult.
                    return false;
                }
            });
            player.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onResult(currentResId);
                }
                currentResId = 0;
            });

        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // A clip that cannot be played ends at once, as a finished one does.
            if (listener != null) {
                listener.onResult(currentResId);
            }
            currentResId = 0;
        }
    }

    /**
     * For 3725000 ms the total is 3725 s, which gives 1 hour, 2 minutes and 5 seconds and the text
     * "1:02:05"; 75000 ms gives "01:15". Minutes wrap at 60 only because hours are printed
     * separately.
     */
    public static String formatTime(int ms) {
        StringBuilder builder = new StringBuilder();
        Formatter mFormatter = new Formatter(builder, Locale.getDefault());
        int totalSeconds = ms / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        builder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    public interface TrackChangeListener {
        void onTrackChange(int preId, int currentId);
    }

    public interface CompletionListener {
        void onResult(int resId);
    }

    public interface DurationListener {
        void onDurationReady(int resId, String duration);
    }
}
