/*
 * Lists the people who exchanged case records with the signed-in user, in a pull-to-refresh list
 * that loads more pages as the user scrolls. A refresh runs reLoad(), which clears both lists,
 * resets to page 1 and bumps loadGeneration before okLoadData() posts the request. Each reply is
 * dropped if a newer reload has started, and is otherwise appended to both userInfoList and the
 * adapter. Tapping a row opens that user's cure page, and tapping an avatar opens their friend
 * page.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.ExchangedLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.person.ExchangedCase;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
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

public class ExchangedActivity extends NormalBaseActivity{

    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private String userId;
    private ExchangedLvAdapter exchangedLvAdapter;
    private ScrollListener scrollListener;
    private int page = 1;
    private int total = 1;
    /**
     * Counts reloads; each request compares its captured value with this one to spot stale
     * replies.
     */
    private int loadGeneration;
    /**
     * Kept in step with the adapter rows, so a list position can index it directly.
     */
    private List<ExchangedCase.UserInfosBean> userInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchanged;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        exchangedLvAdapter = new ExchangedLvAdapter(this);
        refresh_lv.setAdapter(exchangedLvAdapter);
        // The adapter passes a numeric id; it is sent on as a string extra.
        exchangedLvAdapter.setListener(new ExchangedLvAdapter.OnIconListener() {
            @Override
            public void iconClick(View v, int userId) {
                Intent intent = new Intent(ExchangedActivity.this, NewFriendActivity.class);
                intent.putExtra("userId", ""+userId);
                startActivity(intent);
            }
        });
        setRefresh();
        // Triggers onRefreshBegin, so the first page is loaded by reLoad().
        refresh_srl.autoRefresh();
    }

    /**
     * Posts user id and page index; on success it updates total and appends the page's users.
     */
    private void okLoadData() {
        Map<String,String> map=new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", ""+page);
        // Snapshot for the stale-reply checks in both callbacks.
        final int generation = loadGeneration;
        OkHttpUtils.build()
                .postOkHttp(Url.EXCHANGED_CASE_HISTORY,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Rolls back the page++ done by the scroll callback, so the failed page is
                        // asked for again on the next scroll.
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
                        ExchangedCase exchangedCase = JSON.parseObject(result, ExchangedCase.class);
                        // Replaced by each reply, so the latest page sets the scroll limit.
                        total = exchangedCase.getTotal();
                        List<ExchangedCase.UserInfosBean> userInfos = exchangedCase.getUserInfos();
                        // A reply without a user list adds nothing but still finishes the refresh
                        // above.
                        if (userInfos != null) {
                            userInfoList.addAll(userInfos);
                            exchangedLvAdapter.addAll(userInfos);
                        }
                        // Set again after every reply. The position indexes userInfoList, which
                        // matches the adapter because reLoad() clears both and each reply appends
                        // the same list to both.
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ExchangedCase.UserInfosBean userInfosBean = userInfoList.get(position);
                                int personUserId = userInfosBean.getUserId();
                                Intent intent = new Intent(ExchangedActivity.this, FriendCureActivity.class);
                                intent.putExtra("postUserId", ""+personUserId);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Clears the data before bumping the generation and fetching page 1, so the new page lands in
     * an empty list.
     */
    private void reLoad() {
        userInfoList.clear();
        exchangedLvAdapter.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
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
                // For example, with total = 2, one scroll loads page 2; later scrolls only show
                // the toast.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(ExchangedActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    @Override
    protected void initView() {
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.exchanged_iv_back:
                finish();
                break;
        }
    }
}
