/*
 * Draws the same weighted bar rows from DataBean items, plus an optional "look" icon on each row.
 * setAbleLook controls whether the icon shows, and a tap on it is handed to the OnLookListener
 * with the row's key and position. Row bodies stay disabled, so the icon is the only tap target.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.DataBean;

public class ClickBarLvAdapter extends MyBaseAdapter<DataBean> {

    /**
     * Disables row selection for every position; clicks reach only the look icon.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private ViewHolder holder;
    private int total;
    private Context context;
    /**
     * When false the look icon is hidden with GONE, so it also gives up its layout space.
     */
    private boolean ableLook;
    /**
     * Optional; taps are dropped while it is null. It is checked at click time, so it may be set
     * after the list is shown.
     */
    private OnLookListener listener;

    public void setListener(OnLookListener listener) {
        this.listener = listener;
    }

    public void setAbleLook(boolean ableLook) {
        this.ableLook = ableLook;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ClickBarLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private class ViewHolder {
        private TextView clickBar_tv_title;
        private TextView clickBar_tv_num;
        private ImageView clickBar_iv_look;
        private LinearLayout clickBar_layout_bar;

        public ViewHolder(View convertView) {
            clickBar_tv_title = (TextView) convertView.findViewById(R.id.clickBar_tv_title);
            clickBar_tv_num = (TextView) convertView.findViewById(R.id.clickBar_tv_num);
            clickBar_iv_look = (ImageView) convertView.findViewById(R.id.clickBar_iv_look);
            clickBar_layout_bar = (LinearLayout) convertView.findViewById(R.id.clickBar_layout_bar);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_click_bar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataBean item = getItem(position);
        final String key = item.getKey();
        final int value = item.getValue();
        holder.clickBar_tv_title.setText(key);
        holder.clickBar_tv_num.setText(value + "");
        // Clears segments left from a recycled row before the new pair is added.
        holder.clickBar_layout_bar.removeAllViews();

        if (total != 0) {

            // Example: total 20 and value 5 give gray weight 15 and blue weight 5, so the blue
            // right-hand quarter shows the value's share.
            int grayBar = total - value;
            ImageView ivGray = new ImageView(context);
            ivGray.setScaleType(ImageView.ScaleType.FIT_XY);
            ivGray.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, grayBar));
            ivGray.setBackgroundColor(Color.rgb(229, 229, 229));
            holder.clickBar_layout_bar.addView(ivGray);
            ImageView ivBlue = new ImageView(context);
            ivBlue.setScaleType(ImageView.ScaleType.FIT_XY);
            ivBlue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, value));
            ivBlue.setBackgroundColor(Color.rgb(33, 190, 255));
            holder.clickBar_layout_bar.addView(ivBlue);
        }

        if (ableLook) {
            holder.clickBar_iv_look.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so the captured key and position always
            // match the item now shown, even in a recycled row.
            holder.clickBar_iv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onLookClick(v, key, position);
                    }
                }
            });
        } else {
            holder.clickBar_iv_look.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Callback for the look icon; title is the item's key and position is its index in the
     * adapter.
     */
    public interface OnLookListener{
        void onLookClick(View v, String title, int position);
    }
}
