/*
 * Shows a non-cancelable privacy notice dialog and a follow-up reminder dialog, both built with
 * AnyLayer, and checks runtime permissions. Accepting the notice calls the listener's onAccept.
 * Refusing it opens the reminder, and the reminder's two buttons forward to the same listener.
 * Both dialogs build their text with createLinkSpan, which wraps a title in an AgreementSpan;
 * tapping that span opens the user agreement (type 1) or the privacy policy (any other type), but
 * only from a SplashActivity. Both dialogs cast the context to BaseActivity, so callers must pass
 * one.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.SplashActivity;
import com.drarodex.kqhdt.inp.app.MyApplication;
import com.gw2.tws.rzr.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import com.blankj.utilcode.util.AppUtils;

public class PermissionUtil {

    // 隐私协议
    public static void showPrivacyDialog(Context context, final ActionListener listener) {
        // The dialog is configured step by step on this one AnyLayer object and only appears when
        // show() is called at the end.
        AnyLayer dialogBuilder = AnyLayer.with(context);
        dialogBuilder.contentView(R.layout.dialog_notice);
        dialogBuilder.backgroundColorInt(ContextCompat.getColor(context, R.color.color_000000_80));
        // With the back key and outside taps disabled, the dialog can only close through the two
        // buttons, so the listener is always reached through one of them.
        dialogBuilder.cancelableOnClickKeyBack(false);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.bindData(dialog -> {
        });
        dialogBuilder.onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(final AnyLayer dialog, View v) {
                // The dialog is dismissed before onAccept runs, so the listener's work starts with
                // the notice already gone.
                dialog.dismiss();
                listener.onAccept();
            }
        });
        dialogBuilder.onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View v) {
                // A refusal does not reach the listener directly. The reminder dialog gives the
                // user a second choice: accepting it forwards onAccept and refusing it forwards
                // onReject.
                dialog.dismiss();
                showAgreementReminder(context, new ActionListener() {
                    @Override
                    public void onAccept() {
                        listener.onAccept();
                    }

                    @Override
                    public void onReject() {
                        listener.onReject();
                    }
                });
            }
        });

        dialogBuilder.bindData(dialog -> {
            TextView tvKnow = dialog.getView(R.id.tvKnow);
            // The context is cast to BaseActivity to add the press-scale effect to both buttons.
            // Any other context type throws ClassCastException when the binder runs.
            TextView tvRefuse = dialog.getView(R.id.tvRefuse);
            ((BaseActivity) context).addScaleTouch(tvKnow);
            ((BaseActivity) context).addScaleTouch(tvRefuse);
            String appName = AppUtils.getAppName();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The message is plain text, then two link spans (1 for the user agreement, 2 for the
            // privacy policy) joined by plain text, then a closing sentence.
            spannableStringBuilder.append("感谢您使用" + appName + "!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
            spannableStringBuilder.append(createLinkSpan(context, "《用户协议》", 1));
            spannableStringBuilder.append("和");
            spannableStringBuilder.append(createLinkSpan(context, "《隐私政策》", 2));
            spannableStringBuilder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");

            // 设置内容
            TextView tvContent = dialog.getView(R.id.tvContent);
            // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
            // respond. The transparent highlight hides the colored background that a tapped link
            // would otherwise show.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(spannableStringBuilder);

            // When ads are disabled in the application instance, the three tip views are hidden.
            if (!MyApplication.getAppInstance().adEnabled) {
                dialog.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                dialog.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                dialog.getView(R.id.tv_tips_3).setVisibility(View.GONE);
            }
        });
        dialogBuilder.show();
    }

    /**
     * 用户协议提醒
     */
    public static void showAgreementReminder(Context context, final ActionListener listener) {
        // The reminder uses the same dim background and the same non-cancelable setup as the
        // notice.
        AnyLayer dialogBuilder = AnyLayer.with(context);
        dialogBuilder.contentView(R.layout.dialog_notice_two);
        dialogBuilder.cancelableOnClickKeyBack(false);
        dialogBuilder.cancelableOnTouchOutside(false);
        dialogBuilder.backgroundColorInt(ContextCompat.getColor(context, R.color.color_000000_80));
        dialogBuilder.onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(final AnyLayer dialog, View v) {
                // As in the notice, the dialog closes before onAccept is called.
                dialog.dismiss();
                listener.onAccept();
            }
        });
        dialogBuilder.onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer dialog, View v) {
                // Refusing calls onReject without dismissing, so the reminder stays on screen.
                // Whether it closes is left to the listener.
                listener.onReject();
            }
        });

        dialogBuilder.bindData(dialog -> {
            TextView tvKnow = dialog.getView(R.id.tvKnow);
            TextView tvRefuse = dialog.getView(R.id.tvRefuse);
            ((BaseActivity) context).addScaleTouch(tvKnow);
            ((BaseActivity) context).addScaleTouch(tvRefuse);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The text reads as a sentence wrapped around the same two links, with types 1 and 2,
            // used in the notice.
            spannableStringBuilder.append("需同意");
            spannableStringBuilder.append(createLinkSpan(context, "《用户协议》", 1));
            spannableStringBuilder.append("和");
            spannableStringBuilder.append(createLinkSpan(context, "《隐私政策》", 2));
            spannableStringBuilder.append("后我们才能继续为您提供服务");

            // 设置内容
            TextView tvContent = dialog.getView(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            tvContent.setText(spannableStringBuilder);
        });


        dialogBuilder.show();
    }

    // 是否已授予全部权限
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted and skips the rest. An empty array
        // never enters the loop and yields true.
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    public static SpannableString createLinkSpan(Context context, String str, int type) {
        // The span covers the whole string, 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the link.
        SpannableString ss = new SpannableString(str);
        // Every link uses the color_333333_100 color. The type is passed through unchanged and
        // later picks the page to open.
        AgreementSpan agreementSpan = new AgreementSpan(context, ContextCompat.getColor(context, R.color.color_333333_100), type);
        ss.setSpan(agreementSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    // 处理协议点击
    public static class AgreementSpan extends ClickableSpan {
        public Context context;
        public int color;
        public int type;
        /**
         * Each span instance keeps its own last accepted click time for debouncing. It starts at
         * 0, so the first click always passes.
         */
        public long lastClickTime = 0L;

        public AgreementSpan(Context context, int color, int type) {
            this.context = context;
            this.color = color;
            this.type = type;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Clicks within 500 ms of the last accepted one are ignored. For example, with
            // lastClickTime at 10,000 ms, a click at 10,300 is dropped and a click at 10,600 is
            // accepted.
            if (System.currentTimeMillis() - lastClickTime < 500) return;
            lastClickTime = System.currentTimeMillis();
            // Outside a SplashActivity a click only updates the timestamp and opens nothing.
            if (context instanceof SplashActivity) {
                if (type == 1) {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypePrivacy);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The superclass applies the default link styling first. The lines after it override
            // that with bold text, the fixed color and an underline, and remove any shadow.
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);  // - 字体加粗
            ds.setColor(color);
            ds.setUnderlineText(true); // down line
            ds.clearShadowLayer();
        }
    }

}
