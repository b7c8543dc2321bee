/*
 * Shows the user's addresses so one can be picked. Tapping a row makes it the server-side default
 * and returns its id to the caller as the addressId extra. Buttons open AddressManageActivity
 * (request 2) or AddressActivity in add mode (request 3). Any RESULT_OK coming back from them
 * clears and reloads the list. The adapter is created once in setData, so every reload must clear
 * it first, because okLoadData only appends.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.shop.ChooseAddressLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressActivity extends NormalBaseActivity {
    private ListView chooseAddress_lv;
    private ChooseAddressLvAdapter chooseAddressLvAdapter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        // Created before the first load because okLoadData and onActivityResult both use it.
        chooseAddressLvAdapter = new ChooseAddressLvAdapter(this);
        chooseAddress_lv.setAdapter(chooseAddressLvAdapter);
        okLoadData();
    }

    @Override
    protected void initView() {
        chooseAddress_lv = (ListView) findViewById(R.id.chooseAddress_lv);
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_MYADDRESSES, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                // The click listener is replaced on every load and captures this list, so
                // positions map to the newest data.
                final List<AddressBean> addressBeen = JSON.parseArray(result, AddressBean.class);
                chooseAddressLvAdapter.addAll(addressBeen);
                chooseAddress_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        okSetDefaultAddress(addressBeen, position);
                    }
                });
            }

            // Load failures show a toast and leave the list as it was.
            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseAddressActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the tapped address as default. Only after the server reports success does it return the
     * id and finish; otherwise the screen stays open and shows the server message or a
     * network-error toast.
     */
    private void okSetDefaultAddress(final List<AddressBean> addressBeen, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("Id", addressBeen.get(position).getAddressId() + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_SET_DEFAULT_ADDRESS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("addressId", addressBeen.get(position).getAddressId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(ChooseAddressActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(ChooseAddressActivity.this, "设置失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseAddress_iv_back:
                finish();
                break;
            case R.id.chooseAddress_tv_manage:
                Intent intent = new Intent(ChooseAddressActivity.this, AddressManageActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.ensureOrder_tv_addAddress:
                Intent intent2 = new Intent(ChooseAddressActivity.this, AddressActivity.class);
                intent2.putExtra("type", "添加地址");
                startActivityForResult(intent2, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so returning from either the manage or the add screen
        // with RESULT_OK triggers a reload. AddressManageActivity returns OK even on back, so
        // coming back from it always refreshes.
        if (resultCode == RESULT_OK) {
            chooseAddressLvAdapter.clear();
            okLoadData();
        }
    }
}
