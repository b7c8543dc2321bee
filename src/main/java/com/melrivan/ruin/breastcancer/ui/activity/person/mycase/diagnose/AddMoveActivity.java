/*
 * Loads the metastasis options for the current user, shows them as checkable cells in a grid, and
 * on confirm returns the checked keys and values plus any free-text entry to the calling screen.
 * setData attaches the adapter and starts the request. The response fills both the adapter and
 * checkedMap, and the grid's check listener then flips each entry between its bean and null. The
 * confirm button reads checkedMap in index order to build comma-joined results.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.OptionGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**添加转移情况
 */
public class AddMoveActivity extends NormalBaseActivity {
    private EditText addmove_et_other;
    private GridView addmove_gv;
    private RelativeLayout addmove_layout_title;
    /**
     * Keyed by the tag on each option's button, with null meaning unchecked. It is seeded with
     * nulls for indices 0 to size-1 so the confirm loop can reach every index.
     */
    private Map<Integer, BaseValue> checkedMap = new HashMap<>();
    private OptionGvAdapter addMoveGvAdapter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_move;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        addMoveGvAdapter = new OptionGvAdapter(this);
        addmove_gv.setAdapter(addMoveGvAdapter);
        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_TRANSFERS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(AddMoveActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                List<BaseValue> baseValueList = JSON.parseArray(result, BaseValue.class);
                // Seeding runs before the list is added and the listener is set, so every index
                // already has an entry when the first check change arrives.
                setMap(baseValueList.size());
                addMoveGvAdapter.addAll(baseValueList);
                addMoveGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                    @Override
                    public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue bean) {
                        if (isChecked) {
                            // The button's tag is cast to int and used as the key; the confirm
                            // loop only reads keys 0 to size-1.
                            checkedMap.put((int) buttonView.getTag(), bean);
                        } else {
                            // Unchecking stores null instead of removing the key. This keeps
                            // checkedMap.size() equal to the option count, so the confirm loop
                            // still walks every index.
                            checkedMap.put((int) buttonView.getTag(), null);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initView() {
        addmove_layout_title = (RelativeLayout) findViewById(R.id.addmove_layout_title);
        addmove_layout_title.requestFocus();
        addmove_layout_title.setFocusable(true);
        addmove_layout_title.setFocusableInTouchMode(true);
        addmove_gv = (GridView) findViewById(R.id.addmove_gv);
        addmove_et_other = (EditText) findViewById(R.id.addmove_et_other);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addmove_iv_back:
                finish();
                break;
            case R.id.addmove_iv_ensure:
                StringBuilder MoveID = new StringBuilder();
                StringBuilder MoveName = new StringBuilder();
                String OtherMove = addmove_et_other.getText().toString().trim();
                // Example: with {0: null, 1: key 3, 2: key 7}, the ids builder becomes "3,7," and
                // the trailing comma is cut below.
                for (int i = 0; i < checkedMap.size(); i++) {
                    if (checkedMap.get(i) != null) {
                        MoveID.append(checkedMap.get(i).getKey()).append(",");
                        MoveName.append(checkedMap.get(i).getValue()).append(",");
                    }
                }
                Intent intent = new Intent();
                // "id" and "move" are set only when at least one option is checked. "otherMove" is
                // set only when the trimmed text passes Utils.isNotEmpty, so an empty result
                // Intent is possible.
                if (MoveID.length() != 0) {
                    String moveID = MoveID.substring(0, MoveID.length() - 1);
                    String moveName = MoveName.substring(0, MoveName.length() - 1);
                    intent.putExtra("id", moveID);
                    intent.putExtra("move", moveName);
                }
                if (Utils.isNotEmpty(OtherMove)) {
                    intent.putExtra("otherMove", OtherMove);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * 初始化各项的位置和值
     * @param size
     */
    private void setMap(int size) {
        // Each index starts unchecked until the grid reports a change.
        for (int i = 0; i < size; i++) {
            checkedMap.put(i, null);
        }
    }
}
