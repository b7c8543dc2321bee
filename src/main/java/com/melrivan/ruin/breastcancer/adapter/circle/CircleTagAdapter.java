/*
 * Lists tag choices taken from BaseValue items. The first two positions are plain text rows, and
 * every later position is a checkbox. A checkbox's state comes from checkedMap, keyed by list
 * position, and its changes are reported through CircleTagListener with that position. isEnabled
 * returns false for every row, so rows are not selectable as list items and all interaction goes
 * through the checkboxes.
 */
package com.melrivan.ruin.breastcancer.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.Map;

public class CircleTagAdapter extends MyBaseAdapter<BaseValue> {
    /**
     * Checked state keyed by list position. Once set, it must hold an entry for every checkbox
     * position, because the Boolean is unboxed when passed to setChecked.
     */
    private Map<Integer, Boolean> checkedMap;
    private CircleTagListener circleTagListener;

    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
        notifyDataSetChanged();
    }

    public void setCircleTagListener(CircleTagListener circleTagListener) {
        this.circleTagListener = circleTagListener;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 use the text layout, and all others use the checkbox layout. This
        // matches the two types declared by getViewTypeCount.
        return (position == 0 || position == 1) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public CircleTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseValue item = getItem(position);
        String value = item.getValue();
        item.getKey();
        if (position == 0 || position == 1) {
            FixHolder fixHolder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_tv_circleop_si, null);
                fixHolder = new FixHolder(convertView);
                convertView.setTag(fixHolder);
            } else fixHolder = (FixHolder) convertView.getTag();
            fixHolder.item_circleOpSi_tv.setText(value);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_tv_circleop, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();
            holder.item_circleOp_bt.setText(value);
            // The row's position is stored on the checkbox and read back by the listener, so a
            // recycled checkbox reports its current position.
            holder.item_circleOp_bt.setTag(position);
            // Without a map, a recycled checkbox keeps whatever state it last had.
            if (checkedMap != null) {
                // The listener is removed before restoring the stored state, so the programmatic
                // setChecked is not reported to circleTagListener.
                holder.item_circleOp_bt.setOnCheckedChangeListener(null);
                holder.item_circleOp_bt.setChecked(checkedMap.get(position));
            }
            holder.item_circleOp_bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (circleTagListener != null)
                        circleTagListener.tagChanged(buttonView, isChecked, (int) buttonView.getTag());
                }
            });
        }
        return convertView;
    }

    public interface CircleTagListener {
        /**
         * position is the list position stored in the checkbox's tag, so values start at 2.
         */
        void tagChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

// -------------------------------------------------viewHolder------------------------------------------------------------

    class FixHolder {
        private final TextView item_circleOpSi_tv;

        FixHolder(View convertView) {
            item_circleOpSi_tv = (TextView) convertView.findViewById(R.id.item_circleOpSi_tv);
        }
    }

    class ViewHolder {
        private final CheckBox item_circleOp_bt;

        ViewHolder(View convertView) {
            item_circleOp_bt = (CheckBox) convertView.findViewById(R.id.item_circleOp_bt);
        }
    }
}
