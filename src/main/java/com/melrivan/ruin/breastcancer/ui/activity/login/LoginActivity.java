/*
 * Runs phone-number login with an SMS code. A tap on the code button validates the number and
 * requests a code; a Handler then counts the button down and re-enables it. A tap on login
 * validates both fields and posts them. A returning user is signed in and sent to the main screen.
 * A new user goes to UserMsgActivity with the phone, code and user id, the extra keys
 * ChooseBcActivity reads later in registration.
 */
package com.melrivan.ruin.breastcancer.ui.activity.login;

import com.melrivan.ruin.breastcancer.url.Url;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.login.ThirdLogin;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends NormalBaseActivity {

    private String tel;
    private String code;
    private EditText login_et_tel;
    private EditText login_et_code;
    private TextView title_tv_title;
    private String userId;
    private TextView login_tv_getCode;

    /**
     * Seconds left in the resend wait. The handler lowers it and puts it back to 60 when the wait
     * ends, so the next wait starts full.
     */
    private int time = 60;
    // Counts down the resend button once per second
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    time--;
                    login_tv_getCode.setText("(" + time + ")");
                    if (time > 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        time = 60;
                        login_tv_getCode.setEnabled(true);
                        login_tv_getCode.setText("点击获取");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("登录");
    }

    public void onClick(View view) {
        // Both fields are read on every tap, so getCode and login use the text as it is at the
        // moment of the click.
        tel = login_et_tel.getText().toString();
        code = login_et_code.getText().toString();
        switch (view.getId()) {
            case R.id.login_tv_getCode:
                // A number must be exactly 11 characters. An empty field gets its own prompt, and
                // any other wrong length gets the format prompt.
                if (tel == null || tel.length() != 11) {
                    if (tel.length() == 0) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (tel.length() != 11) {
                        Toast.makeText(this, "手机号格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The button is disabled before the request so repeated taps cannot send
                    // several codes. getCode re-enables it on failure, and on success the
                    // countdown keeps it off.
                    login_tv_getCode.setEnabled(false);
                    getCode(tel);
                }
                break;
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.login_tv_login:
                // Login also needs a nonempty code. Only one prompt shows, in the order empty
                // number, wrong length, empty code.
                if (tel == null || tel.length() != 11 || code.isEmpty()) {
                    if (tel.length() == 0) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    } else if (tel.length() != 11) {
                        Toast.makeText(this, "手机号格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (code.isEmpty()) {
                        Toast.makeText(this, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    login();
                }
                break;
        }
    }

    private void getCode(String tel) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tel);
        map.put("state", "4");
        OkHttpUtils.build().postMD5OkHttp(Url.SEND_MSG, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                login_tv_getCode.setEnabled(true);
                Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String string) {
                Interaction interaction = JSON.parseObject(string, Interaction.class);
                if (interaction.isSuccess()) {
                    // The countdown starts only once the server accepts the send; a rejected send
                    // just re-enables the button.
                    handler.sendEmptyMessage(1);
                } else {
                    login_tv_getCode.setEnabled(true);
                }
            }
        });
    }

    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", tel);
        map.put("Code", code);
        OkHttpUtils.build().postOkHttp(Url.MSG_LOGIN, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(LoginActivity.this, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String string) {
                Log.i("ruin", "login" + string);
                // The response picks the path. With hasLogin set, the account already exists and
                // is signed in here; otherwise registration continues on the next screens.
                ThirdLogin thirdLogin = JSON.parseObject(string, ThirdLogin.class);
                if (thirdLogin.isSuccess()) {
                    // userId is kept as text whatever type getUserId returns, since it goes into
                    // intent extras and the saved profile.
                    userId = thirdLogin.getUserId() + "";
                    if (thirdLogin.isHasLogin()) {
                        Utils.saveUserId(userId + "");
                        MobclickAgent.onProfileSignIn(userId);
                        MyApp.getApp().getmPushAgent().addAlias(userId, "AndroidUser", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.i("ruin", "isSuccess--" + b + "  message--" + s);
                            }
                        });

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("type", 12);
                        startActivity(intent);
                    } else {
                        // Passes the code along so the final registration post can send it again
                        // with the profile.
                        Intent intent = new Intent(LoginActivity.this, UserMsgActivity.class);
                        intent.putExtra("tel", tel);
                        intent.putExtra("code", code);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(LoginActivity.this, thirdLogin.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initView() {
        login_et_tel = findViewById(R.id.login_et_tel);
        login_et_code = findViewById(R.id.login_et_code);
        title_tv_title = findViewById(R.id.title_tv_title);
        login_tv_getCode = findViewById(R.id.login_tv_getCode);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the delayed chain stops with the activity and no
        // longer updates its views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
