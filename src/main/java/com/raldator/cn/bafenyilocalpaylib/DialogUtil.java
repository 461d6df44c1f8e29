/*
 * Shows the payment dialogs built with AnyLayer: a bottom layer, a loading layer with a message,
 * and a pay-method chooser. The singleton keeps only the latest bottom and loading layers, so each
 * show call replaces the stored reference and the matching close call dismisses only that latest
 * one. None of the three can be dismissed by touching outside or pressing back. The chooser is not
 * stored here, so this class offers no way to close it.
 */
package com.raldator.cn.bafenyilocalpaylib;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DialogUtil {

    public static final DialogUtil instance = new DialogUtil();

    public AnyLayer bottomLayer;
    public AnyLayer loadLayer;

    public static DialogUtil getInstance() {
        return instance;
    }

    /**
     * 关闭底部弹窗
     */
    public void closeBottomLayer() {
        // The isShow check skips the dismiss when no bottom layer has been shown yet or it has
        // already gone.
        if (bottomLayer != null && bottomLayer.isShow()) {
            bottomLayer.dismiss();
        }
    }

    /**
     * 关闭加载弹窗
     */
    public void closeLoadLayer() {
        if (loadLayer != null && loadLayer.isShow()) {
            loadLayer.dismiss();
        }
    }


    /**
     * 显示底部弹窗
     *
     * @param bfyBaseActivity
     */
    public void showBottomLayer(@NonNull BFYBaseActivity bfyBaseActivity) {
        // A new layer is built on each call; a layer shown earlier and not closed is no longer
        // reachable from closeBottomLayer.
        bottomLayer = AnyLayer.with(bfyBaseActivity);
        bottomLayer.contentView(R.layout.dialog_pay_bottom);
        // With outside touches and back presses both disabled, the layer leaves the screen only
        // through closeBottomLayer.
        bottomLayer.cancelableOnTouchOutside(false);
        bottomLayer.cancelableOnClickKeyBack(false);
        // The content fades in and fades out; the loading layer below uses the same alpha
        // animations.
        bottomLayer.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createAlphaOutAnim(view);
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
        // Like showBottomLayer, this replaces loadLayer, so closeLoadLayer acts only on the newest
        // loading layer.
        loadLayer = AnyLayer.with(bfyBaseActivity);
        loadLayer.contentView(R.layout.dialog_pay_load);
        loadLayer.cancelableOnTouchOutside(false);
        loadLayer.cancelableOnClickKeyBack(false);
        loadLayer.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createAlphaOutAnim(view);
            }
        });
        // The lambda captures text and writes it into load_state_text_view of this layer's view.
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
    public void showSelectPayType(@NonNull BFYBaseActivity bfyBaseActivity, @NonNull LayerManager.OnLayerClickListener closeListener, @NonNull LayerManager.OnLayerClickListener wxpayListener, @NonNull LayerManager.OnLayerClickListener alipayListener) {
        AnyLayer dialogBuilder = AnyLayer.with(bfyBaseActivity);
        dialogBuilder.contentView(R.layout.dialog_pay_select_type);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.cancelableOnClickKeyBack(false);
        // The chooser sits at the bottom: the dimmed background fades, while the content slides in
        // from the bottom edge and out to it.
        dialogBuilder.gravity(Gravity.BOTTOM);
        dialogBuilder.backgroundAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createAlphaInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createAlphaOutAnim(view);
            }
        });
        dialogBuilder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        dialogBuilder.bindData((dialog) -> {
            // When WeChat or Alipay is reported unavailable, only its icon switches to the
            // disabled image; its row keeps the click listener attached below.
            if (!Util.isWeixinAvilible(bfyBaseActivity)) {
                ((ImageView) dialog.getView(R.id.iv_dialog_wxpay)).setImageResource(R.mipmap.icon_wechat_disable);
            }
            if (!Util.isAlipayAvilible(bfyBaseActivity)) {
                ((ImageView) dialog.getView(R.id.iv_dialog_alipay)).setImageResource(R.mipmap.icon_alipay_disable);
            }
        });
        // fl_bottom goes to closeListener, the WeChat row to wxpayListener and the Alipay row to
        // alipayListener.
        dialogBuilder.onClick(R.id.fl_bottom, closeListener);
        dialogBuilder.onClick(R.id.ll_dialog_wxpay, wxpayListener);
        dialogBuilder.onClick(R.id.ll_dialog_alipay, alipayListener);
        dialogBuilder.show();
    }

}
