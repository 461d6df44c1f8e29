/*
 * Plays an intro video whose address comes from the remote config key videoUrl, routed through the
 * application's proxy server when the proxy returns a URL. A button leads to MainActivity and
 * closes the screen; back and swipe don't close it. The progress bar hides once the player is
 * prepared, and playback pauses and restarts with the activity's lifecycle.
 */
package com.drarodex.kqhdt.inp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.app.MyApplication;

import app.ads.AdConfigUtil;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.tv_go_main)
    public TextView tv_go_main;
    @BindView(R.id.pbProgress)
    public ProgressBar pbProgress;

    @Override
    public void initView(Bundle savedInstanceState) {

        getSwipeBackLayout().setEnableGesture(false);
        tv_go_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guideW preference is stored only when no purchase is needed; the move to
                // MainActivity happens either way.
                if (AdConfigUtil.noPurchaseNeeded())
                    PreferenceUtil.put("guideW", true);
                startActivity(new Intent(VideoActivity.this, MainActivity.class));
                finish();
            }
        });
        String videoUrl = BFYConfig.getOtherParamsForKey("videoUrl", "");

        String proxyUrl = MyApplication.getProxyServer(getApplication()).getProxyUrl(videoUrl);

        Log.e("asfas1f3", "proxyUrl= " + proxyUrl);
        // A null proxy URL falls back to the direct address. In both branches an empty videoUrl
        // leaves the view without a source.
        if (proxyUrl == null) {
            if (!videoUrl.equals(""))
                mVideoView.setVideoURI(Uri.parse(videoUrl));
        } else {
            if (!videoUrl.equals(""))
                mVideoView.setVideoURI(Uri.parse(proxyUrl));
        }

        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
        //设置预加载监听
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.e("asdfa1f", "a");
                // The null check skips the hide once the bound field has been cleared.
                if (pbProgress != null)
                    pbProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back doesn't close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {//点击的是返回键或Home键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume, right after initView has already called start.
        mVideoView.start();
    }

}
