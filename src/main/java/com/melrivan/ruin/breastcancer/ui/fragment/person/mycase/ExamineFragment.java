/*
 * Shows the signed-in user's single examination record and opens the add or edit screen for it.
 * setData wires the adapters and click handlers and starts okLoadExmine, which resets the screen
 * and posts the user id to Url.MY_EXAMINE. setExamine then fills the text views, the two bar lists
 * and the picture grid from the reply. It also keeps the record's ids in fields, because the edit
 * click reads both those ids and the shown texts to prefill AddExamineActivity. Whenever that
 * screen returns RESULT_OK, onActivityResult runs okLoadExmine again.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.person.mycase;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.BarLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.examine.ExaminePicGvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyExamine;
import com.melrivan.ruin.breastcancer.ui.activity.ImageVpActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.examine.AddExamineActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamineFragment extends BaseFragment {

    private ListView fg_mycaseExamine_lv_project, fg_mycaseExamine_lv_gene;

    private GridView fg_mycaseExamine_gv_pic;
    private TextView fg_mycaseExamine_tv_add,
            fg_mycaseExamine_tv_tubianTitle,
            fg_mycaseExamine_tv_project,
            fg_mycaseExamine_tv_result,
            fg_mycaseExamine_tv_gene,
            fg_mycaseExamine_tv_tubian,
            fg_mycaseExamine_tv_resultTitle,
            fg_mycaseExamine_tv_marker;
    private RelativeLayout fg_mycaseExamine_layout, fg_mycaseExamine_layout_projectXM, fg_mycaseExamine_layout_geneJC;
    /**
     * Built in initView and shown for each load; onDestroyView dismisses it.
     */
    private ProgressDialog pDialog;
    private String userId;
    private ExaminePicGvAdapter examinePicGvAdapter;
    private BarLvAdapter checkProjectBarLvAdapter, geneMutationBarLvAdapter;
    /**
     * Ids from the last loaded record, kept only so the edit click can pass them on; geneTbId
     * changes only when the record has gene detection set.
     */
    private String projectId, geneTbId, geneJcId;
    private int examineId, markerId;

    /**
     * Uses the view fields and pDialog, so initView must already have assigned them; the adapters
     * must also exist before okLoadExmine runs, since it clears them.
     */
    @Override
    protected void setData(View view) {
        initListener();

        examinePicGvAdapter = new ExaminePicGvAdapter(getActivity());
        fg_mycaseExamine_gv_pic.setAdapter(examinePicGvAdapter);
        checkProjectBarLvAdapter = new BarLvAdapter(getActivity());
        fg_mycaseExamine_lv_project.setAdapter(checkProjectBarLvAdapter);
        geneMutationBarLvAdapter = new BarLvAdapter(getActivity());
        fg_mycaseExamine_lv_gene.setAdapter(geneMutationBarLvAdapter);

        userId = Utils.getUserId();

        okLoadExmine();
    }


    /**
     * Public so it can be re-run after the add or edit screen returns; each call starts a new
     * request.
     */
    public void okLoadExmine() {
        pDialog.show();
        // setExamine only appends to these adapters, so they are emptied first; without this a
        // reload would show every entry twice.
        examinePicGvAdapter.clear();
        examinePicGvAdapter.notifyDataSetChanged();
        // Both bar sections stay hidden until setExamine finds rows for them, so a failed request
        // leaves them hidden.
        fg_mycaseExamine_layout_projectXM.setVisibility(View.GONE);
        fg_mycaseExamine_layout_geneJC.setVisibility(View.GONE);
        geneMutationBarLvAdapter.clear();
        geneMutationBarLvAdapter.notifyDataSetChanged();
        checkProjectBarLvAdapter.clear();
        checkProjectBarLvAdapter.notifyDataSetChanged();

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.MY_EXAMINE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                pDialog.hide();
            }

            // The dialog is hidden before parsing, so it also goes away if setExamine fails on the
            // reply.
            @Override
            public void onResponse(String result) {
                pDialog.hide();
                setExamine(result);
            }
        });


    }


    /**
     * A body equal to the literal text "null" means the user has no record: only the add prompt
     * shows and the edit layout is disabled as well as hidden. Any other body is parsed with
     * fastjson as MyExamine.
     */
    private void setExamine(String result) {

        if (result.equals("null")) {
            fg_mycaseExamine_tv_add.setVisibility(View.VISIBLE);
            fg_mycaseExamine_layout.setEnabled(false);
            fg_mycaseExamine_layout.setVisibility(View.GONE);
            fg_mycaseExamine_layout_projectXM.setVisibility(View.GONE);
            fg_mycaseExamine_layout_geneJC.setVisibility(View.GONE);
        } else {
            fg_mycaseExamine_tv_add.setVisibility(View.GONE);
            fg_mycaseExamine_layout.setEnabled(true);
            fg_mycaseExamine_layout.setVisibility(View.VISIBLE);

            MyExamine myExamine = JSON.parseObject(result, MyExamine.class);


            // Each bar's rows are copied into plain BaseData key/value pairs for BarLvAdapter, and
            // its total goes to the adapter too. A section is shown only when its data list has at
            // least one row; for example, three check project rows and an empty gene list show the
            // project section and hide the gene section.
            MyExamine.CheckProjectBarBean checkProjectBarBean = myExamine.getCheckProjectBar();
            int total = checkProjectBarBean.getTotal();
            List<MyExamine.CheckProjectBarBean.DataBean> checkProjectData = checkProjectBarBean.getData();
            if (checkProjectData.size() != 0) {

                List<BaseData> baseData = new ArrayList<>();
                for (MyExamine.CheckProjectBarBean.DataBean data : checkProjectData) {
                    BaseData data1 = new BaseData();
                    data1.setKey(data.getKey());
                    data1.setValue(data.getValue());
                    baseData.add(data1);
                }
                checkProjectBarLvAdapter.setTotal(total);
                checkProjectBarLvAdapter.addAll(baseData);
                fg_mycaseExamine_layout_projectXM.setVisibility(View.VISIBLE);
            } else {
                fg_mycaseExamine_layout_projectXM.setVisibility(View.GONE);
            }

            MyExamine.GeneMutationBarBean geneMutationBar = myExamine.getGeneMutationBar();
            int total1 = geneMutationBar.getTotal();
            List<MyExamine.GeneMutationBarBean.DataBean> data = geneMutationBar.getData();
            if (data.size() != 0) {
                List<BaseData> baseData = new ArrayList<>();
                for (MyExamine.GeneMutationBarBean.DataBean bean : data) {
                    BaseData data1 = new BaseData();
                    data1.setKey(bean.getKey());
                    data1.setValue(bean.getValue());
                    baseData.add(data1);
                }
                geneMutationBarLvAdapter.setTotal(total1);
                geneMutationBarLvAdapter.addAll(baseData);

                fg_mycaseExamine_layout_geneJC.setVisibility(View.VISIBLE);
            } else {
                fg_mycaseExamine_layout_geneJC.setVisibility(View.GONE);
            }

            // examineId and projectId have no view of their own, so these fields are the only copy
            // the edit click can send.
            examineId = myExamine.getId();
            projectId = myExamine.getProjectIds();
            fg_mycaseExamine_tv_project.setText(myExamine.getProjects());
            // The result text and its title show only when Utils.isNotEmpty returns true for it.
            // Otherwise the text is cleared, which matters because the edit click reads it back
            // from this view.
            if (Utils.isNotEmpty(myExamine.getCheckResult())) {
                fg_mycaseExamine_tv_result.setVisibility(View.VISIBLE);
                fg_mycaseExamine_tv_resultTitle.setVisibility(View.VISIBLE);
                fg_mycaseExamine_tv_result.setText(myExamine.getCheckResult());
            } else {
                fg_mycaseExamine_tv_result.setText("");
                fg_mycaseExamine_tv_result.setVisibility(View.GONE);
                fg_mycaseExamine_tv_resultTitle.setVisibility(View.GONE);
            }

            markerId = myExamine.getBiomarkersId();
            fg_mycaseExamine_tv_marker.setText(myExamine.getBiomarkers());
            // The gene view gets one of two fixed texts. The edit click sends that text back as
            // "isGene", so the add/edit screen sees the same value.
            if (myExamine.isIsGeneDetection()) {
                fg_mycaseExamine_tv_gene.setText("是");
                geneTbId = myExamine.getGeneMutationIds();
                fg_mycaseExamine_tv_tubian.setVisibility(View.VISIBLE);
                fg_mycaseExamine_tv_tubianTitle.setVisibility(View.VISIBLE);
                String geneTubian = myExamine.getGeneMutations();
                // Empty text is written explicitly so a value from an earlier load is not left in
                // the view that the edit click reads.
                if (Utils.isNotEmpty(geneTubian)) {
                    fg_mycaseExamine_tv_tubian.setText(geneTubian);
                } else {
                    fg_mycaseExamine_tv_tubian.setText("");
                }
            } else {
                fg_mycaseExamine_tv_gene.setText("否");
                fg_mycaseExamine_tv_tubian.setVisibility(View.GONE);
                fg_mycaseExamine_tv_tubianTitle.setVisibility(View.GONE);
            }


            // A missing list and an empty list are treated alike: the grid is hidden and the
            // adapter stays empty after okLoadExmine cleared it.
            final List<MyExamine.FilesBean> files = myExamine.getFiles();
            if (files == null || files.size() == 0) {
                fg_mycaseExamine_gv_pic.setVisibility(View.GONE);
            } else {
                // Holds the original path of each file, in the same order as the grid, so a tapped
                // position indexes the same picture in ImageVpActivity.
                final List<String> pathList = new ArrayList<>();

                for (MyExamine.FilesBean f : files) {
                    pathList.add(f.getOriginal());
                }
                fg_mycaseExamine_gv_pic.setVisibility(View.VISIBLE);
                examinePicGvAdapter.addAll(files);
                // The listener is replaced on each load and captures that load's lists, so a tap
                // never uses lists from an earlier reply.
                fg_mycaseExamine_gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MyExamine.FilesBean filesBean = files.get(position);
                        filesBean.getOriginal();
                        Intent intent = new Intent(getActivity(), ImageVpActivity.class);
                        // The list goes as its toString form, for example "[a.jpg, b.jpg]", not as
                        // a string array; the receiver must split that text itself.
                        intent.putExtra("paths", pathList.toString());
                        intent.putExtra("position", position);
                        startActivity(intent);

                    }
                });

            }


        }
    }


    /**
     * Both clicks start AddExamineActivity for a result; onActivityResult ignores the request
     * code, so either one triggers a reload on RESULT_OK.
     */
    private void initListener() {
        fg_mycaseExamine_tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddExamineActivity.class);
                intent.putExtra("type", "添加");
                startActivityForResult(intent, 13);
            }
        });

        // The edit form is filled from what is on screen, not from the parsed record. A view that
        // setExamine leaves unchanged passes on its older text.
        fg_mycaseExamine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String po = fg_mycaseExamine_tv_project.getText().toString().trim();
                String re = fg_mycaseExamine_tv_result.getText().toString().trim();
                String ge = fg_mycaseExamine_tv_gene.getText().toString().trim();
                String tu = fg_mycaseExamine_tv_tubian.getText().toString().trim();
                // Unlike the other texts, this one is sent without trimming.
                String ma = fg_mycaseExamine_tv_marker.getText().toString();

                Intent intent = new Intent(getActivity(), AddExamineActivity.class);
                intent.putExtra("type", "编辑");
                intent.putExtra("project", po);
                intent.putExtra("result", re);
                intent.putExtra("isGene", ge);
                intent.putExtra("tubian", tu);
                intent.putExtra("geneTbId", geneTbId);
                intent.putExtra("geneJcId", geneJcId);
                intent.putExtra("projectId", projectId);
                intent.putExtra("examineId", examineId);
                intent.putExtra("marker", ma);
                intent.putExtra("markerId", markerId);
                startActivityForResult(intent, 14);

            }
        });
    }

    /**
     * A result other than RESULT_OK, such as the user backing out, leaves the screen as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            okLoadExmine();

        }


    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root element are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_mycase_examine, null);
        pDialog = Utils.getProgress(getActivity());

        fg_mycaseExamine_lv_project = (ListView) view.findViewById(R.id.fg_mycaseExamine_lv_project);
        fg_mycaseExamine_lv_gene = (ListView) view.findViewById(R.id.fg_mycaseExamine_lv_gene);
        fg_mycaseExamine_gv_pic = (GridView) view.findViewById(R.id.fg_mycaseExamine_gv_pic);
        fg_mycaseExamine_layout = (RelativeLayout) view.findViewById(R.id.fg_mycaseExamine_layout);
        fg_mycaseExamine_tv_add = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_add);
        fg_mycaseExamine_tv_tubianTitle = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_tubianTitle);
        fg_mycaseExamine_tv_project = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_project);
        fg_mycaseExamine_tv_result = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_result);
        fg_mycaseExamine_tv_gene = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_gene);
        fg_mycaseExamine_tv_tubian = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_tubian);
        fg_mycaseExamine_tv_resultTitle = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_resultTitle);
        fg_mycaseExamine_tv_marker = (TextView) view.findViewById(R.id.fg_mycaseExamine_tv_marker);
        fg_mycaseExamine_layout_projectXM = (RelativeLayout) view.findViewById(R.id.fg_mycaseExamine_layout_projectXM);
        fg_mycaseExamine_layout_geneJC = (RelativeLayout) view.findViewById(R.id.fg_mycaseExamine_layout_geneJC);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog is not left attached after the
        // fragment's view is gone.
        pDialog.dismiss();
        super.onDestroyView();
    }
}
