/*
 * Fetches one user's diagnosis and fills a fixed set of label/value rows, hiding each row whose
 * value is empty. setData starts loadDiagnosisData, which shows the progress dialog, posts the
 * userId and parses the reply into MyDiagnosis. A non-null result goes through setDiagnosis and
 * makes the diagnosis section visible; a null result hides the section. userId is 0 until
 * setUserId is called, and onDestroy dismisses the dialog.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.friendcure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.MyDiagnosis;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/** 乳室首页—朋友病例：诊断 */
public class FdiagFragment extends BaseFragment{

    private RelativeLayout fcaseDia_layout_diagnose;//诊断布局
    private TextView fcaseDia_title_diagnose;//诊断标题布局
    /**
     * Each *Title view is the label for the value view after it; setDiagnosis shows or hides the
     * two together.
     */
    private TextView fcaseDia_tv_nameTitle;
    private TextView fcaseDia_tv_name;//性质
    private TextView fcaseDia_tv_qixingTitle;
    private TextView fcaseDia_tv_qixing;//器型
    private TextView fcaseDia_tv_typeTitle;
    private TextView fcaseDia_tv_type;//病理类型
    private TextView fcaseDia_tv_moveTitle;
    private TextView fcaseDia_tv_move;//转移部位
    private TextView fcaseDia_tv_homeTitle;
    private TextView fcaseDia_tv_home;//遗传史
    private TextView fcaseDia_tv_marker;//生物学标志
    private ProgressDialog pDialog;
    private int userId;
    /**
     * Set from the reply only when the IssuesMoldsName value is non-empty; otherwise they keep
     * their earlier values.
     */
    private String nciUrl;
    private String nciTitle;


    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The diagnosis is requested once the views exist; loadDiagnosisData is public, so it can also
     * be called again to reload.
     */
    @Override
    protected void setData(View view) {
        //加载诊断数据
        loadDiagnosisData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_fcase_diag, null);
        //加载提示
        pDialog = Utils.getProgress(getActivity());

        fcaseDia_layout_diagnose = (RelativeLayout) view.findViewById(R.id.fcaseDia_layout_diagnose);
        fcaseDia_title_diagnose = (TextView) view.findViewById(R.id.fcaseDia_title_diagnose);

        fcaseDia_tv_nameTitle = (TextView) view.findViewById(R.id.fcaseDia_tv_nameTitle);
        fcaseDia_tv_name = (TextView) view.findViewById(R.id.fcaseDia_tv_name);//性质
        fcaseDia_tv_qixingTitle = (TextView) view.findViewById(R.id.fcaseDia_tv_qixingTitle);
        fcaseDia_tv_qixing = (TextView) view.findViewById(R.id.fcaseDia_tv_qixing);//器型
        fcaseDia_tv_typeTitle = (TextView) view.findViewById(R.id.fcaseDia_tv_typeTitle);
        fcaseDia_tv_type = (TextView) view.findViewById(R.id.fcaseDia_tv_type);//病理类型
        fcaseDia_tv_moveTitle = (TextView) view.findViewById(R.id.fcaseDia_tv_moveTitle);
        fcaseDia_tv_move = (TextView) view.findViewById(R.id.fcaseDia_tv_move);//转移部位
        fcaseDia_tv_homeTitle = (TextView) view.findViewById(R.id.fcaseDia_tv_homeTitle);
        fcaseDia_tv_home = (TextView) view.findViewById(R.id.fcaseDia_tv_home);//遗传史
        fcaseDia_tv_marker = (TextView) view.findViewById(R.id.fcaseDia_tv_marker);//生物学标志


        return view;
    }

    /* -----------------------诊断--------------------*/
    /** 获取诊断数据 */
    public void loadDiagnosisData() {

        // Shown before the request; each callback hides it, so it never stays on screen after a
        // reply or a failure.
        pDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId+"");

        OkHttpUtils build = OkHttpUtils.build();
        build.postOkHttp(Url.TREAT_DIAGNOSIS,map);
        build.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // On failure only the dialog is hidden; the views keep whatever they showed
                // before.
                pDialog.hide();

            }

            @Override
            public void onResponse(String json) {
                pDialog.hide();
                MyDiagnosis myDiagnosis = JSON.parseObject(json, MyDiagnosis.class);
                // A null parse result hides the diagnosis block and its title, so no empty section
                // is left on screen.
                if(myDiagnosis!=null){
                    setDiagnosis(myDiagnosis);
                    fcaseDia_layout_diagnose.setVisibility(View.VISIBLE);
                    fcaseDia_title_diagnose.setVisibility(View.VISIBLE);
                }else{
                    fcaseDia_layout_diagnose.setVisibility(View.GONE);
                    fcaseDia_title_diagnose.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 设置诊断数据 */
    private void setDiagnosis(MyDiagnosis bean) {
        //性质
        if(Utils.isNotEmpty(bean.getDiseaseName())){
            fcaseDia_tv_name.setText(bean.getDiseaseName());
            fcaseDia_tv_name.setVisibility(View.VISIBLE);
            fcaseDia_tv_nameTitle.setVisibility(View.VISIBLE);
        }else{
            fcaseDia_tv_name.setVisibility(View.GONE);
            fcaseDia_tv_nameTitle.setVisibility(View.GONE);
        }
        //器型
        if(Utils.isNotEmpty(bean.getIssuesMoldsName())){
            nciTitle = bean.getNciTitle();
            nciUrl = bean.getNciUrl();
            fcaseDia_tv_qixing.setText(bean.getIssuesMoldsName());
            fcaseDia_tv_qixing.setVisibility(View.VISIBLE);
            fcaseDia_tv_qixingTitle.setVisibility(View.VISIBLE);
        }else{
            fcaseDia_tv_qixing.setVisibility(View.GONE);
            fcaseDia_tv_qixingTitle.setVisibility(View.GONE);
        }
        //病理类型
        if(Utils.isNotEmpty(bean.getTypeMoldsName())){
            fcaseDia_tv_type.setText(bean.getTypeMoldsName());
            fcaseDia_tv_type.setVisibility(View.VISIBLE);
            fcaseDia_tv_typeTitle.setVisibility(View.VISIBLE);
        }else{
            fcaseDia_tv_type.setVisibility(View.GONE);
            fcaseDia_tv_typeTitle.setVisibility(View.GONE);
        }
        //转移部位
        String move = bean.getDiseaseTransferNames();
        String other = bean.getOtherTransfer();
        // Both views are shown first and hidden only in the last branch. Metastasis names and the
        // free-text entry are joined with a comma, e.g. "Bone" and "Lung" give "Bone,Lung"; if
        // only one is non-empty, it is shown alone.
        fcaseDia_tv_move.setVisibility(View.VISIBLE);
        fcaseDia_tv_moveTitle.setVisibility(View.VISIBLE);
        if(Utils.isNotEmpty(move) && Utils.isNotEmpty(other)){
            fcaseDia_tv_move.setText(move+","+other);
        }else{
            if(!Utils.isNotEmpty(move) && Utils.isNotEmpty(other)){
                fcaseDia_tv_move.setText(other);
            }else if(Utils.isNotEmpty(move) && !Utils.isNotEmpty(other)){
                fcaseDia_tv_move.setText(move);
            }else{
                fcaseDia_tv_move.setVisibility(View.GONE);
                fcaseDia_tv_moveTitle.setVisibility(View.GONE);
            }
        }
        //遗传史
        if(Utils.isNotEmpty(bean.getGeneticHistoryNames())){
            fcaseDia_tv_home.setText(bean.getGeneticHistoryNames());
            fcaseDia_tv_home.setVisibility(View.VISIBLE);
            fcaseDia_tv_homeTitle.setVisibility(View.VISIBLE);
        }else{
            fcaseDia_tv_home.setVisibility(View.GONE);
            fcaseDia_tv_homeTitle.setVisibility(View.GONE);
        }
        //生物学标志
        String marker = bean.getBiomarkers();
        // The marker row is never hidden; with an empty value its text is simply left unchanged.
        if(!TextUtils.isEmpty(marker)){
            fcaseDia_tv_marker.setText(marker);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed when the fragment is destroyed so the dialog's window is released with it.
        pDialog.dismiss();
    }
}
