/*
 * Shows the charts for one treatment. setData reads the intent extras, sets the title, attaches an
 * empty ChartLvAdapter and then posts id and type to fetch the charts. The answer is parsed as a
 * JSON array of ChartBean and appended to the adapter. The progress dialog pDialog from the base
 * class is shown before the request and dismissed on both error and response.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.ChartLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ChartBean;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Charts of one treatment among all patients. Extras: name (shown as the title), id and type
 * (1 surgery, 2 teletherapy, 3 medicine), sent to MY_CURE_CHART; the answer is a list of charts.
 */
public class ChartActivity extends NormalBaseActivity {

    private TextView chart_tv_title;
    private ListView chart_lv;
    private ChartLvAdapter chartLvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart;
    }

    @Override
    protected void initView() {
        chart_tv_title = (TextView) findViewById(R.id.chart_tv_title);
        chart_lv = (ListView) findViewById(R.id.chart_lv);
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        chart_tv_title.setText(intent.getStringExtra("name"));
        chartLvAdapter = new ChartLvAdapter(this);
        // The adapter is attached before the request is sent, because the response callback
        // appends to it.
        chart_lv.setAdapter(chartLvAdapter);
        // A missing extra reaches the request as 0.
        okLoadChart(intent.getIntExtra("id", 0), intent.getIntExtra("type", 0));
    }

    private void okLoadChart(int id, int type) {
        Map<String, String> map = new HashMap<>();
        // The form map holds only strings, so the ints are turned into text, e.g. 3 becomes "3".
        map.put("id", id + "");
        map.put("type", type + "");
        pDialog.show();
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MY_CURE_CHART, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // On error only the dialog closes; the list stays empty and no message is shown.
                pDialog.dismiss();
            }

            @Override
            public void onResponse(String result) {
                pDialog.dismiss();
                List<ChartBean> charts = JSON.parseArray(result, ChartBean.class);
                // parseArray gives null for an empty answer, so nothing is added in that case.
                if (charts != null) {
                    chartLvAdapter.addAll(charts);
                }
            }
        });
    }

    public void onClick(View view) {
        // Only the back button is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.chart_iv_back:
                finish();
                break;
        }
    }
}
