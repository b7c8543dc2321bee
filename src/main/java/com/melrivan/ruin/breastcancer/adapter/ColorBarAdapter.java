/*
 * Draws one horizontal stacked bar per ColorBean, with its key as the title. Each count becomes a
 * segment whose width is its share of the row total. Segment i takes colour i of Flag.barColor and
 * wraps around when there are more segments than colours. The rows are display only.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.ColorBean;
import com.melrivan.ruin.breastcancer.flag.Flag;

import java.util.List;

/**
 * Read-only list of stacked bars: each ColorBean is one bar, its counts split it into segments
 * coloured Flag.barColor[level].
 */
public class ColorBarAdapter extends MyBaseAdapter<ColorBean> {

    /**
     * Holds only the row most recently bound; each row's own holder is kept in its view tag.
     */
    private ViewHolder holder;
    private Context context;

    public ColorBarAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returning false makes no row react to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder {
        private TextView colorBar_tv_title;
        private LinearLayout colorBar_layout_bar;

        public ViewHolder(View convertView) {
            colorBar_tv_title = (TextView) convertView.findViewById(R.id.colorBar_tv_title);
            colorBar_layout_bar = (LinearLayout) convertView.findViewById(R.id.colorBar_layout_bar);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_color_bar, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ColorBean item = getItem(position);
        holder.colorBar_tv_title.setText(item.getKey());
        // A recycled row still holds the segments of its earlier bean, so they are removed before
        // new ones are added.
        holder.colorBar_layout_bar.removeAllViews();
        List<Integer> data = item.getData();
        // If the list is null the row shows its title and an empty bar.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ImageView iv = new ImageView(context);
                // The width is 0 and the count is the weight, so segments share the row in
                // proportion. For counts [3, 1], the first segment gets 3/4 of the width and the
                // second 1/4.
                iv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, data.get(i)));
                iv.setBackgroundColor(Flag.barColor[i % Flag.barColor.length]);
                holder.colorBar_layout_bar.addView(iv);
            }
        }
        return convertView;
    }
}
