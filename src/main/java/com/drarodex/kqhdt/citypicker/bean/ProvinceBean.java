package com.drarodex.kqhdt.citypicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province (or municipality, region) with its cities.
 */
public class ProvinceBean {
    public String name;
    /**
     * loadProvinces fills this list directly, and getCityList returns this same list.
     */
    public List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
