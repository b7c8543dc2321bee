/*
 * Binds hospital entries to list rows. getView inflates a row and caches a ViewHolder in its tag
 * when no recycled row is given, or reads the holder back from the tag. It then sets the hospital
 * name, an optional rank and a small picture. The rank area is shown or hidden per item, so every
 * bind decides its visibility again.
 */
package com.melrivan.ruin.breastcancer.adapter.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.HospitalsBean;

public class ServiceHpContentLvAdapter extends MyBaseAdapter<HospitalsBean> {
    private ViewHolder holder;

    public ServiceHpContentLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_abroad_hp_content_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HospitalsBean item = getItem(position);
        holder.item_hpcontent_tv_name.setText(item.getHospitalName());

        // Both branches set visibility because rows are recycled. A row hidden for a hospital with
        // no rank would stay hidden for the next hospital unless VISIBLE is set again. A null rank
        // and an empty rank both count as missing.
        String rank = item.getRank();
        if (TextUtils.isEmpty(rank)) {
            holder.item_hpcontent_layout_rank.setVisibility(View.GONE);
        } else {
            holder.item_hpcontent_tv_rank.setText(rank);
            holder.item_hpcontent_layout_rank.setVisibility(View.VISIBLE);
        }

        // Calling into() on a reused ImageView replaces the Glide request made for that row's
        // previous item, so a late image from the old item does not land here.
        Glide.with(context.getApplicationContext()).load(item.getSmallPic()).into(holder.item_hpcontent_iv_pic);
        return convertView;
    }

    class ViewHolder {
        private ImageView item_hpcontent_iv_pic;
        private TextView item_hpcontent_tv_rank;
        private TextView item_hpcontent_tv_name;
        private RelativeLayout item_hpcontent_layout_rank;

        public ViewHolder(View convertView) {
            item_hpcontent_iv_pic = (ImageView) convertView.findViewById(R.id.item_hpcontent_iv_pic);
            item_hpcontent_tv_rank = (TextView) convertView.findViewById(R.id.item_hpcontent_tv_rank);
            item_hpcontent_tv_name = (TextView) convertView.findViewById(R.id.item_hpcontent_tv_name);
            item_hpcontent_layout_rank = (RelativeLayout) convertView.findViewById(R.id.item_hpcontent_layout_rank);
        }
    }
}
