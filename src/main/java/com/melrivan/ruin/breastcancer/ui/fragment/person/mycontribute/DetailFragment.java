/*
 * Shows the user's points-consumption records as a paged list with pull-to-refresh and load-more
 * on scroll. A refresh clears the list, goes back to page 1, raises loadGeneration and requests;
 * the scroll callback asks for the next page while page is below total. Each request records the
 * generation it started under, and replies from an older generation are dropped, so pages fetched
 * before a refresh never land in the new list.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute;

import com.melrivan.ruin.breastcancer.url.Url;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycontribute.IntegralConsumeLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.integral.IntegralConsume;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 我的贡献明细Fragment
 */

public class DetailFragment extends BaseFragment {

    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    private IntegralConsumeLvAdapter integralConsumeLvAdapter;
    private String userId;
    /**
     * One-based index of the last page requested; it is sent as pageIndex.
     */
    private int page = 1;
    /**
     * Page count from the latest reply. It starts at 1, so no next page is requested until a reply
     * has come in. With total 3, scrolling loads pages 2 and 3, and at page 3 only the toast
     * shows.
     */
    private int total = 1;
    /**
     * Raised by every refresh; a callback acts only if it still matches the value captured when
     * its request was made.
     */
    private int loadGeneration;
    private ScrollListener scrollListener;

    @Override
    protected void setData(View view) {
        userId = Utils.getUserId();

        integralConsumeLvAdapter = new IntegralConsumeLvAdapter(getActivity());
        refresh_lv.setAdapter(integralConsumeLvAdapter);
        setRefresh();
        // The first page is loaded through the refresh listener set in setRefresh, not by a direct
        // call.
        refresh_srl.autoRefresh();

    }

    /**
     * 设置刷新组件的监听器
     */
    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The list is cleared and page reset before the generation is raised and the
                // request sent, so the new first page fills an empty list.
                integralConsumeLvAdapter.clear();
                page = 1;
                loadGeneration++;
                okLoadData();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                if (page < total) {
                    // The page is advanced before the request; onError steps it back if the
                    // request fails.
                    page++;

                    okLoadData();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_detail, null);
        refresh_srl = view.findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader(getActivity()));
        refresh_lv = view.findViewById(R.id.refresh_lv);
        return view;
    }

    /**
     * 网络请求
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", "" + page);
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.INTEGRALCONSUME, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                // Stepping back lets the next scroll request the same page again; page 1 is never
                // reduced.
                if (page > 1) {
                    page--;
                }
                // The scroll listener is told the load has finished on error as well, so loading
                // more is not left blocked.
                scrollListener.setLoadFinish(true);
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                IntegralConsume integralConsume = JSON.parseObject(result, IntegralConsume.class);

                // Each reply replaces total, so later paging follows the server's latest count.
                total = integralConsume.getTotal();
                // New rows are added after the existing ones, which is how later pages extend the
                // list.
                integralConsumeLvAdapter.addAll(integralConsume.getIntegralConsumes());
            }
        });

    }
}
