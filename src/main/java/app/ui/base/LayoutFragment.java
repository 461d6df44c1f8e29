/*
 * Bridges the base fragment's hooks to two abstract methods: subclasses give their layout through
 * getLayoutId and set up their views in initView.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;

public abstract class LayoutFragment extends BFYBaseFragment {
    public boolean resumed;
    public boolean initialized;

    @LayoutRes
    public abstract int getLayoutId();
    public abstract void initView(Bundle savedInstanceState);

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }
}
