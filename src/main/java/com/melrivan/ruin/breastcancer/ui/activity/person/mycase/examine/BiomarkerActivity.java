/*
 * Shows a titled biomarker screen; the view is bound in initView, the title is set in setData, and
 * onClick handles no ids.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.examine;

import android.view.View;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;

/**
 * 生物标志物
 */
public class BiomarkerActivity extends NormalBaseActivity {

    private TextView title_tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biomarker;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("我的生物标志物");
    }

    @Override
    protected void initView() {
        title_tv_title = (TextView) findViewById(R.id.title_tv_title);

    }

    /**
     * The switch has no cases, so every click is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
