/*
 * Card item pairing a drawable resource id, marked by @DrawableRes, with a title and content text,
 * all set by the one constructor.
 */
package com.drarodex.kqhdt.inp.bean;

import androidx.annotation.DrawableRes;

public class ProBean {
    @DrawableRes
    public int cardType;
    public String title;
    public String content;

    public ProBean(@DrawableRes int cardType, String title, String content) {
        this.cardType = cardType;
        this.title = title;
        this.content = content;
    }
}
