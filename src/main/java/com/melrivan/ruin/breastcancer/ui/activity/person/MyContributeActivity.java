/*
 * Hosts three contribution fragments (rules, detail, record) in one frame, switched by radio
 * buttons. setData() creates all three but only adds and shows the rules fragment. onClick() adds
 * a fragment the first time its tab is chosen and after that only shows it and hides the other
 * two, so fragments already added stay attached while switching tabs.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute.DetailFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute.NewRuleFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycontribute.RecordFragment;

public class MyContributeActivity extends NormalBaseActivity{

    private RadioButton mycontribute_bt_rule;
    private FragmentManager manager;
    /**
     * Reassigned for each click, since a committed transaction can't be used again.
     */
    private FragmentTransaction transaction;
    private NewRuleFragment newRuleFragment;
    private DetailFragment detailFragment;
    private RecordFragment recordFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_contribute;
    }

    @Override
    protected void setData() {
        newRuleFragment = new NewRuleFragment();
        detailFragment = new DetailFragment();
        recordFragment = new RecordFragment();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The first screen is the rules fragment, which matches the tab initView() checks.
        transaction.add(R.id.mycontribute_framelayout,newRuleFragment).show(newRuleFragment).commit();
    }

    @Override
    protected void initView() {
        mycontribute_bt_rule = (RadioButton) findViewById(R.id.mycontribute_bt_rule);
        mycontribute_bt_rule.setChecked(true);
    }

    /**
     * Begins a new transaction on every click and commits it at the end, so the back arrow also
     * commits one with no operations.
     */
    public void onClick(View view){
        transaction = manager.beginTransaction();
        switch(view.getId()){
            case R.id.mycontribute_iv_back:
                finish();
                break;
            case R.id.mycontribute_bt_rule:
                // isAdded() chooses between a plain show and a first-time add; adding an
                // already-added fragment again would fail.
                if (newRuleFragment.isAdded()){
                    transaction.show(newRuleFragment).hide(detailFragment).hide(recordFragment);
                }else {
                    transaction.add(R.id.mycontribute_framelayout,newRuleFragment)
                            .show(newRuleFragment).hide(detailFragment).hide(recordFragment);
                }
                break;
            case R.id.mycontribute_bt_detail:
                if (detailFragment.isAdded()){
                    transaction.show(detailFragment).hide(newRuleFragment).hide(recordFragment);
                }else {
                    transaction.add(R.id.mycontribute_framelayout,detailFragment)
                            .show(detailFragment).hide(newRuleFragment).hide(recordFragment);
                }
                break;
            case R.id.mycontribute_bt_record:
                if (recordFragment.isAdded()){
                    transaction.show(recordFragment).hide(detailFragment).hide(newRuleFragment);
                }else {
                    transaction.add(R.id.mycontribute_framelayout,recordFragment)
                            .show(recordFragment).hide(detailFragment).hide(newRuleFragment);
                }
                break;
        }
        transaction.commit();
    }
}
