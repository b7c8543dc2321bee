/*
 * Binds or changes the user's mobile number using an SMS code. The launching intent's "type" extra
 * picks the mode: "band" shows the bind title and keeps the skip button, while anything else,
 * including no extra at all, shows the change title and hides it. Requesting a code disables the
 * button and starts a once-per-second countdown driven by the handler's message 1, and okGetCode
 * cancels it if the server refuses. okChangeTel submits the number and code, and in change mode
 * returns RESULT_OK so the caller can reload the number.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.setting;

import com.melrivan.ruin.breastcancer.url.Url;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ChangeTelActivity extends NormalBaseActivity {

    private TextView changeTel_tv_title;
    private TextView changeTel_tv_jump;
    private TextView changeTel_tv_getCode;
    private EditText changeTel_et_tel;
    private EditText changeTel_et_code;

    /**
     * Seconds left in the resend countdown; reset to 60 whenever the countdown ends or is
     * cancelled, so the next request starts from the full value.
     */
    private int time = 60;
    private String type;

    private String useId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_tel;
    }

    @Override
    protected void setData() {
        type = getIntent().getStringExtra("type");
        // Written as "band".equals(type) so a missing extra (null) falls into the change branch
        // instead of throwing.
        if("band".equals(type)){
            changeTel_tv_title.setText("绑定手机号");
        }else{
            changeTel_tv_title.setText("修改手机号");
            goneView(changeTel_tv_jump);
        }
    }

    public void onClick(View view) {
        // Read once before the switch because the submit and get-code cases check the same number;
        // the only format rule is a length of exactly 11 characters.
        String tel = changeTel_et_tel.getText().toString();
        switch (view.getId()) {
            case R.id.changeTel_iv_back:
                finish();
                break;
            case R.id.changeTel_tv_ensure:
                String code = changeTel_et_code.getText().toString();
                if(TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(tel.length() != 11){
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(code)){
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    okChangeTel(tel,code);
                }
                break;
            case R.id.changeTel_tv_jump:
                finish();
                break;
            case R.id.changeTel_tv_getCode:
                if(TextUtils.isEmpty(tel)){
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(tel.length() != 11){
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                }else{
                    // The button is disabled and the countdown started before the request is sent,
                    // so repeated taps cannot start a second request while the countdown runs.
                    changeTel_tv_getCode.setEnabled(false);
                    handler.sendEmptyMessage(1);
                    okGetCode(tel);
                }

                break;
        }
    }

    private void okGetCode(final String tel) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile",tel);
        map.put("state","5");
        OkHttpUtils.build().postMD5OkHttp(Url.SEND_MSG,map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin","getCode-- "+result);
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // On failure the pending tick is removed, the counter reset and the button
                // re-enabled, so the user can ask again at once instead of waiting out the
                // countdown.
                if (!interaction.isSuccess()){
                    handler.removeMessages(1);
                    time = 60;
                    changeTel_tv_getCode.setText("获取验证码");
                    changeTel_tv_getCode.setEnabled(true);
                }

                Toast.makeText(ChangeTelActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void okChangeTel(String tel, String code) {
        useId = Utils.getUserId();
        Map<String,String> map = new HashMap<>();
        map.put("UserId",useId);
        map.put("MobilePhone",tel);
        map.put("Code",code);
        OkHttpUtils.build().postMD5OkHttp(Url.HASCODE_BAND_PHONE,map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChangeTelActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin","changetel---  "+ result);
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if(interaction.isSuccess()){
                    // With no "type" extra, as when PersonSettingActivity opens this screen with
                    // request code 101, this branch sets RESULT_OK, and that screen then reloads
                    // the number.
                    if(!("band").equals(type)){
                        Intent intent = new Intent();
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }
                Toast.makeText(ChangeTelActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void initView() {
        changeTel_tv_title = (TextView) findViewById(R.id.changeTel_tv_title);
        changeTel_tv_jump = (TextView) findViewById(R.id.changeTel_tv_jump);
        changeTel_tv_getCode = (TextView) findViewById(R.id.changeTel_tv_getCode);
        changeTel_et_tel = (EditText) findViewById(R.id.changeTel_et_tel);
        changeTel_et_code = (EditText) findViewById(R.id.changeTel_et_code);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending countdown tick so the handler stops rescheduling itself and updating
        // the button once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Each tick decrements before drawing, so the first tick, sent immediately on
                    // tap, shows 59. The tick that brings time to 0 sets the label to 0, then the
                    // counter resets to 60 and the button is re-enabled with its original text.
                    time --;
                    changeTel_tv_getCode.setText("重新获取("+time+")");
                    if(time > 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        time = 60;
                        changeTel_tv_getCode.setEnabled(true);
                        changeTel_tv_getCode.setText("获取验证码");
                    }
                    break;
            }
        }
    };
}
