/*
 * Binds the tumour markers of one date to two-column rows: the marker name, and the volume
 * followed by its unit. Recycled rows get their ViewHolder back from the view tag, so the lookups
 * by id run only when a row is inflated.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.examine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyTumormarker;

/**
 * The tumour markers of one date: name, then value and unit.
 */
public class MarkerContentLvAdapter extends MyBaseAdapter<MyTumormarker.TumorMarkersBean> {

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public MarkerContentLvAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        private TextView item_marker_tv_name;
        private TextView item_marker_tv_volume;

        public ViewHolder(View convertView) {
            item_marker_tv_name = (TextView) convertView.findViewById(R.id.item_marker_tv_name);
            item_marker_tv_volume = (TextView) convertView.findViewById(R.id.item_marker_tv_volume);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_marker_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyTumormarker.TumorMarkersBean item = getItem(position);
        holder.item_marker_tv_name.setText(item.getName());
        // Volume and unit are joined with no space between them, so a volume of 35 with unit
        // "U/mL" shows as "35U/mL".
        holder.item_marker_tv_volume.setText(item.getVolume() + item.getUnit());
        return convertView;
    }
}
