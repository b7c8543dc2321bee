/*
 * Shows one expert talk item, found by the "contentId" intent extra, with a video player on top
 * and two tabs below, one for the introduction and one for comments. setData builds both fragments
 * and shows only the intro one, then posts the id to the server; the reply fills the view count,
 * loads the video with its thumbnail and keeps the title and share fields. onClick swaps the tabs
 * in one shared frame and sends comments. After a comment is accepted, the comment fragment is
 * told to reload. isFull records whether the player went to window fullscreen, and the back key
 * and onBackPressed use it to leave fullscreen before closing the screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know.news;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.ourservice.WsContent;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.know.expert.ExpertCommentFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.know.expert.ExpertIntroFragment;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.video.LandLayoutVideo;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ExpertTalkActivity extends NormalBaseActivity {

    private RelativeLayout experTalk_layout_comment, experTalk_title;
    private TextView experTalk_tv_addPic;
    private RadioButton experTalk_rt_intro, experTalk_rt_comment;
    private EditText experTalk_et_comment;
    private ImageView experTalk_iv_showPic;
    private ExpertIntroFragment expertIntroFragment;
    private ExpertCommentFragment expertCommentFragment;
    /**
     * Kept for the whole activity, while transaction is begun again on each use, because a
     * committed FragmentTransaction cannot be committed a second time.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * contentId comes from the intent and is used as "id" when loading and as "VideoId" when
     * commenting; userId is read again on each send, so a user who logs in after opening the
     * screen can still comment.
     */
    private String userId, contentId;
    private String title, smallPhoto, shareText, webSite;
    private String start;
    /**
     * isFull is set to true by the fullscreen button and cleared only in onBackPressed; the back
     * key logic uses it to tell whether it should leave fullscreen or close.
     */
    private boolean isPlay, isPause, isFull;
    private OrientationUtils orientationUtils;
    private LandLayoutVideo experTalk_player;
    private TextView expertTalk_tv_read;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_talk;
    }

    @Override
    protected void setData() {
        // Both fragments get the same id before they are attached. Only the intro fragment is
        // added here; the comment fragment is added the first time its tab is chosen.
        contentId = getIntent().getStringExtra("contentId");
        expertIntroFragment = new ExpertIntroFragment();
        expertIntroFragment.setContentId(contentId);
        expertCommentFragment = new ExpertCommentFragment();
        expertCommentFragment.setContentId(contentId);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(R.id.experTalk_frame, expertIntroFragment).commit();

        okLoadWs();
    }

    /**
     * Posts {"id": contentId}. The reply is parsed with fastjson, and only its "cur" object is
     * read. A failed request only shows a toast and leaves the player without a source.
     */
    private void okLoadWs() {
        Map<String, String> map = new HashMap<>();
        map.put("id", contentId);
        OkHttpUtils
                .build()
                .postOkHttp(Url.EXPERT_SAY, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        Log.i("fuck", "专家说" + result);
                        WsContent wsContent = JSON.parseObject(result, WsContent.class);
                        if (wsContent != null) {
                            WsContent.CurBean cur = wsContent.getCur();
                            String videoUrl = cur.getVideoUrl();
                            smallPhoto = cur.getSmallPhoto();
                            // Shows the view count with a fixed suffix, so 120 views shows as
                            // "120次播放".
                            expertTalk_tv_read.setText(cur.getViews()+"次播放");
                            // The player is set up only when the URL is non-empty; otherwise it
                            // stays without a source and no thumbnail is set.
                            if (!TextUtils.isEmpty(videoUrl))
                                setVideo(videoUrl, smallPhoto);

                            title = cur.getTitle();
                            shareText = cur.getShareText();
                            webSite = cur.getWebSite();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(ExpertTalkActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * Glide loads the thumbnail asynchronously into a new ImageView, which the player then shows
     * as its cover. Because Glide is given the application context, the load is tied to the
     * application lifecycle and not to this activity.
     */
    private void setVideo(String videoUrl, String smallPhoto) {
        experTalk_player.setUp(videoUrl, true, null, new Object[]{""});
        ImageView imageView = new ImageView(this);
        Glide.with(getApplicationContext()).load(smallPhoto).into(imageView);
        experTalk_player.setThumbImageView(imageView);

    }

    /**
     * A new transaction is begun for every click, including back and send, where it is simply
     * never committed.
     */
    public void onClick(View view) {

        transaction = manager.beginTransaction();

        switch (view.getId()) {
            case R.id.experTalk_iv_back:
                finish();
                break;
            case R.id.experTalk_rt_intro:
                // Disabling the chosen tab's button means it cannot be tapped again while it is
                // showing; the other button is enabled again so the user can switch back.
                experTalk_rt_intro.setEnabled(false);
                experTalk_rt_comment.setEnabled(true);
                // Adding a fragment that is already added throws IllegalStateException, so the
                // fragment is added only once and after that is just shown or hidden.
                if (expertIntroFragment.isAdded())
                    transaction.show(expertIntroFragment)
                            .hide(expertCommentFragment);
                else
                    transaction.add(R.id.experTalk_frame, expertIntroFragment)
                            .hide(expertCommentFragment)
                            .show(expertIntroFragment);
                transaction.commit();
                // The comment input bar is visible only while the comment tab is showing.
                goneView(experTalk_layout_comment);
                break;
            case R.id.experTalk_rt_comment:
                experTalk_rt_intro.setEnabled(true);
                experTalk_rt_comment.setEnabled(false);
                if (expertCommentFragment.isAdded())
                    transaction.show(expertCommentFragment)
                            .hide(expertIntroFragment);
                else
                    transaction.add(R.id.experTalk_frame, expertCommentFragment)
                            .hide(expertIntroFragment)
                            .show(expertCommentFragment);
                transaction.commit();
                showView(experTalk_layout_comment);
                break;

            // The login check comes before the text check, so a logged-out user gets the login
            // dialog even when the box is empty. TextUtils.isEmpty rejects only a null or
            // zero-length string, so text made only of spaces is still sent.
            case R.id.experTalk_tv_send:
                userId = Utils.getUserId();
                String commentStr = experTalk_et_comment.getText().toString();
                if (!TextUtils.isEmpty(userId)) {
                    if (!TextUtils.isEmpty(commentStr)) {
                        okSendComment(commentStr);
                    } else
                        Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else
                    Utils.showLoginDialog(this);
                break;
        }
    }

    /**
     * Sends VideoId, UserId and Content through the MD5 post variant. userId must already have
     * been set by the send click that calls this method.
     */
    private void okSendComment(String commentStr) {
        Map<String, String> map = new HashMap<>();
        map.put("VideoId", contentId);
        map.put("UserId", userId);
        map.put("Content", commentStr);
        OkHttpUtils
                .build()
                .postMD5OkHttp(Url.EXPERT_SAY_REPLYVIDEO, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // On success the box is cleared, the soft keyboard is hidden through the
                        // field's window token, and the comment fragment reloads so the new
                        // comment appears. When isSuccess is false, only a toast is shown.
                        if (interaction.isSuccess()) {
                            experTalk_et_comment.setText("");
                            InputMethodManager inputManager = (InputMethodManager) experTalk_et_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(experTalk_et_comment.getApplicationWindowToken(), 0);
                            expertCommentFragment.reLoad();
                            Toast.makeText(ExpertTalkActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ExpertTalkActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(ExpertTalkActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void initView() {
        experTalk_title = (RelativeLayout) findViewById(R.id.experTalk_title);
        experTalk_tv_addPic = (TextView) findViewById(R.id.experTalk_tv_addPic);
        expertTalk_tv_read = (TextView) findViewById(R.id.expertTalk_tv_read);
        experTalk_iv_showPic = (ImageView) findViewById(R.id.experTalk_iv_showPic);
        // The image preview and the add-picture control are hidden from the start, so only text
        // comments can be entered here.
        goneView(experTalk_iv_showPic);
        goneView(experTalk_tv_addPic);
        experTalk_et_comment = (EditText) findViewById(R.id.experTalk_et_comment);
        experTalk_rt_intro = (RadioButton) findViewById(R.id.experTalk_rt_intro);
        // The intro tab starts checked to match the intro fragment that setData adds.
        experTalk_rt_intro.setChecked(true);
        experTalk_rt_comment = (RadioButton) findViewById(R.id.experTalk_rt_comment);
        experTalk_layout_comment = (RelativeLayout) findViewById(R.id.experTalk_layout_comment);
        goneView(experTalk_layout_comment);

        experTalk_title.requestFocus();
        experTalk_title.setFocusable(true);
        experTalk_title.setFocusableInTouchMode(true);
        // setVideo uses experTalk_player, which is assigned only inside initVideo.
        initVideo();
    }

    /**
     * Orientation following starts disabled, so the screen does not rotate by itself; fullscreen
     * starts only from the button. After that, rotation is turned on and off by the player's lock
     * button.
     */
    private void initVideo() {
        experTalk_player = (LandLayoutVideo) findViewById(R.id.experTalk_player);
        orientationUtils = new OrientationUtils(this, experTalk_player);
        orientationUtils.setEnable(false);
        experTalk_player.setIsTouchWiget(true);
        experTalk_player.setRotateViewAuto(false);
        experTalk_player.setLockLand(false);
        experTalk_player.setShowFullAnimation(false);
        experTalk_player.setNeedLockFull(true);
        experTalk_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                isFull = true;
                // Both true flags hide the action bar and the status bar in window fullscreen;
                // isFull is set first so the back key knows to leave fullscreen.
                experTalk_player.startWindowFullscreen(ExpertTalkActivity.this, true, true);
            }
        });
        experTalk_player.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Orientation following is disabled again when each video becomes ready, so
                // preparing a video never turns rotation on.
                orientationUtils.setEnable(false);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Returns the screen to portrait whenever the player leaves fullscreen,
                    // including when it leaves through its own controls.
                    orientationUtils.backToProtVideo();
                }
            }
        });
        experTalk_player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // An unlocked player (lock false) turns orientation following on, and a locked
                    // one turns it off.
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * Only the first back-key event is handled, because getRepeatCount() == 0, so holding the key
     * does not repeat it. In fullscreen, back goes through onBackPressed. Otherwise, all videos
     * are released and the activity finishes, and when start is non-empty MainActivity is also
     * started first. In both cases the event is consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //先返回正常状态
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(start)) {
                if (isFull) {
                    onBackPressed();
                } else {
                    StandardGSYVideoPlayer.releaseAllVideos();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                if (isFull) {
                    onBackPressed();
                } else {
                    StandardGSYVideoPlayer.releaseAllVideos();
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.i("fuck", "   ---onBackPressed" );
        // isFull is cleared before the fullscreen check, so it is false even when this call only
        // leaves fullscreen.
        isFull = false;
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull returns true when it has just closed a window-fullscreen player; in
        // that case the activity stays open and only the fullscreen view goes away.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed to onPageStart here must match the one passed to onPageEnd in
        // onPause, so the page timing is paired.
        MobclickAgent.onPageStart("专家说情页");
        MobclickAgent.onResume(this);

        isPause = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专家说情页");
        MobclickAgent.onPause(this);

        isPause = false;
        // Every player is released whenever the activity pauses, so leaving the screen stops
        // playback instead of keeping it running.
        StandardGSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The orientation listener is released only if initVideo created it.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }
}
