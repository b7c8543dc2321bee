/*
 * Lets the user search one of four content kinds, chosen by the integer "type" extra, and keeps a
 * search history per type in the local database. setData sets the title, loads hot tags for post
 * search only, wires the keyboard search action and loads the history through findAllRecord. A
 * search from the keyboard, a hot tag or a history row opens SearchResultActivity with the same
 * type and keyword extras. The history list also has a delete mode. In it, recordList,
 * isCheckedMap and the adapter share row positions, so a check at position i marks
 * recordList.get(i) for removal on confirm.
 */
package com.melrivan.ruin.breastcancer.ui.activity;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;
import com.melrivan.ruin.breastcancer.MyApp;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.SearchRecordAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.DbSearchRecord;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.FlowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends NormalBaseActivity {

    private RelativeLayout search_layout_title;
    private EditText search_editText;
    private TextView search_tv_title;
    private TextView search_tv_ensure;
    private ImageView search_iv_historydelete;
    private ListView search_lv_searchhistory;
    private SearchRecordAdapter searchRecordAdapter;
    /**
     * History rows of the current type only, in the order the database returns them; their indexes
     * match the adapter rows and the keys of isCheckedMap.
     */
    private List<DbSearchRecord> recordList = new ArrayList<>();
    /**
     * Scratch list rebuilt on each delete confirmation from the checked positions.
     */
    private List<DbSearchRecord> deleteList = new ArrayList<>();
    /**
     * Content kind from the launching intent: 1 posts, 2 fellow patients, 3 knowledge, 4 drugs, or
     * 0 when the extra is absent. It also tags saved records and filters the history.
     */
    private int type;
    /**
     * Checkbox state keyed by row position; findAllRecord refills it after every reload, using the
     * row count.
     */
    private HashMap<Integer,Boolean> isCheckedMap = new HashMap<>();
    private RelativeLayout search_ly_hot;
    private FlowView search_flowview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void setData() {
        // A missing extra gives 0, which matches no case below, so no title is set and the hot-tag
        // area stays visible but empty.
        type = getIntent().getIntExtra("type",0);

        switch (type){
            case 1:
                search_tv_title.setText("搜索帖子");
                // Only post search shows hot tags; the other three kinds hide the tag header and
                // the flow view.
                addSearchTag();
                break;
            case 2:
                search_tv_title.setText("搜索病友");
                goneView(search_ly_hot);
                goneView(search_flowview);
                break;
            case 3:
                search_tv_title.setText("搜索知识");
                goneView(search_ly_hot);
                goneView(search_flowview);
                break;
            case 4:
                search_tv_title.setText("搜索药物");
                goneView(search_ly_hot);
                goneView(search_flowview);
                break;
        }

        // The adapter must exist before findAllRecord runs, since that method clears and refills
        // it.
        searchRecordAdapter = new SearchRecordAdapter(this);//设置历史记录数据源
        search_lv_searchhistory.setAdapter(searchRecordAdapter);

        search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Other editor actions return false, so the system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){//现在点击的是搜索
                    // Trimmed, so input made only of spaces counts as empty in search.
                    String searchContent = search_editText.getText().toString().trim();
                    search(searchContent);
                    res = true;
                }
                return res;
            }
        });

        findAllRecord();
    }

    private void addSearchTag() {
        // Posts an empty form and parses the reply as a JSON array of strings, making one
        // clickable tag per element; errors are ignored, which leaves the flow view empty.
        OkHttpUtils.build().postOkHttp(Url.SEARCH_TAGS, new HashMap<String, String>())
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        List<String> tagsList = JSON.parseArray(result,String.class);
                        for (int i = 0; i < tagsList.size(); i++) {
                            // A final copy per iteration, so each click listener searches its own
                            // tag.
                            final String tag = tagsList.get(i);

                            // Inflated with attachToRoot false and added explicitly below, so the
                            // flow view owns and lays out each tag.
                            TextView textView = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.flow_search, search_flowview, false);
                            textView.setText(tag);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    search(tag);
                                }
                            });
                            search_flowview.addView(textView);
                        }
                    }
                });
    }

    /**
     * Empty text only shows a prompt. Otherwise the keyword is stored with the current type, the
     * history reloads to show it, and the result screen opens; a database error is printed and the
     * search still goes ahead.
     */
    private void search(String searchContent) {
        if (!TextUtils.isEmpty(searchContent)) {//使用xDb保存搜索记录
            DbSearchRecord dbSearchRecord = new DbSearchRecord(searchContent, type);
            try {
                MyApp.getApp().getDbUtils().saveOrUpdate(dbSearchRecord);
            } catch (DbException e) {
                e.printStackTrace();
            }
            findAllRecord();
            Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("searchContent",searchContent);
            startActivity(intent);
        } else {
            Toast.makeText(SearchActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.search_iv_back://返回按钮
                finish();
                break;
            case R.id.search_iv_historydelete://删除按钮
                // Delete mode is entered only when rows exist: the confirm text replaces the
                // delete icon, and the adapter flag switches rows into their selectable state.
                if (recordList.size() != 0) {
                    search_tv_ensure.setVisibility(View.VISIBLE);//显示确认按钮
                    search_iv_historydelete.setVisibility(View.GONE);//删除按钮隐藏
                    searchRecordAdapter.setFlag(true);
                    searchRecordAdapter.notifyDataSetChanged();//刷新适配器
                } else {
                    Toast.makeText(SearchActivity.this, "没有搜索记录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search_tv_ensure://确认删除按钮的点击事件
                //选中条目给删除
                deleteList.clear();
                // Walks positions 0 to size-1, so it relies on the map keys being exactly those
                // positions. Example: three rows with map {0:false, 1:true, 2:true} put rows 1 and
                // 2 into deleteList.
                for (int i = 0; i < isCheckedMap.size(); i++) {
                    boolean checked = isCheckedMap.get(i);
                    if (checked) {
                        deleteList.add(recordList.get(i));
                    }
                }
                // With nothing checked, the screen stays in delete mode and only a prompt is
                // shown.
                if (deleteList.size()!=0){
                        search_tv_ensure.setVisibility(View.GONE);//隐藏掉确定按钮
                        search_iv_historydelete.setVisibility(View.VISIBLE);//删除图标显示
                        searchRecordAdapter.setFlag(false);//当前状态不是删除状态
                        searchRecordAdapter.notifyDataSetChanged();//刷新适配器
                        //真正删除数据库
                        for (DbSearchRecord dbSearchRecord : deleteList) {
                            try {
                                MyApp.getApp().getDbUtils().delete(dbSearchRecord);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reloading rebuilds recordList and the checkbox map from the database, so
                        // positions of deleted rows are not carried over.
                        findAllRecord();
                }else {
                    Toast.makeText(SearchActivity.this,"您还没有选择",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        //标题栏
        search_layout_title = (RelativeLayout) findViewById(R.id.search_layout_title);
        search_tv_ensure = (TextView) findViewById(R.id.search_tv_ensure);
        search_tv_title = (TextView) findViewById(R.id.search_tv_title);
        search_ly_hot = (RelativeLayout) findViewById(R.id.search_ly_hot);
        search_iv_historydelete = (ImageView) findViewById(R.id.search_iv_historydelete);
        search_lv_searchhistory = (ListView) findViewById(R.id.search_lv_searchhistory);
        search_editText = (EditText) findViewById(R.id.search_editText);

        search_flowview = (FlowView) findViewById(R.id.search_flowview);
        search_layout_title.setFocusable(true);
        search_layout_title.setFocusableInTouchMode(true);

    }

    /**
     * 查询所有的历史记录，并显示在listview当中
     * 如果存在，显示他并设置监听事件
     */
    public void findAllRecord() {
        // All three collections are cleared together, so positions stay aligned after the reload.
        searchRecordAdapter.clear();
        recordList.clear();
        isCheckedMap.clear();

        try {
            List<DbSearchRecord> dbSearchRecords = MyApp.getApp().getDbUtils().findAll(DbSearchRecord.class);
            //表还不存在时查询结果为null
            if (dbSearchRecords != null) {
                for (DbSearchRecord dbSearchRecord : dbSearchRecords) {
                    // Records of the other search types share the table but are skipped here.
                    if (type == dbSearchRecord.getType()){
                        recordList.add(dbSearchRecord);//将其添加到集合当中
                    }
                }
            }
            Utils.setBoolean(isCheckedMap,recordList.size(),false);//将checkbox初始化为没被选中
            searchRecordAdapter.setIsCheckedMap(isCheckedMap);
            searchRecordAdapter.setListener(new SearchRecordAdapter.OnDeleteListener() {
                @Override
                public void delete(CompoundButton buttonView, boolean isChecked, int position, DbSearchRecord item) {
                    // The map key comes from the checkbox tag rather than the position argument,
                    // and the map is passed back to the adapter before the redraw, so the new
                    // state shows.
                    isCheckedMap.put((int) buttonView.getTag(),isChecked);
                    searchRecordAdapter.setIsCheckedMap(isCheckedMap);
                    searchRecordAdapter.notifyDataSetChanged();

                }
            });
            searchRecordAdapter.addAll(recordList);
            //创建单击listview单击一条历史记录需要做的操作
            search_lv_searchhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
                    intent.putExtra("type",type);
                    // Reads the keyword from recordList at the clicked position, which matches the
                    // adapter because both were filled from the same list. Unlike search, this
                    // does not save the record again.
                    intent.putExtra("searchContent",recordList.get(position).getSearch());
                    startActivity(intent);
                }
            });
        } catch (DbException e) {
            // On a database error the history stays as cleared above, so the list shows empty.
            e.printStackTrace();
        }
    }
}
