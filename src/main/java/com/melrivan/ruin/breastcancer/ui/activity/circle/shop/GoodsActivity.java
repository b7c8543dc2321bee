/*
 * Shows a single shop product and starts its exchange. setData reads the product id, the user's
 * points balance and a coupon flag from the intent, then fetches the product. The reply fills
 * name, cost, HTML description and image, and enables the exchange button only when the balance
 * covers the cost. Pressing exchange needs a logged-in user. A coupon goes through an in-page
 * confirm overlay and a direct exchange request that returns RESULT_OK. Goods first query the
 * user's addresses and then hand off to ExchangeNoAddressActivity when there are none, or to
 * ExchangeEnsureAddressActivity otherwise. productName and integral come from the product fetch
 * and are forwarded to those screens.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.AddressBean;
import com.melrivan.ruin.breastcancer.bean.circle.shop.Product;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends NormalBaseActivity {
    private ImageView goods_iv_icon;
    private TextView goods_tv_name, goods_tv_needScore, goods_tv_exchange,
            goods_tv_dialog2;
    private WebView goods_wv_content;
    private RelativeLayout goods_layout_dialog;

    /**
     * userIntegral is the user's balance from the intent, -1 when absent. integral is the
     * product's cost from the server and stays 0 until the fetch succeeds.
     */
    private int productId, userIntegral,
            integral;
    private String productName, userId;
    //是否为优惠券
    private boolean isCoupon;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // This defaults to 0, unlike the -1 default used by the exchange screens.
        productId = intent.getIntExtra("productId", 0);
        userIntegral = intent.getIntExtra("userIntegral", -1);
        isCoupon = intent.getBooleanExtra("isCoupon",false);
        userId = Utils.getUserId();
        okLoadData();
    }

    private void okLoadData() {
        // pDialog comes from the base class. Both callbacks hide it, so the progress indicator
        // does not stay up after a failure.
        pDialog.show();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", productId + "");
        OkHttpUtils.build()
                .postOkHttp(Url.EXCHANGE_PRODUCT, paramMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // On failure the exchange button is disabled, so no exchange can start
                        // without product data.
                        goods_tv_exchange.setEnabled(false);
                        pDialog.hide();
                    }
                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        Product product = JSON.parseObject(result, Product.class);
                        productName = product.getProductName();
                        integral = product.getIntegral();
                        goods_tv_name.setText(productName);
                        goods_tv_needScore.setText(integral + "贡献值");
                        goods_tv_dialog2.setText(integral + "贡献值");
                        // The intro is loaded as an HTML string with a null base URL, so relative
                        // links inside it have no base to resolve against.
                        goods_wv_content.loadDataWithBaseURL(null, product.getIntro(), "text/html", "utf-8", null);
                        Glide.with(GoodsActivity.this)
                                .load(product.getImageUrl().replace("[model]", "m"))
                                .into(goods_iv_icon);
                        // userId is read again here, so a login completed before the reply arrives
                        // is picked up.
                        userId = Utils.getUserId();
                        if (Utils.isNotEmpty(userId)) {
                            // Equal counts as enough: a balance of 300 against a cost of 300
                            // enables the button, while 299 disables it. A missing balance extra
                            // (-1) fails against any cost of 0 or more.
                            if (userIntegral >= product.getIntegral()) {
                                goods_tv_exchange.setEnabled(true);
                                goods_tv_exchange.setText("立即兑换");
                            } else {
                                goods_tv_exchange.setEnabled(false);
                                goods_tv_exchange.setText("积分不足");
                            }
                        } else {
                            // Without a login only the text changes, and the enabled state is left
                            // as it was. A tap then leads to the login dialog in onClick.
                            goods_tv_exchange.setText("还未登录");
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        goods_iv_icon = (ImageView) findViewById(R.id.goods_iv_icon);
        goods_tv_name = (TextView) findViewById(R.id.goods_tv_name);
        goods_tv_needScore = (TextView) findViewById(R.id.goods_tv_needScore);
        goods_tv_exchange = (TextView) findViewById(R.id.goods_tv_exchange);
        goods_tv_dialog2 = (TextView) findViewById(R.id.goods_tv_dialog2);
        goods_wv_content = (WebView) findViewById(R.id.goods_wv_content);
        goods_wv_content.setVerticalScrollBarEnabled(false);
        goods_layout_dialog=(RelativeLayout)findViewById(R.id.goods_layout_dialog);
        // The coupon confirmation overlay starts hidden and is shown only from the exchange
        // button.
        goneView(goods_layout_dialog);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_iv_back:
                finish();
                break;
            case R.id.goods_tv_exchange:
                // Checks the userId set in setData or refreshed by the product reply.
                if (!Utils.isNotEmpty(userId)){
                    Utils.showLoginDialog(this);
                    return;
                }
                // Coupons skip the address lookup and get the overlay confirmation instead; goods
                // go straight to the address query.
                if (isCoupon){
                    showView(goods_layout_dialog);
                }else {
                    okExchangeGood();
                }
                break;
            case R.id.goods_tv_couponCancle:
                goneView(goods_layout_dialog);
                break;
            case R.id.goods_tv_couponEnsure:
                // The overlay is hidden before the request is sent.
                goneView(goods_layout_dialog);
                okExchangeCoupon();
                break;
        }
    }

    /**
     * Posts ProductId and UserId. On success the screen returns RESULT_OK with an empty intent and
     * closes; in every case the server's message is toasted.
     */
    private void okExchangeCoupon() {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("ProductId",productId+"");
        paramMap.put("UserId",userId);
        OkHttpUtils.build()
                .postOkHttp(Url.EXCHANGE_TRIED_COUPON,paramMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(GoodsActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("ruin","兑换优惠券--- "+result);
                        Interaction interaction=JSON.parseObject(result,Interaction.class);
                        //兑换成功
                        if (interaction.isSuccess()){
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        // This also runs after finish(), so the message shows on both success and
                        // failure.
                        Toast.makeText(GoodsActivity.this,interaction.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Calls the same address endpoint as the exchange screens, but only to choose which screen to
     * open next. That screen then loads or collects the address itself.
     */
    private void okExchangeGood() {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("userId",userId);

        OkHttpUtils.build()
                .postOkHttp(Url.EXCHANGE_MYADDRESSES,paramMap)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(GoodsActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        List<AddressBean> addressBeans=JSON.parseArray(result,AddressBean.class);
                        // Zero addresses route to the manual entry screen; otherwise the first
                        // address's id is passed along with the product extras.
                        if (addressBeans.size()==0){
                            Intent intent = new Intent(GoodsActivity.this, ExchangeNoAddressActivity.class);
                            intent.putExtra("productId", productId);
                            intent.putExtra("productName", productName);
                            // productName and integral are the values from the product reply, so
                            // they are null and 0 if that fetch has not completed.
                            intent.putExtra("integral", integral);
                            startActivity(intent);
                        }else {
                            int addressId=addressBeans.get(0).getAddressId();
                            Intent intent = new Intent(GoodsActivity.this, ExchangeEnsureAddressActivity.class);
                            intent.putExtra("productId", productId);
                            intent.putExtra("productName", productName);
                            intent.putExtra("integral", integral);
                            intent.putExtra("addressId", addressId);
                            startActivity(intent);
                        }
                    }
                });
    }
}
