/*
 * Binds family history records to rows of two text views: the relation name, and the disease names
 * as one string. Recycled row views keep their ViewHolder in the view tag, so the lookups by id
 * run only when a row is inflated.
 */
package com.melrivan.ruin.breastcancer.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose.MyHomeHistory;

/**
 * Family history rows: the relation and the diseases recorded for it. HomeHistoryActivity finds
 * both texts in the shown rows by their ids.
 */
public class HomeLvAdapter extends MyBaseAdapter<MyHomeHistory> {

    /**
     * Always the holder of the row being bound in the current getView call. It is reassigned every
     * call.
     */
    private ViewHolder holder;

    public HomeLvAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the two text views of one inflated row.
     */
    class ViewHolder {
        private TextView item_home_tv_title;
        private TextView item_home_tv_disease;

        public ViewHolder(View convertView) {
            item_home_tv_title = (TextView) convertView.findViewById(R.id.item_home_tv_title);
            item_home_tv_disease = (TextView) convertView.findViewById(R.id.item_home_tv_disease);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_home_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row shows the relation and disease text exactly as the record returns them.
        MyHomeHistory item = getItem(position);
        holder.item_home_tv_title.setText(item.getRelationName());
        holder.item_home_tv_disease.setText(item.getDiseaseNames());
        return convertView;
    }
}
