/*
 * Lists the user's addresses and lets them choose a new default, edit an entry or delete one.
 * okLoadData fetches the list, and setList rebuilds the adapter and all its listeners each time,
 * so every reload replaces the adapter entirely. The radio selection lives in the shared
 * position-to-flag map and in defaultAddressId; the default is sent to the server only when the
 * finish button is pressed. Editing goes through AddressActivity with request code 4, and a
 * successful edit or delete triggers a fresh load.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.shop.AddressManagerLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManageActivity extends NormalBaseActivity {
    private ListView addressManage_lv;
    private AddressManagerLvAdapter addressManagerLvAdapter;
    private String userId;
    /**
     * Position-to-checked map handed to the adapter. It is first filled from each address's server
     * default flag, then rewritten on a tap so that only the tapped row is true.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * Id picked by tapping a radio button. -1 means nothing was tapped since the last load, so
     * finishing skips the server call.
     */
    private int defaultAddressId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        okLoadData();
    }

    @Override
    protected void initView() {
        addressManage_lv = (ListView) findViewById(R.id.addressManage_lv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 4 is the edit request started from setList. Clearing empties the current adapter
                // before okLoadData replaces it.
                case 4:
                    addressManagerLvAdapter.clear();
                    okLoadData();
                    break;
            }
        }
    }

    /**
     * Fetches the address list. Failures are ignored, leaving whatever list is already on screen.
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_MYADDRESSES, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                setList(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void setList(String response) {
        // The final list is captured by the listeners below, so the positions they receive index
        // into this load's data.
        final List<AddressBean> addressBeen = JSON.parseArray(response, AddressBean.class);
        // A reload discards any pending default choice.
        defaultAddressId = -1;
        for (int i = 0; i < addressBeen.size(); i++) {
            map.put(i, addressBeen.get(i).isIsDefault());
        }
        // A new adapter is built on each load, so its listeners and states match the latest list.
        addressManagerLvAdapter = new AddressManagerLvAdapter(this);
        addressManagerLvAdapter.addAll(addressBeen);
        addressManagerLvAdapter.setStates(map);
        addressManage_lv.setAdapter(addressManagerLvAdapter);
        addressManagerLvAdapter.setListener(new AddressManagerLvAdapter.RadioButtonClickListener() {
            @Override
            public void onClickListener(View v, final int position) {
                // Example: with three addresses and a tap on position 1, the map becomes {0:false,
                // 1:true, 2:false} and defaultAddressId becomes that row's id.
                map.clear();
                for (int i = 0; i < addressBeen.size(); i++) {
                    if (i == position) {
                        map.put(i, true);
                    } else {
                        map.put(i, false);
                    }
                }
                // Once the loop above has set the tapped position to true, this stores the tapped
                // row's id.
                for (int i = 0; i < addressBeen.size(); i++) {
                    if (map.get(position)) {
                        defaultAddressId = addressBeen.get(position).getAddressId();
                    }
                }
                // Push the new states and redraw so only one radio appears checked.
                addressManagerLvAdapter.setStates(map);
                addressManagerLvAdapter.notifyDataSetChanged();
            }
        });
        addressManagerLvAdapter.setEditListener(new AddressManagerLvAdapter.EditListener() {
            @Override
            public void editListener(View v, final int position) {
                // Pass every field so AddressActivity can prefill the form in edit mode. Its
                // RESULT_OK comes back to onActivityResult under code 4.
                Intent intent = new Intent(AddressManageActivity.this, AddressActivity.class);
                intent.putExtra("type", "编辑地址");
                intent.putExtra("addressId", addressBeen.get(position).getAddressId());
                intent.putExtra("personalName", addressBeen.get(position).getPersonalName());
                intent.putExtra("mobile", addressBeen.get(position).getMobile());
                intent.putExtra("location", addressBeen.get(position).getLocation());
                intent.putExtra("content", addressBeen.get(position).getContent());
                startActivityForResult(intent, 4);

            }
        });
        addressManagerLvAdapter.setDeleteListener(new AddressManagerLvAdapter.DeleteListener() {
            @Override
            public void deleteListener(View v, final int position) {
                // Deletion runs only after the user confirms; cancel does nothing.
                new AlertDialog.Builder(AddressManageActivity.this)
                        .setTitle("提示信息")
                        .setMessage("是否删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                okDeleteAddress(addressBeen.get(position).getAddressId());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

            }
        });

    }

    /**
     * Sends defaultAddressId as the new default. Success finishes the screen with RESULT_OK; a
     * server refusal shows the message and stays open; network errors are ignored.
     */
    private void okSetDefaultAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("Id", defaultAddressId + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_SET_DEFAULT_ADDRESS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddressManageActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddressManageActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void okDeleteAddress(int addressId) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", addressId + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_DELETE_ADDRESS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddressManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Reloads rather than removing the row locally, so the list and its positions
                    // match the server.
                    okLoadData();
                } else {
                    Toast.makeText(AddressManageActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Both exits report RESULT_OK, so the caller reloads even when nothing changed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressManage_iv_back:
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.addressManage_tv_finish:
                // Only a tapped radio sends a request, and in that case finishing happens in the
                // request's success callback.
                if (defaultAddressId != -1) {
                    okSetDefaultAddress();
                } else {
                    Intent intent1 = new Intent();
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
                break;
        }
    }
}
