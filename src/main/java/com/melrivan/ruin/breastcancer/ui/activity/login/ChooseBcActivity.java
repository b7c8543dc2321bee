/*
 * Collects the final three registration choices (biomarker, type and stage) and submits the whole
 * registration. On start it reads the profile values passed in the intent and requests the option
 * groups. The response fills three title labels and three flow views of radio buttons. Each group
 * keeps its checked state in an index-to-boolean map, and keeps the chosen option's key in an int
 * field; the button handlers update both, and the confirm handler checks the keys. Once all three
 * keys are set, the stored profile values and keys are posted together, and a successful reply
 * saves the returned user id and opens the main screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.login;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.login.LoginBc;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.FlowView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBcActivity extends NormalBaseActivity {

    private String tel;
    private String code;
    private String nickName;
    private String birthTime;
    private String confirmedTime;
    private String picturePath;
    private String userId;
    private TextView chooseFeiai_tv_biomarker;
    private FlowView chooseFeiai_fv_biomarker;
    private TextView chooseFeiai_tv_type;
    private FlowView chooseFeiai_fv_type;
    private TextView chooseFeiai_tv_stages;
    private FlowView chooseFeiai_fv_stages;

    /**
     * Index-to-checked maps, one per group. The set* methods unbox map.get(i) for every option
     * index when they build buttons, so each map needs entries for the group's whole size before
     * those methods run.
     */
    private Map<Integer, Boolean> biomarkerMap = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> typeMap = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> stagesMap = new HashMap<Integer, Boolean>();

    /**
     * Chosen option keys. They stay 0 until a button in the group is tapped, and onClick treats 0
     * as no choice made for that group.
     */
    private int bioId;
    private int typeId;
    private int stagesId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bc;
    }

    @Override
    protected void setData() {
        // These values come from the previous screen and are held unchanged until okLogin sends
        // them with the chosen keys.
        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        code = intent.getStringExtra("code");
        nickName = intent.getStringExtra("nickName");
        birthTime = intent.getStringExtra("birthTime");
        confirmedTime = intent.getStringExtra("confirmedTime");
        picturePath = intent.getStringExtra("picturePath");
        userId = intent.getStringExtra("userId");
        okLoadOption();
    }

    private void okLoadOption() {
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.REGISTER_ITEMS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseBcActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String string) {
                // The server returns three option groups: biomarker, type, stages
                List<LoginBc> bcList = JSON.parseArray(string, LoginBc.class);
                // Groups are taken by position, so the order in the response decides which list
                // fills which label and flow view.
                LoginBc bioMarker = bcList.get(0);
                LoginBc bcType = bcList.get(1);
                LoginBc stagesType = bcList.get(2);

                // Reset before the set* calls below, because those calls read an entry for each
                // option index; for example, three biomarker options need entries for 0, 1 and 2.
                Utils.setBoolean(biomarkerMap, bioMarker.getAggregate().size(), false);
                Utils.setBoolean(typeMap, bcType.getAggregate().size(), false);
                Utils.setBoolean(stagesMap, stagesType.getAggregate().size(), false);

                chooseFeiai_tv_biomarker.setText(bioMarker.getName());
                setBiomarker(bioMarker.getAggregate());

                chooseFeiai_tv_type.setText(bcType.getName());
                setType(bcType.getAggregate());

                chooseFeiai_tv_stages.setText(stagesType.getName());
                setStages(stagesType.getAggregate());
            }
        });
    }

    private void setBiomarker(final List<LoginBc.AggregateBean> bioList) {
        // Rebuilds the whole group from biomarkerMap, so the old buttons are removed first to keep
        // each option shown once.
        chooseFeiai_fv_biomarker.removeAllViews();
        for (int i = 0; i < bioList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flow_checkbox,
                    chooseFeiai_fv_biomarker, false);
            // The checked state is applied before the listener is attached, so a rebuild does not
            // fire onCheckedChanged and start another rebuild.
            rb.setChecked(biomarkerMap.get(i));
            rb.setText(bioList.get(i).getValue());
            final int finalI = i;
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a check acts; uncheck events are ignored. The map is cleared, the
                    // tapped index is set true and the group is redrawn, so the tapped button is
                    // the one drawn checked. For example, tapping index 2 after index 0 redraws
                    // with index 2 on, and bioId becomes option 2's key.
                    if (b) {
                        Utils.setBoolean(biomarkerMap, bioList.size(), false);
                        biomarkerMap.put(finalI, true);
                        setBiomarker(bioList);
                        bioId = bioList.get(finalI).getKey();
                    }
                }
            });
            chooseFeiai_fv_biomarker.addView(rb);
        }
    }

    /**
     * Same single-choice rebuild as setBiomarker, driven by typeMap and writing typeId.
     */
    private void setType(final List<LoginBc.AggregateBean> typeList) {
        chooseFeiai_fv_type.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flow_checkbox,
                    chooseFeiai_fv_type, false);
            rb.setChecked(typeMap.get(i));
            rb.setText(typeList.get(i).getValue());
            final int finalI = i;
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        Utils.setBoolean(typeMap, typeList.size(), false);
                        typeMap.put(finalI, true);
                        setType(typeList);
                        typeId = typeList.get(finalI).getKey();
                    }
                }
            });
            chooseFeiai_fv_type.addView(rb);
        }
    }

    /**
     * Same single-choice rebuild as setBiomarker, driven by stagesMap and writing stagesId.
     */
    private void setStages(final List<LoginBc.AggregateBean> stagesList) {
        chooseFeiai_fv_stages.removeAllViews();
        for (int i = 0; i < stagesList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flow_checkbox,
                    chooseFeiai_fv_stages, false);
            rb.setChecked(stagesMap.get(i));
            rb.setText(stagesList.get(i).getValue());
            final int finalI = i;
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        Utils.setBoolean(stagesMap, stagesList.size(), false);
                        stagesMap.put(finalI, true);
                        setStages(stagesList);
                        stagesId = stagesList.get(finalI).getKey();
                    }
                }
            });
            chooseFeiai_fv_stages.addView(rb);
        }
    }

    /**
     * Confirm submits only when all three keys are nonzero. Otherwise it shows one prompt for the
     * first missing group in the order type, biomarker, stage, so filling one group may reveal the
     * next prompt. The back view closes this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseFeiai_tv_ensure:
                if (bioId == 0 || typeId == 0 || stagesId == 0) {
                    if (typeId == 0) {
                        Toast.makeText(this, "请选择病理分类", Toast.LENGTH_SHORT).show();
                    } else if (bioId == 0) {
                        Toast.makeText(this, "请选择生物标志物", Toast.LENGTH_SHORT).show();
                    } else if (stagesId == 0) {
                        Toast.makeText(this, "请选择期型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    okLogin();
                }
                break;
            case R.id.chooseFeiai_iv_back:
                finish();
                break;
        }
    }

    private void okLogin() {
        // Builds the registration form from the intent values and the three chosen keys; the int
        // keys are sent as decimal text, so key 3 becomes 3.
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("Mobile", tel);
        map.put("Code", code);
        map.put("NickName", nickName);
        // Avatar is sent only when a picture path exists; TextUtils.isEmpty treats null and empty
        // alike.
        if (!TextUtils.isEmpty(picturePath)) {
            map.put("Avatar", picturePath);
        }
        map.put("Birthday", birthTime);
        map.put("DiagnosisDate", confirmedTime);
        map.put("Biomarkers", bioId + "");
        map.put("DiseaseId", typeId + "");
        map.put("DiagnosisMolds", stagesId + "");
        OkHttpUtils.build().postMD5OkHttp(Url.REGISTER, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseBcActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String string) {
                Log.i("fuck", string);
                // On success, data carries the user id to use from now on. This local userId
                // shadows the field from the intent, so the server's value is the one that gets
                // saved and registered.
                final Interaction interaction = JSON.parseObject(string, Interaction.class);
                if (interaction.isSuccess()) {
                    String userId = interaction.getData();
                    // Coupon details are not shown on this screen but are forwarded as extras to
                    // MainActivity along with type 11.
                    Interaction.CouponsBean coupons = interaction.getCoupons();
                    String couponName = coupons.getCouponName();
                    String effectiveDate = coupons.getEffectiveDate();
                    String amount = coupons.getAmount();

                    // Saves the id, signs the analytics profile in and binds the push alias with
                    // that same id, the same steps LoginActivity takes for a returning user,
                    // before the main screen opens.
                    Utils.saveUserId(userId);
                    MobclickAgent.onProfileSignIn(userId);
                    MyApp.getApp().getmPushAgent().addAlias(userId, "AndroidUser", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            Log.i("ruin", "isSuccess--" + b + "  message--" + s);
                        }
                    });
                    Toast.makeText(ChooseBcActivity.this, "注册成功！正在登录……", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ChooseBcActivity.this, MainActivity.class);
                    intent.putExtra("type", 11);
                    intent.putExtra("couponName", couponName);
                    intent.putExtra("effectiveDate", effectiveDate);
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                } else {
                    // A failed registration shows the server's message and leaves the chosen
                    // options in place for another try.
                    Toast.makeText(ChooseBcActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // okLoadOption's callback writes to these labels and flow views, so they must be bound
        // before its response arrives.
        chooseFeiai_tv_biomarker = findViewById(R.id.chooseFeiai_tv_biomarker);
        chooseFeiai_tv_type = findViewById(R.id.chooseFeiai_tv_type);
        chooseFeiai_tv_stages = findViewById(R.id.chooseFeiai_tv_stages);
        chooseFeiai_fv_biomarker = findViewById(R.id.chooseFeiai_fv_biomarker);
        chooseFeiai_fv_type = findViewById(R.id.chooseFeiai_fv_type);
        chooseFeiai_fv_stages = findViewById(R.id.chooseFeiai_fv_stages);
    }
}
