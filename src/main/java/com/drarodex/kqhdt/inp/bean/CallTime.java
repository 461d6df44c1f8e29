/*
 * Pairs a minute label with a callTime long; isCustomTime starts false.
 */
package com.drarodex.kqhdt.inp.bean;

public class CallTime {
    public String minute;
    public long callTime;

    public boolean isCustomTime;

    public CallTime(String minute, long callTime) {
        this.minute = minute;
        this.callTime = callTime;
    }
}
