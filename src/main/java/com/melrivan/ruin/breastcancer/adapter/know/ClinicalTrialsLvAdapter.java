/*
 * Binds clinical trial entries into rows of the shared item_kl_linchuang_lv layout: the name as
 * title, the trial phase and research status behind fixed Chinese labels, and the view count.
 * getView reuses rows through the ViewHolder stored as the view tag and hides the layout's
 * checkbox on every bind.
 */
package com.melrivan.ruin.breastcancer.adapter.know;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.clinicaltrials.ClinicalTrials;

public class ClinicalTrialsLvAdapter extends MyBaseAdapter <ClinicalTrials.ClinicalTrialsBean>{

    /**
     * Reassigned on each getView to the holder of the row being bound.
     */
    private ViewHolder holder;
    public ClinicalTrialsLvAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_kl_linchuang_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared layout has a checkbox this list never uses, so it is hidden on every bind,
        // recycled rows included.
        holder.item_klLc_cb.setVisibility(View.GONE);
        ClinicalTrials.ClinicalTrialsBean item = getItem(position);
        holder.item_klLc_tv_title.setText(item.getName());
        holder.item_klLc_tv_qixing.setText("试验期型：" + item.getTrialStageMolds());
        // Concatenating an empty string turns the view count into text for setText.
        holder.item_klLc_tv_count.setText(item.getViews() + "");
        holder.item_klLc_tv_statu.setText("试验状态：" + item.getResearchStatus());
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder{
        private CheckBox item_klLc_cb;
        private TextView item_klLc_tv_title;
        private TextView item_klLc_tv_qixing;
        private TextView item_klLc_tv_count;
        private TextView item_klLc_tv_statu;

        public ViewHolder(View convertView) {
            item_klLc_cb = convertView.findViewById(R.id.item_klLc_cb);
            item_klLc_tv_title = convertView.findViewById(R.id.item_klLc_tv_title);
            item_klLc_tv_qixing =  convertView.findViewById(R.id.item_klLc_tv_qixing);
            item_klLc_tv_count =  convertView.findViewById(R.id.item_klLc_tv_count);
            item_klLc_tv_statu =  convertView.findViewById(R.id.item_klLc_tv_statu);
        }
    }
}
