package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.zh.bafenyilib.activity.WebActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.BFYRequestListener;
import com.raldator.zh.bafenyilib.request.http_config.RxService;
import com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

/**
 * The SDK's calls for the app: the server's switches, its pages, share, rating and updates.
 */
public class BFYMethod {

    /** True while the server puts this version under store review ("review" = "1"). */
    public static boolean isReviewState() {
        // Only the exact string "1" counts; a missing or any other value means no review.
        return "1".equals(BFYConfig.getOtherParamsForKey("review", "0"));
    }

    /** True unless the server turns ads off ("showAd" = "0"). */
    public static boolean isShowAdState() {
        // Defaults to "1", so ads show while no parameters are stored; any value other than "1"
        // turns them off.
        return "1".equals(BFYConfig.getOtherParamsForKey("showAd", "1"));
    }

    /**
     * Shows the server's agreement, privacy or feedback page in WebActivity.
     */
    public static void openUrl(BFYBaseActivity activity, UrlType urlType) {
        String page;
        switch (urlType) {
            case UrlTypeUserAgreement:
                page = "agreement";
                break;
            case UrlTypePrivacy:
                page = "privacy";
                break;
            // Any other type, feedback included, opens the feedback page.
            default:
                page = "feedback";
                break;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        // Uri.encode stops an app id with reserved characters from breaking the query, e.g. base +
        // "page/privacy?appId=...".
        intent.putExtra(WebActivity.EXTRA_URL, RxService.getBaseUrl() + "page/" + page + "?appId=" + Uri.encode(BFYConfig.getStaticticalAppid()));
        activity.startActivity(intent);
    }

    public static void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, BFYConfig.getAppName() + " " + marketUri(context));
        // NEW_TASK lets a context that is not an activity start the chooser.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void score(Context context) {
        openMarket(context);
    }

    /**
     * The newer version comes from the app store.
     */
    public static void updateApk(Activity activity) {
        openMarket(activity);
    }

    /**
     * "artifact version" of each dependency line ("implementation 'group:artifact:version'"), one a line.
     */
    public static String getRelyVersion(String[] lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            int start = line.indexOf('\'');
            int end = line.lastIndexOf('\'');
            // Lines with no quotes, or only one, are skipped.
            if (start < 0 || end <= start) {
                continue;
            }
            // For example, "implementation 'g:y:1.2'" gives "y 1.2".
            String[] parts = line.substring(start + 1, end).split(":");
            // Only group:artifact:version counts; lines with more or fewer parts, such as one with
            // a classifier, are skipped.
            if (parts.length == 3) {
                // Entries are separated by newlines, with none at the end; with no matches the
                // result is empty.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(parts[1]).append(' ').append(parts[2]);
            }
        }
        return text.toString();
    }

    /**
     * Compares the server's newest version with the running one. isRefresh fetches the parameters
     * first; an automatic check (isAuto) reports each newer version only once.
     */
    public static void getUpdateType(boolean isAuto, boolean isRefresh, BFYRequestListener.UpdateTypeResult result) {
        if (!isRefresh) {
            result.onResult(updateType(isAuto));
            return;
        }
        // If the time fetch fails, the device clock in seconds is used instead.
        BFYRequest.getTimeStamp((isSuccess, timeStamp) -> BFYRequest.getParams(
                isSuccess ? timeStamp : String.valueOf(System.currentTimeMillis() / 1000),
                BFYConfig.getLastUpdateTime(), fetched -> result.onResult(updateType(isAuto))));
    }

    private static ShowUpdateType updateType(boolean isAuto) {
        String updateVersion = BFYConfig.getUpdateVersion();
        // Both codes must be numeric strings, or parseLong throws NumberFormatException. An equal
        // or lower version means no update.
        if (Long.parseLong(updateVersion) <= Long.parseLong(BFYConfig.getAppVersionCode())) {
            return ShowUpdateType.ShowUpdateTypeNone;
        }
        if (isAuto) {
            // Recorded only for automatic checks, so a manual check still reports a version that
            // was already shown.
            if (updateVersion.equals(PreferenceUtil.getString("updateVersionShown", ""))) {
                return ShowUpdateType.ShowUpdateTypeNone;
            }
            PreferenceUtil.put("updateVersionShown", updateVersion);
        }
        return ShowUpdateType.ShowUpdateTypeUpdate;
    }

    private static String marketUri(Context context) {
        return "market://details?id=" + context.getPackageName();
    }

    private static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri(context)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // With no store app installed, the toast is shown instead of ActivityNotFoundException
            // ending the app.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到应用市场");
        }
    }
}
