/*
 * Multi-select screen for radiotherapy side effects. The options come from CHOOSE_FANGLIAO_DATA
 * and are shown as checkable grid cells. checkedMap has one slot per option index, and each slot
 * holds that option while it is checked and null otherwise. Confirming joins the checked keys and
 * values in index order into comma-separated byeffectId and byeffectName extras and returns them
 * with RESULT_OK.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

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
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.TeletherapyOption;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlByeffectActivity extends NormalBaseActivity {
    private GridView byeffect_gv;
    private OptionGvAdapter optionGvAdapter;
    /**
     * Its size equals the option count once loaded, and the confirm loop relies on that to visit
     * indexes 0 to size-1.
     */
    private Map<Integer, BaseValue> checkedMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fl_byeffect;
    }

    @Override
    protected void setData() {
        optionGvAdapter = new OptionGvAdapter(this);
        byeffect_gv.setAdapter(optionGvAdapter);
        okLoadData();
    }

    private void okLoadData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_FANGLIAO_DATA, new HashMap<String, String>());
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(FlByeffectActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                TeletherapyOption teletherapyOption = JSON.parseObject(result, TeletherapyOption.class);
                List<TeletherapyOption.ByeffectBean> byeffect = teletherapyOption.getByeffect();
                // one slot per option, null while unchecked
                for (int i = 0; i < byeffect.size(); i++) {
                    // Pre-filling every index makes checkedMap.size() match the option count even
                    // before anything is checked.
                    checkedMap.put(i, null);
                }
                List<BaseValue> list = new ArrayList<BaseValue>();
                for (TeletherapyOption.ByeffectBean byeffectBean : byeffect) {
                    BaseValue baseValue = new BaseValue();
                    baseValue.setKey(byeffectBean.getKey());
                    baseValue.setValue(byeffectBean.getValue());
                    list.add(baseValue);
                }
                // The listener is attached before addAll so it is in place when the cells bind.
                // Its key comes from the button's tag cast to int, so the tags must match the
                // 0-based indexes filled above, or the confirm loop misses them.
                optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item) {
                        if (isChecked) {
                            checkedMap.put((int) buttonView.getTag(), item);
                        } else {
                            checkedMap.put((int) buttonView.getTag(), null);
                        }
                    }
                });
                optionGvAdapter.addAll(list);
            }
        });
    }

    @Override
    protected void initView() {
        byeffect_gv = (GridView) findViewById(R.id.byeffect_gv);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.byeffect_iv_back:
                finish();
                break;
            case R.id.byeffect_iv_ensure:
                StringBuffer ids = new StringBuffer();
                StringBuffer names = new StringBuffer();
                // Visits indexes in ascending order, so the output follows grid order. Example:
                // options keyed 3, 7 and 9 with the first and third checked give "3,9," before
                // trimming.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if (checkedMap.get(i) != null) {
                        ids.append(checkedMap.get(i).getKey() + ",");
                        names.append(checkedMap.get(i).getValue() + ",");
                    }
                }
                Intent intent = new Intent();
                if (ids.length() != 0) {
                    // Drops the trailing comma, turning "3,9," into "3,9". This is only reached
                    // when ids is non-empty, so the substring end is never negative.
                    String byeffectId = ids.substring(0, ids.length() - 1);
                    String byeffectName = names.substring(0, names.length() - 1);
                    intent.putExtra("byeffectId", byeffectId);
                    intent.putExtra("byeffectName", byeffectName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With nothing checked, no result is set and the screen stays open.
                    Toast.makeText(this, "请选择后再确定", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
