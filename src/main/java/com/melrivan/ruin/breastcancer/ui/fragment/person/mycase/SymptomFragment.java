/*
 * Loads the signed-in user's current symptom record and shows either an add prompt or the record's
 * details. initView binds the views and builds the progress dialog, and setData then wires the
 * listeners, creates the bar adapter and makes the first request, so initView has to run first.
 * okLoadSysptom posts the user id and hands the raw reply to setSysptom, which fills the labels
 * and the bar list. The edit listener reads the fields that setSysptom stored, and any RESULT_OK
 * coming back from AddSymptomActivity leads to reLoad and a fresh request.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.BarLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.symptom.MySymptom;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.symptom.AddSymptomActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的病历症状Fragment
 */

public class SymptomFragment extends BaseFragment {
    /**
     * Built in initView and shown by showProgress; both request callbacks dismiss it.
     */
    private ProgressDialog pDialog;

    private ListView fg_mycaseSymptom_lv;
    private BarLvAdapter barLvAdapter;
    /**
     * Width in pixels from Display.getWidth, given to the adapter once in setData.
     */
    private int screenWidth;
    private RelativeLayout fg_mycaseSymptom_layout;
    private RelativeLayout fg_mycaseSymptom_layout_symptomDistribute;
    private TextView fg_mycaseSymptom_tv_add;
    private TextView fg_mycaseSymptom_tv_symptom;
    private TextView fg_mycaseSymptom_tv_time;
    private TextView fg_mycaseSymptom_tv_timeTitle;
    /**
     * Set only in the non-"null" branch of setSysptom and read by the edit click listener, so
     * after a "null" reply they still hold the previous record's values.
     */
    private String baseSymptomIds;
    private String otherSymptom;
    private int symptomid;
    private String userId;

    @Override
    protected void setData(View view) {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        userId = Utils.getUserId();
        // Needs the views bound in initView, since it attaches listeners to them.
        initListener();

        // The adapter has to exist before okLoadSysptom, because setSysptom clears it first thing.
        barLvAdapter = new BarLvAdapter(getActivity());

        barLvAdapter.setScreenWidth(screenWidth);
        fg_mycaseSymptom_lv.setAdapter(barLvAdapter);

        okLoadSysptom();

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycase_symptom, null);
        pDialog = new ProgressDialog(getActivity());
        fg_mycaseSymptom_lv = view.findViewById(R.id.fg_mycaseSymptom_lv);
        fg_mycaseSymptom_layout = view.findViewById(R.id.fg_mycaseSymptom_layout);
        fg_mycaseSymptom_layout_symptomDistribute = view.findViewById(R.id.fg_mycaseSymptom_layout_symptomDistribute);
        fg_mycaseSymptom_tv_add = view.findViewById(R.id.fg_mycaseSymptom_tv_add);
        fg_mycaseSymptom_tv_symptom = view.findViewById(R.id.fg_mycaseSymptom_tv_symptom);
        fg_mycaseSymptom_tv_time = view.findViewById(R.id.fg_mycaseSymptom_tv_time);
        fg_mycaseSymptom_tv_timeTitle = view.findViewById(R.id.fg_mycaseSymptom_tv_timeTitle);
        return view;
    }

    /**
     * 网络请求-获取症状
     */
    private void okLoadSysptom() {
        // The dialog appears before the request and goes away in either callback; on error nothing
        // else changes, so the screen keeps its earlier state.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        OkHttpUtils utils = OkHttpUtils.build();
        utils.postOkHttp(Url.MY_SYMPTOM, map);
        utils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.dismiss();
            }

            @Override
            public void onResponse(String result) {
                pDialog.dismiss();
                Log.i("ruin", "sy-- " + result);
                // The whole reply string is passed on unparsed; setSysptom decides between the
                // empty and filled layouts.
                setSysptom(result);
            }
        });

    }

    /**
     * 设置症状
     */
    private void setSysptom(String response) {
        // Old bars are cleared before any branch, so a reload never stacks new bars under old ones
        // and a "null" reply leaves the list empty.
        barLvAdapter.clear();
        barLvAdapter.notifyDataSetChanged();
        // The literal text "null" means there is no record: only the add prompt stays visible and
        // both labels are blanked. Any other text is parsed as MySymptom JSON.
        if (response.equals("null")) {
            fg_mycaseSymptom_tv_add.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_layout.setVisibility(View.GONE);
            fg_mycaseSymptom_layout_symptomDistribute.setVisibility(View.GONE);
            fg_mycaseSymptom_tv_symptom.setText("");
            fg_mycaseSymptom_tv_time.setText("");

        } else {
            fg_mycaseSymptom_tv_add.setVisibility(View.GONE);
            fg_mycaseSymptom_layout.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_layout_symptomDistribute.setVisibility(View.VISIBLE);
            MySymptom mySymptom = JSON.parseObject(response, MySymptom.class);
            symptomid = mySymptom.getId();
            baseSymptomIds = mySymptom.getBaseSymptomIds();
            String baseSymptoms = mySymptom.getBaseSymptoms();
            otherSymptom = mySymptom.getOtherSymptom();
            String addDate = mySymptom.getAddDate();
            // These branches test only Utils.isNotEmpty. When it holds for both values, they are
            // joined with a comma; when it holds for one, the other value is shown. If it holds
            // for neither, the label keeps whatever text it had before.
            if (Utils.isNotEmpty(baseSymptoms) && Utils.isNotEmpty(otherSymptom)) {
                fg_mycaseSymptom_tv_symptom.setText(baseSymptoms + "," + otherSymptom);
            } else if (!Utils.isNotEmpty(baseSymptoms) && Utils.isNotEmpty(otherSymptom)) {
                fg_mycaseSymptom_tv_symptom.setText(otherSymptom);
            } else if (Utils.isNotEmpty(baseSymptoms) && !Utils.isNotEmpty(otherSymptom)) {
                fg_mycaseSymptom_tv_symptom.setText(baseSymptoms);
            }
            // An empty date hides both the date and its title instead of showing a blank value.
            if (Utils.isNotEmpty(addDate)) {
                fg_mycaseSymptom_tv_time.setText(addDate);
                fg_mycaseSymptom_tv_time.setVisibility(View.VISIBLE);
                fg_mycaseSymptom_tv_timeTitle.setVisibility(View.VISIBLE);
            } else {
                fg_mycaseSymptom_tv_time.setVisibility(View.GONE);
                fg_mycaseSymptom_tv_timeTitle.setVisibility(View.GONE);
            }

            // With no distribution data, or an empty list, the adapter stays cleared and setTotal
            // is not called, so it keeps the total from an earlier load.
            if (mySymptom.getDistributionBar() != null) {
                int total = mySymptom.getDistributionBar().getTotal();
                List<MySymptom.DistributionBarBean.DataBean> data = mySymptom.getDistributionBar().getData();

                if (data != null && data.size() != 0) {
                    List<BaseData> list = new ArrayList<>();
                    // Each key/value pair is copied into a BaseData, the type the adapter takes.
                    // For example, two entries produce two bars, both scaled by the same total.
                    for (MySymptom.DistributionBarBean.DataBean dataBean : data) {
                        BaseData bean = new BaseData();
                        bean.setKey(dataBean.getKey());
                        bean.setValue(dataBean.getValue());
                        list.add(bean);
                    }
                    barLvAdapter.setTotal(total);
                    barLvAdapter.addAll(list);
                }
            }
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so the add result (request 11) and the edit result
        // (request 12) both reload.
        if (resultCode == getActivity().RESULT_OK) {
            reLoad();
        }
    }

    /**
     * Clears the bars at once, then requests again; setSysptom clears once more when the reply
     * comes.
     */
    public void reLoad() {
        barLvAdapter.clear();
        okLoadSysptom();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        fg_mycaseSymptom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values come from the labels, so the editor gets the text as displayed, for
                // example "a,b" when base and other symptoms were joined, and an empty time if the
                // date was hidden but left over from before.
                String symptomName = fg_mycaseSymptom_tv_symptom.getText().toString().trim();
                String time = fg_mycaseSymptom_tv_time.getText().toString().trim();
                Intent intent = new Intent(getActivity(), AddSymptomActivity.class);
                intent.putExtra("type", "编辑");
                intent.putExtra("baseSymptomIds", baseSymptomIds);
                intent.putExtra("symptomName", symptomName);
                // The otherSymptom extra is left out when the value is null or empty, so the
                // editor finds no such key rather than an empty string.
                if (!TextUtils.isEmpty(otherSymptom)) {
                    intent.putExtra("otherSymptom", otherSymptom);
                }
                intent.putExtra("time", time);
                intent.putExtra("symptomid", symptomid);
                // Request code 12 marks an edit and 11 an add, but onActivityResult treats both
                // alike.
                startActivityForResult(intent, 12);
            }
        });

        fg_mycaseSymptom_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddSymptomActivity.class);
                intent.putExtra("type", "添加");
                startActivityForResult(intent, 11);
            }
        });
    }

    /**
     * 显示加载对话框
     */
    private void showProgress() {
        // The dialog is set up again on every call; it is cancelable, so the user can close it
        // while the request goes on, and the reply is still applied.
        pDialog.setIcon(R.mipmap.ic_launcher);
        pDialog.setTitle("提示");
        pDialog.setMessage("正在加载，请稍后...");
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setCancelable(true);
        pDialog.show();

    }
}
