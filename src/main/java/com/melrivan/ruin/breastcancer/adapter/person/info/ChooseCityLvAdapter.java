/*
 * Binds cities to rows of one name, reusing the region row layout. It uses no ViewHolder: the name
 * view is looked up on every bind, and a recycled row is only inflated once.
 */
package com.melrivan.ruin.breastcancer.adapter.person.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonCity;

/**
 * The city column of the region picker: the cities of the tapped province, one name a row.
 */
public class ChooseCityLvAdapter extends MyBaseAdapter<PersonCity.ChildrenBean> {

    public ChooseCityLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_choose_region_lv, null);
        }
        // This lookup runs on every bind, whether the row is new or recycled.
        TextView item_region_tv_name = (TextView) convertView.findViewById(R.id.item_region_tv_name);
        item_region_tv_name.setText(getItem(position).getValue());
        return convertView;
    }
}
