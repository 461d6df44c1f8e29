/*
 * Stand-in for AgentWeb 4.x's com.just.agentweb.WebViewClient (not served): the page client the app
 * extends. Web links load in the WebView; a link to another app is, with OpenOtherPageWays.ASK, opened
 * after the user agrees in a dialog.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Arrays;

public class WebViewClient extends android.webkit.WebViewClient {
    Activity activity;
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (Arrays.asList("http", "https", "file", "about", "data", "javascript").contains(scheme)
                || openOtherPageWays != DefaultWebClient.OpenOtherPageWays.ASK || activity == null) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否离开本页，打开其他应用？")
                .setPositiveButton("打开", (dialog, which) -> openOther(uri))
                .setNegativeButton("取消", null)
                .show();
        return true;
    }

    private void openOther(Uri uri) {
        try {
            Intent intent = "intent".equals(uri.getScheme())
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // No app takes the link: the page stays as it is.
        }
    }
}
