/*
 * Hosts two child fragments in one container, the topic feed and the category list, and switches
 * between them with two radio buttons. A search icon opens SearchActivity. setData adds only the
 * feed. The category fragment is added on its first selection and is then only shown or hidden, so
 * each child keeps its view and data across switches. Every click begins a new transaction on the
 * child manager and commits it at the end, so manager must be set in setData before any click.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

public class MainCircleFragment extends BaseFragment implements View.OnClickListener {
    private ImageView fg_circle2_iv_search;
    private ListCircleFragement listCircleFragement;
    private BankuaiFragment bankuaiFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    @Override
    protected void setData(View view) {
        listCircleFragement = new ListCircleFragement();
        bankuaiFragment = new BankuaiFragment();
        // The child manager ties both tabs to this fragment's lifecycle instead of the activity's.
        manager = getChildFragmentManager();
        transaction = manager.beginTransaction();
        transaction.add(R.id.fg_circle2_fl, listCircleFragement).show(listCircleFragement).commit();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_circle, null);
        RadioButton fg_circle2_bt_hot = (RadioButton) view.findViewById(R.id.fg_circle2_bt_circle);
        RadioButton fg_circle2_bt_bankuai = (RadioButton) view.findViewById(R.id.fg_circle2_bt_bankuai);
        // The feed tab starts checked to match the feed fragment that setData adds.
        fg_circle2_bt_hot.setChecked(true);
        fg_circle2_bt_hot.setOnClickListener(this);
        fg_circle2_bt_bankuai.setOnClickListener(this);

        fg_circle2_iv_search = (ImageView) view.findViewById(R.id.fg_circle2_iv_search);
        fg_circle2_iv_search.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // A transaction can be committed only once, so a new one is begun for every click. A
        // search click commits it empty.
        transaction = manager.beginTransaction();
        switch (v.getId()) {
            case R.id.fg_circle2_bt_circle:
                if (listCircleFragement.isAdded()) {
                    transaction.hide(bankuaiFragment).show(listCircleFragement);
                } else {
                    transaction.add(R.id.fg_circle2_fl, listCircleFragement).
                            hide(bankuaiFragment).
                            show(listCircleFragement);
                }
                break;
            case R.id.fg_circle2_bt_bankuai:
                // Example: the first tap on the category tab finds it not added, so it is added to
                // fg_circle2_fl with the feed hidden. Later taps only swap visibility and never
                // recreate it.
                if (bankuaiFragment.isAdded()) {
                    transaction.hide(listCircleFragement).show(bankuaiFragment);
                } else {
                    transaction.add(R.id.fg_circle2_fl, bankuaiFragment).
                            hide(listCircleFragement).
                            show(bankuaiFragment);
                }
                break;
            case R.id.fg_circle2_iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The type goes in as an int extra, so the search screen must read it as an int.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page name is reported here, with no onResume call to the agent, unlike the
        // activity-level pairs in NewMoreDataActivity.
        MobclickAgent.onPageStart("圈子首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("圈子首页");
    }
}
