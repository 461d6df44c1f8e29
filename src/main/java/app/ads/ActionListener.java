/*
 * Two-method callback that reports either an accept or a reject outcome to its caller.
 */
package app.ads;

public interface ActionListener {
    void onAccept();

    void onReject();
}
