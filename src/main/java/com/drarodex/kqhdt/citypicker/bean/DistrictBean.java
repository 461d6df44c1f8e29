package com.drarodex.kqhdt.citypicker.bean;

/**
 * A district below a city. The data carries none, so the picker reports no district (null).
 */
public class DistrictBean {
    public String name;

    /**
     * There is no constructor taking a name, so name stays null unless it is set directly.
     */
    public String getName() {
        return name;
    }
}
