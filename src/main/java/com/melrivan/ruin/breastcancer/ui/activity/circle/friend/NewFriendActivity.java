/*
 * Shows another user's profile page, feeding profile info and a paged list of that user's topics
 * into one NewFriendAdapter, and sets the follow button from the follow state. The "userId" string
 * extra picks the profile (postUserId), while the signed-in user's id comes from Utils.getUserId.
 * Pull-to-refresh runs reLoad, which fires the profile, topic and follow-state requests side by
 * side; only the topic request ends the refresh and is guarded by a generation counter. Scrolling
 * fetches further topic pages until page reaches total. A non-empty "start" extra makes back
 * navigation open MainActivity.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.friend;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.friend.NewFriendAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.CollectActivity;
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

public class NewFriendActivity extends NormalBaseActivity {

    private TextView title_tv_title, newFriend_tv_addAttention;
    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    private NewFriendAdapter newFriendAdapter;
    private View footView;
    private ScrollListener scrollListener;
    private int page = 1;
    private int total = 1;
    /**
     * Incremented by each reLoad; topic callbacks compare it with the value captured at send time
     * and drop stale replies.
     */
    private int loadGeneration;
    /**
     * topicList holds only the rows added for the latest page, while topicAll accumulates every
     * row shown so far, including the two page-1 placeholders, so a click position indexes
     * topicAll directly.
     */
    private List<Topic.TopicsBean> topicList = new ArrayList<Topic.TopicsBean>();
    private List<Topic.TopicsBean> topicAll = new ArrayList<Topic.TopicsBean>();
    /**
     * Id of the profile being viewed; it stays 0 when the "userId" extra is null or empty.
     */
    private int postUserId;
    private String userId;
    /**
     * Non-empty only when the page was opened with a "start" extra; it switches back handling to
     * open MainActivity.
     */
    private String start;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("病友详情");
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        if (Utils.isNotEmpty(userId)) {
            postUserId = Integer.parseInt(userId);
        }
        this.userId = Utils.getUserId();
        start = intent.getStringExtra("start");
        // With a start extra, a broadcast carrying this action string is sent once when the data
        // is set up.
        if (!TextUtils.isEmpty(start)) {
            Intent broadIntent = new Intent();
            broadIntent.setAction("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
            sendBroadcast(broadIntent);
        }
        // The adapter is created before initListenenr and setRefresh because both, and the reLoad
        // that autoRefresh triggers, use it.
        newFriendAdapter = new NewFriendAdapter(NewFriendActivity.this);
        refresh_lv.setAdapter(newFriendAdapter);
        initListenenr();
        setRefresh();
        refresh_srl.autoRefresh();
    }

    private void initListenenr() {
        newFriendAdapter.setNewFriendClick(new NewFriendAdapter.NewFriendClick() {
            @Override
            public void clickFans() {
                Intent intent = new Intent(NewFriendActivity.this, FriendListActivity.class);
                intent.putExtra("type", 3);
                // Passed as an int, matching getIntExtra in FriendListActivity; type 3 and 2
                // choose its two list titles there, and isUser false makes that screen use this
                // id.
                intent.putExtra("userId", postUserId);
                intent.putExtra("isUser", false);
                startActivity(intent);
            }

            @Override
            public void clickAttention() {
                Intent intent = new Intent(NewFriendActivity.this, FriendListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("userId", postUserId);
                intent.putExtra("isUser", false);
                startActivity(intent);
            }

            @Override
            public void clickCollect() {
                Intent intent = new Intent(NewFriendActivity.this, CollectActivity.class);
                intent.putExtra("userId", postUserId);
                intent.putExtra("isUser", false);
                startActivity(intent);
            }
        });
    }

    private void reLoad() {
        // A footer left from an earlier empty result is removed so the refreshed list starts
        // without it.
        refresh_lv.removeFooterView(footView);
        page = 1;
        loadGeneration++;
        topicList.clear();
        topicAll.clear();
        newFriendAdapter.clear();
        // The three requests run independently; profile and follow-state replies aren't checked
        // against loadGeneration and don't end the refresh animation.
        okLoadFriendInfo();
        okLoadActive();
        okIsFollow();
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
                // total acts as a page count here too: when page equals total, a toast is shown
                // and no request is sent.
                if (page < total) {
                    page++;
                    okLoadActive();
                } else {
                    Toast.makeText(NewFriendActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();

                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * 获得朋友个人资料
     */
    private void okLoadFriendInfo() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + postUserId);
        okHttpUtils.postOkHttp(Url.PERSON_INFO, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // On failure only the progress dialog is hidden, and setPersonInfo isn't
                        // called, so the adapter keeps whatever profile it had.
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        PersonInfo personInfo = JSON.parseObject(result, PersonInfo.class);
                        newFriendAdapter.setPersonInfo(personInfo);
                    }
                });
    }

    /**
     * 获得朋友文章动态
     */
    private synchronized void okLoadActive() {
        Log.i("fuck", "---okLoadActive---");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + postUserId);
        map.put("pageIndex", "" + page);
        final int generation = loadGeneration;
        okHttpUtils.postOkHttp(Url.FRIEND_AVTIVE, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Undoes the scroll increment so the same page is asked for again on the
                        // next scroll; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                    }

                    public void onResponse(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                        setActiveData(response);
                    }
                });
    }

    private void setActiveData(String response) {
        Topic topic = JSON.parseObject(response, Topic.class);
        // Updated from every page, so the scroll callback always compares against the latest count
        // from the server.
        total = topic.getTotal();
        final List<Topic.TopicsBean> topics = topic.getTopics();
        // The footer is shown whenever the latest page has no topics and removed otherwise.
        if (topics.size() == 0) {
            refresh_lv.addFooterView(footView);
        } else {
            refresh_lv.removeFooterView(footView);
        }
        // Cleared each time so topicList only carries this page's rows into the adapter and into
        // topicAll.
        topicList.clear();
        // On page 1, two empty TopicsBean placeholders go in front, so rows 0 and 1 hold no topic
        // and real topics start at row 2; with 10 topics on page 1, topicAll has 12 entries and
        // row 5 opens the fourth topic.
        if(page==1){
            for (int i = 0; i < 2; i++) {
                topicList.add(new Topic.TopicsBean());
            }
        }
        topicList.addAll(topics);
        topicAll.addAll(topicList);
        newFriendAdapter.addAll(topicList);
        Log.i("fuck","size---  "+topicList.size());
        // The listener is only set when the page had topics; since it reads topicAll, it covers
        // every page loaded so far.
        if (topics.size() != 0) {
            //点击item
            refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rows 0 and 1 are the placeholders, and any position at or past topicAll's
                    // size, such as the footer, is ignored.
                    if(i==0||i==1||i>=topicAll.size()){
                        return;
                    }
                    int topicId = topicAll.get(i).getTopicId();
                    Intent intent = new Intent(NewFriendActivity.this, TopicDetailsActivity.class);
                    intent.putExtra("topicId", "" + topicId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Asks whether userId follows postUserId. On success the button offers to unfollow in black;
     * otherwise it offers to follow in pink. A failed request leaves the button unchanged.
     */
    private void okIsFollow() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserId", userId);
        map.put("PostUserId", "" + postUserId);
        okHttpUtils.postOkHttp(Url.IS_FOLLOW, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        if (interaction.isSuccess()) {
                            newFriend_tv_addAttention.setText("取消关注");
                            newFriend_tv_addAttention.setTextColor(Color.BLACK);
                        } else {
                            newFriend_tv_addAttention.setText("加关注");
                            newFriend_tv_addAttention.setTextColor(Color.rgb(255, 121, 171));
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        newFriend_tv_addAttention = (TextView) findViewById(R.id.newFriend_tv_addAttention);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(NewFriendActivity.this));
        refresh_srl.setEnableOverScroll(false);
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        // Inflated once with no parent and reused by every add and remove of the footer.
        footView = LayoutInflater.from(this).inflate(R.layout.newfriend_footview, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                // Same back logic as onKeyDown: with start set, MainActivity is opened before this
                // page finishes.
                if (!TextUtils.isEmpty(start)) {
                    Intent intent = new Intent(NewFriendActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.newFriend_tv_cure:
                Intent intent = new Intent(this, FriendCureActivity.class);
                intent.putExtra("postUserId", "" + postUserId);
                startActivity(intent);
                break;
            case R.id.newFriend_tv_addAttention:
                // userId is read again on each tap so a login made after the page opened is picked
                // up; when empty, the login dialog is shown instead.
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    okFriendFollow();
                } else {
                    Utils.showLoginDialog(NewFriendActivity.this);
                }

                break;
        }
    }

    private void okFriendFollow() {
        // The dialog is shown here and hidden in both callbacks.
        pDialog.show();
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserId", userId);
        map.put("PostUserId", "" + postUserId);
        okHttpUtils.postOkHttp(Url.FOLLOW, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // After the server answers, follow state and profile are fetched again so
                        // the button and the profile match the server; the server's message is
                        // then shown as a toast.
                        okIsFollow();
                        okLoadFriendInfo();
                        Toast.makeText(NewFriendActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        pDialog.hide();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is handled, and it is consumed by
        // returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(start)) {
                Intent intent = new Intent(NewFriendActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onPageStart("病友详情页");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("病友详情页");
        MobclickAgent.onPause(this);
        // Leaving the page also releases every GSY video player.
        StandardGSYVideoPlayer.releaseAllVideos();
    }
}
