/*
 * Lets the user add or edit one symptom entry. setData reads the launching intent's "type" extra
 * to choose add or edit mode and fills the title, symptom and date labels. The symptom label is
 * filled from ChooseSymptomActivity through onActivityResult, and the ensure button sends the
 * collected fields with okAddSymptom. In edit mode a delete icon asks for confirmation and then
 * calls okDeleteSymptom. Both requests close the screen with RESULT_OK on success and show the
 * server's message otherwise.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.symptom;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加/编辑症状
 *
 */
public class AddSymptomActivity extends NormalBaseActivity {

    /**
     * Hidden in add mode and shown in edit mode, so deletion is only reachable for an existing
     * entry.
     */
    private ImageView addsymptom_iv_delete;
    private TextView addsymptom_tv_time;
    private TextView addsymptom_tv_symptom;
    private TextView addsymptom_tv_title;
    //处理日期
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private String type;
    private String symptomName;
    private String time;
    private String othersymptom;
    /**
     * Comma-separated symptom ids, either passed in as "baseSymptomIds" in edit mode or replaced
     * by the ids ChooseSymptomActivity returns.
     */
    private String symptoms;
    /**
     * Id of the entry being edited, used only by okDeleteSymptom; it stays 0 in add mode or when
     * the extra is absent.
     */
    private int symptomid;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_symptom;
    }

    @Override
    protected void setData() {
        // Relies on initView having already assigned the view fields. Only the exact value "添加"
        // selects add mode; any other value selects edit mode.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        if (type.equals("添加")) {
            addsymptom_tv_title.setText("添加症状");
            addsymptom_iv_delete.setVisibility(View.GONE);
        } else {
            addsymptom_tv_title.setText("编辑症状");
            symptomName = intent.getStringExtra("symptomName");
            othersymptom = intent.getStringExtra("otherSymptom");
            time = intent.getStringExtra("time");
            symptoms = intent.getStringExtra("baseSymptomIds");
            symptomid = intent.getIntExtra("symptomid", 0);
            addsymptom_tv_symptom.setText(symptomName);
            addsymptom_tv_time.setText(time);
            addsymptom_iv_delete.setVisibility(View.VISIBLE);
        }
        // Read once here and sent as "UserId" with every save.
        userId = Utils.getUserId();
    }

    @Override
    protected void initView() {
        addsymptom_iv_delete = (ImageView) findViewById(R.id.addsymptom_iv_delete);
        addsymptom_tv_time = (TextView) findViewById(R.id.addsymptom_tv_time);
        addsymptom_tv_symptom = (TextView) findViewById(R.id.addsymptom_tv_symptom);
        addsymptom_tv_title = (TextView) findViewById(R.id.addsymptom_tv_title);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addsymptom_iv_back:
                Intent intent = new Intent();
                // Back also reports RESULT_OK with an empty intent, the same result a successful
                // save or delete gives.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.addsymptom_iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除症状信息？");
                // A null listener means "取消" only dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDeleteSymptom();
                    }
                });
                builder.show();
                break;
            case R.id.addsymptom_layout_time:
                // The label's current text is handed to the chooser as the starting date, and the
                // picked parts are written back as "year-month-day".
                String symptomTime = addsymptom_tv_time.getText().toString();
                DateUtils.chooseDate(this, symptomTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        addsymptom_tv_time.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.addsymptom_layout_zhengzhuang:
                Intent intent2 = new Intent(this, ChooseSymptomActivity.class);
                // Request code 32 must match the case handled in onActivityResult.
                startActivityForResult(intent2, 32);
                break;
            case R.id.addsymptom_tv_ensure:
                // Checks the visible label rather than the symptoms field. In add mode the label
                // stays empty until the chooser returns a selection.
                if (!addsymptom_tv_symptom.getText().toString().trim().equals("")) {
                    okAddSymptom();
                } else {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 删除症状
     */
    private void okDeleteSymptom() {
        Map<String, String> map = new HashMap<>();
        // The int id is sent as a string because the request map only holds strings.
        map.put("Id", symptomid + "");
        OkHttpUtils.build().postMD5OkHttp(Url.MYCASE_DELETE_SYMPTOM, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(AddSymptomActivity.this, "症状删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // isSuccess on the parsed Interaction decides between closing with
                        // RESULT_OK and showing the server's msg.
                        if (interaction.isSuccess()) {
                            Toast.makeText(AddSymptomActivity.this, "症状删除成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(AddSymptomActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void okAddSymptom() {
        // The date is read from the label at send time, so a date picked after the screen opened
        // is included.
        time = addsymptom_tv_time.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        // Optional fields are added only when non-empty, so the request leaves those keys out
        // instead of sending empty values.
        if (Utils.isNotEmpty(symptoms)) {
            map.put("Symptoms", symptoms);
        }
        if (Utils.isNotEmpty(othersymptom)) {
            map.put("Othersymptom", othersymptom);
        }
        if (Utils.isNotEmpty(time)) {
            map.put("HappenDate", time);
        }
        OkHttpUtils.build().postMD5OkHttp(Url.MYCASE_ADD_SYMPTOM, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(AddSymptomActivity.this, "症状保存失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        if (interaction.isSuccess()) {
                            Toast.makeText(AddSymptomActivity.this, "症状录入成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(AddSymptomActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the chooser with back, leaves the label and fields
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 32:
                    // Both fields are overwritten even when an extra is missing, so a text-only
                    // selection clears the earlier ids.
                    symptoms = data.getStringExtra("symptomId");
                    String symptomName = data.getStringExtra("symptomName");
                    othersymptom = data.getStringExtra("otherSymptom");
                    // The label shows the names, the typed text, or both joined with a comma; for
                    // example names "A,B" plus typed "C" give "A,B,C". If both are empty the label
                    // keeps its old text.
                    if (Utils.isNotEmpty(symptomName) && !Utils.isNotEmpty(othersymptom)) {
                        addsymptom_tv_symptom.setText(symptomName);
                    } else if (!Utils.isNotEmpty(symptomName) && Utils.isNotEmpty(othersymptom)) {
                        addsymptom_tv_symptom.setText(othersymptom);
                    } else if (Utils.isNotEmpty(symptomName) && Utils.isNotEmpty(othersymptom)) {
                        addsymptom_tv_symptom.setText(symptomName + "," + othersymptom);
                    }
                    break;
            }
        }
    }
}
