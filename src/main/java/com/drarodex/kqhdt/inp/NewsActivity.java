/*
 * Plain screen that inflates activity_news and returns false from the isGestureEnabled and
 * supportsSwipeBack hooks; its initView only calls the empty initListener.
 */
package com.drarodex.kqhdt.inp;

import android.os.Bundle;

public class NewsActivity extends BaseActivity {

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initListener();
    }

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    public final void initListener() {

    }
}
