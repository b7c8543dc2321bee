/*
 * Shows a paged grid of products that can be exchanged for points and, when a user id is stored,
 * that user's points balance. setData sets up the adapter and pull listeners and then requests
 * page 1. A pull-down reload clears the adapter and productsTotal, resets page and increments
 * loadGeneration, so responses to earlier requests are ignored. A pull-up requests the next page
 * while page < total. Tapping a product opens GoodsActivity with request code 102, and a RESULT_OK
 * return from it triggers a full reload.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.shop.ShopGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.ProductsList;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends NormalBaseActivity {

    /**
     * One-based page index sent as pageIndex. It is raised before each pull-up request and lowered
     * again if that request fails.
     */
    private int page = 1;

    private PullToRefreshScrollView shop_scrollview;
    private GridView shop_gv;
    private TextView shop_tv_scoreNum;

    private ShopGvAdapter shopGvAdapter;
    /**
     * Page count from the latest accepted response. It stays 0 until one arrives, and in that
     * state a pull-up only ends the refresh animation.
     */
    private int total = 0;
    /**
     * Incremented by reLoad. Each request keeps the value it saw when sent and drops its callback
     * if the value has changed since.
     */
    private int loadGeneration;
    private String userId;
    private boolean exchange;
    /**
     * -1 means no balance has been loaded yet. In that case the item click sends no userIntegral
     * extra to GoodsActivity.
     */
    private int userIntegral = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * Holds the same items in the same order as the adapter, so a grid position can be used as an
     * index into this list.
     */
    private List<ProductsList.ProductsBean> productsTotal = new ArrayList<>();


    @Override
    protected void setData() {
        userId = Utils.getUserId();

        exchange = getIntent().getBooleanExtra("exchange",false);

        shopGvAdapter = new ShopGvAdapter(this);

        shop_gv.setAdapter(shopGvAdapter);

        initListener();

        // Only a logged-in user has a balance to show. The product list is loaded either way.
        if (Utils.isNotEmpty(userId)) {
            okLoadPersonInfo();
        }

        okLoadProductData();

    }

    /**
     * Posts the user id and shows the returned integral count. A failed request leaves both the
     * label and userIntegral as they were.
     */
    private void okLoadPersonInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.PERSON_INFO, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                PersonInfo personInfo = JSON.parseObject(result, PersonInfo.class);

                userIntegral = personInfo.getIntegralNum();
                shop_tv_scoreNum.setText(userIntegral + "");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void initListener() {
        shop_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        shop_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //重新请求数据
                reLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With total 3, a pull-up on page 2 loads page 3. A pull-up on page 3 only shows
                // the end-of-list toast.
                if (total != 0) {
                    if (page < total) {
                        page++;
                        okLoadProductData();
                    } else {
                        shop_scrollview.onRefreshComplete();
                        Toast.makeText(ShopActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    shop_scrollview.onRefreshComplete();
                }

            }
        });
    }

    private void reLoad() {
        // Both lists are emptied before the request so page 1 does not end up appended after the
        // old pages.
        shopGvAdapter.clear();
        productsTotal.clear();
        page = 1;
        // Any callback still in flight now sees a different generation and returns without
        // touching the lists or page.
        loadGeneration++;

        okLoadProductData();

        if (Utils.isNotEmpty(userId)) {
            okLoadPersonInfo();
        }
    }

    private void okLoadProductData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.EXCHANGE_PRODUCTS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                ProductsList products = JSON.parseObject(result, ProductsList.class);
                total = products.getTotal();

                List<ProductsList.ProductsBean> productsList = products.getProducts();
                // Both lists are appended in step, which keeps positions aligned for the click
                // handler below.
                productsTotal.addAll(productsList);
                shopGvAdapter.addAll(productsList);

                // The listener is reset on every accepted response, but it reads productsTotal
                // when the click happens, so it always covers every page loaded so far.
                shop_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int productId = productsTotal.get(position).getProductId();
                        boolean isCoupon = productsTotal.get(position).isIsCoupon();

                        Intent intent = new Intent(ShopActivity.this, GoodsActivity.class);
                        intent.putExtra("productId", productId);
                        intent.putExtra("isCoupon", isCoupon);

                        if(userIntegral != -1){
                            intent.putExtra("userIntegral", userIntegral);
                        }
                        startActivityForResult(intent, 102);
                    }
                });

                shop_scrollview.onRefreshComplete();

            }

            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // If page 2 fails, page drops back to 1, so the next pull-up asks for page 2
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                shop_scrollview.onRefreshComplete();
                Toast.makeText(ShopActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 102 with RESULT_OK reloads, which refreshes the products and the points
        // balance after the goods screen reports success.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    //刷新页面
                    reLoad();
                    break;
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_iv_back:
                // When started with the exchange extra, the caller receives RESULT_OK on the way
                // back. The key handler below does the same.
                if(exchange){
                    Intent intent = new Intent();
                    this.setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.shop_layout_record:
                // Re-reads the stored id, so a login made after setData is taken into account
                // here.
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(this, ShopRecordActivity.class);
                    startActivity(intent);
                } else {
                    Utils.showLoginDialog(this);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key-down of a press. Repeats from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if(exchange){
                Intent intent = new Intent();
                this.setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        shop_scrollview = findViewById(R.id.shop_scrollview);
        shop_gv = findViewById(R.id.shop_gv);

        shop_tv_scoreNum = findViewById(R.id.shop_tv_scoreNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page tracking, which onPause ends.
        MobclickAgent.onPageStart("兑换商城首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("兑换商城首页");
        MobclickAgent.onPause(this);
    }
}
