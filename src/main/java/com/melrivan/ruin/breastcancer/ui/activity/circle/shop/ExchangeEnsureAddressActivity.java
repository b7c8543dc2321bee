/*
 * Confirms a points exchange for a user who already has a saved address. setData takes the product
 * id, name and points cost from the launching intent and shows them. It then fetches the user's
 * addresses; the first one returned fills the recipient fields and its id goes into addressId.
 * Tapping the address area opens ChooseAddressActivity, and whatever that screen returns, the
 * address list is fetched again. The order button asks for confirmation and then posts productId,
 * userId and addressId, so the order depends on state filled in by the earlier load.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeEnsureAddressActivity extends NormalBaseActivity {
    private TextView title_tv_title,ensureOrder_tv_name,ensureOrder_tv_score,
    ensureOrder_tv_personName,ensureOrder_tv_tel,ensureOrder_tv_addressContent;
    /**
     * Read from Utils in setData and sent with both the address query and the order request.
     */
    private String userId;
    /**
     * productId comes from the intent extra and is -1 when the extra is absent. addressId is set
     * only when the address query returns at least one entry; otherwise it keeps its default of 0.
     */
    private int productId,addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_ensure_address;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent=getIntent();
        productId=intent.getIntExtra("productId",-1);
        // Used only for display, and -1 means the extra was not passed. The empty-string
        // concatenation turns e.g. 300 into the text "300".
        int integral=intent.getIntExtra("integral",-1);
        String productName=intent.getStringExtra("productName");
        ensureOrder_tv_name.setText(productName);
        ensureOrder_tv_score.setText(integral+"");
        // Runs after the views are written, so setData relies on initView having bound the
        // TextViews first.
        okLoadData();
    }
    /**
     * Posts userId and parses the reply as a JSON array of AddressBean. Only the first element is
     * used, so with two addresses the second is ignored. A null or empty list leaves the shown
     * fields and addressId as they were.
     */
    private void okLoadData() {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("userId",userId);
        OkHttpUtils.build()
                .postOkHttp(Url.EXCHANGE_MYADDRESSES,paramMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // A network failure only shows a toast; the displayed address and
                        // addressId keep their previous values.
                        Toast.makeText(ExchangeEnsureAddressActivity.this,"地址加载失败，请检查网络",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        List<AddressBean> addressBeans=JSON.parseArray(result,AddressBean.class);
                        if (addressBeans!=null&&addressBeans.size()!=0){
                            AddressBean addressBean=addressBeans.get(0);
                            addressId=addressBean.getAddressId();
                            ensureOrder_tv_personName.setText(addressBean.getPersonalName());
                            // Appending "" turns the mobile value into a String before it reaches
                            // setText.
                            ensureOrder_tv_tel.setText(addressBean.getMobile()+"");
                            // Region and detail are joined with a single space, e.g. "Hubei Wuhan"
                            // + " " + "Street 5".
                            ensureOrder_tv_addressContent.setText(addressBean.getLocation()+" "
                                    +addressBean.getContent());
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        title_tv_title=(TextView)findViewById(R.id.title_tv_title);
        title_tv_title.setText("确认订单");
        ensureOrder_tv_name=(TextView)findViewById(R.id.ensureOrder_tv_name);
        ensureOrder_tv_score=(TextView)findViewById(R.id.ensureOrder_tv_score);
        ensureOrder_tv_personName=(TextView)findViewById(R.id.ensureOrder_tv_personName);
        ensureOrder_tv_tel=(TextView)findViewById(R.id.ensureOrder_tv_tel);
        ensureOrder_tv_addressContent=(TextView)findViewById(R.id.ensureOrder_tv_addressContent);
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.ensureOrder_layout_defaultAddress:
                Intent intent=new Intent(this,ChooseAddressActivity.class);
                // Request code 1 is not checked on return, because onActivityResult reloads for
                // any result.
                startActivityForResult(intent,1);
                break;
            case R.id.ensureOrder_tv_order:
                // The order is posted only after the positive button is tapped; the negative
                // button just closes the dialog.
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("提示");
                builder.setMessage("是否确认立即下单？");
                builder.setNegativeButton("取消",null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okTried();
                    }
                });
                builder.show();
                break;
        }
    }
    /**
     * Sends the capitalised keys ProductId, UserId and AddressId, unlike the lower-case userId of
     * the address query. The ids are sent as strings, e.g. productId 12 becomes "12".
     */
    private void okTried() {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("ProductId",productId+"");
        paramMap.put("UserId",userId);
        paramMap.put("AddressId",addressId+"");
        OkHttpUtils okHttpUtils=OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_TRIED,paramMap);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(ExchangeEnsureAddressActivity.this,"网络异常，下单结果未知，请稍后查看订单",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                // On success the screen closes. Otherwise the server's message is shown and the
                // screen stays open for another attempt.
                Interaction interaction=JSON.parseObject(result,Interaction.class);
                if (interaction.isSuccess()){
                    Toast.makeText(ExchangeEnsureAddressActivity.this,"下单成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else
                    Toast.makeText(ExchangeEnsureAddressActivity.this,interaction.getMsg(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for every request and result code, including a cancelled pick, and shows the
        // first returned address again.
        okLoadData();
    }
}
