/*
 * Shows the user's system messages in a paged list inside a pull-to-refresh layout. A pull or
 * reLoad clears the adapter and requests page 1. Scrolling to the end asks for the next page while
 * page is below the server-reported total. Each request captures loadGeneration, and responses or
 * errors from a request made before the latest reLoad are dropped, so stale pages are never
 * appended to a freshly cleared list.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.msg;

import com.melrivan.ruin.breastcancer.url.Url;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.msg.SystemMsgLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.msg.SystemMsg;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class MsgNewsFragment extends BaseFragment {

    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;

    private String userId;
    /**
     * Starts at 1, so until the first response arrives, a load-more request sees page 1 and shows
     * the end-of-list toast instead of asking for page 2.
     */
    private int total = 1;
    private int page = 1;
    /**
     * Bumped by each reload that sends a request; a callback compares its captured value with this
     * one and returns early if they differ.
     */
    private int loadGeneration;

    private SystemMsgLvAdapter systemMsgLvAdapter;
    private ScrollListener scrollListener;

    /**
     * The adapter is created here, so any reLoad call made before this point does nothing, because
     * of the null check.
     */
    @Override
    protected void setData(View view) {
        systemMsgLvAdapter = new SystemMsgLvAdapter(getActivity());
        refresh_lv.setAdapter(systemMsgLvAdapter);
        setRefresh();
        reLoad();
    }

    public void reLoad() {
        userId = Utils.getUserId();
        if (systemMsgLvAdapter != null) {
            if (!TextUtils.isEmpty(userId)) {
                systemMsgLvAdapter.clear();
                systemMsgLvAdapter.notifyDataSetChanged();
                page = 1;
                // Incrementing before okLoadData means any request still in flight from an earlier
                // page now carries an old generation and will be ignored.
                loadGeneration++;
                okLoadData();
            } else {
                systemMsgLvAdapter.clear();
                systemMsgLvAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
        // The scroll listener calls load at the list end; setLoadFinish(true) in the callbacks
        // marks the request as finished.
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // With total 3: at page 2, page becomes 3 and is requested; at page 3 the toast is
                // shown and nothing is sent.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        // Captured as a final local so the anonymous callbacks can compare it with the field when
        // they run.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.MSG_SYSTEM, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Rolls back the optimistic increment from load, so the next scroll
                        // retries the same page; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }

                    @Override
                    public void onResponse(String result) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                        SystemMsg systemMsg = JSON.parseObject(result, SystemMsg.class);
                        List<SystemMsg.MessagesBean> messagesBeans = systemMsg.getMessages();
                        // Overwritten by every response, so the page limit follows the latest
                        // count from the server.
                        total = systemMsg.getTotal();
                        systemMsgLvAdapter.addAll(messagesBeans);
                    }
                });
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_news, null);
        refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.refresh_srl);
        // Stops the refresh gesture from starting while the user is moving in the other direction,
        // such as a sideways swipe.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        refresh_lv = (ListView) view.findViewById(R.id.refresh_lv);
        return view;
    }
}
