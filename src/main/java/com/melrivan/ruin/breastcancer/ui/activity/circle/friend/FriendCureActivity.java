/*
 * Shows a fellow patient's case record. It reads the patient's id and an optional "from" marker
 * from the launching intent, loads that patient's profile card, and puts five fragments in one
 * container that the radio buttons switch between by hiding the other four and showing or adding
 * the chosen one. A comment box with up to three attached gallery images posts to the treatment
 * comment endpoint; on success the input and image grid are reset and the evaluation fragment is
 * shown. The chosen images live in picfiles, while picList mirrors them for the grid plus a
 * trailing "addImage" placeholder, so initView must create that placeholder before setData builds
 * the grid.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.friend;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.AddImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.Pic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.fragment.friendcure.FcureFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.friendcure.FdiagFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.friendcure.FexamFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.friendcure.FpingFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.friendcure.FsymFragment;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 病友病历界面
 */
public class FriendCureActivity extends NormalBaseActivity {
    /**
     * Id of the patient whose record is shown; stays 0 when the "postUserId" extra is absent, and
     * that 0 is then sent to the server and passed to every fragment.
     */
    private int userId;//用户ID
    private TextView title_tv_title;
    private RadioButton fc_bt_symptom, fc_bt_pingjia;
    //patient card msg
    private TextView fc_tv_nickname, fc_tv_userMsg, fc_tv_userDisease, fc_tv_userQixing;
    private RelativeLayout fc_layout_addPic;
    /**
     * Tracks whether the image panel is visible; toggled by fc_iv_showPic and cleared after a
     * successful post.
     */
    private boolean imageIsShow;
    private ImageView fc_iv_level;
    private CircleImageView fc_cv_userIcon;
    private EditText fc_et_comment;
    private GridView fc_gv_pic;
    //fragment manager
    private FragmentManager manager;
    /**
     * Reassigned before every switch, because a committed transaction cannot be reused; each
     * handler begins a fresh one.
     */
    private FragmentTransaction transaction;
    private FsymFragment fsymFragment;
    private FexamFragment fexamFragment;
    private FdiagFragment fdiagFragment;
    private FcureFragment fcureFragment;
    private FpingFragment fpingFragment;
    //adapter pic
    private AddImageGvAdapter addImageGvAdapter;
    /**
     * Placeholder grid item whose file path "addImage" marks the cell that opens the gallery; the
     * same instance is re-appended to picList after every rebuild.
     */
    private Pic pic;
    /**
     * Rebuilt from picfiles just before each upload.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Grid contents: the chosen images in order, then the placeholder while fewer than three
     * images are chosen.
     */
    private List<Pic> picList = new ArrayList<>();
    /**
     * Only the real chosen images, each holding the path of its saved, resized copy.
     */
    private List<Pic> picfiles = new ArrayList<>();
    //other
    private String postUserId;
    /**
     * A value of 2 opens the screen on the evaluation fragment; any other value, including the
     * default 0, opens the symptom fragment.
     */
    private int from;

    /**
     * 初始化布局控件
     */
    @Override
    protected void initView() {
        // The path string is a marker compared in the grid click handlers, not a real file.
        pic = new Pic();
        pic.setFilePath("addImage");
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        title_tv_title.setText("治疗方案");
        title_tv_title.requestFocus();
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);
        fc_bt_symptom = (RadioButton) findViewById(R.id.fc_bt_symptom);
        fc_bt_symptom.setChecked(true);
        fc_bt_pingjia = (RadioButton) findViewById(R.id.fc_bt_pingjia);
        //patient card msg
        fc_tv_nickname = (TextView) findViewById(R.id.fc_tv_nickname);
        fc_tv_userMsg = (TextView) findViewById(R.id.fc_tv_userMsg);
        fc_tv_userDisease = (TextView) findViewById(R.id.fc_tv_userDisease);
        fc_tv_userQixing = (TextView) findViewById(R.id.fc_tv_userQixing);
        fc_layout_addPic = (RelativeLayout) findViewById(R.id.fc_layout_addPic);
        fc_layout_addPic.setVisibility(View.GONE);
        imageIsShow = false;
        fc_iv_level = (ImageView) findViewById(R.id.fc_iv_level);
        fc_cv_userIcon = (CircleImageView) findViewById(R.id.fc_cv_userIcon);
        fc_et_comment = (EditText) findViewById(R.id.fc_et_comment);
        fc_gv_pic = (GridView) findViewById(R.id.fc_gv_pic);
    }

    /**
     * 设置数据
     */
    @Override
    protected void setData() {
        Intent intent = getIntent();
        String postUserIdStr = intent.getStringExtra("postUserId");
        // The parse must run before okLoadUser and initFragment below, since both read userId.
        if (Utils.isNotEmpty(postUserIdStr)) {
            // The parse runs only when Utils.isNotEmpty returns true. A non-numeric value throws
            // NumberFormatException.
            userId = Integer.parseInt(postUserIdStr);
        }
        // "from" arrives as a string extra and is parsed the same way, so a non-numeric value also
        // throws here.
        String fromStr = intent.getStringExtra("from");
        if (Utils.isNotEmpty(fromStr)) {
            from = Integer.parseInt(fromStr);
        }
        //load user
        okLoadUser();
        //fragment init
        initFragment();
        addImageList();
    }

    /**
     * gridView pic list add
     */
    private void addImageList() {
        // The adapter starts with a list holding only the placeholder, so the first grid cell is
        // the add button.
        addImageGvAdapter = new AddImageGvAdapter(this);
        fc_gv_pic.setAdapter(addImageGvAdapter);
        picList.add(pic);
        addImageGvAdapter.addAll(picList);
        fc_gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the placeholder opens the gallery picker; request code 8 is the code
                // onActivityResult handles. Taps on real images do nothing.
                if (picList.get(position).getFilePath().equals("addImage")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 8);

                }
            }
        });
        fc_gv_pic.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press removes that image. Position in picList equals the index in
                // picfiles because the placeholder is always last; for example, with picfiles [A,
                // B] the grid is [A, B, +], and a long press at position 1 removes B, giving [A,
                // +].
                if (!picList.get(position).getFilePath().equals("addImage")) {
                    addImageGvAdapter.clear();
                    picList.clear();
                    picfiles.remove(position);
                    for (Pic picfile : picfiles) {
                        picList.add(picfile);
                    }
                    // The placeholder is re-added unconditionally, which is right here because
                    // after a removal at most two images remain.
                    picList.add(pic);
                    addImageGvAdapter.addAll(picList);
                }
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            }
        });
    }

    /**
     * 加载用户数据
     */
    private void okLoadUser() {
        // The server expects the id as a string, so the int is concatenated with "".
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.PERSON_INFO, map);
        // The request is asynchronous; on error nothing is shown and the profile card keeps its
        // layout defaults.
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(final String result) {
                setUser(result);
            }
        });
    }

    /**
     * 加载其他用户数据
     */
    private void setUser(final String response) {
        // Fields absent from the JSON keep their defaults; the null check covers a body that
        // parses to nothing.
        PersonInfo personInfo = JSON.parseObject(response, PersonInfo.class);
        if (personInfo != null) {
            if (Utils.isNotEmpty(personInfo.getUserAvatarSmall())) {
                // The avatar loads only when Utils.isNotEmpty returns true for its URL; otherwise the
                // default image is used.
                Glide.with(getApplicationContext()).load(personInfo.getUserAvatarSmall())
                        .into(fc_cv_userIcon);
            } else {
                fc_cv_userIcon.setImageResource(R.mipmap.no_person);
            }
            //查看他人圈子和详情
            fc_cv_userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the patient's own page, passing the id as a string extra.
                    Intent intent = new Intent(FriendCureActivity.this, NewFriendActivity.class);
                    intent.putExtra("userId", userId + "");
                    startActivity(intent);
                }
            });
            fc_tv_nickname.setText(personInfo.getNickName());
            // Grade N selects Flag.level[N - 1], so grade 3 uses index 2; a grade of 0 or less
            // leaves the level icon unchanged.
            if (personInfo.getGradeNum() > 0) {
                fc_iv_level.setImageResource(Flag.level[personInfo.getGradeNum() - 1]);
            }
            // Sex code 1 shows 男; any other value, including an unset 0, shows 女.
            if (personInfo.getSex() == 1) {
                fc_tv_userMsg.setText("男   " + personInfo.getAge() + "   " + personInfo.getProvice() + personInfo.getCity());
            } else {
                fc_tv_userMsg.setText("女   " + personInfo.getAge() + "   " + personInfo.getProvice() + personInfo.getCity());
            }
            fc_tv_userDisease.setText("生物标志物：" + personInfo.getDiseaseNames());
            // The stage and cancer-age line has four cases: both parts, only the age, only the
            // stage, or neither, in which case the whole view is hidden.
            String byStagesName = personInfo.getByStagesName();
            String diagnosisAgeStr = personInfo.getDiagnosisAgeStr();
            // Each part is shown only when Utils.isNotEmpty returns true for it. If that holds for
            // neither part, the line is hidden.
            if (Utils.isNotEmpty(byStagesName) && Utils.isNotEmpty(diagnosisAgeStr)) {
                fc_tv_userQixing.setText("期型：" + byStagesName + "  癌龄：" + diagnosisAgeStr);
            } else if (!Utils.isNotEmpty(byStagesName) && Utils.isNotEmpty(diagnosisAgeStr)) {
                fc_tv_userQixing.setText("癌龄：" + diagnosisAgeStr);
            } else if (Utils.isNotEmpty(byStagesName) && !Utils.isNotEmpty(diagnosisAgeStr)) {
                fc_tv_userQixing.setText("期型：" + byStagesName);
            } else {
                fc_tv_userQixing.setVisibility(View.GONE);
            }
        }
    }

    /**
     * fragment初始化
     */
    private void initFragment() {
        // All five fragments are created up front and given the same userId, but only one is added
        // here; the others are added on first selection in onClick.
        fsymFragment = new FsymFragment();
        fsymFragment.setUserId(userId);
        fexamFragment = new FexamFragment();
        fexamFragment.setUserId(userId);
        fdiagFragment = new FdiagFragment();
        fdiagFragment.setUserId(userId);
        fcureFragment = new FcureFragment();
        fcureFragment.setUserId(userId);
        fpingFragment = new FpingFragment();
        fpingFragment.setUserId(userId);
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The checked radio button is set to match whichever fragment is added, so the tab state
        // agrees with the visible content.
        if (from == 2) {
            transaction.add(R.id.fc_layout_fg, fpingFragment).commit();
            fc_bt_pingjia.setChecked(true);
        } else {
            transaction.add(R.id.fc_layout_fg, fsymFragment).commit();
            fc_bt_symptom.setChecked(true);
        }
    }

    /**
     * Begins one transaction per click and commits it at the end, even for back, image-panel and
     * send clicks that leave it empty.
     */
    public void onClick(View view) {
        transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            case R.id.fc_bt_cure:
                // Each tab case hides the four other fragments; hiding a fragment that was never
                // added does not remove or add it.
                transaction.hide(fexamFragment).hide(fdiagFragment).hide(fsymFragment).hide(fpingFragment);
                // A fragment already added is shown and told to reload its data; one not yet added
                // is added instead.
                if (fcureFragment.isAdded()) {
                    transaction.show(fcureFragment);
                    fcureFragment.reLoadCure();
                } else {
                    transaction.add(R.id.fc_layout_fg, fcureFragment).show(fcureFragment);
                }
                break;
            case R.id.fc_bt_diagnose:
                transaction.hide(fexamFragment).hide(fsymFragment).hide(fcureFragment).hide(fpingFragment);
                if (fdiagFragment.isAdded()) {
                    transaction.show(fdiagFragment);
                    fdiagFragment.loadDiagnosisData();
                } else {
                    transaction.add(R.id.fc_layout_fg, fdiagFragment).show(fdiagFragment);
                }
                break;
            case R.id.fc_bt_examine:
                transaction.hide(fsymFragment).hide(fdiagFragment).hide(fcureFragment).hide(fpingFragment);
                if (fexamFragment.isAdded()) {
                    transaction.show(fexamFragment);
                    fexamFragment.loadExamineData();
                } else {
                    transaction.add(R.id.fc_layout_fg, fexamFragment).show(fexamFragment);
                }
                break;
            case R.id.fc_bt_pingjia:
                transaction.hide(fexamFragment).hide(fdiagFragment).hide(fcureFragment).hide(fsymFragment);
                if (fpingFragment.isAdded()) {
                    transaction.show(fpingFragment);
                    fpingFragment.reLoadCommit();
                } else {
                    transaction.add(R.id.fc_layout_fg, fpingFragment).show(fpingFragment);
                }
                break;
            case R.id.fc_bt_symptom:
                transaction.hide(fexamFragment).hide(fdiagFragment).hide(fcureFragment).hide(fpingFragment);
                if (fsymFragment.isAdded()) {
                    transaction.show(fsymFragment);
                    // The symptom fragment reloads both its comments and its totals when it is
                    // shown again.
                    fsymFragment.reLoadCommit();
                    fsymFragment.reLoadTotal();
                } else {
                    transaction.add(R.id.fc_layout_fg, fsymFragment).show(fsymFragment);
                }
                break;
            case R.id.fc_iv_showPic:
                // Toggles the image-attachment panel and keeps imageIsShow in step with it.
                if (imageIsShow) {
                    fc_layout_addPic.setVisibility(View.GONE);
                    imageIsShow = false;
                } else {
                    fc_layout_addPic.setVisibility(View.VISIBLE);
                    imageIsShow = true;
                }
                break;
            case R.id.fc_tv_send:
                // Trimmed text, so a comment of only spaces counts as empty.
                String comment = fc_et_comment.getText().toString().trim();
                postUserId = Utils.getUserId();
                // The branches run only when Utils.isNotEmpty returns true; otherwise the login dialog
                // is shown.
                if (Utils.isNotEmpty(postUserId)) {
                    if (Utils.isNotEmpty(comment)) {
                        // Without read storage permission the request is made with code 100 and
                        // this tap sends nothing; the user taps send again once it is granted.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                        } else {
                            okSendImgComment(comment);
                        }
                    } else {
                        Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.showLoginDialog(this);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * ok发送图片评论
     */
    private void okSendImgComment(final String comment) {
        // The progress dialog is hidden in both callbacks below.
        pDialog.show();
        files.clear();
        for (Pic picfile : picfiles) {
            // Each path is the resized copy saved in onActivityResult, not the original gallery
            // file.
            files.add(new File(picfile.getFilePath()));
        }
        Map<String, String> map = new HashMap<>();
        // UserId is the patient whose record is commented on; PostUserId is the commenter.
        map.put("UserId", userId + "");
        map.put("PostUserId", postUserId);
        map.put("Content", comment);
        // The same map is used both to build the signed URL and as form fields sent with the
        // files.
        String url = SignedHelper.builderUrl(Url.TREAT_CURE_COMMIT, map);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.upLoadFile(url, map, files);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A failed upload only hides the dialog; the typed comment and images are kept so
                // the user can retry.
                pDialog.hide();
            }

            @Override
            public void onResponse(final String result) {
                comment(result);
                pDialog.hide();
            }
        });
    }

    /**
     * 发表评论
     */
    private void comment(final String result) {
        // A null parse result would throw on the next line.
        final Interaction interaction = JSON.parseObject(result, Interaction.class);
        if (interaction.isSuccess()) {
            //刷新病历
            fc_et_comment.setText("");
            InputMethodManager inputManager = (InputMethodManager) fc_et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(fc_et_comment.getApplicationWindowToken(), 0);
            fc_layout_addPic.setVisibility(View.GONE);
            imageIsShow = false;
            addImageGvAdapter.clear();
            files.clear();
            picfiles.clear();
            picList.clear();
            picList.add(pic);
            addImageGvAdapter.addAll(picList);
            // Switches to the evaluation fragment the same way onClick does for fc_bt_pingjia, so
            // the new comment is shown after a reload.
            transaction = manager.beginTransaction();
            transaction.hide(fexamFragment).hide(fdiagFragment).hide(fcureFragment).hide(fsymFragment);
            if (fpingFragment.isAdded()) {
                transaction.show(fpingFragment);
                fpingFragment.reLoadCommit();
            } else {
                transaction.add(R.id.fc_layout_fg, fpingFragment).show(fpingFragment);
            }
            transaction.commit();
            // Checked after the commit so the radio group matches the fragment now on show.
            fc_bt_pingjia.setChecked(true);
        } else {
            Toast.makeText(this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
        相册选图返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picks with request code 8 are handled; a cancelled pick leaves the grid
        // as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 8:
                    // The grid is cleared first and rebuilt from picfiles in both the success and
                    // the IOException paths.
                    addImageGvAdapter.clear();
                    picList.clear();
                    ContentResolver resolver = getContentResolver();
                    try {
                        Uri originalUri = ImageUtils.getPictureUri(data, this);
                        // The full bitmap is decoded and then shrunk by ImageUtils.smallImage
                        // before any rotation or saving.
                        Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver,
                                originalUri);
                        //小图片处理
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                        // The file path from the DATA column is needed to read the picture's
                        // rotation; a cursor with no rows or a null path would fail here.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(originalUri,
                                proj, null, null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        int degree = ImageUtils.readPictureDegree(path);
                        Date curDate = new Date(System.currentTimeMillis());
                        // The saved copy is named from the current time formatted by
                        // Flag.formatter and written to the root of external storage; that path is
                        // what gets uploaded.
                        String dateStr = Flag.formatter.format(curDate) + ".jpg";
                        String Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateStr;
                        // The small bitmap is rotated by the read degree so the saved copy and the
                        // thumbnail have the right orientation.
                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                        ImageUtils.saveBitmap(oTurnBitmap, Path);
                        Pic picItem = new Pic();
                        picItem.setFilePath(Path);
                        picItem.setBitmap(oTurnBitmap);
                        picfiles.add(picItem);
                        picList.addAll(picfiles);
                        // The placeholder stays only while fewer than three images are chosen;
                        // with a third image, picfiles has size 3 and the grid shows three images
                        // and no add cell, which caps attachments at three.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_cure;
    }


    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page name given here must match the one passed to onPageEnd in onPause for the page
        // to be counted as one visit.
        MobclickAgent.onPageStart("病友病历详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so each visit opens and closes one page session.
        MobclickAgent.onPageEnd("病友病历详情页");
        MobclickAgent.onPause(this);
    }
}
