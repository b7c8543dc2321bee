/*
 * Lists a user's case comments page by page and lets the signed-in user reply or send a
 * satisfaction vote. okCommitData posts userId and the current page to the commit endpoint, and
 * setCommit appends each page to the adapter. Pull-to-refresh, a successful reply from
 * ReplyActivity and a successful vote all go through reLoadCommit, which resets to page 1, clears
 * the list and bumps loadGeneration. Scrolling to the bottom of the content requests the next page
 * while page is below total. The refresh flag, page and total are shared by the scroll listener
 * and the request callbacks.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.friendcure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.commit.CommitLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.commit.Commit;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.TopSuspendScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class FpingFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Id of the user whose case comments are listed. It is sent with every page request and vote
     * and is passed to the reply screen.
     */
    private int userId;
    /**
     * The signed-in user's id; Utils.isNotEmpty on it decides whether replying and the satisfaction
     * action go ahead or the login dialog is shown.
     */
    private String postUserId;
    public void setUserId(int userId) {
        this.userId = userId;
    }


    private CommitLvAdapter commitLvAdapter;
    /**
     * True when no scroll-triggered page request is pending. The scroll listener clears it before
     * loading, and both callbacks of the current generation set it back.
     */
    private boolean refresh = true;
    /**
     * Page index sent as pageIndex. It starts at 1 and is reset to 1 by reLoadCommit.
     */
    private int page = 1;
    /**
     * Page count from the last reply. It starts at 1, so no next-page load happens before the
     * first response arrives.
     */
    private int total = 1;
    /**
     * Bumped on each reload so replies to earlier requests are ignored.
     */
    private int loadGeneration;



    private SmoothRefreshLayout fcasePing_refresh_srl;
    private TopSuspendScrollView fcasePing_sv;
    private LinearLayout fcasePing_linlayout;
    private TextView fcasePing_tv_satisfaction;//满意度评价
    private TextView fcasePing_tv_satisfy;//评价数
    private ListView fcasePing_lv;
    private ProgressDialog pDialog;

    @Override
    protected void setData(View view) {

        // Read once here, so signing in while this fragment is alive does not change the login
        // checks until setData runs again.
        postUserId = Utils.getUserId();
        commitLvAdapter = new CommitLvAdapter(getActivity());
        fcasePing_lv.setAdapter(commitLvAdapter);
        fcasePing_tv_satisfaction.setOnClickListener(this);
        // Attaches listeners to the adapter created just above, so this call must come after the
        // adapter is constructed.
        initListener();
        setRefresh();
        okCommitData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_fcase_ping, null);
        pDialog = Utils.getProgress(getActivity());

        fcasePing_tv_satisfaction = (TextView) view.findViewById(R.id.fcasePing_tv_satisfaction);
        fcasePing_tv_satisfy = (TextView) view.findViewById(R.id.fcasePing_tv_satisfy);

        fcasePing_lv = (ListView) view.findViewById(R.id.fcasePing_lv);

        fcasePing_sv = (TopSuspendScrollView) view.findViewById(R.id.fcasePing_sv);
        fcasePing_linlayout = (LinearLayout) view.findViewById(R.id.fcasePing_linlayout);
        fcasePing_refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.fcasePing_refresh_srl);


        fcasePing_refresh_srl.setDisableWhenAnotherDirectionMove(true);
        // ClassicHeader supplies the pull-down header that is shown while refreshing.
        fcasePing_refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));


        return view;
    }


    private void initListener() {
        commitLvAdapter.setReplyListener(new CommitLvAdapter.OnReplyListener() {
            @Override
            public void reply(View v, Commit.CommitsBean item) {
                if (Utils.isNotEmpty(postUserId)) {
                    Intent intent = new Intent(getActivity(), ReplyActivity.class);
                    // Request code 100 ties the result back to onActivityResult, which reloads the
                    // list on RESULT_OK. type 9 and RecivesCommitId are passed as extras for
                    // ReplyActivity to read.
                    intent.putExtra("type", 9);
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("RecivesCommitId", item.getCaseHistoryCommitId() );
                    startActivityForResult(intent, 100);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }
        });

        commitLvAdapter.setListener(new CommitLvAdapter.OnIconClickListener() {
            @Override
            public void iconClick(View v, Commit.CommitsBean item) {
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                // Opens the profile of the comment's poster, not that of the case owner held in
                // userId.
                int listUserId = item.getPostUser().getUserId();
                intent.putExtra("userId", "" + listUserId);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed replies leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    //从回复界面回来，重新加载数据
                    reLoadCommit();
                    break;
            }
        }
    }

    public void reLoadCommit() {
        // Resetting page and bumping loadGeneration before clearing means a late reply to an older
        // request can neither append stale rows nor change page.
        page = 1;
        loadGeneration++;
        commitLvAdapter.clear();
        commitLvAdapter.notifyDataSetChanged();
        okCommitData();
    }

    private void setRefresh() {
        //刷新，页数重置
        fcasePing_refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoadCommit();
            }
        });

        //接口回调拿当前滚动的值
        fcasePing_sv.setOnScrollListener(new TopSuspendScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Bottom detection needs an exact match. For example, an 800 px scroll view over a
                // 2000 px content block triggers only at scrollY 1200.
                if (fcasePing_sv.getHeight() + scrollY == fcasePing_linlayout.getHeight()) {
                    if (refresh) {
                        refresh = false;

                        // With total 3, successive bottom hits load pages 2 and 3, and the next
                        // hit shows the end-of-content toast.
                        if (page < total) {
                            page++;
                            okCommitData();
                        } else {
                            Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }


    private void okCommitData() {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", "" + userId);
        maps.put("pageIndex", "" + page);
        // Captured for each request and compared in both callbacks, so only replies to the newest
        // reload or page request are applied.
        final int generation = loadGeneration;

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.TREAT_COMMIT, maps);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                pDialog.hide();
                fcasePing_refresh_srl.refreshComplete();
                refresh = true;
                // Rolls back the increment made by the scroll listener, so the next bottom hit
                // retries the same page; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                pDialog.hide();
                fcasePing_refresh_srl.refreshComplete();
                refresh = true;

                Commit commit = JSON.parseObject(result, Commit.class);
                // total is updated before rows are appended, so the scroll listener's next page <
                // total check uses the latest count.
                total = commit.getTotal();
                setCommit(commit);
            }
        });
    }

    private void setCommit(Commit commit) {
        List<Commit.CommitsBean> commits = commit.getCommits();
        // A null commits list leaves both the count and the list unchanged. An empty list updates
        // the count but adds no rows.
        if (commits != null) {
            //满意数
            fcasePing_tv_satisfy.setText("(" + commit.getSatisfyViews() + ")");
            //评论列表
            if (commits.size() != 0) {
                commitLvAdapter.addAll(commits);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fcasePing_tv_satisfaction:
                if (Utils.isNotEmpty(postUserId)) {
                    // This button always sends 0 as IsSatisfy.
                    okIsSatisfy(0);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
                break;
        }
    }

    //满意度
    private void okIsSatisfy(int isSatisfy) {
        // Unlike page loads, this request shows the dialog and has no generation check.
        pDialog.show();
        Map<String, String> maps = new HashMap<>();
        maps.put("UserId", "" + userId);
        maps.put("PostUserId", "" + postUserId);
        maps.put("IsSatisfy", "" + isSatisfy);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.SATISFY, maps);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();

            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // Only a successful vote reloads the comments, which also refreshes the
                // satisfaction count. The server's message is shown as a toast either way.
                if (interaction.isSuccess()) {
                    reLoadCommit();
                }
                Toast.makeText(getActivity(), interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
