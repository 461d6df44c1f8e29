/*
 * Callback that receives a single int value.
 */
package app.ads;

public interface IntCallback {
    void onValue(int num);
}
