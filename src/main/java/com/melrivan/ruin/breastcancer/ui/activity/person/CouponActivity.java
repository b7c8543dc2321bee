/*
 * Shows the signed-in user's coupons in a pull-to-refresh list, split into unused, used and
 * expired tabs with counts on each tab button. A refresh, a tab click or a return from the
 * exchange screen all go through reLoad(), which resets paging and starts okLoadCoupon().
 * Scrolling to the end asks for the next page while page < total. Each request records
 * loadGeneration when it starts, and its callback does nothing if a later reLoad() has changed it,
 * so a slow reply from an old tab can't mix into the new list. setCoupon() parses each reply,
 * updates the three counts and total, and appends the coupons.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.CouponLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.person.Coupon;
import com.melrivan.ruin.breastcancer.bean.person.CouponsBean;
import com.melrivan.ruin.breastcancer.ui.activity.circle.shop.ShopActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

public class CouponActivity extends NormalBaseActivity{

    private ListView refresh_lv;
    private RadioButton coupon_bt_expired;
    private RadioButton coupon_bt_unused;
    private RadioButton coupon_bt_used;
    private View coupon_lv;
    private SmoothRefreshLayout refresh_srl;
    private RelativeLayout coupon_layout_noCoupon;
    private CouponLvAdapter couponLvAdapter;
    private String userId;
    private int type;//1未使用2已使用3已过期
    private ScrollListener scrollListener;
    /**
     * Page count reported by the server; starting at 1 means no further page is asked for before
     * the first reply sets the real value.
     */
    private int total=1;
    private int page=1;
    private int loadGeneration;//刷新次数
    private List<CouponsBean> couponList=new ArrayList<>();
    /**
     * When true, leaving by the back arrow or back key returns RESULT_OK to the caller.
     */
    private boolean fromPerson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        // Starts on the unused tab, to match the button that initView() checks.
        type=1;
        Intent intent = getIntent();
        fromPerson = intent.getBooleanExtra("fromPerson", false);
        couponLvAdapter = new CouponLvAdapter(this);
        couponLvAdapter.setType(1);
        refresh_lv.setAdapter(couponLvAdapter);

        initRefresh();
        // Fires onRefreshBegin, so the first load runs through reLoad() like every later refresh.
        refresh_srl.autoRefresh();
    }

    /**
     * Resets paging and empties the list before fetching page 1 for the current type. The adapter
     * is told its type before the clear so rows added later are drawn for the chosen tab.
     */
    private void reLoad() {
        page = 1;
        // Bumping the counter makes any reply still in flight from the previous type or refresh be
        // ignored.
        loadGeneration++;
        couponLvAdapter.setType(type);
        couponLvAdapter.clear();
        couponLvAdapter.notifyDataSetChanged();
        couponList.clear();
        okLoadCoupon();
    }

    private void initRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // For example, with total = 3, scrolling loads pages 2 and 3; at page 3 the check
                // fails and only the toast is shown.
                if (page < total) {
                    page++;
                    okLoadCoupon();
                } else {
                    Toast.makeText(CouponActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * Posts user id, type (as "molds") and page index, then hands the reply to setCoupon() only if
     * no reLoad() has happened since the request began.
     */
    private synchronized void okLoadCoupon() {
        Map<String,String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("molds",""+type);
        map.put("pageIndex",""+page);
        // Captured now so the callback can compare it with the field value at reply time.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.COUPON_MY,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // For example, a page-2 request sent at generation 1, followed by a tab
                        // click that makes it 2, is dropped here.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Undoes the page++ from the scroll callback so the next scroll asks for
                        // the same page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Both outcomes end the refresh header and call setLoadFinish(true) before
                        // any data is handled.
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                    }
                    @Override
                    public void onResponse(String result) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        scrollListener.setLoadFinish(true);
                        refresh_srl.refreshComplete();
                        setCoupon(result);
                    }
                });
    }

    /**
     * Rewrites all three tab labels from each reply, since the counts come with every page, not
     * just the first.
     */
    private void setCoupon(String result) {
        Log.i("ruin", "coupon-- " + result);
        Coupon coupon = JSON.parseObject(result, Coupon.class);
        int unusedTimes = coupon.getUnusedTimes();
        coupon_bt_unused.setText("未使用"+"("+unusedTimes+")");
        int usedTimes = coupon.getUsedTimes();
        coupon_bt_used.setText("已使用"+"("+usedTimes+")");
        int expiredTimes = coupon.getExpiredTimes();
        coupon_bt_expired.setText("已过期"+"("+expiredTimes+")");
        // Overwritten on every reply, so the latest page decides when scrolling stops.
        total = coupon.getTotal();
        List<CouponsBean> coupons = coupon.getCoupons();
        // Decided from this page alone: an empty page shows the no-coupon layout and hides the
        // list view.
        if (coupons.size()==0){
            showView(coupon_layout_noCoupon);
            goneView(coupon_lv);
        }else {
            goneView(coupon_layout_noCoupon);
            showView(coupon_lv);
        }
        couponList.addAll(coupons);
        couponLvAdapter.addAll(coupons);
    }

    /**
     * Each tab sets type to 1, 2 or 3 and reloads; the exchange button opens the shop in exchange
     * mode.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.coupon_bt_expired:
                type=3;
                reLoad();
                break;
            case R.id.coupon_bt_unused:
                type=1;
                reLoad();
                break;
            case R.id.coupon_bt_used:
                type=2;
                reLoad();
                break;
            case R.id.coupon_iv_back:
                if (fromPerson){
                    Intent intent=new Intent();
                    // -1 is the value of Activity.RESULT_OK.
                    setResult(-1,intent);
                }
                finish();
                break;
            case R.id.coupon_tv_exchange:
                Intent intent=new Intent(this, ShopActivity.class);
                intent.putExtra("exchange",true);
                // Request code 101 is what onActivityResult() checks to reload after an exchange.
                startActivityForResult(intent,101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 101 reloads; other results leave the list as it is.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 101:
                    reLoad();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        coupon_bt_unused = (RadioButton) findViewById(R.id.coupon_bt_unused);
        coupon_bt_expired = (RadioButton) findViewById(R.id.coupon_bt_expired);
        coupon_bt_used = (RadioButton) findViewById(R.id.coupon_bt_used);
        coupon_bt_unused.setChecked(true);
        coupon_lv = findViewById(R.id.coupon_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(this));
        coupon_layout_noCoupon = (RelativeLayout) findViewById(R.id.coupon_layout_noCoupon);
        // Hidden until a reply shows that a page is empty.
        goneView(coupon_layout_noCoupon);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only the first press is handled, so a held key doesn't finish twice; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fromPerson){
                Intent intent=new Intent();
                setResult(-1,intent);
            }
            finish();
            b = true;
        }else {
            b = super.onKeyDown(keyCode,event);
        }
        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause so the analytics library
        // times this screen.
        MobclickAgent.onPageStart("个人优惠券");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人优惠券");
        MobclickAgent.onPause(this);
    }
}
