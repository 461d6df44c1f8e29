/*
 * Callback interface with two no-argument outcome methods, onReject and onAccept.
 */
package app.ads;

public interface PermissionCallback {
    void onReject();
    void onAccept();
}
