/*
 * Provides one screen for both adding and editing a medical examination record, chosen by the
 * "type" extra read in setData. setData relies on the views that initView binds. Project and
 * gene-mutation values come back from child activities (request codes 0x20 and 0x21), and images
 * from the system picker (code 8), all through onActivityResult. Biomarker options are fetched
 * from the server and chosen in a wheel popup. picfiles holds the chosen images and picList
 * mirrors it for the grid, with the "addImage" placeholder at the end. Submitting checks the
 * inputs and the storage permission, then uploads the fields and images; editing also allows
 * delete by examineId.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.examine;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.AddImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.Pic;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加检查和编辑检查
 */
public class AddExamineActivity extends NormalBaseActivity {
    private EditText examine_et_result;
    private GridView examine_gv_addimage;
    private TextView examine_tv_project, examine_tv_title, examine_tv_mutationitem, examine_tv_marker;
    private AddImageGvAdapter addImageGvAdapter;
    /**
     * Placeholder grid cell whose file path is the marker "addImage"; tapping it opens the picker,
     * and it is always kept as the last cell.
     */
    private Pic pic;
    private View popView;
    private RelativeLayout examine_layout_mutationitem, examine_layout_title;
    private ImageView examine_iv_delete;
    /**
     * Biomarker options parsed from the BIO_MARKERS response. It stays null until that request
     * answers. Each key is the id sent as BiomarkersId and each value is the label shown.
     */
    private List<BaseValue> baseValues;
    /**
     * A single popup window, reused by setMarker, which replaces its content each time it opens.
     */
    private PopupWindow popupWindow;
    /**
     * Builds image file names from the current time down to the millisecond, with ".jpg" appended
     * later.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    /**
     * project, result, isGene, tubian and marker are only filled in edit mode; geneTbId, geneJcId
     * and projectId start from the edit extras and are overwritten by child-activity results.
     */
    private String type, project, result, isGene, tubian, checkResult, projectName, savePath, userId, geneTbId, geneTbName, geneJcId, geneJcName, projectId, marker;
    private List<File> files = new ArrayList<>();
    /**
     * What the grid shows: the entries of picfiles followed by the placeholder when there is room,
     * so grid positions of real images equal their indices in picfiles.
     */
    private List<Pic> picList = new ArrayList<>();
    private List<Pic> picfiles = new ArrayList<>();
    /**
     * Mirrors the toggle; it decides whether the mutation row is shown, whether a mutation is
     * required on submit, and the IsGeneDetection value sent.
     */
    private boolean isGeneDetection;
    /**
     * examineId identifies the record to delete. biomarkersId stays 0 until a biomarker is chosen
     * or passed in, and 0 blocks submission.
     */
    private int examineId, biomarkersId;
    private ToggleButton examine_switch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_examine;
    }

    @Override
    protected void setData() {
        userId = Utils.getUserId();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        pic = new Pic();
        pic.setFilePath("addImage");

        // The caller must supply a "type" extra; the literal "添加" selects add mode, and any other
        // value selects edit mode.
        if (type.equals("添加")) {
            examine_tv_title.setText("添加检查");
            examine_layout_mutationitem.setVisibility(View.GONE);
            examine_iv_delete.setVisibility(View.GONE);
        } else {
            examine_tv_title.setText("编辑检查");

            project = intent.getStringExtra("project");
            result = intent.getStringExtra("result");
            isGene = intent.getStringExtra("isGene");
            tubian = intent.getStringExtra("tubian");
            geneTbId = intent.getStringExtra("geneTbId");
            geneJcId = intent.getStringExtra("geneJcId");
            projectId = intent.getStringExtra("projectId");
            marker = intent.getStringExtra("marker");
            // Both ids default to 0 when the extra is absent, which leaves delete without a record
            // id and makes submit ask for a biomarker.
            examineId = intent.getIntExtra("examineId", 0);
            biomarkersId = intent.getIntExtra("markerId", 0);
            examine_tv_project.setText(project);
            examine_et_result.setText(result);
            examine_tv_mutationitem.setText(tubian);
            examine_tv_marker.setText(marker);
            examine_iv_delete.setVisibility(View.VISIBLE);

            // In edit mode the "isGene" extra must be present; "是" turns the toggle on and shows
            // the mutation row.
            if (isGene.equals("是")) {
                examine_switch.setToggleOn();
                isGeneDetection = true;
                examine_layout_mutationitem.setVisibility(View.VISIBLE);
            } else {
                examine_switch.setToggleOff();
                isGeneDetection = false;
                examine_layout_mutationitem.setVisibility(View.GONE);
            }
            examine_iv_delete.setVisibility(View.VISIBLE);
        }

        // Keeps the flag and the mutation row's visibility in step with later toggles.
        examine_switch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    examine_layout_mutationitem.setVisibility(View.VISIBLE);
                    isGeneDetection = true;
                } else {
                    examine_layout_mutationitem.setVisibility(View.GONE);
                    isGeneDetection = false;
                }
            }
        });

        addImageList(); //显示图片数组
        // Starts the biomarker fetch early so the list is usually ready before the marker row is
        // tapped.
        okLoadMarker();
    }

    private void addImageList() {
        addImageGvAdapter = new AddImageGvAdapter(this);
        examine_gv_addimage.setAdapter(addImageGvAdapter);
        picList.add(pic);
        addImageGvAdapter.addAll(picList);

        examine_gv_addimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder opens the picker; tapping a real image does nothing.
                if (picList.get(position).getFilePath().equals("addImage")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 8);
                }
            }
        });

        examine_gv_addimage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a real image removes it. Because the placeholder is always last,
                // the grid position is also the picfiles index. Example: two images plus the
                // placeholder, long press at position 1 removes picfiles[1], and the grid becomes
                // image 0 plus the placeholder.
                if (!picList.get(position).getFilePath().equals("addImage")) {
                    addImageGvAdapter.clear();
                    picList.clear();
                    picfiles.remove(position);
                    // This loop variable hides the field pic; after the loop, pic again means the
                    // placeholder field, so the add cell is restored even after removing from a
                    // full set of three.
                    for (Pic pic : picfiles) {
                        picList.add(pic);
                    }
                    picList.add(pic);
                    addImageGvAdapter.addAll(picList);
                }
                return true;
            }
        });
    }

    @Override
    protected void initView() {
        // The popup spans the full screen width and is as tall as its content.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        examine_gv_addimage = (GridView) findViewById(R.id.examine_gv_addimage);
        examine_iv_delete = (ImageView) findViewById(R.id.examine_iv_delete);
        examine_et_result = (EditText) findViewById(R.id.examine_et_result);
        examine_tv_project = (TextView) findViewById(R.id.examine_tv_project);
        examine_tv_title = (TextView) findViewById(R.id.examine_tv_title);
        examine_tv_mutationitem = (TextView) findViewById(R.id.examine_tv_mutationitem);
        examine_tv_marker = (TextView) findViewById(R.id.examine_tv_marker);
        examine_layout_mutationitem = (RelativeLayout) findViewById(R.id.examine_layout_mutationitem);
        examine_layout_title = (RelativeLayout) findViewById(R.id.examine_layout_title);
        examine_switch = (ToggleButton) findViewById(R.id.examine_switch);
        // Giving focus to the title bar keeps it off the result EditText when the screen opens.
        examine_layout_title.requestFocus();
        examine_layout_title.setFocusable(true);
        examine_layout_title.setFocusableInTouchMode(true);

    }

    /**
     * Dispatches clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.examine_iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");

                builder.setMessage("是否确认删除？");

                builder.setNegativeButton("取消", null);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okDeleteExamine();
                    }
                });
                builder.show();
                break;
            case R.id.examine_layout_marker:
                // If the options have not arrived yet, the user is told to wait and the fetch is
                // retried; the next tap opens the wheel.
                if (baseValues != null && baseValues.size() > 0) {
                    setMarker();
                } else {
                    Toast.makeText(this, "暂无数据请稍后", Toast.LENGTH_SHORT).show();
                    okLoadMarker();
                }
                break;
            case R.id.examine_layout_mutationitem:
                Intent intent = new Intent(this, GeneMutationsActivity.class);
                // The result is read in onActivityResult under 0x21.
                startActivityForResult(intent, 0x21);

                break;
            case R.id.examine_layout_project:
                Intent intent1 = new Intent(this, ChooseExamineProjectActivity.class);
                startActivityForResult(intent1, 0x20);
                break;
            case R.id.examine_iv_back:
                // Back always reports RESULT_OK, even when nothing was saved.
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.examine_tv_ensure:
                // Stored in a field because okAddImgExamine reads it, including when it runs later
                // from the permission callback.
                checkResult = examine_et_result.getText().toString().trim();
                String project = examine_tv_project.getText().toString().trim();
                String tubian = examine_tv_mutationitem.getText().toString().trim();
                // Checks run in a fixed order (mutation, only when gene detection is on; then
                // biomarker; then project), and only the first failure is shown.
                if (isGeneDetection && tubian.equals("")) {
                    Toast.makeText(this, "请完善基因突变项", Toast.LENGTH_SHORT).show();
                } else if (biomarkersId == 0) {
                    Toast.makeText(this, "请完善生物标志物", Toast.LENGTH_SHORT).show();
                } else {
                    if (!project.equals("")) {
                        // Reading the picked files needs this permission; request code 100 resumes
                        // the submit in onRequestPermissionsResult once it is granted.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);

                        } else {
                            okAddImgExamine();
                        }
                    } else {
                        Toast.makeText(this, "项目不能为空", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }


    /**
     * Fills the wheel with the labels from baseValues. Confirming maps the chosen label back to
     * its key, and cancelling leaves biomarkersId as it was.
     */
    private void setMarker() {
        //加载弹出框的布局
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        final TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        final TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);

        popupWindow.setContentView(popView);
        final ArrayList<String> strings = new ArrayList<>();
        for (BaseValue baseValue : baseValues) {
            strings.add(baseValue.getValue());
        }
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelView.setSkin(WheelView.Skin.Holo); // 皮肤
        if (strings.size() != 0)
            wheelView.setWheelData(strings);  // 数据
        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedValue = (String) wheelView.getSelectionItem();
                examine_tv_marker.setText(selectedValue);
                // The loop does not stop at a match, so if two options share a label, the last
                // one's key is kept.
                for (BaseValue baseValue : baseValues) {
                    if (selectedValue.equals(baseValue.getValue())) {
                        biomarkersId = baseValue.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });
        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    /**
     * 弹出popwindow
     */
    private void showPop() {
        // Focusable and outside-touchable, with a non-null background, let the popup close on an
        // outside tap or back press.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_examine, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Posts with no parameters and replaces baseValues with the parsed response; on error nothing
     * happens and the previous list, possibly null, remains.
     */
    private void okLoadMarker() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.BIO_MARKERS, params).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onResponse(String content) {
                baseValues = JSON.parseArray(content, BaseValue.class);
            }
        });
    }

    /**
     * 删除已经添加的检查信息
     */
    private void okDeleteExamine() {
        Map<String, String> map = new HashMap<>();
        // The server expects the record id under the key "Id".
        map.put("Id", examineId + "");
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MYCASE_DELETE_CHECK, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception error) {
                pDialog.dismiss();
            }

            @Override
            public void onResponse(String content) {
                Interaction interaction = JSON.parseObject(content, Interaction.class);
                // On success the screen returns RESULT_OK to the caller and closes; otherwise the
                // server's message is shown and the user stays on this screen.
                if (interaction.isSuccess()) {
                    Toast.makeText(AddExamineActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddExamineActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        });

    }

    /**
     * 添加图片和检查信息的数据处理
     */
    private void okAddImgExamine() {
        // The upload list is rebuilt from picfiles on every submit, so a retry does not send
        // duplicates.
        files.clear();
        for (Pic pic : picfiles) {
            files.add(new File(pic.getFilePath()));
        }

        Log.i("ruin", "files" + files.size());
        Map<String, String> params = new HashMap<>();
        params.put("UserId", userId);
        params.put("IsGeneDetection", isGeneDetection + "");    //是否进行基因检测
        // Optional fields are left out entirely when empty instead of being sent as blank values.
        if (Utils.isNotEmpty(checkResult)) {
            params.put("CheckResult", checkResult);     //检查结果和症状描述
        }
        params.put("ProjectIds", projectId);
        if (Utils.isNotEmpty(geneJcId)) {
            params.put("GeneDetectionIds", geneJcId);
        }
        if (Utils.isNotEmpty(geneTbId)) {
            params.put("GeneMutationIds", geneTbId);
        }
        params.put("BiomarkersId", biomarkersId + "");     //生物标志物

        // The signed URL is built from the same parameter map that is also sent with the upload.
        String url = SignedHelper.builderUrl(Url.MYCASE_ADD_CHECK, params);

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        // Sends the parameters together with every chosen image file in one upload request.
        okHttpUtils.upLoadFile(url, params, files);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception error) {
                pDialog.dismiss();
            }

            @Override
            public void onResponse(String content) {
                Interaction interaction = JSON.parseObject(content, Interaction.class);
                if (interaction.isSuccess()) {
                    Toast.makeText(AddExamineActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AddExamineActivity.this, interaction.getMsg(), Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    okAddImgExamine();
                } else {
                    Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child activities are ignored, so data is only read for RESULT_OK.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 0x20:
                    // Only the id is sent on submit; the name is only displayed.
                    projectId = data.getStringExtra("projectId");
                    projectName = data.getStringExtra("projectName");
                    examine_tv_project.setText(projectName);
                    break;
                case 0x21:
                    geneTbId = data.getStringExtra("geneTbId");
                    geneTbName = data.getStringExtra("geneTbName");
                    geneJcId = data.getStringExtra("geneJcId");
                    geneJcName = data.getStringExtra("geneJcName");
                    // The label joins whichever names came back: both ids give "tbName,jcName",
                    // one id gives that name alone, and neither leaves the previous text
                    // unchanged.
                    if (geneTbId != null && geneJcId != null) {
                        examine_tv_mutationitem.setText(geneTbName + "," + geneJcName);
                    } else if (geneTbId != null && geneJcId == null) {
                        examine_tv_mutationitem.setText(geneTbName);
                    } else if (geneTbId == null && geneJcId != null) {
                        examine_tv_mutationitem.setText(geneJcName);
                    }
                    break;
                case 8:
                    ContentResolver resolver = getContentResolver();
                    try {
                        // The picked image is loaded as a bitmap and shrunk before it is saved.
                        Uri originalUri = ImageUtils.getPictureUri(data, this);
                        Bitmap oBitmap = MediaStore.Images.Media
                                .getBitmap(resolver, originalUri);// 显得到bitmap图片
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);

                        String[] proj = {MediaStore.Images.Media.DATA};

                        // The file path is queried from the DATA column because the rotation is
                        // read from the original file, not from the bitmap.
                        Cursor cursor = resolver.query(originalUri, proj, null,
                                null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);

                        int degree = ImageUtils.readPictureDegree(path);


                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String dateStr = formatter.format(curDate);
                        dateStr += ".jpg";
                        // The copy goes to the root of external storage under the timestamp name,
                        // and that path is what gets uploaded.
                        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateStr;

                        // The shrunk bitmap is rotated by the degree read from the original so the
                        // saved copy is upright.
                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);

                        ImageUtils.saveBitmap(oTurnBitmap, savePath);
                        Pic picItem = new Pic();
                        picItem.setFilePath(savePath);
                        picItem.setBitmap(oTurnBitmap);
                        Log.i("ruin", "path--" + savePath);
                        long length = new File(savePath).length();
                        Log.i("ruin", "pathlength--" + length);
                        // Rebuilds the grid from picfiles.
                        addImageGvAdapter.clear();
                        picList.clear();
                        picfiles.add(picItem);
                        picList.addAll(picfiles);
                        // The placeholder appears only while fewer than three images are chosen.
                        // After the third pick picfiles.size() is 3, no add cell is shown, and no
                        // more can be picked until one is removed.
                        if (picfiles.size() < 3) {
                            picList.add(pic);
                        }
                        addImageGvAdapter.addAll(picList);
                        cursor.close();
                    } catch (IOException e) {
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
            }

        }
    }
}
