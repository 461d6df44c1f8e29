/*
 * Stand-in for AgentWeb 4.x's com.just.agentweb.DefaultWebClient (not served): how a link that opens
 * another app (a scheme other than http, https, file, about or data) is handled.
 */
package com.just.agentweb;

public class DefaultWebClient {
    /**
     * Only ASK is defined in this stub; AgentWeb's enum also has DERECT and DISALLOW.
     */
    public enum OpenOtherPageWays {
        /** Ask the user before leaving for the other app. */
        ASK
    }
}
