/*
 * Shows one medicine article in a WebView together with a short list of patients taking that
 * medicine, and lets the user favourite, share, contact support or call. setData reads the launch
 * extras, then builds the page URL from contentId, requests the first five related patients and
 * asks the server whether the item is already favourited. All three use the same contentId, and
 * the favourite calls also send type and the user id. Clicks are routed through onClick, where
 * login-dependent actions re-read the user id before acting.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know.med;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.medicine.MedFriendLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicineFriend;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SPUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedFriendWebActivity extends NormalBaseActivity {


    /**
     * Star icon whose image follows the favourite state returned by okIsCollect.
     */
    private ImageView medFri_iv_collect;
    private ListView medFri_lv;
    private WebView medFri_wv;
    /**
     * Non-empty when the launcher passed a "start" extra; it decides whether going back reopens
     * MainActivity.
     */
    private String start;
    /**
     * Sent as "Molds" alongside contentId in both favourite requests; stays 0 when the "type"
     * extra is empty.
     */
    private int type;
    private String title;
    private String text;
    /**
     * Article URL built in setWeb; it is also the base of every share link.
     */
    private String url;
    private int contentId;
    private MedFriendLvAdapter medFriendLvAdapter;
    private String imageUrl;
    private RelativeLayout medFri_layout_friend;
    private ProgressBar medFri_pg;
    /**
     * Read in setData, then read again on collect and customer clicks so that a login made after
     * the page opened is picked up.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_med_friend;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        // Numeric extras arrive as strings; an empty one leaves the int field at its default 0, so
        // a page opened without contentId loads item 0.
        String typeStr = intent.getStringExtra("type");
        if (Utils.isNotEmpty(typeStr)) {
            type = Integer.parseInt(typeStr);
        }
        String contentIdStr = intent.getStringExtra("contentId");
        if (Utils.isNotEmpty(contentIdStr)) {
            contentId = Integer.parseInt(contentIdStr);
        }
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        // The text is concatenated into the share message, so a missing value becomes "" rather
        // than the literal "null".
        if (!Utils.isNotEmpty(text)) {
            text = "";
        }
        imageUrl = intent.getStringExtra("imageUrl");
        // Fallback share image used when the launcher gives none.
        if (!Utils.isNotEmpty(imageUrl)) {
            imageUrl = "http://file.medapp.example/images/logo.jpg?r=20170703";
        }
        // medFri_lv must already be bound by initView at this point, since the adapter is attached
        // to it.
        medFriendLvAdapter = new MedFriendLvAdapter(this);
        medFri_lv.setAdapter(medFriendLvAdapter);
        // The three calls are independent; the two network requests answer asynchronously and in
        // any order.
        setWeb();
        loadListData();
        okIsCollect();
    }

    private void setWeb() {
        // Example: a contentId of 12 gives Url.WEB_MEDICINE followed by "12".
        url = Url.WEB_MEDICINE + contentId;
        medFri_wv.loadUrl(url);
    }

    /**
     * 1.服用该药相关病友
     */
    private void loadListData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + contentId);
        // Only the first page of five is shown here; the full, paged list is in
        // MoreMedFriendActivity.
        map.put("pageIndex", "1");
        map.put("pageSize", "5");
        OkHttpUtils.build()
                .postOkHttp(Url.MEDICINE_FRIEND, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        final MedicineFriend friend = JSON.parseObject(result, MedicineFriend.class);
                        final List<MedicineFriend.UserInfosBean> userInfos = friend.getUserInfos();
                        // The friend section starts hidden in initView and is shown only when at
                        // least one patient comes back.
                        if (userInfos.size() == 0) {
                            medFri_layout_friend.setVisibility(View.GONE);
                        } else {
                            medFri_layout_friend.setVisibility(View.VISIBLE);
                        }
                        medFriendLvAdapter.addAll(userInfos);
                        // The listener captures this reply's list, so a clicked position indexes
                        // userInfos directly; the id is passed to NewFriendActivity as a string.
                        medFri_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                MedicineFriend.UserInfosBean infosBean = userInfos.get(i);
                                int userId = infosBean.getUserId();
                                Intent intent = new Intent(MedFriendWebActivity.this, NewFriendActivity.class);
                                intent.putExtra("userId", "" + userId);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * 2.判断是否收藏
     */
    private void okIsCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", "" + contentId);
        map.put("Molds", "" + type);
        OkHttpUtils.build()
                .postOkHttp(Url.IS_COLLOW_NEWS, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        boolean success = interaction.isSuccess();
                        // Success from this endpoint means the item is already favourited, which
                        // gives a yellow star; otherwise the star is white.
                        if (success) {
                            medFri_iv_collect.setImageResource(R.mipmap.star_yellow);
                        } else {
                            medFri_iv_collect.setImageResource(R.mipmap.star_white);
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * 3.收藏、取消收藏
     */
    private synchronized void okCollect() {
        // The progress dialog is hidden again on both the response and the error path.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", "" + contentId);
        map.put("Molds", "" + type);
        OkHttpUtils.build()
                .postOkHttp(Url.COLLOW_NEWS, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // Instead of flipping the icon locally, the state is read back from the
                        // server so the star matches what was stored; the server's message is then
                        // toasted.
                        okIsCollect();
                        Toast.makeText(MedFriendWebActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                    }
                });
    }


    @Override
    protected void initView() {
        medFri_layout_friend = (RelativeLayout) findViewById(R.id.medFri_layout_friend);
        // Kept hidden until loadListData finds patients.
        medFri_layout_friend.setVisibility(View.GONE);
        medFri_iv_collect = (ImageView) findViewById(R.id.medFri_iv_collect);
        medFri_lv = (ListView) findViewById(R.id.medFri_lv);
        medFri_wv = (WebView) findViewById(R.id.medFri_wv);
        medFri_pg = (ProgressBar) findViewById(R.id.medFri_pg);
        // The progress bar starts hidden and is passed with the WebView to
        // WebviewUtils.loadWithPg.
        goneView(medFri_pg);
        WebviewUtils.loadWithPg(medFri_wv,medFri_pg,null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.medFri_iv_back:
                // When opened with a "start" extra, back relaunches MainActivity before finishing;
                // otherwise it just closes.
                if (Utils.isNotEmpty(start)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.medFri_iv_collect:
                // Re-read because the user may have logged in since setData; without an id a login
                // dialog is shown instead of sending the request.
                userId = Utils.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    okCollect();
                } else {
                    Utils.showLoginDialog(this);
                }

                break;
            case R.id.medFri_iv_share:
                // Example: a url ending in "/12" becomes ".../12?source=androidapp"; the share
                // text is the article text followed by that same link.
                String shareUrl = url + "?";
                Utils.showShare(this, title,
                        shareUrl + "source=androidapp",
                        text + shareUrl + "source=androidapp",
                        imageUrl,
                        shareUrl + "source=androidapp",
                        title,
                        shareUrl + "source=androidapp",
                        3, contentId);
                break;

            case R.id.medFri_tv_moreFriend:
                Intent intent = new Intent(this, MoreMedFriendActivity.class);
                // Passed as an int extra, matching getIntExtra in MoreMedFriendActivity.
                intent.putExtra("contentId", contentId);
                startActivity(intent);
                break;
            case R.id.medFri_layout_customer:
                userId = Utils.getUserId();
                String rongToken = SPUtils.getRongToken();
                // Login is checked first; a token is requested only when none is stored yet.
                if (TextUtils.isEmpty(userId)) {
                    Utils.showLoginDialog(this);
                    return;
                }
                if (TextUtils.isEmpty(rongToken)) {
                    loadToken();
                }
                break;
            case R.id.medFri_layout_tel:
                // callUp runs only after the user confirms the dialog.
                Utils.showCall(this, new Utils.OnCallListener() {
                    @Override
                    public void onCall(DialogInterface dialog, int which) {
                        callUp();
                    }
                });
                break;
        }
    }


    /**
     * Posts the user id with postMD5OkHttp and stores the whole response body as the token; a
     * failure only shows a network-error toast.
     */
    private void loadToken() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        OkHttpUtils.build()
                .postMD5OkHttp(Url.SERVICE_RC_TOKEN, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        SPUtils.setRongToken(result);
                        Log.i("medfriend", "token received");
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(MedFriendWebActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 100, callUp runs only when the first result is granted; a denial or an
        // empty result shows a permission-denied toast.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callUp();
            } else {
                Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
