/*
 * Lets the user enter a new shipping address or edit an existing one. The caller's "type" extra
 * chooses add or edit mode, and edit mode fills the fields from the other extras. A region picker
 * fills the location label, and saving posts the fields to the add or edit endpoint. setData reads
 * the views bound in initView, so it needs them bound first. A successful save sets RESULT_OK and
 * finishes, which the list screens take as the signal to reload.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.AddressPickTask;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends NormalBaseActivity {
    private TextView addAddress_tv_title;
    private TextView addAddress_tv_chooseLocation;
    private EditText addAddress_et_name;
    private EditText addAddress_et_tel;
    private EditText addAddress_et_address;
    /**
     * Current user's id, read once in setData and sent only when adding an address.
     */
    private String userId;
    /**
     * Server id of the address being edited. It is -1 when the caller passed none, which the save
     * check rejects, and -2 in add mode so that check passes.
     */
    private int addressId;
    /**
     * Chooses which endpoint the save button posts to; set in setData from the type extra.
     */
    private boolean isAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String personalName = intent.getStringExtra("personalName");
        String mobile = intent.getStringExtra("mobile");
        String location = intent.getStringExtra("location");
        String content = intent.getStringExtra("content");
        // Defaults to -1 when the extra is absent, for example an edit opened without an id, which
        // later blocks saving.
        addressId = intent.getIntExtra("addressId", -1);
        // A type extra is required. Only the two known titles set a mode; any other value leaves
        // isAdd false and the fields empty, while still showing that value as the title.
        if (type.equals("添加地址")) {
            // a new address has no id yet
            addressId = -2;
            isAdd = true;
        } else if (type.equals("编辑地址")) {
            isAdd = false;
            // Prefill every field from the extras so an untouched field is posted back with its
            // old value.
            addAddress_et_name.setText(personalName);
            addAddress_et_tel.setText(mobile);
            addAddress_tv_chooseLocation.setText(location);
            addAddress_et_address.setText(content);

        }
        // The type string doubles as the screen title.
        addAddress_tv_title.setText(type);
    }

    @Override
    protected void initView() {
        addAddress_tv_title = (TextView) findViewById(R.id.addAddress_tv_title);
        addAddress_tv_chooseLocation = (TextView) findViewById(R.id.addAddress_tv_chooseLocation);
        addAddress_et_name = (EditText) findViewById(R.id.addAddress_et_name);
        addAddress_et_tel = (EditText) findViewById(R.id.addAddress_et_tel);
        addAddress_et_address = (EditText) findViewById(R.id.addAddress_et_address);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAddress_iv_back:
                finish();
                break;
            case R.id.addAddress_tv_chooseLocation:
                // Hide the soft keyboard first so the picker is shown without the keyboard over
                // it.
                InputMethodManager inputManager = (InputMethodManager) addAddress_tv_chooseLocation.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(addAddress_tv_chooseLocation.getApplicationWindowToken(), 0);
                AddressPickTask task = new AddressPickTask(this);
                // Province and county columns are both shown, so a pick normally carries all three
                // levels.
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // Without a county the label is the province name directly followed by the
                        // city name, with no separator; otherwise the county name is appended as
                        // well.
                        if (county == null) {
                            String provinceName = province.getAreaName();
                            String cityName = city.getAreaName();
                            addAddress_tv_chooseLocation.setText(provinceName + cityName);
                        } else {
                            String provinceName = province.getAreaName();
                            String cityName = city.getAreaName();
                            String districtName = county.getAreaName();
                            addAddress_tv_chooseLocation.setText(provinceName + cityName + districtName);
                        }
                    }
                });
                // Starts the picker task. The label changes only through the callback above, and a
                // data-load failure shows a toast instead.
                task.execute();

                break;
            case R.id.addAddress_tv_save:
                // Fields are trimmed, so input made only of spaces counts as empty.
                String name = addAddress_et_name.getText().toString().trim();
                String tel = addAddress_et_tel.getText().toString().trim();
                String location = addAddress_tv_chooseLocation.getText().toString().trim();
                String address = addAddress_et_address.getText().toString().trim();
                // Saving needs a non-empty name, phone and street address, an addressId other than
                // -1, and a picked region; a location label still holding the prompt text counts
                // as not picked. Example: an edit opened with no addressId extra keeps -1 and
                // always lands on the incomplete-input toast.
                if (!Utils.isNotEmpty(name) || !Utils.isNotEmpty(tel) || !Utils.isNotEmpty(address) || addressId == -1 || location.equals("请选择")) {
                    Toast.makeText(this, "请您输入完整信息", Toast.LENGTH_SHORT).show();
                } else {
                    if (isAdd) {
                        okLoadAddData(name, tel, location, address);
                    } else {
                        okLoadEditData(name, tel, location, address);
                    }
                }
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);

                break;
        }
    }

    /**
     * Posts a new address for the current user. The server's Interaction reply decides the
     * outcome: success finishes with RESULT_OK, and failure shows the server message. A network
     * error only shows a toast and leaves the form open for another try.
     */
    private void okLoadAddData(String name, String tel, String location, String address) {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("PersonalName", name);
        map.put("Mobile", tel);
        map.put("Location", location);
        map.put("Addesss", address);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_ADD_ADDRESS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddressActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(AddressActivity.this, "保存失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as okLoadAddData, except it identifies the record by AddressId instead of UserId
     * and posts to the edit endpoint.
     */
    private void okLoadEditData(String name, String tel, String location, String address) {
        Map<String, String> map = new HashMap<>();
        // The id goes out as a string because the form map holds only strings.
        map.put("AddressId", addressId + "");
        map.put("PersonalName", name);
        map.put("Mobile", tel);
        map.put("Location", location);
        map.put("Addesss", address);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_EDIT_ADDRESS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddressActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(AddressActivity.this, "保存失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
