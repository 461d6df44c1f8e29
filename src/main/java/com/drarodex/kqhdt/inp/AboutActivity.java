/*
 * Runs the About screen. On start it shows the app name and a version line that appends a
 * dependency version, shows the new-update icon from MyApplication.updateAvailable, and shows a
 * dot on the privacy entry while the stored policy value differs from the remote config value.
 * Taps on the root layout pass through a rapid-tap counter that can make the version text visible.
 * All other clicks arrive in onClick: the privacy entry records the config value, hides the dot
 * and posts an event; the update entry asks for the update type first.
 */
package com.drarodex.kqhdt.inp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.app.MyApplication;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import app.call.DependencyList;
import app.ads.ValueHolder;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.tvAppName)
    public TextView tvAppName;
    @BindView(R.id.flUpdate)
    public FrameLayout flUpdate;

    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.csl_main)
    public ConstraintLayout csl_main;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        updateUpdateIndicator();
        // Both lookups default to "0", so the dot appears only when the saved preference and the
        // remote config value disagree.
        if (!PreferenceUtil.getString("PrivacyPolicy", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        tvAppName.setText(AppUtils.getAppName());
        tvVersion.setText(String.format("%s %s \n %s", getString(R.string.version), AppUtils.getAppVersionName(), BFYMethod.getRelyVersion(DependencyList.LINES)));

        // 连续快速点击后显示版本信息
        csl_main.setOnClickListener(v -> {
            if (isRapidTapTriggered()) {
                tvVersion.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tap-counter state shared across calls of isRapidTapTriggered; lastTapTime starts at 0, so
     * the first tap always counts as a slow one.
     */
    public long lastTapTime = 0;
    public int tapCount = 0;

    /**
     * 判断是否为快速连击
     *
     * @return true表示触发
     */
    public final boolean isRapidTapTriggered() {
        // Counts taps that each land under 400 ms after the previous one, and Math.abs keeps a
        // backwards clock change from counting as a quick tap. Example: the first tap resets
        // tapCount to 0, and quick taps two through six raise it to 1 through 5. The sixth tap
        // therefore returns true and resets the count, so each later trigger needs five more quick
        // taps.
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastTapTime) < 400) {
            tapCount++;
        } else {
            tapCount = 0;
        }
        lastTapTime = currentTime;
        if (tapCount >= 5) {
            tapCount = 0;
            return true;
        }
        return false;
    }


    /**
     * The new-update icon follows updateAvailable; INVISIBLE keeps its layout space.
     */
    public final void updateUpdateIndicator() {
        if (MyApplication.updateAvailable) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.ivPageBack, R.id.flCallUs, R.id.flTermsOfUse, R.id.flPrecautions, R.id.flPrivacyPolicy, R.id.flUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.flCallUs:
                // Returns without starting a second copy when CallUsActivity is already the top
                // activity; the Precautions case below uses the same check.
                if (ActivityUtils.getTopActivity() instanceof CallUsActivity) {
                    return;
                }
                startActivity(new Intent(this, CallUsActivity.class));
                break;
            case R.id.flTermsOfUse:
                BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;
            case R.id.flPrecautions:
                if (ActivityUtils.getTopActivity() instanceof PrecautionsActivity) {
                    return;
                }
                startActivity(new Intent(this, PrecautionsActivity.class));
                break;
            case R.id.flPrivacyPolicy:
                // 记录当前选中的隐私政策
                if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0").equals("0")) {
                    PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                }
                iv_point.setVisibility(View.GONE);
                // 发送事件通知
                EventBus.getDefault().post(new ValueHolder(10));
                // 打开隐私政策
                BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                break;
            case R.id.flUpdate:
                //检查升级
                BFYMethod.getUpdateType(false, true, updateType -> {
                    if (updateType != ShowUpdateType.ShowUpdateTypeNone) {
                        BFYMethod.updateApk(this);
                    } else {
                        ToastUtils.showShort(R.string.toast_latest_version);
                    }
                });
                break;
            default:
                break;
        }
    }
}
