/*
 * Builds the settings screen: a privacy-policy dot, a top area sized from a saved height, a
 * membership banner whose text depends on purchase state, an update badge, and entries that open
 * screens or library actions. initView registers with EventBus and onDestroyView unregisters, so
 * events arrive only while a view exists; an event with value 10 hides the dot. initView sets the
 * banner from AdConfigUtil.noPurchaseNeeded, and outside callers can set it again through
 * updateVipState, which does nothing once the fragment is detached or its banner is unbound. The
 * entries that open a screen skip the tap when that screen is already on top.
 */
package com.drarodex.kqhdt.inp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.activity.WebActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.AboutActivity;
import com.drarodex.kqhdt.inp.EditFastCallActivity;
import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.app.MyApplication;

import com.blankj.utilcode.util.ActivityUtils;
import app.ui.base.LayoutFragment;
import app.ads.AdConfigUtil;
import app.ads.ValueHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends LayoutFragment {

    @BindView(R.id.iv_point)
    public ImageView iv_point;
    /**
     * Its layout params are cast to ConstraintLayout's, so the layout must place this view inside
     * a ConstraintLayout.
     */
    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_test)
    public TextView tv_test;
    @BindView(R.id.tv_vip_1)
    public TextView tv_vip_1;
    @BindView(R.id.tv_vip_2)
    public TextView tv_vip_2;
    @BindView(R.id.iv_r)
    public ImageView iv_r;
    @BindView(R.id.flProVip)
    public FrameLayout flProVip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so the subscription lasts as long as the
        // view.
        EventBus.getDefault().register(this);
        // The dot shows when the saved policy value differs from the configured one; both default
        // to "0", so a saved "0" against a configured "2" shows it.
        if (!PreferenceUtil.getString("PrivacyPolicy", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        }
        // A saved height of 0, the default, leaves the height from the layout in place.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(params);
        }
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Gives the same texts and visibilities as
        // updateVipState(AdConfigUtil.noPurchaseNeeded()).
        if (AdConfigUtil.noPurchaseNeeded()) {
            tv_vip_1.setText("尊敬的VIP会员");
            tv_vip_2.setVisibility(View.INVISIBLE);
            iv_r.setVisibility(View.INVISIBLE);
        } else {
            tv_vip_1.setText("开通豪华会员");
            tv_vip_2.setVisibility(View.VISIBLE);
            iv_r.setVisibility(View.VISIBLE);
        }
        // Either condition alone hides the banner: ads not shown, or review state on.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            flProVip.setVisibility(View.GONE);
        }
        updateNewBadge();
    }

    /**
     * Reads the shared flag once, so a later change shows only on the next call.
     */
    public final void updateNewBadge() {
        if (MyApplication.updateAvailable) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.flProVip, R.id.flEditFastCall,R.id.flInvited,R.id.flScore,R.id.flFeedback, R.id.flAboutUs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flProVip:
                // The tap does nothing when noPurchaseNeeded() is true, the same case that shows the
                // member text.
                if (AdConfigUtil.noPurchaseNeeded()) return;
                ((MainActivity) requireActivity()).showBottomVipDialog("015_.1.1.0_paid10", false);
                break;
            case R.id.flEditFastCall:
                // A tap while the editor is already the top activity does nothing, so the same
                // screen is not stacked twice; the feedback and about entries below do the same.
                if (ActivityUtils.getTopActivity() instanceof EditFastCallActivity) return;
                startActivity(new Intent(requireContext(), EditFastCallActivity.class));
                break;
            case R.id.flInvited:
                BFYMethod.share(requireContext());
                break;
            case R.id.flScore:
                BFYMethod.score(requireContext());
                break;
            case R.id.flFeedback:
                if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
                // The host must be a MainActivity for this cast, as it must for the banner's
                // dialog.
                BFYMethod.openUrl((MainActivity) requireActivity(), com.raldator.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.flAboutUs:
                if (ActivityUtils.getTopActivity() instanceof AboutActivity) return;
                startActivity(new Intent(requireContext(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view can be changed here; only value 10 hides the dot,
     * and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ValueHolder event) {
        if (event.getValue() == 10) iv_point.setVisibility(View.GONE);
    }

    /**
     * 更新VIP状态UI显示
     */
    public void updateVipState(boolean isVip) {
        // Returns without change when the fragment is detached or the banner field is null, as it
        // is after the views are unbound.
        if (!isAdded() || flProVip == null) return; // 确保View存在且Fragment已附加
        if (isVip) {
            tv_vip_1.setText("尊敬的VIP会员");
            tv_vip_2.setVisibility(View.INVISIBLE);
            iv_r.setVisibility(View.INVISIBLE);
        } else {
            tv_vip_1.setText("开通豪华会员");
            tv_vip_2.setVisibility(View.VISIBLE);
            iv_r.setVisibility(View.VISIBLE);
        }
    }

}
