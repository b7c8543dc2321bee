/*
 * Shows the user's points level from one request that posts the user id. The reply fills the
 * labels for the current and next level bounds, the points still needed, and the cumulative and
 * current totals. It also draws a single half-circle arc from the percent value and adds the task
 * rows to the list. An error is ignored, so the views keep their layout contents.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute;

import com.melrivan.ruin.breastcancer.url.Url;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gigamole.library.ArcProgressStackView;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycontribute.IntegralRuleLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.integral.IntegralRule;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的贡献规则Fragment
 */

public class NewRuleFragment extends BaseFragment {

    private ArcProgressStackView newRule_pg;
    private ListView newRule_lv;
    private ImageView newRule_iv_line;
    private TextView newRule_tv_lastLv;
    private TextView newRule_tv_nextLv;
    private TextView newRule_tv_need;
    private TextView newRule_tv_level;
    private TextView newRule_tv_aggregate;
    private TextView newRule_tv_remain;
    /**
     * Four colours each, taken from the first four entries of two colour-string arrays; only index
     * 0 of mStartColors is drawn.
     */
    private int[] mStartColors = new int[4];
    private int[] mEndColors = new int[4];
    private String userId;
    private IntegralRuleLvAdapter integralRuleLvAdapter;

    @Override
    protected void setData(View view) {
        userId = Utils.getUserId();
        integralRuleLvAdapter = new IntegralRuleLvAdapter(getActivity());
        newRule_lv.setAdapter(integralRuleLvAdapter);
        loadData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_newrule, null);
        newRule_pg = view.findViewById(R.id.newRule_pg);
        newRule_lv = view.findViewById(R.id.newRule_lv);
        newRule_iv_line = view.findViewById(R.id.newRule_iv_line);
        newRule_iv_line.requestFocus();
        newRule_iv_line.setFocusable(true);
        newRule_iv_line.setFocusableInTouchMode(true);
        newRule_tv_lastLv = view.findViewById(R.id.newRule_tv_lastLv);
        newRule_tv_nextLv = view.findViewById(R.id.newRule_tv_nextLv);
        newRule_tv_need = view.findViewById(R.id.newRule_tv_need);
        newRule_tv_level = view.findViewById(R.id.newRule_tv_level);
        newRule_tv_aggregate = view.findViewById(R.id.newRule_tv_aggregate);
        newRule_tv_remain = view.findViewById(R.id.newRule_tv_remain);
        return view;
    }

    /**
     * 网络请求
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        // The key is sent as "UserId", unlike "userId" in the other requests in these fragments.
        map.put("UserId", userId);

        OkHttpUtils.build().postOkHttp(Url.INTEGRAL_INFO, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            // Failures are ignored, with no retry and no message.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                IntegralRule integralRule = JSON.parseObject(result, IntegralRule.class);

                // Each bound label shows the level name on one line and its points value on the
                // next.
                newRule_tv_lastLv.setText(integralRule.getBeginGradeName() + "\n" + integralRule.getBeginIntegral());
                newRule_tv_nextLv.setText(integralRule.getEndGradeName() + "\n" + integralRule.getEndIntegral());
                newRule_tv_need.setText("还需：" + integralRule.getSurplusIntegral());
                newRule_tv_aggregate.setText(integralRule.getCumulateIntegral() + "");
                newRule_tv_remain.setText(integralRule.getIntegral() + "");
                // The current level shown is the lower bound's level name.
                newRule_tv_level.setText("当前等级：" + integralRule.getBeginGradeName());
                // The percent value becomes the arc's progress.
                initPg(integralRule.getPercent());

                List<IntegralRule.TasksBean> tasks = integralRule.getTasks();

                // A null task list is skipped; otherwise the tasks are added after any rows
                // already in the adapter.
                if (tasks != null) {
                    integralRuleLvAdapter.addAll(tasks);
                }
            }
        });
    }

    /**
     * 设置仪表盘
     */
    private void initPg(int num) {

        // The first two arrays need at least four entries each, or the loop goes past their ends;
        // the third array needs only one.
        String[] array = getResources().getStringArray(R.array.polluted_waves);
        String[] array1 = getResources().getStringArray(R.array.default_preview);
        String[] array2 = getResources().getStringArray(R.array.medical_express);
        for (int i = 0; i < mStartColors.length; i++) {
            mStartColors[i] = Color.parseColor(array[i]);
            mEndColors[i] = Color.parseColor(array1[i]);
        }
        // A single model, so the view draws one arc with an empty title.
        final ArrayList<ArcProgressStackView.Model> models = new ArrayList<>();
        models.add(new ArcProgressStackView.Model("", num, Color.parseColor(array2[0]), mStartColors[0]));
        newRule_pg.setModels(models);
        // A start angle and a sweep of 180 degrees each make the gauge a half circle.
        newRule_pg.setStartAngle(180);
        newRule_pg.setSweepAngle(180);
        newRule_pg.setIsShadowed(false);
        // Sets the arc's thickness as a fraction (0.23) of the view.
        newRule_pg.setDrawWidthFraction(0.23f);
    }
}
