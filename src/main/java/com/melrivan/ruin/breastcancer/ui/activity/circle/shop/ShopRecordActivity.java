/*
 * Lists the user's exchange orders page by page, with pull-down refresh and loading at the end of
 * a scroll through ScrollListener. reLoad resets page, clears orderList and the adapter, and
 * increments loadGeneration. okLoadData keeps the generation it started with and ignores any
 * callback from an older one. Each accepted response or failure ends the pull refresh and calls
 * setLoadFinish(true) on the scroll listener. Tapping a row opens RecordContentActivity with the
 * product name, small image URL and points cost taken from orderList.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.shop.ExchangeRecordLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.circle.shop.ExchangeRecord;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class ShopRecordActivity extends NormalBaseActivity {

    private TextView title_tv_title;
    private RelativeLayout shopRecord_layout_noRecord;
    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    private ExchangeRecordLvAdapter exchangeRecordLvAdapter;
    private String userId;
    private int page = 1;
    /**
     * Starts at 1 so that a scroll-to-end before any response finds page < total false and shows
     * the end-of-list toast.
     */
    private int total = 1;
    private int loadGeneration;
    /**
     * Kept in the same order as the adapter, so a row position indexes the matching order.
     */
    private List<ExchangeRecord.OrdersBean> orderList = new ArrayList<>();
    private ScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_record;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("兑换记录");

        userId = Utils.getUserId();

        exchangeRecordLvAdapter = new ExchangeRecordLvAdapter(this);
        refresh_lv.setAdapter(exchangeRecordLvAdapter);
        setRefresh();

        okLoadData();

    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // With total 2, the first end-of-list scroll loads page 2, and the next one only
                // shows the toast.
                if (page < total) {
                    page++;
                    okLoadData();
                }else{
                    Toast.makeText(ShopRecordActivity.this,"已经是所有内容了",Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    private void reLoad() {
        page = 1;
        // Makes callbacks from earlier requests return early, so they cannot add old pages to the
        // cleared lists.
        loadGeneration++;
        orderList.clear();
        exchangeRecordLvAdapter.clear();

        okLoadData();
    }

    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent under the key id, together with the page index.
        map.put("id", userId);
        map.put("pageIndex", page + "");
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.EXCHANGE_RECORD, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        // Stale responses are dropped before anything else, including ending the
                        // refresh animation, which the current request will do.
                        if (generation != loadGeneration) {
                            return;
                        }
                        refresh_srl.refreshComplete();
                        // Lets the scroll listener trigger the next load.
                        scrollListener.setLoadFinish(true);
                        ExchangeRecord exchangeRecord = JSON.parseObject(result, ExchangeRecord.class);
                        List<ExchangeRecord.OrdersBean> orders = exchangeRecord.getOrders();
                        total = exchangeRecord.getTotal();

                        orderList.addAll(orders);
                        // Visibility follows the size of this response's page: a non-empty page
                        // shows the list, and an empty one shows the no-record layout instead.
                        if (orders.size() != 0) {

                            shopRecord_layout_noRecord.setVisibility(View.GONE);
                            refresh_lv.setVisibility(View.VISIBLE);

                            // Reads orderList when the click happens, so rows from every loaded
                            // page map to their orders.
                            refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ExchangeRecord.OrdersBean ordersBean = orderList.get(position);
                                    String productName = ordersBean.getProduct().getProductName();
                                    String imageUrlSmall = ordersBean.getProduct().getImageUrlSmall();
                                    int integral = ordersBean.getProduct().getIntegral();
                                    ordersBean.getCourierNumber();

                                    Intent intent = new Intent(ShopRecordActivity.this, RecordContentActivity.class);

                                    intent.putExtra("productName", productName);
                                    intent.putExtra("imageUrlSmall", imageUrlSmall);
                                    intent.putExtra("integral", integral);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            shopRecord_layout_noRecord.setVisibility(View.VISIBLE);
                            refresh_lv.setVisibility(View.GONE);
                        }

                        exchangeRecordLvAdapter.addAll(orders);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Undoes the page increment from load() so the same page is requested
                        // again next time. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }
                });
    }

    @Override
    protected void initView() {
        title_tv_title = findViewById(R.id.title_tv_title);

        shopRecord_layout_noRecord = findViewById(R.id.shopRecord_layout_noRecord);
        refresh_srl = findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));

        refresh_lv = findViewById(R.id.refresh_lv);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Both the go-to-shop link and the back arrow just close this screen.
            case R.id.shopRecord_tv_goShop:
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
