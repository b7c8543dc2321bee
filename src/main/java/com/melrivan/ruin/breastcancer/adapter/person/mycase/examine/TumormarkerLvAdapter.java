/*
 * Binds tumour marker records, one row per date, each with a nested marker list that is switched
 * off for input and a checkbox shown only in selection mode. Checked states come from a map the
 * caller supplies, keyed by row position, and are restored on every bind. User changes are
 * reported through OnCheckedChangeListener with the position and record, leaving the map itself
 * for the caller to update.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.examine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyTumormarker;

import java.util.Map;

public class TumormarkerLvAdapter extends MyBaseAdapter<MyTumormarker> {
    private ViewHolder holder;
    private MarkerContentLvAdapter markerContentLvAdapter;

    private boolean isShow = false;//默认为false，动态控制是否显示checkBox
    /**
     * Owned by the caller; once set it needs an entry for every bound position, because the
     * Boolean is unboxed when passed to setChecked and a missing key would throw.
     */
    private Map<Integer, Boolean> isCheckedMap;
    private OnCheckedChangeListener listener;

    public TumormarkerLvAdapter(Context context) {
        super(context);
    }

    /**
     * Read only during getView, so rows already on screen change visibility only after they are
     * rebound.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_tumormarker_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checkbox carries the position it is bound to now, which changes as views are
        // recycled.
        holder.item_tumormarker_cb.setTag(position);
        MyTumormarker item = getItem(position);
        holder.item_tumormarker_tv_date.setText(item.getDate());
        // Each bind attaches a new marker adapter holding this record's markers to the nested list.
        markerContentLvAdapter = new MarkerContentLvAdapter(context);
        markerContentLvAdapter.addAll(item.getTumorMarkers());
        holder.item_tumormarker_lv.setAdapter(markerContentLvAdapter);

        if (isShow) {
            holder.item_tumormarker_cb.setVisibility(View.VISIBLE);
        } else {
            holder.item_tumormarker_cb.setVisibility(View.GONE);
        }

        // The previous listener is removed before restoring the state; otherwise setChecked on a
        // recycled row would fire the old row's listener and report a change the user never made.
        holder.item_tumormarker_cb.setOnCheckedChangeListener(null);
        if (isCheckedMap != null) {
            holder.item_tumormarker_cb.setChecked(isCheckedMap.get(position));
        }

        // This listener captures the current position and item, so a toggle reports the record
        // shown in the row at that moment.
        holder.item_tumormarker_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean isChecked) {
                if (listener != null) {
                    listener.checkedChange(compoundButton, isChecked, position, item);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView item_tumormarker_tv_date;
        private ListView item_tumormarker_lv;
        private CheckBox item_tumormarker_cb;

        public ViewHolder(View convertView) {
            item_tumormarker_tv_date = (TextView) convertView.findViewById(R.id.item_tumormarker_tv_date);
            item_tumormarker_lv = (ListView) convertView.findViewById(R.id.item_tumormarker_lv);
            // The nested marker list is made non-clickable and disabled so it serves only as
            // display inside the row.
            item_tumormarker_lv.setClickable(false);
            item_tumormarker_lv.setPressed(false);
            item_tumormarker_lv.setEnabled(false);
            item_tumormarker_cb = (CheckBox) convertView.findViewById(R.id.item_tumormarker_cb);

        }
    }

    /**
     * Receives each user toggle of a row's checkbox with the row position and its record.
     */
    public interface OnCheckedChangeListener {
        void checkedChange(CompoundButton button, boolean isChecked, int position, MyTumormarker tumormarker);
    }
}
