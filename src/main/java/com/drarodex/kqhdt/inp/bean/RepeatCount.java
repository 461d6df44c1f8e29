/*
 * Selectable list entry made of a title and its current selection flag.
 */
package com.drarodex.kqhdt.inp.bean;

public class RepeatCount {
    public String title;
    public boolean isSelect;

    public RepeatCount(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }
}
