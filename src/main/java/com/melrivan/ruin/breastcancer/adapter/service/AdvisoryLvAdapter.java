/*
 * Fills list rows for FAQ entries. getView inflates the advisory item layout only when no recycled
 * row is given, caches its four child views in a ViewHolder stored as the row's tag, and on reuse
 * reads that holder back from the tag. Each call then starts two Glide image loads and sets two
 * text fields from the FAQ at that position.
 */
package com.melrivan.ruin.breastcancer.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.ourservice.FAQ;

public class AdvisoryLvAdapter extends MyBaseAdapter<FAQ> {
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it refers to the
     * current row only for the length of that call.
     */
    private ViewHolder holder;

    public AdvisoryLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_service_advisory_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FAQ item = getItem(position);
        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than a single screen's.
        Glide.with(context.getApplicationContext()).load(item.getIcon()).into(holder.item_svAdvisory_iv_icon);
        Glide.with(context.getApplicationContext()).load(item.getLinkicon()).into(holder.item_svAdvisory_iv_back);
        holder.item_svAdvisory_tv_name.setText(item.getField1());
        holder.item_svAdvisory_tv_hp.setText(item.getField2());
        return convertView;
    }

    class ViewHolder {
        private ImageView item_svAdvisory_iv_icon;
        private ImageView item_svAdvisory_iv_back;
        private TextView item_svAdvisory_tv_name;
        private TextView item_svAdvisory_tv_hp;

        public ViewHolder(View convertView) {
            item_svAdvisory_iv_icon = (ImageView) convertView.findViewById(R.id.item_svAdvisory_iv_icon);
            item_svAdvisory_iv_back = (ImageView) convertView.findViewById(R.id.item_svAdvisory_iv_back);
            item_svAdvisory_tv_name = (TextView) convertView.findViewById(R.id.item_svAdvisory_tv_name);
            item_svAdvisory_tv_hp = (TextView) convertView.findViewById(R.id.item_svAdvisory_tv_hp);
        }
    }
}
