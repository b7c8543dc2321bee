/*
 * Shows the settings screen: cache size, the bound phone number, and entries for clearing the
 * cache, changing the number or password, and signing out. setData fills in the cache size and
 * starts okLoadTel, which writes the number into its view only when the server reports success.
 * The change-number screen is opened with request code 101, and onActivityResult reloads the
 * number when that screen returns RESULT_OK.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.setting;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.utils.DataCleanManager;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class PersonSettingActivity extends NormalBaseActivity {

    private TextView personSet_tv_cache;
    private TextView personSet_tv_tel;
    private TextView title_tv_title;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("设置");
        // Any exception while measuring the cache is only printed, so the cache label keeps the
        // text it already had.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            personSet_tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        okLoadTel();
    }

    private void okLoadTel() {
        userId = Utils.getUserId();
        Map<String,String> map = new HashMap<>();
        map.put("UserId",userId);
        OkHttpUtils.build().postOkHttp(Url.HAS_PHONE,map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // On a failed reply or a network error the phone label is left unchanged.
                if(interaction.isSuccess()){
                    String tel = interaction.getData();
                    personSet_tv_tel.setText(tel);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled; other results, including a change-number screen that
        // was backed out of, do nothing.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 101:
                    okLoadTel();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        personSet_tv_cache = (TextView) findViewById(R.id.personSet_tv_cache);
        personSet_tv_tel = (TextView) findViewById(R.id.personSet_tv_tel);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.personSet_layout_clear_cache:
                // The size is measured again right after clearing, so the label shows what remains
                // instead of the old total.
                DataCleanManager.clearAllCache(this);
                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
                    personSet_tv_cache.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.personSet_layout_changeTel:
                // intent is declared in this case, but its scope is the whole switch block, so the
                // later cases assign to it rather than declaring a new one.
                Intent intent = new Intent(this, ChangeTelActivity.class);
                startActivityForResult(intent,101);
                break;
            case R.id.personSet_layout_change:
                intent = new Intent(this, ChangeKeyActivity.class);
                startActivity(intent);
                break;
            case R.id.personSet_tv_exit:
                userId = Utils.getUserId();
                // Removes the push alias registered under the user id with alias type
                // "AndroidUser". The callback only logs the outcome, and the steps below run
                // without waiting for it.
                MyApp.getApp().getmPushAgent().deleteAlias(userId, "AndroidUser", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        Log.i("ruin","isSuccess--" + isSuccess + "  message--" +message);
                    }
                });
                // The user id is read before this overwrite because the alias removal above needs
                // the old value.
                Utils.saveUserId("");
                MobclickAgent.onProfileSignOff();
                intent = new Intent(this,MainActivity.class);
                // MainActivity is opened with the int extra "type" set to 13.
                intent.putExtra("type",13);
                startActivity(intent);
                break;
        }
    }
}
