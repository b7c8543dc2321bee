/*
 * Fetches the current user's chart data from the similar-case chart endpoint and lists it,
 * together with an upload-case prompt that is visible only when the reply reports no treatment
 * record. setData reads the user id, attaches the adapter and starts the request. It uses views
 * bound in initView, so initView has to run before it. The reply fills the adapter and sets the
 * prompt's visibility, and tapping the prompt text opens MyCaseActivity. onResume and onPause
 * report page start and end to the analytics agent in matching pairs.
 */
package com.melrivan.ruin.breastcancer.ui.activity.similar;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.similar.MoreDataAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarMoreData;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.MyCaseActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多病例曲线
 */
public class NewMoreDataActivity extends NormalBaseActivity {

    private TextView title_tv_title;

    private ListView newMoreData_lv;
    private MoreDataAdapter moreDataAdapter;
    private String userId;
    private boolean hasTreatment;
    private RelativeLayout newMoreData_layout_upCase;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_more_data;
    }

    @Override
    protected void setData() {
        // The id is read once here and reused by loadData. A sign-in made later is not seen until
        // the activity is created again, since loadData runs only from setData.
        userId = Utils.getUserId();

        //适配器
        moreDataAdapter = new MoreDataAdapter(this);
        newMoreData_lv.setAdapter(moreDataAdapter);

        //加载数据
        loadData();
    }

    private void loadData() {
        String url = Url.SIMILAR_MORE_CHART2;
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);

        OkHttpUtils.build().postOkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                SimilarMoreData similarMoreData = JSON.parseObject(result, SimilarMoreData.class);
                //有无病例
                hasTreatment = similarMoreData.isHasTreatment();
                // A reply with hasTreatment true hides the prompt. False shows it, so a user with
                // no case on record gets the link to MyCaseActivity.
                if (hasTreatment){
                    newMoreData_layout_upCase.setVisibility(View.GONE);
                }else{
                    newMoreData_layout_upCase.setVisibility(View.VISIBLE);
                }

                //曲线
                List<SimilarMoreData.ChartsBean> charts = similarMoreData.getCharts();
                // Entries are appended rather than replaced, and loadData runs only from setData,
                // so the list is filled once per activity instance.
                moreDataAdapter.addAll(charts);
            }
        });

    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("更多数据");

        newMoreData_lv = (ListView) findViewById(R.id.newMoreData_lv);

        newMoreData_layout_upCase = (RelativeLayout) findViewById(R.id.newMoreData_layout_upCase);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            // The case screen is started without awaiting a result, so the chart list is not
            // reloaded when the user comes back.
            case R.id.newMoreData_tv_upCase:
                Intent intent = new Intent(this, MyCaseActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must be identical to the one in onPause so the analytics agent can pair
        // the start and end of this page.
        MobclickAgent.onPageStart("相似病历更多数据");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("相似病历更多数据");
        MobclickAgent.onPause(this);
    }

}
