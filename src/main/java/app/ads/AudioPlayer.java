/*
 * Wraps one MediaPlayer and reports playback progress. A Timer thread runs progressTimer every 26
 * ms; while the player is playing it posts an empty message to handler, and handleMessage then
 * reads position and duration and passes them to progressListener. setDataSource resets the player
 * and prepares it synchronously, building a new player if release has already freed the old one.
 * release cancels the Timer and frees the player, so after it no further progress ticks arrive.
 */
package app.ads;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, Handler.Callback {
    public interface ProgressCallback {
        // progress in millisecond
        void onProgress(int progress, int total);
    }

    public MediaPlayer player;
    public MediaPlayer.OnPreparedListener preparedListener;

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates this
     * object, and handleMessage runs on that thread.
     */
    public Handler handler = new Handler(this);
    public ProgressCallback progressListener;
    public Timer timer = new Timer();

    /**
     * Runs on the Timer's own thread and does no more than check isPlaying and post a message, so
     * progress is read and delivered on the handler's thread.
     */
    public TimerTask progressTimer = new TimerTask() {
        @Override
        public void run() {
            if (player ==null){
                return;
            }
            boolean b = false;
            try {
                // isPlaying throws IllegalStateException when the player is in a state that does
                // not allow the call, such as the error state; that tick is then skipped instead
                // of ending the Timer thread.
                b = player.isPlaying();
            }catch(IllegalStateException e){
                return;
            }
            if (b){
                handler.sendEmptyMessage(0);
            }
        }
    };
    public AudioPlayer(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
        this.player = new MediaPlayer();
        if (preparedListener!=null){
            this.player.setOnPreparedListener(preparedListener);
        }
        // The period is 1000/38 = 26 ms with integer division, about 38 ticks a second, until
        // release cancels the Timer.
        timer.schedule(progressTimer,0,1000/38);
    }

    /**
     * Ends the progress ticks and frees the player, once its owner is done with it.
     */
    public void release(){
        // A cancelled Timer cannot schedule again, so a player rebuilt later by setDataSource gets
        // no progress ticks.
        timer.cancel();
        if (player != null){
            player.release();
            player = null;
        }
    }

    public void pause(){
        // No null check is made here, so this must not be called after release, since player is
        // then null.
        player.pause();
    }
    public boolean isPlaying(){
        return player == null ? false : player.isPlaying();
    }
    public void start(){
        if (player!=null){
            player.start();
        }
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A tick that was queued before release reaches this point with player null and is
        // dropped.
        if (player == null){
            return false;
        }
        // MediaPlayer reports both values in milliseconds, matching the unit named in
        // ProgressCallback.
        int currentPosition = player.getCurrentPosition();
        int duration = player.getDuration();
        if (this.progressListener!=null){
            this.progressListener.onProgress(currentPosition,duration);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();

        // Starts only when the media has nonzero video dimensions; audio-only media reports 0 by 0
        // and is not started here.
        if(height != 0 && width != 0){
            mp.start();

        }
    }

    public void setDataSource(String filePath){
        // Rebuilds the player after release and attaches the same prepared listener again.
        if (player ==null){
            this.player = new MediaPlayer();
            if (preparedListener!=null){
                this.player.setOnPreparedListener(preparedListener);
            }
        }
        try {
            // reset moves the player back to idle so that a new source can be set; prepare then
            // blocks the calling thread until the source is ready.
            player.reset();
            player.setDataSource(filePath);
            player.prepare();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passing null stops progress callbacks, because handleMessage checks for null.
     */
    public void setProgressListener(ProgressCallback progressListener){
        this.progressListener = progressListener;
    }

}
