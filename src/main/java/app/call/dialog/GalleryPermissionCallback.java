/*
 * Once the user accepts the permission tip, it asks the system for storage read access under
 * request code 37, which ImagePicker.onPermissionsResult maps back to openGallery.
 */
package app.call.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.ads.PermissionCallback;

public class GalleryPermissionCallback implements PermissionCallback {
    public final ImagePicker picker;

    public GalleryPermissionCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onAccept() {
        ActivityCompat.requestPermissions(ImagePicker.getActivity(picker), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 37);
    }

    @Override
    public void onReject() {
        //拒绝权限后，无响应
    }
}
