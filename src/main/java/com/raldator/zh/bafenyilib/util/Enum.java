package com.raldator.zh.bafenyilib.util;

/**
 * A class named Enum hides java.lang.Enum in every file that imports it.
 */
public class Enum {

    /** The server pages that BFYMethod.openUrl shows. */
    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack
    }

    /** Whether the server offers a newer version than the running one. */
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate
    }
}
