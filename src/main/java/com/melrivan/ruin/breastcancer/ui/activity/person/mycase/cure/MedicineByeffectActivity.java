/*
 * Side-effect picker for the medicines passed in as medicineIds. That id string is posted as Ids
 * to fetch the options, which are shown as checkable grid cells. checkedMap holds only the
 * currently checked items, keyed by grid position. Confirming returns the checked keys and names
 * as comma-separated extras plus a free-text note. It is blocked only when both the checkboxes and
 * the note are empty.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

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

public class MedicineByeffectActivity extends NormalBaseActivity {
    private GridView medByeffect_gv;
    private String ids, otherSideEffect;
    /**
     * Holds only checked items: checking adds the position and unchecking removes it.
     */
    private Map<Integer, BaseValue> checkedMap = new HashMap<>();
    private OptionGvAdapter optionGvAdapter;
    private EditText medByeffect_et_deal;
    private RelativeLayout medByeffect_layout_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_byeffect;
    }

    @Override
    protected void setData() {
        ids = getIntent().getStringExtra("medicineIds");
        optionGvAdapter = new OptionGvAdapter(this);
        medByeffect_gv.setAdapter(optionGvAdapter);
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        // The caller's medicine id string is forwarded as the Ids parameter unchanged.
        map.put("Ids", ids);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_MEDICINE_BYEFFECT, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(MedicineByeffectActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);
                optionGvAdapter.addAll(baseValues);
                // Here the key is the adapter position, not a tag.
                optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item) {
                        if (isChecked) {
                            checkedMap.put(position, item);
                        } else {
                            checkedMap.remove((Integer) position);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        medByeffect_gv = (GridView) findViewById(R.id.medByeffect_gv);
        medByeffect_et_deal = (EditText) findViewById(R.id.medByeffect_et_deal);
        medByeffect_layout_title = (RelativeLayout) findViewById(R.id.medByeffect_layout_title);
        // Making the title layout focusable in touch mode lets it, rather than the note field,
        // hold focus when the screen opens.
        medByeffect_layout_title.requestFocus();
        medByeffect_layout_title.setFocusable(true);
        medByeffect_layout_title.setFocusableInTouchMode(true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medByeffect_iv_back:
                finish();
                break;
            case R.id.medByeffect_iv_ensure:
                StringBuffer ids = new StringBuffer();
                StringBuffer names = new StringBuffer();
                otherSideEffect = medByeffect_et_deal.getText().toString().trim();
                // Entries follow HashMap key-set order, not the order the user checked them.
                // Example: position 0 with key 1 and position 2 with key 5 give "1,5," before the
                // trailing comma is removed.
                for (int key : checkedMap.keySet()) {
                    ids.append(checkedMap.get(key).getKey() + ",");
                    names.append(checkedMap.get(key).getValue() + ",");
                }
                Intent intent = new Intent();
                // The id and name extras are added only when something is checked. The note extra
                // is always added, even when empty.
                if (ids.length() != 0) {
                    String sideEffectIds = ids.substring(0, ids.length() - 1);
                    String sideEffectNames = names.substring(0, names.length() - 1);
                    intent.putExtra("sideEffectIds", sideEffectIds);
                    intent.putExtra("sideEffectNames", sideEffectNames);
                }
                intent.putExtra("otherSideEffect", otherSideEffect);
                // Either a checked item or a non-empty note is enough to return a result.
                if (ids.length() == 0 && !Utils.isNotEmpty(otherSideEffect)) {
                    Toast.makeText(this, "您还没有选择副作用", Toast.LENGTH_SHORT).show();
                } else {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
