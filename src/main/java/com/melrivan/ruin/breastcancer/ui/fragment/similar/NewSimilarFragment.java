/*
 * Shows a paged list loaded from Url.SIMILAR_CASE2, with pull-to-refresh, load-more on scroll and
 * four checkbox-driven popups that pick filter values sent with each list request. setData starts
 * two separate requests, one for the recommended entries and one for chart data that also supplies
 * every filter option list, then triggers a refresh that reloads page 1. A chosen option is
 * recorded as true at its position in a per-list Integer-to-Boolean map, then turned into that
 * option's key and stored in an int field (or a comma-joined string) that okOtherFriend adds to
 * the request. A generation counter lets list responses from a load that reLoad has since replaced
 * be dropped. Failed chart or recommend requests are retried on the next pull-to-refresh.
 */
package com.melrivan.ruin.breastcancer.ui.fragment.similar;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.pop.PopSearchAdapter;
import com.melrivan.ruin.breastcancer.adapter.similar.FiltrateGvAdapter;
import com.melrivan.ruin.breastcancer.adapter.similar.SimilarLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.BaseValue;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarChart;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarFriend;
import com.melrivan.ruin.breastcancer.bean.similar.SimilarTuijian;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.similar.NewMoreDataActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * Filter options, selection maps, applied filter ids and paging state all live in fields shared by
 * the popups and the network callbacks, so every change to them goes through reLoad to refetch
 * from page 1.
 */
public class NewSimilarFragment extends BaseFragment {
    /**
     * The list view whose item positions must line up with friendList, because the item click
     * handler in setOtherFriend looks up friendList by the clicked position.
     */
    private ListView refresh_lv;
    private SmoothRefreshLayout refresh_srl;
    /**
     * Created in setData before any request starts, so both the recommend and chart responses can
     * hand their data to it.
     */
    private SimilarLvAdapter similarLvAdapter;
    private PopSearchAdapter popSearchAdapter;
    private FiltrateGvAdapter treatTypeGvAdapter;
    private FiltrateGvAdapter diagnosisMoldsGvAdapter;
    private FiltrateGvAdapter transferGvAdapter;
    private FiltrateGvAdapter orderGvAdapter;

    /**
     * Option lists filled only by the chart response; they stay null until it arrives, and each
     * popup shows a loading toast and unchecks its box while its list is null or empty.
     */
    private List<SimilarChart.DiseaseBean> disease;
    private List<SimilarChart.ByStagesBean> byStageList;
    private List<SimilarChart.GeneMutationBean> geneMutation;
    private List<SimilarChart.TreatTypeBean> treatType;
    private List<SimilarChart.DiagnosisMoldsBean> diagnosisMoldsList;
    private List<SimilarChart.DiseaseTransferBean> diseaseTransfer;
    private List<SimilarChart.OrderBean> order;
    /**
     * Each selection map is keyed by position in the matching option list, and true marks a chosen
     * option. setFalse fills keys 0..size-1 with false, and the confirm loops in setFiltrate call
     * get(i) for i below map.size() and unbox the result, so every index in that range must have
     * an entry.
     */
    private Map<Integer, Boolean> diseaseMap = new HashMap<>();
    private Map<Integer, Boolean> byStageMap = new HashMap<>();
    private Map<Integer, Boolean> geneMap = new HashMap<>();
    private Map<Integer, Boolean> treatTypeMap = new HashMap<>();
    private Map<Integer, Boolean> diagnosisMoldsMap = new HashMap<>();
    private Map<Integer, Boolean> orderMap = new HashMap<>();
    private Map<Integer, Boolean> transferMap = new HashMap<>();
    private List<SimilarFriend.InfosBean> friendList = new ArrayList<>();
    /**
     * Comma-joined keys of the chosen transfer options, for example "5,9". Null or empty means the
     * parameter is left out of the request.
     */
    private String diseaseTransferIds;
    /**
     * The names of these boxes do not match what they open: the province box opens the stage
     * chooser and the sort box opens the gene chooser, as wired in initListener.
     */
    private CheckBox newSimilar_bt_disease;
    private CheckBox newSimilar_bt_province;
    private CheckBox newSimilar_bt_sort;
    private CheckBox newSimilar_bt_filtrate;

    /**
     * Applied filter keys. Zero means no filter, and okOtherFriend then leaves the parameter out.
     */
    private int diseaseId;
    private int byStages;
    private int geneId;
    private int treatmentMolds;
    private int diagnosisMolds;
    private int sort;
    /**
     * page is the index of the last requested page, starting at 1. total is replaced by the
     * server's total in every list response, and load-more asks for page+1 only while page is
     * below total.
     */
    private int page = 1;
    private int total = 1;
    /**
     * reLoad increments this, and each list request captures its value, so a response whose
     * captured value no longer matches belongs to a replaced load and is ignored.
     */
    private int loadGeneration;
    private ScrollListener scrollListener;
    private String userId;
    /**
     * Set by the error callbacks of okChart and okTuijian and cleared when onRefreshBegin retries
     * the request.
     */
    private boolean chartFailed, tuijianFailed;

    @Override
    protected void setData(View view) {
        userId = Utils.getUserId();
        similarLvAdapter = new SimilarLvAdapter(getActivity());
        refresh_lv.setAdapter(similarLvAdapter);
        setRefresh();
        initListener();
        okTuijian();
        okChart();
        refresh_srl.autoRefresh();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds the list, the refresh layout and the four filter checkboxes. The refresh layout
        // gets its header here, and setData adds the refresh listener later.
        View view = inflater.inflate(R.layout.fragment_newsimilar_layout, null);
        refresh_lv = (ListView) view.findViewById(R.id.refresh_lv);
        refresh_srl = (SmoothRefreshLayout) view.findViewById(R.id.refresh_srl);
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        refresh_srl.setEnableOverScroll(false);
        newSimilar_bt_disease = (CheckBox) view.findViewById(R.id.newSimilar_bt_disease);
        newSimilar_bt_province = (CheckBox) view.findViewById(R.id.newSimilar_bt_province);
        newSimilar_bt_sort = (CheckBox) view.findViewById(R.id.newSimilar_bt_sort);
        newSimilar_bt_filtrate = (CheckBox) view.findViewById(R.id.newSimilar_bt_filtrate);
        return view;
    }

    /**
     * Connects pull-to-refresh to a full reload and the scroll listener to loading the next page.
     */
    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A chart or recommend request that failed earlier is sent again on this refresh.
                // The flag is cleared first, so a second failure sets it again for the next pull.
                if (chartFailed) {
                    chartFailed = false;
                    okChart();
                }
                if (tuijianFailed) {
                    tuijianFailed = false;
                    okTuijian();
                }
                // The list is always reloaded, whether or not a retry was sent.
                reLoad();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // With total 3: from page 1 or 2, page is increased and that page is requested;
                // once page is 3 only the toast appears. If the request fails, onError lowers page
                // again so the next scroll asks for the same page.
                if (page < total) {
                    page++;
                    okOtherFriend();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refresh_lv.setOnScrollListener(scrollListener);
    }

    /**
     * friendList and the adapter are cleared together so adapter positions keep matching
     * friendList indexes. page returns to 1, and the generation bump makes any request still in
     * flight for the old filters or pages drop its response.
     */
    private void reLoad() {
        friendList.clear();
        similarLvAdapter.clear();
        page = 1;
        loadGeneration++;
        okOtherFriend();
    }

    private void initListener() {
        // Adapter callbacks: the more-data entry needs a non-empty user id and otherwise shows the
        // login dialog, and an icon tap opens the friend screen with that row's user id passed as
        // a string extra.
        similarLvAdapter.setCallBack(new SimilarLvAdapter.SimilarCallBack() {
            @Override
            public void moreDataClick(View v) {
                // The id is read again on each click so the check uses the current value and not
                // the one read in setData.
                userId = Utils.getUserId();
                if (Utils.isNotEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), NewMoreDataActivity.class);
                    startActivity(intent);
                } else {
                    Utils.showLoginDialog(getActivity());
                }
            }

            @Override
            public void iconClick(View v, int userId) {
                Intent intent = new Intent(getActivity(), NewFriendActivity.class);
                intent.putExtra("userId", userId + "");
                startActivity(intent);
            }
        });
        // Each checkbox opens its popup when checked. Dismissing a popup unchecks the box, which
        // calls the same method again with isChecked false; that call only creates a PopupWindow
        // and never shows it.
        newSimilar_bt_disease.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setDisease(buttonView, isChecked);
            }
        });
        newSimilar_bt_province.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setStage(buttonView, isChecked);
            }
        });

        newSimilar_bt_sort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGene(buttonView, isChecked);
            }
        });
        newSimilar_bt_filtrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFiltrate(buttonView, isChecked);
            }
        });
    }

    /**
     * Builds the combined filter popup only when all four option lists (treat type, diagnosis,
     * transfer, order) are loaded. The checks are nested, so if a later list is missing the
     * earlier grids are already built, the loading toast shows and the box is unchecked without
     * the popup appearing. Options in this popup are applied only when confirm is pressed.
     */
    private void setFiltrate(final CompoundButton buttonView, boolean isChecked) {
        final PopupWindow filtratePop = new PopupWindow(getActivity());
        if (isChecked) {
            filtratePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            filtratePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            View filtrateView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_filtrate, null);
            final GridView pop_filtrate_gv_TreatType = (GridView) filtrateView.findViewById(R.id.pop_filtrate_gv_TreatType);
            final GridView pop_filtrate_gv_DiagnosisMolds = (GridView) filtrateView.findViewById(R.id.pop_filtrate_gv_DiagnosisMolds);
            final GridView pop_filtrate_gv_move = (GridView) filtrateView.findViewById(R.id.pop_filtrate_gv_move);
            final GridView pop_filtrate_gv_sort = (GridView) filtrateView.findViewById(R.id.pop_filtrate_gv_sort);
            TextView pop_filtrate_tv_reset = (TextView) filtrateView.findViewById(R.id.pop_filtrate_tv_reset);
            TextView pop_filtrate_tv_ensure = (TextView) filtrateView.findViewById(R.id.pop_filtrate_tv_ensure);

            //           治疗方式板块
            List<BaseValue> treatTypeList = new ArrayList<>();
            // An empty or missing treat-type list goes to the else branch at the end, which
            // unchecks the filter box directly and not through buttonView.
            if (treatType != null && treatType.size() != 0) {
                for (SimilarChart.TreatTypeBean treatTypeBean : treatType) {
                    BaseValue baseValue = new BaseValue();
                    baseValue.setKey(treatTypeBean.getKey());
                    baseValue.setValue(treatTypeBean.getValue());
                    treatTypeList.add(baseValue);
                }

                // Each time the popup opens, a new grid adapter is built around the same
                // treatTypeMap, so choices made earlier and not reset are shown checked again.
                treatTypeGvAdapter = new FiltrateGvAdapter(getActivity());
                treatTypeGvAdapter.addAll(treatTypeList);
                treatTypeGvAdapter.setIsCheckedMap(treatTypeMap);
                treatTypeGvAdapter.setListener(new FiltrateGvAdapter.OnCheckedListener() {
                    @Override
                    public void checkedChange(CompoundButton buttonView, boolean isChecked, int position) {
                        // Single choice: every entry is cleared and only the tapped one is set
                        // true. The button's tag is used as the map key, so it must be the Integer
                        // position that FiltrateGvAdapter stores on it.
                        if (isChecked) {
                            setFalse(treatType, treatTypeMap);
                            treatTypeMap.put((Integer) buttonView.getTag(), true);
                            treatTypeGvAdapter.setIsCheckedMap(treatTypeMap);
                            treatTypeGvAdapter.notifyDataSetChanged();
                        } else {
                            treatTypeMap.put((Integer) buttonView.getTag(), false);
                        }
                    }
                });
                pop_filtrate_gv_TreatType.setAdapter(treatTypeGvAdapter);

//                诊断模型板块
                List<BaseValue> diagnosisList = new ArrayList<>();
                // A missing diagnosis list leaves the popup unshown even though the treat-type
                // grid was already built.
                if (diagnosisMoldsList == null || diagnosisMoldsList.size() == 0) {
                    Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                } else {
                    for (SimilarChart.DiagnosisMoldsBean diagnosisMoldsBean : diagnosisMoldsList) {
                        BaseValue baseValue = new BaseValue();
                        baseValue.setKey(diagnosisMoldsBean.getKey());
                        baseValue.setValue(diagnosisMoldsBean.getValue());
                        diagnosisList.add(baseValue);
                    }

                    diagnosisMoldsGvAdapter = new FiltrateGvAdapter(getActivity());
                    diagnosisMoldsGvAdapter.addAll(diagnosisList);
                    diagnosisMoldsGvAdapter.setIsCheckedMap(diagnosisMoldsMap);
                    diagnosisMoldsGvAdapter.setListener(new FiltrateGvAdapter.OnCheckedListener() {
                        @Override
                        public void checkedChange(CompoundButton buttonView, boolean isChecked, int position) {
                            if (isChecked) {
                                setFalse(diagnosisMoldsList, diagnosisMoldsMap);
                                diagnosisMoldsMap.put((Integer) buttonView.getTag(), true);
                                diagnosisMoldsGvAdapter.setIsCheckedMap(diagnosisMoldsMap);
                                diagnosisMoldsGvAdapter.notifyDataSetChanged();
                            } else {
                                diagnosisMoldsMap.put((Integer) buttonView.getTag(), false);
                            }
                        }
                    });
                    pop_filtrate_gv_DiagnosisMolds.setAdapter(diagnosisMoldsGvAdapter);

//                病情转变板块
                    List<BaseValue> transferList = new ArrayList<>();
                    if (diseaseTransfer == null || diseaseTransfer.size() == 0) {
                        Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                        buttonView.setChecked(false);
                    } else {
                        for (SimilarChart.DiseaseTransferBean diseaseTransferBean : diseaseTransfer) {
                            BaseValue baseValue = new BaseValue();
                            baseValue.setKey(diseaseTransferBean.getKey());
                            baseValue.setValue(diseaseTransferBean.getValue());
                            transferList.add(baseValue);
                        }

                        transferGvAdapter = new FiltrateGvAdapter(getActivity());
                        transferGvAdapter.addAll(transferList);
                        transferGvAdapter.setIsCheckedMap(transferMap);
                        transferGvAdapter.setListener(new FiltrateGvAdapter.OnCheckedListener() {
                            @Override
                            public void checkedChange(CompoundButton buttonView, boolean isChecked, int position) {
                                // Unlike the other three grids, transfer allows several choices:
                                // checking adds one entry without clearing the others.
                                if (isChecked) {
                                    transferMap.put((Integer) buttonView.getTag(), true);
                                    transferGvAdapter.setIsCheckedMap(transferMap);
                                    transferGvAdapter.notifyDataSetChanged();
                                } else {
                                    transferMap.put((Integer) buttonView.getTag(), false);
                                }
                            }
                        });
                        pop_filtrate_gv_move.setAdapter(transferGvAdapter);


//                排序板块
                        List<BaseValue> orderList = new ArrayList<>();
                        if (order == null || order.size() == 0) {
                            Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                            buttonView.setChecked(false);
                        } else {
                            for (SimilarChart.OrderBean orderBean : order) {
                                BaseValue baseValue = new BaseValue();
                                baseValue.setKey(orderBean.getKey());
                                baseValue.setValue(orderBean.getValue());
                                orderList.add(baseValue);
                            }

                            orderGvAdapter = new FiltrateGvAdapter(getActivity());
                            orderGvAdapter.addAll(orderList);
                            orderGvAdapter.setIsCheckedMap(orderMap);
                            orderGvAdapter.setListener(new FiltrateGvAdapter.OnCheckedListener() {
                                @Override
                                public void checkedChange(CompoundButton buttonView, boolean isChecked, int position) {
                                    if (isChecked) {
                                        setFalse(order, orderMap);
                                        orderMap.put((Integer) buttonView.getTag(), true);
                                        orderGvAdapter.setIsCheckedMap(orderMap);
                                        orderGvAdapter.notifyDataSetChanged();
                                    } else {
                                        orderMap.put((Integer) buttonView.getTag(), false);
                                    }
                                }
                            });
                            pop_filtrate_gv_sort.setAdapter(orderGvAdapter);

                            // Focusable and outside-touchable let a tap outside or the back key
                            // close the popup. The background drawable is set before showing, and
                            // showAsDropDown places the popup under the checkbox.
                            filtratePop.setContentView(filtrateView);
                            filtratePop.setFocusable(true);
                            filtratePop.setOutsideTouchable(true);
                            filtratePop.setBackgroundDrawable(new ColorDrawable());
                            filtratePop.showAsDropDown(buttonView);
                            // Dismisses on ACTION_OUTSIDE and returns false, so the touch still
                            // goes through normal handling.
                            filtratePop.setTouchInterceptor(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                        filtratePop.dismiss();
                                    }
                                    return false;
                                }
                            });
                            // Unchecking on dismiss lets the next tap on the box open a fresh
                            // popup.
                            filtratePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    buttonView.setChecked(false);
                                }
                            });

//                重置按钮:
                            pop_filtrate_tv_reset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reset only clears the four selection maps and redraws the
                                    // grids. The applied ids and the list stay unchanged until
                                    // confirm is pressed.
                                    setFalse(treatType, treatTypeMap);
                                    // 反选后，刷新gv适配器
                                    treatTypeGvAdapter.setIsCheckedMap(treatTypeMap);
                                    treatTypeGvAdapter.notifyDataSetChanged();

                                    setFalse(diagnosisMoldsList, diagnosisMoldsMap);
                                    diagnosisMoldsGvAdapter.setIsCheckedMap(diagnosisMoldsMap);
                                    diagnosisMoldsGvAdapter.notifyDataSetChanged();

                                    setFalse(diseaseTransfer, transferMap);
                                    transferGvAdapter.setIsCheckedMap(transferMap);
                                    transferGvAdapter.notifyDataSetChanged();

                                    setFalse(order, orderMap);
                                    orderGvAdapter.setIsCheckedMap(orderMap);
                                    orderGvAdapter.notifyDataSetChanged();
                                }
                            });

//                确定按钮,传递并请求数据：
                            pop_filtrate_tv_ensure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirm first zeroes all four applied values, so any group
                                    // with nothing chosen is left out of the next request. Each
                                    // loop goes through positions 0..size-1, and a true entry
                                    // supplies the key at the same index of the option list. For
                                    // single-choice groups at most one entry is true.
                                    treatmentMolds = 0;
                                    diagnosisMolds = 0;
                                    diseaseTransferIds = "";
                                    sort = 0;
                                    for (int i = 0; i < treatTypeMap.size(); i++) {
                                        if (treatTypeMap.get(i)) {
                                            treatmentMolds = treatType.get(i).getKey();
                                        }
                                    }
                                    for (int i = 0; i < diagnosisMoldsMap.size(); i++) {
                                        if (diagnosisMoldsMap.get(i)) {
                                            diagnosisMolds = diagnosisMoldsList.get(i).getKey();
                                        }
                                    }
                                    // Example: transfer positions 0 and 2 chosen with keys 5 and 9
                                    // build "5,9,". The substring removes the last comma to give
                                    // "5,9". With nothing chosen the buffer stays empty and
                                    // diseaseTransferIds stays "".
                                    StringBuffer transferIds = new StringBuffer();
                                    for (int i = 0; i < transferMap.size(); i++) {
                                        if (transferMap.get(i)) {
                                            transferIds.append(diseaseTransfer.get(i).getKey() + ",");
                                        }
                                    }
                                    if (transferIds.length() != 0) {
                                        diseaseTransferIds = transferIds.substring(0, transferIds.length() - 1);
                                    }
                                    for (int i = 0; i < orderMap.size(); i++) {
                                        if (orderMap.get(i)) {
                                            sort = order.get(i).getKey();
                                        }
                                    }

                                    // The reload starts before dismissal; dismissing then unchecks
                                    // the filter box through the dismiss listener.
                                    reLoad();
                                    filtratePop.dismiss();
                                }
                            });
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                newSimilar_bt_filtrate.setChecked(false);
            }
        }
    }

    /**
     * A gene option applies as soon as it is tapped: the map marks it alone, the checkbox shows
     * its text, geneId takes its key, and the list reloads from page 1 before the popup closes.
     * The grid uses two columns, while the stage and disease choosers use one.
     */
    private void setGene(final CompoundButton buttonView, boolean isChecked) {
        final PopupWindow genePop = new PopupWindow(getActivity());
        if (isChecked) {
            if (geneMutation == null || geneMutation.size() == 0) {
                Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                genePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                genePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                View geneView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search_gv, null);
                GridView gv = (GridView) geneView.findViewById(R.id.pop_gv);
                gv.setNumColumns(2);

                List<String> geneList = new ArrayList<>();
                for (SimilarChart.GeneMutationBean geneBean : geneMutation) {
                    geneList.add(geneBean.getValue());
                }

                // popSearchAdapter is reassigned by setGene, setStage and setDisease alike. The
                // click handler reads the field when it runs, so it updates whichever of these
                // adapters was built last.
                popSearchAdapter = new PopSearchAdapter(getActivity());
                popSearchAdapter.addAll(geneList);
                popSearchAdapter.setIsCheckedMap(geneMap);
                popSearchAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                    @Override
                    public void click(View v, int position) {
                        // Clearing every position before marking the tapped one keeps the choice
                        // single; the map is shared with later openings, so the mark persists.
                        setFalse(geneMutation, geneMap);
                        geneMap.put(position, true);
                        newSimilar_bt_sort.setText(geneMutation.get(position).getValue());
                        geneId = geneMutation.get(position).getKey();
                        popSearchAdapter.setIsCheckedMap(geneMap);
                        popSearchAdapter.notifyDataSetChanged();

                        reLoad();
                        genePop.dismiss();
                    }
                });
                gv.setAdapter(popSearchAdapter);

                genePop.setContentView(geneView);
                genePop.setFocusable(true);
                genePop.setOutsideTouchable(true);
                genePop.setBackgroundDrawable(new ColorDrawable());
                genePop.showAsDropDown(buttonView);
                genePop.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            genePop.dismiss();
                        }
                        return false;
                    }
                });
                genePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        buttonView.setChecked(false);
                    }
                });
            }
        }
    }

    /**
     * Works like setGene, but for the stage list: it stores byStages and sets the text of the box
     * named province.
     */
    private void setStage(final CompoundButton buttonView, boolean isChecked) {
        final PopupWindow byStagePop = new PopupWindow(getActivity());
        if (isChecked) {
            if (byStageList == null || byStageList.size() == 0) {
                Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                byStagePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                byStagePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                View byStageView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search_gv, null);
                GridView byStageGv = (GridView) byStageView.findViewById(R.id.pop_gv);
                byStageGv.setNumColumns(1);

                List<String> qixingList = new ArrayList<>();
                for (SimilarChart.ByStagesBean byStageBean : byStageList) {
                    qixingList.add(byStageBean.getValue());
                }

                popSearchAdapter = new PopSearchAdapter(getActivity());
                popSearchAdapter.addAll(qixingList);
                popSearchAdapter.setIsCheckedMap(byStageMap);
                popSearchAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                    @Override
                    public void click(View v, int position) {
                        // For example, tapping position 1 marks only key 1 true, shows that
                        // option's value on the box and stores that option's key in byStages.
                        setFalse(byStageList, byStageMap);
                        byStageMap.put(position, true);
                        newSimilar_bt_province.setText(byStageList.get(position).getValue());
                        byStages = byStageList.get(position).getKey();
                        popSearchAdapter.setIsCheckedMap(byStageMap);
                        popSearchAdapter.notifyDataSetChanged();

                        reLoad();
                        byStagePop.dismiss();
                    }
                });
                byStageGv.setAdapter(popSearchAdapter);

                byStagePop.setContentView(byStageView);
                byStagePop.setFocusable(true);
                byStagePop.setOutsideTouchable(true);
                byStagePop.setBackgroundDrawable(new ColorDrawable());
                byStagePop.showAsDropDown(buttonView);
                byStagePop.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            byStagePop.dismiss();
                        }
                        return false;
                    }
                });
                byStagePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        buttonView.setChecked(false);
                    }
                });
            }
        }
    }

    /**
     * Works like setGene, but for the disease list: it stores diseaseId and sets the text of the
     * disease box.
     */
    private void setDisease(final CompoundButton buttonView, boolean isChecked) {
        final PopupWindow diseasePop = new PopupWindow(getActivity());
        if (isChecked) {
            if (disease == null || disease.size() == 0) {
                Toast.makeText(getActivity(), "正在加载数据，请稍后再试", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
            } else {
                diseasePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                diseasePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                View diseaseView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_search_gv, null);
                GridView diseaseGv = (GridView) diseaseView.findViewById(R.id.pop_gv);
                diseaseGv.setNumColumns(1);

                List<String> diseaseList = new ArrayList<>();
                for (SimilarChart.DiseaseBean diseaseBean : disease) {
                    diseaseList.add(diseaseBean.getValue());
                }

                popSearchAdapter = new PopSearchAdapter(getActivity());
                popSearchAdapter.addAll(diseaseList);
                popSearchAdapter.setIsCheckedMap(diseaseMap);
                popSearchAdapter.setListener(new PopSearchAdapter.OnCheckedListener() {
                    @Override
                    public void click(View v, int position) {
                        // Same single-choice pattern as the other choosers; the reload afterwards
                        // drops any page still loading for the previous disease.
                        setFalse(disease, diseaseMap);
                        diseaseMap.put(position, true);
                        newSimilar_bt_disease.setText(disease.get(position).getValue());
                        diseaseId = disease.get(position).getKey();
                        popSearchAdapter.setIsCheckedMap(diseaseMap);
                        popSearchAdapter.notifyDataSetChanged();

                        reLoad();
                        diseasePop.dismiss();
                    }
                });
                diseaseGv.setAdapter(popSearchAdapter);

                diseasePop.setContentView(diseaseView);
                diseasePop.setFocusable(true);
                diseasePop.setOutsideTouchable(true);
                diseasePop.setBackgroundDrawable(new ColorDrawable());
                diseasePop.showAsDropDown(buttonView);
                diseasePop.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            diseasePop.dismiss();
                        }
                        return false;
                    }
                });
                diseasePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        buttonView.setChecked(false);
                    }
                });
            }
        }
    }

    /**
     * Fetches the recommended entries. The user id is sent under "UserId" only when it is not
     * empty, and the parsed array goes straight to the list adapter. On error the flag makes the
     * next pull-to-refresh send it again.
     */
    private void okTuijian() {
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        if (Utils.isNotEmpty(userId)) {
            map.put("UserId", userId);
        }
        OkHttpUtils.build().postOkHttp(Url.SIMILAR_RECOMMEND_FRIENDS, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                tuijianFailed = true;
            }

            @Override
            public void onResponse(String result) {
                List<SimilarTuijian> similarTuijian = JSON.parseArray(result, SimilarTuijian.class);
                similarLvAdapter.setSimilarTuijian(similarTuijian);
            }
        });
    }

    /**
     * Fetches chart data, which also carries every filter option list. The user id is sent under
     * "userId" only when it is not empty. A failure sets chartFailed so the next pull-to-refresh
     * sends the request again.
     */
    private void okChart() {
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        if (Utils.isNotEmpty(userId)) {
            map.put("userId", userId);
        }

        OkHttpUtils.build().postOkHttp(Url.SIMILAR_CHART2, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                chartFailed = true;
            }

            @Override
            public void onResponse(String result) {
                // The whole object goes to the adapter, and the seven option lists are stored for
                // the popups. Until this response arrives, every popup shows the loading toast.
                SimilarChart similarChart = JSON.parseObject(result, SimilarChart.class);
                similarLvAdapter.setSimilarChart(similarChart);
                disease = similarChart.getDisease();
                byStageList = similarChart.getByStages();
                diagnosisMoldsList = similarChart.getDiagnosisMolds();
                treatType = similarChart.getTreatType();
                geneMutation = similarChart.getGeneMutation();
                diseaseTransfer = similarChart.getDiseaseTransfer();
                order = similarChart.getOrder();


                // Each map gets a false entry for every position of its list, which the confirm
                // loops need so that get(i) finds a value at each index.
                setFalse(disease, diseaseMap);
                setFalse(treatType, treatTypeMap);
                setFalse(byStageList, byStageMap);
                setFalse(geneMutation, geneMap);
                setFalse(diagnosisMoldsList, diagnosisMoldsMap);
                setFalse(diseaseTransfer, transferMap);
                setFalse(order, orderMap);
            }
        });
    }

    /**
     * Builds the list request from the applied filters. The user id is always added, even when
     * empty, while each filter is added only when it is non-zero or non-empty, together with the
     * current page index.
     */
    private void okOtherFriend() {
        userId = Utils.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if (diseaseId != 0) {
            map.put("DiseaseId", diseaseId + "");
        }
        if (byStages != 0) {
            map.put("ByStages", byStages + "");
        }
        if (geneId != 0) {
            map.put("GeneMutationId", geneId + "");
        }
        if (treatmentMolds != 0) {
            map.put("TreatmentMolds", treatmentMolds + "");
        }
        if (diagnosisMolds != 0) {
            map.put("DiagnosisMolds", diagnosisMolds + "");
        }
        if (!TextUtils.isEmpty(diseaseTransferIds)) {
            map.put("DiseaseTransferId", diseaseTransferIds);
        }
        if (sort != 0) {
            map.put("Sort", sort + "");
        }
        map.put("pageIndex", page + "");
        // Captured before the request, so the callbacks can tell whether reLoad ran while it was
        // in flight.
        final int generation = loadGeneration;

        OkHttpUtils.build().postOkHttp(Url.SIMILAR_CASE2, map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // A stale error is ignored completely, so it neither changes page nor ends the
                // refresh started by the newer load.
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the increment done by load-more, so scrolling again asks for the same
                // page. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The refresh header is stopped and setLoadFinish(true) is passed to the scroll
                // listener, on failure as well as on success.
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                // Stale responses are dropped before this point, so only the current load adds
                // rows or updates total.
                refresh_srl.refreshComplete();
                setOtherFriend(result);
                scrollListener.setLoadFinish(true);
            }
        });
    }

    /**
     * Parses a page, updates total, and adds the rows to both friendList and the adapter. On page
     * 1 two empty entries are put in front, so they fill positions 0 and 1.
     */
    private void setOtherFriend(String response) {
        SimilarFriend similarFriend = JSON.parseObject(response, SimilarFriend.class);
        total = similarFriend.getTotal();
        List<SimilarFriend.InfosBean> infos = similarFriend.getInfos();
        List<SimilarFriend.InfosBean> list = new ArrayList<>();
        // Example: page 1 with 10 entries adds 12 items, and tapping position 2 opens the first
        // real entry. Page 2 with 10 more adds items 12 to 21 with no placeholders.
        if (page == 1) {
            list.add(new SimilarFriend.InfosBean());
            list.add(new SimilarFriend.InfosBean());
        }
        list.addAll(infos);
        friendList.addAll(list);
        similarLvAdapter.addAll(list);

        // The click listener is set again for every page; each one reads friendList when tapped,
        // so they all behave the same.
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the placeholder entries with no user, so taps on them are
                // ignored.
                if (position != 0 && position != 1) {
                    int userId = friendList.get(position).getUserId();
                    Intent intent = new Intent(getActivity(), FriendCureActivity.class);
                    intent.putExtra("postUserId", "" + userId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Writes false for every index 0..size-1 of any option list, using a raw List so one helper
     * serves all the bean types. A null list does nothing, and keys at or beyond the list size are
     * left as they are.
     */
    private void setFalse(List list, Map<Integer, Boolean> map) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(i, false);
            }
        }
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
