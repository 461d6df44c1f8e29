package com.drarodex.kqhdt.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarodex.kqhdt.citypicker.bean.CityBean;
import com.drarodex.kqhdt.citypicker.bean.ProvinceBean;
import com.drarodex.kqhdt.citypicker.impl.OnCityItemClickListener;
import com.drarodex.kqhdt.citypicker.util.CityConfig;
import com.zyyoona7.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom dialog with a province wheel and a city wheel over the provinces and cities of the asset
 * china_city_data.json, with 取消 and 确定. The wheels open on the configured province and city (the
 * first entries when those are not found); turning the province wheel lists that province's cities.
 */
public class CityPickerView {
    public static final String DATA_ASSET = "china_city_data.json";
    /** Hong Kong, Macau and Taiwan, left out unless the config shows them. */
    public static final List<String> GAT = Arrays.asList("香港", "澳门", "台湾");

    public Context context;
    public CityConfig config;
    public OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // Without a config the defaults apply: 5 rows, no wrapping, and Hong Kong, Macau and
        // Taiwan listed.
        CityConfig cfg = config != null ? config : new CityConfig.Builder().build();
        List<ProvinceBean> provinces = loadProvinces(cfg.showGAT);
        if (context == null || provinces.isEmpty()) {
            return;
        }
        WheelView<ProvinceBean> provinceWheel = newWheel(cfg, cfg.provinceCyclic);
        WheelView<CityBean> cityWheel = newWheel(cfg, cfg.cityCyclic);
        // indexOf gives -1 for a name that is not found, and max turns that into the first
        // province.
        int provinceIndex = Math.max(0, indexOf(provinces, cfg.province));
        provinceWheel.setData(provinces);
        provinceWheel.setSelectedItemPosition(provinceIndex);
        // The cities come from the chosen province, so they match where the province wheel opens.
        List<CityBean> cities = provinces.get(provinceIndex).getCityList();
        cityWheel.setData(cities);
        cityWheel.setSelectedItemPosition(Math.max(0, indexOf(cities, cfg.city)));
        // Every province change resets the city wheel to its first city; the configured city
        // applies only when the picker opens.
        provinceWheel.setOnItemSelectedListener((wheel, province, position) -> {
            cityWheel.setData(province.getCityList());
            cityWheel.setSelectedItemPosition(0);
        });

        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", Color.parseColor("#999999"));
        TextView ok = button("确定", Color.parseColor("#3E7BFA"));
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ok.setGravity(Gravity.END);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(wheels);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Reached through 取消 and the back key; 确定 dismisses instead, so it never reports a cancel.
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                // The district is always null, because the data holds none.
                listener.onSelected(provinceWheel.getSelectedItemData(), cityWheel.getSelectedItemData(), null);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width places the dialog as a sheet along the screen's lower
            // edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public final <T> WheelView<T> newWheel(CityConfig cfg, boolean cyclic) {
        WheelView<T> wheel = new WheelView<>(context);
        wheel.setVisibleItems(cfg.visibleItemsCount);
        wheel.setCyclic(cyclic);
        // parseColor throws IllegalArgumentException for a colour string it cannot read.
        wheel.setDividerColor(Color.parseColor(cfg.lineColor));
        return wheel;
    }

    public final TextView button(String text, int color) {
        TextView view = new TextView(context);
        // This is 16 dp in pixels; at a density of 3.0 it is 48 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        // The one-argument setTextSize takes sp.
        view.setTextSize(16);
        return view;
    }

    public static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            // Matching uses toString, which both beans return as their name.
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the asset, a JSON array of {"name": province, "city": [city names]}. An unreadable asset
     * gives an empty list, and the picker then does not show.
     */
    public final List<ProvinceBean> loadProvinces(boolean showGAT) {
        List<ProvinceBean> provinces = new ArrayList<>();
        if (context == null) {
            return provinces;
        }
        try (InputStream in = context.getAssets().open(DATA_ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(item.getString("name"));
                // The names are compared exactly, so only entries written as 香港, 澳门 or 台湾 are left
                // out.
                if (!showGAT && GAT.contains(province.getName())) {
                    continue;
                }
                JSONArray cities = item.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    province.cityList.add(new CityBean(cities.getString(j)));
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            // A half-parsed list is dropped, so one bad entry leaves the picker empty and it does
            // not show.
            provinces.clear();
        }
        return provinces;
    }
}
