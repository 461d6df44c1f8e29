/*
 * Stand-in for AgentWeb 4.x's com.just.agentweb.WebChromeClient (not served): the chrome client the
 * app extends; AgentWeb (the stand-in) sets it on its WebView.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
