/*
 * Reply screen that takes text and up to three picked images and sends them as a reply to a topic
 * post, a case message or a video, chosen by the integer "type" extra. setData reads that type's
 * extras, then addImageList fills the grid with the picked images plus a trailing placeholder Pic
 * whose path is "addImage". Tapping the placeholder opens the gallery; onActivityResult shrinks,
 * rotates and saves the chosen image and rebuilds the grid, and a long press removes one. The send
 * button checks the text and calls one of three upload methods, which finish with RESULT_OK when
 * the server reports success.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.topic;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.AddImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.Pic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//类注释：回复视频，回复病例，回复帖子

public class ReplyActivity extends NormalBaseActivity {

    private EditText comment_et_content;
    private GridView comment_gv_pic;
    private RelativeLayout comment_layout_title;
    private RelativeLayout comment_layout_addPic;

    /**
     * Names saved images with a 17-digit timestamp down to milliseconds, so two picks in the same
     * second still get different files.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private Cursor cursor;
    private String savePath;

    private Pic pic;
    /**
     * Rebuilt from picfiles before each upload; it holds only the real images, never the
     * placeholder.
     */
    private List<File> files = new ArrayList<>();
    /**
     * What the grid shows: every entry of picfiles followed by the placeholder pic while fewer
     * than three images are picked.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * The picked images in order; grid positions line up with this list because picList always
     * starts with a copy of it.
     */
    private List<Pic> picfiles = new ArrayList<>();
    private AddImageGvAdapter addImageGvAdapter;

    /**
     * Also picks the send endpoint in onClick; the default 0 matches no case, so pressing send
     * then does nothing after the empty-text check.
     */
    private int type;//8:img，9:case，10:watson

    private String myUserId;
    private String userId;//回复人id
    private int topicId;
    private int postId;
    private String videoId;
    private String content;
    /**
     * Read as an int extra and turned into a string for the request map, so a missing extra
     * becomes "0".
     */
    private String recivesCommitId;//数据类型为Int

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void setData() {
        myUserId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case 8:
                postId = intent.getIntExtra("postId", 0);
                topicId = intent.getIntExtra("topicId", 0);
                break;
            case 9:
                userId = intent.getStringExtra("userId");
                recivesCommitId = intent.getIntExtra("RecivesCommitId", 0) + "";
                break;
            case 10:
                // Video replies take no images, so the add-picture area is hidden, though the grid
                // is still set up below.
                goneView(comment_layout_addPic);
                postId = intent.getIntExtra("postId", 0);
                videoId = intent.getStringExtra("videoId");
                break;
        }
        // Needs pic and comment_gv_pic, which initView creates, so initView must run before this.
        addImageList();
    }

    private void addImageList() {
        addImageGvAdapter = new AddImageGvAdapter(ReplyActivity.this);
        comment_gv_pic.setAdapter(addImageGvAdapter);

        // The grid starts with only the placeholder, so position 0 opens the picker.
        picList.add(pic);
        addImageGvAdapter.addAll(picList);

        comment_gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder reacts to a tap; tapping a picked image does nothing.
                if (picList.get(position).getFilePath().equals("addImage")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // Request code 8 is the one onActivityResult handles; other codes are ignored
                    // there.
                    startActivityForResult(intent, 8);

                }
            }
        });

        comment_gv_pic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!picList.get(position).getFilePath().equals("addImage")) {
                    addImageGvAdapter.clear();
                    picList.clear();
                    // Removing by grid position works because each real image sits at the same
                    // index in picfiles and picList.
                    picfiles.remove(position);
                    for (Pic picfile : picfiles) {
                        picList.add(picfile);
                    }

                    // After a removal there are at most two images, so the placeholder is always
                    // added back here.
                    picList.add(pic);
                    addImageGvAdapter.addAll(picList);

                }
                return true;
            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_iv_back:
                finish();
                break;
            case R.id.comment_tv_send:
                content = comment_et_content.getText().toString();
                // An empty text blocks sending even when images are attached.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (type) {
                    case 8:
                        okReplyImgTopic();
                        break;
                    case 9:
                        okReplyImgCase();
                        break;
                    case 10:
                        okReplyWatson();
                        break;
                }

                break;
        }
    }

    //回复视频
    private void okReplyWatson() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("VideoId", videoId);
        map.put("UserId", myUserId);
        // An int field, so it is sent as its decimal text, e.g. 0 when the extra was missing.
        map.put("PostId",  postId+"");
        map.put("Content", content);
        // Unlike the other two replies this one posts form fields only, with no files.
        OkHttpUtils
                .build()
                .postMD5OkHttp(Url.EXPERT_SAY_REPLYVIDEO2, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                        Toast.makeText(ReplyActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        Log.i("ruin", "ws———  " + result);
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        // On failure the dialog just closes and the screen stays open with no
                        // message.
                        if (interaction.isSuccess()) {
                            Intent intent = new Intent();
                            // -1 is Activity.RESULT_OK, telling the caller to refresh.
                            setResult(-1, intent);
                            finish();
                        }
                    }
                });
    }


    //回复病例
    private void okReplyImgCase() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        // For cases, UserId is the person being replied to and PostUserId is the current user, the
        // reverse of the topic reply.
        map.put("UserId", userId);
        map.put("PostUserId", myUserId);
        map.put("RecivesCommitId", recivesCommitId);
        map.put("Content", content);
        // Cleared first so a second send after a failure does not upload the same files twice.
        files.clear();
        for (Pic picfile : picfiles) {
            files.add(new File(picfile.getFilePath()));
        }
        // The signed URL is built from the same map that is also sent as form fields.
        String url = SignedHelper.builderUrl(Url.MSG_REPLY_CASE, map);
        OkHttpUtils.build()
                .upLoadFile(url, map, files)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                        Toast.makeText(ReplyActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        Log.i("ruin", "Case--" + result);
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        if (interaction.isSuccess()) {
                            Intent intent = new Intent();
                            setResult(-1, intent);
                            finish();
                        }
                        // Runs on success too, so the server message is shown even as the screen
                        // closes.
                        Toast.makeText(ReplyActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    //回复帖子
    private void okReplyImgTopic() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", myUserId);
        map.put("TopicId", topicId+"");
        map.put("PostId",  postId+"");
        map.put("Content", content);
        files.clear();
        for (Pic picfile : picfiles) {
            files.add(new File(picfile.getFilePath()));
        }
        String url = SignedHelper.builderUrl(Url.REPLY_COMMENT, map);
        OkHttpUtils.build()
                .upLoadFile(url, map, files)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        pDialog.hide();
                        Toast.makeText(ReplyActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        if (interaction.isSuccess()) {
                            // Here the server message is shown only when the reply fails.
                            Toast.makeText(ReplyActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            setResult(-1, intent);
                            finish();
                        } else {
                            Toast.makeText(ReplyActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different code and leaves the image lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:
                    ContentResolver resolver = getContentResolver();
                    try {
                        // The picked image is loaded in full and then shrunk before any rotation
                        // or saving.
                        Uri originalUri = ImageUtils.getPictureUri(data, this);
                        Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver,
                                originalUri);
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The file path is read from the media store so the EXIF rotation can be
                        // taken from the original file.
                        cursor = resolver.query(originalUri, proj, null, null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);

                        //旋转图片
                        int degree = ImageUtils.readPictureDegree(path);
                        // The rotation is read from the original, and the shrunk copy is turned by
                        // it before saving, so the saved JPEG is upright.
                        Date curDate = new Date(System.currentTimeMillis());
                        String dateStr = formatter.format(curDate) + ".jpg";
                        // Saved at the root of external storage; this path is what gets uploaded,
                        // not the gallery original.
                        savePath = Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + "/" + dateStr;

                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                        ImageUtils.saveBitmap(oTurnBitmap, savePath);
                        Pic picItem = new Pic();
                        picItem.setFilePath(savePath);
                        picItem.setBitmap(oTurnBitmap);
                        // The Pic keeps both the saved path, used for upload, and the turned
                        // bitmap, used for display.
                        picfiles.add(picItem);
                        addImageGvAdapter.clear();
                        picList.clear();
                        picList.addAll(picfiles);
                        // A third image drops the placeholder, so at most three images can be
                        // picked; e.g. after the third pick picList holds three images and no add
                        // cell.
                        if (picfiles.size() < 3) {
                            picList.add(pic);
                        }
                        addImageGvAdapter.addAll(picList);
                        // Closed only on success; if an IOException is thrown above, the cursor
                        // stays open.
                        cursor.close();
                    } catch (IOException e) {
                        // A failed load or save is only logged; the grid keeps its previous
                        // images.
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
            }
        }
    }


    @Override
    protected void initView() {
        // This shared placeholder is added to picList after every rebuild; its "addImage" path is
        // what the click handlers test for.
        pic = new Pic();
        pic.setFilePath("addImage");
        comment_et_content = (EditText) findViewById(R.id.comment_et_content);
        comment_gv_pic = (GridView) findViewById(R.id.comment_gv_pic);
        comment_layout_title = (RelativeLayout) findViewById(R.id.comment_layout_title);
        comment_layout_addPic = (RelativeLayout) findViewById(R.id.comment_layout_addPic);

        /***********防止键盘自动弹出******************/
        comment_layout_title.requestFocus();
        // Giving the title layout focus keeps focus off the EditText, so the soft keyboard does
        // not open on entry.
        comment_layout_title.setFocusable(true);
        comment_layout_title.setFocusableInTouchMode(true);
    }
}
