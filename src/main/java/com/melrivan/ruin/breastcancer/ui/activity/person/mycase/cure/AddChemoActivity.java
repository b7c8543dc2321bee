/*
 * Form for adding or editing one teletherapy record of the current user, with the mode chosen by
 * the "type" extra; in edit mode the intent also carries the record id, the display texts and the
 * ids to resubmit. The date comes from a date dialog, the hospital and byeffect ids come from
 * child activities returned through onActivityResult (request codes 29 and 41), and the
 * teletherapy type comes from a wheel popup filled with options fetched at start. Submitting posts
 * the collected fields to the add or the edit URL, and the trash icon, visible only in edit mode,
 * posts a delete. A successful reply to either sets RESULT_OK and closes the screen.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.TeletherapyOption;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.AddHospitalActivity;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddChemoActivity extends NormalBaseActivity {

    private ImageView chemo_iv_trash;
    private TextView chemo_tv_time;
    private TextView chemo_tv_hospital;
    private TextView chemo_tv_type;
    private TextView chemo_tv_fuzuoyon;
    private View popView;
    private PopupWindow popupWindow;
    private TextView chemo_tv_title;
    /**
     * Type options from the server; null until okLoadData gets a reply, which decides in onClick
     * whether the picker can open.
     */
    private List<TeletherapyOption.StatuBean> statu;
    /**
     * Record id from the "teletherapyId" extra in edit mode; it stays 0 when adding, so
     * okaddFangliao sends no Id then.
     */
    private int id;
    /**
     * 0 means no hospital is chosen, and okaddFangliao then leaves HospitalId out.
     */
    private int hospitalId;
    private String userId;
    private String time;
    /**
     * Key of the selected type; 0 means none is chosen, which blocks submission in onClick.
     */
    private int teletherapyMolds;
    /**
     * Byeffect ids kept as one string and passed on unchanged, taken from the edit extras or from
     * the picker's result.
     */
    private String byeffectId;
    /**
     * Both the screen title and the mode: the edit string fills the fields and shows the trash
     * icon, and the add string selects the add URL on submit.
     */
    private String type;
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_chemo;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        chemo_tv_title.setText(type);
        // Any value other than the exact edit title is treated as a new record, so the fields
        // start empty and the trash icon is hidden.
        if (type.equals("编辑放疗")) {
            id = intent.getIntExtra("teletherapyId", 0);
            //下面是显示数据
            time = intent.getStringExtra("happenDate");
            chemo_tv_time.setText(time);
            chemo_tv_hospital.setText(intent.getStringExtra("hospitalName"));
            chemo_tv_type.setText(intent.getStringExtra("teletherapyMoldsName"));
            chemo_tv_fuzuoyon.setText(intent.getStringExtra("byeffectMoldNames"));
            //下面是提交编辑时需要用到的参数
            hospitalId = intent.getIntExtra("hospitalId", 0);
            teletherapyMolds = intent.getIntExtra("teletherapyMolds", 0);
            byeffectId = intent.getStringExtra("byeffectMoldIds");

            chemo_iv_trash.setVisibility(View.VISIBLE);
        } else {
            chemo_iv_trash.setVisibility(View.GONE);
        }
        // Options load in both modes. Until the response sets statu, tapping the type row shows a
        // toast and requests the options again.
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_FANGLIAO_DATA, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                TeletherapyOption teletherapyOption = JSON.parseObject(result, TeletherapyOption.class);
                // statu stays null if the request fails, since onError does nothing. In that case
                // the type picker opens only after a later tap on the type row reloads the options.
                statu = teletherapyOption.getStatu();
            }
        });
    }

    /**
     * Builds a new wheel on every tap of the type row, fills it with the option values in server
     * order and shows it in the shared popup.
     */
    private void setStatu() {
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);
        ArrayList<String> strings = new ArrayList<>();
        for (TeletherapyOption.StatuBean statuBean : statu) {
            strings.add(statuBean.getValue());
        }
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        // An empty option list leaves the wheel without data.
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }
        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = (String) wheelView.getSelectionItem();
                chemo_tv_type.setText(date);
                // Maps the chosen text back to its key by matching values; if two options share a
                // value, the last match wins.
                for (TeletherapyOption.StatuBean statuBean : statu) {
                    if (date.equals(statuBean.getValue())) {
                        teletherapyMolds = statuBean.getKey();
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
        // A result other than RESULT_OK, such as the user backing out, keeps the previous hospital
        // and byeffect choices.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 41:
                    //选择副作用
                    byeffectId = data.getStringExtra("byeffectId");
                    String byeffectName = data.getStringExtra("byeffectName");
                    chemo_tv_fuzuoyon.setText(byeffectName);
                    break;
                case 29:
                    // 选择医院
                    hospitalId = data.getIntExtra("hospitalId", 0);
                    String hospitalName = data.getStringExtra("hospitalName");
                    chemo_tv_hospital.setText(hospitalName);
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // The popup is created once and reused; setStatu swaps in new content each time it opens.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pDialog = Utils.getProgress(this);
        chemo_iv_trash = (ImageView) findViewById(R.id.chemo_iv_trash);
        chemo_tv_time = (TextView) findViewById(R.id.chemo_tv_time);
        chemo_tv_hospital = (TextView) findViewById(R.id.chemo_tv_hospital);
        chemo_tv_type = (TextView) findViewById(R.id.chemo_tv_type);
        chemo_tv_fuzuoyon = (TextView) findViewById(R.id.chemo_tv_fuzuoyon);
        chemo_tv_title = (TextView) findViewById(R.id.chemo_tv_title);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chemo_iv_back:
                finish();
                break;
            case R.id.chemo_layout_time:
                String chemoTime = chemo_tv_time.getText().toString();
                // The current text is the dialog's starting date; the chosen parts are joined as
                // year-month-day, the same text okaddFangliao later sends as HappenDate.
                DateUtils.chooseDate(this, chemoTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        chemo_tv_time.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.chemo_layout_hospital: {
                Intent intent = new Intent(this, AddHospitalActivity.class);
                startActivityForResult(intent, 29);
                break;
            }
            case R.id.chemo_layout_type: {
                if (statu != null) {
                    setStatu();
                } else {
                    Toast.makeText(this, "正在加载选项，请稍后再试。。。", Toast.LENGTH_SHORT).show();
                    okLoadData();
                }
            }
            break;
            case R.id.chemo_layout_fuzuoyon:

                Intent intent = new Intent(this, FlByeffectActivity.class);
                startActivityForResult(intent, 41);
                break;
            case R.id.chemo_iv_trash: {
                // Deletion needs confirmation; the negative button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
            }
            break;
            case R.id.chemo_tv_ensure:
                // 如果放疗类型为空，提醒用户必填
                if (teletherapyMolds != 0) {
                    // Only the exact add title posts to the add URL; every other mode, edit
                    // included, posts to the edit URL.
                    if (type.equals("添加放疗")) {
                        okaddFangliao(Url.MYCASE_ADD_TELETHERAPY);
                    } else {
                        okaddFangliao(Url.MYCASE_EDIT_FL);
                    }
                } else {
                    Toast.makeText(this, "放疗类型为必填项", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts the record id through postMD5OkHttp; on success the caller gets RESULT_OK with no
     * extras, so it learns that something changed but not what.
     */
    private void okDelete() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Id", id + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MYCASE_DELETE_FL, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // On error the dialog is hidden and the screen stays open without a message.
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddChemoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddChemoActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the form from the current state: Id only when editing, UserId always, and each
     * optional field only when set. Example: adding with only a type of key 3 posts just UserId
     * and TeletherapyMolds=3.
     */
    private void okaddFangliao(String url) {
        pDialog.show();
        // The date is read again from the view because the date dialog updates only the text, not
        // this field.
        time = chemo_tv_time.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        if (id != 0) {
            map.put("Id", id + "");
        }
        map.put("UserId", userId);
        if (!time.equals("")) {
            map.put("HappenDate", time);
        }
        if (hospitalId != 0) {
            map.put("HospitalId", hospitalId + "");
        }
        if (teletherapyMolds != 0) {
            map.put("TeletherapyMolds", teletherapyMolds + "");
        }
        if (Utils.isNotEmpty(byeffectId))
            map.put("ByeffectMoldIds", byeffectId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(url, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                // The reply's success flag decides the outcome; on failure the server's message is
                // shown and the form stays open for another try.
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddChemoActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddChemoActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Focusable, outside-touchable and a non-null background together let a tap outside the popup,
     * or the back key, dismiss it.
     */
    private void showPop() {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_chemo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
