/*
 * Carries one boolean isVip flag, set at construction.
 */
package com.drarodex.kqhdt.inp.bean;

public class VipEvent {
    public boolean isVip;

    public VipEvent(boolean isVip) {
        this.isVip = isVip;
    }
}
