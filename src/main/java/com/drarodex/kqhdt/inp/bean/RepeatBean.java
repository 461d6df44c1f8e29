/*
 * Carries a set of repeat settings: recall, answerNoCall, repeatCount, interval, callTimeInterval
 * and intervalStr. The names and types match the CallTask fields of the same names, and the
 * constructor sets all six together.
 */
package com.drarodex.kqhdt.inp.bean;

public class RepeatBean {
    public boolean recall;
    public boolean answerNoCall;
    public int repeatCount;
    public long interval;
    public long callTimeInterval;
    public String intervalStr;

    public RepeatBean(boolean recall, boolean answerNoCall, int repeatCount, long interval, long callTimeInterval,
            String intervalStr) {
        this.recall = recall;
        this.answerNoCall = answerNoCall;
        this.repeatCount = repeatCount;
        this.interval = interval;
        this.callTimeInterval = callTimeInterval;
        this.intervalStr = intervalStr;
    }
}
