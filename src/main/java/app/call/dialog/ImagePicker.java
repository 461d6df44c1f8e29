/*
 * Gets an image from the camera or the gallery, crops it to a square, and hands the cropped file's
 * path to the listener. A bottom dialog offers both sources. Each source checks a storage
 * permission first, and when it is missing it shows a tip whose callbacks request it. Every step
 * runs as a request on the hosting activity: permissions under codes 18 and 37, and activities
 * under 96 for the camera, 97 for the gallery and 98 for the crop. The activity must therefore
 * forward its permission and activity results to onPermissionsResult and onActivityResult.
 * cameraUri and cropUri carry each output location from launch to result.
 */
package app.call.dialog;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.gw2.tws.rzr.R;

import app.ads.AdConfigUtil;
import app.ads.PermissionHelper;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ImagePicker {
    public Activity activity;
    /**
     * Where the camera writes its capture; kept until the result for request 96 arrives so it can
     * be cropped.
     */
    public Uri cameraUri;
    /**
     * Where the crop activity writes its output; read back when request 98 returns.
     */
    public Uri cropUri;
    public ImageResultListener listener;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor that the permission callbacks use to request permissions on the picker's
     * activity.
     */
    public static Activity getActivity(ImagePicker picker) {
        return picker.activity;
    }

    public void showPickDialog() {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_bottom_media)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(R.id.tvCamera, (dialog, view) -> {
                    dialog.dismiss();
                    // The camera checks only the write permission. When it is missing a tip is
                    // shown first, and the activity must then be a BaseActivity for the cast.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showPermissionTip((BaseActivity) activity, 4, new CameraPermissionCallback(this));
                    } else {
                        openCamera();
                    }
                })
                .onClick(R.id.tvGallery, (dialog, view) -> {
                    dialog.dismiss();
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showPermissionTip((BaseActivity) activity, 5, new GalleryPermissionCallback(this));
                    } else {
                        openGallery();
                    }
                })
                .onClickToDismiss(R.id.tvCancel)
                .show();
    }

    public void setListener(ImageResultListener listener) {
        this.listener = listener;
    }

    public final void openGallery() {
        // Stores banAd as true before handing off to another app; nothing in this class clears it.
        PreferenceUtil.put("banAd", true);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 97);
    }

    public final void openCamera() {
        PreferenceUtil.put("banAd", true);
        cameraUri = AdConfigUtil.createImageUri(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to cameraUri, so the result is read
        // from there and not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, 96);
    }

    public final void cropImage(Uri uri) {
        cropUri = AdConfigUtil.createImageUri(activity);
        // Asks for a square 600 by 600 JPEG crop written to cropUri; return-data false keeps the
        // bitmap out of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        activity.startActivityForResult(intent, 98);
    }

    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions.length <= 0 && grantResults.length <= 0) return;
        // Only the first grant result decides. For code 18, which asks for write and then read,
        // the write grant alone reopens the camera.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        switch (requestCode) {
            case 18:
                openCamera();
                break;
            case 37:
                openGallery();
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are dropped. Requests chain from camera 96 or gallery 97
        // into crop 98, and only 98 reaches the listener.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 96:
                if (cameraUri == null) return;
                cropImage(cameraUri);
                break;
            case 97:
                if (data == null) return;
                Uri originalUri = data.getData();
                if (originalUri == null) return;
                cropImage(originalUri);
                break;
            case 98:
                if (cropUri == null) return;
                // The cropped image's Uri becomes a file whose absolute path goes to the listener.
                File file = UriUtils.uri2File(cropUri);
                if (listener != null) {
                    listener.onImagePicked(file.getAbsolutePath());
                }
                break;
        }
    }

    public interface ImageResultListener {
        void onImagePicked(String path);
    }
}
