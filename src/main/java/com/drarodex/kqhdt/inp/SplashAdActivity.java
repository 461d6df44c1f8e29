/*
 * Shows a splash ad in a full-screen container and closes when the ad loader reports it is done.
 * If the application's sdkReady flag is false, it closes at once and no ad is requested.
 */
package com.drarodex.kqhdt.inp;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.drarodex.kqhdt.inp.app.MyApplication;

import app.ads.SkipPagerListener;
import app.ads.SplashAdLoader;

public class SplashAdActivity extends BaseActivity {

    @BindView(R.id.splashContainer)
    public FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!MyApplication.getAppInstance().sdkReady) {
            finish();
            return;
        }
        showSplashAd();
    }

    public final void showSplashAd() {
        SplashAdLoader.showSplashAd(this, container, true, new SkipPagerListener() {
            @Override
            public void skipNextPager() {
                finish();
            }
        });
    }

    /**
     * The empty body consumes back, so the screen closes only through the early finish in initView
     * or the skip callback.
     */
    @Override
    public void onBackPressed() {
    }
}
