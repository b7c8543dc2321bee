/*
 * Shows and edits two case-privacy switches for the current user: sharing case info and allowing
 * comments. okLoadData reads both flags from Url.CASE_SET into isShare and isCommit and sets the
 * toggles to match. Flipping a toggle posts the new value to a URL built by SignedHelper. On
 * success the settings are read again; on a request error the toggle is reset from the last stored
 * flag.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.CaseSet;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;
import java.util.Map;

public class CaseSettingActivity extends NormalBaseActivity {


    private ToggleButton caseSet_tb_caseInfo;
    private ToggleButton caseSet_tb_caseCommit;
    private String userId;
    /**
     * Last value of the comment permission read from the server; okCommitCase restores the toggle
     * to it when the request fails.
     */
    private boolean isCommit;
    /**
     * Last value of the share setting read from the server, used the same way by okShareCase.
     */
    private boolean isShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_setting;
    }

    @Override
    protected void setData() {
        initListener();

        userId = Utils.getUserId();

        okLoadData();

    }


    private void okLoadData() {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();

        okHttpUtils.postOkHttp(Url.CASE_SET, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {

                CaseSet caseSet = JSON.parseObject(result, CaseSet.class);

                // These two fields are assigned only here, so they always hold the last successful
                // read, not a toggle position still pending on the server.
                isCommit = caseSet.isIsCommit();
                isShare = caseSet.isIsShare();

                if (isCommit) {
                    caseSet_tb_caseCommit.setToggleOn();
                } else {
                    caseSet_tb_caseCommit.setToggleOff();
                }

                if (isShare) {
                    caseSet_tb_caseInfo.setToggleOn();
                } else {
                    caseSet_tb_caseInfo.setToggleOff();
                }

            }
        });

    }

    private void initListener() {

        caseSet_tb_caseInfo.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            // 参数 on 为 true 时为打开， false 为关闭

            @Override
            public void onToggle(boolean on) {
                Log.i("ruin", "on-----" + on);
                okShareCase(on);
            }
        });


        caseSet_tb_caseCommit.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            // 参数 on 为 true 时为打开， false 为关闭

            @Override
            public void onToggle(boolean on) {

                okCommitCase(on);
            }
        });

    }


    /**
     * The same map is used both to build the signed URL and as the POST body. IsAllow is the
     * boolean written as "true" or "false".
     */
    private void okCommitCase(boolean on) {

        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("IsAllow", "" + on);

        String url = SignedHelper.builderUrl(Url.COMMIT_CASE, map);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();

        okHttpUtils.postOkHttp(url, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // Puts the switch back to the stored value, because the change did not reach the
                // server.
                if (isCommit) {
                    caseSet_tb_caseCommit.setToggleOn();
                } else {
                    caseSet_tb_caseCommit.setToggleOff();
                }
            }

            @Override
            public void onResponse(String result) {

                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // A success reply reloads both flags from the server instead of keeping the local
                // toggle state.
                if (interaction.isSuccess()) {
                    okLoadData();
                }
            }
        });

    }

    /**
     * Same flow as okCommitCase, applied to the share flag through Url.SHARE_CASE and the caseInfo
     * toggle.
     */
    private void okShareCase(boolean on) {

        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("IsAllow", "" + on);

        String url = SignedHelper.builderUrl(Url.SHARE_CASE, map);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();

        okHttpUtils.postOkHttp(url, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (isShare) {
                    caseSet_tb_caseInfo.setToggleOn();
                } else {
                    caseSet_tb_caseInfo.setToggleOff();
                }
            }

            @Override
            public void onResponse(String result) {

                Interaction interaction = JSON.parseObject(result, Interaction.class);

                if (interaction.isSuccess()) {
                    okLoadData();
                }

            }
        });
    }


    @Override
    protected void initView() {
        caseSet_tb_caseInfo = (ToggleButton) findViewById(R.id.caseSet_tb_caseInfo);
        caseSet_tb_caseCommit = (ToggleButton) findViewById(R.id.caseSet_tb_caseCommit);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.caseSet_iv_back:
                finish();
                break;
        }
    }

}
