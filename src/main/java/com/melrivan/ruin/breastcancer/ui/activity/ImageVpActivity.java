/*
 * Shows a swipeable gallery of images from a bracketed, comma-separated "paths" extra and can save
 * the current one to storage. setData builds one pinch-zoom view per path in order, so a pager
 * index is also an index into paths; tapping any image toggles the download bar. The download
 * button checks write permission, asking for it with code 101 if missing, and downPic then saves
 * the current image on a background thread. Progress reaches the HUD through the show, change and
 * dismiss callbacks, which store the percentage in a shared field and post a message number to the
 * handler.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ImageVpAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.utils.DownLoadUtils;
import com.melrivan.ruin.breastcancer.view.PinchImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageVpActivity extends NormalBaseActivity implements DownLoadUtils.ShowProgress {

    private ViewPager imagevp_vp;
    private List<View> imageViewList = new ArrayList<View>();
    private int position;
    private TextView title_tv_title;
    private RelativeLayout imageVp_layout_down;
    /**
     * Starts false to match the bar hidden in initView; each tap on an image flips it.
     */
    private boolean isShowDown;
    private String pathStr;
    private String[] paths;
    private String downImagePath;
    private int progress;
    private SVProgressHUD downLoadProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_vp;
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        // A missing "paths" extra leaves pathStr null and the replace below throws.
        pathStr = intent.getStringExtra("paths");
        position = intent.getIntExtra("position",0);
        pathStr = pathStr.replace("[","");
        pathStr = pathStr.replace("]","");
        // For "[a.jpg, b.jpg]" the brackets go and the split gives "a.jpg" and " b.jpg"; removing
        // spaces below changes only the copy loaded into the view, so entries in paths keep the
        // leading space.
        paths = pathStr.split(",");
        for(String p : paths){
            p = p.replace(" ","");
            PinchImageView photoView = new PinchImageView(ImageVpActivity.this);
            Glide.with(getApplicationContext()).load(p).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isShowDown){
                        goneView(imageVp_layout_down);
                        isShowDown = false;
                    }else {
                        showView(imageVp_layout_down);
                        isShowDown = true;
                    }
                }
            });
            imageViewList.add(photoView);
        }

        ImageVpAdapter imageVpAdapter = new ImageVpAdapter(imageViewList);
        imageVpAdapter.setNormal(true);
        imagevp_vp.setAdapter(imageVpAdapter);
        // imagevp_vp is set in initView, so setData needs initView to have run first; position
        // defaults to 0 when none is passed.
        imagevp_vp.setCurrentItem(position);
    }

    @Override
    protected void initView() {
        downLoadProgress = new SVProgressHUD(ImageVpActivity.this);
        imagevp_vp = (ViewPager) findViewById(R.id.imagevp_vp);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("图片详情");
        imageVp_layout_down = (RelativeLayout) findViewById(R.id.imageVp_layout_down);
        goneView(imageVp_layout_down);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.imageVp_tv_downPic:
                if(ContextCompat.checkSelfPermission(ImageVpActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    // Code 101 is what onRequestPermissionsResult looks for to resume the
                    // download.
                    ActivityCompat.requestPermissions(ImageVpActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},101);
                }else {
                    downPic();
                }
                break;
        }
    }

    private void downPic(){
        final int imageItem = imagevp_vp.getCurrentItem();
        if(paths != null && paths.length != 0){
            final String imagePath = paths[imageItem];
            String[] pathSplit = imagePath.split("/");
            // The file name is the text after the last slash, so "x/y/photo.jpg" gives
            // "photo.jpg", and a path without a slash is used whole.
            final String name = pathSplit[pathSplit.length-1];
            Log.i("ruin","imagePath--  "+imagePath+"   name---  "+ name);
            // The download runs off the main thread. Its progress comes back through show, change
            // and dismiss, and a failure through message 4, all posted to the handler, so the HUD
            // is touched only on the main thread.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    if (!DownLoadUtils.downLoadFile(ImageVpActivity.this,imagePath, name, ImageVpActivity.this)) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Reads the progress field when the message is handled, which may already hold
                    // a later value than when it was posted.
                    downLoadProgress.showWithProgress("已下载 "+ progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
                    break;
                case 2:
                    downLoadProgress.getProgressBar().setProgress(progress);
                    downLoadProgress.setText("已下载 "+ progress + "%");
                    break;
                case 3:
                    Toast.makeText(ImageVpActivity.this,"下载完成！",Toast.LENGTH_SHORT).show();
                    downLoadProgress.dismiss();
                    break;
                case 4:
                    Toast.makeText(ImageVpActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                    downLoadProgress.dismiss();
                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted request, does nothing, so the user must
        // tap download again.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            switch (requestCode){
                case 101:
                    downPic();
                    break;
            }
        }
    }

    @Override
    public void show(int progress) {
        // Stores the value before posting so the handler reads this percentage or a newer one.
        this.progress = progress;
        handler.sendEmptyMessage(1);
    }
    @Override
    public void change(int progress) {
        this.progress = progress;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void dismiss() {
        // Posts 3, the completion message, which shows the done toast and closes the HUD.
        handler.sendEmptyMessage(3);
    }
}
