package com.drarodex.kqhdt.inp;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.drarodex.kqhdt.inp.app.MyApplication;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.ads.ActionListener;
import app.ads.AdConfigUtil;
import app.ads.PermissionCallback;
import app.ads.PermissionHelper;
import app.ads.PermissionUtil;
import app.ads.SplashAdLoader;

/**
 * The launcher. A run without a version record is the first: it asks for the privacy consent,
 * records the version and the time of entry and starts the third-party SDKs. Every run then asks
 * for storage and phone state once, fetches the remote parameters, shows the splash ad and moves
 * on: to the guide (then the intro video and Main) on the first run, to Main afterwards.
 */
public class SplashActivity extends BaseActivity {

    /** What the permission tip of type 0 explains: storage and phone state. */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Only results with this request code continue the start; other codes are ignored by the
     * listener.
     */
    public static final int REQUEST_PERMISSIONS = 100;

    @BindView(R.id.splashContainer)
    public FrameLayout container;

    public boolean firstRun;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The version record is written only when the privacy dialog is accepted, so a run that is
        // rejected or interrupted stays a first run.
        firstRun = PreferenceUtil.getString("app_version", "").equals("");
        if (!firstRun) {
            askPermissions();
            return;
        }
        // Only the first run sets adEnabled here; later runs leave it as it is.
        MyApplication.getInstance().adEnabled = AdConfigUtil.isAdVisible();
        PermissionUtil.showPrivacyDialog(this, new ActionListener() {
            @Override
            public void onAccept() {
                PreferenceUtil.put("app_version", BFYConfig.getAppVersionCode());
                // Stored in seconds, not milliseconds: 1 700 000 000 000 ms is stored as 1 700 000
                // 000.
                PreferenceUtil.put("intoTime", (int) (System.currentTimeMillis() / 1000));
                MyApplication.getInstance().initThirdPartySdks();
                askPermissions();
            }

            @Override
            public void onReject() {
                // Refused twice: the app cannot be used, so it closes.
                finish();
            }
        });
    }

    /**
     * Once the tip has been answered, PermissionHelper only shows a toast and calls nothing back,
     * so the start goes on by itself.
     */
    public final void askPermissions() {
        if (PermissionUtil.hasPermissions(this, PERMISSIONS)) {
            loadParams();
            return;
        }
        // Read before the tip is shown. If it was already answered, the tip calls nothing back,
        // and the check below continues the start.
        boolean answered = PreferenceUtil.getBoolean("is_splash_phone", false);
        PermissionHelper.showPermissionTip(this, 0, new PermissionCallback() {
            @Override
            public void onAccept() {
                // Set before the request, so the result reaches it. It clears itself before going
                // on, so loadParams runs only once whether or not access was granted.
                permissionsLinsten = (requestCode, permissions, grantResults) -> {
                    if (requestCode == REQUEST_PERMISSIONS) {
                        permissionsLinsten = null;
                        loadParams();
                    }
                };
                ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS, REQUEST_PERMISSIONS);
            }

            @Override
            public void onReject() {
                loadParams();
            }
        });
        if (answered) {
            loadParams();
        }
    }

    /**
     * Main reads the remote parameters (free calls, prices, ad settings), so they are fetched
     * before the ad; without the server the stored or default values stand.
     */
    public final void loadParams() {
        AdConfigUtil.fetchParams(update -> {
            // Ad-free users skip the splash ad and go straight on.
            if (AdConfigUtil.isAdFree()) {
                next();
            } else {
                // The loader calls next once the ad is done.
                SplashAdLoader.showSplashAd(this, container, true, this::next);
            }
        });
    }

    public final void next() {
        // firstRun was decided when initView began, so the first run still goes to the guide after
        // the version has been recorded.
        startActivity(new Intent(this, firstRun ? GuideActivity.class : MainActivity.class));
        finish();
    }
}
