/*
 * Shows disease options as checkboxes in a grid, taking each checked state from a position-keyed
 * map supplied by the caller and reporting user toggles through a callback that carries the row
 * position. getView reads the map for every row, so it must be set before the grid draws. The
 * adapter never writes to the map itself, so a toggle changes the stored state only if the
 * listener updates it.
 */
package com.melrivan.ruin.breastcancer.adapter.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.pop.PopLinchuang;

import java.util.Map;

public class PopDiseaseGvAdapter extends MyBaseAdapter<PopLinchuang.DiseaseBean> {
    private ViewHolder holder;
    private Map<Integer, Boolean> isCheckedMap;
    private PopDiseaseOnCheckedChangeListener listener;

    public PopDiseaseGvAdapter(Context context) {
        super(context);
    }

    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public void setListener(PopDiseaseOnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_pop_cb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PopLinchuang.DiseaseBean item = getItem(position);
        // Detach the old listener first: a recycled checkbox still carries the listener of its
        // previous position, and setChecked below would otherwise fire it with that stale
        // position.
        holder.item_popDisease_cb.setOnCheckedChangeListener(null);
        holder.item_popDisease_cb.setChecked(isCheckedMap.get(position));
        holder.item_popDisease_cb.setText(item.getValue());
        // A new listener per bind captures this row's final position, so the callback reports the
        // position currently shown.
        holder.item_popDisease_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.diseaseCheckedChange(buttonView, isChecked, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CheckBox item_popDisease_cb;

        public ViewHolder(View convertView) {
            item_popDisease_cb = (CheckBox) convertView.findViewById(R.id.item_pop_cb);
        }
    }

    public interface PopDiseaseOnCheckedChangeListener {
        void diseaseCheckedChange(CompoundButton buttonView, boolean isChecked, int position);
    }
}
