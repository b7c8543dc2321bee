/*
 * Shows one of two paged, pull-to-refresh lists in the same ListView: topics from the user's fans
 * (the default, isActive true) or a list of users requested with the type extra passed as molds.
 * The tab buttons in onClick set isActive and call reLoad, which also runs on pull-to-refresh and
 * at start. reLoad resets page, bumps loadGeneration, empties both lists and both adapters, starts
 * the request for the chosen mode and installs the matching adapter. Scrolling loads the next page
 * of whichever mode is active. page, total, loadGeneration and scrollListener are shared by both
 * modes, so a reply from the mode just left is discarded by the generation check.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.friend.FriendMedalLvAdpater;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.NewTopicLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.friend.FindFriend;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.callback.IconCallBack;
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
 * <p>
 * Description:个人中心 活力关注 朋友关注  <br>
 * <p>
 */

public class PersonAttentionActivity extends NormalBaseActivity {

    private TextView title_tv_title;//标题
    private int type;//朋友关注的请求类型 molds
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private NewTopicLvAdapter newTopicLvAdapter;
    private FriendMedalLvAdpater friendMedalLvAdpater;
    private String userId;
    private int page = 1;//页数
    private ScrollListener scrollListener;
    /**
     * Page count from the latest reply of the active mode; it starts at 1 so no extra page is
     * requested before the first reply.
     */
    private int total = 1;//共多少页
    private int loadGeneration;//每次重新加载加一，丢弃旧请求的回调
    private boolean isActive = true;//默认加载活力关注
    /**
     * Kept in the same order as the friend adapter's entries so a clicked position maps to the
     * right user.
     */
    private List<FindFriend.UsersBean> usersList = new ArrayList<>();//朋友勋章列表
    /**
     * Kept in the same order as the topic adapter's entries so a clicked position maps to the
     * right topic.
     */
    private List<Topic.TopicsBean> topicList = new ArrayList<>();//我粉丝的动态列表
    private RadioButton perAtt_bt_active;//活力关注按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_attention;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        // Defaults to 0 when no type extra is given and is sent unchanged as the molds parameter.
        type = getIntent().getIntExtra("type", 0);
        title_tv_title.setText("关注");
        newTopicLvAdapter = new NewTopicLvAdapter(this);
        friendMedalLvAdpater = new FriendMedalLvAdpater(this);
        refresh_lv.setAdapter(newTopicLvAdapter);
        setRefresh();
        // Calls reLoad directly instead of through the refresh layout, loading page 1 of the
        // default topic mode.
        reLoad();
    }

    //重新加载数据
    private void reLoad() {
        page = 1;
        // Bumping the generation before the lists are cleared means a reply still in flight, from
        // either mode, is ignored rather than appended to the emptied lists.
        loadGeneration++;
        usersList.clear();
        topicList.clear();
        newTopicLvAdapter.clear();
        newTopicLvAdapter.notifyDataSetChanged();
        friendMedalLvAdpater.clear();
        friendMedalLvAdpater.notifyDataSetChanged();
        // Only the selected mode's adapter is attached; the other one stays empty until its mode
        // is chosen again.
        if (isActive) {
            okLoadTopic();
            refresh_lv.setAdapter(newTopicLvAdapter);
        } else {
            okLoadFriend(type);
            refresh_lv.setAdapter(friendMedalLvAdpater);
        }
    }


    //配置下拉刷新 上拉加载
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
                // Uses the total of the mode now shown, since every reply overwrites it; e.g. a
                // total of 2 allows one more page, and after that only the toast appears.
                if (page < total) {
                    page++;
                    if (isActive) {
                        okLoadTopic();
                    } else {
                        okLoadFriend(type);
                    }
                } else {
                    Toast.makeText(PersonAttentionActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    //加载网络数据 朋友关注
    private void okLoadFriend(int molds) {
        Map<String, String> map = new HashMap<>();
        map.put("molds", molds + "");
        map.put("userId", userId + "");
        map.put("pageIndex", page + "");
        // Captured per request; a reply whose copy differs was sent before a later refresh or tab
        // switch and is dropped.
        final int generation = loadGeneration;
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.FIND_FRIEND, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Rolls back the scroll callback's increment so the next scroll retries the same
                // page; page 1 stays at 1.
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
                // Ends the scroll loading state and the refresh indicator before parsing, so both
                // are cleared as soon as a reply arrives.
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                FindFriend findFriend = JSON.parseObject(result, FindFriend.class);
                List<FindFriend.UsersBean> users = findFriend.getUsers();
                total = findFriend.getTotal();
                Log.i("attention", "--  " + result);
                usersList.addAll(users);
                friendMedalLvAdpater.addAll(users);

                // Set again on each friend reply so a click opens that user's profile, with the
                // user id passed as a String extra.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PersonAttentionActivity.this, NewFriendActivity.class);
                        intent.putExtra("userId", usersList.get(position).getUserId() + "");
                        startActivity(intent);
                    }
                });
            }
        });
    }

    //加载网络数据 活力关注
    private void okLoadTopic() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.PERSON_FANSTOPICS, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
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
                        // Same ordering as the friend reply: loading states are ended first, then
                        // total is updated and the page is appended to both topicList and the
                        // adapter.
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                        Topic topic = JSON.parseObject(result, Topic.class);
                        total = topic.getTotal();
                        List<Topic.TopicsBean> topics = topic.getTopics();
                        topicList.addAll(topics);
                        newTopicLvAdapter.addAll(topics);
                        // Replaces any friend click listener left over from the other mode, so
                        // clicks now index into topicList.
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int topicId = topicList.get(position).getTopicId();
                                Intent intent = new Intent(PersonAttentionActivity.this, TopicDetailsActivity.class);
                                intent.putExtra("topicId", topicId + "");
                                startActivity(intent);
                            }
                        });

                        /**
                         * ---------------------------------------------------------------------------
                         * 用来处理进入用户信息点击事件
                         */
                        newTopicLvAdapter.setIconCallBack(new IconCallBack() {
                            // Tapping a poster's avatar opens that user's profile, passing the id
                            // as a String extra.
                            @Override
                            public void iconClick(View v, int userId) {
                                Intent intent = new Intent(PersonAttentionActivity.this, NewFriendActivity.class);
                                intent.putExtra("userId", userId + "");
                                startActivity(intent);
                            }
                        });
                    }
                });
    }


    public void onClick(View view) {

        // Playback is stopped before any button is handled, including a tab switch that replaces
        // the list contents.
        StandardGSYVideoPlayer.releaseAllVideos();
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.perAtt_bt_active://关注活力
                // Setting the mode before reLoad decides which request runs and which adapter is
                // attached.
                isActive = true;

                reLoad();
                break;

            case R.id.perAtt_bt_friend://关注朋友者
                isActive = false;
                reLoad();
                break;
        }
    }

    @Override
    protected void initView() {
        title_tv_title = findViewById(R.id.title_tv_title);
        refresh_lv = findViewById(R.id.refresh_lv);
        perAtt_bt_active = findViewById(R.id.perAtt_bt_active);
        // Checked at start to match the default isActive = true, so the topic tab appears
        // selected.
        perAtt_bt_active.setChecked(true);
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
