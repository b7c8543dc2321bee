/*
 * Works in two phases. doInBackground reads and parses the asset on a worker thread;
 * onPostExecute, back on the main thread, either reports failure or builds the three-column
 * dialog. provinceIndex, cityIndex and countyIndex are the picker's state. Each tap sets its own
 * index, and showCities and showCounties reset the lower indices to 0 as they refill their
 * columns, which keeps the indices in step with the rows drawn as checked. The confirm button
 * reads the picked objects back through these indices. The hide flags and the callback are read
 * when the dialog is built, so set them before execute.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Reads the address data (assets/address.json: provinces, each with its cities, each with its
 * counties) off the main thread, then shows a dialog with one list per level. Tapping a province
 * shows its cities, tapping a city its counties; "确定" hands the picked ones to the callback
 * (county null when counties are hidden). When the data can't be read the callback hears
 * onAddressInitFailed instead.
 */
public class AddressPickTask extends AsyncTask<Void, Void, List<Province>> {

    /**
     * Read from the app's assets, not from device storage.
     */
    private static final String ADDRESS_FILE = "address.json";

    /**
     * Used to open the assets, build the views and own the dialog.
     */
    private final Activity activity;
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    /**
     * All three indices start at 0, matching the first row that fill checks in each column.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    /**
     * Both methods are called on the main thread, from onPostExecute or from the dialog's button.
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /** Hides the province list; the first province is then used. */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /** Hides the county list; the callback then gets a null county. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(Void... params) {
        InputStream in = null;
        try {
            in = activity.getAssets().open(ADDRESS_FILE);
            // The whole file is collected as bytes before it is decoded, so a multi-byte UTF-8
            // character split across two reads stays whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Malformed JSON makes parseArray throw a RuntimeException, which is caught below.
            return JSON.parseArray(out.toString("UTF-8"), Province.class);
        } catch (IOException | RuntimeException e) {
            // null tells onPostExecute that loading failed.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list counts as a failure, because the picker reads the first province.
        if (provinces == null || provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // When the activity is finishing, no dialog is shown and the callback hears nothing.
        if (!activity.isFinishing()) {
            showPicker(provinces);
        }
    }

    private void showPicker(final List<Province> provinces) {
        LinearLayout columns = new LinearLayout(activity);
        // All three columns are always built. A hidden column is GONE, so the visible ones share
        // the width through their weights.
        final ListView provinceList = addColumn(columns);
        final ListView cityList = addColumn(columns);
        final ListView countyList = addColumn(columns);
        if (hideProvince) {
            provinceList.setVisibility(View.GONE);
        }
        if (hideCounty) {
            countyList.setVisibility(View.GONE);
        }

        List<String> provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            provinceNames.add(province.getAreaName());
        }
        fill(provinceList, provinceNames);
        // The dialog opens showing the first province's cities and the first city's counties.
        showCities(provinces.get(0), cityList, countyList);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                // showCities also sets cityIndex and countyIndex back to 0.
                showCities(provinces.get(position), cityList, countyList);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                // provinceIndex selects the current province, so the tapped position is looked up
                // among that province's cities.
                showCounties(provinces.get(provinceIndex).getCities().get(position), countyList);
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A county tap only records its index; nothing else changes.
                countyIndex = position;
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, tapping province 2 and then city 1 without tapping a county
                        // gives indices 2, 1 and 0, so the first county of that city is picked.
                        Province province = provinces.get(provinceIndex);
                        City city = province.getCities().get(cityIndex);
                        List<County> counties = city.getCounties();
                        // An empty county list also yields null, even when the county column is
                        // shown.
                        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyIndex);
                        if (callback != null) {
                            callback.onAddressPicked(province, city, county);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showCities(Province province, ListView cityList, ListView countyList) {
        // A new province always starts from its first city.
        cityIndex = 0;
        List<String> names = new ArrayList<>();
        for (City city : province.getCities()) {
            names.add(city.getAreaName());
        }
        fill(cityList, names);
        // Refills the counties for the first city, which also sets countyIndex back to 0.
        showCounties(province.getCities().get(0), countyList);
    }

    private void showCounties(City city, ListView countyList) {
        countyIndex = 0;
        List<String> names = new ArrayList<>();
        for (County county : city.getCounties()) {
            names.add(county.getAreaName());
        }
        fill(countyList, names);
    }

    private ListView addColumn(LinearLayout columns) {
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 240 dp is converted to pixels for the screen's density, e.g. 480 px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240,
                activity.getResources().getDisplayMetrics());
        // Width 0 with weight 1 splits the width equally among the visible columns.
        columns.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void fill(ListView list, List<String> names) {
        // The activated layout highlights the checked row.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, names));
        if (!names.isEmpty()) {
            // The first row is checked to match an index of 0.
            list.setItemChecked(0, true);
        }
    }
}
