/*
 * Shows a fixed web page and drives two server-backed actions from its buttons: opening a prize
 * activity and binding a phone number. On start, setData loads the page and calls
 * okLoadPrize(false) to fetch the activity link silently. Pressing the join button calls
 * okLoadPrize(true), so the fetched link opens in WebviewActivity, or a toast appears when there
 * is no link. The pay button posts the cached user id through okLoadTel; a non-success reply opens
 * a full-screen popup whose confirm button sends the typed number through okBandTel. The userId
 * and url fields are shared by these calls, and the start extra decides whether leaving returns to
 * MainActivity.
 */
package com.melrivan.ruin.breastcancer.ui.activity.service;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.ourservice.WatsonPrize;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;

import java.util.HashMap;
import java.util.Map;

public class WatsonActivity extends NormalBaseActivity {

    private TextView title_tv_title;
    private WebView watson_wv;
    private ProgressBar watson_pg;

    /**
     * Non-empty when the launching intent carries a start extra; both back paths then open
     * MainActivity before finishing instead of only finishing. onNewIntent refreshes it.
     */
    private String start;
    /**
     * Written by okLoadPrize and by the join button; the pay button, okLoadTel and okBandTel read
     * this cached value without fetching it again.
     */
    private String userId;

    /**
     * Created once in initView at full-screen size; showPop swaps in fresh content each time, and
     * okBandTel dismisses it on success.
     */
    private PopupWindow bandTelPop;

    /**
     * Link from the last prize reply, or null when that reply was not enabled.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watson;
    }

    @Override
    protected void setData() {
        start = getIntent().getStringExtra("start");
        title_tv_title.setText("watson服务");
        watson_wv.loadUrl(Url.WATSON);

        // With isJump false a failure stays silent and nothing opens; the call only fills userId
        // and url ahead of a later join tap.
        okLoadPrize(false);
    }

    /**
     * Posts the user id, or "0" when none is stored, to the prize endpoint. An enabled reply
     * copies its url and any other reply sets url to null. With isJump true, a null or empty url
     * shows the not-open toast, and any other url opens WebviewActivity with the extras type "45",
     * url and title.
     */
    private void okLoadPrize(final boolean isJump) {
        userId = Utils.getUserId();

        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId",userId);
        }else{
            map.put("userId","0");
        }
        OkHttpUtils.build()
                .postOkHttp(Url.SERVICE_WS_PRIZE,map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // The error is reported only when the user tapped join, not during the
                        // background prefetch from setData.
                        if (isJump) {
                            Toast.makeText(WatsonActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("devlog","prize"+result);
                        WatsonPrize watsonPrize = JSON.parseObject(result, WatsonPrize.class);
                        if (watsonPrize.isEnable()) {
                            url = watsonPrize.getUrl();

                        } else {
                            url = null;
                        }
                        // TextUtils.isEmpty treats null and "" alike, so an enabled reply with url
                        // "" still gives the toast rather than opening an empty page.
                        if (isJump && TextUtils.isEmpty(url)) {
                            Toast.makeText(WatsonActivity.this, "活动暂未开放", Toast.LENGTH_SHORT).show();
                        } else if (isJump) {
                            Intent intent = new Intent(WatsonActivity.this, WebviewActivity.class);
                            intent.putExtra("type", "45");
                            intent.putExtra("url", url);
                            intent.putExtra("title", "参与活动");
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);

        watson_pg = findViewById(R.id.watson_pg);
        watson_wv = findViewById(R.id.watson_wv);

        // Every link the page tries to follow is handed to an ACTION_VIEW intent, and returning
        // true stops the WebView loading it itself, so only the initial Url.WATSON load renders
        // inside this view.
        WebviewUtils.loadWithPg(watson_wv, watson_pg, new WebviewUtils.WebCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });

        // No content is set here; showPop supplies it before each show.
        bandTelPop = new PopupWindow(this);
        bandTelPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        bandTelPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * One handler for all tappable views, chosen by view id.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_iv_back:
                // Same exit rule as the hardware back key in onKeyDown.
                if(!TextUtils.isEmpty(start)){
                    Intent intent = new Intent(this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;

            case R.id.watson_tv_join:
                // The id is read again here, so a login done after this screen opened is picked up
                // before the prize request.
                userId = Utils.getUserId();
                if(!TextUtils.isEmpty(userId)){
                    okLoadPrize(true);
                }else{
                    Utils.showLoginDialog(this, "watson");
                }

                break;

            case R.id.watson_tv_pay:
                // Unlike the join case, this reads the userId cached by the last okLoadPrize or
                // join tap instead of reading it again.
                if (!TextUtils.isEmpty(userId)) {
                    okLoadTel();
                } else {
                    Utils.showLoginDialog(this, "watson");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sends the id under the key "UserId", capitalised unlike the prize request. Only a reply
     * whose success flag is false opens the phone popup; a successful reply does nothing here.
     */
    private void okLoadTel() {
        Map<String,String> map = new HashMap<>();
        map.put("UserId",userId);
        OkHttpUtils.build()
            .postOkHttp(Url.HAS_PHONE,map)
            .setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Toast.makeText(WatsonActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String result) {
                    Interaction interaction = JSON.parseObject(result, Interaction.class);
                    if (!interaction.isSuccess()) {
                        showPop();
                    }
                }
            });
    }

    private void showPop() {
        // A new view is inflated for each show, so the text box starts empty every time.
        View view = getLayoutInflater().inflate(R.layout.pop_band_tel, null);
        final EditText popTel_et_tel = view.findViewById(R.id.popTel_et_tel);
        view.findViewById(R.id.popTel_tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed before sending; no other check on the number is made here.
                okBandTel(popTel_et_tel.getText().toString().trim());
            }
        });
        bandTelPop.setContentView(view);
        // Focusable lets the text box take keyboard input while the popup is shown.
        bandTelPop.setFocusable(true);
        bandTelPop.showAtLocation(watson_wv, Gravity.CENTER, 0, 0);
    }

    /**
     * Uses the postMD5OkHttp variant with UserId and MobilePhone. The popup closes only on
     * success, but the server's message is toasted either way, so after a failure the user sees
     * the reason with the popup still open to retry.
     */
    private void okBandTel(String tel) {
        Map<String,String> map = new HashMap<>();
        map.put("UserId",userId);
        map.put("MobilePhone",tel);

        OkHttpUtils.build()
            .postMD5OkHttp(Url.NOCODE_BAND_PHONE,map)
            .setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Toast.makeText(WatsonActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String result) {
                    Interaction interaction = JSON.parseObject(result, Interaction.class);
                    if (interaction.isSuccess()) {
                        bandTelPop.dismiss();
                    }
                    Toast.makeText(WatsonActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the back behaviour in step with the latest intent when the activity is reused
        // rather than recreated.
        start = intent.getStringExtra("start");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a press, so holding the key does
        // not launch MainActivity repeatedly; returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(!TextUtils.isEmpty(start)){
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
