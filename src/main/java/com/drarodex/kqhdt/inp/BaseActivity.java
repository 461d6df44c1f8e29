/*
 * Base activity that sets the layout from getLayoutId, hides the status bar, binds views with
 * ButterKnife and then calls initView, in that order. It also builds AnyLayer dialogs: a welfare
 * notice, a VIP promotion notice, and a bottom VIP purchase sheet. In the sheet, the selected plan
 * is kept in vipType and passed to onVipSelected when the buy button is clicked. The sheet can
 * hide its back button until a configured wait has passed, using handler and showPageBackTask; the
 * task is cancelled when the sheet closes or the activity is destroyed. A static isFastClick
 * throttle and a notch helper, which saves the header height under screenTopH for the sheet, are
 * shared by subclasses.
 */
package com.drarodex.kqhdt.inp;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.activity.WebActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import app.ads.AdConfigUtil;
import com.gyf.immersionbar.BarHide;
import com.lky.toucheffectsmodule.factory.TouchEffectsFactory;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public abstract class BaseActivity extends BFYBaseActivity {


    /**
     * Holds the bottom VIP sheet once showBottomVipDialog builds it so dismissDialog can reach it;
     * it is not cleared when the sheet closes.
     */
    public AnyLayer dialog;
    /**
     * Selected plan in the VIP sheet: initVipDialogView resets it to 1 on every bind, the three
     * plan rows set 2, 1 or 0, and the buy button reports an event chosen by it before passing it
     * to onVipSelected.
     */
    public int vipType;
    public String vipTag = "Virtual_call_grandmaster_vip";
    public String label = "来电VIP";
    /**
     * Set by showBottomVipDialog before bindData runs initVipDialogView, which reads it to decide
     * whether to hide the back button during the wait.
     */
    public boolean showCountdown;

    /**
     * Back button of the current VIP sheet, kept only when the countdown hides it, so that
     * showPageBackTask can reveal it later.
     */
    public ImageView pageBackView;

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity; used only to delay showPageBackTask.
     */
    public Handler handler = new Handler();
    /**
     * Reveals the hidden back button; it is removed from handler when the sheet is dismissed or
     * the activity is destroyed, so it does not run against a closed sheet.
     */
    public Runnable showPageBackTask = new Runnable() {
        @Override
        public void run() {
            if (pageBackView != null) {
                pageBackView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up views, and binding must finish
        // before initView touches bound fields.
        setContentView(getLayoutId());
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        ButterKnife.bind(this);
        initView(savedInstanceState);
        Log.e("asffsaf", "11");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Drops a pending back-button reveal so the task does not run after destruction.
            handler.removeCallbacks(showPageBackTask);
        }
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 缩放动画 按下当前控件变小 松手变回原样
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shrinks the view to 92% of its size in 50 ms, and lifting the finger
                // restores it in 50 ms.
                float scaleRate = 0.92f;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate()
                                .scaleX(scaleRate)
                                .scaleY(scaleRate)
                                .setDuration(50)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate()
                                .scaleX(1)
                                .scaleY(1)
                                .setDuration(50)
                                .start();
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    public void showWelfareDialog() {
        // The free_count config value, default "2", fills the welfare_content format string; the
        // dismiss icon and the open button both close the dialog.
        AnyLayer.with(this).contentView(R.layout.dialog_welfare).backgroundColorRes(R.color.bg_80000).bindData(view -> {
            String string = BFYConfig.getOtherParamsForKey("free_count", "2");
            TextView tvCountContent = view.getView(R.id.tvCountContent);
            tvCountContent.setText(String.format(getString(R.string.welfare_content), string));
        }).backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000)).onClickToDismiss(R.id.ivDismiss, R.id.tvOpen).show();
    }

    public void showVipProDialog() {
        // The back key and outside taps are ignored, so the use-now button is the way out of this
        // dialog.
        AnyLayer.with(this).contentView(R.layout.dialog_vip_pro).cancelableOnClickKeyBack(false).cancelableOnTouchOutside(false).backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000)).
                onClick(R.id.tvUseNow, (dialog, view) -> {
                    dialog.dismiss();
                }).show();

    }


    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {
        TouchEffectsFactory.initTouchEffects(this);
    }

    /**
     * Static, so the throttle is shared by every activity extending this class.
     */
    public static long lastClickTime;

    /**
     * A call within 500 ms of the last accepted click returns true and leaves lastClickTime
     * unchanged, so a burst is measured from its first tap. For example, with a click accepted at
     * 1000, a call at 1400 returns true, and a call at 1600 returns false and records 1600.
     * Math.abs also treats a time up to 500 ms before lastClickTime as fast.
     */
    public static synchronized boolean isFastClick() {
        boolean isClick2Fast = false;
        final int space = 500;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < space) {
            isClick2Fast = true;
        } else {
            lastClickTime = currentTime;
        }
        return isClick2Fast;
    }


    public void showBottomVipDialog(String vipTag0, boolean isRestart) {
        // A positive chanceCount in SPUtils turns the countdown off even when isRestart is true.
        if (isRestart && SPUtils.getInstance().getInt("chanceCount", 0) > 0) {
            isRestart = false;
        }
        showCountdown = isRestart;
        AdConfigUtil.reportEvent(this, "012_3.0.0_function1");
        // The sheet ignores outside taps and the back key; of the buttons wired here, only
        // ivPageBack dismisses it.
        AnyLayer builder = AnyLayer.with(this).contentView(R.layout.dialog_bottom_vip_buy).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(this, R.color.bg_30000)).gravity(Gravity.BOTTOM);
        builder.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer layer) {
                Log.e("2313213", "onDismissing1: ");
            }

            @Override
            public void onDismissed(AnyLayer layer) {
                Log.e("2313213", "onDismissing2: ");
                // Cancels any pending back-button reveal, then records in dialog_bottom_vip_buy
                // that the sheet has been closed at least once.
                if (handler != null) {
                    handler.removeCallbacks(showPageBackTask);
                }
                if (PreferenceUtil.getBoolean("dialog_bottom_vip_buy", true)) {
                    PreferenceUtil.put("dialog_bottom_vip_buy", false);
                }
            }
        });
        builder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        // initVipDialogView runs when the layer binds its views, so it sees the showCountdown
        // value set above.
        builder.bindData(this::initVipDialogView);
        builder.onClick(R.id.tvRestore, (layer, view) -> {
            //页面点击 恢复购买
            onRestoreClick();

        });
        builder.onClick(R.id.ivPageBack, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View view) {
                layer.dismiss();
            }
        });

        // Reports an event per plan (2, 1, anything else) and then forwards vipType; the sheet
        // stays open.
        builder.onClick(R.id.tv_buy, (layer, view) -> {
            //页面点击 立即购买
            switch (vipType) {
                case 2:
                    AdConfigUtil.reportEvent(BaseActivity.this, "013_3.0.0_function2");
                    break;
                case 1:
                    AdConfigUtil.reportEvent(BaseActivity.this, "015_3.0.0_function4");
                    break;
                default:
                    AdConfigUtil.reportEvent(BaseActivity.this, "017_3.0.0_function6");
                    break;
            }
            onVipSelected(vipType);
        });


        builder.onClick(R.id.tvTermUse, (layer, view) -> {
            // Skips opening when a WebActivity is already on top, so a repeated tap does not open
            // a second page.
            if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
            BFYMethod.openUrl(BaseActivity.this, UrlType.UrlTypeUserAgreement);
        });
        builder.onClick(R.id.tvPrivacyPolicy, (layer, view) -> {
            if (ActivityUtils.getTopActivity() instanceof WebActivity) return;
            BFYMethod.openUrl(BaseActivity.this, UrlType.UrlTypePrivacy);
        });
        // The dialog is stored before show() is called, so dismissDialog can reach it right away.
        dialog = builder;
        builder.show();
    }

    public final void initVipDialogView(AnyLayer layer) {
        TextView tvOriginalPrice = layer.getView(R.id.tvOriginalPrice);
        TextView tv_price_0 = layer.getView(R.id.tv_price_0);
        TextView tv_price_1 = layer.getView(R.id.tv_price_1);
        TextView tv_price_2 = layer.getView(R.id.tv_price_2);
        TextView tv_times_2 = layer.getView(R.id.tv_times_2);
        TextView tv_times_1 = layer.getView(R.id.tv_times_1);
        TextView tv_afs2 = layer.getView(R.id.tv_afs2);
        TextView tv_afs = layer.getView(R.id.tv_afs);
        TextView tv_wz8 = layer.getView(R.id.tv_wz8);
        TextView tv_afs3 = layer.getView(R.id.tv_afs3);
        TextView tv_wz10 = layer.getView(R.id.tv_wz10);
        TextView tv_wz11 = layer.getView(R.id.tv_wz11);
        TextView tv_zwz = layer.getView(R.id.tv_zwz);
        TextView tv_zwzw = layer.getView(R.id.tv_zwzw);

        // Both times are in whole seconds. For example, with intoTime 1000, waitTime 30 and now
        // 1010, 20 seconds remain, so the back button is hidden and shown again after 20 000 ms.
        // When intoTime was never stored it reads 0, the remainder is negative, and no countdown
        // runs. A waitTime that is not an integer makes Integer.valueOf throw.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int intoTime = PreferenceUtil.getInt("intoTime", 0);
        int needTime = Integer.valueOf(BFYConfig.getOtherParamsForKey("waitTime", "30"));
        Log.e("asfzds", "需要等待的时间 " + ((intoTime + needTime) - currentTime));
        if (showCountdown && (intoTime + needTime) - currentTime > 0) {
            // 等待时间结束前隐藏返回按钮
            pageBackView = layer.getView(R.id.ivPageBack);
            pageBackView.setVisibility(View.INVISIBLE);
            handler.postDelayed(showPageBackTask, (((intoTime + needTime) - currentTime)) * 1000);
        }
        // Plan 1 starts selected, which matches the initial buy text built from single_big_money
        // below.
        vipType = 1;
        ImageView iv_top = layer.getView(R.id.cl_top);
        // A header height saved by adjustTopHeight overrides the layout height; the cast requires
        // cl_top to sit in a ConstraintLayout.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_top.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            iv_top.setLayoutParams(layoutParams);
        }
        String priceStr = AdConfigUtil.getPrice();
        String originalPrice = AdConfigUtil.getOriginalPrice();
        tv_price_0.setText(String.format("%s", priceStr));
        tv_price_1.setText(BFYConfig.getOtherParamsForKey("single_big_money", "19.9"));
        tv_price_2.setText(BFYConfig.getOtherParamsForKey("single_money", "9.9"));
        tvOriginalPrice.setText(String.format("原价%s元", originalPrice));
        tv_times_1.setText(String.format("%s次无限期使用", BFYConfig.getOtherParamsForKey("vipTimes", "100")));
        tv_times_2.setText(String.format("仅限%s次", BFYConfig.getOtherParamsForKey("vipCommonTimes", "1")));
        //更换文案 -
        String text = BFYConfig.getOtherParamsForKey("vipText", "");
        if (!text.equals("")) {
            String[] texts = text.split("-");
            if (texts.length == 10) {
                tv_afs.setText(texts[0]);
                tv_times_2.setText(texts[1]);
                tv_wz8.setText(texts[2]);
                tv_afs2.setText(texts[3]);
                tv_times_1.setText(texts[4]);
                tvOriginalPrice.setText(texts[5]);
                tv_afs3.setText(texts[6]);
                tv_wz10.setText(texts[7]);
                tv_wz11.setText(texts[8]);
                tv_zwz.setText(texts[9]);
                tv_zwzw.setText(texts[9]);
            }
        }
        ConstraintLayout cl_vip_2 = layer.getView(R.id.cl_vip_2);
        ConstraintLayout cl_vip_1 = layer.getView(R.id.cl_vip_1);
        ConstraintLayout cl_vip_0 = layer.getView(R.id.cl_vip_0);
        ImageView iv_select_2 = layer.getView(R.id.iv_select_2);
        ImageView iv_select_1 = layer.getView(R.id.iv_select_1);
        ImageView iv_select_0 = layer.getView(R.id.iv_select_0);
        TextView tv_buy = layer.getView(R.id.tv_buy);
        tv_buy.setText(BFYConfig.getOtherParamsForKey("single_big_money", "19") + "元立即购买");
        // Each row click sets vipType, marks its own row selected and the other two unselected,
        // and updates the price on the buy button; tv_zwzw is shown only for plan 1.
        cl_vip_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 2;
                cl_vip_2.setBackgroundResource(R.mipmap.icon_vip_bg_s);
                cl_vip_1.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                cl_vip_0.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                iv_select_2.setVisibility(View.VISIBLE);
                iv_select_1.setVisibility(View.INVISIBLE);
                iv_select_0.setVisibility(View.INVISIBLE);
                tv_buy.setText(BFYConfig.getOtherParamsForKey("single_money", "19") + "元立即购买");
                tv_zwzw.setVisibility(View.INVISIBLE);
            }
        });
        cl_vip_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 1;
                cl_vip_2.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                cl_vip_1.setBackgroundResource(R.mipmap.icon_vip_bg_s);
                cl_vip_0.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                iv_select_2.setVisibility(View.INVISIBLE);
                iv_select_1.setVisibility(View.VISIBLE);
                iv_select_0.setVisibility(View.INVISIBLE);
                tv_buy.setText(BFYConfig.getOtherParamsForKey("single_big_money", "19") + "元立即购买");
                tv_zwzw.setVisibility(View.VISIBLE);
            }
        });
        cl_vip_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipType = 0;
                cl_vip_2.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                cl_vip_1.setBackgroundResource(R.mipmap.icon_vip_bg_n);
                cl_vip_0.setBackgroundResource(R.mipmap.icon_vip_bg_s);
                iv_select_2.setVisibility(View.INVISIBLE);
                iv_select_1.setVisibility(View.INVISIBLE);
                iv_select_0.setVisibility(View.VISIBLE);
                // Plan 0 uses the price from AdConfigUtil rather than a config key.
                tv_buy.setText(priceStr + "元立即购买");
                tv_zwzw.setVisibility(View.INVISIBLE);
            }
        });
        ScrollView sv_vip = layer.getView(R.id.sv_vip);
        FrameLayout flTitle = layer.getView(R.id.flTitle);
        // View.setOnScrollChangeListener exists from API 23, so on older devices the header keeps
        // its initial colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sv_vip.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (flTitle == null) {
                        return;
                    }
                    // At the top, the title bar and header get the same blue with zero alpha,
                    // which makes them transparent; any scroll makes them opaque.
                    if (scrollY == 0) {
                        flTitle.setBackgroundColor(0x003E7EFF);
                        iv_top.setBackgroundColor(0x003E7EFF);
                    } else {
                        flTitle.setBackgroundColor(0xFF3E7EFF);
                        iv_top.setBackgroundColor(0xFF3E7EFF);
                    }
                }
            });
        }
    }

    public void onRestoreClick() {

    }

    public void dismissDialog() {
        // The dialog is dismissed only if it exists and isShow() reports true.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
    }

    public void onVipSelected(int type) {

    }

    public void adjustTopHeight(View rl_top) {
        //获取状态栏高度
        com.smarx.notchlib.NotchScreenManager.getInstance().setDisplayInNotch(this);
        // The result arrives in a callback, which sets rl_top's height to the bottom of the first
        // notch rectangle and saves a positive value as screenTopH for the VIP sheet header.
        // Without a notch or any rectangle, the view keeps its height.
        com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(this, result -> {
            if (result.hasNotch) {
                if (result.notchRects.size() > 0) {
                    ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
                    layoutParams.height = result.notchRects.get(0).bottom;
                    int h = result.notchRects.get(0).bottom;
                    if (h > 0) {
                        PreferenceUtil.put("screenTopH", h);
                        Log.e("asfasf13", "" + h + " w");
                    }
                    rl_top.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Returns true here; BlackActivity overrides it to return false.
     */
    public boolean supportsSwipeBack() {
        return true;
    }

    public boolean isGestureEnabled() {
        return true;
    }
}
