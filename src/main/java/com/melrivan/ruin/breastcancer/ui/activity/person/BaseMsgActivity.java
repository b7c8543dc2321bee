/*
 * Shows and edits the signed-in user's basic profile. The saved profile is fetched by user id and
 * fills the text views and the numeric id fields. Only then are the option lists fetched that the
 * picker pop-ups need. Each row click opens another screen for a result, a date dialog, or a wheel
 * pop-up that writes both the shown text and the matching id field. okEnsure later reads the text
 * views and id fields back, leaves out unset values, and uploads them with an optional avatar
 * file, so views and id fields are shared state that must stay in step.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.login.Interaction;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonBaseMsg;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonMsgOption;
import com.melrivan.ruin.breastcancer.ui.activity.EditActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose.HomeHistoryActivity;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.SignedHelper;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基本信息,在个人中心修改资料
 */
public class BaseMsgActivity extends NormalBaseActivity {
    /**
     * View references found in initView; setData and every picker write into them, so initView has
     * to have run before any profile reply arrives.
     */
    private CircleImageView baseMsg_iv_icon;
    private TextView baseMsg_tv_nickName;
    private TextView baseMsg_tv_sex;
    private TextView baseMsg_tv_birth;
    private TextView baseMsg_tv_city;
    private TextView baseMsg_tv_relation;
    private TextView baseMsg_tv_disease;
    private TextView baseMsg_tv_stage;
    private TextView baseMsg_tv_type;
    private TextView baseMsg_tv_ensureTime;
    private TextView baseMsg_tv_home;
    private RelativeLayout baseMsg_layout_stage;
    private TextView title_tv_title;
    private TextView baseMsg_tv_firstMenses;
    private TextView baseMsg_tv_menopause;
    private TextView baseMsg_tv_firstBirth;
    private TextView baseMsg_tv_marker;

    /**
     * One pop-up window shared by all wheel pickers; each picker replaces its content view before
     * showing it, so only one picker is visible at a time.
     */
    private PopupWindow popupWindow;
    /**
     * Option lists filled by okLoadOption's reply; they stay null until then, and onClick checks
     * each for null and shows a loading toast instead of opening its picker.
     */
    private List<PersonMsgOption.SexBean> sexList;
    private List<PersonMsgOption.UserIdentityBean> userIdentityList;
    private List<PersonMsgOption.DiseaseBean> disease;
    private List<PersonMsgOption.DiagnosisMoldsBean> diagnosisMoldList;
    private List<PersonMsgOption.ByStagesBean> byStagesList;
    private List<PersonMsgOption.BiomarkersBean> biomarkers;
    /**
     * Age option beans carry the wheel items plus a starting index (getIndexOf) used to preselect
     * the wheel.
     */
    private PersonMsgOption.FirstBirthAgeBean firstBirth;
    private PersonMsgOption.FirstMensesAgeBean firstMenses;
    private PersonMsgOption.MenopauseAgeBean menopause;


    /**
     * Sex code sent as Sex; setData shows 1 as 男 and any other value as 女, and chooseSex stores 1
     * for 男 and 0 otherwise.
     */
    private int sex = 1;
    /**
     * Server keys of the chosen options. A value of 0 counts as unset, and okEnsure then omits the
     * field, except byStages, which is always sent.
     */
    private int symptoms;
    private int diagnosisMolds;
    private int byStages;
    private int region;
    private int userIdentity;
    private int biomarkersId;
    /**
     * Path of the saved avatar image; set only when a picked image was written to a non-empty
     * file, and only then does okEnsure attach a file.
     */
    private String filePath;
    private String firstMensesAge;
    private String menopauseAge;
    private String firstBirthAge;

    private ProgressDialog pDialog;

    private String birthday;
    private String diagnosisDate;
    private String userId;
    private String nickName;

    /**
     * Millisecond timestamp pattern that names saved avatars as 17 digits plus .jpg, so picks made
     * in different milliseconds get different file names.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    private View popView;
    /**
     * True while a save is started from the family-history row; okEnsure's reply then neither
     * closes the screen nor shows a toast.
     */
    private boolean isHome = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_msg;
    }

    @Override
    protected void setData() {
        // The title is fixed; the user id from Utils is needed by both the profile load and the
        // save.
        title_tv_title.setText("基本信息");
        userId = Utils.getUserId();
        okLoadData();
    }

    /**
     * Posts an empty form to fetch every picker option list and stores each list in its field; on
     * failure all lists stay as they were, so pickers that never loaded keep showing the loading
     * toast.
     */
    private void okLoadOption() {
        OkHttpUtils.build()
                .postOkHttp(Url.PERSON_BASE_MSG_OPTION, new HashMap<String, String>())
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(BaseMsgActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result) {
                        // Assumes the reply parses into a PersonMsgOption; each getter result
                        // replaces the previous list, including with null if the reply lacks it.
                        PersonMsgOption personMsgOption = JSON.parseObject(result, PersonMsgOption.class);
                        sexList = personMsgOption.getSex();
                        userIdentityList = personMsgOption.getUserIdentity();
                        disease = personMsgOption.getDisease();
                        diagnosisMoldList = personMsgOption.getDiagnosisMolds();
                        byStagesList = personMsgOption.getByStages();
                        firstBirth = personMsgOption.getFirstBirthAge();
                        firstMenses = personMsgOption.getFirstMensesAge();
                        menopause = personMsgOption.getMenopauseAge();
                        biomarkers = personMsgOption.getBiomarkers();
                    }
                });
    }

    /**
     * Posts the user id to fetch the saved profile and hands the raw reply to setData(String). It
     * also runs again when the history screen returns, so the history text is refreshed from the
     * server.
     */
    private void okLoadData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.PERSON_BASE_MSG, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Toast.makeText(BaseMsgActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result) {
                setData(result);
                Log.i("ruin", "--person--" + result);
            }
        });
    }

    /**
     * Fills every view from the profile and copies the keys (sex, region, identity, symptoms,
     * stage, mold, biomarker) into the fields okEnsure sends, so an untouched form saves the same
     * values back.
     */
    private void setData(String response) {
        PersonBaseMsg personBaseMsg = JSON.parseObject(response, PersonBaseMsg.class);
        // The application context is given to Glide so the image load is not tied to this screen's
        // lifecycle.
        Glide.with(this.getApplicationContext())
                .load(personBaseMsg.getUserAvatarSmall())
                .into(baseMsg_iv_icon);
        baseMsg_tv_nickName.setText(personBaseMsg.getNickName());
        sex = personBaseMsg.getSex();
        if (sex == 1) {
            baseMsg_tv_sex.setText("男");
        } else {
            baseMsg_tv_sex.setText("女");
        }
        baseMsg_tv_birth.setText(personBaseMsg.getBirthday());
        // The city row shows province and city joined with no separator, while region keeps the
        // numeric city id that okEnsure sends as Region.
        baseMsg_tv_city.setText(personBaseMsg.getProvice() + personBaseMsg.getCity());
        region = personBaseMsg.getCityId();
        baseMsg_tv_relation.setText(personBaseMsg.getUserIdentityName());
        userIdentity = personBaseMsg.getUserIdentity();
        baseMsg_tv_disease.setText(personBaseMsg.getDiseaseNames());
        symptoms = personBaseMsg.getSymptoms();
        baseMsg_tv_stage.setText(personBaseMsg.getByStagesName());
        byStages = personBaseMsg.getByStages();
        baseMsg_tv_type.setText(personBaseMsg.getDiagnosisMoldsName());
        diagnosisMolds = personBaseMsg.getDiagnosisMolds();
        baseMsg_tv_ensureTime.setText(personBaseMsg.getDiagnosisAge());
        baseMsg_tv_home.setText(personBaseMsg.getGeneticHistoryNames());

        // Age texts are replaced only when non-empty, so an empty value keeps whatever the view
        // already showed, and okEnsure would send that text back.
        String firstMensesAge = personBaseMsg.getFirstMensesAge();
        if (!TextUtils.isEmpty(firstMensesAge)) {
            baseMsg_tv_firstMenses.setText(firstMensesAge);
        }
        String menopauseAge = personBaseMsg.getMenopauseAge();
        if (!TextUtils.isEmpty(menopauseAge)) {
            baseMsg_tv_menopause.setText(menopauseAge);
        }
        String firstBirthAge = personBaseMsg.getFirstBirthAge();
        if (!TextUtils.isEmpty(firstBirthAge)) {
            baseMsg_tv_firstBirth.setText(firstBirthAge);
        }

        baseMsg_tv_marker.setText(personBaseMsg.getBiomarkers());
        biomarkersId = personBaseMsg.getBiomarkersId();


        Log.i("ruin", "home-----" + personBaseMsg.getGeneticHistoryNames());

        // Options are requested only after the profile arrives, so every profile reload also
        // reloads all option lists.
        okLoadOption();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择了结果,才需要进行处理回调
        if (resultCode == RESULT_OK) {
            // Request codes match those used in onClick: 8 gallery pick, 9 nickname editor, 10
            // region picker, 39 family history.
            switch (requestCode) {
                // 相册选择图片
                case 8:
                    ContentResolver resolver = getContentResolver();
                    try {
                        // The picked image is loaded in full and then downscaled by
                        // ImageUtils.smallImage before any rotation or saving.
                        Uri originalUri = ImageUtils.getPictureUri(data,this);
                        Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                        // The DATA column yields the file path that readPictureDegree needs to
                        // read the photo's stored rotation; the downscaled bitmap is then turned
                        // by that many degrees so it displays upright.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = resolver.query(originalUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        cursor.close();
                        int degree = ImageUtils.readPictureDegree(path);

                        Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                        // 以当前时间生成文件名
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String dateStr = formatter.format(curDate) + ".jpg";
                        // 保存后附的文件名；只有写成功的文件才作为头像上传
                        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/" + dateStr;
                        ImageUtils.saveBitmap(oTurnBitmap, savePath);
                        if (new File(savePath).length() > 0) {
                            filePath = savePath;
                            baseMsg_iv_icon.setImageBitmap(oTurnBitmap);
                        }

                    } catch (IOException e) {
                        // On an I/O failure the avatar view and filePath stay as they were, so the
                        // next save uploads no new file.
                        Log.e("TAG-->Error", e.toString());
                    }
                    break;
                case 9:
                    // Only the shown text changes; okEnsure reads the nickname back from this view
                    // when saving.
                    String content = data.getStringExtra("content");
                    baseMsg_tv_nickName.setText(content);
                    break;
                case 10:
                    // cityId arrives as a string and is parsed into region; a non-numeric value
                    // makes parseInt throw NumberFormatException.
                    region = Integer.parseInt(data.getStringExtra("cityId"));
                    Log.i("ruin","region--"+region);
                    String provinceName = data.getStringExtra("provinceName");
                    String cityName = data.getStringExtra("cityName");
                    baseMsg_tv_city.setText(provinceName + cityName);
                    break;
                case 39:
                    // Returning from the history screen refetches the whole profile, which also
                    // refetches the option lists.
                    okLoadData();
                    break;
            }
        }
    }

    /**
     * One click handler for the title bar, every profile row and the submit button, dispatching on
     * the clicked view's id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            //退出
            case R.id.title_iv_back:
                Intent intent = new Intent();
                // Leaving by the back icon reports RESULT_OK whether or not anything was saved.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.baseMsg_layout_icon:
                // Opens the gallery for any image type; the result comes back under request code
                // 8.
                Intent i_getImg = new Intent(Intent.ACTION_PICK);
                i_getImg.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(i_getImg, 8);
                break;
            case R.id.baseMsg_layout_nickName:
                Intent i_nickName = new Intent(this,EditActivity.class);
                startActivityForResult(i_nickName,9);
                break;
            case R.id.baseMsg_layout_sex:
                // Each option-based row opens its picker only once its option list has loaded.
                if (sexList != null){
                    chooseSex();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.baseMsg_layout_age:
                // The current text is passed as the starting date, and the chosen parts are joined
                // as year-month-day, the form okEnsure sends as Birthday.
                String birth = baseMsg_tv_birth.getText().toString();
                DateUtils.chooseDate(this, birth, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        baseMsg_tv_birth.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.baseMsg_layout_city:
                Intent i_city = new Intent(this,ChooseRegionActivity.class);
                startActivityForResult(i_city,10);
                break;
            case R.id.baseMsg_layout_relation:
                if (userIdentityList != null){
                    chooseIdentity();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_disease:
                if (disease != null) {
                    chooseDisease();
                } else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_stage:
                if (byStagesList != null){
                    chooseStage();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_ensureTime:
                // Same date flow as the birthday row; the result is sent as DiagnosisDate.
                String ensuretime = baseMsg_tv_ensureTime.getText().toString();
                DateUtils.chooseDate(this, ensuretime, new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        baseMsg_tv_ensureTime.setText(year + "-" + month + "-" + day);
                    }
                }).show();
                break;
            case R.id.baseMsg_layout_marker:
                if (biomarkers != null){
                    setMarker();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_firstBirth:
                if (firstBirth != null){
                    setFertility();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_firstMenses:
                if (firstMenses != null){
                    setFirstMensesAge();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_menopause:
                if (menopause != null){
                    setMenopauseAge();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.baseMsg_layout_home:
                // Marks this save as background work, opens the history screen and saves the
                // current form at once; the reply stays silent, and on return request 39 reloads
                // the profile.
                isHome = true;
                Intent history = new Intent(this,HomeHistoryActivity.class);
                startActivityForResult(history,39);
                okEnsure();
                break;
            case R.id.baseMsg_layout_type:
                if (diagnosisMoldList != null){
                    chooseType();
                }else {
                    Toast.makeText(this, "正在加载选项，请稍后。。。", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.baseMsg_tv_tijiao:
                // Clears isHome so this save's reply closes the screen on success and shows the
                // server message.
                isHome = false;
                // The progress dialog is shown before the permission check; okEnsure's callbacks
                // or a denied permission are the paths that hide it.
                pDialog.show();
                // Reading external storage is requested before saving because the avatar file is
                // uploaded; code 100 is matched in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(BaseMsgActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BaseMsgActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    okEnsure();
                }
                break;

        }
    }


    /**
     * Builds a wheel pop-up from the biomarker values; confirming shows the chosen text and copies
     * the matching key into biomarkersId. The other keyed pickers follow the same steps with their
     * own list and field.
     */
    private void setMarker() {
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.BiomarkersBean biomarker : biomarkers) {
            strings.add(biomarker.getValue());
        }

        // A new adapter and Holo skin are set on each opening because the wheel view is freshly
        // inflated every time.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        // With an empty option list the wheel gets no data, so the pop-up opens with nothing to
        // choose.
        if (strings.size()!=0){
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_marker.setText(date);
                // Lookup by display text with no break: if values repeat, the last match's key
                // wins, and if nothing matches, the old id is kept.
                for (PersonMsgOption.BiomarkersBean biomarker : biomarkers) {
                    if (date.equals(biomarker.getValue())){
                        biomarkersId = biomarker.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();

    }

    /**
     * Age pickers store only the chosen text in their view; okEnsure later sends that text as
     * FirstMensesAge. The wheel opens at the server-given index.
     */
    private void setFirstMensesAge() {
        int indexOf = firstMenses.getIndexOf();
        final List<String> firstMensesAgeItems = firstMenses.getItems();


        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (firstMensesAgeItems.size()!=0){
            wheelView.setWheelData(firstMensesAgeItems);
        }
        // The initial selection comes from the option bean, not from the text currently shown in
        // the row.
        wheelView.setSelection(indexOf);

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_firstMenses.setText(date);
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }


    /**
     * Same steps as setFirstMensesAge for the menopause age; the chosen text is later sent as
     * MenopauseAge.
     */
    private void setMenopauseAge() {


        int indexOf = menopause.getIndexOf();
        final List<String> mensesPauseItems = menopause.getItems();

        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (mensesPauseItems.size()!=0){
            wheelView.setWheelData(mensesPauseItems);
        }
        wheelView.setSelection(indexOf);

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_menopause.setText(date);
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    /**
     * Same steps as setFirstMensesAge for the age at first birth; the chosen text is later sent as
     * FirstBirthAge.
     */
    private void setFertility() {
        int indexOf = firstBirth.getIndexOf();
        final List<String> firstBirthItems = firstBirth.getItems();

        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (firstBirthItems.size()!=0){
            wheelView.setWheelData(firstBirthItems);
        }
        wheelView.setSelection(indexOf);
        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_firstBirth.setText(date);
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    /**
     * Continues the save after the storage permission prompt started by the submit button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults array, as on a cancelled prompt, is treated like a denial: the
            // dialog is hidden and the save is skipped.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                okEnsure();
            } else {
                pDialog.hide();
                Toast.makeText(this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //设置资料
    private void okEnsure() {
        // Values are read from the views at call time, so anything picked and shown but not yet
        // saved is included.
        nickName = baseMsg_tv_nickName.getText().toString();
        birthday = baseMsg_tv_birth.getText().toString();
        diagnosisDate = baseMsg_tv_ensureTime.getText().toString();
        firstMensesAge = baseMsg_tv_firstMenses.getText().toString();
        menopauseAge = baseMsg_tv_menopause.getText().toString();
        firstBirthAge = baseMsg_tv_firstBirth.getText().toString();

        // At most one file, the saved avatar, is attached; with no new avatar the list stays
        // empty.
        List<File> fileList = new ArrayList<>();
        if (Utils.isNotEmpty(filePath)) {
            fileList.add(new File(filePath));
        }
        // Only these fields are sent; unset int keys (0) and empty strings are left out so the
        // server does not receive blank values.
        Map<String, String> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("NickName", nickName);
        map.put("Sex", sex + "");
        if (Utils.isNotEmpty(birthday)) {
            map.put("Birthday", birthday);
        }
        if (region != 0) {
            map.put("Region", region + "");
        }
        if (userIdentity != 0) {
            map.put("UserIdentity", userIdentity + "");
        }
        if (symptoms != 0) {
            map.put("Symptoms", symptoms + "");
        }
        if (biomarkersId != 0) {
            map.put("BiomarkersId", biomarkersId + "");
        }
        // ByStages is sent even when 0, which is how a stage cleared by choosing a new disease
        // reaches the server.
        map.put("ByStages", byStages + "");
        if (diagnosisMolds != 0) {
            map.put("DiagnosisMolds", diagnosisMolds + "");
        }
        if (Utils.isNotEmpty(diagnosisDate)) {
            map.put("DiagnosisDate", diagnosisDate);
        }

        if (!TextUtils.isEmpty(firstMensesAge)) {
            map.put("FirstMensesAge", firstMensesAge + "");
        }
        if (!TextUtils.isEmpty(menopauseAge)) {
            map.put("MenopauseAge", menopauseAge + "");
        }
        if (!TextUtils.isEmpty(firstBirthAge)) {
            map.put("FirstBirthAge", firstBirthAge + "");
        }
        Log.i("ruin", "okEnsure- " + map.toString());
        // The URL is signed over the same field map, and the same map goes to the upload call
        // together with the file list.
        String url = SignedHelper.builderUrl(Url.CHANGE_PERSON_BASE_MSG, map);
        OkHttpUtils.build()
                .upLoadFile(url, map, fileList)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // A network failure only hides the dialog; no message is shown and the
                        // screen stays open.
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        Log.i("ruin", "----" + result);
                        // The progress dialog is hidden before the result is checked, so it closes
                        // on success and failure alike.
                        Interaction interaction = JSON.parseObject(result, Interaction.class);
                        pDialog.hide();
                        // Background saves started from the history row skip both the finish and
                        // the toast.
                        if (!isHome) {
                            if (interaction.isSuccess()) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // The server's message is shown whether or not the save succeeded;
                            // only success closes the screen with RESULT_OK.
                            Toast.makeText(BaseMsgActivity.this,
                                    interaction.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //被癌阶段
    private void chooseStage() {
        // Stage picker: confirming shows the chosen stage and copies its key into byStages, sent
        // as ByStages.
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.ByStagesBean byStagesBean : byStagesList) {
            strings.add(byStagesBean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_stage.setText(date);
                for (PersonMsgOption.ByStagesBean byStagesBean : byStagesList) {
                    if (date.equals(byStagesBean.getValue())) {
                        byStages = byStagesBean.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    //乳腺癌分类
    private void chooseType() {
        // Type picker: confirming shows the chosen type and copies its key into diagnosisMolds,
        // sent as DiagnosisMolds when non-zero.
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.DiagnosisMoldsBean diagnosisMoldsBean : diagnosisMoldList) {
            strings.add(diagnosisMoldsBean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_type.setText(date);
                for (PersonMsgOption.DiagnosisMoldsBean diagnosisMoldsBean : diagnosisMoldList) {
                    if (date.equals(diagnosisMoldsBean.getValue())) {
                        diagnosisMolds = diagnosisMoldsBean.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    //疾病类型
    private void chooseDisease() {
        // Disease picker: confirming shows the chosen disease and copies its key into symptoms,
        // sent as Symptoms when non-zero.
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.DiseaseBean diseaseBean : disease) {
            strings.add(diseaseBean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming any disease clears the stage text and resets byStages to 0, so a
                // stage picked earlier is not sent; ByStages goes out as 0 until a new stage is
                // chosen.
                baseMsg_tv_stage.setText("");
                byStages = 0;

                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_disease.setText(date);
                for (PersonMsgOption.DiseaseBean diseaseBean : disease) {
                    if (date.equals(diseaseBean.getValue())) {
                        symptoms = diseaseBean.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    //身份关系
    private void chooseIdentity() {
        // Identity picker: confirming shows the chosen relation and copies its key into
        // userIdentity, sent as UserIdentity when non-zero.
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.UserIdentityBean userIdentityBean : userIdentityList) {
            strings.add(userIdentityBean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_relation.setText(date);
                for (PersonMsgOption.UserIdentityBean userIdentityBean : userIdentityList) {
                    if (date.equals(userIdentityBean.getValue())) {
                        userIdentity = userIdentityBean.getKey();
                    }
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    /**
     * Sex picker: the displayed list comes from the server options, but the stored code is set by
     * comparing the text with 男 rather than by option key.
     */
    private void chooseSex() {
        popView = LayoutInflater.from(this).inflate(R.layout.piece_wheelview, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheelView);
        TextView wheelView_tv_ensure = (TextView) popView.findViewById(R.id.wheelView_tv_ensure);
        TextView wheelView_tv_cancel = (TextView) popView.findViewById(R.id.wheelView_tv_cancel);
        popupWindow.setContentView(popView);

        final List<String> strings = new ArrayList<>();
        for (PersonMsgOption.SexBean sexBean : sexList) {
            strings.add(sexBean.getValue());
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        if (strings.size() != 0) {
            wheelView.setWheelData(strings);
        }

        wheelView_tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = (String) wheelView.getSelectionItem();
                baseMsg_tv_sex.setText(date);
                // Any text other than 男 stores 0, so setData would later show it as 女.
                if (date.equals("男")) {
                    sex = 1;
                } else {
                    sex = 0;
                }
                popupWindow.dismiss();
            }
        });

        wheelView_tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        showPop();
    }

    @Override
    protected void initView() {
        // Creates the progress dialog, the shared pop-up and the view references that the profile
        // reply and every picker use.
        pDialog = Utils.getProgress(this);
        //初始化popwindow
        popupWindow = new PopupWindow(this);


        // -1 and -2 are the platform values for match-parent width and wrap-content height, so
        // pickers span the screen width.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-2);

        baseMsg_iv_icon = (CircleImageView) findViewById(R.id.baseMsg_iv_icon);
        baseMsg_tv_nickName = (TextView) findViewById(R.id.baseMsg_tv_nickName);
        baseMsg_tv_sex = (TextView) findViewById(R.id.baseMsg_tv_sex);
        baseMsg_tv_birth = (TextView) findViewById(R.id.baseMsg_tv_birth);
        baseMsg_tv_city = (TextView) findViewById(R.id.baseMsg_tv_city);
        baseMsg_tv_relation = (TextView) findViewById(R.id.baseMsg_tv_relation);
        baseMsg_tv_disease = (TextView) findViewById(R.id.baseMsg_tv_disease);
        baseMsg_tv_stage = (TextView) findViewById(R.id.baseMsg_tv_stage);
        baseMsg_tv_type = (TextView) findViewById(R.id.baseMsg_tv_type);
        baseMsg_tv_ensureTime = (TextView) findViewById(R.id.baseMsg_tv_ensureTime);
        baseMsg_tv_home = (TextView) findViewById(R.id.baseMsg_tv_home);
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);
        baseMsg_tv_firstMenses = (TextView) findViewById(R.id.baseMsg_tv_firstMenses);
        baseMsg_tv_menopause = (TextView) findViewById(R.id.baseMsg_tv_menopause);
        baseMsg_tv_firstBirth = (TextView) findViewById(R.id.baseMsg_tv_firstBirth);
        baseMsg_tv_marker = (TextView) findViewById(R.id.baseMsg_tv_marker);
        baseMsg_layout_stage = (RelativeLayout) findViewById(R.id.baseMsg_layout_stage);

    }

    /**
     * Makes the pop-up focusable and outside-touchable with a background drawable, so touches
     * outside it or the back key dismiss it, then shows it at the bottom centre.
     */
    private void showPop() {
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // A freshly inflated copy of the screen layout is passed as the parent view for
        // showAtLocation.
        View view = getLayoutInflater().inflate(R.layout.activity_base_msg, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
