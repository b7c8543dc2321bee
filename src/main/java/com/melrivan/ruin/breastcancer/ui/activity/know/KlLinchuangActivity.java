/*
 * Shows a paged, filterable list of clinical trials with pull-to-refresh and scroll-to-load-more,
 * and opens a web view when a trial is tapped. On start it sends two independent requests: one for
 * the filter options, and one for page one of the list. The filter reply resets the selection maps
 * and only then attaches the three filter checkbox listeners. Each checkbox opens a dropdown grid
 * popup, and picking or clearing an option stores its key in a shared filter field and calls
 * reloadContent. reloadContent resets paging, empties the list, bumps the load generation and
 * requests page one again. okLoadContentData builds its request from the shared page and filter
 * fields, and both of its callbacks drop any reply whose generation no longer matches, so a reply
 * from before the latest reload is never appended.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.ClinicalTrialsLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.pop.PopDiseaseGvAdapter;
import com.melrivan.ruin.breastcancer.adapter.pop.PopLocationGvAdapter;
import com.melrivan.ruin.breastcancer.adapter.pop.PopStatusLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.clinicaltrials.ClinicalTrials;
import com.melrivan.ruin.breastcancer.bean.knowledge.pop.PopLinchuang;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * 临床试验
 */
public class KlLinchuangActivity extends NormalBaseActivity {

    /**
     * A checkbox is checked while its popup is open. Its text shows the chosen option's value, or
     * its default label when nothing is chosen.
     */
    private CheckBox kl_linchuang_bt_disease, kl_linchuang_bt_location, kl_linchuang_bt_status;
    private RelativeLayout kl_linchuang_layout_title;
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    private ClinicalTrialsLvAdapter clinicalTrialsLvAdapter;
    private ScrollListener scrollListener;
    /**
     * page is the 1-based index of the last requested page, and total is the page count from the
     * last reply. Both start at 1, so a scroll to the bottom before the first reply only shows the
     * toast. diseaseId, locationId and state hold the key of the chosen option, where 0 means
     * unfiltered and the parameter is left out of the request.
     */
    private int page = 1, total = 1, diseaseId, locationId, state;
    /** Bumped by reloadContent() so replies to earlier list requests are ignored. */
    private int loadGeneration;
    //点击列表时，跳转要用到
    private List<ClinicalTrials.ClinicalTrialsBean> clinicalTrialsList = new ArrayList<>();
    //记录复选框状态
    private Map<Integer, Boolean> isDiseaseCheckedMap = new HashMap<>();
    /**
     * These maps are keyed by position in the matching option list from the filter reply. The same
     * map instance is handed to every popup adapter, so a selection still shows when the popup is
     * closed and opened again.
     */
    private Map<Integer, Boolean> isLocationCheckedMap = new HashMap<>();
    private Map<Integer, Boolean> isStatusCheckedMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kl_linchuang;
    }

    @Override
    protected void initView() {
        //标题栏获取焦点
        kl_linchuang_layout_title = (RelativeLayout) findViewById(R.id.kl_linchuang_layout_title);
        kl_linchuang_layout_title.requestFocus();
        kl_linchuang_layout_title.setFocusable(true);
        kl_linchuang_layout_title.setFocusableInTouchMode(true);
        //列表和刷新控件
        refresh_lv = (ListView) findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader(this));
        //筛选按钮
        kl_linchuang_bt_disease = (CheckBox) findViewById(R.id.kl_linchuang_bt_disease);
        kl_linchuang_bt_location = (CheckBox) findViewById(R.id.kl_linchuang_bt_location);
        kl_linchuang_bt_status = (CheckBox) findViewById(R.id.kl_linchuang_bt_status);
    }

    @Override
    protected void setData() {
        //listview设置
        clinicalTrialsLvAdapter = new ClinicalTrialsLvAdapter(this);
        // The adapter must exist before initRefresh and the first load, because reloadContent and
        // the list reply both call it.
        refresh_lv.setAdapter(clinicalTrialsLvAdapter);
        initRefresh();
        //网络操作
        okLoadTitleData();
        // The list request does not wait for the filter options. It loads unfiltered page 1 under
        // generation 0.
        okLoadContentData();
    }

    //刷新相关
    private void initRefresh() {
        //刷新监听
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-to-refresh restarts from page 1 with whatever filters are currently set.
                reloadContent();
            }
        });
        //上拉监听
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // With total = 3, three bottom scrolls request pages 2 and 3 and then show the
                // toast. The page is incremented before the request, and onError undoes it.
                if (page < total) {
                    page++;
                    okLoadContentData();
                } else {
                    Toast.makeText(KlLinchuangActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //添加listview滚动事件
        refresh_lv.setOnScrollListener(scrollListener);
    }

    //重新加载内容
    private void reloadContent() {
        page = 1;
        // The generation is bumped before clearing and requesting. A page still in flight from the
        // old query then fails its generation check and cannot append to the emptied list. Both
        // the list and the adapter are cleared so their positions stay aligned for item taps.
        loadGeneration++;
        clinicalTrialsList.clear();
        clinicalTrialsLvAdapter.clear();
        clinicalTrialsLvAdapter.notifyDataSetChanged();
        okLoadContentData();
    }

    //加载筛选条件的标题内容
    private void okLoadTitleData() {
        // The filter option request carries no parameters.
        Map<String, String> map = new HashMap<>();
        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postOkHttp(Url.KL_LINCHUANG_SEARCH, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(String result) {
                // The filter listeners are attached only from this reply, so until it arrives the
                // checkboxes open no popup.
                final PopLinchuang popLinchuang = JSON.parseObject(result, PopLinchuang.class);
                //重置所有选中状态
                setDiseaseMapFalse(popLinchuang.getDisease(), isDiseaseCheckedMap);
                // Every index of each option list is set to false, so each popup starts with
                // nothing selected.
                setLocationMapFalse(popLinchuang.getLocation(), isLocationCheckedMap);
                setStatusMapFalse(popLinchuang.getStatus(), isStatusCheckedMap);
                //添加listener
                initListener(popLinchuang);
            }
        });
    }

    //标题点击事件
    private void initListener(final PopLinchuang popLinchuang) {
        //疾病的选中
        kl_linchuang_bt_disease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Kept as a listener field so the option callback refreshes the same adapter instance
            // that the grid shows. It is replaced on every open.
            private PopDiseaseGvAdapter popDiseaseGvAdapter;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A fresh PopupWindow is made on every checked change. The inner listeners capture
                // this instance, so each dismiss acts on the window they were created with.
                final PopupWindow diseasePop = new PopupWindow(KlLinchuangActivity.this);
                //如果选中，初始化弹出窗口
                if (isChecked) {
                    diseasePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    diseasePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View diseaseView = LayoutInflater.from(KlLinchuangActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView pop_disease_gv = (GridView) diseaseView.findViewById(R.id.pop_gv);
                    //具体设置
                    List<PopLinchuang.DiseaseBean> disease = popLinchuang.getDisease();
                    popDiseaseGvAdapter = new PopDiseaseGvAdapter(KlLinchuangActivity.this);
                    popDiseaseGvAdapter.addAll(disease);
                    // The shared map is passed in, so the grid shows the current selection.
                    popDiseaseGvAdapter.setIsCheckedMap(isDiseaseCheckedMap);
                    popDiseaseGvAdapter.setListener(new PopDiseaseGvAdapter.PopDiseaseOnCheckedChangeListener() {
                        @Override
                        public void diseaseCheckedChange(CompoundButton buttonView, boolean isChecked, int position) {
                            // Single selection: every index is cleared, then only the tapped one
                            // is set. For example, picking index 2 of four options after index 0
                            // leaves {0:false, 1:false, 2:true, 3:false}.
                            if (isChecked) {
                                kl_linchuang_bt_disease.setText(popLinchuang.getDisease().get(position).getValue());
                                setDiseaseMapFalse(popLinchuang.getDisease(), isDiseaseCheckedMap);
                                isDiseaseCheckedMap.put(position, true);
                                popDiseaseGvAdapter.setIsCheckedMap(isDiseaseCheckedMap);
                                popDiseaseGvAdapter.notifyDataSetChanged();
                                // The key, not the position, goes to the server as diseaseId. The
                                // reload then fetches page 1 with it.
                                diseaseId = popLinchuang.getDisease().get(position).getKey();
                                reloadContent();
                                diseasePop.dismiss();
                            } else {
                                // Clearing restores the default label. diseaseId = 0 drops the
                                // parameter from the next request.
                                kl_linchuang_bt_disease.setText("生物标志物");
                                setDiseaseMapFalse(popLinchuang.getDisease(), isDiseaseCheckedMap);
                                isDiseaseCheckedMap.put(position, false);
                                popDiseaseGvAdapter.setIsCheckedMap(isDiseaseCheckedMap);
                                popDiseaseGvAdapter.notifyDataSetChanged();
                                diseaseId = 0;
                                reloadContent();
                                diseasePop.dismiss();
                            }
                        }
                    });
                    pop_disease_gv.setAdapter(popDiseaseGvAdapter);
                    //显示窗口
                    diseasePop.setContentView(diseaseView);
                    // A focusable, outside-touchable popup receives touches outside its bounds,
                    // which the interceptor below turns into a dismiss.
                    diseasePop.setFocusable(true);
                    diseasePop.setOutsideTouchable(true);
                    diseasePop.setBackgroundDrawable(new ColorDrawable());
                    diseasePop.showAsDropDown(buttonView);
                    //点击窗口外部时关闭窗口
                    diseasePop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false keeps the popup's own touch handling running after
                            // this check.
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                diseasePop.dismiss();
                            }
                            return false;
                        }
                    });
                    diseasePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            // Unchecking here re-enters onCheckedChanged with false, so the button
                            // stays checked only while its popup is open.
                            kl_linchuang_bt_disease.setChecked(false);
                        }
                    });
                } else {
                    diseasePop.dismiss();
                }
            }
        });
        //地区选择相关
        kl_linchuang_bt_location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same role as the disease adapter field: rebuilt on each open, and refreshed by the
            // option callback.
            private PopLocationGvAdapter popLocationGvAdapter;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final PopupWindow locationPop = new PopupWindow(KlLinchuangActivity.this);
                if (isChecked) {
                    View locationView = LayoutInflater.from(KlLinchuangActivity.this).inflate(R.layout.pop_search_gv, null);
                    locationPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    locationPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    GridView pop_location_gv = (GridView) locationView.findViewById(R.id.pop_gv);
                    //具体设置
                    final List<PopLinchuang.LocationBean> location = popLinchuang.getLocation();
                    popLocationGvAdapter = new PopLocationGvAdapter(KlLinchuangActivity.this);
                    popLocationGvAdapter.addAll(location);
                    popLocationGvAdapter.setIsCheckedMap(isLocationCheckedMap);
                    popLocationGvAdapter.setListener(new PopLocationGvAdapter.PopLocationOnCheckedChangeListener() {
                        @Override
                        public void locationCheckedChange(CompoundButton buttonView, boolean isChecked, int position) {
                            if (isChecked) {
                                kl_linchuang_bt_location.setText(popLinchuang.getLocation().get(position).getValue());
                                setLocationMapFalse(popLinchuang.getLocation(), isLocationCheckedMap);
                                //设置选择为true
                                isLocationCheckedMap.put(position, true);
                                //刷新列表
                                popLocationGvAdapter.setIsCheckedMap(isLocationCheckedMap);
                                popLocationGvAdapter.notifyDataSetChanged();

                                // The chosen location key is sent as locationId by
                                // okLoadContentData.
                                locationId = popLinchuang.getLocation().get(position).getKey();
                                //重新加载并隐藏弹窗
                                reloadContent();
                                locationPop.dismiss();
                            } else {
                                kl_linchuang_bt_location.setText("地点");
                                setLocationMapFalse(popLinchuang.getLocation(), isLocationCheckedMap);
                                //设置选择为false
                                isLocationCheckedMap.put(position, false);
                                //刷新列表
                                popLocationGvAdapter.setIsCheckedMap(isLocationCheckedMap);
                                popLocationGvAdapter.notifyDataSetChanged();

                                // 0 removes locationId from the request, so the list goes back to
                                // all locations.
                                locationId = 0;
                                //重新加载并隐藏弹窗
                                reloadContent();
                                locationPop.dismiss();

                            }
                        }
                    });
                    pop_location_gv.setAdapter(popLocationGvAdapter);
                    //显示窗口
                    locationPop.setContentView(locationView);
                    locationPop.setFocusable(true);
                    locationPop.setOutsideTouchable(true);
                    locationPop.setBackgroundDrawable(new ColorDrawable());
                    locationPop.showAsDropDown(buttonView);
                    //点击窗口外部时关闭窗口
                    locationPop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                locationPop.dismiss();
                            }
                            return false;
                        }
                    });
                    locationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            kl_linchuang_bt_location.setChecked(false);
                        }
                    });
                } else {
                    locationPop.dismiss();
                }
            }
        });
        //研究状态选择相关
        kl_linchuang_bt_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Rebuilt on each open, like the other popup adapters. The status grid reuses the same
            // popup layout.
            private PopStatusLvAdapter popStatusLvAdapter;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final PopupWindow statusPop = new PopupWindow(KlLinchuangActivity.this);
                if (isChecked) {
                    View statusView = LayoutInflater.from(KlLinchuangActivity.this).inflate(R.layout.pop_search_gv, null);
                    statusPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    statusPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    GridView pop_lv = (GridView) statusView.findViewById(R.id.pop_gv);
                    //具体设置
                    final List<PopLinchuang.StatusBean> status = popLinchuang.getStatus();
                    popStatusLvAdapter = new PopStatusLvAdapter(KlLinchuangActivity.this);
                    popStatusLvAdapter.addAll(status);
                    popStatusLvAdapter.setIsCheckedMap(isStatusCheckedMap);
                    popStatusLvAdapter.setListener(new PopStatusLvAdapter.PopStatusOnCheckedChangeListener() {
                        @Override
                        public void statusCheckedChange(CompoundButton buttonView, boolean isChecked, int position) {
                            if (isChecked) {
                                kl_linchuang_bt_status.setText(popLinchuang.getStatus().get(position).getValue());
                                setStatusMapFalse(popLinchuang.getStatus(), isStatusCheckedMap);
                                //设置选择为true
                                isStatusCheckedMap.put(position, true);
                                //刷新列表
                                popStatusLvAdapter.setIsCheckedMap(isStatusCheckedMap);
                                popStatusLvAdapter.notifyDataSetChanged();

                                // The status key is stored in state and sent under that name.
                                state = popLinchuang.getStatus().get(position).getKey();
                                //重新加载并隐藏弹窗
                                reloadContent();
                                statusPop.dismiss();
                            } else {
                                kl_linchuang_bt_status.setText("研究状态");
                                setStatusMapFalse(popLinchuang.getStatus(), isStatusCheckedMap);
                                //设置选择为false
                                isStatusCheckedMap.put(position, false);
                                //刷新列表
                                popStatusLvAdapter.setIsCheckedMap(isStatusCheckedMap);
                                popStatusLvAdapter.notifyDataSetChanged();

                                // state = 0 leaves the status filter out of the reload request.
                                state = 0;
                                //重新加载并隐藏弹窗
                                reloadContent();
                                statusPop.dismiss();
                            }

                        }
                    });
                    pop_lv.setAdapter(popStatusLvAdapter);
                    //显示窗口
                    statusPop.setContentView(statusView);
                    statusPop.setFocusable(true);
                    statusPop.setOutsideTouchable(true);
                    statusPop.setBackgroundDrawable(new ColorDrawable());
                    statusPop.showAsDropDown(buttonView);
                    //点击窗口外部时关闭窗口
                    statusPop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                statusPop.dismiss();
                            }
                            return false;
                        }
                    });
                    // Dismissing unchecks the status button, which fires this listener again with
                    // false.
                    statusPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            kl_linchuang_bt_status.setChecked(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks indices 0 to size−1 as false. An empty list changes nothing, and keys beyond the list
     * size keep their value.
     */
    private void setDiseaseMapFalse(List<PopLinchuang.DiseaseBean> disease, Map<Integer, Boolean> isCheckedMap) {
        for (int i = 0; i < disease.size(); i++) {
            isCheckedMap.put(i, false);
        }
    }

    /**
     * Same reset for the location map, bounded by the location list size.
     */
    private void setLocationMapFalse(List<PopLinchuang.LocationBean> location, Map<Integer, Boolean> isCheckedMap) {
        for (int i = 0; i < location.size(); i++) {
            isCheckedMap.put(i, false);
        }
    }

    /**
     * Same reset for the status map, bounded by the status list size.
     */
    private void setStatusMapFalse(List<PopLinchuang.StatusBean> status, Map<Integer, Boolean> isCheckedMap) {
        for (int i = 0; i < status.size(); i++) {
            isCheckedMap.put(i, false);
        }
    }

    //按筛选条件和页码加载列表内容
    private void okLoadContentData() {
        Map<String, String> map = new HashMap<>();
        // Only non-zero filters are sent. With diseaseId 5, locationId 0, state 2 and page 1, the
        // body is diseaseId=5, state=2, pageIndex=1.
        if (diseaseId != 0) {
            map.put("diseaseId", diseaseId + "");
        }
        if (locationId != 0) {
            map.put("locationId", locationId + "");
        }
        if (state != 0) {
            map.put("state", state + "");
        }
        map.put("pageIndex", page + "");
        // The generation is captured at send time and compared in both callbacks. Any
        // reloadContent in between makes this reply a no-op.
        final int generation = loadGeneration;
        OkHttpUtils.build().postOkHttp(Url.KL_LINCHUANG, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Rolls back the load-more increment, so the next bottom scroll asks for the same
                // page again. For example, a failed page 3 request resets page to 2. A failed page
                // 1 keeps page at 1.
                if (page > 1) {
                    page--;
                }
                // Ends the refresh header and re-arms the scroll listener even on failure, so both
                // refresh and load-more stay usable.
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
                ClinicalTrials clinicalTrial = JSON.parseObject(result, ClinicalTrials.class);
                // total is overwritten by every reply, so the load-more limit follows the current
                // filters.
                total = clinicalTrial.getTotal();
                List<ClinicalTrials.ClinicalTrialsBean> clinicalTrials = clinicalTrial.getClinicalTrials();
                // Both lists are appended in the same order. That keeps the adapter position equal
                // to the index in clinicalTrialsList.
                clinicalTrialsList.addAll(clinicalTrials);
                clinicalTrialsLvAdapter.addAll(clinicalTrials);
                //跳入详情界面
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter position indexes the list directly, which relies on the
                        // alignment kept above and in reloadContent.
                        ClinicalTrials.ClinicalTrialsBean clinicalTrialsBean = clinicalTrialsList.get(position);
                        int clinicalTrialId = clinicalTrialsBean.getClinicalTrialId();
                        String name = clinicalTrialsBean.getName();
                        String description = clinicalTrialsBean.getDescription();
                        Intent intent = new Intent(KlLinchuangActivity.this, WebviewActivity.class);
                        // The web view gets the trial id as a string, the name as the title, the
                        // description as the text, and an empty image URL.
                        intent.putExtra("type", "2");
                        intent.putExtra("contentId", clinicalTrialId + "");
                        intent.putExtra("title", name);
                        intent.putExtra("text", description);
                        intent.putExtra("imageUrl", "");
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * Finishes the activity when the clicked view is the back image. Any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kl_linchuang_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and to onPageEnd in onPause, so the
        // analytics start and end calls pair up.
        MobclickAgent.onPageStart("临床试验列表页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("临床试验列表页");
        MobclickAgent.onPause(this);
    }
}
