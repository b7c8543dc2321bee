/*
 * Renders each BaseData key/value pair as a row with its title, its number and a horizontal bar
 * whose blue share equals the value divided by the total set through setTotal. The bar is rebuilt
 * from two weighted views on every bind, and rows are display-only because isEnabled always
 * returns false.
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
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;

public class BarLvAdapter extends MyBaseAdapter<BaseData> {

	/**
	 * Returning false for every position makes rows unclickable and unselectable in the list.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

    private ViewHolder holder;
	/**
	 * Shared denominator for all bars; it must be set before the list draws, since while it is
	 * zero every bar stays empty.
	 */
	private int total;
    private Context context;
    private int screenWidth;

    public void setTotal(int total) {
        this.total = total;
    }

	public BarLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    class ViewHolder{
        private TextView cureBar_tv_title;
        private TextView cureBar_tv_num;
        private LinearLayout cureBar_layout_bar;

        public ViewHolder(View convertView) {
            cureBar_tv_title = (TextView) convertView.findViewById(R.id.cureBar_tv_title);
            cureBar_tv_num = (TextView) convertView.findViewById(R.id.cureBar_tv_num);
            cureBar_layout_bar = (LinearLayout) convertView.findViewById(R.id.cureBar_layout_bar);
        }

    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_cure_bar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
		}

        BaseData item = getItem(position);
        int value = item.getValue();
        holder.cureBar_tv_title.setText(item.getKey());
        holder.cureBar_tv_num.setText(value + "");
        // Recycled rows still hold the previous item's bar views, so they are cleared before new
        // ones are added.
        holder.cureBar_layout_bar.removeAllViews();

        // With a total of 0 no segments are added, and only the title and number show.
        if(total != 0){

            // The weights split the bar width: for total 10 and value 3 the gray part gets weight
            // 7 and the blue part weight 3, so blue fills the right 30 percent because it is added
            // second.
            int grayBar = total - value;
            ImageView ivGray = new ImageView(context);
            ivGray.setScaleType(ImageView.ScaleType.FIT_XY);
            ivGray.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, grayBar));
            ivGray.setBackgroundColor(Color.rgb(229, 229, 229));
            holder.cureBar_layout_bar.addView(ivGray);
            ImageView ivBlue = new ImageView(context);
            ivBlue.setScaleType(ImageView.ScaleType.FIT_XY);
            ivBlue.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,value));
            ivBlue.setBackgroundColor(Color.rgb(33, 190, 255));
            holder.cureBar_layout_bar.addView(ivBlue);
        }

		return convertView;
	}

}
