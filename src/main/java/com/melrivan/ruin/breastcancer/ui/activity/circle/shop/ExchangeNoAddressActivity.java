/*
 * Lets a user with no saved address exchange a product by typing the recipient details along with
 * the order. setData shows the product name and points cost passed in the intent, and keeps
 * productId for the request. The location text is filled from an AddressPickTask picker, while
 * name, phone and street come from EditTexts. The order button checks that all four are filled,
 * asks for confirmation, and then posts the details together with productId and userId. A
 * successful reply closes the screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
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

public class ExchangeNoAddressActivity extends NormalBaseActivity {

    /**
     * exchangeGoods_tv_location is both the picker trigger and the holder of the chosen region
     * text, which is read back when ordering.
     */
    private TextView title_tv_title,exchangeGoods_tv_name,exchangeGoods_tv_score,
            exchangeGoods_tv_location;
    private EditText exchangeGoods_et_name,exchangeGoods_et_tel,exchangeGoods_et_address;
    private String userId;
    /**
     * Holds -1 when the intent has no productId extra.
     */
    private int productId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_no_address;
    }

    @Override
    protected void setData() {
        userId= Utils.getUserId();
        Intent intent=getIntent();
        //商品id
        productId=intent.getIntExtra("productId",-1);
        //商品所需积分
        int integral=intent.getIntExtra("integral",-1);
        //商品名
        String productName=intent.getStringExtra("productName");
        exchangeGoods_tv_name.setText(productName);
        // The empty-string concatenation turns the int into text, e.g. 500 becomes "500".
        exchangeGoods_tv_score.setText(integral+"");
    }

    @Override
    protected void initView() {
        title_tv_title=(TextView)findViewById(R.id.title_tv_title);
        title_tv_title.setText("兑换商品");
        exchangeGoods_tv_name=(TextView)findViewById(R.id.exchangeGoods_tv_name);
        exchangeGoods_tv_score=(TextView)findViewById(R.id.exchangeGoods_tv_score);
        exchangeGoods_tv_location=(TextView)findViewById(R.id.exchangeGoods_tv_location);
        exchangeGoods_et_name=(EditText)findViewById(R.id.exchangeGoods_et_name);
        exchangeGoods_et_tel=(EditText)findViewById(R.id.exchangeGoods_et_tel);
        exchangeGoods_et_address=(EditText)findViewById(R.id.exchangeGoods_et_address);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.exchangeGoods_tv_location:
                // A new picker task is built on every tap. setHideProvince(false) and
                // setHideCounty(false) ask it to show all three levels.
                AddressPickTask task=new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // The picker may return no county. In that case only province and city are
                        // joined, with no separator, e.g. "Hubei" + "Wuhan" gives "HubeiWuhan".
                        if (county == null) {
                            String p=province.getAreaName();
                            String c=city.getAreaName();
                            exchangeGoods_tv_location.setText(p+c);
                        } else {
                            String p=province.getAreaName();
                            String c=city.getAreaName();
                            String co=county.getAreaName();
                            exchangeGoods_tv_location.setText(p+c+co);
                        }
                    }
                });
                task.execute();
                break;
            case R.id.exchangeGoods_tv_order:
                // The fields are read once here and captured as final locals, so edits made while
                // the dialog is open are not sent.
                final String name=exchangeGoods_et_name.getText().toString().trim();
                final String tel=exchangeGoods_et_tel.getText().toString().trim();
                final String location=exchangeGoods_tv_location.getText().toString().trim();
                final String address=exchangeGoods_et_address.getText().toString().trim();
                // The location counts as missing while it still shows the placeholder "请选择". The
                // other three fields are trimmed before the Utils.isNotEmpty check, so surrounding
                // spaces are never sent.
                if (!Utils.isNotEmpty(name)||!Utils.isNotEmpty(tel)||!Utils.isNotEmpty(address)||
                        location.equals("请选择")){
                    Toast.makeText(this,"请您输入完整信息",Toast.LENGTH_SHORT).show();
                    // Returning here skips the dialog, so nothing is posted until every field
                    // passes the check.
                    return;
                }
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("提示");
                builder.setMessage("是否确认立即下单？");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okTriedNoAdd(name,tel,location,address);
                    }
                });
                builder.show();
                break;
        }
    }
    /**
     * Sends productId as a string, plus the four user-entered values under the keys shown. The
     * street text goes under the key "Addesss", so renaming that key changes what the server
     * receives.
     */
    private void okTriedNoAdd(String name,String tel,String location,
                              String address) {
        Map<String,String>map=new HashMap<>();
        map.put("ProductId",productId+"");
        map.put("UserId",userId);
        map.put("PersonalName",name);
        map.put("Mobile",tel);
        map.put("Location",location);
        map.put("Addesss",address);
        OkHttpUtils okHttpUtils=OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_TRIED_NOADD,map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A network error and a reply with success false both show this same generic
                // toast, so the server's message is never displayed here.
                Toast.makeText(ExchangeNoAddressActivity.this,"失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                Interaction interaction=JSON.parseObject(result,Interaction.class);
                if (interaction.isSuccess()){
                    Toast.makeText(ExchangeNoAddressActivity.this,"下单成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else
                    Toast.makeText(ExchangeNoAddressActivity.this,"失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
