/*
 * Connects the contact-permission tip to the system request. Accepting asks for READ_CONTACTS with
 * request code 1 on the dialog's activity, and rejecting does nothing.
 */
package app.call.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.ads.PermissionCallback;

public class ContactPermissionCallback implements PermissionCallback {

    public final FastCallDialog owner;

    public ContactPermissionCallback(FastCallDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        ActivityCompat.requestPermissions(FastCallDialog.getActivity(owner), new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }

    @Override
    public void onReject() {

    }
}
