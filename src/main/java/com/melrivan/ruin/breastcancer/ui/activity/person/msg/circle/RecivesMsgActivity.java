package com.melrivan.ruin.breastcancer.ui.activity.person.msg.circle;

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
import com.melrivan.ruin.breastcancer.adapter.person.msg.RecivesMsgLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.msg.circle.RecivesMe;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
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
 * List of replies to the user's posts, with pull-to-refresh and load-more on scroll.
 */
public class RecivesMsgActivity extends NormalBaseActivity {

    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private RecivesMsgLvAdapter recivesMsgLvAdapter;
    private List<RecivesMe.PostsesBean> postList = new ArrayList<>();
    private String userId;
    /**
     * page is 1-based. total starts at 1, so load-more does nothing until the first response sets
     * it.
     */
    private int page = 1;
    private int total = 1;
    private int loadGeneration;
    private ScrollListener scrollListener;
    private TextView title_tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recives_msg;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("回复我的");
        userId = Utils.getUserId();
        recivesMsgLvAdapter = new RecivesMsgLvAdapter(this);
        refresh_lv.setAdapter(recivesMsgLvAdapter);
        setRefresh();

        // autoRefresh triggers onRefreshBegin, which performs the first load through reLoad.
        refresh_srl.autoRefresh();
    }

    //设置刷新等
    private void setRefresh() {

        //设置刷新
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
                // total is compared with the page number, so it acts as a page count. For example,
                // with total 2, only page 2 is fetched before the toast appears.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(RecivesMsgActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void reLoad() {
        // postList must mirror the adapter, because item clicks read postList by position. Both
        // are cleared together.
        recivesMsgLvAdapter.clear();
        postList.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.MSG_RECIVES, map).setCallback(new OkHttpUtils.OkHttpCallback() {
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
                // Lets ScrollListener trigger the next page request again.
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                setData(result);
            }
        });
    }

    private void setData(String response) {
        Log.i("ruin","recive"+response);
        RecivesMe recivesMe = JSON.parseObject(response, RecivesMe.class);
        total = recivesMe.getTotal();
        List<RecivesMe.PostsesBean> postses = recivesMe.getPostses();
        // Appends this page to both lists. After reLoad, page 1 lands in empty lists.
        postList.addAll(postses);
        recivesMsgLvAdapter.addAll(postses);

        //点击跳到  话题详情页
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int topicId = postList.get(position).getTopicId();
                Intent intent = new Intent(RecivesMsgActivity.this, TopicDetailsActivity.class);
                intent.putExtra("topicId", topicId + "");
                startActivity(intent);

            }
        });

        //点击回复，跳转回复页面
        recivesMsgLvAdapter.setListener(new RecivesMsgLvAdapter.OnReplyListener() {
            @Override
            public void onReply(View v, int position, RecivesMe.PostsesBean item) {
                Intent intent = new Intent(RecivesMsgActivity.this, ReplyActivity.class);
                int postId = item.getPostId();
                int topicId = item.getTopicId();
                // ReplyActivity gets postId and topicId as ints, while TopicDetailsActivity gets
                // topicId as a string.
                intent.putExtra("type", 8);
                intent.putExtra("postId", postId);
                intent.putExtra("topicId", topicId);
                // Request code 7 pairs with onActivityResult. A RESULT_OK return reloads the list
                // from page 1.
                startActivityForResult(intent, 7);

            }
        });


        //点击头像跳到内容发布者的界面
        recivesMsgLvAdapter.setClickListener(new RecivesMsgLvAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position, RecivesMe.PostsesBean item) {
                Intent intent = new Intent(RecivesMsgActivity.this, NewFriendActivity.class);
                intent.putExtra("userId", item.getPostUser().getUserId() + "");
                startActivity(intent);
            }
        });

    }


    //页面回调重新刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode==7) {
            reLoad();
        }

    }

    @Override
    protected void initView() {
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        // Keeps the refresh gesture from reacting while the user drags in another direction.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));

    }


    //返回
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                // Returns RESULT_OK so a caller that started this screen for a result can react to
                // it.
                Intent intentup = new Intent();
                setResult(RESULT_OK, intentup);
                finish();
                break;
        }
    }
}
