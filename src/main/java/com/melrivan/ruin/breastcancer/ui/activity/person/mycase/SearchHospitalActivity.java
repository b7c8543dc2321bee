/*
 * Lets the user pick a hospital by typing part of its name. Each text change clears the list and
 * posts the text with the province id to the search endpoint, and the JSON array in the reply
 * fills the list. A counter tags every request so that only the reply to the latest one is shown.
 * Tapping a row returns its key as "id" and its value as "name" to the calling activity with
 * RESULT_OK, then closes the screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.HospitalLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHospitalActivity extends NormalBaseActivity {

    private EditText searchHospital_et;
    private ListView searchHospital_lv;
    private HospitalLvAdapter hospitalLvAdapter;
    /**
     * Province filter sent with every search; it is 0 when the caller supplies no "proviceId"
     * extra.
     */
    private int proviceId;
    /**
     * Number of searches started so far; a reply is used only while its own number still equals
     * this value.
     */
    private int queryCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_hospital;
    }

    @Override
    protected void setData() {
        proviceId = getIntent().getIntExtra("proviceId", 0);
        hospitalLvAdapter = new HospitalLvAdapter(this);
        searchHospital_lv.setAdapter(hospitalLvAdapter);
        searchHospital_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                okSetLv(s.toString());
            }
        });
        // Runs an empty-name search at once so the list is filled before the user types anything.
        okSetLv("");
    }

    private void okSetLv(String likeName) {
        // Clearing before the request, not in the callback, empties the list as soon as the text
        // changes, so rows from an older search are not left under new text.
        hospitalLvAdapter.clear();
        // Example: typing "ab" fires query 1 for "a" and query 2 for "ab"; if the reply to query 1
        // arrives last, onResponse sees 1 != 2 and drops it.
        final int query = ++queryCount;
        Map<String, String> map = new HashMap<>();
        map.put("proviceId", proviceId + "");
        map.put("likeName", likeName);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.SEARCH_HOSPITAL, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            // Nothing is done here, so a failed request leaves the list empty until the text
            // changes again.
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                if (query != queryCount) {
                    return;
                }
                // Each element becomes a BaseValue pair; its key is later returned as the hospital
                // id and its value as the name.
                final List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);
                hospitalLvAdapter.addAll(baseValues);
                // The listener is replaced on each response; the clicked row is read from the
                // adapter, which holds only the response to the latest query.
                searchHospital_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BaseValue baseValue = hospitalLvAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.putExtra("id", baseValue.getKey());
                        intent.putExtra("name", baseValue.getValue());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        searchHospital_et = (EditText) findViewById(R.id.searchHospital_et);
        searchHospital_lv = (ListView) findViewById(R.id.searchHospital_lv);
    }

    /**
     * Only the back button id is handled; finishing without setResult gives the caller
     * RESULT_CANCELED.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchHospital_iv_back:
                finish();
                break;
        }
    }
}
