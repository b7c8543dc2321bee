/*
 * Shows one circle category as a header block, loaded by one request, above a paged topic list
 * loaded by another, with pull-to-refresh and load-more on scroll. A refresh, an order change or a
 * returning screen goes through reLoad. reLoad clears the list, resets the page to 1, bumps a
 * generation counter and fires both requests. List responses tagged with an older generation are
 * ignored. Each accepted page is appended to the adapter and to topicAll, and page 1 starts with
 * three empty placeholders so that ListView positions index topicAll directly.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.topic;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.CategoryLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.disease.DiseasePlateTop;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.MyCircleTagActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class CategoryActivity extends NormalBaseActivity {
    private TextView category_tv_title;
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private int id;
    private String userId;
    /**
     * page is the last page requested and total is the page count the server last reported;
     * starting both at 1 means no load-more runs before the first response.
     */
    private int page = 1, total = 1;
    /**
     * Bumped by every reLoad; each list request captures it so that responses from before a reload
     * can be told apart and dropped.
     */
    private int loadGeneration;
    private CategoryLvAdapter categoryLvAdapter;
    /**
     * Scratch buffer for the page being added, cleared on every response.
     */
    private List<Topic.TopicsBean> topicList = new ArrayList<>();
    /**
     * Every row shown so far, placeholders included, kept in ListView position order for click
     * lookup.
     */
    private List<Topic.TopicsBean> topicAll = new ArrayList<>();
    /**
     * Sort option sent with each list request, set from the adapter's checked option or reset to 0
     * after the tag screen returns.
     */
    private int order;
    private ScrollListener scrollListener;
    private String categoryName;

    @Override
    protected void initView() {
        category_tv_title = (TextView) findViewById(R.id.category_tv_title);
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        // Keeps a sideways drag on list content from starting a pull-to-refresh.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void setData() {
        // The launching intent must carry "id" as a decimal string, or parseInt throws here.
        id = Integer.parseInt(getIntent().getStringExtra("id"));
        categoryLvAdapter = new CategoryLvAdapter(this);
        refresh_lv.setAdapter(categoryLvAdapter);
        initRefresh();
        // The initial load happens through the refresh listener, so the first fetch runs through
        // reLoad.
        refresh_srl.autoRefresh();
    }

    private void reLoad() {
        topicAll.clear();
        categoryLvAdapter.clear();//清除全部数据
        page = 1;//设置起始页（重要）
        // Any list response still in flight now carries an old generation and is discarded when it
        // arrives.
        loadGeneration++;
        okLoadTop();
        okLoadBottom();

    }

    private void initRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
        //上拉加载监听
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with page 2 and total 3, page 3 is requested; with page 3 and total 3,
                // only the end-of-content toast is shown.
                if (page < total) {
                    page++;
                    okLoadBottom();
                } else {
                    Toast.makeText(CategoryActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * Fetches the category header data and the title; userId is added only when one is stored.
     */
    private void okLoadTop() {
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        OkHttpUtils.build().postOkHttp(Url.CIRCLE_CATEGORY_TOPICS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(CategoryActivity.this, "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                DiseasePlateTop diseasePlateTop = JSON.parseObject(result, DiseasePlateTop.class);
                categoryLvAdapter.setDiseasePlateTop(diseasePlateTop);
                categoryName = diseasePlateTop.getCategory().getName();
                category_tv_title.setText(categoryName);
            }
        });
    }

    /**
     * Requests the current page with the current order, then appends the result.
     */
    private synchronized void okLoadBottom() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("order", "" + order);
        map.put("pageIndex", "" + page);
        // Captured now so that a reload made before this response arrives makes the callback
        // return without touching page or the list.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.CIRCLE_CATEGORY_BOTTOM, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Rolls back the increment made by the scroll callback so the next scroll retries
                // the same page. Example: a failed page 3 sets page back to 2, and the next load
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both calls end the loading state on failure too, so later scrolls and pulls can
                // run again.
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
                Topic topic = JSON.parseObject(result, Topic.class);
                // Updates the page count on every response, so the limit in the scroll callback
                // follows the latest server value.
                total = topic.getTotal();
                List<Topic.TopicsBean> topics = topic.getTopics();
                //首页前三项为头部占位，使位置与列表项对应
                topicList.clear();
                // On the first page, three empty beans fill positions 0 to 2, which the adapter
                // uses for its header rows.
                if (page == 1) {
                    for (int i = 0; i < 3; i++) {
                        topicList.add(new Topic.TopicsBean());
                    }
                }
                topicList.addAll(topics);
                // topicAll and the adapter receive the same rows in the same order, which keeps
                // their positions aligned.
                topicAll.addAll(topicList);
                categoryLvAdapter.addAll(topicList);
                // Re-registered after each page; every registration binds the same behaviour.
                categoryLvAdapter.setCategoryClick(new CategoryLvAdapter.CategoryClick() {
                    @Override
                    public void iconClick(View view, int userId) {
                        Intent intent = new Intent(CategoryActivity.this, NewFriendActivity.class);
                        intent.putExtra("userId", "" + userId);
                        startActivity(intent);
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, int order) {
                        StandardGSYVideoPlayer.releaseAllVideos();//切换时释放播放器
                        // Stores the newly chosen order before reLoad, so the fresh list request
                        // sends it.
                        CategoryActivity.this.order = order;
                        reLoad();
                    }

                    @Override
                    public void addOpClick(View view) {
                        userId = Utils.getUserId();
                        if (TextUtils.isEmpty(userId)) {
                            Utils.showLoginDialog(CategoryActivity.this);
                        } else {
                            Intent intent = new Intent(CategoryActivity.this, MyCircleTagActivity.class);
                            // Request code 201 is handled in onActivityResult, which resets the
                            // order and reloads.
                            startActivityForResult(intent, 201);
                        }
                    }
                });
                //设置点击跳转
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Positions 0 to 2 are the header placeholders and open nothing.
                        if (position == 0 || position == 1 || position == 2) {
                            //头部不能点击
                        } else {
                            // Works because topicAll holds the placeholders as well. Example:
                            // position 3 is the first real topic of page 1.
                            int topicId = topicAll.get(position).getTopicId();
                            Intent intent = new Intent(CategoryActivity.this, TopicDetailsActivity.class);
                            intent.putExtra("topicId", "" + topicId);
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 comes from the posting screen opened in onClick.
                case 1://发帖后刷新
                    reLoad();
                    break;
                case 201:
                    // After the tag screen, the order goes back to 0 and the adapter's selected
                    // option is set to match before reloading.
                    order = 0;
                    categoryLvAdapter.setOptionId(order);
                    reLoad();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the header buttons; the posting screen needs a stored user id, and without one the
     * login dialog is shown instead.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_iv_back:
                finish();
                break;
            case R.id.category_iv_search:
                Intent intent_search = new Intent(this, SearchActivity.class);
                // Search is opened with type 1.
                intent_search.putExtra("type", 1);
                startActivity(intent_search);
                break;
            case R.id.category_iv_note:
                String userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(this, NoteActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Utils.showLoginDialog(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are started here and ended in onPause, so the two calls stay paired for
        // each visit.
        MobclickAgent.onPageStart("板块详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("板块详情页");
        MobclickAgent.onPause(this);
    }
}
