/*
 * Lists the forum categories from the CATEGORYAGG endpoint and opens CategoryActivity for the
 * tapped one. initView inflates the layout and binds the list. setData then attaches the adapter
 * and sends the request, so it depends on initView having run first. The reply is parsed as a JSON
 * array of categories and appended to the adapter.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.circle;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.CategoryMainAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.circle.Category;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.CategoryActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankuaiFragment extends BaseFragment {
    private ListView circle_bk_lv;
    private CategoryMainAdapter categoryMainAdapter;

    @Override
    protected void setData(View view) {
        categoryMainAdapter = new CategoryMainAdapter(getActivity());
        circle_bk_lv.setAdapter(categoryMainAdapter);
        loadData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout attributes on its root view are not
        // applied during inflation.
        View view = inflater.inflate(R.layout.fragment_circle_bankuai, null);
        circle_bk_lv = (ListView) view.findViewById(R.id.circle_bk_lv);
        return view;
    }

    private void loadData() {
        String url = Url.CATEGORYAGG;
        Map<String, String> map = new HashMap<>();
        // The map is empty, so no user id or page index is sent and every category in the reply
        // arrives in a single request.
        OkHttpUtils.build().postOkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                List<Category> categories = JSON.parseArray(result, Category.class);
                categoryMainAdapter.addAll(categories);
                // The click callback is installed only once data has arrived. It is set again on
                // every reply, which here happens once per setData.
                categoryMainAdapter.setCategoryItemClick(new CategoryMainAdapter.CategoryItemClick() {
                    @Override
                    public void categoryClick(View view, int position, int categoryId) {
                        Intent intent = new Intent(getActivity(), CategoryActivity.class);
                        // The id travels as a string extra under "id", so the receiving screen
                        // must read it as a string, not an int.
                        intent.putExtra("id", "" + categoryId);
                        startActivity(intent);
                    }
                });
            }
        });
    }

}
