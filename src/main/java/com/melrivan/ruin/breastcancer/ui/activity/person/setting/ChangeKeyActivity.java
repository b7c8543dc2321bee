/*
 * Lets a signed-in user change their password. initView binds the title and the three input
 * fields, and setData loads the stored user id and sets the title. onClick checks the input before
 * okChangeKey posts the change to the server. Both passwords go through Utils.getMD5 before they
 * are sent, and the screen closes only when the server reports success.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.setting;

import com.melrivan.ruin.breastcancer.url.Url;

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

public class ChangeKeyActivity extends NormalBaseActivity {

    private TextView title_tv_title;
    private EditText changeKey_et_oldKey;
    private EditText changeKey_et_newKey;
    private EditText changeKey_et_ensureNewKey;
    /**
     * Read in setData from Utils.getUserId and sent as UserId with every change request.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_key;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        title_tv_title.setText("修改密码");
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        changeKey_et_oldKey = (EditText) findViewById(R.id.changeKey_et_oldKey);
        changeKey_et_newKey = (EditText) findViewById(R.id.changeKey_et_newKey);
        changeKey_et_ensureNewKey = (EditText) findViewById(R.id.changeKey_et_ensureNewKey);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.changeKey_tv_ensure:
                // Both hashes are computed before any check runs. The emptiness check covers only
                // the new and confirmation fields, and the match check compares the raw typed
                // text, so only the hashed forms are passed on.
                String oldKey = changeKey_et_oldKey.getText().toString();
                String md5OldKey = Utils.getMD5(oldKey);
                String newKey = changeKey_et_newKey.getText().toString();
                String md5NewKey = Utils.getMD5(newKey);
                String ensureKey = changeKey_et_ensureNewKey.getText().toString();
                if(!Utils.isNotEmpty(newKey) || !Utils.isNotEmpty(ensureKey)){
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }else if(!newKey.equals(ensureKey)){
                    Toast.makeText(this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
                }else{
                    okChangeKey(md5OldKey,md5NewKey);
                }
                break;
        }
    }

    private void okChangeKey(String oldKey, String newKey) {
        // pDialog comes from the base activity; it is shown here and hidden in both callback
        // paths, so it is dismissed after an error as well as after a reply.
        pDialog.show();
        Map<String,String> map = new HashMap<>();
        map.put("UserId",userId);
        map.put("OriginPassword",oldKey);
        map.put("Password",newKey);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHANGE_PASSWORD,map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin","response---"+result);
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                // Finishes only on success; otherwise the screen stays open with the fields
                // intact, and the server's message is shown in a toast either way.
                if(interaction.isSuccess()){
                    finish();
                }
                pDialog.hide();
                Toast.makeText(ChangeKeyActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
