/*
 * Lets the user pick medicine names from a server-supplied checklist and returns the picks, plus
 * any typed-in name, to the calling screen. setData wires the adapter and its tick listener, then
 * loadData posts the user id and fills the adapter with the parsed NewMedicine list. Each tick or
 * untick updates checkedMap as it happens. The ensure button joins that map into comma-separated
 * id and name strings and puts them in the result intent, and the back button finishes with no
 * result.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.NewMedicineAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.NewMedicine;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMedicinenameNewActivity extends NormalBaseActivity {
    private ListView medicineNew_lv;
    private NewMedicineAdapter newMedicineAdapter;
    private String userId;
    /**
     * Maps each ticked row's key to its display name. Ticking the same key again only overwrites
     * its entry, so it never appears twice. Being a HashMap, the joined output follows the map's
     * iteration order, not the list order.
     */
    private Map<Integer, String> checkedMap = new HashMap<>();
    private EditText medicineNew_et_other;
    private String otherMedicine;
    private RelativeLayout medicineNew_layout_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medicinename_new;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        newMedicineAdapter = new NewMedicineAdapter(this);
        // medicineNew_lv is assigned in initView, so this line needs initView to have run before
        // setData.
        medicineNew_lv.setAdapter(newMedicineAdapter);

        // The listener is attached before loadData fills the adapter.
        initListener();
        loadData();
    }

    private void initListener() {
        newMedicineAdapter.setListener(new NewMedicineAdapter.OnChangeListener() {
            @Override
            public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue newMedicine) {
                // Keeps checkedMap in step with the checkboxes: a tick adds the key and name, an
                // untick removes the key.
                if (isChecked){
                    checkedMap.put(newMedicine.getKey(),newMedicine.getValue());
                }else {
                    checkedMap.remove(newMedicine.getKey());
                }
            }
        });
    }

    private void loadData() {
        userId = Utils.getUserId();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("UserId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_NEW_MEDICINE_NAME, postMap);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(AddMedicinenameNewActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<NewMedicine> newMedicines = JSON.parseArray(result, NewMedicine.class);
                // The parsed rows are appended to whatever the adapter already holds.
                newMedicineAdapter.addAll(newMedicines);
            }
        });
    }

    @Override
    protected void initView() {
        medicineNew_lv = (ListView) findViewById(R.id.medicineNew_lv);
        medicineNew_et_other = (EditText) findViewById(R.id.medicineNew_et_other);
        medicineNew_layout_title = (RelativeLayout) findViewById(R.id.medicineNew_layout_title);
        medicineNew_layout_title.requestFocus();
        medicineNew_layout_title.setFocusable(true);
        medicineNew_layout_title.setFocusableInTouchMode(true);
    }

    /**
     * Back finishes without setting a result. Ensure validates the input, then returns RESULT_OK
     * with only the extras that have content.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medicineNew_iv_back:
                finish();
                break;
            case R.id.medicineNew_iv_ensure:
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                otherMedicine = medicineNew_et_other.getText().toString().trim();
                // Rejected only when nothing is ticked and Utils.isNotEmpty(otherMedicine) is false.
                if (checkedMap.size() == 0&&!Utils.isNotEmpty(otherMedicine)){
                    Toast.makeText(this,"请选择后再确定",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                if (checkedMap.size()!=0){
                    // For example, ticks {3:"A", 7:"B"} build ids "3,7," and names "A,B,", and the
                    // substrings below cut these to "3,7" and "A,B".
                    for (int id : checkedMap.keySet()) {
                        ids.append(id).append(",");
                        names.append(checkedMap.get(id)).append(",");
                    }
                    // Cutting the trailing comma is only reached when the map is non-empty, so
                    // each builder holds at least one "x," here.
                    String medicineIds = ids.substring(0, ids.length() - 1);
                    String medicineName = names.substring(0, names.length() - 1);

                    intent.putExtra("medicineIds",medicineIds);
                    intent.putExtra("medicineName",medicineName);
                }

                // The caller receives medicineIds/medicineName only when something was ticked, and
                // otherMedicine only when text was entered, so it must cope with either being
                // absent.
                if (Utils.isNotEmpty(otherMedicine)) {
                    intent.putExtra("otherMedicine", otherMedicine);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
