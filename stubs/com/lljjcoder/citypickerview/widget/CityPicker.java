// Stand-in for the city picker library (com.lljjcoder.citypickerview), written from the app's calls: a
// dialog with three wheels (province, city, district) over a small built-in list of places. 确定 hands
// the three names to the listener; 取消 or backing out calls its onCancel.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class CityPicker {

    /** Per province: its name, then per city its name followed by its districts. */
    private static final String[][][] PLACES = {
            {{"北京市"}, {"北京市", "东城区", "西城区", "朝阳区", "海淀区"}},
            {{"广东省"}, {"广州市", "天河区", "越秀区", "海珠区"}, {"深圳市", "福田区", "南山区", "罗湖区"}},
            {{"浙江省"}, {"杭州市", "西湖区", "上城区", "拱墅区"}, {"宁波市", "海曙区", "江北区"}},
    };

    private final Dialog dialog;
    private final NumberPicker province, city, district;
    private OnCityItemClickListener listener;

    private CityPicker(Context context) {
        dialog = new Dialog(context);
        province = new NumberPicker(context);
        city = new NumberPicker(context);
        district = new NumberPicker(context);
        String[] provinces = new String[PLACES.length];
        for (int i = 0; i < PLACES.length; i++) provinces[i] = PLACES[i][0][0];
        fill(province, provinces);
        fillCities();
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts();
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{province, city, district}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String[][] cities = PLACES[province.getValue()];
                if (listener != null) listener.onSelected(cities[0][0], cities[city.getValue() + 1][0],
                        cities[city.getValue() + 1][district.getValue() + 1]);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(confirm);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    private static void fill(NumberPicker wheel, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private void fillCities() {
        String[][] cities = PLACES[province.getValue()];
        String[] names = new String[cities.length - 1];
        for (int i = 1; i < cities.length; i++) names[i - 1] = cities[i][0];
        fill(city, names);
        fillDistricts();
    }

    private void fillDistricts() {
        String[] names = PLACES[province.getValue()][city.getValue() + 1];
        String[] districts = new String[names.length - 1];
        System.arraycopy(names, 1, districts, 0, districts.length);
        fill(district, districts);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    /**
     * The library's Builder is configured through chained setters (title, text size and others)
     * before build(), but this stub's Builder takes only the context and always builds a picker
     * with its fixed list of places and its default look.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CityPicker build() {
            return new CityPicker(context);
        }
    }
}
