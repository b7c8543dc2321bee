/*
 * Shows a pull-to-refresh, paged list of activity topics fetched from the server and opens a
 * topic's detail screen when a row is tapped. The automatic refresh started in setData and every
 * pull both go through reLoad, which clears the list and requests page 1. Scrolling to the end
 * makes ScrollListener's callback fetch the next page while page is below total. Each response is
 * appended to both activeList and the adapter, and the click handler reads topic ids from
 * activeList by row position. A generation counter makes replies to requests sent before the
 * latest reload be ignored.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.active.ActiveTopicLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 功能描述：查看活动列表，可点击，进入话题详情
 */

public class ActiveListActivity extends NormalBaseActivity {

    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private ScrollListener scrollListener;
    private ActiveTopicLvAdapter activeTopicLvAdapter;

    /**
     * Holds the same topics in the same order as the adapter, so a clicked row position can be
     * looked up here; both are cleared together in reLoad and appended together on each response.
     */
    private List<Topic.TopicsBean> activeList = new ArrayList<>();

    private int page = 1;
    /**
     * Compared with page in load(), so it acts as the page count from the last response; starting
     * at 1 means load-more only shows the end toast until page 1 has arrived.
     */
    private int total = 1;
    /**
     * Incremented on each reload; a request captures the value it was sent with, and its reply is
     * dropped if they no longer match.
     */
    private int loadGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_active_list;
    }

    @Override
    protected void setData() {

        activeTopicLvAdapter = new ActiveTopicLvAdapter(this);
        // refresh_lv must already have been assigned by initView, or this call throws a
        // NullPointerException.
        refresh_lv.setAdapter(activeTopicLvAdapter);

        setRefresh();
        // Starts a refresh that reaches reLoad through the listener registered in setRefresh,
        // which is why setRefresh runs first.
        refresh_srl.autoRefresh();
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
        //加载更多
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 3 and page 2, page becomes 3 and that page is requested; at
                // page 3 the check fails and only the toast shows.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(ActiveListActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    //刷新
    private void reLoad() {
        // Clearing both lists before requesting page 1 keeps row positions in activeList aligned
        // with the adapter.
        activeList.clear();
        activeTopicLvAdapter.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
    }

    //请求网络
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        // Captured so the callbacks can tell whether a reload happened after this request went
        // out.
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.ACTIVE_TOPIC_LIST, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // Example: page 3 is in flight with generation 4 when the user pulls down
                        // and the counter becomes 5; the reply compares 4 to 5 and returns without
                        // touching page, the lists or the refresh state.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Rolls back the increment made in load(), so after a failed page 2 the
                        // next scroll asks for page 2 again; page 1 is never lowered.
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
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);

                        Topic topic = JSON.parseObject(result, Topic.class);
                        total = topic.getTotal();
                        List<Topic.TopicsBean> topics = topic.getTopics();
                        activeList.addAll(topics);

                        activeTopicLvAdapter.addAll(topics);
                        //进话题详情
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int topicId = activeList.get(position).getTopicId();

                                Intent intent = new Intent(ActiveListActivity.this, TopicDetailsActivity.class);
                                // The id is passed as a string extra under the key "topicId".
                                intent.putExtra("topicId",topicId+"");

                                startActivity(intent);
                            }
                        });
                    }
                });

    }

    @Override
    protected void initView() {
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    /**
     * Matches the clicked view's id; the back button finishes the screen and any other id does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activeList_iv_back:
                finish();
                break;
        }
    }

    //统计页面停留时长-------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Starting the named page here and ending it in onPause makes the analytics span cover the
        // time the screen is in the foreground.
        MobclickAgent.onPageStart("活动列表页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动列表页");
        MobclickAgent.onPause(this);
    }
}
