/*
 * Shows a user's saved items in one list that switches between two tabs, collected topics (type 0)
 * and collected news-style content (type 1), each with its own adapter, backing list and
 * checked-state map. Pull-to-refresh and scroll-to-bottom both post the user id and a page index
 * to a tab-specific URL. The replies are parsed with fastjson and appended to the tab's list and
 * adapter. A generation counter makes callbacks from a request issued before the last clear return
 * without touching the screen. An edit mode shows checkboxes and a select-all box; the checked
 * positions become comma-separated id strings that are posted for bulk deletion, and on success
 * page 1 is loaded again. When the screen is opened for another user, the edit controls are
 * hidden.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.TopicLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.NewsCollectLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.collect.NewsCollect;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MedFriendWebActivity;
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
 * 类说明：我的收藏
 */
public class CollectActivity extends NormalBaseActivity {

    private RelativeLayout collect_layout_delete;
    private ImageView collect_iv_trash;
    private TextView collect_tv_cancel;
    private TextView collect_tv_delete;
    private CheckBox collect_cb_chooseAll;
    private RadioButton collect_bt_topic;
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;

    /**
     * True when viewing the signed-in user's own collection; otherwise userId comes from the
     * intent and the edit controls are hidden.
     */
    private boolean isUser;
    private String userId;

    /**
     * page is the last requested page index and total is the bound reported by the server. Both
     * start at 1, so a scroll to the bottom before any reply only shows the end toast.
     */
    private int page=1,total=1;
    /**
     * Incremented by reClear. Each request captures it, and its callbacks return early if it has
     * changed. For example, a request made at 3 whose reply arrives after a tab switch raised it
     * to 4 is ignored.
     */
    private int loadGeneration;
    /**
     * 0 selects the topic tab and 1 the news tab; every switch in this class branches on it.
     */
    private int type=0;
    private ScrollListener scrollListener;

    private TopicLvAdapter topicLvAdapter;
    private NewsCollectLvAdapter newsCollectLvAdapter;

    private List<Topic.TopicsBean> topicList=new ArrayList<>();
    private List<NewsCollect.CollectBean> newsList=new ArrayList<>();

    /**
     * Comma-joined selections without the trailing comma, filled just before a delete request
     * reads them.
     */
    private String topicIds,newsIds,newsMolds;
    /**
     * Rebuilt from scratch by getChooseContent on each call, with a trailing comma after every
     * entry.
     */
    private StringBuffer topicIdBuffer,newsIdBuffer,newsMoldsBuffer;

    //下标和对应的值（指勾选状态）
    private Map<Integer,Boolean> topicCheckedMap =new HashMap<>();
    /**
     * Same shape for the news list; keys are positions in newsList.
     */
    private Map<Integer,Boolean> newsCheckedMap =new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void setData() {
        // Views bound in initView are used here, so they must already be set.
        Intent intent = getIntent();
        isUser = intent.getBooleanExtra("isUser",false);
        if (isUser){
            userId = Utils.getUserId();
        }else {
            // The int extra defaults to 0 and becomes a string such as "0". Trash and cancel are
            // hidden, so edit mode cannot be entered for someone else's collection.
            userId = intent.getIntExtra("userId",0)+"";
            collect_tv_cancel.setVisibility(View.GONE);
            collect_iv_trash.setVisibility(View.GONE);
        }

        topicLvAdapter = new TopicLvAdapter(this);
        newsCollectLvAdapter=new NewsCollectLvAdapter(this);
        // The topic adapter goes in first because type starts at 0 and the topic button is checked
        // in initView.
        refresh_lv.setAdapter(topicLvAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the current tab's list, which holds the same data
                // as the attached adapter.
                switch (type) {
                    case 0:
                        Topic.TopicsBean topicsBean = topicList.get(position);
                        int topicId = topicsBean.getTopicId();
                        Intent intent1 = new Intent(CollectActivity.this, TopicDetailsActivity.class);
                        intent1.putExtra("topicId", topicId + "");
                        startActivity(intent1);
                        break;
                    case 1:
                        NewsCollect.CollectBean collectBean=newsList.get(position);
                        final int molds = collectBean.getMolds();
                        final int contentId = collectBean.getId();
                        final String title = collectBean.getTitle();
                        final String imgSmall = collectBean.getImgSmall();
                        final String description = collectBean.getDescription();
                        // molds picks the target screen: 1 opens the news page, 2 the web view and
                        // 4 the MedFriend web page; any other value does nothing. All three
                        // screens receive the same extras, with molds itself sent as the type
                        // string.
                        switch (molds) {
                            case 1:
                                Intent newsIntent = new Intent(CollectActivity.this, NewsContentActivity.class);
                                newsIntent.putExtra("type", molds + "");
                                newsIntent.putExtra("contentId", contentId + "");
                                newsIntent.putExtra("title", title);
                                newsIntent.putExtra("text", description);
                                newsIntent.putExtra("imageUrl", imgSmall);
                                startActivity(newsIntent);
                                break;
                            case 2:
                                Intent videoIntent = new Intent(CollectActivity.this, WebviewActivity.class);
                                videoIntent.putExtra("type", molds + "");
                                videoIntent.putExtra("contentId", contentId + "");
                                videoIntent.putExtra("title", title);
                                videoIntent.putExtra("text", description);
                                videoIntent.putExtra("imageUrl", imgSmall);
                                startActivity(videoIntent);
                                break;
                            case 4:
                                Intent medIntent = new Intent(CollectActivity.this, MedFriendWebActivity.class);
                                medIntent.putExtra("type", molds + "");
                                medIntent.putExtra("contentId", contentId + "");
                                medIntent.putExtra("title", title);
                                medIntent.putExtra("text", description);
                                medIntent.putExtra("imageUrl", imgSmall);
                                startActivity(medIntent);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        // setRefresh registers the refresh listener before autoRefresh runs, so the automatic
        // refresh reaches reLoad and loads page 1.
        setRefresh();
        refresh_srl.autoRefresh();
        chooseAll();
    }

    /**
     * Starts over for the current tab: reClear resets page to 1 and invalidates pending replies,
     * then page 1 is requested.
     */
    private void reLoad(){
        reClear();
        switch(type) {
            case 0:
                okLoadTopicData();
                break;
            case 1:
                okLoadNewsData();
                break;
            default:
                break;
        }
    }

    private void setRefresh(){
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {

            @Override
            public void load() {
                // Loads the next page only while page is below total. With total 3, the calls
                // fetch pages 2 and 3, and the next one only shows the toast. page is raised
                // before the request and rolled back by onError if the request fails.
                if (page < total){
                    page++;
                    switch(type) {
                        case 0:
                            okLoadTopicData();
                            break;
                        case 1:
                            okLoadNewsData();
                            break;
                        default:
                            break;
                    }
                }else {
                    Toast.makeText(CollectActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void chooseAll(){
        collect_cb_chooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the select-all state to the current tab through Utils.setBoolean with
                // that tab's list size, then redraws. Calling setChecked on the box elsewhere also
                // lands here whenever the state actually changes.
                switch(type) {
                    case 0:
                        Utils.setBoolean(topicCheckedMap,topicList.size(),isChecked);
                        topicLvAdapter.setIsCheckedMap(topicCheckedMap);
                        topicLvAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Utils.setBoolean(newsCheckedMap,newsList.size(),isChecked);
                        newsCollectLvAdapter.setIsCheckedMap(newsCheckedMap);
                        newsCollectLvAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Posts userId and the current page to the news collection URL. Both callbacks end the scroll
     * listener's loading state and the refresh animation, unless the captured generation is stale.
     */
    private void okLoadNewsData(){
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("pageIndex",page+"");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.COLLECT_NEWS,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // A failed page 3 load sets page back to 2, so the next scroll retries
                        // page 3; page 1 is never lowered.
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
                        setNewsData(result);
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                    }
                });
    }

    /**
     * Parses the reply, always stores its total, and appends only a non-null, non-empty list.
     */
    private void setNewsData(String response){
        NewsCollect newsCollect = JSON.parseObject(response, NewsCollect.class);
        List<NewsCollect.CollectBean> list = newsCollect.getCollect();
        total = newsCollect.getTotal();

        if (list!=null && list.size()!=0){
            newsList.addAll(list);
            // Utils.setBoolean gets the full list size after the append, not the size of the new
            // page, so map indices follow newsList positions.
            Utils.setBoolean(newsCheckedMap,newsList.size(),false);
            newsCollectLvAdapter.setIsCheckedMap(newsCheckedMap);

            // The listener is replaced on each page load, and the last one set handles all rows.
            newsCollectLvAdapter.setDeleteListener(new NewsCollectLvAdapter.OnCheckedDeleteListener() {
                @Override
                public void checkedChange(CompoundButton buttonView, boolean isChecked, int position, NewsCollect.CollectBean item) {
                    // Unchecking one row while select-all is on unchecks the box. That runs the
                    // chooseAll listener with false before this method continues.
                    if (!isChecked && collect_cb_chooseAll.isChecked()){
                        collect_cb_chooseAll.setChecked(false);
                        Utils.setBoolean(newsCheckedMap,newsList.size(),true);
                    }
                    // The row checkbox's tag is read as its position in newsList.
                    newsCheckedMap.put((Integer) buttonView.getTag(),isChecked);
                    newsCollectLvAdapter.setIsCheckedMap(newsCheckedMap);
                    newsCollectLvAdapter.notifyDataSetChanged();
                    // Re-checks the select-all box once the count of checked positions equals the
                    // map size.
                    if (isNewsChooseAll()){
                        collect_cb_chooseAll.setChecked(true);
                    }
                }
            });
            // The adapter receives only the new page, while newsList accumulates every page.
            newsCollectLvAdapter.addAll(list);
        }
    }

    /**
     * Same flow as setNewsData for topics, except that only a null list stops early, so an empty
     * list still passes through. It also wires the author icon.
     */
    private void setTopicData(String response){
        Topic topic = JSON.parseObject(response, Topic.class);
        List<Topic.TopicsBean> list = topic.getTopics();
        total = topic.getTotal();
        if (list == null) {
            return;
        }
        topicList.addAll(list);
        Utils.setBoolean(topicCheckedMap,topicList.size(),false);
        topicLvAdapter.setIsCheckedMap(topicCheckedMap);

        topicLvAdapter.setDeleteListener(new TopicLvAdapter.OnCheckedDeleteListener() {
            @Override
            public void checkedChange(CompoundButton buttonView, boolean isChecked, int position, Topic.TopicsBean item) {
                if (!isChecked && collect_cb_chooseAll.isChecked()){
                    collect_cb_chooseAll.setChecked(false);
                    Utils.setBoolean(topicCheckedMap,topicList.size(),true);
                }
                topicCheckedMap.put((Integer) buttonView.getTag(),isChecked);
                topicLvAdapter.setIsCheckedMap(topicCheckedMap);
                topicLvAdapter.notifyDataSetChanged();

                if (isTopicChooseAll()){
                    collect_cb_chooseAll.setChecked(true);
                }
            }
        });

        // Tapping a row's icon opens the topic author's profile screen, passing the author id as a
        // string.
        topicLvAdapter.setListener(new TopicLvAdapter.OnIconClickListener() {
            @Override
            public void iconClick(View v, int position, Topic.TopicsBean item) {
                Intent zoneIntent=new Intent(CollectActivity.this,NewFriendActivity.class);
                int userId = item.getUserId();
                zoneIntent.putExtra("userId",userId+"");
                startActivity(zoneIntent);
            }
        });
        topicLvAdapter.addAll(list);
    }

    /**
     * Mirrors okLoadNewsData, using the topic URL and feeding setTopicData.
     */
    private void okLoadTopicData(){
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("pageIndex",page+"");
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.COLLECT_TOPIC,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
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
                        setTopicData(result);
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                    }
                });
    }

    //判断是否全选
    private boolean isNewsChooseAll(){
        // Rebuilds the selection, then compares the number of checked ids with the map size. Three
        // entries all checked give "a,b,c", which splits into 3 parts and returns true; nothing
        // checked returns false.
        boolean isChoose=false;
        getChooseContent();
        if (newsIdBuffer.length()!=0){
            newsIds = newsIdBuffer.substring(0, newsIdBuffer.length() - 1);
            if (newsIds.split(",").length == newsCheckedMap.size()){
                isChoose=true;
            }
        }
        return isChoose;
    }

    //判断是否全选
    private boolean isTopicChooseAll(){
        // Same test for topics, counting the entries in topicIds against topicCheckedMap.
        boolean isChoose=false;
        getChooseContent();
        if (topicIdBuffer.length()!=0){
            topicIds=topicIdBuffer.substring(0,topicIdBuffer.length()-1);
            if (topicIds.split(",").length==topicCheckedMap.size()){
                isChoose=true;
            }
        }
        return isChoose;
    }

    //获取已经选中的内容
    private void getChooseContent(){
        // Walks indices 0 to map size minus one, so the map keys must be consecutive list
        // positions. With positions 0 and 2 checked, holding ids 15 and 42, the topic buffer
        // becomes "15,42,".
        switch (type) {
            case 0:
                topicIdBuffer=new StringBuffer();
                int topicId;
                for (int i=0;i<topicCheckedMap.size();i++){
                    if (topicCheckedMap.get(i)){
                        topicId = topicList.get(i).getTopicId();
                        topicIdBuffer.append(topicId + ",");
                    }
                }
                break;
            case 1:
                newsIdBuffer=new StringBuffer();
                newsMoldsBuffer=new StringBuffer();
                int newsId,molds;
                // News ids and molds are appended together, so the nth id and the nth mold in the
                // two strings belong to the same item.
                for (int i=0;i<newsCheckedMap.size();i++){
                    if (newsCheckedMap.get(i)){
                        newsId = newsList.get(i).getId();
                        molds = newsList.get(i).getMolds();
                        newsIdBuffer.append(newsId + ",");
                        newsMoldsBuffer.append(molds+",");
                    }
                }
                break;
            default:
                break;
        }

    }

    public void onClick(View view){
        // Dispatches on the view id of the back, edit, delete and tab controls.
        switch (view.getId()) {
            case R.id.collect_iv_back:
                finish();
                break;
            case R.id.collect_iv_trash:
                // Entering edit mode turns on checkboxes in both adapters, so they stay visible
                // after a tab switch.
                collect_iv_trash.setVisibility(View.GONE);
                collect_tv_cancel.setVisibility(View.VISIBLE);
                collect_layout_delete.setVisibility(View.VISIBLE);

                topicLvAdapter.setShowCheckBox(true);
                topicLvAdapter.notifyDataSetChanged();
                newsCollectLvAdapter.setShowCheckBox(true);
                newsCollectLvAdapter.notifyDataSetChanged();
                break;
            case R.id.collect_tv_cancel:
                collect_iv_trash.setVisibility(View.VISIBLE);
                collect_tv_cancel.setVisibility(View.GONE);
                collect_layout_delete.setVisibility(View.GONE);

                topicLvAdapter.setShowCheckBox(false);
                topicLvAdapter.notifyDataSetChanged();
                newsCollectLvAdapter.setShowCheckBox(false);
                newsCollectLvAdapter.notifyDataSetChanged();
                // Unchecking select-all also runs the chooseAll listener with false for the
                // current tab.
                collect_cb_chooseAll.setChecked(false);
                break;
            case R.id.collect_tv_delete:
                // Rebuilds only the current tab's buffers, which are the ones the branch below
                // reads.
                getChooseContent();
                //获得选中内容
                switch(type) {
                    case 0:
                        //判断是否有选中内容
                        if (topicIdBuffer.length()==0){
                            Toast.makeText(this, "您还没有选择", Toast.LENGTH_SHORT).show();
                        }else {
                            // Drops the trailing comma, so "15,42," becomes "15,42".
                            topicIds=topicIdBuffer.substring(0,topicIdBuffer.length()-1);
                            okdeleteTopic();
                        }
                        break;
                    case 1:
                        //判断是否有选中内容
                        if (newsIdBuffer.length()==0){
                            Toast.makeText(this, "您还没有选择", Toast.LENGTH_SHORT).show();
                        }else {
                            newsIds=newsIdBuffer.substring(0,newsIdBuffer.length()-1);
                            newsMolds=newsMoldsBuffer.substring(0,newsMoldsBuffer.length()-1);
                            Log.e("ruin","--newsIds--"+newsIds+"--newsMolds--"+newsMolds);
                            okDeleteNews();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.collect_bt_topic:
                // Switching tabs swaps the adapter, triggers a refresh and clears the select-all
                // box.
                type=0;
                refresh_lv.setAdapter(topicLvAdapter);
                refresh_srl.autoRefresh();
                collect_cb_chooseAll.setChecked(false);
                break;
            case R.id.collect_bt_news:
                type=1;
                refresh_lv.setAdapter(newsCollectLvAdapter);
                refresh_srl.autoRefresh();
                collect_cb_chooseAll.setChecked(false);
                break;
        }
    }

    /**
     * Posts userId with the comma-joined ids and their aligned molds. The progress dialog is shown
     * first and hidden in both callbacks, and the server message is shown whether or not the
     * delete succeeded.
     */
    private void okDeleteNews(){
        pDialog.show();
        Map<String,String> map =new HashMap<>();
        map.put("UserId",userId);
        map.put("SourceIds",newsIds);
        map.put("Molds",newsMolds);
        OkHttpUtils.build().postOkHttp(Url.COLLOW_ALL_NEWS,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // On success, both tabs are cleared and news page 1 is loaded directly,
                        // without the refresh animation.
                        if (interaction.isSuccess()){
                            collect_cb_chooseAll.setChecked(false);
                            reClear();
                            refresh_lv.setAdapter(newsCollectLvAdapter);
                            okLoadNewsData();
                        }
                        pDialog.hide();
                        Toast.makeText(CollectActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Topic counterpart of okDeleteNews, sending only the topic ids.
     */
    private void okdeleteTopic(){
        pDialog.show();
        Map<String,String> map=new HashMap<>();
        map.put("UserId",userId);
        map.put("TopicIds",topicIds);
        OkHttpUtils.build().postOkHttp(Url.COLLOW_ALL_TOPIC,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction=JSON.parseObject(result,Interaction.class);
                        if (interaction.isSuccess()){
                            collect_cb_chooseAll.setChecked(false);
                            reClear();
                            refresh_lv.setAdapter(topicLvAdapter);
                            okLoadTopicData();
                        }
                        pDialog.hide();
                        Toast.makeText(CollectActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Clears both tabs' lists, maps and adapters whatever type is set, resets page to 1 and bumps
     * loadGeneration. total keeps its old value until the next reply.
     */
    private void reClear(){
        topicList.clear();
        newsList.clear();
        topicCheckedMap.clear();
        newsCheckedMap.clear();
        topicLvAdapter.clear();
        newsCollectLvAdapter.clear();
        page=1;
        loadGeneration++;
    }

    @Override
    protected void initView() {
        // The screen starts outside edit mode: the delete bar and cancel are hidden and trash is
        // shown.
        collect_layout_delete=findViewById(R.id.collect_layout_delete);
        collect_layout_delete.setVisibility(View.GONE);
        collect_iv_trash=findViewById(R.id.collect_iv_trash);
        collect_iv_trash.setVisibility(View.VISIBLE);
        collect_tv_cancel=findViewById(R.id.collect_tv_cancel);
        collect_tv_cancel.setVisibility(View.GONE);
        collect_tv_delete=findViewById(R.id.collect_tv_delete);
        collect_cb_chooseAll=findViewById(R.id.collect_cb_chooseAll);
        collect_bt_topic=findViewById(R.id.collect_bt_topic);
        collect_bt_topic.setChecked(true);
        refresh_lv=findViewById(R.id.refresh_lv);
        refresh_srl=findViewById(R.id.refresh_srl);

        //上下拉刷新初始化
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every GSY video player when the screen leaves the foreground, stopping playback
        // started through that library.
        StandardGSYVideoPlayer.releaseAllVideos();
    }

}
