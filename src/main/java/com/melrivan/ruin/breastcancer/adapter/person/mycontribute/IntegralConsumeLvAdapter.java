/*
 * Binds points records to rows of rule name, add date and point value. Recycled views keep a
 * ViewHolder in their tag. Each row shows its record's values unchanged, with no sign or
 * formatting added.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycontribute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.integral.IntegralConsume;

/**
 * Points detail: one record a row, the rule it came from, its date and its points.
 */
public class IntegralConsumeLvAdapter extends MyBaseAdapter<IntegralConsume.IntegralConsumesBean> {

    public IntegralConsumeLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is local, so each bind uses the holder found on its own view.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_integral_consume_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralConsume.IntegralConsumesBean item = getItem(position);
        holder.item_consume_tv_name.setText(item.getRuleName());
        // The date is shown just as the record holds it.
        holder.item_consume_tv_time.setText(item.getAddDate());
        // Adding "" turns the point value into text. An int passed to setText on its own would be
        // taken as a resource id.
        holder.item_consume_tv_integral.setText(item.getIntegral() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView item_consume_tv_name;
        private TextView item_consume_tv_time;
        private TextView item_consume_tv_integral;

        public ViewHolder(View view) {
            item_consume_tv_name = (TextView) view.findViewById(R.id.item_consume_tv_name);
            item_consume_tv_time = (TextView) view.findViewById(R.id.item_consume_tv_time);
            item_consume_tv_integral = (TextView) view.findViewById(R.id.item_consume_tv_integral);
        }
    }
}
