/*
 * Shows a list of hospitals that is filled from a server response. initView inflates the layout
 * and finds the ListView. setData uses that view, so initView must run first. setData then
 * attaches an empty adapter and posts a request with no parameters. The response's JSON array
 * becomes ServiceHospital items, which are handed to the adapter together with a click listener. A
 * click opens ServiceWebActivity with the chosen hospital's link, id and name.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.service;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.service.ServiceHpLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.HospitalsBean;
import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.ServiceHospital;
import com.melrivan.ruin.breastcancer.callback.ServiceHpListener;
import com.melrivan.ruin.breastcancer.ui.activity.service.ServiceWebActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbroadHpFragment extends BaseFragment {

    private ListView service_lv;
    private ServiceHpLvAdapter serviceHpLvAdapter;
    private List<ServiceHospital> serviceHospitals;

    @Override
    protected void setData(View view) {
        // The adapter is attached before any data arrives, so the list shows nothing until the
        // response adds items to it.
        serviceHpLvAdapter = new ServiceHpLvAdapter(getActivity());
        service_lv.setAdapter(serviceHpLvAdapter);
        loadHpData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_lv,null);
        service_lv = (ListView) view.findViewById(R.id.service_lv);
        return view ;
    }

    private void loadHpData(){
        Map<String,String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.SERVICE_HOSPITAL,map).setCallback(new OkHttpUtils.OkHttpCallback() {
            // A failed request does nothing, so the list keeps whatever it had, which is nothing
            // on the first load.
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                // The result must be a JSON array of ServiceHospital objects.
                serviceHospitals = JSON.parseArray(result, ServiceHospital.class);
                serviceHpLvAdapter.addAll(serviceHospitals);
                // The listener is set again on each response, and the adapter hands it both the
                // clicked ServiceHospital and a position.
                serviceHpLvAdapter.setListener(new ServiceHpListener() {
                    @Override
                    public void clickHp(AdapterView<?> parent, View view, int position, long id, ServiceHospital item) {
                        // The position indexes that item's own hospital list, not
                        // serviceHospitals.
                        HospitalsBean hpbean = item.getHospitals().get(position);
                        Intent intent = new Intent(getActivity(), ServiceWebActivity.class);
                        intent.putExtra("webUrl",hpbean.getLink());
                        // Appending "" turns the id into a String, so the activity receives a
                        // string extra.
                        intent.putExtra("hospitalId",hpbean.getHospitalId()+"");
                        intent.putExtra("name",hpbean.getHospitalName());
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
