/*
 * Shows the overseas-treatment screen, with a timed banner carousel at the top and two fragments
 * below that are swapped by a pair of radio buttons. setData reads the optional "start" extra,
 * then starts the banner request, then adds the hospital fragment. When the banner response
 * arrives, setBanner builds the indicator dots and pages and starts a background thread that
 * advances the pager every three seconds; onDestroy interrupts that thread. The "start" extra is
 * also read by both back paths: when it is present, closing the screen opens MainActivity first.
 */
package com.melrivan.ruin.breastcancer.ui.activity.service;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ImageVpAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BannersBean;
import com.melrivan.ruin.breastcancer.bean.circle.Extra;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.service.AbroadHpFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.FaqFragment;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出国看病
 */

public class AbroadCureActivity extends NormalBaseActivity {
    /**
     * Obtained in setData and reused by onClick to open a new transaction on every click.
     */
    private FragmentManager fragmentManager;
    private AbroadHpFragment abroadHpFragment;
    private FaqFragment faqFragment;
    /**
     * Replaced with a fresh transaction before each use, because a committed transaction cannot be
     * reused.
     */
    private FragmentTransaction transaction;

    private String userId;

    private ViewPager abroadCure_vp_banner;
    private LinearLayout abroadCure_layout_point;
    /**
     * Non-empty only when the launching intent carried a "start" extra; it decides whether leaving
     * this screen reopens MainActivity.
     */
    private String start;
    /**
     * Carousel timer thread, created in setBanner and interrupted in onDestroy.
     */
    private Thread bannerThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abroad_cure;
    }

    @Override
    protected void setData() {
        abroadHpFragment = new AbroadHpFragment();
        faqFragment = new FaqFragment();
        faqFragment.setId(1);

        // When the extra is present, a broadcast with the StartActivity action is sent before
        // anything loads.
        start = getIntent().getStringExtra("start");
        if (!TextUtils.isEmpty(start)) {
            //退出首页
            Intent broadIntent = new Intent();
            broadIntent.setAction("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
            sendBroadcast(broadIntent);
        }

        // Asynchronous; the banner is built later in the response callback, not here.
        loadBanner();

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The isAdded check keeps the fragment from being added to the container twice.
        if (!abroadHpFragment.isAdded()) {
            transaction.add(R.id.abroadCure_fl, abroadHpFragment).commit();
        }
    }

    /**
     * Posts Id=4 to the banner endpoint while the progress dialog is showing; the dialog is hidden
     * on both the error path and the response path.
     */
    private void loadBanner() {
        pDialog.show();
        Map<String, String> map = new HashMap();
        map.put("Id", "4");
        OkHttpUtils okhttpUtils = OkHttpUtils.build();
        okhttpUtils.postOkHttp(Url.SERVICE_BANNER, map);
        okhttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Log.i("appdebug", "banner-- " + result);
                setBanner(result);
            }
        });
    }

    /**
     * Expects a JSON array of banners; a null or empty result returns at once and leaves the pager
     * and dots empty.
     */
    private void setBanner(String result) {
        // The dot and page code below reads abroadCure_layout_point and abroadCure_vp_banner, so
        // those views must already be assigned from initView.
        List<BannersBean> bannersBeen = JSON.parseArray(result, BannersBean.class);
        if (bannersBeen == null || bannersBeen.isEmpty()) {
            return;
        }
        List<View> imageList = new ArrayList();//banner下方圆点集合
        LayoutInflater inflater = LayoutInflater.from(this);

        // Dots are only built for two or more banners, one dot per banner.
        if (bannersBeen.size() != 1) {
            for (int i = bannersBeen.size(); i > 0; i--) {
                ImageView point_imageView = (ImageView) inflater.inflate(R.layout.piece_iv_point, null);
                point_imageView.setEnabled(false);
                // Each dot is a square whose side equals the dot container's height, with a left
                // margin of the same size.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(abroadCure_layout_point.getLayoutParams().height,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.leftMargin = abroadCure_layout_point.getLayoutParams().height;
                point_imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                point_imageView.setLayoutParams(params);
                abroadCure_layout_point.addView(point_imageView);
                imageList.add(point_imageView);
            }
            // The first dot starts enabled to match the first page.
            imageList.get(0).setEnabled(true);
        }


        List<View> banner_imageList = new ArrayList();//banner集合
        if (bannersBeen.size() == 1) {
            final BannersBean bannersBean = bannersBeen.get(0);
            ImageView banner_imageView = (ImageView) inflater.inflate(R.layout.piece_iv, null);
            Glide.with(getApplicationContext()).load(bannersBean.getImg()).into(banner_imageView);
            banner_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(bannersBean);
                }
            });
            banner_imageList.add(banner_imageView);
        } else {
            // The banner list is repeated four times so the auto-scroll has room to advance; with
            // 3 banners this builds 12 pages, and page 7 maps to banner 7 % 3 = 1.
            for (int i = 0; i < bannersBeen.size() * 4; i++) {
                final BannersBean bannersBean = bannersBeen.get(i % bannersBeen.size());
                ImageView banner_imageView = (ImageView) inflater.inflate(R.layout.piece_iv, null);
                Glide.with(getApplicationContext()).load(bannersBean.getImg()).into(banner_imageView);
                banner_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(bannersBean);
                    }
                });
                banner_imageList.add(banner_imageView);
            }
        }
        ImageVpAdapter imageVpAdapter = new ImageVpAdapter(banner_imageList);
        abroadCure_vp_banner.setAdapter(imageVpAdapter);

        // Only one listener is set here, through the older setter.
        abroadCure_vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffsize, int positionOffsizePixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For several banners, all dots are disabled and the one for position % dot count
                // is enabled; page 7 with 3 dots enables dot 1.
                if (imageList.size() != 1) {
                    for (int i = 0; i < imageList.size(); i++) {
                        imageList.get(i).setEnabled(false);
                    }
                    imageList.get(position % imageList.size()).setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //轮播
        bannerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //每隔三秒执行
                while (true) {
                    try {
                        while (true) {
                            // View changes must happen on the UI thread, so the sleeping thread
                            // posts each step to it with runOnUiThread.
                            Thread.sleep(3000);
                            AbroadCureActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int pageItem = abroadCure_vp_banner.getCurrentItem();
                                    // Each tick moves the pager one page forward from whatever
                                    // page is current, including a page the user swiped to.
                                    abroadCure_vp_banner.setCurrentItem(pageItem + 1);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is logged and ends the timer.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        });
        bannerThread.start();
    }

    //banner点击跳转
    private void jump(BannersBean bannersBean) {
        String extraStr = bannersBean.getExtra();
        Extra extra = JSON.parseObject(extraStr, Extra.class);
        if (extra == null) {
            return;
        }
        String source = extra.getSource();
        if ("1".equals(source)) {
            String topicId = extra.getTopicId();
            Intent intent = new Intent(AbroadCureActivity.this, TopicDetailsActivity.class);
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        } else if ("3".equals(source)) {
            String title = extra.getTitle();
            String text = extra.getText();
            String contentId = extra.getContentId();
            String imageUrl = extra.getImageUrl();
            Intent intent = new Intent(AbroadCureActivity.this, NewsContentActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            intent.putExtra("contentId", contentId);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        abroadCure_vp_banner = (ViewPager) findViewById(R.id.abroadCure_vp_banner);
        abroadCure_layout_point = (LinearLayout) findViewById(R.id.abroadCure_layout_point);

        TextView title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("出国看病");
        RadioButton bt_hp = (RadioButton) findViewById(R.id.abroadCure_bt_hp);
        bt_hp.setChecked(true);

        // Makes the title view focusable, including in touch mode, and requests focus on it.
        title_tv_title.requestFocus();
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);
    }

    /**
     * Handles clicks on the back icon, the phone entry and the two tab buttons. It starts one
     * transaction and commits it at the end even for the cases that add no fragment operations.
     */
    public void onClick(View view) {
        transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            // When the screen was opened with "start", back opens MainActivity before finishing;
            // otherwise it only finishes.
            case R.id.title_iv_back:
                if (!TextUtils.isEmpty(start)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.include_kefu_layout_tel:
                // Shows the app's call confirmation, and the call is placed through callUp only
                // when the dialog reports a confirm.
                Utils.showCall(this, new Utils.OnCallListener() {
                    @Override
                    public void onCall(DialogInterface dialog, int which) {
                        callUp();
                    }
                });
                break;
            // The two fragments share the abroadCure_fl container and are hidden and shown rather
            // than replaced, so each keeps its view state. A fragment is added only the first time
            // its tab is chosen.
            case R.id.abroadCure_bt_hp:
                transaction.hide(faqFragment);
                if (abroadHpFragment.isAdded()) {
                    transaction.show(abroadHpFragment);
                } else {
                    transaction.add(R.id.abroadCure_fl, abroadHpFragment).show(abroadHpFragment);
                }
                break;
            case R.id.abroadCure_bt_faq:
                transaction.hide(abroadHpFragment);
                if (faqFragment.isAdded()) {
                    transaction.show(faqFragment).hide(abroadHpFragment);
                } else {
                    transaction.add(R.id.abroadCure_fl, faqFragment).show(faqFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Only request code 100 is handled here: a granted first permission places the call, and any
     * other outcome shows a "permission denied" toast. Other codes go only to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callUp();
            } else {
                Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press of Back is handled, with a repeat count of 0, and it follows the
        // same rule as the back icon. The event is consumed so the default finish does not also
        // run; repeats and other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(start)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and page-end calls use the same page name so the analytics library can
        // pair them.
        MobclickAgent.onPageStart("出国看病首页");
        MobclickAgent.onResume(AbroadCureActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("出国看病首页");
        MobclickAgent.onPause(AbroadCureActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The interrupt wakes the timer from sleep and makes it return, so no more page steps are
        // posted after the activity is destroyed.
        if (bannerThread != null) {
            bannerThread.interrupt();
        }
        super.onDestroy();
    }
}
