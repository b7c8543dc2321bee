/*
 * Shows one web page chosen by the "type" extra, with a title bar, a favourite star and a share
 * button. setData reads the extras and builds the page URL, either from a base URL plus contentId
 * or from a URL passed in. For types 1, 2 and 4 it asks the server whether the user has collected
 * the page and sets the star to match. A non-empty "start" extra means the splash screen opened
 * this page: a broadcast closes StartActivity, and back then opens MainActivity instead of only
 * finishing. Page and session start and end are reported to MobclickAgent under the title.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WebviewActivity extends NormalBaseActivity {
    private ProgressBar web_pg;
    private ImageView web_iv_collect;
    private ImageView web_iv_share;
    private TextView web_tv_title;
    private WebView web_wv;
    /**
     * Page kind taken from the "type" extra; if the extra is absent it stays 0, which matches no
     * case, so no page loads.
     */
    private int type;
    /**
     * Appended to a base URL to form the page address; it is 0 if the extra is absent.
     */
    private int contentId;
    /**
     * Final page address; the share button appends a query parameter to it.
     */
    private String url;
    /**
     * Code passed to showShare; onClick maps type 2 to 5, type 1 to 2 and any other type to 0.
     */
    private int shareType;
    private String title;
    private String text;
    private String userId;
    private String imageUrl;
    /**
     * Non-empty only when the activity was opened from the splash screen.
     */
    private String start;
    private int topicId;
    private String nciTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        // Tells StartActivity to finish, so back here cannot return to the splash screen.
        if (!TextUtils.isEmpty(start)) {
            Intent broadIntent = new Intent();
            broadIntent.setAction("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
            sendBroadcast(broadIntent);
        }
        String typeStr = intent.getStringExtra("type");
        if (Utils.isNotEmpty(typeStr)) {
            // Numeric extras arrive as strings and are parsed only when they are present.
            type = Integer.parseInt(typeStr);
        }
        String contentIdStr = intent.getStringExtra("contentId");
        if (Utils.isNotEmpty(contentIdStr)) {
            contentId = Integer.parseInt(contentIdStr);
        }
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        text = intent.getStringExtra("text");
        // The share text defaults to "" when none was passed.
        if (!Utils.isNotEmpty(text)) {
            text = "";
        }
        imageUrl = intent.getStringExtra("imageUrl");
        // A default share image is used when none was passed.
        if (!Utils.isNotEmpty(imageUrl)) {
            imageUrl = "http://file.app.example/images/feiaibanglogo.jpg?r=20170703";
        }
        // Types 1, 2 and 4 build the URL from a base plus contentId and query the collection
        // state. Types 44 and 45 load the "url" extra as it is, and 46 to 48 build or read their
        // own address.
        switch (type) {
            case 1:
                web_tv_title.setText("资讯详情");
                url = Url.WEB_NEWS + contentId;
                web_wv.loadUrl(url);
                okIsCollect();
                break;
            case 2:
                web_tv_title.setText("试验详情");
                url = Url.WEB_LINCHUANG + contentId;
                web_wv.loadUrl(url);
                okIsCollect();
                break;
            case 4:
                web_tv_title.setText("药物详情");
                url = Url.WEB_MEDICINE + contentId;
                web_wv.loadUrl(url);
                okIsCollect();
                break;
            // For types 43 to 45, 47 and 48, the star is GONE and the share button is INVISIBLE,
            // so the button keeps its space in the bar.
            case 43:
                web_tv_title.setText("活动详情");
                web_wv.loadUrl(Url.WEB_ACTIVE + contentId);
                web_iv_collect.setVisibility(View.GONE);
                web_iv_share.setVisibility(View.INVISIBLE);
                break;
            case 44:
                web_tv_title.setText("肿瘤标记物参考范围");
                web_wv.loadUrl(url);
                web_iv_collect.setVisibility(View.GONE);
                web_iv_share.setVisibility(View.INVISIBLE);
                break;
            case 45:
                web_tv_title.setText(title);
                web_wv.loadUrl(url);
                web_iv_collect.setVisibility(View.GONE);
                web_iv_share.setVisibility(View.INVISIBLE);
                break;
            case 46:
                //NCI
                url = intent.getStringExtra("nciUrl");
                nciTitle = intent.getStringExtra("nciTitle");
                text = nciTitle;
                web_tv_title.setText(nciTitle);
                imageUrl = "http://file.app.example/images/feiaibanglogo.jpg?r=20170703";
                web_wv.loadUrl(url);
                web_iv_collect.setVisibility(View.GONE);
                break;
            case 47:
                web_iv_collect.setVisibility(View.GONE);
                web_iv_share.setVisibility(View.INVISIBLE);
                web_tv_title.setText("立即报名");
                //立即报名
                String topicIdStr = intent.getStringExtra("topicId");
                if (Utils.isNotEmpty(topicIdStr)) {
                    topicId = Integer.parseInt(topicIdStr);
                }
                // topicId stays 0 when the "topicId" extra is absent.
                url = "http://m.app.example/signup/appsignup?uid=" + userId + "&tid=" + topicId;
                web_wv.loadUrl(url);
                break;
            case 48:
                web_tv_title.setText("在线反馈");
                web_iv_collect.setVisibility(View.GONE);
                web_iv_share.setVisibility(View.INVISIBLE);
                // Reads the user id again before building the feedback address from it.
                userId = Utils.getUserId();
                url = Url.WEB_FANKUI + userId;
                web_wv.loadUrl(url);
                break;
        }
        Log.i("ruin", "url1-- " + url);
    }


    /**
     * Posts the user, content id and type. A successful reply shows the yellow star and any other
     * reply the white one, while errors leave the icon as it is.
     */
    private void okIsCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", contentId + "");
        map.put("Molds", type + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.IS_COLLOW_NEWS, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                if (interaction.isSuccess()) {
                    web_iv_collect.setImageResource(R.mipmap.star_yellow);
                } else {
                    web_iv_collect.setImageResource(R.mipmap.star_white);
                }
            }
        });
    }

    private void okCollect() {
        // The dialog is hidden on both error and reply.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", contentId + "");
        map.put("Molds", type + "");
        OkHttpUtils.build().postOkHttp(Url.COLLOW_NEWS, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // Queries the state again after the request, so the star shows what the
                        // server recorded rather than a guess.
                        okIsCollect();
                        Toast.makeText(WebviewActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        pDialog.hide();
                    }
                });
    }

    @Override
    protected void initView() {
        web_pg = (ProgressBar) findViewById(R.id.web_pg);
        // The progress bar starts hidden, and loadWithPg is given it together with the WebView.
        goneView(web_pg);
        web_iv_collect = (ImageView) findViewById(R.id.web_iv_collect);
        web_iv_share = (ImageView) findViewById(R.id.web_iv_share);
        web_tv_title = (TextView) findViewById(R.id.web_tv_title);

        web_wv = (WebView) findViewById(R.id.web_wv);
        WebviewUtils.loadWithPg(web_wv, web_pg, new WebviewUtils.WebCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
                return false;
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_iv_back:
                // When the page was opened from the splash screen, back goes to MainActivity,
                // because StartActivity has already finished.
                if (Utils.isNotEmpty(start)) {
                    Intent intent = new Intent(WebviewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.web_iv_collect:
                userId = Utils.getUserId();
                // Collecting needs a logged-in user; otherwise the login dialog is shown.
                if (Utils.isNotEmpty(userId)) {
                    okCollect();
                } else {
                    Utils.showLoginDialog(this);
                }
                break;
            case R.id.web_iv_share: {
                String shareUrl;
                // Type 46's address already carries a query, so the parameter is joined with "&";
                // others use "?", so a base ending in "12" becomes "12?source=androidapp".
                if (type == 46) {
                    shareUrl = url + "&";
                } else {
                    shareUrl = url + "?";
                }
                if (type == 2) {
                    shareType = 5;
                } else if (type == 1) {
                    shareType = 2;
                } else {
                    shareType = 0;
                }
                Log.i("ruin", "Url2-- " + shareUrl + "source=androidapp");
                Utils.showShare(this, title, shareUrl + "source=androidapp", text, imageUrl, shareUrl + "source=androidapp", title, shareUrl + "source=androidapp", shareType, contentId);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title doubles as the page name for analytics.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same routing as the back icon in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (Utils.isNotEmpty(start)) {
                Intent intent = new Intent(WebviewActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window.
        pDialog.dismiss();
    }
}
