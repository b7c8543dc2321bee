/*
 * Shows the detail of one exchange record from values passed in the intent, with no network
 * request. setData writes the product name into two TextViews and the points as text, then loads
 * the image URL with Glide. It relies on initView having bound those views first.
 */
package com.melrivan.ruin.breastcancer.ui.activity.circle.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;

public class RecordContentActivity extends NormalBaseActivity {
    private TextView title_tv_title,recordConetent_tv_upName,recordConetent_tv_num,
    recordConetent_tv_integral,recordConetent_tv_downName;
    private ImageView recordConetent_iv_icon;
    private String productName,imageUrlSmall;
    private int integral;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_content;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("详情");
        Intent intent=getIntent();
        productName=intent.getStringExtra("productName");
        imageUrlSmall=intent.getStringExtra("imageUrlSmall");
        // A missing extra shows as "0".
        integral=intent.getIntExtra("integral",0);
        recordConetent_tv_upName.setText(productName);
        recordConetent_tv_downName.setText(productName);
        recordConetent_tv_integral.setText(integral+"");
        Glide.with(this)
                .load(imageUrlSmall)
                .into(recordConetent_iv_icon);
    }

    @Override
    protected void initView() {
        title_tv_title=(TextView)findViewById(R.id.title_tv_title);
        recordConetent_iv_icon=(ImageView)findViewById(R.id.recordConetent_iv_icon);
        recordConetent_tv_upName=(TextView)findViewById(R.id.recordConetent_tv_upName);
        recordConetent_tv_num=(TextView)findViewById(R.id.recordConetent_tv_num);
        recordConetent_tv_integral=(TextView)findViewById(R.id.recordConetent_tv_integral);
        recordConetent_tv_downName=(TextView)findViewById(R.id.recordConetent_tv_downName);
    }

    /**
     * Only the back button is handled; any other id falls through the switch with no action.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
