package com.drarodex.kqhdt.citypicker.impl;

import com.drarodex.kqhdt.citypicker.bean.CityBean;
import com.drarodex.kqhdt.citypicker.bean.DistrictBean;
import com.drarodex.kqhdt.citypicker.bean.ProvinceBean;

/**
 * Hears the picker's result: the chosen province and city (no district in the data, so null), or
 * a cancel.
 */
public interface OnCityItemClickListener {
    /**
     * Called after the dialog is dismissed; district is always null from this picker.
     */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
