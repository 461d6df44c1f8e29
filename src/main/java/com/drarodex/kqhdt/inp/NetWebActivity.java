/*
 * Shows one of three fixed web pages inside an AgentWeb view, with a matching title, chosen by the
 * int extra "pageValue" on the launching intent. initView styles the system bars, picks the title
 * and URL, then builds the AgentWeb inside lnWeb using the two client fields, which drive
 * progressBar as the page loads. Pause, resume and destroy are forwarded to AgentWeb's web
 * lifecycle, so they depend on initView having created agentWeb first.
 */
package com.drarodex.kqhdt.inp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;

public class NetWebActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.lnWeb)
    public LinearLayout lnWeb;
    @BindView(R.id.tvTitle)
    public TextView tvPageTitle;
    public AgentWeb agentWeb;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The bar settings reuse the base class hooks: supportsSwipeBack decides
        // fitsSystemWindows, and isGestureEnabled decides dark status bar text.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(supportsSwipeBack());
        statusBar.statusBarDarkFont(isGestureEnabled());
        statusBar.statusBarColor(android.R.color.black);
        statusBar.navigationBarColor(android.R.color.white);
        statusBar.init();

        String urlWeb = "";
        // Any value other than 1, 2 or 3, including the -1 default when the extra is absent,
        // leaves the title as the layout has it and urlWeb empty.
        switch (getIntent().getIntExtra("pageValue", -1)) {
            case 1:
                tvPageTitle.setText(R.string.terms_of_use);
                urlWeb = "https://h5.docs-host.example/privacy/service-protocol.html";
                break;
            case 2:
                tvPageTitle.setText(R.string.privacy_policy);
                // The value from BFYConfig.getStaticticalAppid() is appended as the appId query
                // parameter.
                urlWeb = "https://h5.docs-host.example/privacy/index-cn.html?appId=" + BFYConfig.getStaticticalAppid();
                break;
            case 3:
                tvPageTitle.setText(AppUtils.getAppName());
                urlWeb = "https://game.hdbaichuan.cn/show.htm?app_key=YOUR_APP_KEY";
                break;
        }
        // Both client fields are already set here because field initializers run at construction,
        // before initView. closeIndicator turns off AgentWeb's own progress indicator, so
        // progressBar is the only one shown.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(lnWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .go(urlWeb);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_web;
    }


    @OnClick({R.id.ivPageBack})
    public void onClick() {
        finish();
    }

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            Log.i("webViewActivity", "onProgressChanged: " + i);
            // The binding's unbind sets progressBar to null, so these callbacks check it in case
            // the web view reports after the views were released. Here i is the load progress,
            // from 0 to 100.
            if (progressBar != null) {
                progressBar.setProgress(i);
            }
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Adds nothing to AgentWeb's default URL handling.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.i("webViewActivity", "onPageFinished: ");
            super.onPageFinished(webView, s);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }


        // Shown at each page start and hidden again in onPageFinished, so every new page or
        // redirect brings the bar back.
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("webViewActivity", "onPageStarted: ");
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // agentWeb is assigned only in initView, so these forwards assume it has already run.
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }
}
