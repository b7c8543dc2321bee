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
import android.widget.RadioButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.mycase.cure.MyCureLvAdapter;
import com.melrivan.ruin.breastcancer.base.BaseFragment;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MyCure;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.AddChemoActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.AddMedicineActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.AddOpActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.AddOtherActivity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;
import com.melrivan.ruin.breastcancer.utils.ScrollListener;
import com.melrivan.ruin.breastcancer.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.ClassicHeader;

/**
 * Shows the user's treatment records as a paged list with pull-to-refresh and scroll-to-load, and
 * opens the add or edit screens for surgery, teletherapy, medicine and other treatments, reloading
 * from page 1 whenever one of them returns RESULT_OK.
 */
public class CureFragment extends BaseFragment {

    private SmoothRefreshLayout refresh_srl;
    private ListView refresh_lv;
    private RadioButton fg_mycase_bt_addoperation;
    private RadioButton fg_mycase_bt_chemotherapy;
    private RadioButton fg_mycase_bt_medicine;
    private RadioButton fg_mycase_bt_other;

    /**
     * One-based index of the last page requested; it is sent as pageIndex and reset to 1 by
     * reLoad.
     */
    private int page = 1;
    /**
     * Page count reported by the last parsed response; it starts at 1, so no further page is
     * requested before the first response arrives.
     */
    private int total = 1;
    /**
     * Bumped by reLoad so that callbacks of requests started before the reload can tell they are
     * stale and do nothing.
     */
    private int loadGeneration;
    private MyCureLvAdapter myCureLvAdapter;
    private int screenWidth;
    private String userId;
    /**
     * Shared by every request: shown when a load starts, hidden by its callback, and dismissed in
     * onDestroyView.
     */
    private ProgressDialog pDialog;
    private ScrollListener scrollListener;

    @Override
    protected void setData(View view) {

        // Width of the default display, handed to the adapter for laying out its rows.
        screenWidth = getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        // Relies on initView having already set the four button fields, or the listeners cannot be
        // attached.
        initListener();
        userId = Utils.getUserId();
        myCureLvAdapter = new MyCureLvAdapter(getActivity());
        myCureLvAdapter.setScreenWidth(screenWidth);
        refresh_lv.setAdapter(myCureLvAdapter);

        // The scroll listener is created here before the first load, because the callbacks of
        // okLoadCure call scrollListener.setLoadFinish.
        setRefresh();
        okLoadCure();
    }

    private void setRefresh() {
        refresh_srl.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                reLoad();
            }
        });
        scrollListener = new ScrollListener(new ScrollListener.LoadCallBack() {
            @Override
            public void load() {
                // Example: with total 3, scrolling to the end at page 1 requests page 2, then page
                // 3; at page 3 the condition fails and only the toast appears.
                if (page < total) {
                    page++;
                    okLoadCure();
                } else {
                    Toast.makeText(getActivity(), "已经是所有内容了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        refresh_lv.setOnScrollListener(scrollListener);

    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout parameters are applied to the root.
        View view = inflater.inflate(R.layout.fragment_mycase_cure, null);
        pDialog = Utils.getProgress(getActivity());
        refresh_srl = view.findViewById(R.id.refresh_srl);
        // Set so that the refresh layout does not react while the gesture is moving in the other
        // direction.
        refresh_srl.setDisableWhenAnotherDirectionMove(true);
        refresh_srl.setHeaderView(new ClassicHeader<>(getActivity()));
        refresh_lv = view.findViewById(R.id.refresh_lv);

        fg_mycase_bt_addoperation = view.findViewById(R.id.fg_mycase_bt_addoperation);
        fg_mycase_bt_chemotherapy = view.findViewById(R.id.fg_mycase_bt_chemotherapy);
        fg_mycase_bt_medicine = view.findViewById(R.id.fg_mycase_bt_medicine);
        fg_mycase_bt_other = view.findViewById(R.id.fg_mycase_bt_other);

        return view;
    }


    /**
     * Posts userId and pageIndex to Url.MY_CURE and, on success, appends the parsed page to the
     * adapter without clearing it; clearing is left to reLoad.
     */
    private void okLoadCure() {
        pDialog.show();
        Map<String, String> map = new HashMap<>();

        map.put("userId", userId);
        map.put("pageIndex", "" + page);
        // Captured now so the callbacks can compare it with the live counter: if reLoad ran
        // meanwhile, this result belongs to the old list and is dropped.
        final int generation = loadGeneration;

        OkHttpUtils okHttpUtils = OkHttpUtils.build();
        okHttpUtils.postMD5OkHttp(Url.MY_CURE, map);
        okHttpUtils.setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                // Rolls back the increment made by the scroll callback, so the next scroll asks
                // for the same failed page again; page 1 is never decremented below 1.
                if (page > 1) {
                    page--;
                }
                // Both outcomes end the refresh animation and mark loading finished, so the list
                // can trigger another load.
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
                pDialog.hide();
            }

            @Override
            public void onResponse(String result) {
                if (generation != loadGeneration) {
                    return;
                }
                refresh_srl.refreshComplete();
                scrollListener.setLoadFinish(true);
                Log.i("ruin", "cure--" + result);
                pDialog.hide();
                setCureData(result);
            }
        });
    }

    /**
     * Expects the response to hold a total page count and a collection of rows; total is
     * overwritten on every page, so a changed count on the server changes where paging stops.
     */
    private void setCureData(String response) {
        MyCure myCure = JSON.parseObject(response, MyCure.class);
        total = myCure.getTotal();
        List<MyCure.CollectionBean> collection = myCure.getCollection();

        myCureLvAdapter.addAll(collection);

        // The four listener blocks below copy the tapped record's fields into extras and open the
        // same activities that initListener opens for adding, but with an edit type and the
        // record's id, so the activity works on the existing entry.
        myCureLvAdapter.setOnOpListener(new MyCureLvAdapter.OnOpListener() {
            @Override
            public void opClick(View v, MyCure.CollectionBean.TreatmentsBean.SurgeryBean surgery) {
                String happenDate = surgery.getHappenDate();
                String hospitalName = surgery.getHospitalName();
                String baseSurgeryName = surgery.getBaseSurgeryName();
                String effectMoldsName = surgery.getEffectMoldsName();
                String acceptMoldsName = surgery.getAcceptMoldsName();
                int baseSurgeryId = surgery.getBaseSurgeryId();
                int effectMolds = surgery.getEffectMolds();
                int acceptMolds = surgery.getAcceptMolds();
                int hospitalId = surgery.getHospitalId();

                Intent intent = new Intent(getActivity(), AddOpActivity.class);
                intent.putExtra("type", "编辑手术");
                // The surgery id identifies which record is edited; the ids and display names of
                // date, hospital, surgery and molds prefill the form.
                intent.putExtra("surgeryId", surgery.getSurgeryId());
                intent.putExtra("happenDate", happenDate);
                intent.putExtra("baseSurgeryId", baseSurgeryId);
                intent.putExtra("effectMolds", effectMolds);
                intent.putExtra("acceptMolds", acceptMolds);
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("hospitalName", hospitalName);
                intent.putExtra("baseSurgeryName", baseSurgeryName);
                intent.putExtra("effectMoldsName", effectMoldsName);
                intent.putExtra("acceptMoldsName", acceptMoldsName);

                // Request codes 1 to 4 here and 21 to 24 in initListener are not read by
                // onActivityResult, which reacts to the result code alone.
                startActivityForResult(intent, 1);
            }
        });

        myCureLvAdapter.setOnFlListener(new MyCureLvAdapter.OnFlListener() {
            @Override
            public void flClick(View v, MyCure.CollectionBean.TreatmentsBean.TeletherapyBean teletherapy) {
                int teletherapyId = teletherapy.getTeletherapyId();
                String happenDate = teletherapy.getHappenDate();
                String hospitalName = teletherapy.getHospitalName();
                String teletherapyMoldsName = teletherapy.getTeletherapyMoldsName();
                String effectMoldsName = teletherapy.getEffectMoldsName();
                String byeffectMoldNames = teletherapy.getByeffectMoldNames();
                String acceptMoldsName = teletherapy.getAcceptMoldsName();

                int hospitalId = teletherapy.getHospitalId();
                int teletherapyMolds = teletherapy.getTeletherapyMolds();
                int effectMolds = teletherapy.getEffectMolds();
                // Side-effect ids and names travel as strings, unlike the other molds, which are
                // single ints.
                String byeffectMoldIds = teletherapy.getByeffectMoldIds();
                int acceptMolds = teletherapy.getAcceptMolds();

                // Teletherapy records are edited in AddChemoActivity, the same screen the
                // chemotherapy button opens for adding.
                Intent intent = new Intent(getActivity(), AddChemoActivity.class);
                intent.putExtra("type", "编辑放疗");
                intent.putExtra("teletherapyId", teletherapyId);
                intent.putExtra("happenDate", happenDate);
                intent.putExtra("hospitalName", hospitalName);
                intent.putExtra("teletherapyMoldsName", teletherapyMoldsName);
                intent.putExtra("effectMoldsName", effectMoldsName);
                intent.putExtra("byeffectMoldNames", byeffectMoldNames);
                intent.putExtra("acceptMoldsName", acceptMoldsName);
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("teletherapyMolds", teletherapyMolds);
                intent.putExtra("effectMolds", effectMolds);
                intent.putExtra("byeffectMoldIds", byeffectMoldIds);
                intent.putExtra("acceptMolds", acceptMolds);

                startActivityForResult(intent, 2);


            }
        });

        myCureLvAdapter.setOnMedListener(new MyCureLvAdapter.OnMedListener() {
            @Override
            public void medClick(View v,MyCure.CollectionBean.TreatmentsBean.UseDosageBean useDosage) {
                int useDosageId = useDosage.getUseDosageId();
                String medicineNames = useDosage.getMedicineNames();
                String stateMoldsName = useDosage.getStateMoldsName();
                String startDate = useDosage.getStartDate();
                String stopDate = useDosage.getStopDate();
                String effectMoldsName = useDosage.getEffectMoldsName();
                String sideEffectNames = useDosage.getSideEffectNames();
                String acceptMoldsName = useDosage.getAcceptMoldsName();
                String stopReasonName = useDosage.getStopReasonName();
                String otherMedicine = useDosage.getOtherMedicine();
                // The medicine state is a boolean, while stateMoldsName carries its display text.
                boolean stateMolds = useDosage.isStateMolds();
                int effectMolds = useDosage.getEffectMolds();
                int acceptMolds = useDosage.getAcceptMolds();
                int stopReason = useDosage.getStopReason();
                String medicineIds = useDosage.getMedicineIds();
                String sideEffectIds = useDosage.getSideEffectIds();

                Intent intent = new Intent(getActivity(), AddMedicineActivity.class);
                intent.putExtra("type", "编辑药物");
                intent.putExtra("useDosageId", useDosageId);
                intent.putExtra("medicineNames", medicineNames);
                intent.putExtra("stateMoldsName", stateMoldsName);
                intent.putExtra("startDate", startDate);
                intent.putExtra("stopDate", stopDate);
                intent.putExtra("effectMoldsName", effectMoldsName);
                intent.putExtra("sideEffectNames", sideEffectNames);
                intent.putExtra("acceptMoldsName", acceptMoldsName);
                intent.putExtra("stopReasonName", stopReasonName);
                intent.putExtra("otherMedicine", otherMedicine);
                intent.putExtra("stateMolds", stateMolds);
                intent.putExtra("effectMolds", effectMolds);
                intent.putExtra("acceptMolds", acceptMolds);
                intent.putExtra("stopReason", stopReason);
                intent.putExtra("medicineIds", medicineIds);
                intent.putExtra("sideEffectIds", sideEffectIds);
                // Read straight from the bean, unlike the other extras, which go through locals
                // first.
                intent.putExtra("otherSideEffect", useDosage.getOtherSideEffect());

                startActivityForResult(intent, 3);


            }

            @Override
            public void medNameClick(View v, String medId, String medName) {
                Intent intent=new Intent(getActivity(),WebviewActivity.class);
                intent.putExtra("type","4");
                intent.putExtra("contentId",medId);
                intent.putExtra("title",medName);
                intent.putExtra("text","");
                intent.putExtra("imageUrl","");
                startActivity(intent);

            }
        });

        myCureLvAdapter.setOnOtherListener(new MyCureLvAdapter.OnOtherListener() {
            @Override
            public void otherClick(View v, MyCure.CollectionBean.TreatmentsBean.OtherTreatBean otherTreat) {

                String name = otherTreat.getName();
                String happenDate = otherTreat.getHappenDate();
                String effectMoldsName = otherTreat.getEffectMoldsName();
                int effectMolds = otherTreat.getEffectMolds();
                int otherTreatId = otherTreat.getOtherTreatId();

                Intent intent = new Intent(getActivity(), AddOtherActivity.class);
                intent.putExtra("type", "编辑其他");
                intent.putExtra("name", name);
                intent.putExtra("happenDate", happenDate);
                intent.putExtra("effectMoldsName", effectMoldsName);
                intent.putExtra("effectMolds", effectMolds);
                intent.putExtra("otherTreatId", otherTreatId);


                startActivityForResult(intent, 4);
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any screen opened from here that finishes with RESULT_OK triggers a full reload,
        // whatever the request code; cancelled screens leave the list as it is.
        if(resultCode==Activity.RESULT_OK){
            reLoad();
        }
    }


    /**
     * Order matters: the generation is bumped before clearing, so a response still in flight is
     * ignored instead of being appended to the emptied adapter, and the new request for page 1
     * starts last.
     */
    public void reLoad() {
        page=1;
        loadGeneration++;
        myCureLvAdapter.clear();
        okLoadCure();
    }

    @Override
    public void onDestroyView() {
        // Dismissed rather than hidden, so the dialog window does not outlive the view.
        pDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Each button opens its activity in add mode with no record id; the request codes 21 to 24 are
     * only distinguishing labels.
     */
    private void initListener(){
        fg_mycase_bt_addoperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddOpActivity.class);
                intent.putExtra("type","添加手术");
                startActivityForResult(intent,21);
            }
        });

        fg_mycase_bt_chemotherapy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddChemoActivity.class);
                intent.putExtra("type","添加放疗");
                startActivityForResult(intent,22);
            }
        });

        fg_mycase_bt_medicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddMedicineActivity.class);
                intent.putExtra("type","添加药物");
                startActivityForResult(intent,23);
            }
        });

        fg_mycase_bt_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), AddOtherActivity.class);
                intent.putExtra("type","添加其他");
                startActivityForResult(intent, 24);
            }
        });
    }


}
