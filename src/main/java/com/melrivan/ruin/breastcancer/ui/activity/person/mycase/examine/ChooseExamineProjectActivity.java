/*
 * Lets the user tick entries in two option grids, check projects and pathologies, and returns the
 * ticked ones to the calling screen as one id list and one name list. setData builds an adapter
 * for each grid and sends two posts, each tagged with a path suffix. In setData(String, String)
 * that same tag decides which grid and which pair of position maps the response fills. Each
 * adapter's change listener writes the ticked item's key and value into the maps at its position,
 * or resets them to 0 and the empty string. On confirm, onClick walks both pairs of maps in
 * position order and hands the joined result back through setResult.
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

public class ChooseExamineProjectActivity extends NormalBaseActivity {

    /**
     * Path suffixes appended to Url.CHOOSE_OPTION; each request's tag is compared with
     * checkprojects to route its response.
     */
    private String checkprojects = "checkprojects";
    private String pathologies = "pathologies";

    private GridView chooseExamine_gv_checkprojects;
    private OptionGvAdapter checkProjectAdapter;
    private GridView chooseExamine_gv_pathologies;
    private OptionGvAdapter pathologyAdapter;
    private String userId;

    /**
     * Accumulators for the confirm step; ids and names from both grids land in the same pair, each
     * followed by a comma.
     */
    private StringBuffer projectId = new StringBuffer();
    private StringBuffer projectName = new StringBuffer();
    // grid position -> selected id / name; 0 and "" mean unchecked
    private Map<Integer,Integer> projectIdMap = new HashMap<>();
    private Map<Integer,Integer> pathologyIdMap = new HashMap<>();
    private Map<Integer,String> projectNameMap = new HashMap<>();
    private Map<Integer,String> pathologyNameMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_examine_project;
    }

    @Override
    protected void setData() {
        // The grid views are used here, so initView must already have filled them; the user id is
        // read once and sent with both requests.
        userId = Utils.getUserId();
        checkProjectAdapter = new OptionGvAdapter(this);
        chooseExamine_gv_checkprojects.setAdapter(checkProjectAdapter);
        pathologyAdapter = new OptionGvAdapter(this);
        chooseExamine_gv_pathologies.setAdapter(pathologyAdapter);
        // The two requests are independent, so their responses may arrive in either order; each
        // response only touches its own adapter and maps.
        okLoadData(checkprojects);
        okLoadData(pathologies);
    }
    private void okLoadData(final String tag) {
        Map<String,String> map = new HashMap<>();
        map.put("userId", userId + "");
        // The callback captures the tag so the response is routed to the grid that asked for it;
        // onError does nothing, leaving that grid empty.
        OkHttpUtils.build().postOkHttp(Url.CHOOSE_OPTION + tag,map).setCallback(new OkHttpUtils.OkHttpCallback() {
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
        // Parses the response as a JSON array of key/value items; each item's key is used as the
        // id and its value as the label.
        final List<BaseValue> baseValues = JSON.parseArray(result,BaseValue.class);
        if(tag.equals(checkprojects)){
            // Seeds one unchecked entry per position 0..n-1 before the items reach the adapter, so
            // onClick can read every index below the map size.
            for (int i = 0; i < baseValues.size(); i++) {
                projectIdMap.put(i,0);
                projectNameMap.put(i,"");
            }
            // The listener is set before addAll, so changes raised once the items are shown are
            // recorded.
            checkProjectAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                @Override
                public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item) {
                    // A ticked item stores its key and value under its grid position; unticking
                    // writes 0 and "" back rather than removing the entry, which keeps the keys
                    // contiguous.
                    if(isChecked){
                        int id = item.getKey();
                        String name = item.getValue();
                        projectIdMap.put(position,id);
                        projectNameMap.put(position,name);
                    }else {

                        projectIdMap.put(position,0);
                        projectNameMap.put(position,"");
                    }


                }
            });
            checkProjectAdapter.addAll(baseValues);
        }else {

            // Any tag other than checkprojects is treated as the pathology list.
            for (int i = 0; i < baseValues.size(); i++) {
                pathologyIdMap.put(i,0);
                pathologyNameMap.put(i,"");
            }
            pathologyAdapter.setListener(new OptionGvAdapter.OnChangeListener() {
                @Override
                public void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue item){
                    if(isChecked){
                        int id = item.getKey();
                        String name = item.getValue();
                        pathologyIdMap.put(position,id);
                        pathologyNameMap.put(position,name);
                    }else {
                        pathologyIdMap.put(position,0);
                        pathologyNameMap.put(position,"");
                    }
                    // Unlike the project grid, this listener also asks the pathology adapter to
                    // redraw after each change.
                    pathologyAdapter.notifyDataSetChanged();
                }
            });
            pathologyAdapter.addAll(baseValues);
        }
    }

    @Override
    protected void initView() {
        chooseExamine_gv_checkprojects = (GridView) findViewById(R.id.chooseExamine_gv_checkprojects);
        chooseExamine_gv_pathologies = (GridView) findViewById(R.id.chooseExamine_gv_pathologies);

    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chooseExamine_iv_back:
                finish();
                break;
            case R.id.chooseExamine_iv_ensure:

                // Entries with id 0 are skipped, so only ticked positions contribute, in grid
                // order; an item whose key is itself 0 is therefore never appended.
                for (int i = 0; i < projectIdMap.size(); i++) {
                    int id = projectIdMap.get(i);
                    String name = projectNameMap.get(i);
                    if(id!=0){
                        projectId.append(id).append(",");
                        projectName.append(name).append(",");
                    }
                }

                // Pathology ids follow project ids in the same buffers, e.g. projects 3 and 7 with
                // pathology 12 give "3,7,12,".
                for (int i = 0; i < pathologyIdMap.size(); i++) {
                    int id = pathologyIdMap.get(i);
                    String name = pathologyNameMap.get(i);
                    if(id!=0){
                        projectId.append(id).append(",");
                        projectName.append(name).append(",");
                    }
                }

                // The last character is always the trailing comma, so dropping it turns "3,7,12,"
                // into "3,7,12"; names are trimmed the same way.
                if(projectId.length()!=0){
                    String id = projectId.substring(0, projectId.length() - 1);
                    String name = projectName.substring(0, projectName.length() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("projectId", id);
                    intent.putExtra("projectName", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Nothing is ticked in either grid, so the code shows a short prompt and stays
                    // open without setting a result.
                    Toast.makeText(this, "请选择完成后再确定", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
