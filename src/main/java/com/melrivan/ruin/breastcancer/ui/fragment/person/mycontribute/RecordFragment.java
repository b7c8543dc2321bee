/*
 * Shows the user's invite records as a paged list, with the invite count and invite points above
 * it. A refresh raises loadGeneration, clears the list, goes back to page 1 and requests; the
 * scroll callback asks for the next page while page is below total. Each request records the
 * current generation, and replies from before a later refresh are dropped. Every reply that is
 * kept updates total and both header labels.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute;

import com.melrivan.ruin.breastcancer.url.Url;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycontribute.ContributeRecordAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.integral.InviteCodes;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 我的贡献记录Fragment
 */

public class RecordFragment extends BaseFragment {

    private TextView record_tv_inviteNum;
    private TextView record_tv_contributeValue;
    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    private ContributeRecordAdapter contributeRecordAdapter;
    private String userId;
    /**
     * One-based index of the last page requested; it is sent as pageIndex.
     */
    private int page = 1;
    /**
     * Starts at 1, so no next page is requested before the first reply sets the real count. With
     * total 2, one extra page loads and then the toast shows.
     */
    private int total = 1;
    private ScrollListener scrollListener;
    /**
     * Raised on every refresh so that replies to requests made earlier are ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected void setData(View view) {
        userId = Utils.getUserId();
        contributeRecordAdapter = new ContributeRecordAdapter(getActivity());
        refresh_lv.setAdapter(contributeRecordAdapter);
        setRefresh();
        // The first page is loaded through the refresh listener set in setRefresh.
        refresh_srl.autoRefresh();

    }

    /**
     * 设置刷新组件的监听器
     */
    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The generation is raised before clearing, so any reply still on its way for the
                // old list is dropped.
                loadGeneration++;
                contributeRecordAdapter.clear();
                page = 1;
                okLoadData();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                if (page < total) {
                    // The page is advanced before the request and stepped back on failure.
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
        View view = inflater.inflate(R.layout.fragment_contribute_record, null);
        record_tv_inviteNum = view.findViewById(R.id.record_tv_inviteNum);
        record_tv_contributeValue = view.findViewById(R.id.record_tv_contributeValue);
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
        // Captured before the request so both callbacks can tell whether a refresh has happened
        // since.
        final int generation = loadGeneration;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", "" + page);
        OkHttpUtils.build().postOkHttp(Url.INVITE_CODE, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Stepping back lets the next scroll retry the same page; page 1 is never reduced.
                if (page > 1) {
                    page--;
                }
                // The scroll listener is marked finished on error as well, so loading more is not
                // left blocked.
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                InviteCodes inviteCodes = JSON.parseObject(result, InviteCodes.class);
                // Each reply replaces total, so paging follows the latest count.
                total = inviteCodes.getTotal();

                // The header figures are rewritten from every page's reply, so the last page
                // loaded decides what they show.
                record_tv_inviteNum.setText(inviteCodes.getInviteCount() + "");
                record_tv_contributeValue.setText(inviteCodes.getInviteIntegral() + "");

                List<InviteCodes.InviteCodesBean> inviteCodesList = inviteCodes.getInviteCodes();
                // Rows are added after the existing ones, so later pages extend the list.
                contributeRecordAdapter.addAll(inviteCodesList);
            }
        });
    }
}
