/*
 * Shows the common questions of one service tab. The hosting screen calls setId, and setData then
 * attaches a fresh FAQAdapter and posts that id as "Id" to the problem path. The answer, a JSON
 * array of FAQ, is appended to the adapter.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.service.FAQAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.ourservice.FAQ;
import com.melrivan.ruin.breastcancer.url.Url;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Common questions of one service tab: the id set by the screen (1 abroad cure, 3 remote
 * advisory) is sent as "Id" to api/v1/service/problem.
 */
public class FaqFragment extends BaseFragment {

    private ListView service_lv;
    private FAQAdapter faqAdapter;
    /**
     * Stays 0 until setId is called; setData sends whatever value is held at that moment, so setId
     * must come first.
     */
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the layout_ size attributes of the layout's root are not applied.
        View view = inflater.inflate(R.layout.fragment_service_lv, null);
        service_lv = (ListView) view.findViewById(R.id.service_lv);
        return view;
    }

    @Override
    protected void setData(View view) {
        faqAdapter = new FAQAdapter(getActivity());
        service_lv.setAdapter(faqAdapter);
        // Loading starts only after the adapter is set, because the response appends to it.
        loadFaq();
    }

    private void loadFaq() {
        Map<String, String> map = new HashMap<>();
        // Sent as text under the capitalised key "Id", e.g. 3 becomes "3".
        map.put("Id", "" + id);
        OkHttpUtils.build().postOkHttp(Url.SERVICE_TREATPROBLEM, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    // Failures are dropped; the list stays empty.
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        List<FAQ> faqs = JSON.parseArray(result, FAQ.class);
                        // The questions are appended to what the adapter already holds.
                        faqAdapter.addAll(faqs);
                    }
                });
    }
}
