/*
 * Lists stored search strings, each row with an optional CheckBox for marking records to delete.
 * setFlag toggles the boxes for all rows, an externally owned map keyed by position supplies their
 * checked state, and a check change is passed to the OnDeleteListener with the position and
 * record.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.DbSearchRecord;

import java.util.HashMap;

public class SearchRecordAdapter extends MyBaseAdapter<DbSearchRecord> {

    private ViewHolder holder;
    private boolean flag = false;// 是否显示CheckBox
    private OnDeleteListener listener;
    /**
     * Keyed by adapter position, so it must hold an entry for every position shown and be rebuilt
     * when items are removed or reordered.
     */
    private HashMap<Integer,Boolean> isCheckedMap;// 用来保存checkbox的选择状态

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIsCheckedMap(HashMap<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public SearchRecordAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        public TextView item_searchrecord_tv;
        public CheckBox item_searchrecord_checkbox;

        public ViewHolder(View convertView) {
            item_searchrecord_tv = (TextView) convertView.findViewById(R.id.item_searchrecord_tv);
            item_searchrecord_checkbox = (CheckBox) convertView.findViewById(R.id.item_searchrecord_checkbox);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_searchrecord_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The box's tag carries the current position, so handlers holding the view can tell which
        // row it belongs to.
        holder.item_searchrecord_checkbox.setTag(position);
        final DbSearchRecord item = getItem(position);
        holder.item_searchrecord_tv.setText(item.getSearch());
        // 根据isCheckedMap来设置checkBox的选中状况
        if (isCheckedMap!=null){
            // Restoring state from the map on each bind keeps a recycled row from showing the
            // previous row's check.
            holder.item_searchrecord_checkbox.setChecked(isCheckedMap.get(position));
        }
        if (flag)
            holder.item_searchrecord_checkbox.setVisibility(View.VISIBLE);
        else
            holder.item_searchrecord_checkbox.setVisibility(View.GONE);

        // Replaced on each bind so the callback reports the current position and record; with no
        // listener set, this step is skipped.
        if (listener != null) {
            holder.item_searchrecord_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.delete(buttonView, isChecked, position, item);
                }
            });
        }

        return convertView;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        public void delete(CompoundButton buttonView, boolean isChecked, int position, DbSearchRecord item);
    }
}
