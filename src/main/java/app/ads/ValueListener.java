/*
 * Single-method callback that delivers one int result to its listener.
 */
package app.ads;

public interface ValueListener {
    void onResult(int value);
}
