package com.melrivan.ruin.breastcancer.ui.activity.person.msg.circle;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.msg.RemindMsgLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.msg.circle.Remind;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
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
 * List of messages that mention the user, with pull-to-refresh and load-more on scroll.
 */
public class AtMsgActivity extends NormalBaseActivity {


    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private RemindMsgLvAdapter remindMsgLvAdapter;
    private String userId;
    /**
     * page is 1-based. total starts at 1, so load-more does nothing until the first response sets
     * it.
     */
    private int page = 1;
    private int total = 1;
    private List<Remind.RemindsBean> remindList = new ArrayList<>();
    private ScrollListener scrollListener;
    private TextView title_tv_title;
    private int loadGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_msg;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("提到我的");
        userId = Utils.getUserId();
        remindMsgLvAdapter = new RemindMsgLvAdapter(this);
        refresh_lv.setAdapter(remindMsgLvAdapter);

        setRefresh();

        // autoRefresh triggers onRefreshBegin, which does the first load through reLoad.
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
                // with total 3, pages 2 and 3 load, and the next attempt shows the toast.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(AtMsgActivity.this,"已经是所有内容了",Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void reLoad() {
        // The adapter and remindList are cleared together because item clicks read remindList by
        // position. Both must hold the same items in the same order.
        remindMsgLvAdapter.clear();
        remindList.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.MSG_REMIND, map).setCallback(new OkHttpUtils.OkHttpCallback() {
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

    /**
     * Each response's items are appended to both lists. After reLoad, page 1 lands in empty lists.
     */
    private void setData(String response) {
        Remind remind = JSON.parseObject(response, Remind.class);
        total = remind.getTotal();
        List<Remind.RemindsBean> reminds = remind.getReminds();
        remindList.addAll(reminds);
        remindMsgLvAdapter.addAll(reminds);
        //点击跳到  话题详情页
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int topicId = remindList.get(position).getTopicId();
                Intent intent = new Intent(AtMsgActivity.this, TopicDetailsActivity.class);
                intent.putExtra("topicId", topicId + "");
                startActivity(intent);

            }
        });


        //点击头像跳到内容发布者的界面
        remindMsgLvAdapter.setClickListener(new RemindMsgLvAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position, Remind.RemindsBean item) {
                Intent intent = new Intent(AtMsgActivity.this, NewFriendActivity.class);
                intent.putExtra("userId", item.getRemindUser().getUserId() + "");
                startActivity(intent);
            }
        });
        //点击回复， 跳转话题详情 并且发表评论
        remindMsgLvAdapter.setListener(new RemindMsgLvAdapter.OnReplyListener() {
            @Override
            public void onReply(View v, int position, Remind.RemindsBean item) {
                Intent intent = new Intent(AtMsgActivity.this, TopicDetailsActivity.class);

                int topicId = item.getTopicId();
                intent.putExtra("type", "msg");
                intent.putExtra("topicId", topicId + "");
                // Request code 1 pairs with onActivityResult. A RESULT_OK return reloads the list
                // from page 1.
                startActivityForResult(intent, 1);

            }
        });

    }

    //页面回调重新刷新数据，跳转详情页回复完毕后
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode==1) {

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
