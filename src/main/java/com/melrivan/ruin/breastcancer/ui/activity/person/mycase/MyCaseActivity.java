/*
 * Hosts five case sections as fragments in one frame, switched by radio buttons. setData checks
 * the symptom button, creates all five fragments once and adds only the symptom one. Each tap in
 * onClick begins a new transaction: the chosen fragment is added on its first visit or else
 * refreshed, the other four are hidden, it is shown, and the transaction is committed. Once added,
 * fragments stay attached, so switching back keeps their views and the refresh calls update their
 * data.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.CureFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.DiagnoseFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.ExamineFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.PingjiaFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.mycase.SymptomFragment;

public class MyCaseActivity extends NormalBaseActivity {

    /**
     * Rebuilt at the start of every onClick, because a transaction can be committed only once.
     */
    private FragmentTransaction transaction;
    private RadioButton mycase_bt_symptom;
    private SymptomFragment symptomFragment;
    private ExamineFragment examineFragment;
    private DiagnoseFragment diagnoseFragment;
    private CureFragment cureFragment;
    private PingjiaFragment pingjiaFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_case;
    }

    @Override
    protected void setData() {
        // Checking the button only sets its state; the symptom fragment itself is added a few
        // lines below.
        mycase_bt_symptom.setChecked(true);
        symptomFragment = new SymptomFragment();
        examineFragment = new ExamineFragment();
        diagnoseFragment = new DiagnoseFragment();
        cureFragment = new CureFragment();
        pingjiaFragment = new PingjiaFragment();

        // The first display adds only symptomFragment. The other fragments are added on their
        // first tap.
        transaction = this.getSupportFragmentManager().beginTransaction();
        transaction
                .add(R.id.mycase_framelayout, symptomFragment)
                .commit();
    }

    @Override
    protected void initView() {
        mycase_bt_symptom = (RadioButton) findViewById(R.id.mycase_bt_symptom);
    }

    public void onClick(View view) {

        // Begun for every click, including back and settings, and committed at the end even when
        // no operations were queued.
        this.transaction = this.getSupportFragmentManager().beginTransaction();

        switch (view.getId()) {
            case R.id.mycase_iv_back:
                finish();
                break;
            case R.id.mycase_iv_setting:
                Intent intent = new Intent(this, CaseSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mycase_bt_symptom:
                // symptomFragment is added in setData, so on a normal tap this branch runs: the
                // fragment is shown again and reLoad refreshes its data.
                if (symptomFragment.isAdded()) {
                    transaction
                            .hide(examineFragment)
                            .hide(diagnoseFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment)
                            .show(symptomFragment);

                    // Called before the transaction commits, so the fragment is refreshed while
                    // the show is still pending.
                    symptomFragment.reLoad();

                } else {
                    transaction
                            .add(R.id.mycase_framelayout, symptomFragment)
                            .show(symptomFragment)
                            .hide(examineFragment)
                            .hide(diagnoseFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment);
                }
                break;
            case R.id.mycase_bt_examine:
                // An examine fragment that is already added is refreshed through okLoadExmine. The
                // first visit only adds it, with no refresh call.
                if (examineFragment.isAdded()) {
                    transaction
                            .hide(symptomFragment)
                            .hide(diagnoseFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment)
                            .show(examineFragment);

                    examineFragment.okLoadExmine();

                } else {
                    transaction
                            .add(R.id.mycase_framelayout, examineFragment)
                            .show(examineFragment)
                            .hide(symptomFragment)
                            .hide(diagnoseFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment);
                }
                break;
            case R.id.mycase_bt_diagnose:
                // Same pattern as the examine tab: a diagnose fragment that is already added is
                // refreshed through okLoadDiagnose.
                if (diagnoseFragment.isAdded()) {
                    transaction
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment)
                            .show(diagnoseFragment);
                    diagnoseFragment.okLoadDiagnose();
                } else {
                    transaction
                            .add(R.id.mycase_framelayout, diagnoseFragment)
                            .show(diagnoseFragment)
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(cureFragment)
                            .hide(pingjiaFragment);
                }
                break;
            case R.id.mycase_bt_cure:
                // A cure fragment that is already added is refreshed through reLoad.
                if (cureFragment.isAdded()) {
                    transaction
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(diagnoseFragment)
                            .hide(pingjiaFragment)
                            .show(cureFragment);
                    cureFragment.reLoad();
                } else {
                    transaction
                            .add(R.id.mycase_framelayout, cureFragment)
                            .show(cureFragment)
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(diagnoseFragment)
                            .hide(pingjiaFragment);
                }
                break;
            case R.id.mycase_bt_appraise:
                // Unlike the other tabs, reselecting the appraise tab makes no refresh call, so it
                // shows whatever it last loaded.
                if (pingjiaFragment.isAdded()) {
                    transaction
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(cureFragment)
                            .hide(diagnoseFragment)
                            .show(pingjiaFragment);

                } else {
                    transaction
                            .add(R.id.mycase_framelayout, pingjiaFragment)
                            .show(pingjiaFragment)
                            .hide(symptomFragment)
                            .hide(examineFragment)
                            .hide(cureFragment)
                            .hide(diagnoseFragment);
                }
                break;
        }
        // Commits whatever the switch queued; for back and settings this is an empty transaction.
        transaction.commit();
    }

}
