/*
 * Detail screen for one consultation item named by the id intent extra. setData attaches a
 * FAQAdapter to the grid and fires two independent requests: loadData fills the banner image,
 * name, price, tips and content, and loadFaq fills the question grid. The item name from loadData
 * is kept in title, which onResume turns into the analytics page name. A phone row opens a call
 * dialog, and a permission result for request code 100 retries the call.
 */
package com.melrivan.ruin.breastcancer.ui.activity.service.advisory;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.service.FAQAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.ourservice.FAQ;
import com.melrivan.ruin.breastcancer.bean.ourservice.advisory.AdvisoryContent;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvisoryDetailActivity extends NormalBaseActivity {
    private TextView advisoryDetail_tv_name;
    private TextView advisoryDetail_tv_money;
    private TextView advisoryDetail_tv_time;
    private TextView advisoryDetail_tv_content;
    private ImageView advisoryDetail_iv_img;

    private GridView advisoryDetail_gv_ask;
    private FAQAdapter faqAdapter;

    /**
     * Item id from the launching intent, sent as the id parameter in loadData.
     */
    private String id;

    /**
     * Set only when loadData's reply arrives; onResume reads whatever value it holds at that
     * moment.
     */
    private String title;
    private String userId;
    /**
     * Built once in onResume and reused in onPause, so the start and end calls share one name even
     * if title changes in between.
     */
    private String pageName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void setData() {
        id = getIntent().getStringExtra("id");

        // The adapter is attached before the requests, so loadFaq's addAll lands in a grid that is
        // already bound.
        faqAdapter = new FAQAdapter(this);
        advisoryDetail_gv_ask.setAdapter(faqAdapter);

        loadData();

        loadFaq();
    }

    /**
     * Posts the item id and maps the parsed AdvisoryContent onto the views; price and tips go into
     * the text views as the server sends them.
     */
    private void loadData() {
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        OkHttpUtils
                .build()
                .postOkHttp(Url.SERVICE_CONSULTATION,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(AdvisoryDetailActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        AdvisoryContent advisoryContent = JSON.parseObject(result, AdvisoryContent.class);
                        Glide.with(getApplicationContext()).load(advisoryContent.getBanner()).into(advisoryDetail_iv_img);
                        title = advisoryContent.getName();
                        advisoryDetail_tv_name.setText(title);
                        advisoryDetail_tv_money.setText(advisoryContent.getPrice());
                        advisoryDetail_tv_time.setText(advisoryContent.getTips());
                        advisoryDetail_tv_content.setText(advisoryContent.getContent());
                    }
                });
    }

    /**
     * Sends a fixed Id of "3" rather than this item's id, so the grid lists the same questions for
     * every item.
     */
    private void loadFaq() {
        Map<String, String> map = new HashMap<>();
        map.put("Id", "3");
        OkHttpUtils
                .build()
                .postOkHttp(Url.SERVICE_TREATPROBLEM,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(AdvisoryDetailActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        final List<FAQ> faqs = JSON.parseArray(result, FAQ.class);
                        // addAll appends to whatever the adapter already holds.
                        faqAdapter.addAll(faqs);
                        advisoryDetail_gv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                FAQ faq = faqs.get(position);
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {
        TextView title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("远程咨询");
        advisoryDetail_tv_name = (TextView) findViewById(R.id.advisoryDetail_tv_name);
        advisoryDetail_tv_money = (TextView) findViewById(R.id.advisoryDetail_tv_money);
        advisoryDetail_tv_time = (TextView) findViewById(R.id.advisoryDetail_tv_time);
        advisoryDetail_tv_content = (TextView) findViewById(R.id.advisoryDetail_tv_content);
        advisoryDetail_iv_img = (ImageView) findViewById(R.id.advisoryDetail_iv_img);
        advisoryDetail_gv_ask = (GridView) findViewById(R.id.advisoryDetail_gv_ask);

        // Gives the title focus when the screen opens, with focusable-in-touch-mode set so it can
        // hold focus in touch mode.
        title_tv_title.requestFocus();
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;

            case R.id.advisoryDetail_layout_tel:
                // The dialog's confirm callback runs callUp.
                Utils.showCall(AdvisoryDetailActivity.this, new Utils.OnCallListener() {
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
        // Joins the current title with the page suffix; the result is reused by onPause.
        pageName = title+"页面";
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
