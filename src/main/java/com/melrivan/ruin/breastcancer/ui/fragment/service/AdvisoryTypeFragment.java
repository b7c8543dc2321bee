/*
 * Lists the remote advisory types. setData attaches an empty AdvisoryLvAdapter, wires taps on the
 * rows and posts an empty form to the consultation path. The answer, a JSON array of FAQ, is
 * appended to the adapter. A tap reads that row's FAQ back from the adapter and passes its id as a
 * string extra "id" to AdvisoryDetailActivity.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.service;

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
import com.melrivan.ruin.breastcancer.adapter.service.AdvisoryLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.ourservice.FAQ;
import com.melrivan.ruin.breastcancer.ui.activity.service.advisory.AdvisoryDetailActivity;
import com.melrivan.ruin.breastcancer.url.Url;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote advisory types: api/v1/service/consultation without an id lists them; tapping one opens
 * AdvisoryDetailActivity, which asks the same path for that id.
 */
public class AdvisoryTypeFragment extends BaseFragment {

    private ListView service_lv;
    private AdvisoryLvAdapter advisoryLvAdapter;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the layout_ size attributes of the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_service_lv, null);
        service_lv = (ListView) view.findViewById(R.id.service_lv);
        return view;
    }

    @Override
    protected void setData(View view) {
        advisoryLvAdapter = new AdvisoryLvAdapter(getActivity());
        service_lv.setAdapter(advisoryLvAdapter);
        service_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the adapter's rows, since the list has no header
                // rows.
                FAQ item = advisoryLvAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), AdvisoryDetailActivity.class);
                // The id is sent as text, e.g. 7 becomes "7", not as an int extra.
                intent.putExtra("id", "" + item.getId());
                startActivity(intent);
            }
        });
        // The request is sent only after the adapter is set, because the response appends to it.
        loadTypes();
    }

    private void loadTypes() {
        // An empty form, with no id, asks for the list of types rather than for one of them.
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.SERVICE_CONSULTATION, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    // Errors are dropped; the list stays empty and nothing is shown.
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        List<FAQ> faqs = JSON.parseArray(result, FAQ.class);
                        // The parsed types are appended to what the adapter already holds.
                        advisoryLvAdapter.addAll(faqs);
                    }
                });
    }
}
