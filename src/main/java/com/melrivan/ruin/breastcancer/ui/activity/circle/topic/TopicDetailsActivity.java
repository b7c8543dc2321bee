/*
 * Shows one discussion topic with its text, images, optional video and a paged list of comments,
 * and lets a signed-in user comment with up to three attached pictures, collect the topic, share
 * it or sign up for it. setData reads the topic id and starts two independent requests:
 * okLoadTopic fills the header, WebView body, image strip and player through setTopicData, while
 * okLoadComment appends pages to the list adapter through setComment. Comment paging shares page,
 * total, loadingFinish and loadGeneration, so that overlapping requests are refused and replies
 * from a load that has since been restarted are dropped. Picked images go from onActivityResult
 * into picfiles, are mirrored into picList with a trailing "addImage" placeholder for the grid,
 * and are uploaded as files by okCommentImgTopic. setData and its loads rely on the views and the
 * placeholder pic that initView sets up.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.topic;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.AddImageGvAdapter;
import com.melrivan.ruin.breastcancer.adapter.circle.topic.TopicCommentLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.Pic;
import com.melrivan.ruin.breastcancer.bean.PostsesBean;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopicComment;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopicContent;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.ImageVpActivity;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.melrivan.ruin.breastcancer.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailsActivity extends NormalBaseActivity {
    private CircleImageView topic_cv_userIcon;
    private ListView topic_lv;
    private TextView topic_tv_title;
    private TextView topic_tv_name;
    private TopicCommentLvAdapter topicCommentLvAdapter;
    private PullToRefreshScrollView topic_scrollview;
    private StandardGSYVideoPlayer topic_detail_player;
    /**
     * Stays 0 when the intent carries no usable "topicId"; setData then skips both network loads.
     */
    private int topicId = 0;
    /**
     * 1-based comment page sent as "pageIndex"; a pull-up raises it before the request and onError
     * lowers it again.
     */
    private int page = 1;
    /**
     * Last page number reported by the comment reply; a pull-up only asks for more while page is
     * below it.
     */
    private int total = 1;
    /**
     * Bumped whenever comment paging restarts; each request captures the value and ignores its
     * reply if the counter has moved on.
     */
    private int loadGeneration;
    /**
     * True while no comment request is in flight; okLoadComment does nothing while it is false.
     */
    private boolean loadingFinish = true;
    private List<PostsesBean> postseList = new ArrayList<>();
    private TextView topic_tv_readcount;
    private TextView topic_tv_baoming;
    private TextView topic_tv_discusscount;
    private TextView topic_tv_userName;
    private TextView topic_tv_time;
    private EditText topic_et_comment;
    private WebView topic_wv_content;
    private ImageView topic_iv_collect;
    private String title;
    private String type;
    private String userId;
    /**
     * text, url and imageUrl form the share payload; setTopicData fills text and imageUrl, and the
     * share tap builds url.
     */
    private String text = "";
    private String url = "";
    private String imageUrl;
    private RelativeLayout topic_layout_title;
    private RelativeLayout topic_layout_addPic;
    private LinearLayout topic_layout_pic;
    /**
     * Mirrors whether topic_layout_addPic is visible, so the show-picture tap can toggle it.
     */
    private boolean imageIsShow;
    private ImageView topic_iv_showPic;
    private String savePath;
    /**
     * Builds 17-digit millisecond timestamps that name each saved picture, so two picks in the
     * same second still get distinct files.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * Rebuilt from picfiles just before each upload; it holds nothing between uploads.
     */
    private List<File> files = new ArrayList<>();
    private String commentContent;
    private AddImageGvAdapter addImageGvAdapter;
    /**
     * Backing list for the picture grid: every entry of picfiles in order, then the placeholder
     * while fewer than three images are held.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Placeholder grid cell, created in initView, whose file path "addImage" marks it as the
     * add-picture button.
     */
    private Pic pic;
    private GridView topic_gv_pic;
    /**
     * Only the images the user has picked, in pick order; grid positions before the placeholder
     * index straight into it.
     */
    private List<Pic> picfiles = new ArrayList<>();
    private ImageView topic_iv_jing;
    private ImageView topic_iv_level;
    private ImageView topic_iv_medal;
    /**
     * Non-empty when the activity was opened with a "start" extra; back navigation then opens
     * MainActivity instead of only finishing.
     */
    private String start;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void setData() {
        // Cached here, but every action that needs login reads the id again, so logging in while
        // the page is open is picked up.
        userId = Utils.getUserId();
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        // When launched with "start", an implicit broadcast with this action string is sent; what
        // receives it is decided elsewhere.
        if (!TextUtils.isEmpty(start)) {
            Intent broadIntent = new Intent();
            broadIntent.setAction("com.melrivan.ruin.breastcancer.ui.activity.StartActivity");
            sendBroadcast(broadIntent);
        }
        // The id arrives as a string and is parsed to int; a missing or empty extra leaves topicId
        // at 0.
        String topic_id = intent.getStringExtra("topicId");
        if (Utils.isNotEmpty(topic_id)) {
            topicId = Integer.parseInt(topic_id);
        }
        Log.i("ruin", "topicId-- " + topicId);
        type = intent.getStringExtra("type");
        // Adapter and refresh listener are set before the loads start, because setComment writes
        // into this adapter.
        topicCommentLvAdapter = new TopicCommentLvAdapter(this);
        topic_lv.setAdapter(topicCommentLvAdapter);
        setRefresh();
        if (topicId != 0) {
            okLoadTopic();//获取帖子信息
            okLoadComment();//获取评论信息
        }
        // Runs even without a topic id, so the grid always shows at least the placeholder.
        addImageList();
    }

    /**
     * Connects the picture grid: a tap on the placeholder opens the system image picker with
     * request code 8, and a long press on a real picture removes it.
     */
    private void addImageList() {
        addImageGvAdapter = new AddImageGvAdapter(this);
        topic_gv_pic.setAdapter(addImageGvAdapter);
        // At start picList is just the placeholder, so the grid shows a single add button.
        picList.add(pic);
        addImageGvAdapter.addAll(picList);
        topic_gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder reacts to a tap; taps on chosen pictures do nothing.
                if (picList.get(position).getFilePath().equals("addImage")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 8);
                }
            }
        });
        topic_gv_pic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions before the placeholder equal indexes in picfiles. Example: picfiles
                // [A,B] shows as [A,B,+]; a long press at 1 removes B and the grid is rebuilt as
                // [A,+].
                if (!picList.get(position).getFilePath().equals("addImage")) {
                    addImageGvAdapter.clear();
                    picList.clear();
                    picfiles.remove(position);
                    for (Pic picfile : picfiles) {
                        picList.add(picfile);
                    }
                    // The placeholder is always put back after a removal, since at most two
                    // pictures can remain.
                    picList.add(pic);
                    addImageGvAdapter.addAll(picList);
                }
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
    }

    private void setRefresh() {
        // BOTH turns on pull-down, which restarts all loading, and pull-up, which fetches the next
        // comment page.
        topic_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        topic_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                reLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: total 3 and page 3 shows the "all data" toast; onRefreshComplete is
                // still needed there to stop the pull-up spinner.
                if (page < total) {
                    page++;
                    okLoadComment();
                } else {
                    Toast.makeText(TopicDetailsActivity.this, "已经是所有数据了", Toast.LENGTH_SHORT).show();
                    topic_scrollview.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 7 is the reply screen started from the comment list; a successful reply
                // reloads the topic and its comments.
                case 7:
                    reLoad();
                    break;
                // Request 8 is the image picker. The grid is cleared first and rebuilt from
                // picfiles whether or not the new picture loads.
                case 8:
                    addImageGvAdapter.clear();
                    picList.clear();
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    try {
                        Uri originalUri = ImageUtils.getPictureUri(data, this);
                        // The full bitmap is decoded, then shrunk by ImageUtils.smallImage before
                        // it is rotated and saved.
                        Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);//获得图片bitmap
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                        // The DATA column yields a filesystem path, which readPictureDegree needs
                        // to read the photo's rotation.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = resolver.query(originalUri, proj, null, null, null);

                        //获取图片路径所在列的索引
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                        cursor.moveToFirst();
                        //最后根据索引值获取图片路径
                        String path = cursor.getString(column_index);
                        int degree = ImageUtils.readPictureDegree(path);//获取相片拍摄角度
                        Date curDate = new Date(System.currentTimeMillis());
                        String dateStr = formatter.format(curDate) + ".jpg";
                        // The rotated copy is written to the external storage root under the
                        // timestamp name, and that file is what gets uploaded.
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateStr;
                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                        ImageUtils.saveBitmap(oTurnBitmap, savePath);//保存图片到本地路径

                        Pic picItem = new Pic();
                        picItem.setFilePath(savePath);
                        picItem.setBitmap(oTurnBitmap);
                        picfiles.add(picItem);
                        picList.addAll(picfiles);
                        // The placeholder is dropped once three pictures are held, so no fourth
                        // can be added. Example: the third pick gives picfiles size 3 and a grid
                        // of three pictures with no add button.
                        if (picfiles.size() < 3) {
                            picList.add(pic);
                        }
                        addImageGvAdapter.addAll(picList);
                        cursor.close();
                    } catch (IOException e) {
                        Log.e("TAG-->Error", e.toString());
                        picList.addAll(picfiles);
                        if (picfiles.size() < 3) {
                            picList.add(pic);
                        }
                        addImageGvAdapter.addAll(picList);
                    }
                    break;
            }
        }
    }

    /**
     * Full refresh: resets comment paging and reloads both the topic and page 1 of the comments.
     */
    public void reLoad() {
        // The image strip is emptied so setTopicData does not append a second set of image views;
        // the clear is posted to the Handler's queue rather than run inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                topic_layout_pic.removeAllViews();
            }
        });
        page = 1;
        // Moving the generation makes any reply still pending from the old paging be ignored.
        loadGeneration++;
        // Forced true so a request still in flight from the old paging cannot block the fresh
        // page-1 request.
        loadingFinish = true;
        topicCommentLvAdapter.clear();
        topicCommentLvAdapter.notifyDataSetChanged();
        postseList.clear();
        okLoadComment();
        okLoadTopic();
    }

    /**
     * 获取评论信息
     */
    private void okLoadComment() {
        // Only one comment request runs at a time; calls made while one is pending are dropped,
        // not queued.
        if (loadingFinish) {
            loadingFinish = false;
            Map<String, String> map = new HashMap<>();
            map.put("id", topicId + "");
            map.put("pageIndex", page + "");
            // Captures the current generation so the callbacks can tell whether paging was
            // restarted while this request was out.
            final int generation = loadGeneration;

            OkHttpUtils.build().postOkHttp(Url.TOPIC_COMMENT, map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    // A stale failure leaves page and loadingFinish alone, because the restart
                    // already reset them.
                    if (generation != loadGeneration) {
                        return;
                    }
                    // Undoes the pull-up increment so the next pull-up asks for the same page
                    // again. Example: fetching page 2 fails, page goes back to 1, and the next
                    // pull-up requests 2.
                    if (page > 1) {
                        page--;
                    }
                    topic_scrollview.onRefreshComplete();
                    loadingFinish = true;
                }

                @Override
                public void onResponse(String result) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    Log.i("ruin", "Comment- " + result);
                    topic_scrollview.onRefreshComplete();
                    // setComment is what sets loadingFinish back to true on success.
                    setComment(result);
                }
            });
        }
    }

    /**
     * Parses one page of comments, appends them to both postseList and the adapter, and updates
     * total for the pull-up check.
     */
    private void setComment(String response) {
        TopicComment topicComment = JSON.parseObject(response, TopicComment.class);
        total = topicComment.getTotal();
        List<PostsesBean> postses = topicComment.getPostses();
        // A reply without a comment list adds nothing, but its total still replaces the previous
        // one.
        if (postses != null) {
            postseList.addAll(postses);
            topicCommentLvAdapter.addAll(postses);
        }
        // Both adapter listeners are set again on every page; each call replaces the one before.
        topicCommentLvAdapter.setClickListener(new TopicCommentLvAdapter.OnIconClinkListener() {
            @Override
            public void onClick(View v, int position, PostsesBean item) {//头像点击事件
                Intent intent = new Intent(TopicDetailsActivity.this, NewFriendActivity.class);
                intent.putExtra("userId", item.getUserId() + "");
                startActivity(intent);
            }
        });
        topicCommentLvAdapter.setListener(new TopicCommentLvAdapter.OnReplyListener() {
            @Override
            public void onReply(View v, int position, PostsesBean item) {//回复
                // Replying needs a logged-in user. ReplyActivity gets type 8, the post and topic
                // ids, and request code 7, so a successful reply triggers reLoad.
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(TopicDetailsActivity.this, ReplyActivity.class);
                    int postId = item.getPostId();
                    intent.putExtra("type", 8);
                    intent.putExtra("postId", postId);
                    intent.putExtra("topicId", topicId);
                    startActivityForResult(intent, 7);
                } else {
                    Utils.showLoginDialog(TopicDetailsActivity.this);
                }
            }
        });
        // Clearing the in-flight flag here lets the next pull-up or restart send a request.
        loadingFinish = true;
    }

    /**
     * 获取帖子信息
     */
    private void okLoadTopic() {
        // The progress dialog is hidden on both success and error, so it cannot stay on screen
        // after the request ends.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("id", topicId + "");
        Log.i("ruin", "topicId-- " + topicId);
        OkHttpUtils.build().postOkHttp(Url.TOPIC, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                setTopicData(result);
            }
        });
    }

    /**
     * 设置帖子数据
     */
    private void setTopicData(String response) {
        Log.i("ruin", "video---   " + response);
        // Fills every topic view from one parsed reply. Because it appends image views, callers
        // clear topic_layout_pic before reloading.
        final TopicContent topicContent = JSON.parseObject(response, TopicContent.class);
        //判断是否报名
        if (topicContent.getCategoryCategoryId() == 3) {
            topic_tv_baoming.setVisibility(View.VISIBLE);
        } else {
            topic_tv_baoming.setVisibility(View.GONE);
        }
        //判断是否收藏
        if (topicContent.isIsCollect()) {
            topic_iv_collect.setImageResource(R.mipmap.star_yellow);
        } else {
            topic_iv_collect.setImageResource(R.mipmap.star_white);
        }
        if (topicContent.getUser() != null) {//用户勋章和等级
            Glide.with(getApplicationContext()).load(topicContent.getUser().getMedals()).into(topic_iv_medal);
            String nickName = topicContent.getUser().getNickName();
            topic_tv_userName.setText(nickName);

            int gradeNum = topicContent.getUser().getGradeNum();
            // Grade numbers are 1-based indexes into Flag.level. Example: grade 1 uses
            // Flag.level[0].
            topic_iv_level.setImageResource(Flag.level[gradeNum - 1]);

            Glide.with(getApplicationContext()).load(topicContent.getUser().getUserAvatarSmall()).into(topic_cv_userIcon);
        }
        List<TopicContent.UploadedFilesBean> uploadedFiles = topicContent.getUploadedFiles();
        if (uploadedFiles != null && uploadedFiles.size() != 0) {
            final List<String> pathlist = new ArrayList<>();
            for (TopicContent.UploadedFilesBean uploadedFile : uploadedFiles) {
                // Each image URL is the stored filename with the "[model]" token replaced by "o";
                // the same rewrite is used for the share image and the strip.
                pathlist.add(uploadedFile.getFilename().replace("[model]", "o"));
            }
            // The first uploaded image becomes the share thumbnail.
            imageUrl = uploadedFiles.get(0).getFilename().replace("[model]", "o");
            topic_layout_pic.setVisibility(View.VISIBLE);
            for (int i = 0; i < uploadedFiles.size(); i++) {
                // Inflated with attachToRoot false and then added explicitly, so each file gets
                // its own ImageView in the strip.
                ImageView imageView = (ImageView) LayoutInflater.from(this)
                        .inflate(R.layout.item_big_imageview, topic_layout_pic, false);

                String pic = uploadedFiles.get(i).getFilename().replace("[model]", "o");
                Glide.with(getApplicationContext()).load(pic).into(imageView);
                // The loop index is copied to a final local so each click listener opens the
                // viewer at its own image.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is sent in List.toString form, brackets and comma-space
                        // separators included, with the tapped index as "position".
                        String paths = pathlist.toString();
                        Intent intent = new Intent(TopicDetailsActivity.this,ImageVpActivity.class);
                        intent.putExtra("paths",paths);
                        intent.putExtra("position",finalI);
                        startActivity(intent);
                    }
                });
                topic_layout_pic.addView(imageView);
            }
        } else {
            // With no uploaded images the strip is hidden and a fixed default image is used for
            // sharing.
            topic_layout_pic.setVisibility(View.GONE);
            imageUrl = "http://files.example/images/logo.jpg?r=20170703";
        }
        if (topicContent.isCreamed()) {
            topic_iv_jing.setVisibility(View.VISIBLE);
        } else {
            topic_iv_jing.setVisibility(View.GONE);
        }
        title = topicContent.getTopicName();
        topic_tv_name.setText(title);
        topic_tv_title.setText(title);
        topic_tv_readcount.setText(topicContent.getViews() + "");
        topic_tv_discusscount.setText(topicContent.getCommits() + "");
        topic_tv_time.setText(topicContent.getAddDateDiffNow());
        // HTML content is loaded with JavaScript enabled. Other content is loaded at 120% text
        // zoom under the "text/text" type.
        if (topicContent.isIsHtml()) {
            WebSettings settings = topic_wv_content.getSettings();
            settings.setJavaScriptEnabled(true);
            topic_wv_content.loadDataWithBaseURL(null, topicContent.getTopicContent(), "text/html", "utf-8", null);
        } else {
            WebSettings settings = topic_wv_content.getSettings();
            settings.setTextZoom(120);
            topic_wv_content.loadDataWithBaseURL(null, topicContent.getTopicContent(), "text/text", "utf-8", null);
        }
        text = topicContent.getTopicNameWithToken();
        // Copied to a final local so the avatar listener opens the topic author's profile.
        final int topicUserId = topicContent.getUserId();
        topic_cv_userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicDetailsActivity.this, NewFriendActivity.class);
                intent.putExtra("userId", topicUserId + "");
                startActivity(intent);
            }
        });
        List<TopicContent.UploadedVideosBean> uploadedVideos = topicContent.getUploadedVideos();
        setVideo(uploadedVideos);
    }

    /**
     * Only the first uploaded video is used; the player stays hidden when there is none.
     */
    private void setVideo(List<TopicContent.UploadedVideosBean> uploadedVideos) {
        if (uploadedVideos != null && uploadedVideos.size() != 0) {
            TopicContent.UploadedVideosBean uploadedVideosBean = uploadedVideos.get(0);
            String videoname = uploadedVideosBean.getVideoname();
            // The video name is used as the play source with caching off, and the thumbnail goes
            // into a fresh ImageView handed to the player.
            topic_detail_player.setUp(videoname, false, null, "");
            String thumbnail = uploadedVideosBean.getThumbnail();

            ImageView imageView = new ImageView(this);
            Glide.with(getApplicationContext()).load(thumbnail).into(imageView);
            topic_detail_player.setThumbImageView(imageView);
            topic_detail_player.setVisibility(View.VISIBLE);
        } else {
            topic_detail_player.setVisibility(View.GONE);
        }
    }

    /**
     * Sends taps to their action by view id; ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // When opened with "start", back leads to MainActivity; in both cases all playing
            // videos are released.
            case R.id.topic_iv_back:
                if (!TextUtils.isEmpty(start)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                StandardGSYVideoPlayer.releaseAllVideos();
                break;
            // Sending needs trimmed non-empty text, a logged-in user and storage read permission.
            // Without permission the request uses code 100, and onRequestPermissionsResult
            // continues with the saved commentContent.
            case R.id.topic_tv_send://发帖
                commentContent = topic_et_comment.getText().toString().trim();
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(commentContent)) {
                    if (Utils.isNotEmpty(userId)) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(TopicDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        } else {
                            okCommentImgTopic(commentContent);
                        }
                    } else {
                        Utils.showLoginDialog(TopicDetailsActivity.this);
                    }
                } else {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            // Collecting needs login; okCollowTopic then reloads the topic so the star icon shows
            // the new state.
            case R.id.topic_iv_collect://收藏
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    okCollowTopic();
                } else {
                    Utils.showLoginDialog(TopicDetailsActivity.this);
                }
                break;
            // Shows or hides the picture panel and keeps imageIsShow in step with it.
            case R.id.topic_iv_showPic:
                if (imageIsShow) {
                    topic_layout_addPic.setVisibility(View.GONE);
                    imageIsShow = false;
                } else {
                    topic_layout_addPic.setVisibility(View.VISIBLE);
                    imageIsShow = true;
                }
                break;
            case R.id.topic_iv_share:
                // Example: topicId 42 gives WEB_TOPIC followed by "42?source=androidapp", used as
                // the share link.
                url = Url.WEB_TOPIC + topicId + "?source=androidapp";

                Utils.showShare(TopicDetailsActivity.this, title, url, text,
                        imageUrl, url, title, url, 1, topicId);
                break;
            // Sign-up needs login and opens WebviewActivity with type "47" and the topic id as a
            // string.
            case R.id.topic_tv_baoming://报名活动
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("type", "47");
                    intent.putExtra("topicId", topicId + "");
                    startActivity(intent);
                } else {
                    Utils.showLoginDialog(TopicDetailsActivity.this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the send request. On grant the upload resumes with the commentContent
        // captured before asking; on denial only a toast is shown.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                okCommentImgTopic(commentContent);
            } else {
                Toast.makeText(TopicDetailsActivity.this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 收藏帖子
     */
    private void okCollowTopic() {
        // Posts the collect request, then clears the image strip and reloads the topic so the
        // header shows the server's new collect state; the toast shows the server message.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("TopicId", topicId + "");

        OkHttpUtils.build().postOkHttp(Url.COLLOW_TOPIC, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Interaction interaction = JSON.parseObject(result, Interaction.class);
                topic_layout_pic.removeAllViews();
                okLoadTopic();
                Toast.makeText(TopicDetailsActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 判断评论是否成功并清空输入框内容
     */
    private void comment(String response) {
        // After a successful send this restarts comment paging the same way reLoad does, but
        // leaves the topic unloaded, then resets the input, keyboard, picture panel and picture
        // lists.
        Interaction interaction = JSON.parseObject(response, Interaction.class);
        if (interaction.isSuccess()) {
            Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
            page = 1;
            loadGeneration++;
            loadingFinish = true;
            topicCommentLvAdapter.clear();
            topicCommentLvAdapter.notifyDataSetChanged();
            postseList.clear();
            okLoadComment();
            topic_et_comment.setText("");
            //隐藏软键盘
            InputMethodManager inputManager = (InputMethodManager) topic_et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(topic_et_comment.getApplicationWindowToken(), 0);
            topic_layout_addPic.setVisibility(View.GONE);
            imageIsShow = false;
            addImageGvAdapter.clear();
            files.clear();
            picfiles.clear();
            picList.clear();
            // After clearing, the grid again holds only the placeholder, as at startup.
            picList.add(pic);
            addImageGvAdapter.addAll(picList);
            // When a "type" extra was passed in, the caller gets RESULT_OK (-1) and this screen
            // closes after the send.
            if (Utils.isNotEmpty(type)) {
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
        } else {
            Toast.makeText(this, "发送失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 往服务器发帖子或者评论
     */
    private synchronized void okCommentImgTopic(String commentContent) {
        // Uploads the comment text and every picked picture as files to a URL signed from the same
        // map; comment() handles the reply.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("TopicId", topicId + "");
        map.put("Content", commentContent);
        Log.i("ruin", "回复帖子--" + map.toString());
        // Rebuilt from picfiles each time so files from an earlier send are not uploaded again.
        files.clear();
        for (Pic picfile : picfiles) {
            files.add(new File(picfile.getFilePath()));
        }
        String url = SignedHelper.builderUrl(Url.COMMENT_TOPIC, map);
        OkHttpUtils.build().upLoadFile(url, map, files).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();
                comment(result);
            }
        });
    }

    /**
     * 初始化视图及数据
     */
    @Override
    protected void initView() {
        // The placeholder is created before anything else, because addImageList and the picker
        // logic add this exact object to picList.
        pic = new Pic();
        pic.setFilePath("addImage");

        topic_iv_level = (ImageView) findViewById(R.id.topic_iv_level);
        topic_iv_medal = (ImageView) findViewById(R.id.topic_iv_medal);

        topic_iv_showPic = (ImageView) findViewById(R.id.topic_iv_showPic);
        topic_gv_pic = (GridView) findViewById(R.id.topic_gv_pic);
        topic_layout_pic = (LinearLayout) findViewById(R.id.topic_layout_pic);
        topic_scrollview = (PullToRefreshScrollView) findViewById(R.id.topic_scrollview);
        topic_layout_title = (RelativeLayout) findViewById(R.id.topic_layout_title);
        topic_layout_addPic = (RelativeLayout) findViewById(R.id.topic_layout_addPic);
        // The picture panel starts hidden, matching imageIsShow false, so the first tap opens it.
        topic_layout_addPic.setVisibility(View.GONE);
        imageIsShow = false;
        //让获取焦点
        topic_layout_title.requestFocus();
        topic_layout_title.setFocusable(true);
        topic_layout_title.setFocusableInTouchMode(true);
        topic_iv_jing = (ImageView) findViewById(R.id.topic_iv_jing);
        topic_iv_jing.setVisibility(View.GONE);
        topic_iv_collect = (ImageView) findViewById(R.id.topic_iv_collect);
        topic_wv_content = (WebView) findViewById(R.id.topic_wv_content);
        //消除滚动条
        topic_wv_content.setVerticalScrollBarEnabled(false);
        topic_cv_userIcon = (CircleImageView) findViewById(R.id.topic_cv_userIcon);
        topic_tv_name = (TextView) findViewById(R.id.topic_tv_name);
        topic_tv_readcount = (TextView) findViewById(R.id.topic_tv_readcount);
        topic_tv_discusscount = (TextView) findViewById(R.id.topic_tv_discusscount);
        topic_tv_userName = (TextView) findViewById(R.id.topic_tv_userName);
        topic_tv_time = (TextView) findViewById(R.id.topic_tv_time);
        topic_tv_title = (TextView) findViewById(R.id.topic_tv_title);
        topic_tv_baoming = (TextView) findViewById(R.id.topic_tv_baoming);
        topic_tv_baoming.setVisibility(View.GONE);
        topic_lv = (ListView) findViewById(R.id.topic_lv);
        topic_et_comment = (EditText) findViewById(R.id.topic_et_comment);
        // The player is set up and hidden here; setVideo shows it only when the topic has a video.
        initVideo();
    }

    /**
     * isPlay turns true once a video is prepared and enables rotation-driven fullscreen; isFull
     * marks fullscreen entered through the button and is cleared in onBackPressed.
     */
    private boolean isPlay;
    private boolean isFull;
    private OrientationUtils orientationUtils;

    /**
     * Sets up the player with orientation sensing off. Sensing is only turned on by the lock
     * listener or after a return to portrait while a video has played.
     */
    private void initVideo() {
        topic_detail_player = (StandardGSYVideoPlayer) findViewById(R.id.topic_detail_player);
        topic_detail_player.setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, topic_detail_player);
        orientationUtils.setEnable(false);
        topic_detail_player.setIsTouchWiget(true);

        topic_detail_player.setRotateViewAuto(false);
        topic_detail_player.setLockLand(false);
        topic_detail_player.setShowFullAnimation(false);
        topic_detail_player.setNeedLockFull(true);
        topic_detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFull is set before fullscreen starts, so the back key exits fullscreen instead
                // of closing the page.
                isFull = true;
                topic_detail_player.startWindowFullscreen(TopicDetailsActivity.this, true, true);
            }
        });
        topic_detail_player.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Orientation sensing stays off at prepare time; isPlay lets
                // onConfigurationChanged react to rotation from now on.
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
                // Leaving fullscreen puts the orientation helper back to portrait.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        topic_detail_player.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    // Locking the player turns orientation sensing off, and unlocking turns it
                    // back on.
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and page-end calls in onResume and onPause pair up, so the analytics page
        // time covers only the visible period.
        MobclickAgent.onPageStart("帖子详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帖子详情页");
        MobclickAgent.onPause(this);
        // Releasing all videos on pause stops playback whenever the page leaves the foreground.
        StandardGSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean next = true;
        // Only the first back event of a press is handled here; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(start)) {
                // In fullscreen, back goes through onBackPressed to leave fullscreen; otherwise
                // videos are released and the page closes, opening MainActivity first when "start"
                // was given.
                if (isFull) {
                    onBackPressed();
                    next = false;
                } else {
                    StandardGSYVideoPlayer.releaseAllVideos();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    next = false;
                }
            } else {
                if (isFull) {
                    onBackPressed();
                    next = false;
                } else {
                    StandardGSYVideoPlayer.releaseAllVideos();
                    finish();
                    next = false;
                }
            }
        } else {
            next = super.onKeyDown(keyCode, event);
        }

        return next;
    }

    @Override
    public void onBackPressed() {
        Log.i("fuck", "   ---onBackPressed");
        // isFull is cleared and the orientation reset before the fullscreen check, so both hold
        // whichever branch follows.
        isFull = false;
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // backFromWindowFull reports true when it has left fullscreen; the page then stays open,
        // and only a non-fullscreen back finishes it.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation only drives fullscreen after a video has been prepared: landscape enters
        // fullscreen if not already in it, and portrait leaves it and turns orientation sensing
        // on.
        if (isPlay) {
            //如果旋转了就全屏
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!topic_detail_player.isIfCurrentIsFullscreen()) {
                    topic_detail_player.startWindowFullscreen(this, true, true);
                }
            } else {
                if (topic_detail_player.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }
}
