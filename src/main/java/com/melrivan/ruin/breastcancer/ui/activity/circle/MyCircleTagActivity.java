/*
 * Lets the user pick circle tags and saves the choice to the server. setData requests the tag list
 * for the current user, and each returned item's enabled flag seeds checkedMap under its list
 * index. The same map is handed to the adapter, whose toggle listener writes changes back into it.
 * The finish button walks checkedMap in index order, joins the keys of checked entries with commas
 * and passes them to saveTag. saveTag returns RESULT_OK and closes the screen only when the server
 * reports success.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.CircleTagAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：我的圈子标签页
 */

public class MyCircleTagActivity extends NormalBaseActivity {

    private GridView mcTag_gv;

    private CircleTagAdapter circleTagAdapter;

    /**
     * Reused across finish taps, so it is emptied with setLength(0) before each build.
     */
    private StringBuffer tagIds = new StringBuffer();

    private String userId;
    /**
     * Same order as checkedMap's keys, so index i in the map refers to baseValues.get(i).
     */
    private List<BaseValue> baseValues;

    //是否被选中了
    private Map<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circle_tag;
    }

    @Override
    protected void setData() {
        circleTagAdapter = new CircleTagAdapter(this);
        mcTag_gv.setAdapter(circleTagAdapter);

        okLoadTag();
    }

    //加载网络数据
    private void okLoadTag() {
        // The progress dialog from the base class is hidden in both callbacks, whether the request
        // fails or succeeds.
        pDialog.show();
        userId = Utils.getUserId();

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        OkHttpUtils.build().postOkHttp(Url.CIRCLE_TAG, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        //转换
                        Log.i("devlog","tag-- "+result);
                        // parseArray expects the result to be a JSON array of tag objects.
                        baseValues = JSON.parseArray(result, BaseValue.class);
                        //初始化已选中的数组
                        for (int i=0;i<baseValues.size();i++){
                            // Keys run from 0 to size-1 with no gaps, which the finish loop relies
                            // on when it calls checkedMap.get(i) for every index.
                            checkedMap.put(i,baseValues.get(i).isEnable());
                        }
                        //赋值到adapter
                        circleTagAdapter.setCheckedMap(checkedMap);
                        circleTagAdapter.addAll(baseValues);
                        //标签被选中了，更新数据
                        circleTagAdapter.setCircleTagListener(new CircleTagAdapter.CircleTagListener() {
                            @Override
                            public void tagChanged(CompoundButton buttonView, boolean isChecked, int position) {
                                // The button's tag is cast to Integer and used as the map key, so
                                // the adapter has to set each button's tag to its row index for
                                // the entry to line up with baseValues.
                                checkedMap.put((Integer) buttonView.getTag(),isChecked);
                                circleTagAdapter.setCheckedMap(checkedMap);
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {
        mcTag_gv = (GridView) findViewById(R.id.mcTag_gv);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.mcTag_iv_close:
                finish();
                break;
            //完成
            case R.id.mcTag_tv_finsh:
                //遍历得到选中的标签的tagIds
                String tagsId = "";
                // Without this reset, a second tap on finish would append the keys again after the
                // first build's string.
                tagIds.setLength(0);
                // Example: keys 5 and 9 checked at indexes 0 and 2 give "5,9,", and the substring
                // below trims the last comma to "5,9". Before the tag list has loaded the map is
                // empty, so nothing is appended and an empty string is passed on.
                for (int i=0;i<checkedMap.size();i++){
                    if (checkedMap.get(i)){
                        tagIds.append(baseValues.get(i).getKey()).append(",");
                    }
                }
                if (tagIds.length()==0){
                    tagsId = "";
                }else{
                    tagsId = tagIds.substring(0, tagIds.length() - 1);
                }
                //保存标签
                saveTag(tagsId);

                break;
        }
    }

    //保存标签
    private void saveTag(String tagsId) {
        // The user id is read again here rather than reusing the value stored by okLoadTag.
        userId = Utils.getUserId();

        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        // With no tag checked, the Ids parameter is left out and only UserId is sent.
        if (!TextUtils.isEmpty(tagsId)) {
            map.put("Ids", tagsId);
        }

        OkHttpUtils.build().postMD5OkHttp(Url.CIRCLE_SAVE_TAG, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(MyCircleTagActivity.this, "保存失败，请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result,Interaction.class);
                        Log.i("devlog","save--- "+result);
                        if (interaction.isSuccess()){
                            Intent intent = new Intent();

                            // setResult is called before finish so the calling screen receives
                            // RESULT_OK; the intent carries no extras.
                            setResult(RESULT_OK,intent);
                            finish();
                            Toast.makeText(MyCircleTagActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                        }else{
                            // On a rejected save the screen stays open and shows the message
                            // returned by the server.
                            Toast.makeText(MyCircleTagActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
