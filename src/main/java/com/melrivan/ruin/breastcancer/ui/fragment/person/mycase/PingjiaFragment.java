/*
 * Lists the comments made on the user's case history, a page at a time, in a pull-to-refresh
 * scroll view. Pulling down calls reLoad, which empties the list and starts again from page 1.
 * Pulling up asks for the next page while page is below total. okLoadData posts the user id and
 * page to Url.MY_COMMIT and appends the parsed comments. A generation counter drops replies that
 * arrive after a newer reload. Replying opens ReplyActivity, and a RESULT_OK from it reloads the
 * list.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.commit.CommitLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.commit.Commit;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingjiaFragment extends BaseFragment {
    private TextView fg_mycaseExamine_tv_myexamine, pingjia_tv_satisfy, pingjia_tv_pinglun;
    private PullToRefreshScrollView pingjia_scrollview;
    private ListView pingjia_lv;
    private CommitLvAdapter commitLvAdapter;
    private String userId;
    /**
     * page is the last page requested; total is compared with it as a page count. With total 3, a
     * pull-up at page 2 loads page 3, and one at page 3 only shows the end toast.
     */
    private int page = 1, total = 1;
    /**
     * Bumped by reLoad() so replies to earlier requests are ignored.
     */
    private int loadGeneration;

    /**
     * The view is built here directly; the BaseFragment hooks setData and initView below are left
     * empty.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycase_pingjia, null);
        initView(view);

        userId = Utils.getUserId();


        commitLvAdapter = new CommitLvAdapter(getActivity());
        pingjia_lv.setAdapter(commitLvAdapter);

        pingjia_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pingjia_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is closed in the else branch too, because no request will
                // be made to close it.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                    pingjia_scrollview.onRefreshComplete();
                }
            }
        });
        okLoadData();


        return view;
    }

    @Override
    protected void setData(View view) {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * Example: a pull-up for page 2 is still in flight when the user pulls down. The counter moves
     * on, so that page-2 reply is dropped instead of being appended to the fresh page-1 list.
     */
    private void reLoad() {
        commitLvAdapter.clear();
        page = 1;
        loadGeneration++;
        okLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            reLoad();
        }
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageIndex", page + "");
        // Captured per request, so each callback compares against the counter as it was when its
        // request was made.
        final int generation = loadGeneration;
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MY_COMMIT, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the increment made by the pull-up, so the next pull-up asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                pingjia_scrollview.onRefreshComplete();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                Commit commit = JSON.parseObject(result, Commit.class);
                // Updated from every reply, so the page limit follows the latest count from the
                // server.
                total = commit.getTotal();
                pingjia_tv_satisfy.setText("(" + commit.getSatisfyViews() + ")");
                List<Commit.CommitsBean> commits = commit.getCommits();

                commitLvAdapter.addAll(commits);
                // Moves focus to this text view after the list is filled.
                pingjia_tv_pinglun.requestFocus();
                pingjia_tv_pinglun.setFocusable(true);
                pingjia_tv_pinglun.setFocusableInTouchMode(true);


                // Both listeners are set again on each reply; the latest pair replaces the earlier
                // one.
                commitLvAdapter.setListener(new CommitLvAdapter.OnIconClickListener() {
                    @Override
                    public void iconClick(View v, Commit.CommitsBean item) {
                        Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                        // This local int shadows the fragment's userId only inside this method.
                        // The reply listener below still sends the fragment's own String userId.
                        int userId = item.getPostUserId();
                        intent.putExtra("userId", userId + "");
                        startActivity(intent);
                    }
                });
                commitLvAdapter.setReplyListener(new CommitLvAdapter.OnReplyListener() {
                    @Override
                    public void reply(View v, Commit.CommitsBean item) {
                        Intent intent = new Intent(getActivity(), ReplyActivity.class);
                        intent.putExtra("type", 9);
                        intent.putExtra("userId", userId);
                        intent.putExtra("RecivesCommitId", item.getCaseHistoryCommitId());
                        startActivityForResult(intent, 100);
                    }
                });


                pingjia_scrollview.onRefreshComplete();

            }
        });
    }

    private void initView(View view) {
        pingjia_scrollview = (PullToRefreshScrollView) view.findViewById(R.id.pingjia_scrollview);
        pingjia_lv = (ListView) view.findViewById(R.id.pingjia_lv);
        pingjia_tv_satisfy = (TextView) view.findViewById(R.id.pingjia_tv_satisfy);
        fg_mycaseExamine_tv_myexamine = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_myexamine);
        pingjia_tv_pinglun = (TextView) view.findViewById(R.id.pingjia_tv_pinglun);
    }
}
