/*
 * Edits one piece of text and hands it back to the calling screen. A filter drops lone space or
 * newline inserts; on confirm the trimmed text must be non-empty and at most 30 GBK bytes, and is
 * then returned under the "content" extra with RESULT_OK.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.io.UnsupportedEncodingException;

public class EditActivity extends NormalBaseActivity {

    private EditText edit_et;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void setData() {
        // Needs initView to have run first, since edit_et is set only there.
        edit_et.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initView() {
        edit_et = (EditText) findViewById(R.id.edit_et);
    }

    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks the whole inserted text: typing one space or Enter is dropped by returning
            // "", while a paste such as "a b" passes, because null keeps the source.
            if(source.toString().equals(" ") || source.toString().contentEquals("\n")){
                return "";
            }
            return null;
        }
    };

    public void onClick(View view){
        switch (view.getId()){
            case R.id.edit_iv_back:
                finish();
                break;
            case R.id.edit_tv_ensure:
                try {
                    String content = edit_et.getText().toString().trim();
                    if(Utils.isNotEmpty(content)){
                        // GBK counts each Chinese character as 2 bytes and each ASCII character as
                        // 1, so 15 Chinese characters (30 bytes) pass and 16 (32 bytes) are
                        // rejected.
                        byte[] bytes = content.getBytes("GBK");
                        Log.i("ruin","长度--- "+bytes.length);
                        if(bytes.length>30){
                            Toast.makeText(EditActivity.this,"昵称不能大于30个字符",Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("content", content);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }else {
                        Toast.makeText(EditActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
