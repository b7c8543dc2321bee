/*
 * Shows the circle home feed: header data from CIRCLE_GRIDVIEW followed by pages of topics from
 * CIRCLE_HOT_TOPICS, inside a pull-to-refresh layout with scroll-to-load paging. A pull-down or
 * autoRefresh runs reLoad, which clears the list, resets the page, bumps loadGeneration and fires
 * both requests. Scrolling to the end asks for the next page while page is below total. page,
 * total, order and loadGeneration are shared between these paths and the async callbacks. topicAll
 * mirrors the adapter's rows so an item click can map a position back to a topic.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.circle;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.ListCircleLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.circle.Circle;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.ui.activity.circle.ActiveListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.MyCircleTagActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FindFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ShopActivity;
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

public class ListCircleFragement extends BaseFragment {
    private ListView refresh_lv;
    private ListCircleLvAdapter listCircleLvAdapter;
    private SmoothRefreshLayout refresh_srl;

    /**
     * page is 1-based and sent as pageIndex. total is treated as the page count from the last
     * reply; it starts at 1, so no second page is requested before the first reply arrives.
     */
    private int page = 1;
    private int total = 1;
    /**
     * Bumped by reLoad; a topics reply from an earlier load is ignored.
     */
    private int loadGeneration;
    /**
     * Sort key sent with every topics request. It defaults to 1 and is forced back to 1 whenever
     * nobody is signed in.
     */
    private int order = 1;
    private String userId;
    /**
     * topicList is a scratch list rebuilt for each reply. topicAll keeps every row handed to the
     * adapter since the last reLoad, placeholders included, so its indexes match adapter
     * positions.
     */
    private List<Topic.TopicsBean> topicList = new ArrayList<>();
    private ScrollListener scrollListener;
    private List<Topic.TopicsBean> topicAll = new ArrayList<>();

    @Override
    protected void setData(View view) {
        listCircleLvAdapter = new ListCircleLvAdapter(getActivity());
        refresh_lv.setAdapter(listCircleLvAdapter);

        //设置刷新
        setRefresh();

        //设置监听
        setListener();

        //加载数据 结合自动刷新
        refresh_srl.autoRefresh();

    }

    /**
     * 下拉刷新上拉加载
     */
    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                //下拉刷新时
                reLoad();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                //上拉加载时
                if (page < total) {
                    // page is advanced before the request is sent. onError steps it back so the
                    // next scroll asks for the same page again.
                    page++;
                    okLoadDown();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * Clears both the mirror list and the adapter's rows, then restarts from page 1. Bumping
     * loadGeneration makes any topics reply still in flight from the previous load discard itself,
     * so old pages cannot be appended after the clear. The header request and the first topics
     * page are sent together and may return in either order.
     */
    public void reLoad() {
        topicAll.clear();
        listCircleLvAdapter.onlyClear();
        page = 1;
        loadGeneration++;
        okLoadUp();
        okLoadDown();
    }

    /**
     * 设置所有点击事件的监听
     */
    private void setListener() {
        listCircleLvAdapter.setCircleClick(new ListCircleLvAdapter.CircleClick() {
            @Override
            public void friendClick(View v) {
                //找好友
                userId = Utils.getUserId();
                // Finding friends needs a signed-in user. Otherwise the login dialog is shown and
                // nothing else happens.
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), FindFriendActivity.class);
                    startActivity(intent);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }

            @Override
            public void storeClick(View v) {
                //商城
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                startActivity(intent);
            }

            @Override
            public void actClick(View v) {
                //活动
                Intent intent = new Intent(getActivity(), ActiveListActivity.class);
                startActivity(intent);
            }

            @Override
            public void signClick(View v) {
                //签到
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    okSign();
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }

            @Override
            public void topItemClick(int topicId) {
                //话题item
                Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
                intent.putExtra("topicId", "" + topicId);
                startActivity(intent);
            }

            @Override
            public void iconClick(View v, int userId) {
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                intent.putExtra("userId", "" + userId);
                startActivity(intent);
            }

            @Override
            public void optionChecked(CompoundButton buttonView, boolean isChecked, int key) {
                // Only the newly checked option acts; the unchecked event from the previous option
                // is ignored. Each switch therefore triggers one refresh, with key as the new sort
                // order.
                if (isChecked) {
                    order = key;
                    refresh_srl.autoRefresh();
                }
            }

            @Override
            public void addOpClick(View view) {
                userId = Utils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    Utils.showLoginDialog(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MyCircleTagActivity.class);
                    // Request code 201 is matched in onActivityResult to reset the sort after the
                    // tags have been edited.
                    startActivityForResult(intent, 201);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201:
                    // After a successful tag edit, the option selection returns to index 0, the
                    // order returns to the default 1 and the feed reloads. A cancelled edit
                    // changes nothing.
                    listCircleLvAdapter.setOptionId(0);
                    order = 1;
                    refresh_srl.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求顶部数据
     */
    private void okLoadUp() {
        String url = Url.CIRCLE_GRIDVIEW;
        // The user id is read again on every call so that a recent sign-in is reflected. It is
        // sent only when non-empty.
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        Log.i("ruin", "map----- " + map.toString());
        OkHttpUtils.build().postOkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Circle circle = JSON.parseObject(result, Circle.class);
                listCircleLvAdapter.setCircle(circle);
                int size = circle.getTags().size();
                Log.i("fuck", "tag---  " + result);

            }
        });
    }

    /**
     * 加载下半部数据
     */
    private void okLoadDown() {
        userId = Utils.getUserId();
        // Signed-out users always get order 1, overwriting any sort option chosen earlier.
        if (TextUtils.isEmpty(userId)) {
            order = 1;
        }
        String url = Url.CIRCLE_HOT_TOPICS;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("order", "" + order);
        map.put("pageIndex", "" + page);
        // Each request captures its own generation, and the callbacks return early if a reLoad has
        // happened since. For example, a page-2 reply that arrives after a pull-to-refresh is
        // thrown away.
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // A failed page above 1 is rolled back so the next scroll requests it again, and
                // page never drops below 1.
                if (page > 1) {
                    page--;
                }
                // Both the refresh indicator and the scroll listener are released on failure too,
                // so neither stays in its loading state.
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

                Log.i("ruin", "circledown---  " + result);
                Topic topic = JSON.parseObject(result, Topic.class);
                // total is updated from every reply, so the last-page check in the scroll callback
                // always uses the newest count.
                total = topic.getTotal();
                final List<Topic.TopicsBean> topics = topic.getTopics();
                topicList.clear();

                // The first page starts with four empty TopicsBean rows ahead of the real topics.
                // They are copied into topicAll as well, so position 4 maps to the first real
                // topic.
                if (page == 1) {
                    for (int i = 0; i < 4; i++) {
                        topicList.add(new Topic.TopicsBean());
                    }
                }
                topicList.addAll(topics);

                // Rows are appended, and only reLoad empties the adapter.
                listCircleLvAdapter.addAll(topicList);

                topicAll.addAll(topicList);

                // The listener is replaced on every reply but always reads the shared topicAll, so
                // it covers every page loaded since the last reLoad.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int topicId = topicAll.get(position).getTopicId();
                        Intent intent = new Intent(getActivity(), TopicDetailsActivity.class);
                        intent.putExtra("topicId", "" + topicId);
                        startActivity(intent);
                    }
                });

            }
        });
    }

    /**
     * 签到
     */
    private void okSign() {
        String url = Url.SIGN;
        Map<String, String> map = new HashMap<>();
        // userId here is the value that signClick has just checked, so it is non-empty.
        map.put("UserId", userId);
        OkHttpUtils.build().postOkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // The message from the reply is shown without checking any status field.
                Toast.makeText(getActivity(), interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, null);
        refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.refresh_srl);
        // Vertical refresh is suppressed while a drag moves mostly in the other direction, and
        // overscroll bounce is switched off.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        refresh_srl.setEnableOverScroll(false);
        refresh_lv = (ListView) view.findViewById(R.id.refresh_lv);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment pauses, so no video keeps playing while the
        // fragment is not in front.
        StandardGSYVideoPlayer.releaseAllVideos();
    }
}
