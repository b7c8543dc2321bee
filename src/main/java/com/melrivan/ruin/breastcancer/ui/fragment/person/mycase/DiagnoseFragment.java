/*
 * Shows one user's diagnosis record. On setup it posts the user id to Url.MY_DIAGNOSIS and parses
 * the JSON reply with fastjson into MyDiagnosis. A null result shows only the add button.
 * Otherwise it fills the labelled text rows, two bar lists and a transfer pie chart, and keeps the
 * reply's ids in fields. The add button and the top layout both open AddDiagnoseActivity, in add
 * or edit mode, and any RESULT_OK coming back triggers a fresh load. setData uses the views and
 * progress dialog that initView assigns, so it works only after initView has run.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.BarLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.MyDiagnosis;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.diagnose.AddDiagnoseActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.PieChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊断记录
 */

public class DiagnoseFragment extends BaseFragment {
    /**
     * Summary block that shows the record's text rows; clicking it opens the record for editing.
     */
    private RelativeLayout fg_mycaseDiagnose_layout_Top;

    private ListView fg_mycaseSymptom_lv;
    private ListView fg_mycaseSymptom_lv_gene;

    /**
     * Display width in pixels, read once in setData and handed to both bar adapters.
     */
    private int screenWidth;

    private PieChartView fg_mycaseSymptom_pie_transfer;

    /**
     * Rebuilt from scratch on every load, so slices from an earlier reply never carry over.
     */
    private List<PieChartView.PieceDataHolder> pieceDataHolders;

    private TextView fg_mycaseDiagnose_tv_add;
    private TextView fg_mycaseDiagnose_tv_name, fg_mycaseDiagnose_tv_qixing, fg_mycaseDiagnose_tv_type;
    private TextView fg_mycaseDiagnose_tv_move, fg_mycaseDiagnose_tv_home, fg_mycaseDiagnose_tv_marker;
    private TextView fg_mycaseDiagnose_tv_qixingTitle, fg_mycaseDiagnose_tv_typeTitle, fg_mycaseDiagnose_tv_moveTitle, fg_mycaseDiagnose_tv_homeTitle;
    private TextView fg_mycaseDiagnose_tv_tubian, fg_mycaseDiagnose_tv_tubianTitle;
    private RelativeLayout fg_mycaseSymptom_layout_geneTitle;//基因突变的标题 RelativeLayout
    private RelativeLayout fg_mycaseSymptom_layout_transferTitle;//转移部位比例标题
    private RelativeLayout fg_mycaseSymptom_layout_title;//肿瘤分布标题

    /**
     * Copied from the latest non-null reply and sent back as extras when editing; until the first
     * load they hold 0, and the strings below hold null.
     */
    private int diseaseId, id, issuesMolds, typeMolds, biomarkersId;
    private String diseaseTransferIds, otherTransfer;
    private String userId;
    /**
     * Created in initView, shown when each load starts, hidden on either callback and dismissed in
     * onDestroyView.
     */
    private ProgressDialog pDialog;

    /**
     * Set from each non-null reply.
     */
    private String nciUrl;
    private String nciTitle;

    /**
     * Runs after the views exist: it reads the screen width and user id, wires both click
     * listeners, then starts the first load.
     */
    @Override
    protected void setData(View view) {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        userId = Utils.getUserId();

        initListenenr();

        okLoadDiagnose();
    }

    private void initListenenr() {
        // Add mode sends only the "type" extra, so the next screen starts with no prefilled
        // values.
        fg_mycaseDiagnose_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddDiagnoseActivity.class);
                intent.putExtra("type", "添加");
                // onActivityResult does not check the request code, so 36 and the edit code 37
                // both lead to the same reload.
                startActivityForResult(intent, 36);
            }
        });
        // Edit mode sends two views of the same record: the stored ids from the last reply and the
        // texts currently on screen.
        fg_mycaseDiagnose_layout_Top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String diseaseName = fg_mycaseDiagnose_tv_name.getText().toString().trim();//疾病名称
                String qixing = fg_mycaseDiagnose_tv_qixing.getText().toString().trim();//期型
                String diagnoseType = fg_mycaseDiagnose_tv_type.getText().toString().trim();//诊断类型
                String move = fg_mycaseDiagnose_tv_move.getText().toString().trim();//转移部位
                String home = fg_mycaseDiagnose_tv_home.getText().toString().trim();//家族遗传史
                // Unlike the other values, the marker text is sent without trim().
                String marker = fg_mycaseDiagnose_tv_marker.getText().toString();//生物标志物

                // setDiagnoseData sets a row's text to "" when it hides that row, so a missing
                // field reaches the edit screen as an empty string, not as stale text.
                Intent intent = new Intent(getActivity(), AddDiagnoseActivity.class);
                intent.putExtra("type", "编辑");//类型  添加 编辑
                intent.putExtra("Id", id);
                intent.putExtra("diseaseId", diseaseId);//疾病名称  id
                intent.putExtra("issuesMolds", issuesMolds);//期型  id
                intent.putExtra("typeMolds", typeMolds);//诊断类型  id
                intent.putExtra("diseaseTransferIds", diseaseTransferIds);//转移部位  id
                intent.putExtra("otherMove", otherTransfer);

                intent.putExtra("diseaseName", diseaseName);//疾病名称  name
                intent.putExtra("qixing", qixing);//期型  name
                intent.putExtra("diagnoseType", diagnoseType);//诊断类型   name
                intent.putExtra("move", move);//转移部位   name
                intent.putExtra("home", home);//家族遗传史   name
                intent.putExtra("marker", marker);//生物标志物

                intent.putExtra("biomarkersId", biomarkersId);//生物标志物  id

                // Reuses the fragment's stored fields, so the extras match whatever the last
                // successful load wrote.
                startActivityForResult(intent, 37);
            }
        });
    }

    /**
     * Also called after an add or edit returns. It posts a single field, userId. On error it only
     * hides the dialog, so the previous content stays on screen.
     */
    public void okLoadDiagnose() {
        pDialog.show();
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);

        OkHttpUtils.build().postOkHttp(Url.MY_DIAGNOSIS, data).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception ex) {
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                pDialog.hide();

                // The raw response body goes to setDiagnoseData, which decides between the empty
                // and the filled layout.
                setDiagnoseData(result);
            }

        });
    }

    private void setDiagnoseData(String result) {
        MyDiagnosis diagnosis = JSON.parseObject(result, MyDiagnosis.class);
        // A null parse result means no record: only the add button stays visible, and the top
        // block, titles, both lists and the pie are hidden.
        if (diagnosis == null) {
            // 无数据
            fg_mycaseDiagnose_tv_add.setVisibility(View.VISIBLE);
            fg_mycaseDiagnose_layout_Top.setVisibility(View.GONE);
            fg_mycaseSymptom_layout_geneTitle.setVisibility(View.GONE);
            fg_mycaseSymptom_layout_title.setVisibility(View.GONE);
            fg_mycaseSymptom_layout_transferTitle.setVisibility(View.GONE);
            fg_mycaseSymptom_lv.setVisibility(View.GONE);
            fg_mycaseSymptom_pie_transfer.setVisibility(View.GONE);
            fg_mycaseSymptom_lv_gene.setVisibility(View.GONE);
        } else {
            // 有数据
            nciUrl = diagnosis.getNciUrl();
            nciTitle = diagnosis.getNciTitle();

            // Kept for the "Id" extra sent when editing.
            id = diagnosis.getId();
            // Every section is made visible first, then each block below hides the parts whose
            // data is empty. This order lets a section hidden by an earlier load come back when
            // its data returns.
            fg_mycaseDiagnose_tv_add.setVisibility(View.GONE);
            fg_mycaseDiagnose_layout_Top.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_layout_geneTitle.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_layout_title.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_layout_transferTitle.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_lv.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_pie_transfer.setVisibility(View.VISIBLE);
            fg_mycaseSymptom_lv_gene.setVisibility(View.VISIBLE);

            // The mutation text and its title show only when Utils.isNotEmpty returns true for the
            // text. The stage, type and family history rows below use the same test.
            if (Utils.isNotEmpty(diagnosis.getGeneMutations())) {
                fg_mycaseDiagnose_tv_tubian.setText(diagnosis.getGeneMutations());
                fg_mycaseDiagnose_tv_tubian.setVisibility(View.VISIBLE);
                fg_mycaseDiagnose_tv_tubianTitle.setVisibility(View.VISIBLE);
            } else {
                fg_mycaseDiagnose_tv_tubian.setVisibility(View.GONE);
                fg_mycaseDiagnose_tv_tubianTitle.setVisibility(View.GONE);
            }

            // Each entry is copied into BaseData key/value pairs, so one adapter type serves both
            // bar lists. The reply's total is passed to the adapter separately from the rows.
            MyDiagnosis.DistributionBarBean distributionBar = diagnosis.getDistributionBar();
            int distributionTotal = distributionBar.getTotal();
            List<MyDiagnosis.DistributionBarBean.DataBean> distributionBarData = distributionBar.getData();
            List<BaseData> distributionList = new ArrayList<>();
            // The adapter is replaced only when there are rows. With no rows, the list's adapter
            // is cleared.
            if (distributionBarData != null && distributionBarData.size() != 0) {
                for (MyDiagnosis.DistributionBarBean.DataBean dataBean : distributionBarData) {
                    BaseData baseData = new BaseData();
                    baseData.setKey(dataBean.getKey());
                    baseData.setValue(dataBean.getValue());
                    distributionList.add(baseData);
                }

                // A new adapter is built on every load, not refilled, so rows from an earlier
                // reply are dropped.
                BarLvAdapter distributionAdapter = new BarLvAdapter(getActivity());
                distributionAdapter.setTotal(distributionTotal);
                distributionAdapter.setScreenWidth(screenWidth);
                distributionAdapter.addAll(distributionList);
                fg_mycaseSymptom_lv.setAdapter(distributionAdapter);
            } else {
                fg_mycaseSymptom_lv.setAdapter(null);
            }

            // Transfer sites become pie slices. An empty list hides the chart and its title, which
            // were both made visible just above.
            MyDiagnosis.TransferPieBean transferPie = diagnosis.getTransferPie();
            List<MyDiagnosis.TransferPieBean.DataBean> transferData = transferPie.getData();
            int total = transferPie.getTotal();
            pieceDataHolders = new ArrayList<>();
            if (transferData == null || transferData.size() == 0) {
                fg_mycaseSymptom_pie_transfer.setVisibility(View.GONE);
                fg_mycaseSymptom_layout_transferTitle.setVisibility(View.GONE);
            } else {
                for (int k = 0; k < transferData.size(); k++) {
                    int value = transferData.get(k).getValue();
                    // Integer division truncates, e.g. three values of 1 with total 3 give 33%
                    // each, so the slices can add up to less than 100. A total of 0 gives 0.
                    int percent = total == 0 ? 0 : value * 100 / total;
                    // Colours cycle through Flag.color by index, so the slice at position
                    // Flag.color.length reuses the first colour. The label carries the same
                    // truncated percent, e.g. key "Bone" with value 2 and total 5 gives 40 and the
                    // label "Bone(40%)".
                    pieceDataHolders.add(new PieChartView.PieceDataHolder(percent, Flag.color[k % Flag.color.length]
                            , transferData.get(k).getKey() + "(" + percent + "%)"));
                }
                // The chart is given data only in this branch. With no slices it keeps whatever it
                // had before, but stays hidden.
                fg_mycaseSymptom_pie_transfer.setData(pieceDataHolders);
            }

            // Gene mutation bars follow the same key/value copy as the distribution list, using
            // their own total.
            MyDiagnosis.GeneMutationBarBean geneMutationBar = diagnosis.getGeneMutationBar();
            List<MyDiagnosis.GeneMutationBarBean.DataBean> geneMutationData = geneMutationBar.getData();
            int total2 = geneMutationBar.getTotal();
            List<BaseData> geneList = new ArrayList<>();
            if (geneMutationData == null || geneMutationData.size() == 0) {
                fg_mycaseSymptom_lv_gene.setVisibility(View.GONE);//基因突变的柱状图表
                fg_mycaseSymptom_layout_geneTitle.setVisibility(View.GONE);//基因突变的标题

            } else {
                for (MyDiagnosis.GeneMutationBarBean.DataBean geneBean : geneMutationData) {
                    BaseData baseData = new BaseData();
                    baseData.setKey(geneBean.getKey());
                    baseData.setValue(geneBean.getValue());
                    geneList.add(baseData);
                }

                BarLvAdapter geneAdapter = new BarLvAdapter(getActivity());
                geneAdapter.setTotal(total2);
                geneAdapter.setScreenWidth(screenWidth);
                geneAdapter.addAll(geneList);
                fg_mycaseSymptom_lv_gene.setAdapter(geneAdapter);
                // The list and title were already made visible above; they are set again here only
                // for the non-empty case.
                fg_mycaseSymptom_lv_gene.setVisibility(View.VISIBLE);//基因突变的柱状图表
                fg_mycaseSymptom_layout_geneTitle.setVisibility(View.VISIBLE);//基因突变的标题
            }

            // These ids are stored for the edit extras. Next, showView resets the four detail rows
            // to visible, and the checks that follow hide any row whose text is empty.
            diseaseId = diagnosis.getDiseaseId();
            issuesMolds = diagnosis.getIssuesMolds();
            typeMolds = diagnosis.getTypeMolds();
            diseaseTransferIds = diagnosis.getDiseaseTransferIds();
            otherTransfer = diagnosis.getOtherTransfer();

            // 显示所有的控件
            showView();

            // The disease name is set even when null or empty; its row is never hidden here.
            String diseaseName = diagnosis.getDiseaseName();
            fg_mycaseDiagnose_tv_name.setText(diseaseName);

            //生物标志物
            fg_mycaseDiagnose_tv_marker.setText(diagnosis.getBiomarkers());
            // Stored so the edit screen receives the marker id along with the marker text.
            biomarkersId = diagnosis.getBiomarkersId();

            // Logs the stage id and name to logcat under the tag "ruin".
            Log.i("ruin", "期型--  " + issuesMolds + " -- " + diagnosis.getIssuesMoldsName());
            // The stage row is hidden together with its title, and its text is cleared so the edit
            // click sends "".
            if (Utils.isNotEmpty(diagnosis.getIssuesMoldsName())) {
                fg_mycaseDiagnose_tv_qixing.setText(diagnosis.getIssuesMoldsName());
            } else {
                fg_mycaseDiagnose_tv_qixing.setText("");
                fg_mycaseDiagnose_tv_qixingTitle.setVisibility(View.GONE);
                fg_mycaseDiagnose_tv_qixing.setVisibility(View.GONE);
            }
            if (Utils.isNotEmpty(diagnosis.getTypeMoldsName())) {
                fg_mycaseDiagnose_tv_type.setText(diagnosis.getTypeMoldsName());
            } else {
                fg_mycaseDiagnose_tv_type.setText("");
                fg_mycaseDiagnose_tv_type.setVisibility(View.GONE);
                fg_mycaseDiagnose_tv_typeTitle.setVisibility(View.GONE);
            }

            // The transfer row joins the named transfer sites with the free-text other site.
            String move = diagnosis.getDiseaseTransferNames();
            String othermove = diagnosis.getOtherTransfer();

            // Only the case where Utils.isNotEmpty is true for both values joins them with a comma,
            // e.g. "A" and "B" give "A,B". When it is false for both, the row and its title are
            // hidden.
            if (Utils.isNotEmpty(move) && Utils.isNotEmpty(othermove)) {
                fg_mycaseDiagnose_tv_move.setText(move + "," + othermove);
            } else {
                // Covers the remaining cases: only the other site, only the named sites, or
                // neither. Only the last case hides the row and its title.
                if (!Utils.isNotEmpty(move) && Utils.isNotEmpty(othermove)) {
                    fg_mycaseDiagnose_tv_move.setText(othermove);
                } else {
                    if (Utils.isNotEmpty(move) && !Utils.isNotEmpty(othermove)) {
                        fg_mycaseDiagnose_tv_move.setText(move);
                    } else {
                        fg_mycaseDiagnose_tv_move.setText("");
                        fg_mycaseDiagnose_tv_move.setVisibility(View.GONE);
                        fg_mycaseDiagnose_tv_moveTitle.setVisibility(View.GONE);
                    }
                }
            }

            // Family history follows the same rule: clear, then hide the text and its title when
            // empty.
            if (Utils.isNotEmpty(diagnosis.getGeneticHistoryNames())) {
                fg_mycaseDiagnose_tv_home.setText(diagnosis.getGeneticHistoryNames());
            } else {
                fg_mycaseDiagnose_tv_home.setText("");
                fg_mycaseDiagnose_tv_home.setVisibility(View.GONE);
                fg_mycaseDiagnose_tv_homeTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any child activity returning RESULT_OK reloads the record, whatever the request code. Other
     * result codes leave the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            okLoadDiagnose();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // from a container.
        View view = inflater.inflate(R.layout.fragment_mycase_diagnose, null);
        // The dialog is created here, before setData runs, because okLoadDiagnose calls show() on
        // it straight away.
        pDialog = Utils.getProgress(getActivity());

        fg_mycaseDiagnose_layout_Top = (RelativeLayout) view.findViewById(R.id.fg_mycaseDiagnose_layout_Top);

        fg_mycaseSymptom_layout_title = (RelativeLayout) view.findViewById(R.id.fg_mycaseSymptom_layout_title);
        fg_mycaseSymptom_layout_transferTitle = (RelativeLayout) view.findViewById(R.id.fg_mycaseSymptom_layout_transferTitle);
        fg_mycaseSymptom_layout_geneTitle = (RelativeLayout) view.findViewById(R.id.fg_mycaseSymptom_layout_geneTitle);
        fg_mycaseSymptom_lv = (ListView) view.findViewById(R.id.fg_mycaseSymptom_lv);
        fg_mycaseSymptom_lv_gene = (ListView) view.findViewById(R.id.fg_mycaseSymptom_lv_gene);
        fg_mycaseSymptom_pie_transfer = (PieChartView) view.findViewById(R.id.fg_mycaseSymptom_pie_transfer);

        fg_mycaseDiagnose_tv_add = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_add);
        fg_mycaseDiagnose_tv_name = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_name);
        fg_mycaseDiagnose_tv_qixing = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_qixing);
        fg_mycaseDiagnose_tv_type = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_type);
        fg_mycaseDiagnose_tv_move = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_move);
        fg_mycaseDiagnose_tv_home = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_home);

        fg_mycaseDiagnose_tv_qixingTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_qixingTitle);
        fg_mycaseDiagnose_tv_typeTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_typeTitle);
        fg_mycaseDiagnose_tv_moveTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_moveTitle);
        fg_mycaseDiagnose_tv_homeTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_homeTitle);

        fg_mycaseDiagnose_tv_tubian = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_tubian);
        fg_mycaseDiagnose_tv_tubianTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_tubianTitle);

        fg_mycaseDiagnose_tv_homeTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_homeTitle);
        fg_mycaseDiagnose_tv_homeTitle = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_homeTitle);

        fg_mycaseDiagnose_tv_marker = (TextView) view.findViewById(R.id.fg_mycaseDiagnose_tv_marker);

        return view;
    }

    /**
     * Affects only the four label/value pairs for stage, type, transfer and family history. The
     * mutation row and the charts are handled in setDiagnoseData.
     */
    private void showView() {
        fg_mycaseDiagnose_tv_qixingTitle.setVisibility(View.VISIBLE);
        fg_mycaseDiagnose_tv_qixing.setVisibility(View.VISIBLE);

        fg_mycaseDiagnose_tv_type.setVisibility(View.VISIBLE);
        fg_mycaseDiagnose_tv_typeTitle.setVisibility(View.VISIBLE);

        fg_mycaseDiagnose_tv_move.setVisibility(View.VISIBLE);
        fg_mycaseDiagnose_tv_moveTitle.setVisibility(View.VISIBLE);

        fg_mycaseDiagnose_tv_home.setVisibility(View.VISIBLE);
        fg_mycaseDiagnose_tv_homeTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the progress dialog when the fragment's view is torn down, including while a load is
     * still showing it.
     */
    @Override
    public void onDestroyView() {
        pDialog.dismiss();
        super.onDestroyView();
    }
}
