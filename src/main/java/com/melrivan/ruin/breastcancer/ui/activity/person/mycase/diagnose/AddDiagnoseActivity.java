/*
 * An Android screen for adding or editing one diagnosis record. setData chooses the mode from the
 * "type" extra. In edit mode the fields are filled from Intent extras. Otherwise the user's
 * profile is fetched first and used to prefill the fields. Both paths then call okLoadData, which
 * fetches the option lists and attaches a bottom wheel-picker popup to each selectable row.
 * Confirming a picker writes the chosen label into the row and its numeric key into a field. The
 * ensure and trash buttons send those fields to the add or delete endpoint and finish with
 * RESULT_OK on success. initView must run before setData, because setData writes into the views
 * that initView looks up.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonBaseMsg;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.DiagnosisOption;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selections are held twice: the visible text in the TextViews and the server keys in the int
 * fields. A key of 0 means nothing has been chosen. Submission reads the keys, except for the
 * disease check, which reads the displayed text.
 */
public class AddDiagnoseActivity extends NormalBaseActivity {

    private RelativeLayout diagnose_layout_biomarker;
    private TextView diagnose_tv_biomarker;
    private RelativeLayout diagnose_layout_disease;
    private RelativeLayout diagnose_layout_period;
    private RelativeLayout diagnose_layout_type;
    private TextView diagnose_tv_disease;
    private TextView diagnose_tv_period;
    private TextView diagnose_tv_type;
    private TextView diagnose_tv_move;
    private TextView diagnose_tv_history;
    /**
     * The disease options from the latest options response, used to map diseaseId back to a
     * display name.
     */
    private List<DiagnosisOption.DiseaseBean> disease;
    /**
     * The selected biomarker key. It is required on submit, so a value of 0 blocks okAddDiagnose.
     */
    private int biomarkersId;
    private int diseaseId;
    /**
     * The stage and type keys are sent only when they are not 0, so leaving them at 0 omits them
     * from the add request.
     */
    private int issuesMolds;
    private int typeMolds;
    /**
     * One PopupWindow is shared by all four pickers. Each picker click replaces its content view
     * before showing it.
     */
    private PopupWindow popupWindow;
    private View popView;
    /**
     * Set only by the transfer result (request 38). It is used only to build the transfer row text
     * there.
     */
    private String move;
    private String marker;
    private String otherMove;
    private String diseaseName;
    private String qixing;
    private String diagnoseType;
    private String userId;
    private String type;
    /**
     * The transfer id string from the extras or the transfer picker. It is sent as
     * DiseaseTransferIds when it is not empty.
     */
    private String moveId;
    private TextView diagnose_tv_title;
    private ImageView diagnose_iv_trash;
    /**
     * The record id used by delete. It is read from the "Id" extra only in edit mode, so in add
     * mode it stays 0.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_diagnose;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // "编辑" selects edit mode: show the title text and trash icon and load every value from the
        // extras. Any other value is treated as add mode.
        if (type.equals("编辑")) {
            diagnose_tv_title.setText(type);
            diagnose_iv_trash.setVisibility(View.VISIBLE);
            // Each int extra defaults to 0 when absent, which the rest of the class reads as "not
            // selected".
            id = intent.getIntExtra("Id", 0);
            diseaseName = intent.getStringExtra("diseaseName");
            qixing = intent.getStringExtra("qixing");
            diagnoseType = intent.getStringExtra("diagnoseType");
            // These locals are shown on screen only. The move field stays null until a transfer
            // result arrives.
            String move = intent.getStringExtra("move");
            String home = intent.getStringExtra("home");
            diseaseId = intent.getIntExtra("diseaseId", 0);
            issuesMolds = intent.getIntExtra("issuesMolds", 0);
            typeMolds = intent.getIntExtra("typeMolds", 0);
            moveId = intent.getStringExtra("diseaseTransferIds");
            otherMove = intent.getStringExtra("otherMove");
            marker = intent.getStringExtra("marker");
            biomarkersId = intent.getIntExtra("biomarkersId", 0);
            diagnose_tv_biomarker.setText(marker);
            diagnose_tv_disease.setText(diseaseName);
            diagnose_tv_period.setText(qixing);
            diagnose_tv_type.setText(diagnoseType);
            diagnose_tv_move.setText(move);
            diagnose_tv_history.setText(home);
            // Edit mode still loads the options, because only okLoadData attaches the picker
            // listeners. It may also replace the disease text with the name that matches
            // diseaseId.
            okLoadData();
        } else {
            diagnose_iv_trash.setVisibility(View.GONE);
            // Add mode prefills disease, stage and type from the profile. setPersonInfo then calls
            // okLoadData.
            okLoadPersonInfo();
        }

    }

    private void okLoadPersonInfo() {
        // init and send request
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.PERSON_BASE_MSG, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // On failure only a toast is shown. okLoadData is never reached, so the picker
                // rows get no click listeners.
                Toast.makeText(AddDiagnoseActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                setPersonInfo(result);
            }
        });
    }

    private void setPersonInfo(String response) {
        // The profile's symptoms value is used as diseaseId, and its stage and diagnosis-mold
        // values become the stage and type keys.
        PersonBaseMsg personBaseMsg = JSON.parseObject(response, PersonBaseMsg.class);
        diseaseName = personBaseMsg.getDiseaseNames();
        diseaseId = personBaseMsg.getSymptoms();
        qixing = personBaseMsg.getByStagesName();
        issuesMolds = personBaseMsg.getByStages();
        typeMolds = personBaseMsg.getDiagnosisMolds();
        diagnoseType = personBaseMsg.getDiagnosisMoldsName();
        diagnose_tv_disease.setText(diseaseName);
        diagnose_tv_period.setText(qixing);
        diagnose_tv_type.setText(diagnoseType);
        okLoadData();
    }

    private void okLoadData() {
        // init and send request
        Map<String, String> map = new HashMap<>();
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        // The options request sends an empty parameter map.
        okHttpUtils.postOkHttp(Url.CHOOSE_DIAGNOSIS_DATA, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(AddDiagnoseActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                DiagnosisOption diagnosisOption = JSON.parseObject(result, DiagnosisOption.class);
                disease = diagnosisOption.getDisease();
                // This scans every disease option for a key equal to diseaseId and shows its
                // value. If nothing matches, for example when diseaseId is 0 and no option has key
                // 0, the existing text is kept.
                for (DiagnosisOption.DiseaseBean diseaseBean : disease) {
                    if (diseaseId == diseaseBean.getKey()) {
                        diseaseName = diseaseBean.getValue();
                        diagnose_tv_disease.setText(diseaseName);
                    }
                }
                List<DiagnosisOption.TypeBean> type = diagnosisOption.getType();
                List<DiagnosisOption.IssuesBean> issues = diagnosisOption.getIssues();
                List<DiagnosisOption.BiomarkersBean> biomarkers = diagnosisOption.getBiomarkers();
                // The issues list decides whether the stage row is visible at all, so it is
                // handled before the other pickers.
                setIssues(issues);
                setDisease(disease);
                setType(type);
                setBiomarker(biomarkers);
            }
        });
    }

    private void setBiomarker(final List<DiagnosisOption.BiomarkersBean> biomarkers) {
        // Each click inflates a fresh wheel layout, so no state from a previous picker session
        // survives.
        diagnose_layout_biomarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView = LayoutInflater.from(AddDiagnoseActivity.this).inflate(R.layout.piece_wheelview, null);
                final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
                TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
                TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
                // This swaps the shared popup's content to the new layout before showPop displays
                // it.
                popupWindow.setContentView(popView);
                ArrayList<String> strings = new ArrayList<>();
                for (DiagnosisOption.BiomarkersBean biomarker : biomarkers) {
                    strings.add(biomarker.getValue());
                }
                //设置样式：Holo
                wheelView.setWheelAdapter(new ArrayWheelAdapter(AddDiagnoseActivity.this)); //文本数据源
                wheelView.setSkin(WheelView.Skin.Holo); //Holo皮肤
                // An empty option list skips setWheelData, so the wheel is shown with no data.
                if(strings.size()!=0)
                    wheelView.setWheelData(strings);//数据集合
                wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wheel holds plain label strings, so the selected item is cast back
                        // to String.
                        String date = (String) wheelView.getSelectionItem();
                        diagnose_tv_biomarker.setText(date);
                        // The key is found by matching the label, and every matching option
                        // overwrites the key, so the last one wins. Example: labels "X" with keys
                        // 3 and 7 both match, leaving biomarkersId = 7. If no label matches, the
                        // previous key is kept.
                        for (DiagnosisOption.BiomarkersBean biomarker : biomarkers) {
                            if (date.equals(biomarker.getValue())) {
                                biomarkersId = biomarker.getKey();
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

    /**
     * Same picker flow as setBiomarker, but it writes the type row text and typeMolds.
     */
    private void setType(final List<DiagnosisOption.TypeBean> type) {
        diagnose_layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView = LayoutInflater.from(AddDiagnoseActivity.this).inflate(R.layout.piece_wheelview, null);
                final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
                TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
                TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
                popupWindow.setContentView(popView);
                ArrayList<String> strings = new ArrayList<>();
                for (DiagnosisOption.TypeBean typeBean : type) {
                    strings.add(typeBean.getValue());
                }
                //设置样式：Holo
                wheelView.setWheelAdapter(new ArrayWheelAdapter(AddDiagnoseActivity.this)); //文本数据源
                wheelView.setSkin(WheelView.Skin.Holo); //Holo皮肤
                if(strings.size()!=0)
                    wheelView.setWheelData(strings);//数据集合
                wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the selected label matches no type option, typeMolds keeps its old
                        // value while the row shows the new text.
                        String date = (String) wheelView.getSelectionItem();
                        diagnose_tv_type.setText(date);
                        for (DiagnosisOption.TypeBean typeBean : type) {
                            if (date.equals(typeBean.getValue())) {
                                typeMolds = typeBean.getKey();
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

    /**
     * A null or empty issues list hides the stage row. issuesMolds keeps whatever value it had and
     * is still sent if it is not 0.
     */
    private void setIssues(final List<DiagnosisOption.IssuesBean> issues) {
        if (issues != null && issues.size() != 0) {
            diagnose_layout_period.setVisibility(View.VISIBLE);
            diagnose_layout_period.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popView = LayoutInflater.from(AddDiagnoseActivity.this).inflate(R.layout.piece_wheelview, null);
                    final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
                    TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
                    TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
                    popupWindow.setContentView(popView);
                    ArrayList<String> strings = new ArrayList<>();
                    for (DiagnosisOption.IssuesBean issue : issues) {
                        strings.add(issue.getValue());
                    }
                    //设置样式：Holo
                    wheelView.setWheelAdapter(new ArrayWheelAdapter(AddDiagnoseActivity.this)); //文本数据源
                    wheelView.setSkin(WheelView.Skin.Holo); //Holo皮肤
                    if(strings.size()!=0)
                        wheelView.setWheelData(strings);//数据集合
                    wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String date = (String) wheelView.getSelectionItem();
                            diagnose_tv_period.setText(date);
                            // The last option whose value equals the chosen label sets
                            // issuesMolds.
                            for (DiagnosisOption.IssuesBean issue : issues) {
                                if (date.equals(issue.getValue())) {
                                    issuesMolds = issue.getKey();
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
        } else {
            diagnose_layout_period.setVisibility(View.GONE);
        }
    }

    /**
     * Same picker flow again for disease. It updates diseaseId, which the submit check does not
     * look at, since that check reads only the displayed text.
     */
    private void setDisease(final List<DiagnosisOption.DiseaseBean> disease) {
        diagnose_layout_disease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView = LayoutInflater.from(AddDiagnoseActivity.this).inflate(R.layout.piece_wheelview, null);
                final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
                TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
                TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
                popupWindow.setContentView(popView);
                ArrayList<String> strings = new ArrayList<>();
                for (DiagnosisOption.DiseaseBean diseaseBean : disease) {
                    strings.add(diseaseBean.getValue());
                }
                //设置样式：Holo
                wheelView.setWheelAdapter(new ArrayWheelAdapter(AddDiagnoseActivity.this)); //文本数据源
                wheelView.setSkin(WheelView.Skin.Holo); //Holo皮肤
                if(strings.size()!=0)
                    wheelView.setWheelData(strings);//数据集合
                wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = (String) wheelView.getSelectionItem();
                        diagnose_tv_disease.setText(date);
                        for (DiagnosisOption.DiseaseBean diseaseBean : disease) {
                            if (date.equals(diseaseBean.getValue())) {
                                // If the chosen label matches no option, diseaseId keeps its prior
                                // key.
                                diseaseId = diseaseBean.getKey();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so nothing changes on screen or in the
        // fields.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 38 comes from AddMoveActivity. All three extras are taken from the
                // result, so absent extras clear the earlier transfer selection.
                case 38:
                    otherMove = data.getStringExtra("otherMove");
                    moveId = data.getStringExtra("id");
                    move = data.getStringExtra("move");
                    // The row text joins the two parts with a comma when both are present. For
                    // example, move "A" and otherMove "B" show as "A,B". When only one is present
                    // it is shown alone, and when neither is present the row is emptied.
                    if (Utils.isNotEmpty(otherMove) && Utils.isNotEmpty(move)) {
                        diagnose_tv_move.setText(move + "," + otherMove);
                    } else if (!Utils.isNotEmpty(otherMove) && Utils.isNotEmpty(move)) {
                        diagnose_tv_move.setText(move);
                    } else if (Utils.isNotEmpty(otherMove) && !Utils.isNotEmpty(move)) {
                        diagnose_tv_move.setText(otherMove);
                    } else {
                        diagnose_tv_move.setText("");
                    }
                    break;
                // Request 39 comes from HomeHistoryActivity. The history name is only displayed:
                // it is stored in no field and not sent by okAddDiagnose.
                case 39:
                    String homeName = data.getStringExtra("homeName");
                    diagnose_tv_history.setText(homeName);
                    break;
            }
        }

    }

    /**
     * A click handler dispatching on view id for back, transfer, history, submit and trash.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diagnose_iv_back:
                Intent intent = new Intent();
                // Going back also reports RESULT_OK, even though nothing was saved.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.diagnose_layout_move:
                Intent intent2 = new Intent(this, AddMoveActivity.class);
                startActivityForResult(intent2, 38);
                break;
            case R.id.diagnose_layout_history:
                Intent intent3 = new Intent(this, HomeHistoryActivity.class);
                startActivityForResult(intent3, 39);
                break;
            case R.id.diagnose_tv_ensure:
                String disease = diagnose_tv_disease.getText().toString().trim();
                // Submission needs non-blank disease text and a biomarker key other than 0. When
                // both are missing, only the disease message is shown.
                if (!disease.equals("") && biomarkersId != 0) {
                    okAddDiagnose();
                } else {
                    if (disease.equals("")) {
                        Toast.makeText(this, "疾病为必填项，请完善内容", Toast.LENGTH_SHORT).show();
                    } else if (biomarkersId == 0) {
                        Toast.makeText(this, "生物标志物为必填项，请完善内容", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.diagnose_iv_trash:
                // A confirmation dialog guards the delete. The negative button has no listener and
                // only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("是否确认删除？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDeleteDiagnose();
                    }
                });
                builder.show();
                break;

        }
    }

    private void okDeleteDiagnose() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        // The record id is sent as a decimal string, which is "0" in add mode.
        map.put("Id", id + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        // This uses the MD5 post variant of OkHttpUtils, like okAddDiagnose, while the two load
        // requests use the plain post.
        okHttpUtils.postMD5OkHttp(Url.MYCASE_DELETE_DIAGNOSE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // On a network error the progress dialog is hidden and no message is shown.
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // Success shows a toast and closes the screen with RESULT_OK. On failure the
                // server's message is shown and the screen stays open.
                if (interaction.isSuccess()) {
                    Toast.makeText(AddDiagnoseActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddDiagnoseActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.hide();
            }
        });
    }

    private void okAddDiagnose() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        // The user, biomarker and disease ids are always sent, with diseaseId possibly 0. The
        // remaining keys are added only when set.
        map.put("UserId", userId);
        map.put("BiomarkersId", biomarkersId + "");
        map.put("DiseaseId", diseaseId + "");
        if (issuesMolds != 0)
            map.put("IssuesMolds", issuesMolds + "");
        if (typeMolds != 0)
            map.put("TypeMolds", typeMolds + "");
        // The transfer ids and the free-text transfer are included only when Utils.isNotEmpty
        // accepts them.
        if (Utils.isNotEmpty(moveId))
            map.put("DiseaseTransferIds", moveId + "");
        if (Utils.isNotEmpty(otherMove))
            map.put("OtherTransfer", otherMove);
        // Logs the full request map under the "ruin" tag.
        Log.i("ruin", "" + map.toString());
        // Building, posting and attaching the callback are chained on one OkHttpUtils instance.
        OkHttpUtils.build().postMD5OkHttp(Url.MYCASE_ADD_DIAGNOSE, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        // The progress dialog is hidden before the response is parsed, so it
                        // closes on both success and failure.
                        pDialog.hide();
                        Log.i("ruin", "add---" + result);
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        if (interaction.isSuccess()) {
                            Toast.makeText(AddDiagnoseActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(AddDiagnoseActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void initView() {
        // pDialog is an inherited field. It must be created here because both network methods call
        // show and hide on it.
        pDialog = Utils.getProgress(this);
        // The shared picker popup spans the full width and wraps its content's height. showPop
        // sets the rest of its behaviour each time.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        diagnose_iv_trash = (ImageView) findViewById(R.id.diagnose_iv_trash);
        diagnose_layout_disease = (RelativeLayout) findViewById(R.id.diagnose_layout_disease);
        diagnose_layout_period = (RelativeLayout) findViewById(R.id.diagnose_layout_period);
        diagnose_layout_type = (RelativeLayout) findViewById(R.id.diagnose_layout_type);
        diagnose_layout_biomarker = (RelativeLayout) findViewById(R.id.diagnose_layout_biomarker);
        diagnose_tv_biomarker = (TextView) findViewById(R.id.diagnose_tv_biomarker);
        diagnose_tv_disease = (TextView) findViewById(R.id.diagnose_tv_disease);
        diagnose_tv_period = (TextView) findViewById(R.id.diagnose_tv_period);
        diagnose_tv_type = (TextView) findViewById(R.id.diagnose_tv_type);
        diagnose_tv_move = (TextView) findViewById(R.id.diagnose_tv_move);
        diagnose_tv_history = (TextView) findViewById(R.id.diagnose_tv_history);
        diagnose_tv_title = (TextView) findViewById(R.id.diagnose_tv_title);
    }

    /**
     * Called after a picker's content has been set on the shared popup.
     */
    private void showPop() {
        // With focus, outside touch and a non-null background drawable, touching outside the popup
        // or pressing back can dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 在底部显示
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_diagnose, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
