/*
 * Shows a paged grid of medicines loaded from the server, narrowed by three dropdown filters:
 * disease, type and market listing. Setup asks the server once for the filter options, then starts
 * an automatic refresh that calls reLoad, which clears the list and requests page 1. Scrolling to
 * the bottom requests the next page while page is below total. Picking an option in a filter popup
 * stores its id, marks its position in a checked map and reloads. A generation counter shared by
 * reLoad and the request callbacks drops replies from an earlier load, and tapping a medicine
 * opens a web detail screen.
 */
package com.melrivan.ruin.breastcancer.ui.activity.know.med;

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
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.know.medicine.MedicineAdapter;
import com.melrivan.ruin.breastcancer.adapter.pop.PopSearchAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.Medicine;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicineSearch;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicinesBean;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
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
 * 知识首页之药物
 */

public class KnowledgeMedicineActivity extends NormalBaseActivity {

    /**
     * 药物 GridView
     */
    private GridView kl_medicine_refresh_gv;
    /**
     * 药物 SRL
     */
    private SmoothRefreshLayout kl_medicine_refresh_srl;
    /**
     * 顶部三个按钮
     */
    private CheckBox kl_medicine_bt_fit, kl_medicine_bt_type, kl_medicine_bt_market;
    /**
     * 疾病id
     */
    private int diseaseId = -1;
    /**
     * 类型id
     */
    private int typeId = -1;
    /**
     * 是否入中国标准id
     */
    private int isChinaAllow = -1;
    /**
     * 页码
     */
    private int page = 1, total = 1;
    /**
     * 列表请求序号，重新加载时递增
     */
    private int loadGeneration;
    /**
     * 筛选条件是否已请求
     */
    private boolean searchRequested;
    /**
     * 查询出的药物集合
     */
    private List<MedicinesBean> medicineList = new ArrayList<>();

    /**
     * 挂在视图数据
     */
    private MedicineAdapter medicineAdapter;
    /**
     * Both adapters are built anew each time a popup opens; the market popup also stores its
     * adapter in typeAdapter, while its selection state lives in listCheckedMap.
     */
    private PopSearchAdapter diseaseAdapter, typeAdapter;

    /**
     * 判断条件集合
     */
    private Map<Integer, Boolean> diseaseCheckedMap = new HashMap<>(),
            typeCheckedMap = new HashMap<>(),
            listCheckedMap = new HashMap<>();
    /**
     * 滑动加载对象
     */
    private ScrollListener scrollListener;


    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and onClick.
        return R.layout.activity_medicine;
    }

    @Override
    protected void setData() {
        // The adapter must exist before autoRefresh runs, because reLoad clears it right away.
        medicineAdapter = new MedicineAdapter(this);
        kl_medicine_refresh_gv.setAdapter(medicineAdapter);
        // The refresh listener is attached before autoRefresh so that the first refresh reaches
        // reLoad.
        initRefresh();
        // The filter request starts here and sets searchRequested synchronously, so the reLoad
        // from autoRefresh does not send a second one unless this one has already failed.
        okLoadSearch();
        kl_medicine_refresh_srl.autoRefresh();
    }

    /**
     * 刷新并且上拉加载及底部监听
     */
    private void initRefresh() {

        kl_medicine_refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });

        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Pages count from 1, and total comes from the latest response; e.g. with total 3
                // and page 2, page 3 is requested, and at page 3 only the toast appears.
                if (page < total) {
                    page++;
                    okLoadData();
                } else {
                    Toast.makeText(KnowledgeMedicineActivity.this, "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The request callbacks call setLoadFinish(true) when a page request ends, whether it
        // succeeds or fails.
        kl_medicine_refresh_gv.setOnScrollListener(scrollListener);
    }


    /**
     * 请求获取三个按钮数组
     */
    private void okLoadSearch() {
        // The flag is raised before sending, so a reLoad that runs while this request is in flight
        // does not duplicate it.
        searchRequested = true;
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.build().postOkHttp(Url.MEDICINE_SEARCH, params)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // The flag is cleared on failure so that the next pull-to-refresh retries
                        // the filter request.
                        searchRequested = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        MedicineSearch search = JSON.parseObject(response, MedicineSearch.class);
                        // The three buttons get their listeners only here, so until a filter
                        // response arrives, checking them opens no popup.
                        initListener(search);
                        // Each map is keyed by option position 0..size-1, and every position
                        // starts unchecked.
                        setFalse(search.getDisease(), diseaseCheckedMap);
                        setFalse(search.getType(), typeCheckedMap);
                        setFalse(search.getListed(), listCheckedMap);
                    }
                });
    }

    /**
     * 刷新，重新请求数据
     */
    private void reLoad() {
        //在重新请求时要清除集合和Adapter，将页码置位
        medicineAdapter.clear();
        medicineList.clear();
        page = 1;
        // Raising the generation makes any request still in flight from the previous list see a
        // mismatch and discard its reply.
        loadGeneration++;
        if (!searchRequested) {
            okLoadSearch();
        }
        // This always asks for page 1, since page was reset above.
        okLoadData();
    }

    /**
     * 加载数据
     */
    private void okLoadData() {
        Map<String, String> params = new HashMap<>();
        // A value of -1 means no filter is chosen and the parameter is left out; e.g. with only
        // diseaseId 5 set, the body is DiseaseId=5 and pageIndex=1.
        if (diseaseId != -1)
            params.put("DiseaseId", "" + diseaseId);
        if (typeId != -1)
            params.put("TypeId", "" + typeId);
        if (isChinaAllow != -1)
            params.put("IsChinaAllow", "" + isChinaAllow);

        params.put("pageIndex", "" + page);
        // The generation is captured when the request is sent, so the callbacks can compare it
        // with the current one.
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.KL_MEDICINE, params)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        // Stale reply: e.g. a page 2 request sent in generation 1, then a filter
                        // pick raises it to 2; this reply is ignored and leaves page untouched.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // This undoes the increment made in load(): a failed page 3 sets page back
                        // to 2, so the next scroll asks for page 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        kl_medicine_refresh_srl.refreshComplete();
                        scrollListener.setLoadFinish(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        // The scroll listener is re-armed and the refresh header stopped before
                        // the new items are appended.
                        scrollListener.setLoadFinish(true);
                        kl_medicine_refresh_srl.refreshComplete();
                        setData(response);
                    }
                });
    }

    /**
     * 设置数据
     *
     * @param response 接口请求返回值
     */
    private void setData(String response) {
        // This overload parses a reply, unlike the no-argument setData that runs at setup.
        Medicine medicine = JSON.parseObject(response, Medicine.class);
        // Total is overwritten by every response and bounds the paging check in load().
        total = medicine.getTotal();
        List<MedicinesBean> list = medicine.getMedicines();
        // medicineList is kept in the same order as the adapter, so a grid position indexes it
        // directly.
        medicineList.addAll(list);
        medicineAdapter.addAll(list);

        // The listener is set again for every page; it reads medicineList when clicked, so the
        // latest one covers all loaded items.
        kl_medicine_refresh_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MedicinesBean m = medicineList.get(position);
                int medicineId = m.getMedicineId();
                String medicineName = m.getMedicineName();
                String smallPicture = m.getSmallPicture();
                String indication = m.getIndication();

                Intent intent = new Intent(KnowledgeMedicineActivity.this,
                        MedFriendWebActivity.class);
                // The detail screen receives its extras as strings, including type "4" and the id.
                intent.putExtra("type", "4");
                intent.putExtra("contentId", "" + medicineId);
                intent.putExtra("title", medicineName);
                intent.putExtra("text", indication);
                intent.putExtra("imageUrl", smallPicture);

                startActivity(intent);
            }
        });
    }

    /**
     * 初始化监听
     */
    private void initListener(final MedicineSearch search) {
        //疾病
        kl_medicine_bt_fit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The popup is shown only when the button becomes checked; closing it unchecks the
                // button through onDismiss.
                final PopupWindow pop = new PopupWindow(KnowledgeMedicineActivity.this);
                if (isChecked) {
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View popView = LayoutInflater.from(KnowledgeMedicineActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView popGV = popView.findViewById(R.id.pop_gv);

                    // Labels are collected in the same order as disease, so a grid position
                    // indexes back into it.
                    final List<MedicineSearch.DiseaseBean> disease = search.getDisease();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < disease.size(); i++) {
                        list.add(disease.get(i).getValue());
                    }
                    diseaseAdapter = new PopSearchAdapter(KnowledgeMedicineActivity.this);
                    diseaseAdapter.addAll(list);
                    diseaseAdapter.setIsCheckedMap(diseaseCheckedMap);
                    diseaseAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                        @Override
                        public void click(View v, int position) {
                            // Single choice: every position is reset to unchecked, then only the
                            // tapped one is marked.
                            setFalse(disease, diseaseCheckedMap);
                            diseaseCheckedMap.put(position, true);
                            kl_medicine_bt_fit.setText(disease.get(position).getValue());
                            // The option's key becomes the DiseaseId parameter in okLoadData.
                            diseaseId = disease.get(position).getKey();
                            diseaseAdapter.setIsCheckedMap(diseaseCheckedMap);
                            diseaseAdapter.notifyDataSetChanged();
                            // The reload starts before the popup closes, giving a fresh list from
                            // page 1 under the new filter.
                            reLoad();
                            pop.dismiss();
                        }
                    });
                    popGV.setAdapter(diseaseAdapter);
                    pop.setContentView(popView);
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setBackgroundDrawable(new ColorDrawable());
                    pop.showAsDropDown(buttonView);
                    //设置点击屏幕外部关闭PopWindow
                    pop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Only touches outside the popup close it; returning false lets the
                            // popup handle every event as usual.
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pop.dismiss();
                            }
                            return false;
                        }
                    });
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Unchecking keeps the button in step with the closed popup; the
                            // change listener runs again with isChecked false and shows nothing.
                            kl_medicine_bt_fit.setChecked(false);
                        }
                    });
                }
            }
        });
        //分类
        kl_medicine_bt_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final PopupWindow pop = new PopupWindow(KnowledgeMedicineActivity.this);
                if (isChecked) {
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View popView = LayoutInflater.from(KnowledgeMedicineActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView popGV = popView.findViewById(R.id.pop_gv);

                    // Same flow as the disease popup, using the type options and typeCheckedMap.
                    final List<MedicineSearch.TypeBean> type = search.getType();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < type.size(); i++) {
                        list.add(type.get(i).getValue());
                    }
                    typeAdapter = new PopSearchAdapter(KnowledgeMedicineActivity.this);
                    typeAdapter.addAll(list);
                    typeAdapter.setIsCheckedMap(typeCheckedMap);
                    typeAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                        @Override
                        public void click(View v, int position) {
                            setFalse(type, typeCheckedMap);
                            typeCheckedMap.put(position, true);
                            kl_medicine_bt_type.setText(type.get(position).getValue());
                            // The option's key becomes the TypeId parameter.
                            typeId = type.get(position).getKey();
                            typeAdapter.setIsCheckedMap(typeCheckedMap);
                            typeAdapter.notifyDataSetChanged();
                            reLoad();
                            pop.dismiss();
                        }
                    });
                    popGV.setAdapter(typeAdapter);
                    pop.setContentView(popView);
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setBackgroundDrawable(new ColorDrawable());
                    pop.showAsDropDown(buttonView);
                    //设置点击屏幕外部关闭PopWindow
                    pop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pop.dismiss();
                            }
                            return false;
                        }
                    });
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            kl_medicine_bt_type.setChecked(false);
                        }
                    });
                }
            }
        });
        //上市
        kl_medicine_bt_market.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final PopupWindow pop = new PopupWindow(KnowledgeMedicineActivity.this);
                if (isChecked) {
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    View popView = LayoutInflater.from(KnowledgeMedicineActivity.this).inflate(R.layout.pop_search_gv, null);
                    GridView popGV = popView.findViewById(R.id.pop_gv);

                    // Same flow again, using the market listing options and listCheckedMap.
                    final List<MedicineSearch.ListedBean> listed = search.getListed();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < listed.size(); i++) {
                        list.add(listed.get(i).getValue());
                    }
                    typeAdapter = new PopSearchAdapter(KnowledgeMedicineActivity.this);
                    typeAdapter.addAll(list);
                    typeAdapter.setIsCheckedMap(listCheckedMap);
                    typeAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                        @Override
                        public void click(View v, int position) {
                            setFalse(listed, listCheckedMap);
                            listCheckedMap.put(position, true);
                            kl_medicine_bt_market.setText(listed.get(position).getValue());
                            // The option's key becomes the IsChinaAllow parameter.
                            isChinaAllow = listed.get(position).getKey();
                            typeAdapter.setIsCheckedMap(listCheckedMap);
                            typeAdapter.notifyDataSetChanged();
                            reLoad();
                            pop.dismiss();
                        }
                    });
                    popGV.setAdapter(typeAdapter);
                    pop.setContentView(popView);
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setBackgroundDrawable(new ColorDrawable());
                    pop.showAsDropDown(buttonView);
                    //设置点击屏幕外部关闭PopWindow
                    pop.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pop.dismiss();
                            }
                            return false;
                        }
                    });
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            kl_medicine_bt_market.setChecked(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initView() {
        kl_medicine_bt_fit = findViewById(R.id.kl_medicine_bt_fit);
        kl_medicine_bt_type = findViewById(R.id.kl_medicine_bt_type);
        kl_medicine_bt_market = findViewById(R.id.kl_medicine_bt_market);

        kl_medicine_refresh_gv = findViewById(R.id.kl_medicine_refresh_gv);
        kl_medicine_refresh_srl = findViewById(R.id.kl_medicine_refresh_srl);
        kl_medicine_refresh_srl.setDisableWhenAnotherDirectionMove(true);
        // The header supplies the pull-to-refresh indicator shown during refresh.
        kl_medicine_refresh_srl.setHeaderView(new ClassicHeader<>(this));
    }

    /**
     * Handles the back and search views; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kl_medicine_iv_back:
                this.finish();
                break;
            case R.id.kl_medicine_iv_seach:
                Intent intent = new Intent(this, SearchActivity.class);
                // The search screen receives type and molds as ints, unlike the string type sent
                // to the detail screen.
                intent.putExtra("type", 4);
                intent.putExtra("molds", 4);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 设置条件默认
     */
    private void setFalse(List list, Map<Integer, Boolean> map) {
        // Only the size of the list is used: keys 0..size-1 are set to false, overwriting an
        // earlier true, and keys beyond that are left as they are.
        for (int i = 0; i < list.size(); i++) {
            map.put(i, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is paired with onPageEnd in onPause, so analytics counts the time spent on
        // this screen.
        MobclickAgent.onPageStart("知识药物列表页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("知识药物列表页");
        MobclickAgent.onPause(this);
    }
}
