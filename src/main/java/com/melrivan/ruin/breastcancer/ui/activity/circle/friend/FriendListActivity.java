/*
 * Shows a paged list of users fetched from the FIND_FRIEND endpoint and opens NewFriendActivity
 * for a tapped user; the "type" and "isUser" intent extras pick the title. Pull-to-refresh calls
 * reLoad, which resets to page 1 and bumps a generation counter. Scrolling to the end asks for the
 * next page until page reaches total. Both paths go through okLoadData, whose callbacks drop any
 * reply from an older generation, so a late page never lands in a freshly refreshed list.
 * usersList mirrors the adapter rows so a click position maps back to a user.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.friend;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.friend.FindFriendLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.friend.FindFriend;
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

public class FriendListActivity extends NormalBaseActivity {

    private TextView title_tv_title;
    private ListView refresh_lv;
    private FindFriendLvAdapter findFriendLvAdapter;
    private SmoothRefreshLayout refresh_srl;
    private ScrollListener scrollListener;
    /**
     * Also sent to the server as "molds"; only 2 and 3 get a title here, and any other value keeps
     * the layout's title text.
     */
    private int type;//加载类型
    private String userId;
    private boolean isUser;//判断是否为本用户
    private int page = 1;
    private int total = 1;
    /**
     * Incremented by every reLoad; each request captures the value when it is sent, and its
     * callbacks return early if the value has changed since.
     */
    private int loadGeneration;
    private List<FindFriend.UsersBean> usersList = new ArrayList<FindFriend.UsersBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void setData() {
        findFriendLvAdapter = new FindFriendLvAdapter(this);
        refresh_lv.setAdapter(findFriendLvAdapter);
        setRefresh();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isUser = intent.getBooleanExtra("isUser", false);
        if (isUser) {
            userId = Utils.getUserId();
        } else {
            // Another user's id arrives as an int extra, so a missing extra becomes the string
            // "0".
            userId = "" + intent.getIntExtra("userId", 0);
        }
        //决定加载的类型
        switch (type) {
            case 2:
                if (isUser) {
                    title_tv_title.setText("我的关注");
                } else {
                    title_tv_title.setText("病友的关注");
                }
                break;
            case 3:
                if (isUser) {
                    title_tv_title.setText("我的粉丝");
                } else {
                    title_tv_title.setText("病友的粉丝");
                }
                break;
        }

        // Runs last so type and userId are already set when the refresh listener triggers the
        // first reLoad.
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
                // total is compared with page, so it acts as a page count: with total 3, loads at
                // page 1 and 2 fetch pages 2 and 3, and at page 3 a toast is shown instead.
                if (page < total) {
                    page++;
                    okLoadData(type);
                } else {
                    Toast.makeText(FriendListActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void reLoad() {
        page = 1;
        // The generation is bumped before clearing, so replies still in flight for the old list
        // are ignored instead of being appended to the new one.
        loadGeneration++;
        usersList.clear();
        findFriendLvAdapter.clear();
        okLoadData(type);
    }

    //根据不同type
    private void okLoadData(int molds) {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        Map<String, String> map = new HashMap<String, String>();
        map.put("molds", "" + molds);
        map.put("userId", "" + userId);
        map.put("pageIndex", "" + page);
        final int generation = loadGeneration;
        okHttpUtils.postOkHttp(Url.FIND_FRIEND, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // The scroll callback's increment is undone on failure, so the next scroll retries
                // the same page; for example, a failed request for page 2 sets page back to 1, and
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The refresh header is stopped and the scroll load marked finished in both
                // outcomes, so neither stays in its loading state.
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
                Toast.makeText(FriendListActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                scrollListener.setLoadFinish(true);
                refresh_srl.refreshComplete();
                FindFriend findFriend = JSON.parseObject(result, FindFriend.class);
                final List<FindFriend.UsersBean> users = findFriend.getUsers();
                total = findFriend.getTotal();
                // Appended in the same order as the adapter, so row i matches usersList.get(i)
                // across all loaded pages.
                usersList.addAll(users);
                findFriendLvAdapter.addAll(users);
                //点击item监听
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(FriendListActivity.this, NewFriendActivity.class);
                        intent.putExtra("userId", "" + usersList.get(i).getUserId());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(FriendListActivity.this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
