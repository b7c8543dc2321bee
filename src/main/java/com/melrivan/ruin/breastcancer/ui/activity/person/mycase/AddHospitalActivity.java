/*
 * Lets the user pick a province and then a hospital within it, and returns that hospital to the
 * caller. Tapping the city field calls okGetProvice, which fetches key/value pairs from
 * Url.PROVICE and shows them in a wheel picker inside a bottom PopupWindow. Confirming the picker
 * stores the chosen key in proviceId. The name field opens SearchHospitalActivity only once
 * proviceId is set, and that activity's result fills hospitalId and the displayed name. The ensure
 * button finishes with RESULT_OK, carrying hospitalId and hospitalName, only when hospitalId is
 * nonzero.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddHospitalActivity extends NormalBaseActivity {

    private TextView hospital_tv_chooseCity;
    private TextView hospital_tv_name;
    /**
     * Key of the chosen province. 0 means none has been chosen yet, which blocks the hospital
     * search.
     */
    private int proviceId;
    /**
     * Hospital id returned by SearchHospitalActivity. 0 means none has been chosen, which blocks
     * confirming.
     */
    private int hospitalId;
    /**
     * Recreated on every successful province fetch; showPop and the picker's buttons act on the
     * current instance.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_hospital;
    }

    @Override
    protected void setData() {

    }


    private void okGetProvice() {

        OkHttpUtils okHttpUtils = OkHttpUtils.build();

        okHttpUtils.postOkHttp(Url.PROVICE, new HashMap<String, String>());
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(AddHospitalActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                // Each BaseValue pairs an int key with a display value. The wheel shows only the
                // values, so the key is recovered later by matching the text.
                final List<BaseValue> baseValues = JSON.parseArray(result, BaseValue.class);

                popupWindow = new PopupWindow(AddHospitalActivity.this);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View inflate = LayoutInflater.from(AddHospitalActivity.this).inflate(R.layout.piece_wheelview, null);

                final WheelView wheelView = (WheelView) inflate.findViewById(R.id.wheelView);
                TextView wheelView_tv_ensure = (TextView) inflate.findViewById(R.id.wheelView_tv_ensure);
                TextView wheelView_tv_cancel = (TextView) inflate.findViewById(R.id.wheelView_tv_cancel);
                popupWindow.setContentView(inflate);

                ArrayList<String> strings=new ArrayList<>();

                for (BaseValue baseValue : baseValues) {
                    strings.add(baseValue.getValue());
                }

                wheelView.setWheelAdapter(new ArrayWheelAdapter(AddHospitalActivity.this)); // 文本数据源
                wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
                // If the province list is empty, no data is set on the wheel.
                if (strings.size()!=0) {
                    wheelView.setWheelData(strings); // 数据集合
                }

                wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Maps the selected text back to its key by scanning every entry. If two
                        // provinces shared a name, the last match would win.
                        String date = (String) wheelView.getSelectionItem();
                        hospital_tv_chooseCity.setText(date);
                        for (BaseValue baseValue : baseValues) {
                            if (date.equals(baseValue.getValue())){
                                proviceId = baseValue.getKey();
                            }
                        }
                        popupWindow.dismiss();
                    }
                });

                wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                showPop();

            }
        });

    }


    @Override
    protected void initView() {
        hospital_tv_chooseCity = (TextView) findViewById(R.id.hospital_tv_chooseCity);
        hospital_tv_name = (TextView) findViewById(R.id.hospital_tv_name);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hospital_iv_back:
                finish();
                break;
            case R.id.hospital_tv_name:
                // A province must be chosen first. Request code 30 starts the search, and its
                // result is handled in onActivityResult.
                if (proviceId != 0){
                    Intent intent = new Intent(this, SearchHospitalActivity.class);
                    intent.putExtra("proviceId",proviceId);
                    startActivityForResult(intent,30);
                }else Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();

                break;
            case R.id.hospital_tv_ensure:

                // The name comes from the text view, which onActivityResult filled from the search
                // result.
                String hospitalName = hospital_tv_name.getText().toString().trim();

                if (hospitalId!=0){
                    Intent intent=new Intent();
                    intent.putExtra("hospitalId",hospitalId);
                    intent.putExtra("hospitalName",hospitalName);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Toast.makeText(this,"请完善内容",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.hospital_tv_chooseCity:
                okGetProvice();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: a result with extras id=12 and a name sets hospitalId to 12 and shows that
        // name. A result without an "id" extra sets hospitalId to 0, which keeps confirm blocked.
        if (resultCode==RESULT_OK ){
            hospitalId = data.getIntExtra("id", 0);
            String name = data.getStringExtra("name");
            hospital_tv_name.setText(name);
        }

    }

    /**
     * Shows the popup pinned to the bottom centre. Outside touches are set not to act on it, so it
     * closes through its ensure or cancel button.
     */
    private void showPop() {

        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        View shopingCarView = getLayoutInflater().inflate(R.layout.activity_add_hospital, null);
        popupWindow.showAtLocation(shopingCarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
}
