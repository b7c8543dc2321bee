/*
 * Binds treatment records, one row per date, each holding a nested ListView filled by a
 * MycureContentLvAdapter with that date's treatments. The screen width and hide-back flag set here
 * are handed to each nested adapter when its row is bound, so they should be set before rows are
 * drawn. Clicks on surgery, teletherapy, dosage and other-treatment entries inside a nested list
 * are relayed outward through this adapter's four listener interfaces. Each relay looks up the
 * outer listener only when the click happens, so listeners may be set after binding and a missing
 * one simply drops the click.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.cure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.MyCure;

import java.util.List;

public class MyCureLvAdapter extends MyBaseAdapter<MyCure.CollectionBean>{

    private OnFlListener onFlListener;
    private OnMedListener onMedListener;
    private OnOpListener onOpListener;
    private OnOtherListener onOtherListener;
    private ViewHolder holder;
    private MycureContentLvAdapter mycureContentLvAdapter;
    private int screenWidth;
    private boolean hideBack = false;
    private Context context;

    public MyCureLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Read during getView and passed to each nested adapter; rows bound before this call pass the
     * int default of 0.
     */
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
    /**
     * Only true is forwarded to the nested adapters; false leaves each content adapter at its own
     * default.
     */
    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public void setOnOpListener(OnOpListener onOpListener) {
        this.onOpListener = onOpListener;
    }

    public void setOnFlListener(OnFlListener onFlListener) {
        this.onFlListener = onFlListener;
    }

    public void setOnMedListener(OnMedListener onMedListener) {
        this.onMedListener = onMedListener;
    }

    public void setOnOtherListener(OnOtherListener onOtherListener) {
        this.onOtherListener = onOtherListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_cure, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyCure.CollectionBean item = getItem(position);
        holder.item_cure_tv_time.setText(item.getDate());
        // getTreatments() is expected to return a list, possibly empty, since size() is called on
        // it directly.
        List<MyCure.CollectionBean.TreatmentsBean> treatments = item
                .getTreatments();
        if (treatments.size()!=0) {
            // A new content adapter is built on every bind, so rows share no nested state; the
            // field keeps only the adapter of the row bound most recently.
            mycureContentLvAdapter = new MycureContentLvAdapter(context);
            mycureContentLvAdapter.setScreenWidth(screenWidth);
            if (hideBack) {
                mycureContentLvAdapter.setHideBack(hideBack);
            }
            holder.item_cure_lv.setAdapter(mycureContentLvAdapter);
            mycureContentLvAdapter.addAll(treatments);
            // Each relay calls through to this adapter's listener field at click time rather than
            // capturing it now, so a listener set later is still reached.
            mycureContentLvAdapter.setOnOpListener(new MycureContentLvAdapter.OnOpListener() {
                @Override
                public void opClick(View view, MyCure.CollectionBean.TreatmentsBean.SurgeryBean beans) {
                    if (onOpListener != null) {
                        onOpListener.opClick(view, beans);
                    }
                }
            });
            mycureContentLvAdapter.setOnFlListener(new MycureContentLvAdapter.OnFlListener() {
                @Override
                public void flClick(View view, MyCure.CollectionBean.TreatmentsBean.TeletherapyBean beans) {
                    if (onFlListener != null) {
                        onFlListener.flClick(view, beans);
                    }
                }
            });
            mycureContentLvAdapter.setOnMedListener(new MycureContentLvAdapter.OnMedListener() {

                @Override
                public void medClick(View view, MyCure.CollectionBean.TreatmentsBean.UseDosageBean beans) {
                    if (onMedListener != null) {
                        onMedListener.medClick(view, beans);
                    }
                }

                // The drug id and name from the nested adapter are passed on unchanged.
                @Override
                public void medNameClick(View view, String id, String name) {
                    if(onMedListener != null){
                        onMedListener.medNameClick(view, id, name);
                    }
                }
            });
            mycureContentLvAdapter.setOnOtherListener(new MycureContentLvAdapter.OnOtherListener() {
                @Override
                public void otherClick(View view, MyCure.CollectionBean.TreatmentsBean.OtherTreatBean beans) {
                    if (onOtherListener != null) {
                        onOtherListener.otherClick(view, beans);
                    }
                }
            });
        } else {
            // Clearing the adapter stops a recycled row from still showing the treatments of the
            // date it last displayed.
            holder.item_cure_lv.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Row 0 never takes item clicks or selection; every other row falls back to the base adapter's
     * answer.
     */
    @Override
    public boolean isEnabled(int position) {
        if (position==0) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Cached views of one date row, kept as the row's tag so lookups happen only on inflation.
     */
    class ViewHolder {
        private TextView item_cure_tv_time;
        private ListView item_cure_lv;

        public ViewHolder(View convertView) {
            item_cure_tv_time = (TextView) convertView.findViewById(R.id.item_cure_tv_time);
            item_cure_lv = (ListView) convertView.findViewById(R.id.item_cure_lv);
        }
    }

    /**
     * Each interface here matches the same-named one on MycureContentLvAdapter, letting the
     * hosting screen handle clicks on a single treatment entry.
     */
    public interface OnOpListener{
        void opClick(View view, MyCure.CollectionBean.TreatmentsBean.SurgeryBean beans);
    }

    public interface OnFlListener{
        void flClick(View view, MyCure.CollectionBean.TreatmentsBean.TeletherapyBean beans);
    }
    public interface OnMedListener{
        void medClick(View view, MyCure.CollectionBean.TreatmentsBean.UseDosageBean beans);
        void medNameClick(View view, String id, String name);
    }
    public interface OnOtherListener{
        void otherClick(View view, MyCure.CollectionBean.TreatmentsBean.OtherTreatBean beans);
    }
}
