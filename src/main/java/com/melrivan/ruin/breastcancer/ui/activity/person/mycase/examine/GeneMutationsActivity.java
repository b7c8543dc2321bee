/*
 * Lets the user tick entries in two option grids, gene mutations and gene detections, and returns
 * each grid's ticked ids and names to the caller as separate comma-joined extras. setData wires
 * one adapter for each grid and sends two tagged posts. setData(String, String) uses the tag to
 * pick which adapter and which pair of position maps the parsed list fills. Change listeners
 * record the ticked item's key and value by grid position, or reset them to 0 and the empty
 * string. On confirm, onClick joins each grid's ticked entries and puts extras only for the grids
 * that have any.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person.mycase.examine;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.OptionGvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneMutationsActivity extends NormalBaseActivity {

    /**
     * Path suffixes appended to Url.CHOOSE_OPTION; tb selects the mutation grid and jc the
     * detection grid.
     */
    private String tb = "genemutations";
    private String jc = "genedetections";

    private GridView geneMutations_gv_jytb;
    private GridView geneMutations_gv_jyjc;

    private OptionGvAdapter geneTbGvAdapter;
    private OptionGvAdapter geneJcGvAdapter;
    private String userId;

    /**
     * Per-grid accumulators filled on confirm; each entry is followed by a comma that is trimmed
     * before it is sent.
     */
    private StringBuffer geneTbId = new StringBuffer();
    private StringBuffer geneTbName = new StringBuffer();
    private StringBuffer geneJcId = new StringBuffer();
    private StringBuffer geneJcName = new StringBuffer();

    // grid position -> selected id / name; 0 and "" mean unchecked
    private Map<Integer,Integer> mutationIdMap = new HashMap<>();
    private Map<Integer,Integer> detectionIdMap = new HashMap<>();
    private Map<Integer,String> mutationNameMap = new HashMap<>();
    private Map<Integer,String> detectionNameMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gene_mutations;
    }

    @Override
    protected void setData() {
        // Uses the grid views found in initView, which must already have run; the user id goes
        // with both requests.
        userId = Utils.getUserId();
        geneTbGvAdapter = new OptionGvAdapter(this);
        geneMutations_gv_jytb.setAdapter(geneTbGvAdapter);
        geneJcGvAdapter = new OptionGvAdapter(this);
        geneMutations_gv_jyjc.setAdapter(geneJcGvAdapter);
        okLoadData(tb);
        okLoadData(jc);
    }

    private void okLoadData(final String tag) {
        Map<String,String> map = new HashMap<>();
        map.put("userId", userId + "");
        // The request is posted and the callback registered on the same OkHttpUtils instance; the
        // captured tag routes the reply, and errors are ignored, leaving that grid empty.
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.CHOOSE_OPTION + tag, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                setData(tag,result);
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }

    private void setData(String tag, String result) {
        // Parses the reply as a JSON array of key/value items; the key is used as the id and the
        // value as the label.
        List<BaseValue> baseValues = JSON.parseArray(result,BaseValue.class);
        if(tag.equals(tb)){
            // Seeds positions 0..n-1 as unchecked so onClick can read every index below the map
            // size.
            for (int i = 0; i < baseValues.size(); i++) {
                mutationIdMap.put(i,0);
                mutationNameMap.put(i,"");
            }
            // Set before addAll so changes raised as the items appear are recorded.
            geneTbGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                @Override
                public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item){
                    // Unticking writes 0 and "" instead of removing the entry, which keeps the map
                    // keys contiguous for onClick's index loop.
                    if(isChecked){
                        int id = item.getKey();
                        String name = item.getValue();
                        mutationIdMap.put(position,id);
                        mutationNameMap.put(position,name);
                    }else {
                        mutationIdMap.put(position,0);
                        mutationNameMap.put(position,"");
                    }
                }
            });
            geneTbGvAdapter.addAll(baseValues);
        }else if(tag.equals(jc)){
            for (int i = 0; i < baseValues.size(); i++) {
                detectionIdMap.put(i,0);
                detectionNameMap.put(i,"");
            }
            geneJcGvAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                @Override
                public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item){
                    if(isChecked){
                        int id = item.getKey();
                        String name = item.getValue();
                        detectionIdMap.put(position,id);
                        detectionNameMap.put(position,name);
                    }else {
                        detectionIdMap.put(position,0);
                        detectionNameMap.put(position,"");
                    }
                }
            });
            geneJcGvAdapter.addAll(baseValues);
        }
    }

    @Override
    protected void initView() {
        geneMutations_gv_jytb = (GridView) findViewById(R.id.geneMutations_gv_jytb);
        geneMutations_gv_jyjc = (GridView) findViewById(R.id.geneMutations_gv_jyjc);
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.geneMutations_iv_back:
                finish();
                break;
            case R.id.geneMutations_tv_ensure:
                // Skips entries whose id is 0, so only ticked positions are joined, in grid order.
                for (int i = 0; i < mutationIdMap.size(); i++) {
                    int id = mutationIdMap.get(i);
                    String name = mutationNameMap.get(i);
                    if(id!=0){
                        geneTbId.append(id).append(",");
                        geneTbName.append(name).append(",");
                    }
                }

                // Detection ids go into their own buffers rather than sharing the mutation ones.
                for (int i = 0; i < detectionIdMap.size(); i++) {
                    int id = detectionIdMap.get(i);
                    String name = detectionNameMap.get(i);
                    if(id!=0){
                        geneJcId.append(id).append(",");
                        geneJcName.append(name).append(",");
                    }
                }

                // The four branches below cover every combination of empty and non-empty buffers,
                // and extras are added only for a grid that has selections.
                Intent intent = new Intent();
                // Nothing is ticked in either grid, so the code shows a short prompt and returns
                // without setting a result or closing.
                if (geneTbId.length() == 0&&geneJcId.length() == 0) {
                    Toast.makeText(this, "请选择完成后再确定", Toast.LENGTH_SHORT).show();
                    return;
                }else if(geneTbId.length() != 0&&geneJcId.length() == 0){

                    // Only mutations are ticked: ids 4 and 9 give "4,9," trimmed to "4,9", and the
                    // detection extras are left unset.
                    String id= geneTbId.substring(0, geneTbId.length() - 1);
                    String name = geneTbName.substring(0, geneTbName.length() - 1);
                    intent.putExtra("geneTbId", id);
                    intent.putExtra("geneTbName", name);
                }else if(geneTbId.length() == 0&&geneJcId.length() != 0){
                    // Only detections are ticked, so only the geneJc extras are added.
                    String id= geneJcId.substring(0, geneJcId.length() - 1);
                    String name = geneJcName.substring(0, geneJcName.length() - 1);
                    intent.putExtra("geneJcId",id);
                    intent.putExtra("geneJcName", name);
                }else if(geneTbId.length() != 0&&geneJcId.length() != 0){
                    // Both grids are ticked, so each buffer is trimmed of its trailing comma and
                    // sent under its own pair of keys.
                    String idGJyjc = geneJcId.substring(0, geneJcId.length() - 1);
                    String nameGJyjc = geneJcName.substring(0, geneJcName.length() - 1);
                    intent.putExtra("geneJcId",idGJyjc);
                    intent.putExtra("geneJcName",nameGJyjc);

                    String idGJytb = geneTbId.substring(0, geneTbId.length() - 1);
                    String nameGJytb = geneTbName.substring(0, geneTbName.length() - 1);
                    intent.putExtra("geneTbId", idGJytb);
                    intent.putExtra("geneTbName", nameGJytb);
                }

                // Reached in every case except the empty one, which returned above.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
