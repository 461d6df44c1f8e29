/*
 * When the user accepts the permission tip shown before the camera opens, it asks the system for
 * storage write and read access under request code 18, which ImagePicker.onPermissionsResult maps
 * back to openCamera.
 */
package app.call.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.ads.PermissionCallback;

public class CameraPermissionCallback implements PermissionCallback {
    public final ImagePicker picker;

    public CameraPermissionCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAccept() {
        ActivityCompat.requestPermissions(ImagePicker.getActivity(picker), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        }, 18);
    }

    @Override
    public void onReject() {
        //拒绝权限后，无响应
    }
}
