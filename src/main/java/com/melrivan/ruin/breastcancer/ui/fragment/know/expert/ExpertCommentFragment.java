/*
 * Shows a paged list of comments for one expert content item, fetched from the expert-say endpoint
 * with the content id and a 1-based page index. setData attaches the adapter, requests page 1 and
 * installs the pull-to-refresh and scroll-to-bottom listeners; scrolling asks for the next page
 * while page is below total, and pulling down or returning from a successful reply restarts from
 * page 1 through reLoad. Each request captures loadGeneration so that responses overtaken by a
 * reLoad are dropped. Tapping an avatar opens the user's profile, and replying needs a logged-in
 * user.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.know.expert;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.TopicCommentLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.PostsesBean;
import com.melrivan.ruin.breastcancer.bean.ourservice.WsContent;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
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

public class ExpertCommentFragment extends BaseFragment {
    private List<PostsesBean> postsesList = new ArrayList<>();
    private TopicCommentLvAdapter topicCommentLvAdapter;
    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    /**
     * Page count reported by the last response; the scroll loader compares page against it.
     */
    private int total = 1;
    private int page = 1;
    /**
     * Incremented by each reLoad; callbacks carrying an older value are ignored, so a slow
     * response for an old page cannot append rows after the list was cleared.
     */
    private int loadGeneration;
    private ScrollListener scrollListener;
    private String contentId;
    private String userId;

    /**
     * Must be called before setData, because every request sends this value as "id" and replies
     * pass it on as "videoId".
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected void setData(View view) {
        topicCommentLvAdapter = new TopicCommentLvAdapter(getActivity());
        refresh_lv.setAdapter(topicCommentLvAdapter);

        // The first page is requested before initRefresh installs the listeners.
        okLoadComment();

        initRefresh();

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_comment, null);
        refresh_lv = view.findViewById(R.id.refresh_lv);
        refresh_srl = view.findViewById(R.id.refresh_srl);
        // Keeps the refresh layout from reacting while the list is being moved in the other
        // direction.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        //刷新样式
        refresh_srl.setHeaderView(new ClassicHeader(getActivity()));
        return view;
    }

    /**
     * 刷新
     */
    public void reLoad() {
        // Bumping the generation before clearing makes any in-flight response for the old list a
        // no-op, then page 1 is requested again.
        page = 1;
        loadGeneration++;
        postsesList.clear();
        topicCommentLvAdapter.clear();
        topicCommentLvAdapter.notifyDataSetChanged();
        okLoadComment();
    }


    /**
     * 下拉刷新
     */
    private void initRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // With total 3, a scroll at page 2 loads page 3; at page 3 it only shows the
                // end-of-content toast.
                if (page < total) {
                    page++;
                    okLoadComment();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //滑动监听
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * topic类型内容
     */
    private void okLoadComment() {

        Map<String, String> map = new HashMap<>();
//        视频id
        map.put("id", contentId);

        map.put("pageIndex", page + "");
        // Captured per request so each callback can tell whether a reLoad happened after it was
        // sent.
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.EXPERT_SAY, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A stale failure returns without touching page, which reLoad has already reset to
                // 1.
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the increment made by the scroll loader, so the next scroll asks for the
                // same page again; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                // Both the scroll loader and the pull-to-refresh header are told the load ended,
                // on failure as on success.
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

                // A null parse result skips the list update, but the loading state has already
                // been cleared above.
                WsContent wsContent = JSON.parseObject(result, WsContent.class);
                if (wsContent != null) {

                    WsContent.CommitsBean commits = wsContent.getCommits();
                    // total is replaced by each response, so the page limit follows the server's
                    // latest count.
                    total = commits.getTotal();
                    List<PostsesBean> postses = commits.getPostses();

                    // postsesList and the adapter receive the same rows, so a reLoad clears both.
                    postsesList.addAll(postses);
                    topicCommentLvAdapter.addAll(postses);

                    //点击头像
                    topicCommentLvAdapter.setClickListener(new TopicCommentLvAdapter.OnIconClinkListener() {
                        @Override
                        public void onClick(View v, int position, PostsesBean item) {
                            Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                            // The user id is sent as a string extra.
                            intent.putExtra("userId", "" + item.getUserId());
                            startActivity(intent);
                        }
                    });
                    //回复
                    topicCommentLvAdapter.setListener(new TopicCommentLvAdapter.OnReplyListener() {
                        @Override
                        public void onReply(View v, int position, PostsesBean item) {
                            // The login is checked at tap time, not when the list loads; without a
                            // user id the login dialog is shown instead.
                            userId = Utils.getUserId();
                            if (Utils.isNotEmpty(userId)) {
                                Intent intent = new Intent(getActivity(), ReplyActivity.class);
                                intent.putExtra("type", 10);
                                int postId = item.getPostId();
                                intent.putExtra("postId", postId);
                                intent.putExtra("videoId", contentId);
                                // Request code 10 is the one onActivityResult treats as a finished
                                // reply, which reloads the list from page 1.
                                startActivityForResult(intent, 10);
                            } else {
                                Utils.showLoginDialog(getActivity());
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result triggers a reload; cancelled replies leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
//                reply
                case 10:
                    //回复主题
                    //重新请求数据
                    reLoad();
                    break;
                default:
                    break;
            }
        }
    }
}
