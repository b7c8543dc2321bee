/*
 * Draws a chart legend: each row has a colour swatch and a name. Row i takes colour i of
 * Flag.barColor, the same index ColorBarAdapter uses for segment i, and wraps around when there
 * are more names than colours. The rows are display only.
 */
package com.melrivan.ruin.breastcancer.adapter.similar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.flag.Flag;

/**
 * Legend of a stacked bar chart: one colour square and name per menu entry, the colour of the
 * same index as the bar parts.
 */
public class ColorNameAdapter extends MyBaseAdapter<String> {

    public ColorNameAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_color_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The modulo keeps the index in range. With 4 colours, row 5 uses colour 1, just as bar
        // segment 5 does.
        holder.item_colorName_v_color.setBackgroundColor(Flag.barColor[position % Flag.barColor.length]);
        holder.item_colorName_tv_name.setText(getItem(position));
        return convertView;
    }

    /**
     * Returning false means legend rows cannot be tapped.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder {
        private View item_colorName_v_color;
        private TextView item_colorName_tv_name;

        public ViewHolder(View convertView) {
            item_colorName_v_color = convertView.findViewById(R.id.item_colorName_v_color);
            item_colorName_tv_name = (TextView) convertView.findViewById(R.id.item_colorName_tv_name);
        }
    }
}
