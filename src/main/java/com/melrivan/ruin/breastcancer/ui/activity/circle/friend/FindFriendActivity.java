/*
 * Shows a paged, pull-to-refresh list of users under one of three tabs and opens a user's page
 * when a row is tapped. The current tab's number is kept in type and sent as the molds parameter,
 * together with the user id and page index. Tab clicks, pull-to-refresh and the first automatic
 * refresh all go through reLoad, which resets paging and clears the lists. Scrolling to the end
 * requests the next page while page is below total, and each response is appended to userList and
 * the adapter in the same order. A generation counter discards replies to requests made before the
 * latest reload, such as one for a tab the user has already left.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.friend;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.friend.FindFriendLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.friend.FindFriend;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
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

/**
 * 功能描述：寻找病友Activity
 */

public class FindFriendActivity extends NormalBaseActivity {

    private RelativeLayout find_layout_title;
    private RadioButton find_bt_recommend;
    private RadioButton find_bt_attention;
    private RadioButton find_bt_fans;
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private ScrollListener scrollListener;

    private FindFriendLvAdapter findFriendLvAdapter;

    private String userId;

    private int page = 1;
    /**
     * Compared with page in load(), so it acts as the page count from the latest response;
     * starting at 1 means no further page is requested before page 1 arrives.
     */
    private int total = 1;
    /**
     * Current tab as set in onClick: 1 recommend, 2 attention, 3 fans; both refresh and load-more
     * read it so they stay on the selected tab.
     */
    private int type;
    /**
     * Bumped in reLoad; each request keeps the value it started with, and its callbacks return
     * early if it has since changed.
     */
    private int loadGeneration;

    /**
     * Kept in the same order as the adapter so a clicked row position indexes the matching user.
     */
    private List<FindFriend.UsersBean> userList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_friend;
    }

    @Override
    protected void setData() {
        // Read once here and sent with every later request from this screen.
        userId = Utils.getUserId();

        findFriendLvAdapter = new FindFriendLvAdapter(this);
        refresh_lv.setAdapter(findFriendLvAdapter);

        setRefresh();
        // type must be set before autoRefresh, because the refresh listener passes type to reLoad
        // and the field would otherwise send molds 0.
        type = 1;
        refresh_srl.autoRefresh();
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad(type);
            }
        });
        //加载更多
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 2 and page 1, page 2 is requested; another scroll at page 2
                // only shows the end toast.
                if (page < total) {
                    page++;
                    okLoadData(type);
                } else {
                    Toast.makeText(FindFriendActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * The page reset and generation bump come before the new request, so a reply still in flight
     * for the old tab or page fails the generation check and cannot be appended to the freshly
     * cleared list.
     */
    private void reLoad(int molds){
        page = 1;
        loadGeneration++;
        findFriendLvAdapter.clear();
        userList.clear();
        okLoadData(molds);
    }

    //请求网络
    private void okLoadData(int molds) {
        Map<String, String> map = new HashMap<>();
        map.put("molds", molds + "");//分类
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.FIND_FRIEND, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Undoes the increment made in load() after a failed next-page request, so
                        // the same page is asked for on the next scroll; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }

                    @Override
                    public void onResponse(String result) {
                        // Example: while the recommend list is loading with generation 1, the user
                        // switches to fans and the counter becomes 2; the late recommend reply
                        // carries 1 and returns here, so recommend rows are not mixed into the
                        // fans list.
                        if (generation != loadGeneration) {
                            return;
                        }
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                        Log.i("devlog","FindFriend---"+result);
                        FindFriend findFriend = JSON.parseObject(result, FindFriend.class);
                        List<FindFriend.UsersBean> users = findFriend.getUsers();
                        total = findFriend.getTotal();
                        userList.addAll(users);
                        findFriendLvAdapter.addAll(users);

                        //点击，跳入详情页
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(FindFriendActivity.this,NewFriendActivity.class);
                                intent.putExtra("userId",userList.get(position).getUserId()+"");
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {
        find_layout_title = (RelativeLayout) findViewById(R.id.find_layout_title);
        find_bt_recommend = (RadioButton) findViewById(R.id.find_bt_recommend);
        find_bt_attention = (RadioButton) findViewById(R.id.find_bt_attention);
        find_bt_fans = (RadioButton) findViewById(R.id.find_bt_fans);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);

        // Checked to match type 1 set in setData, but left enabled, so tapping it still reloads
        // the recommend list.
        find_bt_recommend.setChecked(true);//第一个选中
        //获取焦点
        find_layout_title.requestFocus();
        find_layout_title.setFocusable(true);
        find_layout_title.setFocusableInTouchMode(true);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            //搜索----------------
            case R.id.find_iv_search:
                //跳入搜索界面
                Intent intent = new Intent(this, SearchActivity.class);
                //2代表，找朋友，搜索
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            //返回--------------
            case R.id.find_iv_back:
                finish();
                break;

            //推荐
            case R.id.find_bt_recommend:
                // The selected tab is disabled and the other two enabled, so a second tap on the
                // active tab starts no extra reload; the attention and fans cases follow the same
                // pattern with their own type.
                find_bt_recommend.setEnabled(false);
                find_bt_attention.setEnabled(true);
                find_bt_fans.setEnabled(true);

                type = 1;
                reLoad(type);

                break;
            //关注
            case R.id.find_bt_attention:

                find_bt_recommend.setEnabled(true);
                find_bt_attention.setEnabled(false);
                find_bt_fans.setEnabled(true);

                type = 2;
                reLoad(type);

                break;
            //粉丝
            case R.id.find_bt_fans:
                find_bt_recommend.setEnabled(true);
                find_bt_attention.setEnabled(true);
                find_bt_fans.setEnabled(false);

                type = 3;
                reLoad(type);

                break;
        }
    }


    //统计页面停留时长-------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // Starting the named page here and ending it in onPause makes the analytics span cover the
        // time this screen is in the foreground.
        MobclickAgent.onPageStart("找病友首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找病友首页");
        MobclickAgent.onPause(this);
    }
}
