/*
 * Lists every patient taking one medicine, page by page, with pull-to-refresh. A refresh clears
 * the list, resets page to 1 and bumps loadGeneration before loading, and scrolling to the end
 * asks for the next page while page is below total. Each request remembers the generation it was
 * sent under, and replies from an older generation are dropped. As a result, userList and the
 * adapter only hold pages from the latest refresh.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know.med;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.medicine.MedFriendLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicineFriend;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class MoreMedFriendActivity extends NormalBaseActivity {

    private TextView title_tv_title;
    private int contentId;
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private MedFriendLvAdapter medFriendLvAdapter;
    /**
     * Page last requested; it is stepped back on a failed load so the next scroll retries it.
     */
    private int page = 1;
    private ScrollListener scrollListener;
    /**
     * Last page number reported by the server. Starting at 1 means a scroll before the first reply
     * shows the end toast rather than asking for page 2.
     */
    private int total = 1;
    /**
     * Bumped on each refresh so replies to earlier requests are ignored.
     */
    private int loadGeneration;
    /**
     * Mirrors the adapter's rows so that a clicked position can be mapped to a user.
     */
    private List<MedicineFriend.UserInfosBean> userList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_med_friend;
    }

    @Override
    protected void setData() {
        // Read as an int, matching the int extra put by MedFriendWebActivity; defaults to 0.
        contentId = getIntent().getIntExtra("contentId", 0);
        medFriendLvAdapter = new MedFriendLvAdapter(this);
        refresh_lv.setAdapter(medFriendLvAdapter);
        setRefresh();
        // Fires onRefreshBegin, which performs the first load.
        refresh_srl.autoRefresh();
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                medFriendLvAdapter.clear();
                userList.clear();
                page = 1;
                loadGeneration++;
                loadListData();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 3, page 2 becomes 3 and is requested; at page 3 the end
                // toast is shown instead.
                if (page < total) {
                    page++;
                    loadListData();
                } else {
                    Toast.makeText(MoreMedFriendActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void loadListData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + contentId);
        // No pageSize is sent here, unlike the five-item request in MedFriendWebActivity.
        map.put("pageIndex", "" + page);
        // Captured now so the callbacks can tell whether a refresh started while this request was
        // pending.
        final int generation = loadGeneration;
        OkHttpUtils.build()
                .postOkHttp(Url.MEDICINE_FRIEND, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The refresh indicator is stopped and the scroll listener is marked
                        // finished before parsing, so later scrolls can trigger loads again.
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                        final MedicineFriend friend = JSON.parseObject(result, MedicineFriend.class);
                        // Overwritten by every reply and compared with page in load().
                        total = friend.getTotal();
                        final List<MedicineFriend.UserInfosBean> userInfos = friend.getUserInfos();
                        userList.addAll(userInfos);
                        medFriendLvAdapter.addAll(userInfos);
                        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Indexes userList, which holds all loaded pages in the order the
                                // adapter received them.
                                MedicineFriend.UserInfosBean infosBean = userList.get(i);
                                int userId = infosBean.getUserId();
                                Intent intent = new Intent(MoreMedFriendActivity.this, NewFriendActivity.class);
                                intent.putExtra("userId", "" + userId);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Page never drops below 1, so a failed first page is simply requested
                        // again.
                        if (page > 1) {
                            page--;
                        }
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }
                });
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("更多服用该药相关病友");
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        // Keeps the refresh layout inactive while the finger moves in the other direction, so
        // sideways moves over the list do not start a pull.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
