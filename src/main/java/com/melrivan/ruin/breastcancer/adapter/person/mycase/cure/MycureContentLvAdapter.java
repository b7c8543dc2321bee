/*
 * Binds a mixed list of treatment records to four row layouts, chosen from each item's molds
 * value: surgery, teletherapy, medicine use and other treatment. getView first inflates a row or
 * reuses one along with its view holder. It then fills that holder from the item's nested bean,
 * showing or hiding each label/value pair and chart block depending on whether its data is empty.
 * Chart blocks get nested list adapters built fresh on every bind. Clickable bar rows open
 * ChartActivity with a name, an id and a type of 1, 2 or 3 for the row kind. Row taps and medicine
 * chip taps go to optional listeners, and setScreenWidth and setHideBack take effect on rows bound
 * after they are called.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.cure;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.BarLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.ClickBarLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.ColorBarAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ColorBean;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.DataBean;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MyCure;
import com.melrivan.ruin.breastcancer.ui.activity.person.mycase.cure.ChartActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.FlowView;
import com.melrivan.ruin.breastcancer.view.PieChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are TreatmentsBean items obtained through the inherited getItem. Each bind reads only the
 * nested bean that matches the row's view type: getSurgery, getTeletherapy, getUseDosage or
 * getOtherTreat. The other nested beans of that item are ignored.
 */
public class MycureContentLvAdapter extends MyBaseAdapter<MyCure.CollectionBean.TreatmentsBean> {
    /**
     * Kept for building the nested chart adapters, inflating medicine chips, showing the toast and
     * calling startActivity for ChartActivity from the bar click handlers.
     */
    private Context context;
    /**
     * The four listeners are optional. Every click handler reads the field at click time and
     * checks it for null, so a listener set after rows were bound is still used, and a null
     * listener makes the tap do nothing.
     */
    private OnOpListener onOpListener;
    private OnFlListener onFlListener;
    private OnMedListener onMedListener;
    private OnOtherListener onOtherListener;

    /**
     * Scratch references, not per-row storage. Each getView call overwrites the field for the
     * current row's type with that row's holder, so during a bind they point at the row being
     * filled and afterwards at whichever row was bound last of that type.
     */
    private MycureContentLvAdapter.OpViewHolder opViewHolder;
    private MycureContentLvAdapter.FangliaoViewHolder fangliaoViewHolder;
    private MycureContentLvAdapter.MedicineViewHolder medicineViewHolder;
    private MycureContentLvAdapter.OtherViewHolder otherViewHolder;

    /**
     * Reassigned for every chart block that has data. Each ListView keeps the adapter it was given
     * through setAdapter, so overwriting these fields does not detach adapters already installed
     * in other rows or blocks.
     */
    private ColorBarAdapter colorBarAdapter;
    private BarLvAdapter barLvAdapter;
    private ClickBarLvAdapter clickBarLvAdapter;

    /**
     * Rebuilt only in teletherapy rows, from the side-effect chart's key/value entries, and handed
     * to BarLvAdapter.
     */
    private List<BaseData> list;
    /**
     * Set from a chart's getTotal just before that chart's adapter is created and given it via
     * setTotal. The value only matters within that one block, and the next block overwrites it.
     */
    private int total;
    /**
     * Forwarded only to BarLvAdapter in the teletherapy side-effect block; it stays 0 until
     * setScreenWidth is called.
     */
    private int screenWidth;

    private List<PieChartView.PieceDataHolder> pieceDataHolders;

    /**
     * When true, every bind sets the row's right arrow image to INVISIBLE. When false, the bind
     * does not touch the arrow at all, so the arrow keeps whatever visibility its view already
     * had.
     */
    private boolean hideBack = false;

    /**
     * Passes the context to the base adapter, which supplies the inflater used by getView, and
     * keeps its own copy for the uses listed at the field.
     */
    public MycureContentLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Read during each bind, so only rows bound after this call are affected.
     */
    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    /**
     * Receives taps on the content area of surgery rows together with that row's SurgeryBean.
     */
    public void setOnOpListener(OnOpListener onOpListener) {
        this.onOpListener = onOpListener;
    }

    /**
     * Receives taps on the content area of teletherapy rows together with that row's
     * TeletherapyBean.
     */
    public void setOnFlListener(OnFlListener onFlListener) {
        this.onFlListener = onFlListener;
    }

    /**
     * Receives both medicine row taps and medicine name chip taps; see OnMedListener.
     */
    public void setOnMedListener(OnMedListener onMedListener) {
        this.onMedListener = onMedListener;
    }

    /**
     * Must be set before teletherapy rows are bound for BarLvAdapter to receive a non-zero width;
     * later calls affect only rows bound afterwards.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Receives taps on the content area of other-treatment rows together with that row's
     * OtherTreatBean.
     */
    public void setOnOtherListener(OnOtherListener onOtherListener) {
        this.onOtherListener = onOtherListener;
    }

    /**
     * Maps molds 1, 2, 3 and 4 to view types 0, 1, 2 and 3. For example, molds 3 gives type 2, the
     * medicine layout. Any other molds value leaves result at 0, so that item is drawn with the
     * surgery layout and getView reads its getSurgery bean. Every returned value lies in 0 to 3,
     * the range ListView requires for a type count of 4.
     */
    @Override
    public int getItemViewType(int position) {
        MyCure.CollectionBean.TreatmentsBean t =getItem(position);
        int result = 0;
        switch (t.getMolds()) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = 3;
                break;
        }
        return result;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return. Adding a row kind means
     * raising this count and adding a matching case to getItemViewType and to all three switches
     * in getView.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Works in two phases. The first obtains the row view and the matching holder, either by
     * inflating the layout for this item's type or by reading the holder tag from a recycled row.
     * The second fills that holder from the item's nested bean. Every optional widget is
     * explicitly set to VISIBLE or GONE on each path, so a recycled row never keeps the visibility
     * left by the item it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched once and declared final so the click handlers created below can capture it.
        final MyCure.CollectionBean.TreatmentsBean t = getItem(position);

        int type = getItemViewType(position);

        //================================view + holder =====================================

        if (convertView == null) {
            // Inflating with a null parent means any layout parameters declared on the row
            // layout's root are not applied, and the list gives the row default ones.
            switch (type) {
                case 0:
                    convertView = getInflater().inflate(R.layout.item_cure_operation, null);
                    opViewHolder = new MycureContentLvAdapter.OpViewHolder(convertView);
                    // Storing the holder as the tag lets later reuses of this view skip every
                    // findViewById lookup done in the holder constructor.
                    convertView.setTag(opViewHolder);
                    break;
                case 1:
                    convertView = getInflater().inflate(R.layout.item_cure_fangliao, null);
                    fangliaoViewHolder = new MycureContentLvAdapter.FangliaoViewHolder(convertView);
                    convertView.setTag(fangliaoViewHolder);
                    break;
                case 2:
                    convertView = getInflater().inflate(R.layout.item_cure_medicine, null);
                    medicineViewHolder = new MycureContentLvAdapter.MedicineViewHolder(convertView);
                    convertView.setTag(medicineViewHolder);
                    break;
                case 3:
                    convertView = getInflater().inflate(R.layout.item_cure_other, null);
                    otherViewHolder = new MycureContentLvAdapter.OtherViewHolder(convertView);
                    convertView.setTag(otherViewHolder);
                    break;
            }

        } else {
            // ListView only hands back a convertView that was created for the same view type, so
            // the tag read here is always the holder class that the first switch stored for this
            // type.
            switch (type) {
                case 0:
                    opViewHolder = (MycureContentLvAdapter.OpViewHolder) convertView.getTag();
                    break;
                case 1:
                    fangliaoViewHolder = (MycureContentLvAdapter.FangliaoViewHolder) convertView.getTag();
                    break;
                case 2:
                    medicineViewHolder = (MycureContentLvAdapter.MedicineViewHolder) convertView.getTag();
                    break;
                case 3:
                    otherViewHolder = (MycureContentLvAdapter.OtherViewHolder) convertView.getTag();
                    break;
            }

        }


                // One case per view type. Each case writes only to the holder assigned above for
                // that type, so the holder and the layout always agree.
                switch (type) {
            case 0:

                // Only hides the arrow. Nothing in this case ever sets it back to VISIBLE.
                if (hideBack)
                opViewHolder.item_caseOp_iv_rightBack.setVisibility(View.INVISIBLE);
                // Declared final so the row click handler captures this item's bean. The handler
                // is replaced on every bind, so a recycled row reports the bean of the item it now
                // shows.
                final MyCure.CollectionBean.TreatmentsBean.SurgeryBean surgery = t.getSurgery();
                opViewHolder.item_caseOp_layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onOpListener != null)
                         onOpListener.opClick(view,surgery);
                    }
                });

                    // A value and its title label are shown together only when Utils.isNotEmpty
                    // returns true for the value. Otherwise both are hidden. The same pair rule is
                    // used for every optional text field below.
                    if (Utils.isNotEmpty(surgery.getHappenDate())){
                        opViewHolder.item_caseOp_tv_time.setText(surgery.getHappenDate());
                        opViewHolder.item_caseOp_tv_time.setVisibility(View.VISIBLE);
                        opViewHolder.item_caseOp_tv_timeTitle.setVisibility(View.VISIBLE);
                    }else {
                        opViewHolder.item_caseOp_tv_time.setVisibility(View.GONE);
                        opViewHolder.item_caseOp_tv_timeTitle.setVisibility(View.GONE);
                    }

                    if (Utils.isNotEmpty(surgery.getHospitalName())){
                        opViewHolder.item_caseOp_tv_hospitalName.setText(surgery.getHospitalName());
                        opViewHolder.item_caseOp_tv_hospitalName.setVisibility(View.VISIBLE);
                        opViewHolder.item_caseOp_tv_hospitalNameTitle.setVisibility(View.VISIBLE);
                    }else {
                        opViewHolder.item_caseOp_tv_hospitalName.setVisibility(View.GONE);
                        opViewHolder.item_caseOp_tv_hospitalNameTitle.setVisibility(View.GONE);
                    }

                // The surgery name is set without an emptiness check, so its label and value are
                // never hidden.
                opViewHolder.item_caseOp_tv_opName.setText(surgery.getBaseSurgeryName());

                    if (Utils.isNotEmpty(surgery.getEffectMoldsName())){
                        opViewHolder.item_caseOp_tv_result.setText(surgery.getEffectMoldsName());
                        opViewHolder.item_caseOp_tv_result.setVisibility(View.VISIBLE);
                        opViewHolder.item_caseOp_tv_resultTitle.setVisibility(View.VISIBLE);
                    }else {
                        opViewHolder.item_caseOp_tv_result.setVisibility(View.GONE);
                        opViewHolder.item_caseOp_tv_resultTitle.setVisibility(View.GONE);
                    }

                    if (Utils.isNotEmpty(surgery.getAcceptMoldsName())){
                        opViewHolder.item_caseOp_tv_accept.setText(surgery.getAcceptMoldsName());
                        opViewHolder.item_caseOp_tv_accept.setVisibility(View.VISIBLE);
                        opViewHolder.item_caseOp_tv_acceptTitle.setVisibility(View.VISIBLE);
                    }else {
                        opViewHolder.item_caseOp_tv_accept.setVisibility(View.GONE);
                        opViewHolder.item_caseOp_tv_acceptTitle.setVisibility(View.GONE);
                    }

                    // The name-bar block has two hiding conditions: the chart object being null,
                    // or its data list being null or empty. In either case the title layout and
                    // the list are both set GONE.
                    if (surgery.getBaseSurgeryChart() != null) {
                        final List<DataBean> baseSurgeryData = surgery.getBaseSurgeryChart().getData();
                        if (baseSurgeryData!=null&&baseSurgeryData.size()!=0){
                            // The chart's total is given to the new ClickBarLvAdapter before
                            // addAll. setAbleLook(true) is set on it as well, and the
                            // OnLookListener below handles its look clicks.
                            total = surgery.getBaseSurgeryChart().getTotal();
                            clickBarLvAdapter = new ClickBarLvAdapter(context);
                            clickBarLvAdapter.setTotal(total);
                            clickBarLvAdapter.setAbleLook(true);
                            // pos is the position reported by ClickBarLvAdapter. It indexes
                            // baseSurgeryData, the same list passed to addAll below, to find the
                            // DataBean id. ChartActivity then starts with that name and id and
                            // type 1, while teletherapy and medicine rows send 2 and 3.
                            clickBarLvAdapter.setListener(new ClickBarLvAdapter.OnLookListener() {
                                @Override
                                public void onLookClick(View v, String name,int pos) {
                                    int id = baseSurgeryData.get(pos).getId();
                                    Intent intent = new Intent(context, ChartActivity.class);
                                    intent.putExtra("name",name);
                                    intent.putExtra("id",id);
                                    intent.putExtra("type",1);
                                    context.startActivity(intent);
                                }
                            });
                            // A new adapter is installed on every bind, replacing whatever a
                            // recycled row's list held before.
                            opViewHolder.item_caseOpName_lv.setAdapter(clickBarLvAdapter);
                            clickBarLvAdapter.addAll(baseSurgeryData);

                            opViewHolder.item_caseOp_layout_opnameTitle.setVisibility(View.VISIBLE);
                            opViewHolder.item_caseOpName_lv.setVisibility(View.VISIBLE);
                        }else {
                            opViewHolder.item_caseOp_layout_opnameTitle.setVisibility(View.GONE);
                            opViewHolder.item_caseOpName_lv.setVisibility(View.GONE);
                        }
                    }else {
                        opViewHolder.item_caseOp_layout_opnameTitle.setVisibility(View.GONE);
                        opViewHolder.item_caseOpName_lv.setVisibility(View.GONE);
                    }

                // The effect chart comes as a JSON array string and is parsed with fastjson into
                // ColorBean objects. A null result or an empty list hides the pie chart title, the
                // result list and the Esign view together. Otherwise all three are shown.
                String allEffectChart = surgery.getAllEffectChart();
                List<ColorBean> effectList = JSON.parseArray(allEffectChart,ColorBean.class);
                if (effectList!=null&&effectList.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    opViewHolder.item_caseOp_lv_result.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(effectList);

                    opViewHolder.item_caseOp_layout_pieChartTitle.setVisibility(View.VISIBLE);
                    opViewHolder.item_caseOp_lv_result.setVisibility(View.VISIBLE);
                    opViewHolder.item_caseOp_Esign.setVisibility(View.VISIBLE);
                }else {
                    opViewHolder.item_caseOp_layout_pieChartTitle.setVisibility(View.GONE);
                    opViewHolder.item_caseOp_lv_result.setVisibility(View.GONE);
                    opViewHolder.item_caseOp_Esign.setVisibility(View.GONE);
                }

                // Same parse-and-toggle pattern as the effect chart above, this time driving
                // item_caseOp_lv, its title layout and the Asign view.
                String allAcceptChart = surgery.getAllAcceptChart();
                List<ColorBean> acceptList = JSON.parseArray(allAcceptChart,ColorBean.class);
                if (acceptList!=null&&acceptList.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    opViewHolder.item_caseOp_lv.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(acceptList);

                    opViewHolder.item_caseOp_layout_lvTitle.setVisibility(View.VISIBLE);
                    opViewHolder.item_caseOp_lv.setVisibility(View.VISIBLE);
                    opViewHolder.item_caseOp_Asign.setVisibility(View.VISIBLE);
                }else {
                    opViewHolder.item_caseOp_layout_lvTitle.setVisibility(View.GONE);
                    opViewHolder.item_caseOp_lv.setVisibility(View.GONE);
                    opViewHolder.item_caseOp_Asign.setVisibility(View.GONE);
                }


                break;
            case 1:
                // Teletherapy rows follow the same pattern as surgery rows, with two extra text
                // pairs and two bar blocks: side effects through BarLvAdapter, and clickable molds
                // bars that open ChartActivity with type 2.
                if (hideBack)
                    fangliaoViewHolder.item_caseFl_iv_rightBack.setVisibility(View.INVISIBLE);
                // Captured final for the row click handler, in the same way as the surgery bean.
                final MyCure.CollectionBean.TreatmentsBean.TeletherapyBean teletherapy = t.getTeletherapy();
                fangliaoViewHolder.item_caseFl_layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onFlListener != null)
                            onFlListener.flClick(view, teletherapy);
                    }
                });

                    // The six text pairs below follow the same show-both or hide-both rule as the
                    // surgery fields.
                    if (Utils.isNotEmpty(teletherapy.getHappenDate())){
                        fangliaoViewHolder.item_caseFl_tv_time.setText(teletherapy.getHappenDate());
                        fangliaoViewHolder.item_caseFl_tv_time.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_timeTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_time.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_timeTitle.setVisibility(View.GONE);
                    }
                    if (Utils.isNotEmpty(teletherapy.getHospitalName())){
                        fangliaoViewHolder.item_caseFl_tv_hospitalName.setText(teletherapy.getHospitalName());
                        fangliaoViewHolder.item_caseFl_tv_hospitalName.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_hospitalNameTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_hospitalName.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_hospitalNameTitle.setVisibility(View.GONE);
                    }
                    if (Utils.isNotEmpty(teletherapy.getTeletherapyMoldsName())){
                        fangliaoViewHolder.item_caseFl_tv_flName.setText(teletherapy.getTeletherapyMoldsName());
                        fangliaoViewHolder.item_caseFl_tv_flName.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_flNameTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_flName.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_flNameTitle.setVisibility(View.GONE);
                    }
                    if (Utils.isNotEmpty(teletherapy.getEffectMoldsName())){
                        fangliaoViewHolder.item_caseFl_tv_result.setText(teletherapy.getEffectMoldsName());
                        fangliaoViewHolder.item_caseFl_tv_result.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_resultTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_result.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_resultTitle.setVisibility(View.GONE);
                    }
                    if (Utils.isNotEmpty(teletherapy.getByeffectMoldNames())){
                        fangliaoViewHolder.item_caseFl_tv_fuzuoyon.setText(teletherapy.getByeffectMoldNames());
                        fangliaoViewHolder.item_caseFl_tv_fuzuoyon.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_fuzuoyonTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_fuzuoyon.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_fuzuoyonTitle.setVisibility(View.GONE);
                    }
                    if (Utils.isNotEmpty(teletherapy.getAcceptMoldsName())){
                        fangliaoViewHolder.item_caseFl_tv_accept.setText(teletherapy.getAcceptMoldsName());
                        fangliaoViewHolder.item_caseFl_tv_accept.setVisibility(View.VISIBLE);
                        fangliaoViewHolder.item_caseFl_tv_acceptTitle.setVisibility(View.VISIBLE);
                    }else {
                        fangliaoViewHolder.item_caseFl_tv_accept.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_tv_acceptTitle.setVisibility(View.GONE);
                    }

                    // The side-effect block is hidden when the chart object is null or its data is
                    // null or empty. Each condition hides both item_caseFl_lv_fzy and its title
                    // layout.
                    if (teletherapy.getByeffectChart() != null) {
                        List<MyCure.CollectionBean.TreatmentsBean.TeletherapyBean.ByeffectChartBean.DataBean> flByeffectData
                                = teletherapy.getByeffectChart().getData();

                        // This block does not pass the chart's own data items on; it copies their
                        // key and value into BaseData objects, the form handed to BarLvAdapter.
                        if (flByeffectData!=null&&flByeffectData.size()!=0){
                            total = teletherapy.getByeffectChart().getTotal();
                            // A new list is built for each bind, so an earlier row's data is not
                            // appended to. For example, two chart entries produce two BaseData
                            // objects in the same order.
                            list = new ArrayList<>();
                            for (int j = 0; j < flByeffectData.size(); j++) {
                                BaseData data = new BaseData();
                                data.setKey(flByeffectData.get(j).getKey());
                                data.setValue(flByeffectData.get(j).getValue());
                                list.add(data);
                            }
                            // The adapter receives setTotal before setAdapter, and setScreenWidth
                            // after setAdapter but before addAll. It gets the current value of
                            // screenWidth, which is 0 if setScreenWidth was never called.
                            barLvAdapter = new BarLvAdapter(context);
                            barLvAdapter.setTotal(total);
                            fangliaoViewHolder.item_caseFl_lv_fzy.setAdapter(barLvAdapter);
                            barLvAdapter.setScreenWidth(screenWidth);
                            barLvAdapter.addAll(list);

                            fangliaoViewHolder.item_caseFl_lv_fzy.setVisibility(View.VISIBLE);
                            fangliaoViewHolder.item_caseFl_layout_fzyTitle.setVisibility(View.VISIBLE);
                        }else {
                            fangliaoViewHolder.item_caseFl_lv_fzy.setVisibility(View.GONE);
                            fangliaoViewHolder.item_caseFl_layout_fzyTitle.setVisibility(View.GONE);
                        }
                    }else {
                        fangliaoViewHolder.item_caseFl_lv_fzy.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_layout_fzyTitle.setVisibility(View.GONE);
                    }

                    // Same structure as the surgery name bars, but the data is the molds chart, it
                    // fills item_caseFl_lv_flname, and the look click sends type 2.
                    if (teletherapy.getMoldsChart() != null) {
                        final List<DataBean> moldsChartData
                                = teletherapy.getMoldsChart().getData();
                        if (moldsChartData!=null &&moldsChartData.size()!=0) {
                            total = teletherapy.getMoldsChart().getTotal();
                            clickBarLvAdapter = new ClickBarLvAdapter(context);
                            clickBarLvAdapter.setTotal(total);
                            clickBarLvAdapter.setAbleLook(true);
                            clickBarLvAdapter.setListener(new ClickBarLvAdapter.OnLookListener() {
                                @Override
                                public void onLookClick(View v, String name, int pos) {
                                    // pos indexes moldsChartData, the same list passed to addAll,
                                    // to find the id that is sent with the name.
                                    int id = moldsChartData.get(pos).getId();
                                    Intent intent = new Intent(context, ChartActivity.class);
                                    intent.putExtra("name", name);
                                    intent.putExtra("id", id);
                                    intent.putExtra("type", 2);
                                    context.startActivity(intent);
                                }
                            });
                            fangliaoViewHolder.item_caseFl_lv_flname.setAdapter(clickBarLvAdapter);
                            clickBarLvAdapter.addAll(moldsChartData);

                            fangliaoViewHolder.item_caseFl_layout_flnameTitle.setVisibility(View.VISIBLE);
                            fangliaoViewHolder.item_caseFl_lv_flname.setVisibility(View.VISIBLE);
                        }else {
                            fangliaoViewHolder.item_caseFl_layout_flnameTitle.setVisibility(View.GONE);
                            fangliaoViewHolder.item_caseFl_lv_flname.setVisibility(View.GONE);
                        }
                    }else {
                        fangliaoViewHolder.item_caseFl_layout_flnameTitle.setVisibility(View.GONE);
                        fangliaoViewHolder.item_caseFl_lv_flname.setVisibility(View.GONE);
                    }

                // The teletherapy effect chart is parsed from JSON into ColorBean objects. A null
                // or empty result hides the effect list, its title layout and the Esign view.
                String flEffectChart = teletherapy.getAllEffectChart();
                List<ColorBean> flEffectData =JSON.parseArray(flEffectChart,ColorBean.class);
                if (flEffectData!=null&&flEffectData.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    fangliaoViewHolder.item_caseFl_lv_effect.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(flEffectData);

                    fangliaoViewHolder.item_caseFl_lv_effect.setVisibility(View.VISIBLE);
                    fangliaoViewHolder.item_caseFl_layout_pieChartTitle.setVisibility(View.VISIBLE);
                    fangliaoViewHolder.item_caseFl_Esign.setVisibility(View.VISIBLE);
                }else {
                    fangliaoViewHolder.item_caseFl_lv_effect.setVisibility(View.GONE);
                    fangliaoViewHolder.item_caseFl_layout_pieChartTitle.setVisibility(View.GONE);
                    fangliaoViewHolder.item_caseFl_Esign.setVisibility(View.GONE);
                }

                // The acceptance chart uses the same parsing, and the same null-or-empty rule
                // decides whether item_caseFl_acceptlv, its title layout and the Asign view are
                // shown.
                String flAcceptChart = teletherapy.getAllAcceptChart();
                List<ColorBean> flAcceptData = JSON.parseArray(flAcceptChart,ColorBean.class);

                if (flAcceptData!=null&&flAcceptData.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    fangliaoViewHolder.item_caseFl_acceptlv.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(flAcceptData);

                    fangliaoViewHolder.item_caseFl_layout_acceptlvTitle.setVisibility(View.VISIBLE);
                    fangliaoViewHolder.item_caseFl_acceptlv.setVisibility(View.VISIBLE);
                    fangliaoViewHolder.item_caseFl_Asign.setVisibility(View.VISIBLE);
                }else {fangliaoViewHolder.item_caseFl_layout_acceptlvTitle.setVisibility(View.GONE);
                    fangliaoViewHolder.item_caseFl_acceptlv.setVisibility(View.GONE);
                    fangliaoViewHolder.item_caseFl_Asign.setVisibility(View.GONE);}

                    break;
            case 2:
                // Medicine rows add a chip for each medicine name inside a FlowView, plus one
                // clickable bar block that opens ChartActivity with type 3.
                if (hideBack)
                    medicineViewHolder.item_caseMed_iv_rightBack.setVisibility(View.INVISIBLE);
                // Captured final for the row click handler, in the same way as the other row
                // beans.
                final MyCure.CollectionBean.TreatmentsBean.UseDosageBean useDosage = t.getUseDosage();
                medicineViewHolder.item_caseMed_layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onMedListener != null)
                            onMedListener.medClick(view, useDosage);
                    }
                });

                // Needed because the FlowView belongs to a possibly recycled row. Without clearing
                // it, the previous item's chips would stay and the new chips would be appended
                // after them.
                medicineViewHolder.item_caseMed_FlowView_name.removeAllViews();
                final String medicineNames =useDosage.getMedicineNames();
                final String medicineIds =useDosage.getMedicineIds();
                final String otherMedicine = useDosage.getOtherMedicine();
                List<String> medNameList = new ArrayList<>();
                List<Integer> medIndexList = new ArrayList<>();
                // String.split keeps empty parts between commas but drops trailing ones. For
                // example, "A,,B" gives ["A","","B"]. The loop below skips the empty part but
                // records each kept name's original array index, so medNameList becomes [A,B] and
                // medIndexList becomes [0,2].
                final String[] medName = medicineNames.split(",");
                final String[] medId = medicineIds.split(",");

                for (int i = 0; i < medName.length; i++) {
                    if(!medName[i].equals("")) {
                        medNameList.add(medName[i]);
                        medIndexList.add(i);
                    }
                }
                // The extra name is appended as the last chip without an entry in medIndexList, so
                // it is the only chip that can lie beyond that list's size.
                if (Utils.isNotEmpty(otherMedicine))
                   medNameList.add(otherMedicine);

                // Builds one chip per entry in medNameList, in list order, with the otherMedicine
                // chip last when present.
                for (int i = 0; i < medNameList.size(); i++) {
                    final String  med = medNameList.get(i);
                    // Inflating against the FlowView with attachToRoot false gives the chip layout
                    // parameters suited to that parent. The chip is then added explicitly at the
                    // end of the loop.
                    final TextView medTv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_medicine,
                            medicineViewHolder.item_caseMed_FlowView_name, false);
                    medTv.setText(med);
                    // index is the chip's position in the split arrays. It is used to read medId and
                    // medName, so the ids string must list one id per name in the same order.
                    final int index = i < medIndexList.size() ? medIndexList.get(i) : i;
                    medTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any chip whose text equals otherMedicine takes this branch,
                            // including a regular name with the same text. It shows a short toast
                            // and does not call the listener.
                            if(Utils.isNotEmpty(otherMedicine) && med.equals(otherMedicine))
                                Toast.makeText(context,"暂无药品信息",Toast.LENGTH_SHORT).show();
                            else {
                                // medNameClick fires only when a listener is set and
                                // Utils.isNotEmpty(medicineNames) is true. It receives the id and name
                                // as strings taken from the split arrays.
                                if (onMedListener != null && Utils.isNotEmpty(medicineNames))
                                onMedListener.medNameClick(v, medId[index], medName[index]);
                            }
                        }
                    });
                    medicineViewHolder.item_caseMed_FlowView_name.addView(medTv);
                }

                // The state name is set without an emptiness check, so it never hides.
                medicineViewHolder.item_caseMed_tv_statu.setText(useDosage.getStateMoldsName());

                // The seven optional text pairs below follow the same show-both or hide-both rule
                // used in the other rows.
                if (Utils.isNotEmpty(useDosage.getCycleDate())){
                    medicineViewHolder.item_caseMed_tv_cycle.setText(useDosage.getCycleDate());
                    medicineViewHolder.item_caseMed_tv_cycle.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_cycleTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_cycle.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_cycleTitle.setVisibility(View.GONE);
                }

                if (Utils.isNotEmpty(useDosage.getEffectMoldsName())){
                    medicineViewHolder.item_caseMed_tv_result.setText(useDosage.getEffectMoldsName());
                    medicineViewHolder.item_caseMed_tv_result.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_resultTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_result.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_resultTitle.setVisibility(View.GONE);
                }

                if (Utils.isNotEmpty(useDosage.getVilidaDate())){
                    medicineViewHolder.item_caseMed_tv_vilida.setText(useDosage.getVilidaDate());
                    medicineViewHolder.item_caseMed_tv_vilida.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_vilidaTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_vilida.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_vilidaTitle.setVisibility(View.GONE);
                }


                if (Utils.isNotEmpty(useDosage.getSideEffectNames())){
                    medicineViewHolder.item_caseMed_tv_fzy.setText(useDosage.getSideEffectNames());
                    medicineViewHolder.item_caseMed_tv_fzy.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_fzyTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_fzy.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_fzyTitle.setVisibility(View.GONE);
                }

                if (Utils.isNotEmpty(useDosage.getAcceptMoldsName())){
                    medicineViewHolder.item_caseMed_tv_accept.setText(useDosage.getAcceptMoldsName());
                    medicineViewHolder.item_caseMed_tv_accept.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_acceptTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_accept.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_acceptTitle.setVisibility(View.GONE);
                }

                if (Utils.isNotEmpty(useDosage.getStopReasonName())){
                    medicineViewHolder.item_caseMed_tv_cause.setText(useDosage.getStopReasonName());
                    medicineViewHolder.item_caseMed_tv_cause.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_causeTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_cause.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_causeTitle.setVisibility(View.GONE);
                }

                // The otherSideEffect value goes to the fzydeal pair, whose title and value are
                // toggled together like the others.
                if (Utils.isNotEmpty(useDosage.getOtherSideEffect())) {
                    medicineViewHolder.item_caseMed_tv_fzydeal.setText(useDosage.getOtherSideEffect());
                    medicineViewHolder.item_caseMed_tv_fzydeal.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_tv_fzydealTitle.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_tv_fzydeal.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_tv_fzydealTitle.setVisibility(View.GONE);
                }

                // The clickable medicine-name bars: a null chart or empty data hides both the list
                // and its title, otherwise a new ClickBarLvAdapter is filled.
                if (useDosage.getMedicineChart() != null) {
                    final List<DataBean> medNameData = useDosage.getMedicineChart().getData();
                    if(medNameData != null && medNameData.size() != 0){
                        total = useDosage.getMedicineChart().getTotal();
                        clickBarLvAdapter = new ClickBarLvAdapter(context);
                        clickBarLvAdapter.setTotal(total);
                        clickBarLvAdapter.setAbleLook(true);
                        clickBarLvAdapter.setListener(new ClickBarLvAdapter.OnLookListener() {
                            @Override
                            public void onLookClick(View v, String name,int pos) {
                                // pos indexes medNameData, the list passed to addAll, and the
                                // resulting id is sent to ChartActivity with type 3.
                                int id = medNameData.get(pos).getId();

                                Intent intent = new Intent(context, ChartActivity.class);
                                intent.putExtra("name",name);
                                intent.putExtra("id",id);
                                intent.putExtra("type",3);
                                context.startActivity(intent);
                            }
                        });
                        medicineViewHolder.item_caseMed_lv_medname.setAdapter(clickBarLvAdapter);
                        clickBarLvAdapter.addAll(medNameData);

                        medicineViewHolder.item_caseMed_layout_mednameTitle.setVisibility(View.VISIBLE);
                        medicineViewHolder.item_caseMed_lv_medname.setVisibility(View.VISIBLE);
                    }else {
                        medicineViewHolder.item_caseMed_layout_mednameTitle.setVisibility(View.GONE);
                        medicineViewHolder.item_caseMed_lv_medname.setVisibility(View.GONE);
                    }
                }else {
                    medicineViewHolder.item_caseMed_layout_mednameTitle.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_lv_medname.setVisibility(View.GONE);
                }


                // The acceptance chart is handled before the effect chart here. The order has no
                // effect because each chart fills its own list, title and marker view.
                String medAcceptChart = useDosage.getAllAcceptChart();
                List<ColorBean> medAcceptData = JSON.parseArray(medAcceptChart,ColorBean.class);

                if (medAcceptData!=null&&medAcceptData.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    medicineViewHolder.item_caseMed_lv_accept.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(medAcceptData);

                    medicineViewHolder.item_caseMed_layout_acceptTitle.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_lv_accept.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_Asign.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_layout_acceptTitle.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_lv_accept.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_Asign.setVisibility(View.GONE);}


                // The effect chart follows the same pattern and drives item_caseMed_lv_effect, its
                // title layout and the Esign view.
                String medEffectChart = useDosage.getAllEffectChart();
                List<ColorBean> medEffectData = JSON.parseArray(medEffectChart,ColorBean.class);

                if (medEffectData!=null&&medEffectData.size()!=0) {
                    colorBarAdapter = new ColorBarAdapter(context);
                    medicineViewHolder.item_caseMed_lv_effect.setAdapter(colorBarAdapter);
                    colorBarAdapter.addAll(medEffectData);

                    medicineViewHolder.item_caseMed_layout_effectTitle.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_lv_effect.setVisibility(View.VISIBLE);
                    medicineViewHolder.item_caseMed_Esign.setVisibility(View.VISIBLE);
                }else {
                    medicineViewHolder.item_caseMed_layout_effectTitle.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_lv_effect.setVisibility(View.GONE);
                    medicineViewHolder.item_caseMed_Esign.setVisibility(View.GONE);
                }
                break;
            // Other-treatment rows have no chart blocks: they set the name and toggle just the
            // time and result pairs.
            case 3:
                if(hideBack)
                otherViewHolder.item_caseOther_iv_rightBack.setVisibility(View.INVISIBLE);
                // Captured final for the row click handler, in the same way as the other row
                // beans.
                final MyCure.CollectionBean.TreatmentsBean.OtherTreatBean otherTreat = t.getOtherTreat();
                otherViewHolder.item_caseOther_layout_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOtherListener != null)
                            onOtherListener.otherClick(v, otherTreat);
                    }
                });

                // The name is set without an emptiness check, so it is always shown.
                otherViewHolder.item_caseOther_tv_name.setText(otherTreat.getName());

                    if (Utils.isNotEmpty(otherTreat.getHappenDate())){
                        otherViewHolder.item_caseOther_tv_time.setText(otherTreat.getHappenDate());
                        otherViewHolder.item_caseOther_tv_time.setVisibility(View.VISIBLE);
                        otherViewHolder.item_caseOther_tv_timeTitle.setVisibility(View.VISIBLE);
                    }else {
                        otherViewHolder.item_caseOther_tv_time.setVisibility(View.GONE);
                        otherViewHolder.item_caseOther_tv_timeTitle.setVisibility(View.GONE);
                    }

                    if (Utils.isNotEmpty(otherTreat.getEffectMoldsName())){
                        otherViewHolder.item_caseOther_tv_result.setText(otherTreat.getEffectMoldsName());
                        otherViewHolder.item_caseOther_tv_result.setVisibility(View.VISIBLE);
                        otherViewHolder.item_caseOther_tv_resultTitle.setVisibility(View.VISIBLE);
                    }else {
                        otherViewHolder.item_caseOther_tv_result.setVisibility(View.GONE);
                        otherViewHolder.item_caseOther_tv_resultTitle.setVisibility(View.GONE);
                    }

                break;
        }
        // Because getItemViewType only returns 0 to 3, one branch of the first switch has always
        // either inflated or reused convertView before it is returned here.
        return convertView;
    }

    /**
     * Holds every view of a surgery row, looked up once when the row is inflated. Its fields are
     * private but can be read by the enclosing adapter because it is an inner class.
     */
    class OpViewHolder {
        private TextView item_caseOp_tv_time;
        private TextView item_caseOp_tv_hospitalName;
        private TextView item_caseOp_tv_opName;
        private TextView item_caseOp_tv_result;
        private TextView item_caseOp_tv_accept;

        private TextView item_caseOp_tv_timeTitle;
        private TextView item_caseOp_tv_hospitalNameTitle;
        private TextView item_caseOp_tv_resultTitle;
        private TextView item_caseOp_tv_acceptTitle;

        private ListView item_caseOp_lv;
        private ListView item_caseOpName_lv;
        private ListView item_caseOp_lv_result;
        private RelativeLayout item_caseOp_layout_content;
        private RelativeLayout item_caseOp_layout_pieChartTitle;
        private RelativeLayout item_caseOp_layout_lvTitle;

        private RelativeLayout item_caseOp_layout_opnameTitle;

        private ImageView item_caseOp_iv_rightBack;
        private View item_caseOp_Esign;
        private View item_caseOp_Asign;

        /**
         * Each id must exist in item_cure_operation. A missing one leaves its field null, and the
         * first bind that touches that field fails.
         */
        OpViewHolder(View view) {
            item_caseOp_layout_content = (RelativeLayout) view.findViewById(R.id.item_caseOp_layout_content);

            item_caseOp_layout_pieChartTitle = (RelativeLayout) view.findViewById(R.id.item_caseOp_layout_pieChartTitle);
            item_caseOp_layout_lvTitle = (RelativeLayout) view.findViewById(R.id.item_caseOp_layout_lvTitle);

            item_caseOp_layout_opnameTitle = (RelativeLayout) view.findViewById(R.id.item_caseOp_layout_opnameTitle);

            item_caseOp_tv_time = (TextView) view.findViewById(R.id.item_caseOp_tv_time);
            item_caseOp_tv_hospitalName = (TextView) view.findViewById(R.id.item_caseOp_tv_hospitalName);
            item_caseOp_tv_opName = (TextView) view.findViewById(R.id.item_caseOp_tv_opName);
            item_caseOp_tv_result = (TextView) view.findViewById(R.id.item_caseOp_tv_result);
            item_caseOp_tv_accept = (TextView) view.findViewById(R.id.item_caseOp_tv_accept);

            item_caseOp_tv_timeTitle = (TextView) view.findViewById(R.id.item_caseOp_tv_timeTitle);
            item_caseOp_tv_hospitalNameTitle = (TextView) view.findViewById(R.id.item_caseOp_tv_hospitalNameTitle);
            item_caseOp_tv_resultTitle = (TextView) view.findViewById(R.id.item_caseOp_tv_resultTitle);
            item_caseOp_tv_acceptTitle = (TextView) view.findViewById(R.id.item_caseOp_tv_acceptTitle);

            item_caseOp_lv = (ListView) view.findViewById(R.id.item_caseOp_lv);
            item_caseOpName_lv = (ListView) view.findViewById(R.id.item_caseOpName_lv);
            item_caseOp_lv_result = (ListView) view.findViewById(R.id.item_caseOp_lv_result);

            item_caseOp_iv_rightBack = (ImageView) view.findViewById(R.id.item_caseOp_iv_rightBack);

            item_caseOp_Esign = view.findViewById(R.id.item_caseOp_Esign);
            item_caseOp_Asign = view.findViewById(R.id.item_caseOp_Asign);
        }
    }


    /**
     * Holds every view of a teletherapy row, looked up once when the row is inflated from
     * item_cure_fangliao.
     */
    class FangliaoViewHolder {
        private TextView item_caseFl_tv_time;
        private TextView item_caseFl_tv_hospitalName;
        private TextView item_caseFl_tv_flName;
        private TextView item_caseFl_tv_result;
        private TextView item_caseFl_tv_fuzuoyon;
        private TextView item_caseFl_tv_accept;

        private TextView item_caseFl_tv_timeTitle;
        private TextView item_caseFl_tv_hospitalNameTitle;
        private TextView item_caseFl_tv_flNameTitle;
        private TextView item_caseFl_tv_resultTitle;
        private TextView item_caseFl_tv_fuzuoyonTitle;
        private TextView item_caseFl_tv_acceptTitle;

        private ListView item_caseFl_lv_fzy;
        private ListView item_caseFl_lv_flname;
        private ListView item_caseFl_acceptlv;
        private ListView item_caseFl_lv_effect;

        private RelativeLayout item_caseFl_layout_pieChartTitle;
        private RelativeLayout item_caseFl_layout_fzyTitle;
        private RelativeLayout item_caseFl_layout_acceptlvTitle;
        private RelativeLayout item_caseFl_layout_flnameTitle;
        private RelativeLayout item_caseFl_layout_content;
        private ImageView item_caseFl_iv_rightBack;
        private View item_caseFl_Esign;
        private View item_caseFl_Asign;

        /**
         * Each id must exist in item_cure_fangliao, for the same reason as in the surgery holder.
         */
        FangliaoViewHolder(View view) {
            item_caseFl_layout_content = (RelativeLayout) view.findViewById(R.id.item_caseFl_layout_content);

            item_caseFl_layout_pieChartTitle = (RelativeLayout) view.findViewById(R.id.item_caseFl_layout_pieChartTitle);
            item_caseFl_layout_fzyTitle = (RelativeLayout) view.findViewById(R.id.item_caseFl_layout_fzyTitle);
            item_caseFl_layout_acceptlvTitle = (RelativeLayout) view.findViewById(R.id.item_caseFl_layout_acceptlvTitle);
            item_caseFl_layout_flnameTitle = (RelativeLayout) view.findViewById(R.id.item_caseFl_layout_flnameTitle);

            item_caseFl_tv_time = (TextView) view.findViewById(R.id.item_caseFl_tv_time);
            item_caseFl_tv_hospitalName = (TextView) view.findViewById(R.id.item_caseFl_tv_hospitalName);
            item_caseFl_tv_flName = (TextView) view.findViewById(R.id.item_caseFl_tv_flName);
            item_caseFl_tv_result = (TextView) view.findViewById(R.id.item_caseFl_tv_result);
            item_caseFl_tv_fuzuoyon = (TextView) view.findViewById(R.id.item_caseFl_tv_fuzuoyon);
            item_caseFl_tv_accept = (TextView) view.findViewById(R.id.item_caseFl_tv_accept);

            item_caseFl_tv_timeTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_timeTitle);
            item_caseFl_tv_hospitalNameTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_hospitalNameTitle);
            item_caseFl_tv_flNameTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_flNameTitle);
            item_caseFl_tv_resultTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_resultTitle);
            item_caseFl_tv_fuzuoyonTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_fuzuoyonTitle);
            item_caseFl_tv_acceptTitle = (TextView) view.findViewById(R.id.item_caseFl_tv_acceptTitle);

            item_caseFl_lv_fzy = (ListView) view.findViewById(R.id.item_caseFl_lv_fzy);
            item_caseFl_lv_flname = (ListView) view.findViewById(R.id.item_caseFl_lv_flname);
            item_caseFl_acceptlv = (ListView) view.findViewById(R.id.item_caseFl_acceptlv);
            item_caseFl_lv_effect = (ListView) view.findViewById(R.id.item_caseFl_lv_effect);

            item_caseFl_iv_rightBack = (ImageView) view.findViewById(R.id.item_caseFl_iv_rightBack);
            item_caseFl_Esign = view.findViewById(R.id.item_caseFl_Esign);
            item_caseFl_Asign = view.findViewById(R.id.item_caseFl_Asign);
        }
    }


    /**
     * Holds every view of a medicine row, looked up once from item_cure_medicine, including the
     * FlowView that receives the name chips.
     */
    class MedicineViewHolder {
        private FlowView item_caseMed_FlowView_name;

        private TextView item_caseMed_tv_statu;
        private TextView item_caseMed_tv_cycle;
        private TextView item_caseMed_tv_result;
        private TextView item_caseMed_tv_vilida;
        private TextView item_caseMed_tv_fzy;
        private TextView item_caseMed_tv_accept;
        private TextView item_caseMed_tv_cause;

        private TextView item_caseMed_tv_cycleTitle;
        private TextView item_caseMed_tv_resultTitle;
        private TextView item_caseMed_tv_vilidaTitle;
        private TextView item_caseMed_tv_fzyTitle;
        private TextView item_caseMed_tv_acceptTitle;
        private TextView item_caseMed_tv_causeTitle;
        private TextView item_caseMed_tv_fzydealTitle;
        private TextView item_caseMed_tv_fzydeal;

        private ListView item_caseMed_lv_medname;
        private ListView item_caseMed_lv_accept;
        private ListView item_caseMed_lv_effect;

        private RelativeLayout item_caseMed_layout_content;
        private RelativeLayout item_caseMed_layout_acceptTitle;
        private RelativeLayout item_caseMed_layout_mednameTitle;
        private RelativeLayout item_caseMed_layout_effectTitle;
        private ImageView item_caseMed_iv_rightBack;
        private View item_caseMed_Esign;
        private View item_caseMed_Asign;

        /**
         * Each id must exist in item_cure_medicine. The FlowView is cleared and refilled on every
         * bind, not just when the holder is created.
         */
        MedicineViewHolder(View view) {
            item_caseMed_FlowView_name = (FlowView) view.findViewById(R.id.item_caseMed_FlowView_name);

            item_caseMed_layout_content = (RelativeLayout) view.findViewById(R.id.item_caseMed_layout_content);
            item_caseMed_layout_acceptTitle = (RelativeLayout) view.findViewById(R.id.item_caseMed_layout_acceptTitle);
            item_caseMed_layout_mednameTitle = (RelativeLayout) view.findViewById(R.id.item_caseMed_layout_mednameTitle);
            item_caseMed_layout_effectTitle = (RelativeLayout) view.findViewById(R.id.item_caseMed_layout_effectTitle);

            item_caseMed_lv_accept = (ListView) view.findViewById(R.id.item_caseMed_lv_accept);
            item_caseMed_lv_medname = (ListView) view.findViewById(R.id.item_caseMed_lv_medname);
            item_caseMed_lv_effect = (ListView) view.findViewById(R.id.item_caseMed_lv_effect);

            item_caseMed_tv_statu = (TextView) view.findViewById(R.id.item_caseMed_tv_statu);
            item_caseMed_tv_cycle = (TextView) view.findViewById(R.id.item_caseMed_tv_cycle);
            item_caseMed_tv_result = (TextView) view.findViewById(R.id.item_caseMed_tv_result);
            item_caseMed_tv_vilida = (TextView) view.findViewById(R.id.item_caseMed_tv_vilida);
            item_caseMed_tv_fzy = (TextView) view.findViewById(R.id.item_caseMed_tv_fzy);
            item_caseMed_tv_accept = (TextView) view.findViewById(R.id.item_caseMed_tv_accept);
            item_caseMed_tv_cause = (TextView) view.findViewById(R.id.item_caseMed_tv_cause);

            item_caseMed_tv_cycleTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_cycleTitle);
            item_caseMed_tv_resultTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_resultTitle);
            item_caseMed_tv_vilidaTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_vilidaTitle);
            item_caseMed_tv_fzyTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_fzyTitle);
            item_caseMed_tv_acceptTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_acceptTitle);
            item_caseMed_tv_causeTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_causeTitle);
            item_caseMed_tv_fzydealTitle = (TextView) view.findViewById(R.id.item_caseMed_tv_fzydealTitle);
            item_caseMed_tv_fzydeal = (TextView) view.findViewById(R.id.item_caseMed_tv_fzydeal);

            item_caseMed_iv_rightBack = (ImageView) view.findViewById(R.id.item_caseMed_iv_rightBack);
            item_caseMed_Esign = view.findViewById(R.id.item_caseMed_Esign);
            item_caseMed_Asign = view.findViewById(R.id.item_caseMed_Asign);

        }
    }

    /**
     * Holds the few views of an other-treatment row, looked up once from item_cure_other.
     */
    class OtherViewHolder {
        private TextView item_caseOther_tv_name;
        private TextView item_caseOther_tv_time;
        private TextView item_caseOther_tv_result;

        private TextView item_caseOther_tv_timeTitle;
        private TextView item_caseOther_tv_resultTitle;

        private RelativeLayout item_caseOther_layout_content;
        private ImageView item_caseOther_iv_rightBack;

        /**
         * Each id must exist in item_cure_other, for the same reason as in the other holders.
         */
        OtherViewHolder(View view) {
            item_caseOther_layout_content = (RelativeLayout) view.findViewById(R.id.item_caseOther_layout_content);

            item_caseOther_tv_name = (TextView) view.findViewById(R.id.item_caseOther_tv_name);
            item_caseOther_tv_time = (TextView) view.findViewById(R.id.item_caseOther_tv_time);
            item_caseOther_tv_result = (TextView) view.findViewById(R.id.item_caseOther_tv_result);

            item_caseOther_tv_timeTitle = (TextView) view.findViewById(R.id.item_caseOther_tv_timeTitle);
            item_caseOther_tv_resultTitle = (TextView) view.findViewById(R.id.item_caseOther_tv_resultTitle);

            item_caseOther_iv_rightBack = (ImageView) view.findViewById(R.id.item_caseOther_iv_rightBack);

        }
    }

    /**
     * Called with the tapped content view and the row's SurgeryBean, and only when a listener has
     * been set.
     */
    public interface OnOpListener {
        void opClick(View view, MyCure.CollectionBean.TreatmentsBean.SurgeryBean surgery);
    }

    /**
     * Called with the tapped content view and the row's TeletherapyBean, and only when a listener
     * has been set.
     */
    public interface OnFlListener {
        void flClick(View view, MyCure.CollectionBean.TreatmentsBean.TeletherapyBean teletherapy);
    }

    /**
     * medClick reports a tap on the row's content area. medNameClick reports a tap on a medicine
     * chip, taking the id and name straight from the comma-split strings, so both are raw
     * substrings and not parsed numbers.
     */
    public interface OnMedListener {
        void medClick(View view, MyCure.CollectionBean.TreatmentsBean.UseDosageBean useDosage);
        void medNameClick(View view,String id,String name);
    }


    /**
     * Called with the tapped content view and the row's OtherTreatBean, and only when a listener
     * has been set.
     */
    public interface OnOtherListener {
        void otherClick(View view, MyCure.CollectionBean.TreatmentsBean.OtherTreatBean otherTreat);
    }

}
