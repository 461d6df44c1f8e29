package com.drarodex.kqhdt.inp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

/**
 * The usage notes: a static page whose only action is the back arrow, which closes it.
 */
public class PrecautionsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @OnClick(R.id.ivPageBack)
    public void onClick() {
        finish();
    }
}
