/*
 * When the callback is accepted, asks for storage write access through the given MyAudioAdapter's
 * activity; a rejection does nothing.
 */
package app.home.ui;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import app.ads.PermissionCallback;
import com.drarodex.kqhdt.inp.zx.adapter.MyAudioAdapter;

/**
 * Requests the WRITE_EXTERNAL_STORAGE permission.
 */
public class MyAudioStoragePermission implements PermissionCallback {

    public final MyAudioAdapter adapter;

    public MyAudioStoragePermission(MyAudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAccept() {
        // The adapter's context must be an Activity or the cast throws; the grant result returns
        // to that activity under request code 132.
        ActivityCompat.requestPermissions((Activity) adapter.context,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                132);
    }

    @Override
    public void onReject() {

    }
}
