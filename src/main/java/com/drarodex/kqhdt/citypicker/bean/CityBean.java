package com.drarodex.kqhdt.citypicker.bean;

/**
 * A prefecture-level city of the picker's data.
 */
public class CityBean {
    public String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The wheel and indexOf both use this text, so it must stay the plain name.
        return name;
    }
}
