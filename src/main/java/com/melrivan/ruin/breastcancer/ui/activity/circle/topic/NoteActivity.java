/*
 * Builds the screen for composing and posting a topic: a title, content, one required disease
 * category, optional tag checkboxes, an optional friend to remind, and up to five photos or one
 * recorded video. Start-up first asks the server for the user's default category id, then loads
 * the category and tag lists and builds them as buttons in two flow views. Attachments are held in
 * picfiles, while picList mirrors them for the grid with "addImage"/"addVideo" placeholder tiles
 * appended after them, so grid positions and picfiles indexes line up. Sending validates the form,
 * joins the checked tag keys and uploads the fields with the attachment files in one signed
 * multipart request.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.topic;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.AddImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.Pic;
import com.melrivan.ruin.breastcancer.bean.circle.topic.SendTopic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.SendtoFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.videorecord.CustomRecordActivity;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.MyPermission;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.FlowView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteActivity extends NormalBaseActivity {

    private EditText note_et_title, note_et_content;
    private TextView note_tv_tixing;
    private RelativeLayout note_layout_sendto;
    private GridView note_gv;
    private AddImageGvAdapter addImageGvAdapter;
    /**
     * Upload list, cleared and rebuilt from picfiles on every send, so it holds nothing between
     * sends.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Grid contents: the entries of picfiles in order, followed by zero, one or two placeholder
     * tiles; a real item's grid position is therefore also its index in picfiles.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Real attachments only, either picked images or one recorded video, with no placeholder
     * tiles.
     */
    private List<Pic> picfiles = new ArrayList<>();
    /**
     * Zero means no category is chosen yet, and sending is refused while it stays zero; it is set
     * by the server default in getDisease and later by the radio buttons.
     */
    private int categoryId;
    private String userId, friendId, savePath, tokenIds;
    private FlowView note_fl_sendTo, note_flowview;
    private Pic picImage, picVideo;
    private Bitmap videoBitmap;
    /**
     * isFirst limits the server-default preselection in setCategory to the first build of the
     * category buttons.
     */
    private boolean hasVideo = false, isFirst = true;//判断视频
    /**
     * Tag key to label for each tag checkbox that is currently checked; its keys become tokenIds
     * at send time.
     */
    private Map<Integer, String> checkMap = new HashMap<>();
    /**
     * Category list index to checked state, with an entry for every index; setCategory unboxes
     * each entry, so a missing index would fail.
     */
    private Map<Integer, Boolean> categoryMap = new HashMap<>();
    /**
     * Yields a timestamp down to milliseconds, used as the file name for saved photos.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        // The two placeholder tiles are told apart from real attachments only by these literal
        // file paths, which the grid listeners compare against.
        picImage = new Pic();
        picImage.setFilePath("addImage");
        picVideo = new Pic();
        picVideo.setFilePath("addVideo");
        // The grid is built before getDisease, so the add tiles are usable while the category
        // requests are still pending.
        addImageList();
        getDisease();
    }

    /**
     * 加载标签
     */
    private void addBt() {
        // Posts an empty form, then builds one radio button per category in note_fl_sendTo and one
        // checkbox per tag in note_flowview from the parsed response.
        OkHttpUtils.build()
                .postOkHttp(Url.SEND_TOPIC_TOKEN, new HashMap<String, String>())
                .setCallback(new OkHttpUtils.OkHttpCallback() {

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(NoteActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        SendTopic sendTopic = JSON.parseObject(result, SendTopic.class);
                        // 遍历集合，并拿到每个key和value
                        List<SendTopic.CategorysBean> categorys = sendTopic.getCategorys();
                        // Resets categoryMap before setCategory reads it, so it must run first.
                        Utils.setBoolean(categoryMap, categorys.size(), false);
                        setCategory(categorys);
                        List<SendTopic.TokensBean> tokens = sendTopic.getTokens();
                        // Key and value are captured as finals, so each checkbox's listener adds
                        // or removes its own tag in checkMap.
                        for (final SendTopic.TokensBean tokensBean : tokens) {
                            final String value = (String) tokensBean.getValue();
                            final int key = tokensBean.getKey();
                            final CheckBox checkBox = (CheckBox) LayoutInflater.from(NoteActivity.this).inflate(R.layout.flow_checkbox_note, note_flowview, false);
                            checkBox.setText(value);
                            note_flowview.addView(checkBox);
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        checkMap.put(key, value);
                                    } else {
                                        checkMap.remove(key);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void setCategory(final List<SendTopic.CategorysBean> categorys) {
        // The server default is applied once: the index whose key equals categoryId is marked
        // checked; if no key matches, nothing is preselected though categoryId stays non-zero.
        if (isFirst == true && categoryId != 0) {
            isFirst = false;
            for (int i = 0; i < categorys.size(); i++) {
                if (categorys.get(i).getKey() == categoryId) {
                    categoryMap.put(i, true);
                }
            }
        }
        // The radio buttons sit in a flow view rather than a radio group, so single selection is
        // kept by clearing and rebuilding every button from categoryMap.
        note_fl_sendTo.removeAllViews();
        for (int i = 0; i < categorys.size(); i++) {
            final int finalI = i;
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flow_checkbox, note_fl_sendTo, false);
            // The checked state is set before the listener is attached, so rebuilding does not
            // fire the listener and recurse.
            radioButton.setChecked(categoryMap.get(i));
            radioButton.setText(categorys.get(i).getValue());
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Example with three categories and index 2 tapped: every entry becomes
                        // false, index 2 becomes true, and the rebuild shows only that button
                        // checked.
                        Utils.setBoolean(categoryMap, categorys.size(), false);
                        categoryMap.put(finalI, true);
                        setCategory(categorys);
                        // categoryId takes the category's server key, not its list index.
                        categoryId = categorys.get(finalI).getKey();//区分板块
                        Log.i("fuck", categoryId + "");
                    }
                }
            });
            note_fl_sendTo.addView(radioButton);
        }
    }

    private void getDisease() {
        //获取患者所在病区position
        final Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // Whether this request fails or succeeds, addBt runs next, so the category buttons appear
        // either way; only the default preselection depends on it.
        OkHttpUtils.build().postOkHttp(Url.CIRCLE_CATEGORY_USER, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        addBt();
                    }

                    @Override
                    public void onResponse(String result) {
                        // The response body is taken as a bare integer category key; zero leaves
                        // no default selected.
                        categoryId = Integer.parseInt(result);
                        addBt();
                    }
                });
    }

    private void addImageList() {
        addImageGvAdapter = new AddImageGvAdapter(this);
        note_gv.setAdapter(addImageGvAdapter);
        // Initial grid: image tile at position 0, video tile at position 1.
        picList.add(picImage);
        picList.add(picVideo);
        addImageGvAdapter.addAll(picList);
        /**
         * 点击监听
         * */
        note_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 8 is handled in onActivityResult, which saves the picked photo and
                // rebuilds the grid.
                if (picList.get(position).getFilePath().equals("addImage")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // 从相册选择图片
                    startActivityForResult(intent, 8);
                } else if (picList.get(position).getFilePath().equals("addVideo")) {
                    // On API 23 and above, camera, microphone and storage permissions are
                    // requested first; below that, recording starts directly. The recorder is not
                    // started for a result, so its video path comes back through onNewIntent.
                    if (Build.VERSION.SDK_INT >= 23) {
                        AndPermission.with(NoteActivity.this)
                                .permission(MyPermission.CAMERA, MyPermission.MICROPHONE, MyPermission.STORAGE)
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(NoteActivity.this, CustomRecordActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Toast.makeText(NoteActivity.this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
                                    }
                                }).start();
                    } else {
                        Intent intent = new Intent(NoteActivity.this, CustomRecordActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        /**
         * 长按监听
         * */
        note_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-pressing a placeholder tile does nothing; long-pressing a real item removes
                // it.
                if (!picList.get(position).getFilePath().equals("addImage") &&
                        !picList.get(position).getFilePath().equals("addVideo")) {
                    addImageGvAdapter.clear();
                    picList.clear();
                    // Works because real items occupy the first positions of picList in the same
                    // order as picfiles; e.g. with two photos, positions 0 and 1 map to picfiles 0
                    // and 1, and position 2 is the add tile.
                    picfiles.remove(position);
                    for (Pic pic : picfiles) {
                        picList.add(pic);
                    }
                    // With nothing left, both add tiles return; otherwise only the image tile is
                    // shown, so a video can be added only when no attachments remain.
                    if (picfiles.size() == 0) {
                        picList.add(picImage);
                        picList.add(picVideo);
                    } else if (picfiles.size() >= 1) {
                        picList.add(picImage);
                    }
                    addImageGvAdapter.addAll(picList);
                    // Any removal clears hasVideo, whichever item was removed.
                    hasVideo = false;
                }
                // Returning true consumes the long press, so a normal click does not follow it.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one returning no data is ignored.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // 选择提醒的好友
                    friendId = data.getStringExtra("friendId");
                    String friendName = data.getStringExtra("friendName");
                    note_tv_tixing.setText(friendName);
                    break;
                case 8:
                    // 相册选择的图片
                    ContentResolver resolver = getContentResolver();
                    try {
                        // The photo is loaded, scaled down, rotated by its orientation from the
                        // file at the queried path, saved as a new file and appended to picfiles.
                        Uri originalUri = ImageUtils.getPictureUri(data, this);
                        //通过存储卡获得原始图片
                        Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        //压缩原始图片返回一个新的bitmap
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                        String[] proj = {MediaStore.Images.Media.DATA};

                        Cursor cursor = resolver.query(originalUri, proj, null, null, null);

                        // The DATA column gives the file-system path, which the rotation reader
                        // needs.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        cursor.moveToFirst();

                        String path = cursor.getString(column_index);
                        //判断图片是否需要旋转
                        int degree = ImageUtils.readPictureDegree(path);
                        //获取系统时间
                        Date curDate = new Date(System.currentTimeMillis());
                        // A name such as yyyyMMddHHmmssSSS.jpg under the external storage root, so
                        // successive picks do not overwrite each other.
                        String dateStr = formatter.format(curDate) + ".jpg";
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateStr;
                        //左右转动图片
                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                        // The saved file, not the original, is what okSendTopic uploads, through
                        // the path stored in picItem.
                        ImageUtils.saveBitmap(oTurnBitmap, savePath);
                        addImageGvAdapter.clear();
                        picList.clear();
                        Pic picItem = new Pic();
                        picItem.setFilePath(savePath);
                        picItem.setBitmap(oTurnBitmap);
                        picfiles.add(picItem);
                        picList.addAll(picfiles);
                        // Caps photos at five: with four already picked, adding one makes five and
                        // the add tile is left out; the video tile is not re-added here.
                        if (picfiles.size() < 5) {
                            picList.add(picImage);
                        }
                        addImageGvAdapter.addAll(picList);
                        // The full-size and scaled bitmaps are freed; the rotated bitmap is kept
                        // because picItem holds it for display.
                        ImageUtils.recycleBitmap(oBitmap);
                        ImageUtils.recycleBitmap(smallBitmap);
                        cursor.close();
                    } catch (IOException e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Handles the back button, the friend-reminder row and the send button; send runs only when a
     * category, a title of at least five characters and non-empty content are all present.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.note_iv_back:
                finish();
                break;
            case R.id.note_layout_tixing:
                Intent intent = new Intent(this, SendtoFriendActivity.class);
                intent.putExtra("userId", userId);
                startActivityForResult(intent, 6);
                break;
            case R.id.note_tv_send:
                String title = note_et_title.getText().toString();
                String content = note_et_content.getText().toString();

                if (categoryId == 0) {
                    Toast.makeText(this, "请选择疾病板块", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isNotEmpty(title)) {
                    Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
                } else if (title.length() < 5) {
                    Toast.makeText(this, "标题不能少于5个字", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isNotEmpty(content)) {
                    Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: checked tags with keys 3 and 7 give "3,7," and the trailing comma
                    // is dropped to "3,7"; the order follows HashMap iteration, not the order of
                    // checking.
                    StringBuffer checkedTag = new StringBuffer();
                    for (Integer key : checkMap.keySet()) {
                        checkedTag.append(key).append(",");
                    }
                    if (checkedTag.length() != 0) {
                        tokenIds = checkedTag.substring(0, checkedTag.length() - 1);
                    } else {
                        tokenIds = "";
                    }

                    Log.i("ruin", "tokenIds-- " + tokenIds);
                    /**
                     * 解决android6.0 动态权限问题
                     */
                    if (categoryId != 0 && Utils.isNotEmpty(title) && Utils.isNotEmpty(content)) {

                        // Reading external storage is needed to upload the attachment files;
                        // without it, the permission is requested with code 100 and nothing is
                        // sent on this tap.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        } else {
                            okSendTopic();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 将数据发送到服务器
     * */
    private void okSendTopic() {
        // The progress message mentions the longer wait only when attachments exist, with wording
        // for video or image.
        if (picfiles == null || picfiles.size() == 0) {
            pDialog.setMessage("正在发送，请稍后...");
        } else if (hasVideo) {
            pDialog.setMessage("正在发送，视频传输可能需要较长时间，请稍后...");
        } else {
            pDialog.setMessage("正在发送，图片传输可能需要较长时间，请稍后...");
        }
        pDialog.show();
        files.clear();
        /**
         * 添加上传图片
         * */
        for (Pic pic : picfiles) {
            // Each attachment is uploaded from its saved file path, either the rotated photo copy
            // or the recorded video.
            files.add(new File(pic.getFilePath()));
        }
        //          添加视频缩略图
        if (hasVideo) {
            // The video thumbnail is written to this fixed path in onNewIntent and sent as an
            // extra file alongside the video.
            files.add(new File("/sdcard/update/videoImage.png"));
        }
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId + "");
        map.put("CategoryId", categoryId + "");
        if (TextUtils.isEmpty(tokenIds)) {
            tokenIds = "";
        }
        map.put("tokenIds", tokenIds);
        map.put("TopicTitle", note_et_title.getText().toString().trim());
        map.put("TopicContent", note_et_content.getText().toString());
        if (friendId != null) {
            map.put("FriendIds", friendId);
        }
        if (hasVideo) {
            map.put("hasVideo", "true");
        }
        // The same field map is used to sign the URL and as the multipart form, so both must hold
        // identical values.
        final String url = SignedHelper.builderUrl(Url.POST_TOPIC, map);
        OkHttpUtils.build().upLoadFile(url, map, files)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Log.e("okSendTopic", e.toString());
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        // A reply that does not start with "{" is treated as not JSON: the dialog
                        // is hidden and nothing else is reported.
                        String firstWord = (String) result.subSequence(0, 1);
                        Log.i("okSendTopic", result + "  firstWord-- " + firstWord);
                        if (!firstWord.equals("{")) {
                            pDialog.hide();
                        } else {
                            Interaction interaction = JSON.parseObject(result, Interaction.class);
                            // On success, RESULT_OK tells the caller a topic was posted and the
                            // screen closes; on failure the server message is shown and the form
                            // is kept for another try.
                            if (interaction.isSuccess()) {
                                Toast.makeText(NoteActivity.this, "发帖成功！", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(NoteActivity.this, "" + interaction.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            pDialog.hide();
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        note_tv_tixing = (TextView) findViewById(R.id.note_tv_tixing);
        note_layout_sendto = (RelativeLayout) findViewById(R.id.note_layout_sendto);
        note_gv = (GridView) findViewById(R.id.note_gv);
        note_et_title = (EditText) findViewById(R.id.note_et_title);
        note_et_content = (EditText) findViewById(R.id.note_et_content);
        note_fl_sendTo = (FlowView) findViewById(R.id.note_fl_sendTo);
        note_flowview = (FlowView) findViewById(R.id.note_flowview);

        // Focus goes to the send-to layout so neither text field takes it when the screen opens.
        note_layout_sendto.requestFocus();//设置控件获取焦点
        note_layout_sendto.setFocusable(true);
        note_layout_sendto.setFocusableInTouchMode(true);
    }

    /**
     * VideoRecord有intent传入
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addImageGvAdapter.clear();
        picList.clear();
        // The recording screen hands its result back as a new intent carrying the video's path.
        String mVideoPath = intent.getStringExtra("mVideoPath");
        Log.i("fuck", "mVideoPath---  " + mVideoPath);
        videoBitmap = ImageUtils.getVideoThumbnail(mVideoPath);
        // The thumbnail is saved to the fixed path that okSendTopic uploads whenever hasVideo is
        // true.
        ImageUtils.saveBitmap(videoBitmap, "/sdcard/update/videoImage.png");
        Pic videoPic = new Pic();
        videoPic.setFilePath(mVideoPath);
        videoPic.setBitmap(videoBitmap);
        picfiles.add(videoPic);
        // No placeholder tile is appended after a video, so the grid offers no further additions
        // until the video is long-pressed away.
        picList.addAll(picfiles);
        addImageGvAdapter.addAll(picList);
        hasVideo = true;
    }

    // 页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so the posting page's time is
        // measured only while it is in the foreground.
        MobclickAgent.onPageStart("发帖页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发帖页");
        MobclickAgent.onPause(this);
    }

}
