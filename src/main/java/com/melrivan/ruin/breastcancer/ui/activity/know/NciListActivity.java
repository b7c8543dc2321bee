/*
 * Fetches an NCI list from the server once, when setData runs, and shows it in a ListView. The
 * rows come from a list whose index 0 is a blank NciList added before the server entries. Clicks
 * on row 0 are ignored. Any other row opens WebviewActivity with that entry's title and URL. The
 * diseaseId extra is parsed and logged but not sent with the request.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.NciLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.NciList;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NCI列表页
 */
public class NciListActivity extends NormalBaseActivity {

    private RelativeLayout nciList_layout_title;
    private ListView nciList_lv;
    private NciLvAdapter nciLvAdapter;
    /**
     * Holds the blank entry plus the server entries in adapter order, so a row position indexes it
     * directly.
     */
    private List<NciList> nciListsAll = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nci_list;
    }

    @Override
    protected void setData() {
        String diseaseIdS = getIntent().getStringExtra("diseaseId");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric,
        // before the adapter is set up.
        int diseaseId = Integer.parseInt(diseaseIdS);
        Log.i("ruin","diseaseId--"+diseaseId);
        nciLvAdapter = new NciLvAdapter(this);
        nciList_lv.setAdapter(nciLvAdapter);
        okLoadList();
    }

    private void okLoadList() {
        Map<String, String> map = new HashMap<>();
        // Posts an empty form, so the list does not depend on diseaseId.
        OkHttpUtils.build().postOkHttp(Url.NCILIST,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Log.e("ruin", "NCI list load failed", e);
                        Toast.makeText(NciListActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        // Each reply adds a blank entry followed by the parsed items.
                        List<NciList> nciLists = JSON.parseArray(result, NciList.class);
                        // placeholder entry at position 0, skipped on click
                        nciListsAll.add(new NciList());
                        nciListsAll.addAll(nciLists);
                        // The adapter gets the blank entry too, which keeps its rows aligned with
                        // nciListsAll.
                        nciLvAdapter.addAll(nciListsAll);
                        nciList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Skips the blank entry at row 0.
                                if (position!=0) {
                                    Intent intent = new Intent(NciListActivity.this, WebviewActivity.class);
                                    intent.putExtra("nciTitle", nciListsAll.get(position).getTitle());
                                    intent.putExtra("title", nciListsAll.get(position).getTitle());
                                    // The same title goes into both nciTitle and title, and type
                                    // is passed as the string "46".
                                    intent.putExtra("type","46");
                                    intent.putExtra("nciUrl", nciListsAll.get(position).getUrl());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {
        nciList_lv = (ListView) findViewById(R.id.nciList_lv);
        nciList_layout_title = (RelativeLayout) findViewById(R.id.nciList_layout_title);
        // Requests focus on the title bar.
        nciList_layout_title.requestFocus();
        nciList_layout_title.setFocusable(true);
        nciList_layout_title.setFocusableInTouchMode(true);
    }

    /**
     * Only the back button is handled; it closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nciList_iv_back:
                finish();
                break;
            default:break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is matched by onPageEnd in onPause.
        MobclickAgent.onPageStart("NCI列表页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NCI列表页");
        MobclickAgent.onPause(this);
    }
}
