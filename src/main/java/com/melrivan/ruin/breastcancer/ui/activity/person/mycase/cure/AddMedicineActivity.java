/*
 * Shows a form for adding or editing one medication record, chosen by the type extra, and posts it
 * to the server. setData fills the fields from the launching intent in edit mode. okLoadData then
 * fetches the status and stop-reason choices that the stop-reason wheel and the add-mode start
 * state depend on. Medicine names and side effects are picked in other screens launched for
 * request codes 31 and 42, and onActivityResult copies their extras into the shared id and text
 * fields. The save tap reads the labels back, and okAddMedicine or okDelete send those fields;
 * either success sets RESULT_OK and closes the screen.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MedicineOption;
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

public class AddMedicineActivity extends NormalBaseActivity {

    private RelativeLayout medicine_layout_state;
    private RelativeLayout medicine_layout_cause;
    private RelativeLayout medicine_layout_stop;
    private TextView medicine_tv_name;
    private TextView medicine_tv_start;
    private TextView medicine_tv_stop;
    private TextView medicine_tv_fuzuoyong;
    private TextView medicine_tv_cause;
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    private RadioButton medicine_bt_ing;
    private RadioButton medicine_bt_end;
    private View popView;
    private PopupWindow popupWindow;
    /**
     * Record id from the useDosageId extra in edit mode. It stays 0 when adding, and okAddMedicine
     * then sends no Id.
     */
    private int id;
    /**
     * Key of the chosen stop reason. 0 means none, and okAddMedicine then leaves StopReason out of
     * the request.
     */
    private int stopReasonId;
    private TextView medicine_tv_title;
    private ImageView medicine_iv_trash;
    /**
     * true for the ongoing radio button and false for the ended one. It is sent as the text true
     * or false, and it decides whether the cause and stop-date rows are shown.
     */
    private boolean stateMolds = true;
    /**
     * Option lists filled by okLoadData. Both are null until its response arrives, and onClick
     * checks stopReason for null before opening the wheel.
     */
    private List<MedicineOption.StatuBean> statu;
    private List<MedicineOption.StopReasonBean> stopReason;
    private String medicineName;
    /**
     * Comma-joined ids returned by the name picker. The side-effect picker is opened only when
     * this passes Utils.isNotEmpty.
     */
    private String medicineIds;
    private String otherMedicine;
    private String sideEffectIds;
    private String otherSideEffect;
    /**
     * Screen mode from the launching intent. It is shown as the title and compared with 编辑药物 and
     * 添加药物 to choose the branch in several methods.
     */
    private String type;
    private String userId;
    private String startDate;
    private String stopDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_medicine;
    }

    @Override
    protected void setData() {
        // Uses the views found in initView, so initView has to run before this method.
        userId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        medicine_tv_title.setText(type);
        // Edit mode copies the record from the intent extras. Missing int extras fall back to 0,
        // and stateMolds falls back to true.
        if (type.equals("编辑药物")) {
            id = intent.getIntExtra("useDosageId", 0);
            medicineName = intent.getStringExtra("medicineNames");
            otherMedicine = intent.getStringExtra("otherMedicine");
            // Both parts passing Utils.isNotEmpty are joined with a comma, e.g. "A" and "B" give
            // "A,B". If neither branch matches, the label keeps its layout text.
            if (Utils.isNotEmpty(medicineName) && Utils.isNotEmpty(otherMedicine)) {
                medicine_tv_name.setText(medicineName + "," + otherMedicine);
            } else if (!Utils.isNotEmpty(medicineName) && Utils.isNotEmpty(otherMedicine)) {
                medicine_tv_name.setText(otherMedicine);
            } else if (Utils.isNotEmpty(medicineName) && !Utils.isNotEmpty(otherMedicine)) {
                medicine_tv_name.setText(medicineName);
            }
            startDate = intent.getStringExtra("startDate");
            medicine_tv_fuzuoyong.setText(intent.getStringExtra("sideEffectNames"));
            stopReasonId = intent.getIntExtra("stopReason", 0);
            // setChecked does not go through onClick, so the cause and stop rows are shown or
            // hidden by hand just below, matching what the radio tap would do.
            stateMolds = intent.getBooleanExtra("stateMolds", true);
            if (stateMolds) {
                medicine_bt_ing.setChecked(true);
            } else {
                medicine_bt_end.setChecked(true);
            }
            medicineIds = intent.getStringExtra("medicineIds");
            sideEffectIds = intent.getStringExtra("sideEffectIds");
            otherSideEffect = intent.getStringExtra("otherSideEffect");
            // Only edit mode shows the delete icon, because okDelete needs the record id that only
            // edit mode sets.
            medicine_iv_trash.setVisibility(View.VISIBLE);
            if (stateMolds) {
                medicine_layout_cause.setVisibility(View.GONE);
                medicine_layout_stop.setVisibility(View.GONE);
            } else {
                medicine_layout_cause.setVisibility(View.VISIBLE);
                medicine_layout_stop.setVisibility(View.VISIBLE);
                medicine_tv_cause.setText(intent.getStringExtra("stopReasonName"));
                stopDate = intent.getStringExtra("stopDate");
                medicine_tv_stop.setText(stopDate);
            }
            medicine_tv_start.setText(startDate);
        } else {
            medicine_iv_trash.setVisibility(View.GONE);
        }
        // Runs in both modes. In edit mode the response does not change the state already taken
        // from the intent, since the branch there checks for 添加药物.
        okLoadData();
    }

    /**
     * Fetches the status and stop-reason choices. stopReason stays null until a response arrives,
     * and onError leaves it null, so a tap on the cause row shows its wait message and asks again.
     */
    private void okLoadData() {
        OkHttpUtils.build().postOkHttp(Url.CHOOSE_MEDICINE_DATA,new HashMap<String,String>()).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                MedicineOption medicineOption = JSON.parseObject(result, MedicineOption.class);
                statu = medicineOption.getStatu();
                stopReason = medicineOption.getStopReason();
                // In add mode, while 正在使用 is still checked, the starting state comes from the
                // first status entry, so statu must hold at least one item.
                if (type.equals("添加药物") && medicine_bt_ing.isChecked()){
                    stateMolds = statu.get(0).isKey();
                    medicine_layout_cause.setVisibility(View.GONE);
                    medicine_layout_stop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds fresh popup content on each call and fills the wheel with the stop-reason labels. On
     * confirm it shows the picked label and maps it back to its key. stopReason must be non-null
     * here, which onClick ensures before calling.
     */
    private void setReason() {
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);
        ArrayList<String> strings = new ArrayList<>();
        for (MedicineOption.StopReasonBean stopReasonBean : stopReason) {
            strings.add(stopReasonBean.getValue());
        }
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        // An empty reason list leaves the wheel without data.
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }
        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = (String) wheelView.getSelectionItem();
                medicine_tv_cause.setText(date);
                // The key is found by matching label text. If two reasons share a label, the last
                // one wins; if none match, stopReasonId keeps its earlier value.
                for (MedicineOption.StopReasonBean stopReasonBean : stopReason) {
                    if (date.equals(stopReasonBean.getValue())) {
                        stopReasonId = stopReasonBean.getKey();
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

    /**
     * Results other than RESULT_OK leave every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Name picker result: replaces the ids and both name parts. The label is rebuilt
                // with the same comma rule as setData and is left as it was when both parts fail
                // Utils.isNotEmpty.
                case 31:
                    medicineIds = data.getStringExtra("medicineIds");
                    medicineName = data.getStringExtra("medicineName");
                    otherMedicine = data.getStringExtra("otherMedicine");
                    if (Utils.isNotEmpty(medicineName) && Utils.isNotEmpty(otherMedicine)) {
                        medicine_tv_name.setText(medicineName + "," + otherMedicine);
                    } else if (Utils.isNotEmpty(medicineName) && !Utils.isNotEmpty(otherMedicine)) {
                        medicine_tv_name.setText(medicineName);
                    } else if (!Utils.isNotEmpty(medicineName) && Utils.isNotEmpty(otherMedicine)) {
                        medicine_tv_name.setText(otherMedicine);
                    }
                    break;
                // Side-effect picker result: an empty name list clears both the label and the ids,
                // while otherSideEffect is kept exactly as returned.
                case 42:
                    sideEffectIds = data.getStringExtra("sideEffectIds");
                    String sideEffectNames = data.getStringExtra("sideEffectNames");
                    otherSideEffect = data.getStringExtra("otherSideEffect");
                    if (Utils.isNotEmpty(sideEffectNames)) {
                        medicine_tv_fuzuoyong.setText(sideEffectNames);
                    } else {
                        medicine_tv_fuzuoyong.setText("");
                        sideEffectIds = "";
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        // Creates the progress dialog used by both requests and the single popup that setReason
        // refills and showPop displays.
        pDialog = Utils.getProgress(this);
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        medicine_layout_state = (RelativeLayout) this.findViewById(R.id.medicine_layout_state);
        medicine_layout_cause = (RelativeLayout) this.findViewById(R.id.medicine_layout_cause);
        medicine_layout_stop = (RelativeLayout) this.findViewById(R.id.medicine_layout_stop);
        medicine_tv_name = (TextView) this.findViewById(R.id.medicine_tv_name);
        medicine_tv_start = (TextView) this.findViewById(R.id.medicine_tv_start);
        medicine_tv_stop = (TextView) this.findViewById(R.id.medicine_tv_stop);
        medicine_tv_fuzuoyong = (TextView) this.findViewById(R.id.medicine_tv_fuzuoyong);
        medicine_tv_cause = (TextView) this.findViewById(R.id.medicine_tv_cause);
        medicine_tv_title = (TextView) this.findViewById(R.id.medicine_tv_title);
        medicine_bt_ing = (RadioButton) this.findViewById(R.id.medicine_bt_ing);
        medicine_bt_end = (RadioButton) this.findViewById(R.id.medicine_bt_end);
        // The ongoing button starts checked, and the add-mode branch of okLoadData's response
        // relies on that state.
        medicine_bt_ing.setChecked(true);
        medicine_iv_trash = (ImageView) this.findViewById(R.id.medicine_iv_trash);
    }

    /**
     * Dispatches taps by view id. The state buttons, pickers, save and delete all read or write
     * the same shared fields.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medicine_iv_back:
                finish();
                break;
            case R.id.medicine_bt_ing:
                // Switching state only hides or shows the rows. A stop date or reason picked
                // earlier stays in its field.
                stateMolds = true;
                medicine_layout_cause.setVisibility(View.GONE);
                medicine_layout_stop.setVisibility(View.GONE);
                break;
            case R.id.medicine_bt_end:
                stateMolds = false;
                medicine_layout_cause.setVisibility(View.VISIBLE);
                medicine_layout_stop.setVisibility(View.VISIBLE);
                break;
            // Request code 31 sends the result to the name branch of onActivityResult.
            case R.id.medicine_layout_name:
                Intent intent = new Intent(this, AddMedicinenameNewActivity.class);
                startActivityForResult(intent, 31);
                break;
            case R.id.medicine_layout_start:
                String startTime = medicine_tv_start.getText().toString();
                // The current label text is passed as the picker's starting value. The result is
                // written back as year, month and day joined by hyphens, in the form DateUtils
                // hands them over.
                DateUtils.chooseDate(this, startTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        medicine_tv_start.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.medicine_layout_stop:
                String stopTime = medicine_tv_stop.getText().toString();
                DateUtils.chooseDate(this, stopTime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        medicine_tv_stop.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.medicine_layout_fuzuoyong:
                Intent intent1 = new Intent(this, MedicineByeffectActivity.class);
                // Side effects depend on the chosen medicines, so their ids are passed along. The
                // picker is refused until at least one id is set.
                if (Utils.isNotEmpty(medicineIds)) {
                    intent1.putExtra("medicineIds", medicineIds);
                    startActivityForResult(intent1, 42);
                } else {
                    Toast.makeText(this, "请至少选择一项药物名称", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medicine_layout_cause:
                // A tap before okLoadData has succeeded retries the load instead of opening the
                // wheel.
                if (stopReason != null) {
                    setReason();
                } else {
                    Toast.makeText(this, "正在加载选项，请稍后再试。。。", Toast.LENGTH_SHORT).show();
                    okLoadData();
                }
                break;
            case R.id.medicine_tv_ensure:
                // The required check uses the label text, so either a picked name or
                // other-medicine text passes. medicineName is overwritten here but is never sent;
                // only the ids and otherMedicine are.
                medicineName = medicine_tv_name.getText().toString().trim();
                startDate = medicine_tv_start.getText().toString().trim();
                stopDate = medicine_tv_stop.getText().toString().trim();
                if (!medicineName.equals("")) {
                    // 添加药物 posts to the add endpoint. Any other type posts to the edit endpoint,
                    // which receives the non-zero id.
                    if (type.equals("添加药物")) {
                        okAddMedicine(Url.MYCASE_ADD_USEDOSAGE);
                    } else {
                        okAddMedicine(Url.MYCASE_EDIT_MED);
                    }
                } else {
                    Toast.makeText(this, "药物名称为必填项", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.medicine_iv_trash:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除？");
                builder.setNegativeButton("取消", null);
                // Deletion runs only from the positive button of the confirm dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        okDelete();
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * Posts the record id through postMD5OkHttp. On success it sets RESULT_OK with an empty
     * intent, the same result a save gives, so the caller cannot tell the two apart from the
     * result alone.
     */
    private void okDelete() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("Id", id + "");
        OkHttpUtils.build().postMD5OkHttp(Url.MYCASE_DELETE_MED, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A network failure only hides the progress dialog, and the form stays open for
                // another try.
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddMedicineActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddMedicineActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the request from fields shared with setData, onActivityResult and the save tap, then
     * posts it to the add or edit URL the caller passes. Id is included only when non-zero, which
     * in this code happens only in edit mode.
     */
    private void okAddMedicine(String url) {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        if(id != 0){
            map.put("Id",id + "");
        }
        map.put("UserId", userId);
        // Joining the boolean to a string gives the text true or false.
        map.put("StateMolds", stateMolds + "");
        // Each optional field is added only when it passes Utils.isNotEmpty. UserId and StateMolds are
        // always sent.
        if (Utils.isNotEmpty(startDate)) {
            map.put("StartDate", startDate);
        }
        if (Utils.isNotEmpty(stopDate)) {
            map.put("StopDate", stopDate);
        }
        // The stop reason uses 0 as its empty value instead of a string check.
        if (stopReasonId != 0) {
            map.put("StopReason", stopReasonId + "");
        }
        if (Utils.isNotEmpty(medicineIds)) {
            map.put("MedicineIds", medicineIds);
        }
        if (Utils.isNotEmpty(sideEffectIds)) {
            map.put("SideEffectIds", sideEffectIds);
        }
        if (Utils.isNotEmpty(otherMedicine)) {
            map.put("OtherMedicine", otherMedicine);
        }
        if (Utils.isNotEmpty(otherSideEffect)) {
            map.put("OtherSideEffect", otherSideEffect);
        }
        OkHttpUtils.build().postMD5OkHttp(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddMedicineActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddMedicineActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Displays the popup at the bottom centre. setReason must set its content before this is
     * called.
     */
    private void showPop() {
        // An empty ColorDrawable gives the popup a background, which the outside-touch setting
        // needs in order to dismiss it.
        ColorDrawable dw = new ColorDrawable();
        /**设置可以获取焦点*/
        popupWindow.setFocusable(true);
        /**设置可以触摸弹出框以外的区域*/
        popupWindow.setOutsideTouchable(true);
        /**设置背景*/
        popupWindow.setBackgroundDrawable(dw);
        View view = getLayoutInflater().inflate(R.layout.activity_add_medicine, null);
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }
}
