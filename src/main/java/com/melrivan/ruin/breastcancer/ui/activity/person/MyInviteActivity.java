/*
 * Loads the user's invitation page in a JavaScript-enabled web view with a progress bar, and can
 * share an invite link built from the same user id. initView() sets up the web view before
 * setData() loads the page address, which is Url.WEB_CODE with the user id appended.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;

public class MyInviteActivity extends NormalBaseActivity{

    private WebView myinvite_wv;
    private ProgressBar myinvite_pg;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        myinvite_wv.loadUrl(Url.WEB_CODE+userId);
    }

    @Override
    protected void initView() {
        myinvite_pg = (ProgressBar) findViewById(R.id.myinvite_pg);
        myinvite_wv = (WebView) findViewById(R.id.myinvite_wv);
        // Turned on before any page is loaded, so the invitation page's scripts run from the first
        // load.
        myinvite_wv.getSettings().setJavaScriptEnabled(true);

        WebviewUtils.loadWithPg(myinvite_wv, myinvite_pg, null);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.myinvite_iv_back:
                finish();
                break;
            case R.id.myinvite_iv_share:
                // The shared link is Url.WEB_CODE_SHARE plus the user id, with a source query
                // parameter added.
                String url = Url.WEB_CODE_SHARE + userId + "?source=androidapp";
                Log.i("ruin", "url--" + url);
                Utils.showShare(this, "您的好友邀请您加入肺癌帮",
                        url, "我们的宗旨：让中国每一位患者都能享受到全球最权威的癌症信息和最顶级的医疗资源",
                        "http://file.service.example/images/feiaibanglogo.jpg?r=20170703",
                        url, "您的好友邀请您加入肺癌帮",
                        url,0,0);
                break;
        }
    }
}
