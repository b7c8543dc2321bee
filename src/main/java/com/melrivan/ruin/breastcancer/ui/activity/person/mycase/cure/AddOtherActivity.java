/*
 * Lets the user add a new "other treatment" record or edit or delete an existing one. The intent's
 * type extra picks the mode, and in edit mode the fields are pre-filled from the intent. The
 * result options are fetched once into baseValues, shown in a bottom wheel popup, and the chosen
 * option's key is kept in effectMolds. Confirming posts to the add or edit endpoint, and the trash
 * icon posts a delete. Each of these three requests shows pDialog, hides it in both callbacks, and
 * on success finishes with RESULT_OK.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOtherActivity extends NormalBaseActivity {
    private ImageView other_iv_trash;
    private TextView other_tv_title, other_tv_time, other_tv_result;
    private EditText other_et_name;
    /**
     * Record id from the intent in edit mode; stays 0 when adding, so okAddOther leaves out the Id
     * field.
     */
    private int otherTreatId;
    private String otherName, happenDate, type;
    private String userId;
    /**
     * Key of the selected result option; 0 means none has been chosen yet.
     */
    private int effectMolds;
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Result options from CHOOSE_OTHER_DATA. It stays null until the first successful response,
     * and the result click checks for that.
     */
    private List<BaseValue> baseValues;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_other;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        other_tv_title.setText(type);
        // The type extra must be present because equals is called on it. Only the edit literal
        // pre-fills the fields and shows the delete icon.
        if (type.equals("编辑其他")) {
            // Missing int extras default to 0, which the add request treats as unset.
            otherTreatId = intent.getIntExtra("otherTreatId", 0);
            otherName = intent.getStringExtra("name");
            other_et_name.setText(otherName);
            happenDate = intent.getStringExtra("happenDate");
            other_tv_time.setText(happenDate);
            other_tv_result.setText(intent.getStringExtra("effectMoldsName"));
            effectMolds = intent.getIntExtra("effectMolds", 0);
            other_iv_trash.setVisibility(View.VISIBLE);
        } else {
            other_iv_trash.setVisibility(View.GONE);
        }
        // Options load in both modes, so the picker is usually ready before the user opens it.
        okLoadData();
    }

    private void okLoadData() {
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_OTHER_DATA, new HashMap<String, String>());
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            // Failures are ignored, and baseValues stays null; the next tap on the result row
            // tries the load again.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                baseValues = JSON.parseArray(result, BaseValue.class);
            }
        });
    }

    @Override
    protected void initView() {
        pDialog = Utils.getProgress(this);
        // One PopupWindow is reused, and each time the result row is tapped it gets a newly
        // inflated content view.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        other_iv_trash = (ImageView) findViewById(R.id.other_iv_trash);
        other_et_name = (EditText) findViewById(R.id.other_et_name);
        other_tv_time = (TextView) findViewById(R.id.other_tv_time);
        other_tv_result = (TextView) findViewById(R.id.other_tv_result);
        other_tv_title = (TextView) findViewById(R.id.other_tv_title);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_iv_back:
                finish();
                break;
            case R.id.other_iv_trash:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDeleteOther();
                    }
                });
                builder.show();
                break;
            case R.id.other_layout_result:
                // While the options are still loading, the user is told to wait and another load
                // starts instead of the picker opening.
                if (baseValues != null) {
                    popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
                    final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
                    TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
                    TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
                    popupWindow.setContentView(popView);
                    ArrayList<String> strings = new ArrayList<>();
                    for (BaseValue baseValue : baseValues) {
                        strings.add(baseValue.getValue());
                    }
                    wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
                    wheelView.setSkin(WheelView.Skin.Holo);
                    // With an empty option list the wheel is given no data.
                    if (strings.size() != 0) {
                        wheelView.setWheelData(strings);
                    }
                    wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selected text is mapped back to its key by value. If values
                            // repeat, the last match wins; if nothing matches, effectMolds keeps
                            // its old key.
                            String date = (String) wheelView.getSelectionItem();
                            other_tv_result.setText(date);
                            for (BaseValue baseValue : baseValues) {
                                if (date.equals(baseValue.getValue())) {
                                    effectMolds = baseValue.getKey();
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
                } else {
                    Toast.makeText(this, "正在加载选项，请稍后再试。。。", Toast.LENGTH_SHORT).show();
                    okLoadData();
                }
                break;
            case R.id.other_layout_time:
                // The current text seeds the date picker, so an edit opens on the stored date.
                String otherTime = other_tv_time.getText().toString();
                DateUtils.chooseDate(this, otherTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        // Year, month and day are joined with hyphens exactly as DateUtils
                        // supplies them; no zero padding is added here.
                        other_tv_time.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.other_tv_ensure:
                otherName = other_et_name.getText().toString().trim();
                happenDate = other_tv_time.getText().toString().trim();
                // Only a non-blank, trimmed name is required. The date and result may be empty.
                if (!otherName.equals("")) {
                    if (type.equals("编辑其他")) {
                        okChangeOther();
                    } else {
                        okAddOther();
                    }
                } else {
                    Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the add request and includes only the fields that are set. Id is sent only when
     * otherTreatId is non-zero, and Name and HappenDate only when Utils.isNotEmpty passes.
     * EffectMolds is sent only when an option was picked, for example key 2 is sent as "2".
     */
    private void okAddOther() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        if (otherTreatId != 0) {
            map.put("Id", otherTreatId + "");
        }
        map.put("UserId", userId);
        if (Utils.isNotEmpty(otherName)) {
            map.put("Name", otherName);
        }
        if (Utils.isNotEmpty(happenDate)) {
            map.put("HappenDate", happenDate);
        }
        if (effectMolds != 0) {
            map.put("EffectMolds", effectMolds + "");
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MYCASE_ADD_OTHERTREAT, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // On success, an empty intent with RESULT_OK tells the launching screen the change
                // went through. On failure the server message is shown and the screen stays open.
                if (interaction.isSuccess()) {
                    Toast.makeText(AddOtherActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddOtherActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.hide();
            }
        });
    }

    /**
     * Deletes by otherTreatId alone. This is reached only from the trash icon, which setData makes
     * visible in edit mode.
     */
    private void okDeleteOther() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Id", otherTreatId + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MYCASE_DELETE_OTHER, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddOtherActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddOtherActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.hide();
            }
        });
    }

    /**
     * Unlike the add request, every field is sent as is, including EffectMolds "0" and empty
     * strings when nothing was set.
     */
    private void okChangeOther() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Id", otherTreatId + "");
        map.put("UserId", userId + "");
        map.put("Name", otherName);
        map.put("HappenDate", happenDate);
        map.put("EffectMolds", effectMolds + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MYCASE_EDIT_OTHER, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddOtherActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddOtherActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.hide();
            }
        });
    }

    private void showPop() {
        // Focusable, outside touch and a background drawable together let a tap outside or Back
        // close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_medicine, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
