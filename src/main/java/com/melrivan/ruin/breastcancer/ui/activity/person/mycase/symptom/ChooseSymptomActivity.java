/*
 * Shows symptom options loaded from the server as checkable grid items, plus a free-text field,
 * and returns the user's choice to the caller. okLoadData fetches the options and wires the
 * adapter's check listener, which records each position's key and value in idMap and nameMap. The
 * ensure button joins the checked entries in position order into comma-separated id and name
 * strings and returns them, with any typed text, as RESULT_OK extras. setData relies on initView
 * having already found the grid.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.symptom;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.OptionGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择症状
 */

public class ChooseSymptomActivity extends NormalBaseActivity {
    private OptionGvAdapter optionGvAdapter;
    private EditText chooseSymptom_et_other;
    private RelativeLayout chooseSymptom_layout_title;
    private GridView option_gv;
    private String userId;
    /**
     * Filled only when ensure is pressed and trimmed of its trailing comma before it is returned.
     */
    private StringBuffer symptomName = new StringBuffer();
    private StringBuffer symptomId = new StringBuffer();
    /**
     * Keyed by grid position; the value 0 marks an unchecked position, so an option whose key is 0
     * is treated as unchecked and never returned.
     */
    private Map<Integer,Integer>  idMap = new HashMap<>();
    /**
     * Parallel to idMap, with "" marking an unchecked position.
     */
    private Map<Integer,String>  nameMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_symptom;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        // The adapter is attached while still empty; options arrive later through addAll in the
        // response callback.
        optionGvAdapter = new OptionGvAdapter(this);
        option_gv.setAdapter(optionGvAdapter);
        okLoadData();

    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_SYMPTOM, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseSymptomActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);
                // Every position is seeded as unchecked so the ensure loop, which counts 0 to
                // idMap.size()-1, finds an entry for each index.
                for (int i = 0; i < baseValues.size(); i++) {
                    idMap.put(i,0);
                    nameMap.put(i,"");
                }
                // The listener is set before addAll so that check changes on the new items are
                // recorded.
                optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item) {
                        if (isChecked) {
                            int id = item.getKey();
                            String name = item.getValue();
                            idMap.put(position,id);
                            nameMap.put(position,name);
                        } else {
                            // Unchecking resets the position to the unchecked markers instead of
                            // removing it, which keeps the map's keys contiguous.
                            idMap.put(position,0);
                            nameMap.put(position,"");
                        }
                    }
                });
                optionGvAdapter.addAll(baseValues);
            }
        });
    }

    @Override
    protected void initView() {
        chooseSymptom_layout_title = (RelativeLayout) findViewById(R.id.chooseSymptom_layout_title);
        //让父布局获取焦点，防止edittext的焦点抢夺
        chooseSymptom_layout_title.requestFocus();
        chooseSymptom_layout_title.setFocusable(true);
        chooseSymptom_layout_title.setFocusableInTouchMode(true);
        option_gv = (GridView) findViewById(R.id.chooseSymptom_gv);
        chooseSymptom_et_other = (EditText) findViewById(R.id.chooseSymptom_et_other);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseSymptom_iv_back:
                // Leaving without setResult means the caller gets no RESULT_OK and keeps its
                // current label.
                finish();
                break;
            case R.id.chooseSymptom_iv_ensure:
                String otherSymptom = chooseSymptom_et_other.getText().toString().trim();
                // Walks positions in grid order. For example, if positions 0 and 2 are checked
                // with keys 3 and 7, the loop builds "3,7," and "3,7" is returned.
                for (int i = 0;i<idMap.size();i++){
                    int id = idMap.get(i);
                    String name = nameMap.get(i);
                    if (id!=0) {
                        symptomId.append(id).append(",");
                        symptomName.append(name).append(",");
                    }
                }
                Intent intent = new Intent();
                if (symptomId.length()!=0){
                    String id = symptomId.substring(0, symptomId.length() - 1);
                    String name = symptomName.substring(0, symptomName.length() - 1);
                    intent.putExtra("symptomId",id);
                    intent.putExtra("symptomName",name);
                }
                if (Utils.isNotEmpty(otherSymptom)){
                    intent.putExtra("otherSymptom",otherSymptom);
                }
                //当选择的症状id为0且并未输入其他类型症状时不能进入上一个界面
                if (symptomId.length()==0&&!Utils.isNotEmpty(otherSymptom)){
                    Toast.makeText(this,"请选择或输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Returned extras are "symptomId" and "symptomName" only when something was
                // checked, and "otherSymptom" only when text was typed.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}
