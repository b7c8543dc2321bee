/*
 * Shows one user's examination record. setData attaches the picture grid adapter and calls
 * loadExamineData, which posts the stored userId to the examine endpoint, parses the reply with
 * fastjson into a MyExamine and hands it to setExamine. setExamine fills the text rows, hides the
 * result and mutation rows when their values are empty, and refills the grid from the record's
 * files. Tapping a picture opens ImageVpActivity with every original path and the tapped index.
 * userId is read only when the request is built, so setUserId has to come before setData. The
 * progress dialog is created in initView, shown for each request and dismissed in onDestroy.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.friendcure;

import com.melrivan.ruin.breastcancer.url.Url;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.examine.ExaminePicGvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyExamine;
import com.melrivan.ruin.breastcancer.ui.activity.ImageVpActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FexamFragment extends BaseFragment {


    /**
     * Id of the user whose examination is shown; if setUserId is never called it stays 0, and 0 is
     * what gets posted.
     */
    private int userId;
    public void setUserId(int userId) {
        this.userId = userId;
    }

    private ExaminePicGvAdapter examinePicGvAdapter;


    private ProgressDialog pDialog;
    private RelativeLayout fcaseExa_layout_examine;
    private TextView fcaseExa_title_examine;
    private TextView fcaseExa_tv_projectTitle;
    private TextView fcaseExa_tv_project;
    private TextView fcaseExa_tv_resultTitle;
    private TextView fcaseExa_tv_result;
    private TextView fcaseExa_tv_geneTitle;
    private TextView fcaseExa_tv_gene;
    private TextView fcaseExa_tv_tubianTitle;
    private TextView fcaseExa_tv_tubian;
    private TextView fcaseExa_tv_marker;
    private GridView fcaseExa_gv;

    @Override
    protected void setData(View view) {

        // Relies on fcaseExa_gv having been found in initView. The adapter is created once here
        // and reused by every later setExamine call, which clears it before adding.
        examinePicGvAdapter = new ExaminePicGvAdapter(getActivity());
        fcaseExa_gv.setAdapter(examinePicGvAdapter);

        loadExamineData();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout_ attributes of the layout's root element are not applied.
        View view = inflater.inflate(R.layout.fg_fcase_exam, null);
        // Created here so that loadExamineData and onDestroy share the same dialog.
        pDialog = Utils.getProgress(getActivity());

        fcaseExa_layout_examine = (RelativeLayout) view.findViewById(R.id.fcaseExa_layout_examine);
        fcaseExa_title_examine = (TextView) view.findViewById(R.id.fcaseExa_title_examine);
        fcaseExa_tv_projectTitle = (TextView) view.findViewById(R.id.fcaseExa_tv_projectTitle);
        fcaseExa_tv_project = (TextView) view.findViewById(R.id.fcaseExa_tv_project);
        fcaseExa_tv_resultTitle = (TextView) view.findViewById(R.id.fcaseExa_tv_resultTitle);
        fcaseExa_tv_result = (TextView) view.findViewById(R.id.fcaseExa_tv_result);
        fcaseExa_tv_geneTitle = (TextView) view.findViewById(R.id.fcaseExa_tv_geneTitle);
        fcaseExa_tv_gene = (TextView) view.findViewById(R.id.fcaseExa_tv_gene);
        fcaseExa_tv_tubianTitle = (TextView) view.findViewById(R.id.fcaseExa_tv_tubianTitle);
        fcaseExa_tv_tubian = (TextView) view.findViewById(R.id.fcaseExa_tv_tubian);
        fcaseExa_tv_marker = (TextView) view.findViewById(R.id.fcaseExa_tv_marker);
        fcaseExa_gv = (GridView) view.findViewById(R.id.fcaseExa_gv);

        return view;
    }


    public void loadExamineData(){
        pDialog.show();

        final Map<String, String> map = new HashMap<>();
        // The id is sent as its decimal string, so 42 becomes "42".
        map.put("userId", "" + userId);

        OkHttpUtils.build()
                .postOkHttp(Url.TREAT_EXAMINE, map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // On failure only the dialog is hidden; the examine section keeps whatever
                        // visibility it had.
                        pDialog.hide();
                    }

                    @Override
                    public void onResponse(String result) {
                        pDialog.hide();
                        // A null parse result hides both the section title and the section; any
                        // other result fills the rows and shows both.
                        MyExamine examine = JSON.parseObject(result, MyExamine.class);
                        if (examine != null) {
                            setExamine(examine);
                            fcaseExa_title_examine.setVisibility(View.VISIBLE);
                            fcaseExa_layout_examine.setVisibility(View.VISIBLE);
                        } else {
                            fcaseExa_layout_examine.setVisibility(View.GONE);
                            fcaseExa_title_examine.setVisibility(View.GONE);

                        }
                    }
                });
    }

    private void setExamine(MyExamine examine) {
        // The project text is set unconditionally, unlike the result and mutation rows below.
        fcaseExa_tv_project.setText(examine.getProjects());
        // The result row is visible only when Utils.isNotEmpty returns true for the check result;
        // otherwise the text is left unset and the row is hidden.
        if(Utils.isNotEmpty(examine.getCheckResult())){
            fcaseExa_tv_result.setText(examine.getCheckResult());
            fcaseExa_tv_result.setVisibility(View.VISIBLE);
            fcaseExa_tv_resultTitle.setVisibility(View.VISIBLE);
        }else {
            fcaseExa_tv_result.setVisibility(View.GONE);
            fcaseExa_tv_resultTitle.setVisibility(View.GONE);
        }

        if (examine.isIsGeneDetection()) {
            // The detection flag picks one of two fixed labels, so this row is always shown.
            fcaseExa_tv_gene.setText("是");
        } else {
            fcaseExa_tv_gene.setText("否");
        }


        // Mutations follow the same rule as the result row: a non-empty value shows both the title
        // and the text, and anything else hides both.
        if(Utils.isNotEmpty(examine.getGeneMutations())){
            fcaseExa_tv_tubian.setText(examine.getGeneMutations());
            fcaseExa_tv_tubian.setVisibility(View.VISIBLE);
            fcaseExa_tv_tubianTitle.setVisibility(View.VISIBLE);
        }else {
            fcaseExa_tv_tubian.setVisibility(View.GONE);
            fcaseExa_tv_tubianTitle.setVisibility(View.GONE);
        }


        String biomarkers = examine.getBiomarkers();
        // The marker text is written only when biomarkers is non-empty, e.g. "ER" is shown after
        // the fixed prefix. Otherwise the view keeps the text it already had.
        if (!TextUtils.isEmpty(biomarkers)) {
            fcaseExa_tv_marker.setText("生物标志物：" + biomarkers);
        }

        // Clearing first means a repeated call replaces the pictures rather than appending to
        // them.
        examinePicGvAdapter.clear();
        examinePicGvAdapter.notifyDataSetChanged();
        final List<MyExamine.FilesBean> files = examine.getFiles();
        if (files != null && files.size() != 0) {
            // pathList keeps the files' order, so one grid position indexes both files and
            // pathList.
            final List<String> pathList = new ArrayList<>();
            for(MyExamine.FilesBean file:files){
                pathList.add(file.getOriginal());
            }
            fcaseExa_gv.setVisibility(View.VISIBLE);
            examinePicGvAdapter.addAll(files);
            //设置item点击事件
            fcaseExa_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    MyExamine.FilesBean filesBean = files.get(position);
                    filesBean.getOriginal();

                    Intent intent = new Intent(getActivity(), ImageVpActivity.class);
                    // The list is sent as a single string from List.toString, so paths a and b
                    // arrive as "[a, b]" rather than as a string array.
                    intent.putExtra("paths",pathList.toString());
                    intent.putExtra("position",position);
                    startActivity(intent);
                }
            });
        } else {
            // A null or empty file list hides the grid. The earlier click listener stays attached,
            // but the cleared adapter has no items to tap.
            fcaseExa_gv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here, while the request callbacks only hide it, so the dialog window is
        // released when the fragment is destroyed.
        pDialog.dismiss();
    }


}
