/*
 * Payload nested in EngineBean: os, device identifiers and two callback strings.
 */
package com.drarodex.kqhdt.inp.bean;

public class EngineData {
    public String os;
    public String imei;
    public String androidid;
    public String callback_url;
    public String callback;
}
