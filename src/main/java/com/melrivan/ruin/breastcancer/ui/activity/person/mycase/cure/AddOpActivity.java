/*
 * Adds or edits one surgery record, with the "type" extra choosing the mode and the title. In edit
 * mode, intent extras prefill the record id, date, hospital and surgery, and the delete icon is
 * shown. On start the surgery options are fetched into surgery, and tapping the name row opens a
 * wheel popup whose choice sets surgeryId. The hospital comes back from AddHospitalActivity
 * through onActivityResult, and the date comes from a DateUtils picker. Ensure posts the collected
 * fields to the add or edit URL, delete posts the id after a confirm dialog, and a successful
 * reply sets RESULT_OK and finishes.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.OpOption;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.AddHospitalActivity;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手术，添加手术界面
 */
public class AddOpActivity extends NormalBaseActivity {
    private TextView op_tv_time;
    private TextView op_tv_name;
    private TextView op_tv_title;
    private ImageView op_iv_trash;
    private String userId;
    private String type;
    private String time;
    /**
     * 0 means no hospital was chosen, and okAddOp then leaves HospitalId out of the request.
     */
    private int hospitalId;
    /**
     * Key of the chosen base surgery option, taken from "baseSurgeryId" in edit mode or from the
     * wheel pick. It is always sent.
     */
    private int surgeryId;
    /**
     * Id of the record being edited, read from the "surgeryId" extra. It stays 0 in add mode, and
     * okAddOp omits Id when it is 0.
     */
    private int id;
    /**
     * Stays null until the options request succeeds; the name-row click checks for null to decide
     * whether to refetch.
     */
    private List<OpOption.SurgeryBean> surgery;
    private PopupWindow popupWindow;
    private View popView;
    private TextView op_tv_hospital;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_op;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        op_tv_title.setText(type);
        // Edit mode needs the exact title "编辑手术"; any other value hides the delete icon and leaves
        // id at 0.
        if (type.equals("编辑手术")) {
            op_iv_trash.setVisibility(View.VISIBLE);
            id = intent.getIntExtra("surgeryId", 0);
            time = intent.getStringExtra("happenDate");
            op_tv_time.setText(time);
            surgeryId = intent.getIntExtra("baseSurgeryId", 0);
            hospitalId = intent.getIntExtra("hospitalId", 0);
            op_tv_hospital.setText(intent.getStringExtra("hospitalName"));
            op_tv_name.setText(intent.getStringExtra("baseSurgeryName"));
        } else {
            op_iv_trash.setVisibility(View.GONE);
        }
        // Options are fetched in both modes, because the user may change the surgery name while
        // editing.
        okLoadData();

    }

    private void okLoadData() {
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_SURGERY_DATA, postMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onResponse(String result) {
                        OpOption opOption = JSON.parseObject(result, OpOption.class);
                        // If the request fails, surgery stays null, and the next tap on the name
                        // row triggers another fetch.
                        surgery = opOption.getSurgery();
                    }
                });
    }

    /**
     * Rebuilds the popup content on every call and reuses the single PopupWindow created in
     * initView.
     */
    private void setName(final List<OpOption.SurgeryBean> surgery) {
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);


        final ArrayList<String> strings = new ArrayList<>();
        for (OpOption.SurgeryBean bean : surgery) {
            strings.add(bean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelView.setSkin(WheelView.Skin.Holo); // Holo皮肤
        // With an empty option list the wheel is given no data.
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = (String) wheelView.getSelectionItem();
                op_tv_name.setText(date);
                // The pick is matched back to its key by display text. If two options share a
                // text, the last one wins; if none matches, surgeryId keeps its previous value
                // while the label already shows the new text.
                for (OpOption.SurgeryBean bean : surgery) {
                    if (date.equals(bean.getValue())) {
                        surgeryId = bean.getKey();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is read as a hospital pick, since request code 29 is the only one
        // started here. A missing hospitalId extra falls back to 0, which drops it from the
        // request.
        if (resultCode == RESULT_OK) {
            hospitalId = data.getIntExtra("hospitalId", 0);
            String hospitalName = data.getStringExtra("hospitalName");
            op_tv_hospital.setText(hospitalName);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_iv_back:
                finish();
                break;
            case R.id.op_iv_trash:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDelete();

                    }
                });
                builder.show();
                break;
            case R.id.op_layout_time:
                String opTime = op_tv_time.getText().toString();
                // The current label text is handed to the picker as its starting date, and the
                // pick is written back as year-month-day.
                DateUtils.chooseDate(this, opTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        op_tv_time.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.op_layout_hospital:
                Intent intent = new Intent(this, AddHospitalActivity.class);
                startActivityForResult(intent, 29);
                break;
            case R.id.op_layout_name:
                // When the options are not loaded yet, the tap only starts a refetch, and the user
                // must tap again once it completes.
                if (surgery != null) {
                    setName(surgery);
                } else {
                    okLoadData();
                    Toast.makeText(this, "正在加载选项，请稍后再试。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.op_tv_ensure:
                // The only required field is a non-blank surgery name; date and hospital are
                // optional.
                if (!op_tv_name.getText().toString().trim().equals("")) {
                    // Only the exact title "添加手术" uses the add URL; every other title, including
                    // "编辑手术", posts to the edit URL.
                    if (type.equals("添加手术")) {
                        okAddOp(Url.MYCASE_ADD_OPERATION);
                    } else {
                        okAddOp(Url.MYCASE_EDIT_OP);
                    }
                } else {
                    Toast.makeText(this, "请选择手术名称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void okDelete() {
        Map<String, String> delMap = new HashMap<>();
        // Sends the record id taken from the intent, which is only set in edit mode, the one mode
        // where the delete icon is visible.
        delMap.put("Id", id + "");
        OkHttpUtils.build().postMD5OkHttp(Url.MYCASE_DELETE_OP, delMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.dismiss();

                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("ruin", "del---" + result);
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // On success the result intent carries no extras, so the caller only
                        // learns that something changed.
                        if (interaction.isSuccess()) {
                            Toast.makeText(AddOpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(AddOpActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        pDialog.dismiss();
                    }
                });
    }

    private void okAddOp(String url) {
        // The date is read from the label, so it holds either the prefilled happenDate or the
        // latest picker choice.
        time = op_tv_time.getText().toString();
        Map<String, String> postMap = new HashMap<String, String>();
        if (id!=0){
            postMap.put("Id", id + "");
        }
        postMap.put("UserId", userId);
        // HappenDate is sent only when Utils.isNotEmpty(time) is true.
        if (Utils.isNotEmpty(time)) {
            postMap.put("HappenDate", time);
        }
        if (hospitalId != 0) {
            postMap.put("HospitalId", hospitalId + "");
        }
        // In add mode the name check passes only after a wheel pick, and that pick sets surgeryId
        // whenever its text matches an option.
        postMap.put("SurgeryId", surgeryId + "");
        Log.i("ruin", "op--" + postMap.toString());
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(url, postMap);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.dismiss();
            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin", "result-- " + result);
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    Toast.makeText(AddOpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddOpActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        });
    }

    private void showPop() {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true); // 设置同意在外点击消失
        // 给PopupWindow设置一个背景，这样才会有点击外面和返回按钮会消失的效果
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        View view = getLayoutInflater().inflate(R.layout.activity_add_op, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initView() {
        // The popup is created once, with full width and content height; setName swaps its content
        // view on each use.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        op_tv_time = (TextView) findViewById(R.id.op_tv_time);
        op_tv_hospital = (TextView) findViewById(R.id.op_tv_hospital);
        op_tv_name = (TextView) findViewById(R.id.op_tv_name);
        op_tv_title = (TextView) findViewById(R.id.op_tv_title);
        op_iv_trash = (ImageView) findViewById(R.id.op_iv_trash);
    }
}
