package com.lc.wjeg.dialog;

import android.content.Context;

import com.lljjcoder.citypickerview.widget.CityPicker;

/**
 * Opens the province/city/district picker and returns it, so the caller can set its listener.
 */
public class ShowCityPicker {

    public CityPicker show(Context context) {
        CityPicker cityPicker = new CityPicker.Builder(context).build();
        cityPicker.show();
        return cityPicker;
    }
}
