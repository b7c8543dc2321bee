/*
 * Shows paged server results for the keyword and type that SearchActivity passes in the intent.
 * setData picks one adapter for the type, and setRefresh wires pull-to-refresh, which restarts at
 * page 1, and a scroll listener that asks for the next page while page is below total. Each
 * okSearch method posts the keyword and pageIndex, parses the JSON reply, and appends the items to
 * both a backing list and the adapter. It also installs the item-click handler, which reads that
 * list by position. The fields page, total and loadGeneration are shared by all of these
 * callbacks, and loadGeneration lets replies that belong to an earlier refresh be dropped.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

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
import com.melrivan.ruin.breastcancer.adapter.circle.friend.FindFriendLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.NewTopicLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.NewsCollectLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.friend.FindFriend;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.person.collect.NewsCollect;
import com.melrivan.ruin.breastcancer.callback.IconCallBack;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class SearchResultActivity extends NormalBaseActivity {

    /**
     * Result kind copied from the intent: 1 posts, 2 patients, 3 knowledge, 4 drugs. It picks the
     * adapter, the endpoint and where a row click leads.
     */
    private int type;
    private String searchContent;

    private TextView result_tv_title, result_tv_noData;
    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;

    /**
     * The page index sent as pageIndex in the next request; a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page count from the latest reply. Because it starts at 1, a scroll load before any reply
     * only shows the end-of-content toast.
     */
    private int total = 1;
    /** Bumped on each refresh so responses to earlier requests can be ignored. */
    private int loadGeneration;
    private ScrollListener scrollListener;
    /**
     * Mirror of the friend adapter's rows; the click handler indexes it by position, so it must
     * get the same items in the same order as the adapter.
     */
    private List<FindFriend.UsersBean> friendList = new ArrayList<>();
    private FindFriendLvAdapter findFriendLvAdapter;
    private NewsCollectLvAdapter newsCollectLvAdapter;
    private List<NewsCollect.CollectBean> newsList = new ArrayList<>();

    private NewTopicLvAdapter newTopicLvAdapter;
    private List<Topic.TopicsBean> topicList = new ArrayList<>();
    /**
     * Extra filter for the knowledge endpoint. Only type 4 sets it, to 4, so a type 3 search sends
     * no molds field.
     */
    private int molds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        searchContent = intent.getStringExtra("searchContent");
        Log.i("ruin", "搜索列表页---" + " 关键字" + searchContent);
        // Only the adapter for the chosen type is created; the others stay null and are never
        // touched for that type.
        switch (type) {
            case 1:
                result_tv_title.setText("搜索帖子");
                newTopicLvAdapter = new NewTopicLvAdapter(this);
                refresh_lv.setAdapter(newTopicLvAdapter);
                break;
            case 2:
                result_tv_title.setText("搜索病友");
                findFriendLvAdapter = new FindFriendLvAdapter(this);
                refresh_lv.setAdapter(findFriendLvAdapter);
                break;
            case 3:
                result_tv_title.setText("搜索知识");
                newsCollectLvAdapter = new NewsCollectLvAdapter(this);
                refresh_lv.setAdapter(newsCollectLvAdapter);
                break;
            case 4:
                result_tv_title.setText("搜索药物");
                molds = type;
                newsCollectLvAdapter = new NewsCollectLvAdapter(this);
                refresh_lv.setAdapter(newsCollectLvAdapter);
                break;
        }
        // The listeners are attached before autoRefresh, so the automatic refresh reaches
        // onRefreshBegin, which loads page 1.
        setRefresh();
        refresh_srl.autoRefresh();
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts at page 1 and raises the generation, so late replies to older
                // requests are ignored. It also empties the list and adapter before the new
                // request goes out.
                page = 1;
                loadGeneration++;
                switch (type) {
                    case 1:
                        newTopicLvAdapter.clear();
                        topicList.clear();
                        okSearchTopic();
                        break;
                    case 2:
                        friendList.clear();
                        findFriendLvAdapter.clear();
                        okSearchFriend();
                        break;
                    case 3:
                    case 4:
                        newsList.clear();
                        newsCollectLvAdapter.clear();
                        okSearchKnow();
                        break;
                }

            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 3 and page 1, two scroll loads fetch pages 2 and 3, and a
                // third shows the toast. page is raised before the request, so the request carries
                // the new index.
                if (page < total) {
                    page++;
                    switch (type) {
                        case 1:
                            okSearchTopic();
                            break;
                        case 2:
                            okSearchFriend();
                            break;
                        case 3:
                        case 4:
                            okSearchKnow();
                            break;
                    }
                } else {
                    Toast.makeText(SearchResultActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }

            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void okSearchKnow() {
        Map<String, String> map = new HashMap<>();
        map.put("str", searchContent);
        // Zero means no filter, so the field is left out of the form.
        if (molds != 0) {
            map.put("molds", molds + "");
        }
        map.put("pageIndex", page + "");

        // Captured before the call; both callbacks compare it with the current loadGeneration and
        // do nothing if a refresh has happened since.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.SEARCH_KNOW, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the increment made in load, so the next scroll retries the same page.
                // Page 1 is kept because a refresh always asks for 1. Example: loading page 3
                // fails and page returns to 2.
                if (page > 1) {
                    page--;
                }
                // The scroll listener and the refresh header are both released on failure too, so
                // neither stays in its loading state.
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                Log.i("ruin", "搜索结果"+result);
                NewsCollect newsCollect = JSON.parseObject(result, NewsCollect.class);
                // Every reply overwrites total, so the latest server count decides whether loading
                // continues.
                total = newsCollect.getTotal();
                List<NewsCollect.CollectBean> collect = newsCollect.getCollect();
                // Added to newsList and then to the adapter in the same order, so click positions
                // match.
                newsList.addAll(collect);
                // Checks the accumulated list, so the empty notice appears only when the first
                // page itself has no rows.
                if (newsList.size()==0) {
                    result_tv_noData.setVisibility(View.VISIBLE);
                }
                newsCollectLvAdapter.addAll(collect);
                // Reinstalled on every reply. Each version reads newsList at click time, so it
                // also sees rows from later pages.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SearchResultActivity.this, WebviewActivity.class);
                        NewsCollect.CollectBean collectBean = newsList.get(position);
                        int molds = collectBean.getMolds();
                        int contentId = collectBean.getId();
                        String imgSmall = collectBean.getImgSmall();
                        String title = collectBean.getTitle();
                        // Values are sent as strings, and the item's own molds becomes the type
                        // extra for the web view, not the search type.
                        intent.putExtra("type", "" + molds);
                        intent.putExtra("contentId", "" + contentId);
                        intent.putExtra("title", title);
                        intent.putExtra("imageUrl", imgSmall);
                        startActivity(intent);
                    }
                });
                // Marked finished only after the adapter holds the new rows.
                scrollListener.setLoadFinish(true);
            }
        });
    }

    private void okSearchFriend() {
        Map<String, String> map = new HashMap<>();
        map.put("str", searchContent);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.SEARCH_FRIEND, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Same page rollback as in the knowledge search, so a failed scroll load can be
                // retried.
                if (page > 1) {
                    page--;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                FindFriend findFriend = JSON.parseObject(result, FindFriend.class);
                // The friend search keeps its own total and list, but shares the page and
                // generation counters with the other kinds.
                total = findFriend.getTotal();
                List<FindFriend.UsersBean> users = findFriend.getUsers();
                friendList.addAll(users);
                if (friendList.size()==0){
                    result_tv_noData.setVisibility(View.VISIBLE);
                }
                findFriendLvAdapter.addAll(users);
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SearchResultActivity.this, NewFriendActivity.class);
                        // Reads friendList at click time and sends the id as a string extra.
                        int userId = friendList.get(position).getUserId();
                        intent.putExtra("userId", "" + userId);
                        startActivity(intent);
                    }
                });
                scrollListener.setLoadFinish(true);
            }
        });

    }

    private void okSearchTopic() {
        Map<String, String> map = new HashMap<>();
        map.put("str", searchContent);
        map.put("pageIndex", page + "");

        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.SEARCH_TOPIC, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                if (page > 1) {
                    page--;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                Topic topic = JSON.parseObject(result, Topic.class);
                total = topic.getTotal();
                List<Topic.TopicsBean> topics = topic.getTopics();
                topicList.addAll(topics);
                if (topicList.size()==0){
                    result_tv_noData.setVisibility(View.VISIBLE);
                }
                // The icon callback opens the poster's profile, separately from the row click,
                // which opens the topic itself.
                newTopicLvAdapter.setIconCallBack(new IconCallBack() {
                    @Override
                    public void iconClick(View v, int userId) {
                        Intent intent = new Intent(SearchResultActivity.this, NewFriendActivity.class);
                        intent.putExtra("userId", "" + userId);
                        startActivity(intent);
                    }
                });
                newTopicLvAdapter.addAll(topics);
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SearchResultActivity.this, TopicDetailsActivity.class);
                        // Topic id from topicList at the clicked position, sent as a string.
                        int TopicId = topicList.get(position).getTopicId();
                        intent.putExtra("topicId", "" + TopicId);
                        startActivity(intent);
                    }
                });
                scrollListener.setLoadFinish(true);
            }


        });
    }

    @Override
    protected void initView() {
        result_tv_title = (TextView) findViewById(R.id.result_tv_title);
        result_tv_noData = (TextView) findViewById(R.id.result_tv_noData);
        // Hidden at start; the reply handlers only ever make it visible.
        result_tv_noData.setVisibility(View.GONE);
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView((new ClassicHeader<>(this)));
    }

    /**
     * Only the back button is handled; it finishes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (type) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        switch (type) {

        }
    }
}
