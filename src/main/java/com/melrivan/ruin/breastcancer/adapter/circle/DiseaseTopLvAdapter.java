package com.melrivan.ruin.breastcancer.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopsBean;

/**
 * 置顶话题：the pinned topics of the circle home or of one section. Each row shows a "置顶" mark
 * and the topic name; the caller handles the row clicks.
 */
public class DiseaseTopLvAdapter extends MyBaseAdapter<TopsBean> {
    private ViewHolder holder;

    public DiseaseTopLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_disease_top_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopsBean item = getItem(position);
        holder.item_diseaseTop_tv_title.setText(item.getTopicName());
        return convertView;
    }

    class ViewHolder {
        private TextView item_diseaseTop_tv_title;

        public ViewHolder(View convertView) {
            item_diseaseTop_tv_title = (TextView) convertView.findViewById(R.id.item_diseaseTop_tv_title);
        }
    }
}
