/*
 * Binds medicine entries from the knowledge summary data to list rows, one row per item held by
 * MyBaseAdapter. getView inflates item_medicine_gv only when no recycled row is offered and caches
 * its widgets in a ViewHolder stored as the row's tag. It then fills the title, view count,
 * research status and trial stage, and has Glide load the small image into the icon.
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
import com.melrivan.ruin.breastcancer.bean.knowledge.KlAggregate;

/**
 * 知识汇总界面，药物listview自定义适配器
 * {@link KlAggregate.MedicineNewsesBean}
 */

public class KlTotalMedicineLvAdapter extends MyBaseAdapter<KlAggregate.MedicineNewsesBean> {
    /**
     * Reassigned on every getView call, so between calls it refers only to the holder of the row
     * bound last; each call sets it again before using it.
     */
    private ViewHolder holder;

    /**
     * Kept so that Glide loads are tied to this context's lifecycle.
     */
    private Context context;

    public KlTotalMedicineLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // widgets are looked up once. Otherwise the holder saved in the tag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_medicine_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Comes from MyBaseAdapter's item list, so position must be within that list's size.
        KlAggregate.MedicineNewsesBean item = getItem(position);

        //加载item中的控件
        holder.item_medicineGv_tv_name.setText(item.getTitle());
        // Appending an empty string turns the count into a String. For an int count, this makes
        // setText take the CharSequence overload rather than treating the number as a resource id.
        holder.item_medicineGv_tv_count.setText(item.getViews() + "");
        holder.item_medicineGv_tv_type.setText(item.getResearchStatus());
        holder.item_medicineGv_tv_market.setText(item.getTrialStage());
        // Each bind starts a new load into the same ImageView, so a recycled row shows this item's
        // image.
        Glide.with(context).load(item.getImgSmall()).into(holder.item_medicineGv_iv_pic);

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
