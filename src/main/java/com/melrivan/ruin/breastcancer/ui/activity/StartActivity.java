/*
 * Shows a splash screen with a five-second skip countdown, then opens MainActivity. setData shows
 * a splash image downloaded on an earlier launch, or the bundled start4 image, and then asks the
 * server for the current image. The server's reply either starts the countdown at once, or first
 * saves the new image URL and, once storage permission is granted, downloads the image. The
 * handler drives the countdown ticks (message 2), the hand-off to MainActivity (message 1) and the
 * back-press exit window (message 4), and noJump halts the countdown once another exit has been
 * taken. A tap on the image can instead open a target described by the server reply saved on an
 * earlier launch, and a broadcast from that target finishes this screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import com.melrivan.ruin.breastcancer.url.Url;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.StartImage;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.utils.MyPermission;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SDCardUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartActivity extends NormalBaseActivity {
    private ImageView start_iv;
    private TextView start_tv_jump;
    private SharedPreferences.Editor editor;
    /**
     * Seconds left on the skip label; each message 2 lowers it before redrawing, so the label
     * reads 4, 3, 2, 1, 0.
     */
    private int time = 5;
    /**
     * Stays true while the countdown may still navigate; every other exit sets it false, so
     * pending ticks neither reschedule nor send message 1.
     */
    private boolean noJump = true;
    private String img;
    /**
     * Last path segment of the image URL, used as the file name in the local splash folder; for
     * example ".../pic/splash.jpg" gives "splash.jpg".
     */
    private String fileName;
    /**
     * Raw reply from this launch; it is written to preferences as "startJson" only on leaving, so
     * a tap acts on the reply saved by an earlier launch.
     */
    private String startJson;
    /**
     * True for three seconds after the first back press; message 4 clears it.
     */
    private boolean exit=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void setData() {
        // The action matches the broadcast WebviewActivity sends when it is opened with a "start"
        // extra; onDestroy unregisters this receiver.
        IntentFilter filter = new IntentFilter("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
        registerReceiver(broadcastReceiver,filter);
        // This local variable shadows the field and reads the URL saved by an earlier launch, so
        // fileName names the file that launch may have downloaded.
        String img = getImg();
        if (!TextUtils.isEmpty(img)){
            String[] str = img.split("/");
            fileName = str[str.length-1];
        }
        Log.i("ruin", "判断--"+Utils.isNotEmpty(getIsDown())+(SDCardUtils.fileIsExists("/sdcard/update/BreastCancer/" + fileName))+"\npath-- " + "/sdcard/update/BreastCancer/" + fileName);
        // The cached file is used only if a download was once granted ("isDown" is non-empty) and
        // the file is still on disk.
        if (Utils.isNotEmpty(getIsDown())&&SDCardUtils.fileIsExists("/sdcard/update/BreastCancer/" + fileName)) {
            Log.i("ruin", "有--");
            Glide.with(getApplicationContext()).load("/sdcard/update/BreastCancer/" + fileName).into(start_iv);
        }else {
            Log.i("ruin", "无--");
            start_iv.setImageResource(R.mipmap.start4);
        }
        // The countdown does not start here; each path through okLoadImage and setImage calls
        // startThread exactly once after the request ends.
        okLoadImage();
    }

    private void startThread() {
        // Each message 2 reschedules itself, so a second call would run two countdowns at once.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private void okLoadImage() {
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.START, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // On a network error the image already shown stays, and only the countdown
                        // runs.
                        startThread();
                    }

                    @Override
                    public void onResponse(String result) {
                        startJson = result;
                        Log.i("ruin", "start-- " + result);
                        setImage(result);
                    }
                });
    }

    private void setImage(String result) {
        StartImage startImage = JSON.parseObject(result, StartImage.class);
        // A reply with no image URL keeps the current picture and just starts the countdown.
        if (startImage == null || TextUtils.isEmpty(startImage.getImg())) {
            startThread();
            return;
        }
        img = startImage.getImg();
        String[] str = img.split("/");
        fileName = str[str.length - 1];
        // If the URL is unchanged and its file exists, there is nothing to download.
        if (getImg().equals(img) && SDCardUtils.fileIsExists("/sdcard/update/BreastCancer/" + fileName)) {
            startThread();
        } else {
            // The new URL is saved before asking for permission, so the next launch compares
            // against it even if the download is refused.
            editor.putString("img", img);
            editor.commit();
            AndPermission.with(this)
                    .permission(MyPermission.STORAGE)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Log.i("fuck", "下载图片");
                            // The countdown starts before down(), so the download runs alongside
                            // it and the new picture shows only on a later launch; "isDown" is set
                            // before the file is complete, which is why setData also checks that
                            // the file exists.
                            startThread();
                            down();
                            saveIsDown("true");
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            startThread();
                            Toast.makeText(StartActivity.this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
                        }
                    }).start();
        }
    }

    private void down() {
        // Writes into the same folder that setData and onTouchEvent read, under fileName.
        OkHttpUtils.build().downLoadFile(img, "/sdcard/update/BreastCancer/", fileName, null);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 saves a changed reply and opens MainActivity, message 2 is one countdown
            // tick, and message 4 closes the double-back window.
            switch (msg.what) {
                case 1:
                    // startJson is null when the request failed, and in that case the reply saved
                    // earlier is kept.
                    if (startJson != null && !getStartJson().equals(startJson)) {
                        editor.putString("startJson", startJson);
                        editor.commit();
                    }
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    // With time starting at 5, ticks 4 to 1 reschedule and the tick that reaches 0
                    // sends message 1, about five seconds after startThread.
                    time--;
                    start_tv_jump.setText(time+"跳过");
                    if (time > 0) {
                        // If noJump is false, a tap, a back press or the broadcast has already
                        // left, so the tick stops without opening MainActivity a second time.
                        if (noJump) {
                            handler.sendEmptyMessageDelayed(2, 1000);
                        }
                    } else if (noJump) {
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 4:
                    // the double-back-to-exit window has expired
                    exit = false;
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // setStatusBarColor exists from API 21; a visibility of 0 clears any system UI flags on
        // the decor view.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(0);
            window.setStatusBarColor(Color.GRAY);
        }
        editor = MyApp.getApp().getSp().edit();
        start_iv = (ImageView) findViewById(R.id.start_iv);
        start_tv_jump = (TextView) findViewById(R.id.start_tv_jump);
        // Shows the starting value before the first tick lowers it.
        start_tv_jump.setText(time+"跳过");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float downX = event.getX();
        float downY = event.getY();
        // Only ACTION_UP is handled, using the coordinates of the release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int statusBarHeight = Utils.getStatusBarHeight(this);
                // The label's view position is shifted down by the status-bar height to match the
                // touch coordinates; a release inside that box skips the countdown at once.
                if (Utils.isRect(downX, downY, start_tv_jump.getX(), start_tv_jump.getY() + statusBarHeight, start_tv_jump.getX() + start_tv_jump.getWidth(), start_tv_jump.getY() + statusBarHeight + start_tv_jump.getHeight())) {
                    noJump = false;
                    handler.sendEmptyMessage(1);
                } else {
                    // Outside the label, a tap acts only if a reply was saved earlier and its
                    // image file exists. The saved extra.source picks the target: 1 opens a topic
                    // by topicId, 3 opens WebviewActivity as type "1" with share data, and 4 opens
                    // AbroadCureActivity. Values 5 and 7 only stop the countdown and leave this
                    // screen open, and other values do nothing.
                    if (Utils.isNotEmpty(getStartJson())&&SDCardUtils.fileIsExists("/sdcard/update/BreastCancer/" + fileName)){
                        StartImage startImageLocal = JSON.parseObject(getStartJson(), StartImage.class);
                        // A missing reply, extra or source ends the tap quietly.
                        if (startImageLocal==null) return true;
                        StartImage.ExtraBean extra = startImageLocal.getExtra();
                        if (extra==null)return true;
                        String sourceStr = extra.getSource();
                        if (!Utils.isNotEmpty(sourceStr))return true;
                        int source = Integer.parseInt(sourceStr);
                        switch (source) {
                            case 1:
                                noJump = false;
                                // Saves this launch's reply before leaving, as message 1 does.
                                if (!getStartJson().equals(startJson)) {
                                    editor.putString("startJson", startJson);
                                    editor.commit();
                                }
                                Intent intent = new Intent(StartActivity.this, TopicDetailsActivity.class);
                                String topicId = extra.getTopicId();
                                intent.putExtra("topicId",topicId);
                                // WebviewActivity uses the "start" extra to broadcast back here
                                // and to return to MainActivity on back.
                                intent.putExtra("start","start");
                                startActivity(intent);
                                finish();
                                break;
                            case 3:
                                noJump = false;
                                if (!getStartJson().equals(startJson)) {
                                    editor.putString("startJson", startJson);
                                    editor.commit();
                                }
                                Intent intent1 = new Intent(StartActivity.this, WebviewActivity.class);
                                intent1.putExtra("type","1");
                                intent1.putExtra("start","start");
                                intent1.putExtra("contentId",extra.getContentId());
                                intent1.putExtra("title",extra.getTitle());
                                intent1.putExtra("text",extra.getText());
                                intent1.putExtra("imageUrl",extra.getImageUrl());
                                startActivity(intent1);
                                finish();
                                break;
                            case 4:
                                noJump = false;
                                if (!getStartJson().equals(startJson)) {
                                    editor.putString("startJson", startJson);
                                    editor.commit();
                                }
                                Intent intent2 = new Intent(StartActivity.this, AbroadCureActivity.class);
                                intent2.putExtra("start","start");
                                startActivity(intent2);
                                finish();
                                break;
                            case 5:
                                noJump = false;
                                break;
                            case 7:
                                noJump = false;
                                break;
                        }
                    }
                }
                break;
        }
        // Every touch is reported as consumed.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!exit){
                // The first press arms exit for three seconds through message 4. A second press
                // inside that window finishes without opening MainActivity.
                exit = true;
                handler.sendEmptyMessageDelayed(4,3000);
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }else {
                noJump = false;
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void saveIsDown(String isDown) {
        editor.putString("isDown", isDown);
        editor.commit();
    }

    private String getIsDown() {
        // Returns "" if nothing was ever saved, and setData treats that as no download.
        String isDown = MyApp.getApp().getSp().getString("isDown", "");
        return isDown;
    }

    private String getImg() {
        String imgStr = MyApp.getApp().getSp().getString("img", "");
        return imgStr;
    }

    private String getStartJson() {
        String startJson = MyApp.getApp().getSp().getString("startJson", "");
        return startJson;
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // noJump is cleared first, so a pending tick cannot also open MainActivity.
            noJump = false;
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        broadcastReceiver = null;
        super.onDestroy();
    }
}
