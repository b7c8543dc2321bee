/*
 * Lets the user tick medicine names in a grid loaded from the server and optionally type another
 * name, then returns the choice to the caller. setData attaches the adapter, and okLoadData fills
 * it, seeding checkedMap with one null slot per grid position. The adapter's change listener then
 * stores or clears the item at that position. The confirm tap joins the checked keys and values
 * into comma lists and returns them with the typed text under medicineIds, medicineName and
 * otherMedicine.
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

public class AddMedicineNameActivity extends NormalBaseActivity {

    private GridView medicineName_gv;
    private EditText medicineName_et_other;
    private RelativeLayout medicineName_layout_title;
    private OptionGvAdapter optionGvAdapter;
    /**
     * Maps grid position to the checked item, or to null when unchecked. Keys run from 0 to the
     * item count minus 1, which the confirm loop relies on.
     */
    private Map<Integer, BaseValue> checkedMap = new HashMap<>();
    private String userId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medicine_name;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        optionGvAdapter = new OptionGvAdapter(this);
        medicineName_gv.setAdapter(optionGvAdapter);
        okLoadData();
    }

    private void okLoadData() {
        Map<String,String> map= new HashMap<>();
        map.put("userId",userId);
        OkHttpUtils.build().postOkHttp(Url.CHOOSE_MEDICINE_NAME,map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A failed load leaves checkedMap empty, so only typed text can be returned.
                Toast.makeText(AddMedicineNameActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);
                // Seeding every position makes the map's size equal the item count, so the confirm
                // loop reaches every position, including the last one.
                for (int i = 0; i < baseValues.size(); i++) {
                    checkedMap.put(i,null);
                }
                optionGvAdapter.addAll(baseValues);
                optionGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item) {
                        if(isChecked){
                            // Unticking stores null instead of removing the key, so the map size
                            // and the index range stay fixed.
                            checkedMap.put(position,item);
                        }else{
                            checkedMap.put(position,null);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        medicineName_gv = (GridView) this.findViewById(R.id.medicineName_gv);
        medicineName_et_other = (EditText) this.findViewById(R.id.medicineName_et_other);
        medicineName_layout_title = (RelativeLayout) this.findViewById(R.id.medicineName_layout_title);
        // Moves focus to the title row instead of the text field when the screen opens.
        medicineName_layout_title.requestFocus();
        medicineName_layout_title.setFocusable(true);
        medicineName_layout_title.setFocusableInTouchMode(true);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.medicineName_iv_back:
                finish();
                break;
            case R.id.medicineName_iv_ensure:
                String otherMedicine = medicineName_et_other.getText().toString().trim();
                StringBuffer ids = new StringBuffer();
                StringBuffer names = new StringBuffer();
                // Walks positions in grid order, so both lists follow that order. For example,
                // checked keys 5 and 9 at positions 0 and 2 give 5,9 once the trailing comma is
                // cut.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if(checkedMap.get(i)!=null){
                        ids.append(checkedMap.get(i).getKey()+",");
                        names.append(checkedMap.get(i).getValue()+",");
                    }
                }
                Intent intent = new Intent();
                if (ids.length() != 0) {
                    // Removes the trailing comma. This runs only when at least one item was
                    // appended, so the substring never starts from an empty buffer.
                    String medicineIds = ids.substring(0, ids.length() - 1);
                    String medicineName = names.substring(0, names.length() - 1);
                    intent.putExtra("medicineIds",medicineIds);
                    intent.putExtra("medicineName",medicineName);
                }
                if(Utils.isNotEmpty(otherMedicine)){
                    intent.putExtra("otherMedicine",otherMedicine);
                }
                // Returns a result unless nothing is checked and the other text fails
                // Utils.isNotEmpty.
                if(ids.length() ==0 && !Utils.isNotEmpty(otherMedicine)){
                    Toast.makeText(this, "请选择后再确定", Toast.LENGTH_SHORT).show();
                }else{
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
