/*
 * Shows the current user's own posted topics in a pull-to-refresh list that loads one page at a
 * time as the user scrolls. setData attaches the adapter, wires the listeners in setRefresh and
 * starts an automatic refresh. Each refresh empties the lists, resets page to 1 and calls
 * okLoadData. Scrolling to the end asks for the next page while page is below total. okLoadData
 * posts userId and pageIndex and appends the reply's topics to both myTopicList and the adapter,
 * which must stay in step because item clicks look up the topic by list position.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.NewTopicLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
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

/**
 * <p>
 * Description: 我的发表的帖子 <br>
 * <p>
 */

public class MyPublishActivity extends NormalBaseActivity {

    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private NewTopicLvAdapter newTopicLvAdapter;
    private String userId;
    private int page = 1;//页数
    private ScrollListener scrollListener;
    /**
     * Starts at 1 so that, before the first reply arrives, page < total is false and scrolling
     * cannot request page 2.
     */
    private int total = 1;//共多少页
    /**
     * Each request copies this value, and a callback whose copy no longer matches was started
     * before the latest refresh and is ignored.
     */
    private int loadGeneration;//刷新次数
    private List<Topic.TopicsBean> myTopicList = new ArrayList<>();//我发表的帖子


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void setData() {
        // Uses refresh_lv and refresh_srl, so initView must already have assigned them.
        userId = Utils.getUserId();
        newTopicLvAdapter = new NewTopicLvAdapter(this);
        refresh_lv.setAdapter(newTopicLvAdapter);

        setRefresh();
        refresh_srl.autoRefresh();
    }

    //配置下拉刷新 上拉加载
    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The adapter and myTopicList are emptied together so positions keep matching, and
                // bumping loadGeneration makes any request still running from before this refresh
                // drop its result.
                newTopicLvAdapter.clear();
                myTopicList.clear();
                page = 1;
                loadGeneration++;
                okLoadData();
            }
        });


        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: after a reply with total 3, later scrolls request pages 2 and 3, then
                // only show the toast.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(MyPublishActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    //加载网络数据
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        // Captured per request; e.g. a page-2 request sent under generation 1 that answers after a
        // pull-to-refresh (generation 2) is discarded instead of being appended to the fresh
        // page-1 list.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.FRIEND_AVTIVE, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Undoes the increment made by the scroll callback so the next scroll
                        // retries the same page; e.g. a failed page 3 sets page back to 2, and
                        // page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both the refresh indicator and the scroll loading state are ended on
                        // failure too, so another load can be started.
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
                        List<Topic.TopicsBean> topics = topic.getTopics();
                        // Overwritten by every reply, so the page limit follows the latest count
                        // the server reports.
                        total = topic.getTotal();
                        myTopicList.addAll(topics);
                        newTopicLvAdapter.addAll(topics);
                        // Set again on every reply; it reads myTopicList when clicked, so it
                        // covers all pages loaded so far and passes the topic id as a String
                        // extra.
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int topicId = myTopicList.get(position).getTopicId();
                                Intent intent = new Intent(MyPublishActivity.this, TopicDetailsActivity.class);
                                intent.putExtra("topicId", topicId + "");
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mypublish_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        refresh_lv = findViewById(R.id.refresh_lv);
        refresh_srl = findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video playing in the list items when the screen leaves the foreground.
        StandardGSYVideoPlayer.releaseAllVideos();
    }
}
