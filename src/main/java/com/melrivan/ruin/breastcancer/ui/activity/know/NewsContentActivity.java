/*
 * Shows one article in a WebView whose address is a base news URL plus the URL-encoded contentId,
 * and below it three related sections (news, medicines, services) filled from one request whose
 * response also carries an optional audio URL. The read button plays that audio through a single
 * MediaPlayer; the flags isFirstMp3, isPrepared and startWhenPrepared tie button taps to the
 * asynchronous prepare, completion and error callbacks. The option button opens a popup to
 * favourite the item, which re-queries the favourite state afterwards, or to share it. When
 * launched with a "start" extra, a broadcast is sent and back navigation opens MainActivity before
 * finishing. setData relies on views found in initView, so initView must have run first, and the
 * player is released in onDestroy.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.KlContentAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.medicine.MedicineAdapter;
import com.melrivan.ruin.breastcancer.adapter.know.news.NewsServiceLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicinesBean;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsBean;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsList;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.ourservice.FAQ;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.KnowledgeMedicineActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MedFriendWebActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.advisory.AdvisoryActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.WebviewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识关注 —— 资讯内容页面
 */
public class NewsContentActivity extends NormalBaseActivity implements View.OnClickListener {


    /**
     * start is the "start" launch extra and decides back navigation; contentId, title, text and
     * imageUrl come from the intent; url is the loaded page address; mp3 is filled by the
     * related-list response; userId is read in setData and read again on a favourite tap.
     */
    private String start, contentId, title, text, imageUrl, url, mp3, userId;
    /**
     * Parsed from the "type" extra and sent as "Molds" in both favourite requests.
     */
    private int type;
    /**
     * isFirstMp3 stays true until the first play tap prepares the player, and goes back to true
     * after a prepare exception or player error so the next tap prepares again. isCollect holds
     * the last answer of okIsCollect and picks the star icon in the popup.
     */
    private boolean isFirstMp3 = true, isCollect;
    /**
     * isPrepared is true from onPrepared until the next reset or error; startWhenPrepared records
     * a play tap that arrived before preparation finished, and is consumed by onPrepared and
     * cleared by onPause and the error listener.
     */
    private boolean isPrepared, startWhenPrepared;
    private TextView newsContent_tv_title;
    private WebView newsContent_wv;
    private ImageView newsContent_iv_read, newsContent_iv_option;
    private ListView newsContent_lv_news, newsContent_lv_serv;
    private GridView newsContent_gv_med;
    private KlContentAdapter klContentAdapter;
    private MedicineAdapter medicineAdapter;
    private NewsServiceLvAdapter newsServiceLvAdapter;
    private PopupWindow popupWindow;
    private RelativeLayout newsContent_layout_news, newsContent_layout_med, newsContent_layout_serv;
    private ProgressBar newsContent_pg;

    /**
     * One player for the whole screen: created in initPlayer, reused through reset in
     * preparePlayer, released and set to null in stopPlayer.
     */
    private MediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_content;
    }

    @Override
    protected void setData() {
//        获取用户ID
        userId = Utils.getUserId();
        Intent intent = getIntent();
//        判断是否启动界面
        start = intent.getStringExtra("start");
        // Only a non-empty "start" extra sends this broadcast; the same field later makes back
        // open MainActivity.
        if (!TextUtils.isEmpty(start)) {
            Intent broadIntent = new Intent();
            broadIntent.setAction("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
            sendBroadcast(broadIntent);
        }
        String t = intent.getStringExtra("type");
        if (Utils.isNotEmpty(t)) {
            // Only when Utils.isNotEmpty(t) is true is t parsed; Integer.parseInt throws
            // NumberFormatException on a null or non-numeric value. Without a parse, type keeps
            // its default 0.
            type = Integer.parseInt(t);
        }
        contentId = intent.getStringExtra("contentId");
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        // An absent text becomes an empty string because the share message concatenates text with
        // the link, and Java string concatenation would otherwise put the word "null" in front of
        // it.
        if (!Utils.isNotEmpty(text)) {
            text = "";
        }
        imageUrl = intent.getStringExtra("imageUrl");
        // Without an image extra the app logo is shared instead, so the share call always gets an
        // image address.
        if (!Utils.isNotEmpty(imageUrl)) {
            imageUrl = Url.APP_LOGO;
        }

        // Uri.encode escapes reserved characters, so a contentId of "12" is appended as is while a
        // space would become "%20"; this same url is the base of the share link.
        url = Url.WEB_NEWS + Uri.encode(contentId);
        newsContent_wv.loadUrl(url);
        Log.i("ruin","url-- "+url);
//        初始化适配器
        klContentAdapter = new KlContentAdapter(this);
        newsContent_lv_news.setAdapter(klContentAdapter);
        medicineAdapter = new MedicineAdapter(this);
        newsContent_gv_med.setAdapter(medicineAdapter);
        newsServiceLvAdapter = new NewsServiceLvAdapter(this);
        newsContent_lv_serv.setAdapter(newsServiceLvAdapter);

//        判断是否收藏
        okIsCollect();
//        获取内容列表
        loadList();
    }

    /**
     * Posts Id=contentId to the related-content endpoint and fills the three sections and the
     * audio URL from the reply.
     */
    private void loadList() {
        Map<String, String> map = new HashMap<>();
        map.put("Id", contentId);
        OkHttpUtils.build().postOkHttp(Url.KL_NEWSRELEVANT, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(NewsContentActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String msg) {
                Log.i("ruin", "list--  " + msg);
                // Two-stage parse: the reply is one object whose news, medicines and services
                // fields are themselves JSON array strings, each parsed again into a typed list.
                NewsList bean = JSON.parseObject(msg, NewsList.class);
                // Until this response arrives mp3 is null, so a read tap only shows the no-audio
                // toast.
                mp3 = bean.getMp3();
                String n = bean.getNews();
                String m = bean.getMedicines();
                String s = bean.getServices();
                final List<NewsBean> newsBeen = JSON.parseArray(n, NewsBean.class);
                final List<MedicinesBean> medicinesBeen = JSON.parseArray(m, MedicinesBean.class);
                List<FAQ> ourServiceBeen = JSON.parseArray(s, FAQ.class);
//                加载数据
                setNews(newsBeen);
                // Each setter hides its section for an empty list and registers click handling for
                // the list it received.
                setMed(medicinesBeen);
                setService(ourServiceBeen);
            }
        });
    }

    /**
     * reset() puts the player back in the idle state so setDataSource may be called again.
     * prepareAsync() returns at once; the prepared listener marks the player ready and starts it
     * when a play was requested. On an exception the next tap prepares again.
     */
    private void preparePlayer() {
        try {
            // After stopPlayer the player is null and this method does nothing.
            if (player != null) {
                // isPrepared is cleared before reset so a tap during preparation sets
                // startWhenPrepared instead of calling start on an unprepared player.
                isPrepared = false;
                player.reset();
                // Every caller checks mp3 first, so the data source is set before prepareAsync in
                // practice.
                if (!TextUtils.isEmpty(mp3)) {
                    player.setDataSource(mp3);
                }
                player.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the first-play flag here makes the next read tap try preparing again.
            isFirstMp3 = true;
            Toast.makeText(this, "语音加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param newsBeen 设置资讯列表
     */
    private void setNews(final List<NewsBean> newsBeen) {
        // A null or empty list hides the whole news section; the list is still handed to the
        // adapter.
        if (newsBeen == null || newsBeen.size() == 0) {
            newsContent_layout_news.setVisibility(View.GONE);
        } else {
            newsContent_layout_news.setVisibility(View.VISIBLE);
        }
        klContentAdapter.addAll(newsBeen);
        // The listener captures this response's list, so a row position indexes straight into it.
        newsContent_lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this same screen for the related article with type "1"
                // and no "start" extra, so back from it simply finishes.
                Intent intent = new Intent(NewsContentActivity.this, NewsContentActivity.class);
                NewsBean bean = newsBeen.get(position);
                int newsId = bean.getNewsId();
                String title = bean.getNewsTitle();
                String pic = bean.getSmallPic();
                String text = bean.getNewsDescription();
                intent.putExtra("type", "1");
                intent.putExtra("contentId", newsId + "");
                intent.putExtra("title", title);
                intent.putExtra("text", text);
                intent.putExtra("imageUrl", pic);
                startActivity(intent);
            }
        });
    }

    /**
     * @param medicinesBeen 设置药品列表
     */
    private void setMed(final List<MedicinesBean> medicinesBeen) {
        if (medicinesBeen == null || medicinesBeen.size() == 0) {
            newsContent_layout_med.setVisibility(View.GONE);
        } else {
            newsContent_layout_med.setVisibility(View.VISIBLE);
        }
        medicineAdapter.addAll(medicinesBeen);
        newsContent_gv_med.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A medicine tile opens MedFriendWebActivity with type "4" and the medicine's id,
                // name, picture and indication as the shared fields.
                MedicinesBean bean = medicinesBeen.get(position);
                int medicineId = bean.getMedicineId();
                String mediName = bean.getMedicineName();
                String pic = bean.getSmallPicture();
                String text = bean.getIndication();
                Intent intent = new Intent(NewsContentActivity.this, MedFriendWebActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("contentId", "" + medicineId);
                intent.putExtra("title", mediName);
                intent.putExtra("text", text);
                intent.putExtra("imageUrl", pic);
                startActivity(intent);
            }
        });
    }

    /**
     * @param faqs 设置服务列表
     */
    private void setService(List<FAQ> faqs) {
        // A null or empty list hides the services section.
        if (faqs == null || faqs.size() == 0) {
            newsContent_layout_serv.setVisibility(View.GONE);
        } else {
            newsContent_layout_serv.setVisibility(View.VISIBLE);

        }
        newsServiceLvAdapter.addAll(faqs);
        newsContent_lv_serv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position alone picks the target: 0 opens AbroadCureActivity, 1 opens
                // AdvisoryActivity, and any other row does nothing; the FAQ item itself is not
                // read.
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(NewsContentActivity.this, AbroadCureActivity.class);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent = new Intent(NewsContentActivity.this, AdvisoryActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Posts UserId, SourceId and Molds to the favourite-state endpoint; a success flag in the
     * reply means the item is already favourited. A network error leaves isCollect as it was,
     * false before any answer.
     */
    private void okIsCollect() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", contentId + "");
        map.put("Molds", type + "");
        OkHttpUtils.build().postOkHttp(Url.IS_COLLOW_NEWS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String msg) {
                Interaction bean = JSON.parseObject(msg, Interaction.class);
                if (bean.isSuccess()) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        });
    }

    /**
     * Shows the progress dialog, posts the same three fields to the favourite endpoint and hides
     * the dialog on both outcomes.
     */
    private void okCollect() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("SourceId", contentId + "");
        map.put("Molds", type + "");
        OkHttpUtils.build().postOkHttp(Url.COLLOW_NEWS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String msg) {
                Interaction bean = JSON.parseObject(msg, Interaction.class);
                // The state is queried again after the toggle so the next popup shows the new star
                // colour.
                okIsCollect();
                // The server's own message is shown, so its wording decides what the user reads.
                Toast.makeText(NewsContentActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                pDialog.hide();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newsContent_iv_back:
                // Same rule as the hardware back key in onKeyDown: when Utils.isNotEmpty(start) is
                // true, MainActivity is opened before this screen finishes.
                if (Utils.isNotEmpty(start)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.newsContent_iv_option:
                // The button stays disabled while the popup is open and is enabled again by the
                // dismiss listener, so a second tap cannot stack another popup.
                newsContent_iv_option.setEnabled(false);
                popupWindow = new PopupWindow(this);
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(this).inflate(R.layout.pop_newsoption, null);
                LinearLayout popNO_layout_collect = (LinearLayout) view.findViewById(R.id.popNO_layout_collect);
                LinearLayout popNO_layout_share = (LinearLayout) view.findViewById(R.id.popNO_layout_share);
                ImageView popNO_iv_collect = (ImageView) view.findViewById(R.id.popNO_iv_collect);
                // The star shows the last known isCollect, which may still be false if the state
                // request has not answered yet.
                if (isCollect) {
                    popNO_iv_collect.setImageResource(R.mipmap.star_red);
                } else {
                    popNO_iv_collect.setImageResource(R.mipmap.star_gray);
                }
                // Both popup rows route back into this same onClick, handled by their ids below.
                popNO_layout_collect.setOnClickListener(this);
                popNO_layout_share.setOnClickListener(this);
                popupWindow.setContentView(view);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        newsContent_iv_option.setEnabled(true);
                    }
                });
                // With focusable and outside-touchable set above, the background drawable lets a
                // touch outside the popup close it, which then fires the dismiss listener.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.showAsDropDown(v);
                break;
            case R.id.popNO_layout_collect:
                // userId is read again so a login made after the screen opened is used.
                userId = Utils.getUserId();
                popupWindow.dismiss();
                // The favourite request is sent when Utils.isNotEmpty(userId) is true; otherwise the
                // login dialog is shown.
                if (Utils.isNotEmpty(userId)) {
                    okCollect();
                } else {
//                    未登录
                    Utils.showLoginDialog(this);
                }
                break;
            case R.id.popNO_layout_share:
                popupWindow.dismiss();

                // The link becomes url + "?source=androidapp", for example WEB_NEWS +
                // "12?source=androidapp", and the message text is the article text directly
                // followed by that link.
                String shareUrl = url + "?";
                Log.i("fuck", "image-- " + imageUrl + "\nurl--" + shareUrl+"\ntitle-- "+title);
                // The last argument needs contentId to hold a decimal integer for
                // Integer.parseInt.
                Utils.showShare(
                        this,
                        title,
                        shareUrl + "source=androidapp",
                        text + shareUrl + "source=androidapp",
                        imageUrl,
                        shareUrl + "source=androidapp",
                        title,
                        shareUrl + "source=androidapp",
                        2,
                        Integer.parseInt(contentId)
                );
                break;
            case R.id.newsContent_iv_read:
                // An empty or not yet loaded mp3 gives the no-audio toast instead of touching the
                // player.
                if (!TextUtils.isEmpty(mp3)) {
                    // pause keeps the playback position, so the next tap's start resumes where it
                    // stopped.
                    if (player.isPlaying()) {
                        player.pause();
                        newsContent_iv_read.setImageResource(R.mipmap.listen_gray);
                    } else {
                        // The player is prepared lazily on the first play only. After a track
                        // ends, the completion listener prepares it again, so later taps can call
                        // start() once it is prepared.
                        if (isFirstMp3) {
                            isFirstMp3 = false;
                            preparePlayer();
                        }
                        // First tap trace: isFirstMp3 true starts preparing, isPrepared is still
                        // false, so startWhenPrepared is set and onPrepared starts playback; a
                        // later tap pauses, and the tap after that starts directly because
                        // isPrepared stayed true.
                        if (isPrepared) {
                            player.start();
                            newsContent_iv_read.setImageResource(R.mipmap.listen_blue);
                        } else {
                            startWhenPrepared = true;
                        }
                    }
                } else {
                    Toast.makeText(this, "暂无语音内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.newsContent_tv_medmore:
                // The "more" medicine link opens the medicine knowledge screen without extras.
                Intent intent1 = new Intent(this, KnowledgeMedicineActivity.class);
                startActivity(intent1);
                break;
            case R.id.newsContent_tv_newsmore:
                // The "more" news link opens the news list with type "1" and diseaseId "0".
                Intent intent = new Intent(this, KnowledgeNewsActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("diseaseId", "0");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initView() {
        newsContent_tv_title = (TextView) findViewById(R.id.newsContent_tv_title);
        newsContent_pg = (ProgressBar) findViewById(R.id.newsContent_pg);
        // The progress bar starts hidden and is handed to WebviewUtils with the WebView.
        goneView(newsContent_pg);
        newsContent_wv = (WebView) findViewById(R.id.newsContent_wv);
        // Every link tapped in the page is sent to an ACTION_VIEW intent; returning true keeps the
        // WebView on the article.
        WebviewUtils.loadWithPg(newsContent_wv, newsContent_pg, new WebviewUtils.WebCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView on its current page; the tapped link opens
                // outside.
                Uri uri = request.getUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });

        newsContent_iv_read = (ImageView) findViewById(R.id.newsContent_iv_read);
        newsContent_iv_option = (ImageView) findViewById(R.id.newsContent_iv_option);
        newsContent_lv_news = (ListView) findViewById(R.id.newsContent_lv_news);
        newsContent_gv_med = (GridView) findViewById(R.id.newsContent_gv_med);
        newsContent_lv_serv = (ListView) findViewById(R.id.newsContent_lv_serv);

        newsContent_layout_news = (RelativeLayout) findViewById(R.id.newsContent_layout_news);
        newsContent_layout_med = (RelativeLayout) findViewById(R.id.newsContent_layout_med);
        newsContent_layout_serv = (RelativeLayout) findViewById(R.id.newsContent_layout_serv);

        // The player is created here so it exists before any read tap or list response.
        initPlayer();

        newsContent_tv_title.requestFocus();
        newsContent_tv_title.setFocusable(true);
        newsContent_tv_title.setFocusableInTouchMode(true);
    }

    /**
     * Registers the three callbacks that drive the playback flags shared with onClick and
     * preparePlayer.
     */
    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After a track ends the player is prepared again, so a later tap can start from
                // the beginning without passing through the first-play branch.
                newsContent_iv_read.setImageResource(R.mipmap.listen_gray);
                if (!TextUtils.isEmpty(mp3)) {
                    preparePlayer();
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A play tap that arrived during preparation is honoured here, and the flag is
                // cleared so it fires once.
                isPrepared = true;
                if (startWhenPrepared) {
                    startWhenPrepared = false;
                    mp.start();
                    newsContent_iv_read.setImageResource(R.mipmap.listen_blue);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // All three flags are reset so the next tap begins a fresh prepare; returning true
                // marks the error handled, so MediaPlayer does not also call the completion
                // listener.
                isPrepared = false;
                startWhenPrepared = false;
                isFirstMp3 = true;
                newsContent_iv_read.setImageResource(R.mipmap.listen_gray);
                Toast.makeText(NewsContentActivity.this, "语音加载失败", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is taken over; repeated events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (Utils.isNotEmpty(start)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 停止播放器
     */
    public void stopPlayer() {
        // The player is stopped if it is still playing, then released. Afterwards it is set to null
        // so the null checks elsewhere skip it.
        if (player != null) {
            // stop is called only while playing, then release frees the player in either case.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            // The null makes preparePlayer and onPause skip the released player.
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground, and a play still waiting for
        // prepare is called off. The icon is set to gray to match.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        // A play requested before preparation finished is cancelled, so playback cannot start
        // after the screen has left the foreground.
        startWhenPrepared = false;
        newsContent_iv_read.setImageResource(R.mipmap.listen_gray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed, after the superclass has run its
        // own teardown.
        stopPlayer();
    }
}
