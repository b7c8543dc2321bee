/*
 * Hosts the app's five bottom tabs as fragments in one container and checks for a newer build at
 * start. setData adds the circle fragment and fires two POST requests: one shows or hides a red
 * dot from a message count, the other compares a server version string with the installed one and
 * offers an update dialog. Accepting starts a background thread that checks storage permission,
 * downloads the package to a fixed file, reports progress to a main-thread Handler by message
 * code, and installs only when package name and signatures match this app. The download thread and
 * the Handler share progress, fileSize and downLoadFileSize, and path is set by the version
 * response before any download reads it.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.Version;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.NoteActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.circle.MainCircleFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.know.KnowledgeFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.NewPersonFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.OurServiceFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.similar.NewSimilarFragment;
import com.melrivan.ruin.breastcancer.utils.DownLoadUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SDCardUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.VersionUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends NormalBaseActivity {
    private MainCircleFragment mainCircleFragment;
    private KnowledgeFragment knowledgeFragment;
    private NewPersonFragment newPersonFragment;
    private OurServiceFragment ourServiceFragment;
    private NewSimilarFragment newSimilarFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    ImageView main_iv_service;
    ImageView main_iv_my;
    ImageView main_iv_similar;
    ImageView main_iv_knowledge;
    ImageView main_bt_sendTopic;
    TextView main_tv_knowledge;
    TextView main_tv_service;
    TextView main_tv_my;
    TextView main_tv_similar;
    TextView main_tv_circle;
    ImageView main_iv_redPoint;
    /**
     * Download address set by the version response and read by downLoadFile, both from the
     * dialog's thread and from the permission callback.
     */
    private String path;
    private boolean exit;   //再按一次退出程序的标志
    private String userId;  //用户id
    /**
     * Percentage from 0 to 100, computed by handler message 2 and shown by messages 2 and 3;
     * downLoadFile resets it to 0.
     */
    private int progress;
    /**
     * Holds conn.getContentLength(), so it is -1 when the server sends no length; the handler then
     * shows 0%.
     */
    private int fileSize;//文件大小
    private int downLoadFileSize; //已经下载的大小
    /**
     * Progress overlay created in initView; only the Handler touches it, so its calls all run on
     * the main thread.
     */
    private SVProgressHUD downLoadProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Needs the views from initView already bound, since the first line dereferences
     * main_tv_circle.
     */
    @Override
    protected void setData() {
        //初始化
        main_tv_circle.setEnabled(false);
        hideBar();
        // All five fragments are created up front and kept for the activity's life; onClick only
        // hides, shows or adds these same instances, so each keeps its state across tab switches.
        mainCircleFragment=new MainCircleFragment();
        knowledgeFragment=new KnowledgeFragment();
        newPersonFragment=new NewPersonFragment();
        ourServiceFragment=new OurServiceFragment();
        newSimilarFragment=new NewSimilarFragment();
        manager=getSupportFragmentManager();
        // Only the circle tab is added at start; the other fragments are added the first time
        // their tab is picked.
        transaction=manager.beginTransaction();
        transaction.add(R.id.main_framelayout,mainCircleFragment).commit();
        getMsgNum();//获得消息条数
        okGetVersion();//检查更新
    }

    /**
     * Each tab case resets all tab views with turnGray, disables the chosen tab's views to mark it
     * selected, hides the other four fragments, then shows the chosen one, adding it first if the
     * manager does not hold it yet. A new transaction is begun on every click because a committed
     * one cannot be reused.
     */
    public void onClick(View view) {
        // Re-read on every click so a login made elsewhere is seen by the personal-tab and
        // send-topic checks.
        userId = Utils.getUserId();//保存用户id
        transaction=manager.beginTransaction();
        switch (view.getId()) {
            case R.id.main_bt_circle:
                hideBar();
                turnGray();
                // The send-topic button is visible only on the circle tab; every other tab hides
                // it with goneView.
                showView(main_bt_sendTopic);
                // The circle tab has no icon field here, so only its label is disabled.
                main_tv_circle.setEnabled(false);
                transaction.hide(newPersonFragment).hide(knowledgeFragment).hide(ourServiceFragment).hide(newSimilarFragment);
                if (mainCircleFragment.isAdded()){
                    transaction.show(mainCircleFragment);
                }else {
                    transaction.add(R.id.main_framelayout,mainCircleFragment).show(mainCircleFragment);
                }
                break;
            case R.id.main_bt_knowledge:
                showBar();
                turnGray();
                goneView(main_bt_sendTopic);
                main_iv_knowledge.setEnabled(false);
                main_tv_knowledge.setEnabled(false);
                transaction.hide(newPersonFragment).hide(mainCircleFragment).hide(ourServiceFragment).hide(newSimilarFragment);
                if (knowledgeFragment.isAdded()){
                    transaction.show(knowledgeFragment);
                    // Only a re-shown knowledge fragment is asked to reLoad; the first add skips
                    // this call.
                    knowledgeFragment.reLoad();
                }else {
                    transaction.add(R.id.main_framelayout,knowledgeFragment).show(knowledgeFragment);
                }
                break;
            case R.id.main_bt_similar:
                showBar();
                turnGray();
                goneView(main_bt_sendTopic);
                main_iv_similar.setEnabled(false);
                main_tv_similar.setEnabled(false);
                transaction.hide(newPersonFragment).hide(mainCircleFragment).hide(ourServiceFragment).hide(knowledgeFragment);
                if (newSimilarFragment.isAdded()){
                    transaction.show(newSimilarFragment);
                }else {
                    transaction.add(R.id.main_framelayout,newSimilarFragment).show(newSimilarFragment);
                }
                break;
            case R.id.main_bt_service:
                showBar();
                turnGray();
                goneView(main_bt_sendTopic);
                transaction.hide(mainCircleFragment).hide(knowledgeFragment).hide(newPersonFragment).hide(newSimilarFragment);
                if (ourServiceFragment.isAdded()){
                    transaction.show(ourServiceFragment);
                }else {
                    transaction.add(R.id.main_framelayout,ourServiceFragment).show(ourServiceFragment);
                }
                main_iv_service.setEnabled(false);
                main_tv_service.setEnabled(false);
                break;
            case R.id.main_bt_my:
                // Opening the personal tab hides the red dot set by getMsgNum without any server
                // call.
                main_iv_redPoint.setVisibility(View.GONE);
                hideBar();
                turnGray();
                goneView(main_bt_sendTopic);
                main_iv_my.setEnabled(false);
                main_tv_my.setEnabled(false);
                // With no user id the login dialog appears, yet the personal fragment is still
                // shown beneath it.
                if (!Utils.isNotEmpty(userId)){
                    Utils.showLoginDialog(this);
                }
                transaction.hide(mainCircleFragment).hide(knowledgeFragment).hide(ourServiceFragment).hide(newSimilarFragment);
                if (newPersonFragment.isAdded()){
                    transaction.show(newPersonFragment);
                }else {
                    transaction.add(R.id.main_framelayout,newPersonFragment).show(newPersonFragment);
                }
                break;
            // Starts NoteActivity only for a user with an id; no fragment changes in this case.
            case R.id.main_bt_sendTopic:
                if (Utils.isNotEmpty(userId)){
                    Intent intent=new Intent(MainActivity.this, NoteActivity.class);
                    startActivity(intent);
                }else {
                    Utils.showLoginDialog(this);
                }
                break;
        }
        // One commit applies every hide, add and show queued above.
        transaction.commit();
    }

    /**
     * 获取消息条数
     */
    private void getMsgNum() {
        // The response body is parsed as a plain integer: 0 hides the red dot and any other value,
        // e.g. 3, shows it. Errors are ignored, so the dot keeps the GONE state set in initView.
        userId=Utils.getUserId();
        Map<String,String> map=new HashMap<>();
        map.put("UserId",userId);
        OkHttpUtils.build().postOkHttp(Url.GET_MSG_NUM, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                int num=Integer.parseInt(result);
                if (num==0){
                    main_iv_redPoint.setVisibility(View.GONE);
                }else {
                    main_iv_redPoint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 请求网络获取版本
     */
    private void okGetVersion() {
        // Sends an empty form; the JSON answer is mapped by fastjson onto Version.
        Map<String,String> map=new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.GET_VERSION, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(String result) {
                Log.i("ruin","v--"+result);
                Version version = JSON.parseObject(result, Version.class);
                //获取下载地址
                path = version.getPath();
                String desc = version.getDesc();
                //新版本
                String newVersion = version.getVersion();
                //手机当前的版本
                String nowVersion = VersionUtils.getVersionName(MainActivity.this);
                //如果新版本和手机当前的版本不一致，弹出更新提示框
                if (!newVersion.equals(nowVersion)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle("检测到新版本");
                    //更新内容
                    builder.setMessage(Html.fromHtml(desc));
                    // A null listener means Cancel only dismisses the dialog.
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download does blocking network I/O, so it runs off the main
                            // thread; UI changes come back through handler messages and
                            // runOnUiThread.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {

                                        //判断用户是否需要动态授权
                                        if (ContextCompat.checkSelfPermission(MainActivity.this,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            // Request code 100 routes the user's answer to
                                            // onRequestPermissionsResult, which starts its own
                                            // download thread on a grant.
                                            ActivityCompat.requestPermissions(MainActivity.this,
                                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                    100);
                                        } else {
                                            //如果已授予权限，直接下载
                                            downLoadFile(path);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * 申请动态授权的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            //如果请求码是100，表示用户拒绝或同意准许权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果用户同意，那么开始下载
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        downLoadFile(path);
                    }
                }.start();
            } else {
                Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 105) {
            // NewPersonFragment asks for CALL_PHONE through the activity; hand it the result.
            newPersonFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 文件下载（get请求）
     */
    @SuppressLint("SdCardPath")
    protected void downLoadFile(String httpUrl) {
        // Message 3 shows the overlay before any I/O, so each exit path below sends message 1 to
        // dismiss it: low space, error status, success and the catch block.
        handler.sendEmptyMessage(3);
        // 需要弹出下载框
        File tmpFile = new File(Flag.storage + "/update/");
        if (!tmpFile.exists()) {
            // mkdir makes only the last level, so Flag.storage must already exist; otherwise the
            // FileOutputStream below throws and the catch path runs.
            tmpFile.mkdir();
        }
        //新文件夹下载内容
        final File file = new File(Flag.storage + "/update/rxazj.apk");
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            // count starts at 0 and is not updated, so the loop below ends only through its
            // breaks: a read of 0 or less at end of stream, or a null stream.
            double count = 0;
            conn.connect();
            downLoadFileSize = 0;
            progress = 0;
            // Size in bytes from Content-Length, -1 when absent; both the space check and the
            // percentage depend on it.
            fileSize = conn.getContentLength();
            // The free-space value is scaled by 1024*1024 to bytes, e.g. 50 becomes 52,428,800;
            // with fileSize -1 the check always passes.
            long sdFreeSize = SDCardUtils.getSDFreeSize() * 1024L * 1024L;
            Log.i("ruin", "剩余内存大小-- " + sdFreeSize);
            if (sdFreeSize < fileSize) {
                //下载在子线程中进行，提示需在主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "您的内存不足", Toast.LENGTH_SHORT).show();
                    }
                });
                handler.sendEmptyMessage(1);
                return;
            }

            // A status of 400 or higher ends the download with a toast and skips the read loop and
            // install.
            if (conn.getResponseCode() >= 400) {
                handler.sendEmptyMessage(1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                while (count <= 100) {
                    if (is != null) {
                        int numRead = is.read(buf);
                        if (numRead <= 0) {
                            break;
                        } else {
                            downLoadFileSize += numRead;
                            // Message 2 after each chunk of up to 1024 bytes asks the handler to
                            // recompute the percentage from the shared counters.
                            handler.sendEmptyMessage(2);
                            fos.write(buf, 0, numRead);
                        }
                    } else {
                        break;
                    }
                }
                handler.sendEmptyMessage(1);
                Log.i("ruin", "文件下载成功");
                // The package is installed only if hasSameSigner accepts it; otherwise the file is
                // deleted and only a log line records why.
                if (hasSameSigner(file)) {
                    installApk(file);
                } else {
                    Log.e("ruin", "安装包签名不一致:" + file.getName());
                    file.delete();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL or an I/O error mid-stream, dismisses the overlay,
            // deletes the partial file and toasts on the main thread.
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            file.delete();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            // Closes the connection and both streams, any of which may still be null if the
            // failure came early.
            DownLoadUtils.close(conn, fos, is);
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean hasSameSigner(File file) {
        // Reads the archive's package name and signatures without installing it; missing info, no
        // signatures or a different package name rejects it. Arrays.equals needs the same
        // signatures in the same order, so an extra or reordered signature also fails.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            // Looks this app up by its own name; a lookup failure is treated as a mismatch.
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    public void installApk(File file) {
        if (file.exists()) {
            Intent intent = new Intent();
            Uri uri;
            //适配7.0及以上的系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                uri = FileProvider.getUriForFile(this, "com.melrivan.ruin.breastcancer.FileProvider", file);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            // A missing file is only logged; the user sees nothing.
            Log.e("ruin", "File not exsit:" + file.getName());
        }
    }

    /**
     * 处理消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    downLoadProgress.dismiss();
                    break;
                case 2:
                    // Long arithmetic avoids int overflow, since 30,000,000 bytes times 100
                    // exceeds the int range; with fileSize 2,000,000 and 500,000 bytes read the
                    // result is 25.
                    progress = fileSize > 0 ? (int) (downLoadFileSize * 100L / fileSize) : 0;
                    downLoadProgress.getProgressBar().setProgress(progress);
                    downLoadProgress.setText("已下载 " + progress + "%");
                    break;
                case 3:
                    // Shows the overlay with a black mask and the current progress text.
                    downLoadProgress.showWithProgress("已下载 " + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
                    break;
                case 4:
                    // Arrives 3000 ms after the first back press and closes the window for a
                    // second press.
                    exit = false;
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userId = Utils.getUserId();
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    /**
     * 图标灰色
     */
    private void turnGray() {
        main_iv_similar.setEnabled(true);
        main_iv_knowledge.setEnabled(true);
        main_iv_service.setEnabled(true);
        main_iv_my.setEnabled(true);
        main_tv_similar.setEnabled(true);
        main_tv_circle.setEnabled(true);
        main_tv_knowledge.setEnabled(true);
        main_tv_service.setEnabled(true);
        main_tv_my.setEnabled(true);
    }

    @Override
    protected void initView() {
        // The overlay is built here, before any handler message can use it.
        downLoadProgress = new SVProgressHUD(this);
        main_iv_similar=findViewById(R.id.main_iv_similar);
        main_iv_knowledge=findViewById(R.id.main_iv_knowledge);
        main_iv_service=findViewById(R.id.main_iv_service);
        main_iv_my=findViewById(R.id.main_iv_my);
        main_bt_sendTopic=findViewById(R.id.main_bt_sendTopic);
        main_tv_similar=findViewById(R.id.main_tv_similar);
        main_tv_knowledge=findViewById(R.id.main_tv_knowledge);
        main_tv_circle=findViewById(R.id.main_tv_circle);
        main_tv_service=findViewById(R.id.main_tv_service);
        main_tv_my=findViewById(R.id.main_tv_my);
        main_iv_redPoint=findViewById(R.id.main_iv_redPoint);
        // The red dot starts hidden until getMsgNum reports a nonzero count.
        main_iv_redPoint.setVisibility(View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back press is handled here; holding the key, which gives a repeat
        // count above 0, or any other key falls through to the default handling. The first press
        // arms exit for 3 seconds and a second press within that time finishes the activity.
        boolean b=true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
            //第一次点击返回键设置exit
            //3秒后自动发送消息改变exit
            if (!exit){
                exit=true;
                handler.sendEmptyMessageDelayed(4,3000);
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            }else {
                finish();
            }
        }else {
            b=super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 友盟统计页面相关
     */
    @Override
    public void onResume() {
        // Analytics page sessions follow the activity's visible lifetime, so this call must stay
        // paired with the one in onPause.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
