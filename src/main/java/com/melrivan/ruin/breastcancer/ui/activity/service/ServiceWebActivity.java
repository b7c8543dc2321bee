/*
 * Shows a web page in a WebView, with the URL, title, hospital id and display type taken from
 * intent extras. Type "1" also fetches a pager of related hospitals; tapping one opens a new
 * instance of this same activity for that hospital, again with type "1". Type "2" hides the pager,
 * and any other or missing type leaves the layout's default visibility. A phone button asks for
 * confirmation and then places a call.
 */
package com.melrivan.ruin.breastcancer.ui.activity.service;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ViewVpAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.HospitalsBean;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceWebActivity extends NormalBaseActivity {
    private String userId;

    private String webUrl;
    private String hospitalId;

    private ViewPager serviceWeb_vp;
    private ViewVpAdapter viewVpAdapter;
    private LinearLayout serviceWeb_layout_bt;
    private RelativeLayout serviceWeb_layout_moreHp;

    private String title;
    private TextView title_tv_title;

    private WebView serviceWeb_wv;
    private ProgressBar serviceWeb_pg;

    /**
     * Stays 0 unless the "type" extra is non-empty; 0 falls through to the switch's default case.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_web;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        hospitalId = intent.getStringExtra("hospitalId");
        title = intent.getStringExtra("name");
        // For this one title the bottom button bar is hidden.
        if (!TextUtils.isEmpty(title) && title.equals("如何共享")) {
            serviceWeb_layout_bt.setVisibility(View.GONE);
        }
        String typeStr = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(typeStr)) {
            // Parsed with Integer.parseInt, so a non-numeric extra throws NumberFormatException
            // here.
            type = Integer.parseInt(typeStr);
        }

        Log.i("appdebug", "url-- " + webUrl);

        switch (type) {
            case 1:
                // The hospital request is asynchronous; the pager is filled after the response,
                // while the WebView load below starts right away.
                loadVp();
                serviceWeb_layout_moreHp.setVisibility(View.VISIBLE);
                serviceWeb_vp.setVisibility(View.VISIBLE);
                break;
            case 2: //隐藏viewpager
                serviceWeb_layout_moreHp.setVisibility(View.GONE);
                serviceWeb_vp.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        serviceWeb_wv.loadUrl(webUrl);
        title_tv_title.setText(title);

    }

    /**
     * Posts the current hospitalId and expects a JSON array of hospitals; the error callback and
     * an empty or null result leave the pager without an adapter.
     */
    private void loadVp() {
        /* 更多医院 */
        Map<String, String> map = new HashMap();
        map.put("Id", hospitalId);
        OkHttpUtils okhttpUtils = OkHttpUtils.build();
        okhttpUtils.postOkHttp(Url.SERVICE_MORE_HOSPTIAL, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                List<HospitalsBean> hpList = JSON.parseArray(result, HospitalsBean.class);
                if (hpList == null || hpList.size() == 0) {
                    return;
                }
                List<View> viewList = new ArrayList();
                // The hospital list is repeated four times, so 2 hospitals give 8 pages, with page
                // i showing hospital i % 2.
                for (int i = 0; i < hpList.size() * 4; i++) {
                    final HospitalsBean hospitalsBean = hpList.get(i % hpList.size());
                    View view = LayoutInflater.from(ServiceWebActivity.this).inflate(R.layout.piece_more_hospital, null);
                    ImageView moreHp_iv_pic = (ImageView) view.findViewById(R.id.moreHp_iv_pic);
                    TextView moreHp_tv_name = (TextView) view.findViewById(R.id.moreHp_tv_name);

                    Glide.with(getApplicationContext()).load(hospitalsBean.getSmallPic()).into(moreHp_iv_pic);
                    moreHp_tv_name.setText(hospitalsBean.getHospitalName());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转web页
                            Intent intent = new Intent(ServiceWebActivity.this, ServiceWebActivity.class);
                            intent.putExtra("webUrl", hospitalsBean.getLink());
                            intent.putExtra("hospitalId", "" + hospitalsBean.getHospitalId());
                            intent.putExtra("name", hospitalsBean.getHospitalName());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                    });
                    viewList.add(view);
                }
                viewVpAdapter = new ViewVpAdapter(viewList);
                serviceWeb_vp.setAdapter(viewVpAdapter);
            }
        });
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);

        serviceWeb_vp = (ViewPager) findViewById(R.id.serviceWeb_vp);
        serviceWeb_layout_moreHp = (RelativeLayout) findViewById(R.id.serviceWeb_layout_moreHp);
        serviceWeb_layout_bt = (LinearLayout) findViewById(R.id.serviceWeb_layout_bt);

        serviceWeb_wv = (WebView) findViewById(R.id.serviceWeb_wv);
        serviceWeb_pg = (ProgressBar) findViewById(R.id.serviceWeb_pg);
        // The progress bar starts hidden.
        goneView(serviceWeb_pg);

        // Connects the WebView to the progress bar through the shared helper. The callback returns
        // false for every request.
        WebviewUtils.loadWithPg(serviceWeb_wv, serviceWeb_pg, new WebviewUtils.WebCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }

    /**
     * Back only finishes this screen; the phone entry asks for confirmation before calling callUp.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.serviceWeb_layout_tel:
                Utils.showCall(this, new Utils.OnCallListener() {
                    @Override
                    public void onCall(DialogInterface dialog, int which) {
                        callUp();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 100 is handled here: a granted first permission places the call, and a
     * refusal shows a "permission denied" toast.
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
    protected void onResume() {
        super.onResume();
        // The analytics page name is the title plus a suffix; if no "name" extra was passed, title
        // is null and the name begins with the text "null".
        MobclickAgent.onPageStart(title + "页面");
        MobclickAgent.onResume(ServiceWebActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title + "页面");
        MobclickAgent.onPause(ServiceWebActivity.this);
    }

}
