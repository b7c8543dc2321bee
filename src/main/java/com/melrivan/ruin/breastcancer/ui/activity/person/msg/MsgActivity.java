package com.melrivan.ruin.breastcancer.ui.activity.person.msg;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.msg.Msg;
import com.melrivan.ruin.breastcancer.ui.fragment.person.msg.MsgCircleFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.msg.MsgMyCaseFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.msg.MsgNewsFragment;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Message hub with three tabs (circle, my case, news) sharing one container. Two badge icons show
 * whether the server reports a non-zero count for each kind of message.
 */
public class MsgActivity extends NormalBaseActivity {

    //系统消息提示
    private ImageView msg_iv_circleMsg;
    //我的病例中动态
    private ImageView msg_iv_circleCase;
    private String userId;
    private MsgCircleFragment msgCircleFragment;
    private MsgMyCaseFragment msgMyCaseFragment;
    private MsgNewsFragment msgNewsFragment;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private RadioButton msg_bt_circle;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        msgCircleFragment = new MsgCircleFragment();
        msgMyCaseFragment = new MsgMyCaseFragment();
        msgNewsFragment = new MsgNewsFragment();
        fm = getSupportFragmentManager();
        // Only the circle fragment is added at start. The other two are added on their first tab
        // tap in onClick.
        transaction = fm.beginTransaction();
        transaction.add(R.id.msg_framelayout, msgCircleFragment).commit();

        reLoad();


    }

    /**
     * Re-reads the user id, then requests both badge counts only when Utils.isNotEmpty(userId) returns
     * true. Otherwise the badges keep the GONE state set in initView.
     */
    private void reLoad() {
        userId = Utils.getUserId();
        if (Utils.isNotEmpty(userId)){
            okLoadCase();
            okLoadMsg();
        }
    }

    //获取动态消息
    private void okLoadCase(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MSG_CASE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Msg msg = JSON.parseObject(result, Msg.class);
                int recivesCount = msg.getRecivesCount();
                // Any non-zero count shows the case badge, negatives included; only 0 hides it.
                if (recivesCount != 0) {
                    msg_iv_circleCase.setVisibility(View.VISIBLE);
                } else {
                    msg_iv_circleCase.setVisibility(View.GONE);
                }

            }
        });

    }
    //获取消息
    private void okLoadMsg(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils.build().postOkHttp(Url.MSG_NEWS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Msg msg = JSON.parseObject(result, Msg.class);
                int recivesCount = msg.getRecivesCount();
                // Same rule as the case badge: any non-zero count shows it, and 0 hides it.
                if (recivesCount != 0) {
                    msg_iv_circleMsg.setVisibility(View.VISIBLE);
                } else {
                    msg_iv_circleMsg.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    protected void initView() {
        msg_iv_circleCase = (ImageView) findViewById(R.id.msg_iv_circleCase);
        msg_iv_circleMsg = (ImageView) findViewById(R.id.msg_iv_circleMsg);
        // Badges start hidden, so they appear only after a response reports a non-zero count.
        msg_iv_circleCase.setVisibility(View.GONE);
        msg_iv_circleMsg.setVisibility(View.GONE);
        msg_bt_circle = (RadioButton) findViewById(R.id.msg_bt_circle);
        // The circle tab is preselected to match the fragment added in setData.
        msg_bt_circle.setChecked(true);

    }

    public void onClick(View view) {
        // A committed transaction cannot be reused, so each click begins a new one. It is
        // committed at the end even on the back path, where it holds no operations.
        transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.msg_iv_back:
                Intent intentup = new Intent();
                setResult(RESULT_OK, intentup);
                finish();
                break;
            case R.id.msg_bt_circle:
                if (msgCircleFragment.isAdded()) {
                    transaction.show(msgCircleFragment).hide(msgMyCaseFragment).hide(msgNewsFragment);
                    // An already-added fragment is reloaded every time its tab is shown again. The
                    // news tab has no such reload.
                    msgCircleFragment.reLoad();
                } else {
                    // Fragments are shown and hidden rather than replaced, so each keeps its view
                    // state between tab switches.
                    transaction.add(R.id.msg_framelayout, msgCircleFragment).hide(msgMyCaseFragment).hide(msgNewsFragment).show(msgCircleFragment);
                }
                break;
            case R.id.msg_bt_mycase:
                // Opening the tab clears its badge locally only; nothing re-fetches the count
                // here.
                msg_iv_circleCase.setVisibility(View.GONE);
                if (msgMyCaseFragment.isAdded()) {
                    transaction.show(msgMyCaseFragment).hide(msgCircleFragment).hide(msgNewsFragment);
                    msgMyCaseFragment.reLoad();
                } else {
                    transaction.add(R.id.msg_framelayout, msgMyCaseFragment).hide(msgCircleFragment).hide(msgNewsFragment).show(msgMyCaseFragment);
                }
                break;
            case R.id.msg_bt_msg:
                msg_iv_circleMsg.setVisibility(View.GONE);
                if (msgNewsFragment.isAdded()) {
                    transaction.show(msgNewsFragment).hide(msgMyCaseFragment).hide(msgCircleFragment);
                } else {
                    transaction.add(R.id.msg_framelayout, msgNewsFragment).hide(msgMyCaseFragment).hide(msgCircleFragment).show(msgNewsFragment);

                }
                break;
        }
        transaction.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is consumed (repeat count 0), so holding the key does not
        // finish twice. Like the back icon, it returns RESULT_OK with an empty intent.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            Intent intentup = new Intent();
            setResult(RESULT_OK, intentup);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
