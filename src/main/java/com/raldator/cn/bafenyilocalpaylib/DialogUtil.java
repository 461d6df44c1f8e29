package com.raldator.cn.bafenyilocalpaylib;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import ui.layer.core.DialogAnimations;
import ui.layer.core.DialogBuilder;
import ui.layer.core.DialogListeners;

public class DialogUtil {

    public static final DialogUtil instance = new DialogUtil();

    public DialogBuilder bottomLayer;
    public DialogBuilder loadLayer;

    public static DialogUtil getInstance() {
        return instance;
    }

    /**
     * 关闭底部弹窗
     */
    public void closeBottomLayer() {
        if (bottomLayer != null && bottomLayer.isShowing()) {
            bottomLayer.dismiss();
        }
    }

    /**
     * 关闭加载弹窗
     */
    public void closeLoadLayer() {
        if (loadLayer != null && loadLayer.isShowing()) {
            loadLayer.dismiss();
        }
    }


    /**
     * 显示底部弹窗
     *
     * @param bfyBaseActivity
     */
    public void showBottomLayer(@NonNull BFYBaseActivity bfyBaseActivity) {
        bottomLayer = DialogBuilder.create(bfyBaseActivity);
        bottomLayer.contentView(R.layout.dialog_pay_bottom);
        bottomLayer.cancelableOnTouchOutside(false);
        bottomLayer.cancelableOnBackPressed(false);
        bottomLayer.contentAnimator(new DialogListeners.AnimationProvider() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimations.fadeIn(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimations.fadeOut(view);
            }
        });
        bottomLayer.show();
    }

    /**
     * 显示加载弹窗
     *
     * @param bfyBaseActivity
     * @param text
     */
    public void showLoadLayer(@NonNull BFYBaseActivity bfyBaseActivity, String text) {
        loadLayer = DialogBuilder.create(bfyBaseActivity);
        loadLayer.contentView(R.layout.dialog_pay_load);
        loadLayer.cancelableOnTouchOutside(false);
        loadLayer.cancelableOnBackPressed(false);
        loadLayer.contentAnimator(new DialogListeners.AnimationProvider() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimations.fadeIn(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimations.fadeOut(view);
            }
        });
        loadLayer.bindData((dialog) -> ((TextView) dialog.getView(R.id.load_state_text_view)).setText(text));
        loadLayer.show();
    }

    /**
     * 显示支付方式弹窗
     *
     * @param bfyBaseActivity
     * @param closeListener
     * @param wxpayListener
     * @param alipayListener
     */
    public void showSelectPayType(@NonNull BFYBaseActivity bfyBaseActivity, @NonNull DialogListeners.ViewListener closeListener, @NonNull DialogListeners.ViewListener wxpayListener, @NonNull DialogListeners.ViewListener alipayListener) {
        DialogBuilder dialogBuilder = DialogBuilder.create(bfyBaseActivity);
        dialogBuilder.contentView(R.layout.dialog_pay_select_type);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.cancelableOnBackPressed(false);
        dialogBuilder.gravity(Gravity.BOTTOM);
        dialogBuilder.backgroundAnimator(new DialogListeners.AnimationProvider() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimations.fadeIn(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimations.fadeOut(view);
            }
        });
        dialogBuilder.contentAnimator(new DialogListeners.AnimationProvider() {
            @Override
            public Animator inAnim(View view) {
                return DialogAnimations.slideInFromBottom(view);
            }

            @Override
            public Animator outAnim(View view) {
                return DialogAnimations.slideOutToBottom(view);
            }
        });
        dialogBuilder.bindData((dialog) -> {
            if (!Util.isWeixinAvilible(bfyBaseActivity)) {
                ((ImageView) dialog.getView(R.id.iv_dialog_wxpay)).setImageResource(R.mipmap.icon_wechat_disable);
            }
            if (!Util.isAlipayAvilible(bfyBaseActivity)) {
                ((ImageView) dialog.getView(R.id.iv_dialog_alipay)).setImageResource(R.mipmap.icon_alipay_disable);
            }
        });
        dialogBuilder.onClick(R.id.fl_bottom, closeListener);
        dialogBuilder.onClick(R.id.ll_dialog_wxpay, wxpayListener);
        dialogBuilder.onClick(R.id.ll_dialog_alipay, alipayListener);
        dialogBuilder.show();
    }

}
