/*
 * Full-screen black activity with the system bars hidden and the swipe gesture and back key
 * disabled; the code here finishes it only after two taps on the root view within one second. The
 * first time this happens it also sets showBlackGuide and clears firstShowBlack in SPUtils. The
 * tips label is hidden at once when launched with from_gesture, and otherwise five seconds after
 * each resume.
 */
package com.drarodex.kqhdt.inp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarodex.kqhdt.inp.bean.CallTask;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;
import io.realm.Sort;

import io.realm.RealmQuery;

public class BlackActivity extends BaseActivity {

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black;
    }

    @BindView(R.id.tvTips)
    public TextView tvTips;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        RealmQuery<CallTask> mQuery = Realm.getDefaultInstance().where(CallTask.class);
        mQuery.sort("time", Sort.ASCENDING);
        CallTask callTask = mQuery.findFirst();
        if (null == callTask) {
        }

    }

    @OnClick(R.id.flRootView)
    public void onClick() {
        long current = System.currentTimeMillis();
        // lastTapTime starts at 0, so the first tap only records its time; a tap more than 1000 ms
        // after the recorded one does the same, and only a tap within 1000 ms closes the screen.
        if (current - lastTapTime > 1000) {
            lastTapTime = System.currentTimeMillis();
            return;
        }
        if (SPUtils.getInstance().getBoolean("firstShowBlack", true)) {
            SPUtils.getInstance().put("showBlackGuide", true);
            SPUtils.getInstance().put("firstShowBlack", false);
        }
        finish();
    }

    public long lastTapTime;

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra("from_gesture", false)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.postDelayed(() -> tvTips.setVisibility(View.GONE), 5000);
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键

    }
}
