/*
 * Callback interface with a single no-argument method, onConfirm, for confirmations.
 */
package app.ads;

public interface ConfirmListener {
    void onConfirm();
}
