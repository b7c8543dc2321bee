/*
 * Builds the consultation home screen from two radio tabs sharing one fragment container, a
 * server-fed banner carousel and a phone entry. setData adds AdvisoryTypeFragment and requests
 * banners; setBanner then builds the pager pages and indicator dots and starts a thread that
 * advances the pager every three seconds until onDestroy interrupts it. A banner tap parses that
 * banner's extra JSON and routes to a topic, a news article or AbroadCureActivity. Tab taps switch
 * fragments with hide and show, using the transaction field that onClick begins at its start and
 * commits at its end on every tap.
 */
package com.melrivan.ruin.breastcancer.ui.activity.service.advisory;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.service.AdvisoryTypeFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.FaqFragment;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远程咨询
 */

public class AdvisoryActivity extends NormalBaseActivity {
    private TextView title_tv_title;
    private RadioButton advisory_bt_zixun;

    /**
     * Both fragments are built once in setData and afterwards only hidden or shown, so each keeps
     * its view state across tab switches.
     */
    private AdvisoryTypeFragment advisoryTypeFragment;
    private FaqFragment faqFragment;
    private FragmentManager manager;
    /**
     * A FragmentTransaction can be committed only once, so this field is replaced by a fresh
     * beginTransaction before every use.
     */
    private FragmentTransaction transaction;

    private String userId;

    private ViewPager advisory_vp_banner;
    private LinearLayout advisory_layout_point;
    /**
     * Auto-scroll thread started by setBanner and interrupted in onDestroy; stays null when no
     * banner reply arrives.
     */
    private Thread bannerThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory;
    }

    @Override
    protected void setData() {
        advisoryTypeFragment = new AdvisoryTypeFragment();
        faqFragment = new FaqFragment();
        faqFragment.setId(3);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The type tab is shown first, matching advisory_bt_zixun being checked in initView.
        transaction.add(R.id.advisory_fl,advisoryTypeFragment).show(advisoryTypeFragment).commit();

        loadBanner();
    }

    /**
     * Requests the banner list with a fixed Id of "3". A failure is ignored, so the carousel
     * simply stays empty.
     */
    private void loadBanner() {
        Map<String,String> map = new HashMap<>();
        map.put("Id","3");
        OkHttpUtils
            .build()
            .postOkHttp(Url.SERVICE_BANNER,map)
            .setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onResponse(String result) {
                    Log.i("devlog","banner-- "+result);
                    setBanner(result);
                }
            });
    }

    /**
     * Builds the banner pages, the indicator dots and the auto-scroll thread from one JSON array
     * reply.
     */
    private void setBanner(String result) {
        final List<BannersBean> bannersBeen = JSON.parseArray(result, BannersBean.class);
        List<View> imageList = new ArrayList<>();
        final List<ImageView> pointList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        ImageView point;
        // Dots are made only when the count is not exactly 1, since one banner has nothing to page
        // through.
        if (bannersBeen.size() != 1) {
            // The loop counts down, but only the number of passes matters; dot i in pointList
            // stands for banner i.
            for (int i = bannersBeen.size(); i > 0; i--) {
                point = (ImageView) inflater.inflate(R.layout.piece_iv_point, null);
                point.setEnabled(false);
                // Width and left margin both equal the dot row's height, giving square dots spaced
                // one dot apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(advisory_layout_point.getLayoutParams().height, ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = advisory_layout_point.getLayoutParams().height;
                point.setScaleType(ImageView.ScaleType.FIT_XY);
                point.setLayoutParams(params);
                advisory_layout_point.addView(point);
                pointList.add(point);
            }
            if (!pointList.isEmpty()) {
                // Lights the dot for page 0, which shows banner 0.
                pointList.get(0).setEnabled(true);
            }
        }

        // One banner gets a single page; otherwise pages repeat the list four times, page i
        // showing banner i % n. With 3 banners there are 12 pages, and page 7 shows banner 1.
        if (bannersBeen.size() == 1) {
            final BannersBean bannersBean = bannersBeen.get(0);
            ImageView imageView = (ImageView) inflater.inflate(R.layout.piece_iv, null);
            Glide.with(getApplicationContext()).load(bannersBean.getImg()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(bannersBean);
                }
            });
            imageList.add(imageView);
        } else {
            for (int i = 0; i < bannersBeen.size() * 4; i++) {
                final BannersBean bannersBean = bannersBeen.get(i % bannersBeen.size());
                ImageView imageView = (ImageView) inflater.inflate(R.layout.piece_iv, null);
                Glide.with(getApplicationContext()).load(bannersBean.getImg()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump(bannersBean);
                    }
                });
                imageList.add(imageView);
            }
        }

        ImageVpAdapter imageVpAdapter = new ImageVpAdapter(imageList);
        advisory_vp_banner.setAdapter(imageVpAdapter);
        advisory_vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffsize, int positionOffsizePixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page i shows banner i % n, so dot position % size is the matching dot: with 3
                // banners, page 7 lights dot 1.
                if (pointList.size() != 1) {
                    for (int i = 0; i < pointList.size(); i++) {
                        pointList.get(i).setEnabled(false);
                    }
                    pointList.get(position % pointList.size()).setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sleeps 3000 ms, then moves to the next page through runOnUiThread, because the ViewPager
        // may be touched only on the main thread.
        bannerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(3000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                advisory_vp_banner.setCurrentItem(advisory_vp_banner.getCurrentItem() + 1);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        bannerThread.start();
    }

    /**
     * Reads the banner's extra JSON and routes by its source: "1" opens TopicDetailsActivity with
     * topicId; "3" opens NewsContentActivity with type "1" and title, text, contentId and
     * imageUrl; "4" opens AbroadCureActivity. A null extra or source returns with nothing opened,
     * and other sources open nothing.
     */
    private void jump(BannersBean bannersBean) {
        String extraStr = bannersBean.getExtra();

        Extra extra = JSON.parseObject(extraStr, Extra.class);
        if (extra == null || extra.getSource() == null) {
            return;
        }
        String source = extra.getSource();

        if (source.equals("1")) {
            String topicId = extra.getTopicId();

            Intent intent = new Intent(this, TopicDetailsActivity.class);
            intent.putExtra("topicId", topicId);
            startActivity(intent);
        } else if (source.equals("3")) {
            String title = extra.getTitle();
            String text = extra.getText();
            String contentId = extra.getContentId();
            String imageUrl = extra.getImageUrl();

            Intent intent = new Intent(this, NewsContentActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("title", title);
            intent.putExtra("text", text);
            intent.putExtra("contentId", contentId);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        } else if (source.equals("4")) {
            Intent intent = new Intent(this, AbroadCureActivity.class);
            startActivity(intent);
        }else if(source.equals("5")){
        }
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("远程咨询");
        advisory_bt_zixun = (RadioButton) findViewById(R.id.advisory_bt_zixun);
        // Checked at start because setData shows the type fragment first.
        advisory_bt_zixun.setChecked(true);

        advisory_vp_banner = (ViewPager) findViewById(R.id.advisory_vp_banner);
        advisory_layout_point = (LinearLayout) findViewById(R.id.advisory_layout_point);

        // Gives the title focus when the screen opens, with focusable-in-touch-mode set so it can
        // hold focus in touch mode.
        title_tv_title.requestFocus();
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);
    }

    /**
     * Every tap begins and commits a transaction, including back and phone taps, where it stays
     * empty.
     */
    public void onClick(View v){
        transaction = manager.beginTransaction();
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.advisory_bt_zixun:
                // isAdded keeps each fragment from being added to the container twice; after its
                // first add it is only hidden or shown.
                if (advisoryTypeFragment.isAdded()) {
                    transaction.hide(faqFragment).show(advisoryTypeFragment);
                }else{
                    transaction.add(R.id.advisory_fl,advisoryTypeFragment)
                            .hide(faqFragment).show(advisoryTypeFragment);
                }

                break;

            case R.id.advisory_bt_faq:
                if (faqFragment.isAdded()) {
                    transaction.hide(advisoryTypeFragment).show(faqFragment);
                }else{
                    transaction.add(R.id.advisory_fl, faqFragment)
                            .hide(advisoryTypeFragment)
                            .show(faqFragment);
                }

                break;

            case R.id.include_kefu_layout_tel:
                // The call dialog's confirm callback runs callUp.
                Utils.showCall(AdvisoryActivity.this, new Utils.OnCallListener() {
                    @Override
                    public void onCall(DialogInterface dialog, int which) {
                        callUp();
                    }
                });

                break;

            default:
                break;
        }
        transaction.commit();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: a grant of the first permission runs callUp, and
        // anything else shows the denial toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callUp();
            } else {
                Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one ended in onPause, so each visit is counted as a start and
        // end pair.
        MobclickAgent.onPageStart("远程咨询首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("远程咨询首页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-scroll thread before the views go away; the null check covers the case
        // where banners never loaded.
        if (bannerThread != null) {
            bannerThread.interrupt();
        }
        super.onDestroy();
    }
}
