/*
 * Shows each filter value as a checkbox in a grid and reports toggles back to the caller. The
 * checked state comes from a map keyed by position that the caller supplies through
 * setIsCheckedMap. Changes go to the OnCheckedListener along with the row's position. Both are
 * read only while a row is being bound, so rows bound before they are set keep their old state
 * until the grid redraws them.
 */
package com.melrivan.ruin.breastcancer.adapter.similar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.Map;

public class FiltrateGvAdapter extends MyBaseAdapter<BaseValue> {
    private OnCheckedListener listener;
    private Map<Integer, Boolean> isCheckedMap;
    private ViewHolder holder;

    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public FiltrateGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_pop_gray, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaseValue item = getItem(position);
        // The position is stored on the checkbox as its tag, so code that holds only the button
        // can tell which value it belongs to.
        holder.item_pop_graycb.setTag(position);
        holder.item_pop_graycb.setText(item.getValue());
        // Without a map, the checkbox keeps whatever state it already had, which on a recycled row
        // is the previous item's.
        if (isCheckedMap != null) {
            holder.item_pop_graycb.setChecked(isCheckedMap.get(position));
        }

        if (listener != null) {
            holder.item_pop_graycb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.checkedChange(buttonView, isChecked, position);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private CheckBox item_pop_graycb;

        public ViewHolder(View convertView) {
            item_pop_graycb = (CheckBox) convertView.findViewById(R.id.item_pop_graycb);
        }
    }

    public interface OnCheckedListener {
        void checkedChange(CompoundButton buttonView, boolean isChecked, int position);
    }
}
