/*
 * Shows the introduction of one expert content item and a grid of related videos, both from a
 * single request to the expert-say endpoint with the content id. setData sends the request and
 * attaches the grid adapter; the response fills the title, speaker and HTML body and appends the
 * related items. Tapping a grid item opens the expert talk screen for that item's video id.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.know.expert;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.news.MoreWsAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.ourservice.WsContent;
import com.melrivan.ruin.breastcancer.ui.activity.know.news.ExpertTalkActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertIntroFragment extends BaseFragment {
    private TextView experTalk_tv_title;
    private TextView experTalk_tv_person;
    private WebView experTalk_wv;
    private GridView experTalk_gv_video;

    /**
     * Must be set before setData, because the request sends it as "id".
     */
    private String contentId;

    private MoreWsAdapter moreWsAdapter;

    /**
     * Holds the same items as the grid adapter, so a grid position indexes the tapped video here.
     */
    private List<WsContent.RelevantBean> relevantList = new ArrayList<>();

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    protected void setData(View view) {
        okLoadInfo();

        moreWsAdapter = new MoreWsAdapter(getActivity());
        experTalk_gv_video.setAdapter(moreWsAdapter);

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_infro, null);
        experTalk_tv_title = view.findViewById(R.id.experTalk_tv_title);
        experTalk_tv_person = view.findViewById(R.id.experTalk_tv_person);
        experTalk_wv = view.findViewById(R.id.experTalk_wv);
        experTalk_gv_video = view.findViewById(R.id.experTalk_gv_video);

        return view;
    }

    /**
     * 加载介绍
     */
    public void okLoadInfo() {
        Map<String, String> map = new HashMap<>();
//        视频id
        map.put("id", contentId);
        // Same endpoint as the comment list but without pageIndex; only the current item and
        // related videos are read from the reply.
        OkHttpUtils.build().postOkHttp(Url.EXPERT_SAY, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                //解析
                WsContent wsContent = JSON.parseObject(result, WsContent.class);
                // A null parse result leaves every view empty; failed requests are likewise left
                // unhandled.
                if (wsContent != null) {
                    //介绍
                    WsContent.CurBean cur = wsContent.getCur();
                    String title = cur.getTitle();
                    String speaker = cur.getSpeaker();
                    String videoContent = cur.getVideoContent();

                    experTalk_tv_title.setText(title);
                    experTalk_tv_person.setText(speaker);
                    // The body is HTML text from the response, loaded with no base URL and as
                    // UTF-8.
                    experTalk_wv.loadDataWithBaseURL(null, videoContent, "text/html", "utf-8", null);

                    //相关视频
                    List<WsContent.RelevantBean> relevant = wsContent.getRelevant();
                    // Each response appends, so calling okLoadInfo twice would list the related
                    // videos twice.
                    relevantList.addAll(relevant);
                    moreWsAdapter.addAll(relevant);

                    //item点击
                    experTalk_gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), ExpertTalkActivity.class);
                            // The tapped position maps into relevantList because it was filled in
                            // step with the adapter.
                            int videoId = ((WsContent.RelevantBean) relevantList.get(position)).getVideoId();
                            // The video id is passed as a string under "contentId", the name this
                            // screen itself receives its id by.
                            intent.putExtra("contentId", "" + videoId);
                            startActivity(intent);
                        }
                    });

                }


            }
        });
    }
}
