/*
 * Binds hospital search results to rows of one name. The row's single TextView is stored as the
 * view tag itself, instead of in a holder object, and is read back from the tag when a row is
 * recycled.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.cure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BaseValue;

/**
 * Hospitals found by the hospital search, one name per row.
 */
public class HospitalLvAdapter extends MyBaseAdapter<BaseValue> {

    public HospitalLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item_hospital_tv_name;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_hospital_lv, null);
            item_hospital_tv_name = (TextView) convertView.findViewById(R.id.item_hospital_tv_name);
            // The tag holds the TextView directly, so the else branch below casts it back to
            // TextView.
            convertView.setTag(item_hospital_tv_name);
        } else {
            item_hospital_tv_name = (TextView) convertView.getTag();
        }
        // Each row shows the result's value text.
        item_hospital_tv_name.setText(getItem(position).getValue());
        return convertView;
    }
}
