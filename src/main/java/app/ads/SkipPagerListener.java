/*
 * Callback for the skip or start-now button on the splash ad.
 */
package app.ads;

public interface SkipPagerListener {

    /**
     * 开屏广告点击跳过/立即体验按钮回调
     */
    void skipNextPager();
}
