/*
 * Shows the service home screen, where three images each open their own activity. initView
 * inflates the layout and finds the views. setData then registers this fragment as the click
 * listener on the three images, so it relies on those views being set already. onClick picks the
 * activity to open from the clicked view's id. onResume and onPause report the start and end of
 * the page to Umeng analytics under the same page name, so each visit is one start followed by one
 * end.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.WatsonActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.advisory.AdvisoryActivity;
import com.umeng.analytics.MobclickAgent;

public class OurServiceFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ourservice_iv_abroad, ourservice_iv_advisory, ourservice_iv_ibm;
    private TextView ourservice_tv_title;

    @Override
    protected void setData(View view) {
        initListener();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ourservice_layout, null);//出国就医、在线咨询、IBM、
        ourservice_iv_abroad = view.findViewById(R.id.ourservice_iv_abroad);
        ourservice_iv_advisory = view.findViewById(R.id.ourservice_iv_advisory);
        ourservice_iv_ibm = view.findViewById(R.id.ourservice_iv_ibm);
        ourservice_tv_title = view.findViewById(R.id.ourservice_tv_title);
        // The title asks for focus and is made focusable, including in touch mode.
        ourservice_tv_title.requestFocus();
        ourservice_tv_title.setFocusable(true);
        ourservice_tv_title.setFocusableInTouchMode(true);
        return view;
    }

    /**
     * One handler serves all three images, and onClick tells them apart by view id.
     */
    private void initListener() {
        ourservice_iv_ibm.setOnClickListener(this);
        ourservice_iv_abroad.setOnClickListener(this);
        ourservice_iv_advisory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.ourservice_iv_abroad:
                // The intent variable declared here is reused by the later cases, because all
                // cases of a switch share one scope.
                Intent intent = new Intent(getActivity(), AbroadCureActivity.class);
                startActivity(intent);
                break;
            case R.id.ourservice_iv_advisory:
                intent = new Intent(getActivity(), AdvisoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ourservice_iv_ibm:
                intent = new Intent(getActivity(), WatsonActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one given to onPageEnd in onPause, so Umeng pairs the
        // start and end of the visit.
        MobclickAgent.onPageStart("服务首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("服务首页");
    }
}
