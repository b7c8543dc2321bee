/*
 * Fills the rows of a list of medicine-using users, one row per UserInfosBean held by
 * MyBaseAdapter. getView reuses or creates a ViewHolder for the row. It loads the avatar through
 * Glide, then composes the disease line and the medicine line from several bean fields. Finally it
 * picks a level icon from the shared Flag.level array by the user's grade.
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
import com.melrivan.ruin.breastcancer.bean.knowledge.medicine.MedicineFriend;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

/**
 * 用药你我-药物志友列表适配器
 * {@link MedicineFriend.UserInfosBean}
 */

public class MedFriendLvAdapter extends MyBaseAdapter<MedicineFriend.UserInfosBean> {

    /**
     * Overwritten on each getView call and only meaningful during that call.
     */
    private ViewHolder holder;
    private Context context;

    public MedFriendLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied by
            // the inflater.
            convertView = getInflater().inflate(R.layout.item_medfriend_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MedicineFriend.UserInfosBean item = getItem(position);
        // Using the application context means the image load is not bound to an activity's
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(item.getUserAvatarSmall()).into(holder.item_medfri_iv_icon);
        holder.item_medfri_tv_name.setText(item.getNickName());
        // Joins disease names, stage name and diagnosis age with single spaces. A null part shows
        // up as the text "null", because string concatenation converts it that way.
        holder.item_medfri_tv_disease.setText(item.getDiseaseNames()+" "+item.getByStagesName()+" "+item.getDiagnosisAgeStr());
        holder.item_medfri_tv_med.setText("用药："+item.getMedicineNames());
        // Subtracting 1 maps grade 1 to level[0] and grade 3 to level[2]. getGradeNum must lie
        // between 1 and the length of Flag.level, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        holder.item_medfri_iv_level.setImageResource(Flag.level[item.getGradeNum()-1]);

        return convertView;
    }

    class ViewHolder {
        private CircleImageView item_medfri_iv_icon;//图标
        private ImageView item_medfri_iv_level;//等级图标
        private TextView item_medfri_tv_name;//名字
        private TextView item_medfri_tv_disease;//病症
        private TextView item_medfri_tv_med;//用药情况

        public ViewHolder(View convertView) {
            item_medfri_iv_icon = (CircleImageView) convertView.findViewById(R.id.item_medfri_iv_icon);
            item_medfri_iv_level = (ImageView) convertView.findViewById(R.id.item_medfri_iv_level);
            item_medfri_tv_name = (TextView) convertView.findViewById(R.id.item_medfri_tv_name);
            item_medfri_tv_disease = (TextView) convertView.findViewById(R.id.item_medfri_tv_disease);
            item_medfri_tv_med = (TextView) convertView.findViewById(R.id.item_medfri_tv_med);
        }
    }
}
