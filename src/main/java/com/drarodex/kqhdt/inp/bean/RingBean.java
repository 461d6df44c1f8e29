/*
 * Selectable entry with a title and a path string, matching the ringTitle and ringPath pair that
 * CallTask stores.
 */
package com.drarodex.kqhdt.inp.bean;

public class RingBean {
    public boolean isSelect;
    public String title;
    public String path;

    public RingBean(boolean isSelect, String title, String path) {
        this.isSelect = isSelect;
        this.title = title;
        this.path = path;
    }
}
