/*
 * Stand-in for AgentWeb 4.x's com.just.agentweb.WebLifeCycle (not served): hands the activity's
 * lifecycle on to the WebView.
 */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
