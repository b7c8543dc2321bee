/*
 * Shows the user's family medical history as one row per relative group, lets each row be edited
 * through ChooseHomeDiseaseActivity, and saves the resulting disease ids. The load response sets
 * five id fields from its first five entries and gives homeMap an empty string per entry. Each
 * picker result writes its ids to homeMap and to the matching field, and updates that row's
 * disease text. Saving merges the non-empty homeMap entries into the fields and posts those that
 * pass Utils.isNotEmpty. On success it returns the names of rows that show a disease.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.HomeLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.MyHomeHistory;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**家系病史
 */
public class HomeHistoryActivity extends NormalBaseActivity {
    private ListView homeHistory_lv;
    /**
     * Maps position to the ids picked in this session. An empty string means untouched, so the
     * loaded value in the matching field is kept at save time.
     */
    private Map<Integer, String> homeMap = new HashMap<>();
    /**
     * Comma-joined disease ids for each relative group, for positions 0 to 4 in the order of the
     * load response.
     */
    private String Grandparent, AbroadGrandparent, Parent, BrotherAndSister, Children;
    private HomeLvAdapter homeLvAdapter;
    private String userId;
    /**
     * Reset on every confirm click so success() builds the names from scratch.
     */
    private StringBuffer nameTotal;
    private String homeName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_history;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        homeLvAdapter = new HomeLvAdapter(this);
        homeHistory_lv.setAdapter(homeLvAdapter);
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MY_HOME, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(HomeHistoryActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                // The list must hold at least five entries; entries 0 to 4 fill the five fields in
                // this fixed order.
                final List<MyHomeHistory> myHomeHistories = JSON.parseArray(result, MyHomeHistory.class);
                Grandparent = myHomeHistories.get(0).getDiseaseIds();
                AbroadGrandparent = myHomeHistories.get(1).getDiseaseIds();
                Parent = myHomeHistories.get(2).getDiseaseIds();
                BrotherAndSister = myHomeHistories.get(3).getDiseaseIds();
                Children = myHomeHistories.get(4).getDiseaseIds();
                // One empty entry per loaded row, so okSave's loop covers every index and skips
                // untouched ones.
                for (int i = 0; i < myHomeHistories.size(); i++) {
                    homeMap.put(i, "");
                }
                homeLvAdapter.addAll(myHomeHistories);
                homeHistory_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String name = myHomeHistories.get(position).getRelationName();
                        Intent intent = new Intent(HomeHistoryActivity.this, ChooseHomeDiseaseActivity.class);
                        intent.putExtra("name", name);
                        // The position goes to the picker and comes back in its result, which is
                        // how the result is routed to the right field.
                        intent.putExtra("position", position);
                        startActivityForResult(intent, 40);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled here, and ChooseHomeDiseaseActivity always returns name, id,
        // disease and position with it.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String disease = data.getStringExtra("disease");
            int position = data.getIntExtra("position", 0);
            // When nothing was picked, id is "", which okSave treats as untouched. The matching
            // field below is still set to "", so that group is left out of the save request.
            homeMap.put(position, id);
            switch (position) {
                case 0:
                    Grandparent = id;
                    break;
                case 1:
                    AbroadGrandparent = id;
                    break;
                case 2:
                    Parent = id;
                    break;
                case 3:
                    BrotherAndSister = id;
                    break;
                case 4:
                    Children = id;
                    break;
            }
            // Rows are matched by comparing title text with the returned name, and only rows
            // currently laid out as ListView children are searched.
            for (int i = 0; i < homeHistory_lv.getChildCount(); i++) {
                View v = homeHistory_lv.getChildAt(i);
                TextView item_home_tv_title = (TextView) v.findViewById(R.id.item_home_tv_title);
                TextView item_home_tv_disease = (TextView) v.findViewById(R.id.item_home_tv_disease);
                String homeName = item_home_tv_title.getText().toString().trim();
                if (homeName.equals(name)) {
                    item_home_tv_disease.setText(disease);
                }
            }
        }

    }

    @Override
    protected void initView() {
        homeHistory_lv = (ListView) findViewById(R.id.homeHistory_lv);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeHistory_iv_back:
                finish();
                break;
            case R.id.homeHistory_iv_ensure:
                nameTotal = new StringBuffer();
                okSave();
                break;
        }
    }

    private void okSave() {
        // pDialog comes from the base activity and is dismissed in both callbacks.
        pDialog.show();
        for (int i = 0; i < homeMap.size(); i++) {
            // Only edited positions overwrite fields; indices above 4 have no case and are
            // ignored.
            if (!homeMap.get(i).equals("")) {
                switch (i) {
                    case 0:
                        Grandparent = homeMap.get(i);
                        break;
                    case 1:
                        AbroadGrandparent = homeMap.get(i);
                        break;
                    case 2:
                        Parent = homeMap.get(i);
                        break;
                    case 3:
                        BrotherAndSister = homeMap.get(i);
                        break;
                    case 4:
                        Children = homeMap.get(i);
                        break;
                }
            }

        }
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        // Groups whose ids fail Utils.isNotEmpty are omitted, so the request holds UserId plus
        // only the groups that have ids.
        if (Utils.isNotEmpty(Grandparent)) {
            map.put("Grandparent", Grandparent);
        }
        if (Utils.isNotEmpty(AbroadGrandparent)) {
            map.put("AbroadGrandparent", AbroadGrandparent);
        }
        if (Utils.isNotEmpty(Parent)) {
            map.put("Parent", Parent);
        }
        if (Utils.isNotEmpty(BrotherAndSister)) {
            map.put("BrotherAndSister", BrotherAndSister);
        }
        if (Utils.isNotEmpty(Children)) {
            map.put("Children", Children);
        }
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MYCASE_ADD_HOME_HISTORY, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.dismiss();
                Toast.makeText(HomeHistoryActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                pDialog.dismiss();
                Log.i("ruin", "save-----" + result);
                Interaction addHomeHistory = JSON.parseObject(result, Interaction.class);
                // The server message is shown whether or not the save succeeded; on success the
                // screen also closes with a result.
                if (addHomeHistory.isSuccess()) {
                    success();
                }
                Toast.makeText(HomeHistoryActivity.this, addHomeHistory.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存成功，把有病史的成员名称拼接起来作为结果返回
     */
    private void success() {
        // Reads the on-screen rows, and each row with non-blank disease text adds its title.
        // Example: if row "A" has text and row "B" is blank, homeName becomes "A".
        for (int i = 0; i < homeHistory_lv.getChildCount(); i++) {
            View v = homeHistory_lv.getChildAt(i);
            TextView item_home_tv_title = (TextView) v.findViewById(R.id.item_home_tv_title);
            TextView item_home_tv_disease = (TextView) v.findViewById(R.id.item_home_tv_disease);
            if (!(item_home_tv_disease.getText().toString().trim()).equals("")) {
                String name = item_home_tv_title.getText().toString().trim();
                nameTotal.append(name + ",");
            }
        }
        // Cuts the trailing comma. With no matching rows homeName is "", and a result is still
        // returned.
        if (nameTotal.length() != 0) {
            homeName = nameTotal.substring(0, nameTotal.length() - 1);
        } else {
            homeName = "";
        }
        Intent intent = new Intent();
        intent.putExtra("homeName", homeName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
