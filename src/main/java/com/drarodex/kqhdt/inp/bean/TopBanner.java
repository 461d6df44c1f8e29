package com.drarodex.kqhdt.inp.bean;

/**
 * A banner or avatar entry: a display name and its image resource id.
 */
public class TopBanner {
    private String name;
    /**
     * An image resource id, to be used with setImageResource.
     */
    private int src;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
