/*
 * Shows each BaseValue as a CheckBox in a grid, labelled with the value's text. Every
 * checked-state change of a box is reported, with its position and value, to an optional listener.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BaseValue;

public class OptionGvAdapter extends MyBaseAdapter<BaseValue> {


    public OptionGvAdapter(Context context) {
        super(context);
    }

    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_option_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BaseValue item = getItem(position);
        // The position is also stored as the CheckBox tag, so code that only holds the
        // CompoundButton can still find its row.
        holder.item_option_cb.setTag(position);
        holder.item_option_cb.setText(item.getValue());
        // Wired only if the listener was set before this row binds; on a recycled box the new
        // handler replaces the old one, so callbacks report the current position and item.
        if (listener != null) {
            holder.item_option_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onChange(buttonView, isChecked, position, item);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private CheckBox item_option_cb;

        public ViewHolder(View convertView) {
            item_option_cb = (CheckBox) convertView.findViewById(R.id.item_option_cb);
        }
    }

    private OnChangeListener listener;

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public interface OnChangeListener {
        void onChange(CompoundButton buttonView, boolean isChecked, int position, BaseValue baseValue);
    }
}
