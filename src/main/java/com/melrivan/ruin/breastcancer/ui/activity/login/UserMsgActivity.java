/*
 * Collects a new user's nickname, birth date, confirmed date and an optional avatar, then forwards
 * them, together with the tel, code and userId received from the launching intent, to
 * ChooseBcActivity. Tapping the avatar checks the storage read permission, picks an image from the
 * gallery, shrinks and rotates it, and saves it as a JPEG in external storage; the saved path is
 * kept in picturePath. Nickname length is measured in GBK bytes, limited while typing by an input
 * filter and checked again when Next is pressed.
 */
package com.melrivan.ruin.breastcancer.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.utils.DateUtils;
import com.melrivan.ruin.breastcancer.utils.ImageUtils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class UserMsgActivity extends NormalBaseActivity {


    private TextView title_tv_title, userMsg_tv_birth, userMsg_tv_confirmed;
    /**
     * Set from the launching intent in setData and only forwarded to ChooseBcActivity;
     * getStringExtra gives null for any extra the caller left out.
     */
    private String tel,code, userId;
    private CircleImageView userMsg_cv_icon;
    private EditText userMsg_et_nickname;
    /**
     * Null until onActivityResult has written a picked image to disk; Next adds the "picturePath"
     * extra only when it is set.
     */
    private String picturePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_msg;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("基本信息");
        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        code = intent.getStringExtra("code");
        userId = intent.getStringExtra("userId");
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_iv_back:

                finish();
                break;

            case R.id.userMsg_cv_icon:

                // Without read permission, the request goes out with code 100 and the pick starts
                // later from onRequestPermissionsResult; with permission, the gallery pick starts
                // at once with code 8.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 8);
                }
                break;

            case R.id.userMsg_layout_birth:

                // The callback writes the date as year, month and day, each followed by its
                // Chinese unit character; Next checks only that this text is non-empty and
                // forwards the string as it is.
                DateUtils.chooseDate(UserMsgActivity.this, "", new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        userMsg_tv_birth.setText(year + "年" + month + "月" + day + "日");
                    }
                }).show();
                break;

            case R.id.userMsg_layout_confirmed:

                DateUtils.chooseDate(UserMsgActivity.this, "", new DateUtils.DateChoose() {
                    @Override
                    public void dateChoose(String year, String month, String day) {
                        userMsg_tv_confirmed.setText(year + "年" + month + "月" + day + "日");
                    }
                }).show();
                break;

            case R.id.userMsg_tv_next:
                try {
                    String nickName = userMsg_et_nickname.getText().toString();
                    String birthTime = userMsg_tv_birth.getText().toString();
                    String confirmedTime = userMsg_tv_confirmed.getText().toString();

                    // Checks run in the order nickname, birth date, confirmed date; the else
                    // branch shows a toast only for the first one that is missing.
                    if (nickName.length() != 0 && !TextUtils.isEmpty(birthTime) && !TextUtils.isEmpty(confirmedTime)) {

                        // GBK takes one byte for an ASCII character and two for a Chinese one, so
                        // 30 bytes allows, for example, 30 letters or 15 Chinese characters. The
                        // input filter looks only at the text before each edit, so the total can
                        // go past 30 and must be checked again here.
                        byte[] bytes = nickName.getBytes("GBK");
                        Log.i("ruin", "长度--- " + bytes.length);
                        if (bytes.length > 30) {
                            Toast.makeText(UserMsgActivity.this, "昵称不能大于30个字符", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(UserMsgActivity.this, ChooseBcActivity.class);
                        intent.putExtra("tel", tel);
                        intent.putExtra("code", code);
                        intent.putExtra("nickName", nickName);
                        intent.putExtra("birthTime", birthTime);
                        intent.putExtra("confirmedTime", confirmedTime);
                        intent.putExtra("userId", userId);
                        if (picturePath != null) {
                            intent.putExtra("picturePath", picturePath);
                        }
                        startActivity(intent);
                    } else {
                        if (nickName.length() == 0) {
                            Toast.makeText(UserMsgActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(birthTime)) {
                            Toast.makeText(UserMsgActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(confirmedTime)) {
                            Toast.makeText(UserMsgActivity.this, "请选择确诊日期", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 100 from the avatar tap; when permission is granted it starts
        // the same pick as onClick, with code 8.
        if (requestCode == 100) {
            // an interrupted request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 8);
            } else {
                Toast.makeText(UserMsgActivity.this, "您已拒绝权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked; the image pick is the only activity this class starts for a
        // result, so any OK result is treated as a picked image.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = getContentResolver();
            try {
                Uri originalUri = ImageUtils.getPictureUri(data, this);
                //显得到bitmap图片
                Bitmap oBitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                Bitmap smallBitmap = ImageUtils.smallImage(oBitmap);
                //这里开始的第二部分，获取图片的路径：
                String[] proj = {MediaStore.Images.Media.DATA};
                // The DATA column gives the image's file path, which readPictureDegree takes in
                // place of the Uri.
                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                //判断图片是否需要旋转
                int degree = ImageUtils.readPictureDegree(path);
                Bitmap oTurnBitmap = ImageUtils.toturn(smallBitmap, degree);
                Date curDate = new Date(System.currentTimeMillis());
                String dateStr = Flag.formatter.format(curDate) + ".jpg";
                // picturePath and the icon change only once the file is written, so a failed save
                // leaves the previous path and icon.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateStr;
                ImageUtils.saveBitmap(oTurnBitmap, savePath);
                if (new File(savePath).length() > 0) {
                    picturePath = savePath;
                    userMsg_cv_icon.setImageBitmap(oTurnBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        title_tv_title = ((TextView) findViewById(R.id.title_tv_title));
        userMsg_tv_birth = ((TextView) findViewById(R.id.userMsg_tv_birth));
        userMsg_tv_confirmed = ((TextView) findViewById(R.id.userMsg_tv_confirmed));
        userMsg_cv_icon = ((CircleImageView) findViewById(R.id.userMsg_cv_icon));
        userMsg_et_nickname = ((EditText) findViewById(R.id.userMsg_et_nickname));
        title_tv_title.requestFocus();
        title_tv_title.setFocusable(true);
        title_tv_title.setFocusableInTouchMode(true);

        // filter is set by a field initializer when the activity is constructed, so it is already
        // non-null here even though it is declared below.
        userMsg_et_nickname.setFilters(new InputFilter[]{filter});
    }

    /**
     * Under the InputFilter contract, returning "" drops the incoming text and returning null
     * accepts it unchanged. An insert that is exactly one space or one newline is always dropped.
     * Otherwise input is accepted while the existing text is at most 29 GBK bytes: 14 Chinese
     * characters (28 bytes) still take one more, and the resulting 30 bytes block the next insert.
     * A deletion passes an empty source, so returning "" still lets it through.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                byte[] bytes = dest.toString().getBytes("GBK");
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                if (bytes.length > 29) {//limit the length
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
    };

}
