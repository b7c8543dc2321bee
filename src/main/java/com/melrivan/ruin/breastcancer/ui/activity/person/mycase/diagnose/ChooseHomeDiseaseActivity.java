/*
 * Lets the user pick diseases for one relative from a server-provided list and returns the picks
 * with the relative's name and row position. The name and position arrive as extras and are echoed
 * back unchanged, so the caller can tell which row the picks belong to. Check changes store the
 * bean or null under the button's tag in checkedMap. Confirm joins the checked keys and values
 * with commas.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.OptionGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**选择病患：选择家系成员的病患
 */
public class ChooseHomeDiseaseActivity extends NormalBaseActivity {
    private GridView chooseSymptom_gv;
    private Map<Integer, BaseValue> checkedMap = new HashMap<>();
    /**
     * id and disease are set only on confirm; name and position come from the launching intent.
     */
    private String name, disease, id;
    private int position;
    private OptionGvAdapter optionGvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_home_disease;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // Defaults to 0 when the extra is missing, which the caller would treat as its first row.
        position = intent.getIntExtra("position", 0);
        optionGvAdapter = new OptionGvAdapter(this);
        chooseSymptom_gv.setAdapter(optionGvAdapter);
        okLoadData();
    }

    @Override
    protected void initView() {
        chooseSymptom_gv = (GridView) findViewById(R.id.chooseSymptom_gv);
    }

    private void okLoadData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        // Sent with an empty parameter map, so the option list is the same for every user.
        okHttpUtils.postOkHttp(Url.BIG_DISEASE, new HashMap<String, String>());
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseHomeDiseaseActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<BaseValue> baseValueList = JSON.parseArray(result, BaseValue.class);
                // Nulls for every index are in place before the adapter or listener can report a
                // check.
                setMap(baseValueList.size());
                optionGvAdapter.addAll(baseValueList);
                optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue bean) {
                        if (isChecked) {
                            checkedMap.put((int) buttonView.getTag(), bean);
                        } else {
                            // Storing null instead of removing the key keeps the map size equal to
                            // the option count for the confirm loop.
                            checkedMap.put((int) buttonView.getTag(), null);
                        }
                    }
                });
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeDisease_iv_back:
                finish();
                break;
            case R.id.homeDisease_iv_ensure:
                StringBuilder HomeDiseaseID = new StringBuilder();
                StringBuilder HomeDiseaseName = new StringBuilder();
                // Reads indices in ascending order, so results follow list order: if indices 2 and
                // 0 are checked, index 0's key comes first.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if (checkedMap.get(i) != null) {
                        HomeDiseaseID.append(checkedMap.get(i).getKey()).append(",");
                        HomeDiseaseName.append(checkedMap.get(i).getValue()).append(",");
                    }
                }
                Intent intent = new Intent();
                if (HomeDiseaseID.length() != 0) {
                    id = HomeDiseaseID.substring(0, HomeDiseaseID.length() - 1);
                    disease = HomeDiseaseName.substring(0, HomeDiseaseName.length() - 1);
                    intent.putExtra("id", id);
                    intent.putExtra("disease", disease);
                } else {
                    intent.putExtra("id", "");
                    intent.putExtra("disease", "");
                }
                // Echoed unchanged so the caller can route the result to the right row and field.
                intent.putExtra("name", name);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    private void setMap(int size) {
        for (int i = 0; i < size; i++) {
            checkedMap.put(i, null);
        }
    }
}
