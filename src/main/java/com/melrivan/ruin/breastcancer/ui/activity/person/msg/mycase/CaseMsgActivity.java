/*
 * Shows a paged list of case-history messages for the current user, fetched from Url.MSG_CURE,
 * with pull-to-refresh and scroll-triggered paging. setData wires up the adapter and the refresh
 * and scroll listeners, then calls autoRefresh; that fires reLoad, which resets to page 1 and
 * calls okLoadData. Later pages are requested when the scroll listener reports the bottom and page
 * is still below total. Every request is tagged with a generation number, so a reply to a request
 * sent before the latest reLoad is dropped. A reply posted through ReplyActivity comes back as
 * RESULT_OK and triggers a full reload.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.msg.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.msg.CaseMsgLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.msg.CaseMsg;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class CaseMsgActivity extends NormalBaseActivity {


    private ListView refresh_lv;
    private CaseMsgLvAdapter caseMsgLvAdapter;
    /**
     * One-based index of the last page requested. It is incremented before the next page loads and
     * rolled back when that load fails.
     */
    private int page = 1;
    /**
     * Page count last reported by the server. It starts at 1, so no second page is requested
     * before the first response arrives.
     */
    private int total = 1;
    /**
     * Incremented by every reLoad. Each request keeps the value it was sent with and ignores its
     * callback if the value has changed. This stops a slow page-3 response that arrives after a
     * refresh from appending old rows to the new list.
     */
    private int loadGeneration;
    /**
     * Mirrors the adapter's rows so that a ListView position can be mapped back to its bean on
     * item click. It must be cleared and filled in step with the adapter.
     */
    private List<CaseMsg.CaseHistorysBean> caseHistoryList = new ArrayList<>();

    private String userId;
    private SmoothRefreshLayout refresh_srl;
    private ScrollListener scrollListener;
    private TextView title_tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_msg;
    }

    @Override
    protected void setData() {

        title_tv_title.setText("治疗方案");

        userId = Utils.getUserId();

        caseMsgLvAdapter = new CaseMsgLvAdapter(this);
        refresh_lv.setAdapter(caseMsgLvAdapter);

        // The reply button opens ReplyActivity with type 9, the case owner's id and the commit id.
        // Request code 1 lets onActivityResult reload the list after a reply is posted.
        caseMsgLvAdapter.setReply(new CaseMsgLvAdapter.OnReplyListener() {
            @Override
            public void reply(View v, CaseMsg.CaseHistorysBean item) {
                Intent intent = new Intent(CaseMsgActivity.this, ReplyActivity.class);
                int caseHistoryUserId = item.getCaseHistoryUserId();
                intent.putExtra("type", 9);
                intent.putExtra("userId", caseHistoryUserId + "");
                intent.putExtra("RecivesCommitId", item.getCommitId());
                startActivityForResult(intent, 1);
            }
        });

        // The refresh listener must be attached before autoRefresh, because onRefreshBegin is the
        // only path into the first load.
        setRefresh();
        refresh_srl.autoRefresh();

    }


    private void setRefresh() {


        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }

        });


        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 3 and page 2, reaching the bottom sets page to 3 and loads
                // it; at page 3 only the toast is shown.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(CaseMsgActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        refresh_lv.setOnScrollListener(scrollListener);

    }


    /**
     * Clears both lists and restarts at page 1. Incrementing loadGeneration here makes every
     * request still in flight ignore its result.
     */
    private void reLoad() {
        caseMsgLvAdapter.clear();
        caseHistoryList.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list, whatever the request code.
        if (resultCode==RESULT_OK){
            reLoad();
        }
    }



    private void okLoadData() {

        Map<String, String> map = new HashMap<>();

        map.put("userId", userId);
        map.put("pageIndex", page + "");
        // Captured at send time so both callbacks can compare it with the current loadGeneration.
        final int generation = loadGeneration;

        OkHttpUtils okHttpUtils = OkHttpUtils.build();

        okHttpUtils.postOkHttp(Url.MSG_CURE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the page++ from the scroll callback, so the same page is requested again
                // on the next scroll. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                refresh_srl.refreshComplete();
                // Reports the load as finished to the scroll listener, on error as well as on
                // success.
                scrollListener.setLoadFinish(true);
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                setData(result);
            }
        });

    }

    /**
     * Parses the JSON page, stores total, and appends the rows to both caseHistoryList and the
     * adapter. A null parse or an empty page leaves the lists unchanged, although total is still
     * updated whenever the body parses. The icon and item click listeners are attached again on
     * every non-empty page.
     */
    private void setData(String response) {
        Log.i("ruin", "病历回复--" + response);
        CaseMsg caseMsg = JSON.parseObject(response, CaseMsg.class);

        if (caseMsg != null) {

            total = caseMsg.getTotal();
            List<CaseMsg.CaseHistorysBean> caseHistorys = caseMsg.getCaseHistorys();
            if (caseHistorys == null || caseHistorys.size() == 0) {
                return;
            }
            caseHistoryList.addAll(caseHistorys);
            caseMsgLvAdapter.addAll(caseHistorys);


            // Tapping a row's icon opens the commenting user's profile in NewFriendActivity.
            caseMsgLvAdapter.setListener(new CaseMsgLvAdapter.OnIconClickListener() {
                @Override
                public void iconClick(View v, CaseMsg.CaseHistorysBean item) {
                    Intent intent = new Intent(CaseMsgActivity.this, NewFriendActivity.class);
                    intent.putExtra("userId", item.getCommitUser().getUserId() + "");
                    startActivity(intent);
                }
            });

            refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes caseHistoryList directly. This works because rows are
                    // appended to this list and to the adapter in the same order.
                    CaseMsg.CaseHistorysBean caseHistorysBean = caseHistoryList.get(position);
                    int caseHistoryUserId = caseHistorysBean.getCaseHistoryUserId();
                    Intent intent = new Intent(CaseMsgActivity.this, FriendCureActivity.class);
                    intent.putExtra("postUserId", caseHistoryUserId + "");
                    intent.putExtra("from", "2");
                    startActivity(intent);
                }
            });

        }


    }

    @Override
    protected void initView() {
        refresh_lv= (ListView) findViewById(R.id.refresh_lv);
        title_tv_title= (TextView) findViewById(R.id.title_tv_title);
        refresh_srl= (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        ClassicHeader<SmoothRefreshLayout> header = new ClassicHeader<>(this);
        refresh_srl.setHeaderView(header);
    }


    public void onClick(View view) {
        switch (view.getId()){

            // Back returns RESULT_OK to the caller with an empty intent.
            case R.id.title_iv_back:
                Intent intent1 = new Intent();
                setResult(RESULT_OK,intent1);
                finish();
                break;
        }
    }
}
