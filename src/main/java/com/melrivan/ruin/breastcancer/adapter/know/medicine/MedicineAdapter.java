/*
 * Shows medicine entries in a grid, one cell per MedicinesBean held by MyBaseAdapter. It uses the
 * same item_medicine_gv layout and ViewHolder fields as the summary-screen medicine list. Here,
 * however, the name, type and location come from different bean fields. The picture address is
 * also a template that is filled in before Glide loads it.
 */
package com.melrivan.ruin.breastcancer.adapter.know.medicine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicinesBean;

/**
 * 知识汇总-药物列表gv自定义适配器
 * {@link MedicinesBean}
 */

public class MedicineAdapter extends MyBaseAdapter<MedicinesBean> {
    /**
     * Set from the row being bound in each getView call; it is not a holder shared across rows.
     */
    private ViewHolder holder;

    private Context context;

    public MedicineAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A null convertView means nothing is recycled, so a new cell is inflated and its
            // holder is attached as the tag for later reuse.
            convertView = getInflater().inflate(R.layout.item_medicine_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MedicinesBean item = getItem(position);
        //加载item中的控件
        holder.item_medicineGv_tv_name.setText(item.getMedicineName());
        // The empty-string append makes the count a String, so setText does not read a number as a
        // resource id.
        holder.item_medicineGv_tv_count.setText(item.getViews() + "");
        holder.item_medicineGv_tv_type.setText(item.getMedicineTypeName());
        holder.item_medicineGv_tv_market.setText(item.getLocationMolds());

        // Starts empty so that a missing picture still reaches Glide as a non-null string. When a
        // picture is present, every "[model]" token is replaced by "s", for example
        // ".../[model]/a.jpg" becomes ".../s/a.jpg".
        String smallPicture = "";
        if(item.getSmallPicture()!=null)
             smallPicture = item.getSmallPicture().replace("[model]", "s");
        // The application context keeps this load independent of any activity lifecycle.
        Glide.with(context.getApplicationContext()).load(smallPicture).into(holder.item_medicineGv_iv_pic);
        return convertView;
    }

    class ViewHolder {
        private ImageView item_medicineGv_iv_pic;// 药物图标
        private TextView item_medicineGv_tv_name;//药物名字
        private TextView item_medicineGv_tv_count;//浏览次数
        private TextView item_medicineGv_tv_type;
        private TextView item_medicineGv_tv_market;

        public ViewHolder(View convertView) {
            item_medicineGv_iv_pic = (ImageView) convertView.findViewById(R.id.item_medicineGv_iv_pic);
            item_medicineGv_tv_name = (TextView) convertView.findViewById(R.id.item_medicineGv_tv_name);
            item_medicineGv_tv_count = (TextView) convertView.findViewById(R.id.item_medicineGv_tv_count);
            item_medicineGv_tv_type = (TextView) convertView.findViewById(R.id.item_medicineGv_tv_type);
            item_medicineGv_tv_market = (TextView) convertView.findViewById(R.id.item_medicineGv_tv_market);
        }
    }
}
