/*
 * Binds news items into rows of item_watson_list: a background image loaded with Glide, the title,
 * the view count and the cancer stage. getView reuses rows through the ViewHolder stored as the
 * view tag, and the holder is local to each call.
 */
package com.melrivan.ruin.breastcancer.adapter.know;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsBean;

public class WatsonListAdapter extends MyBaseAdapter <NewsBean>{



    public WatsonListAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Unlike the other adapters, the holder is a local variable, so no state is kept between
        // getView calls.
        ViewHolder holder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_watson_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsBean item = getItem(position);
        // context is not declared in this class, so it comes from MyBaseAdapter. Loading through
        // the application context ties the request to the app's lifetime rather than a screen's.
        Glide.with(context.getApplicationContext()).load(item.getSmallPic()).into(holder.item_ws_iv_background);
        holder.item_ws_tv_title.setText(item.getNewsTitle());

        // Concatenating an empty string turns the view count into text for setText.
        holder.item_ws_tv_read.setText(item.getViews()+"");
        // The view with id item_ws_tv_time is given the cancer stage, not a time value.
        holder.item_ws_tv_time.setText(item.getCancerStage());
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder{
        private ImageView item_ws_iv_background;
        private TextView item_ws_tv_read;
        private TextView item_ws_tv_title;
        private TextView item_ws_tv_time;

        public ViewHolder(View convertView) {
            item_ws_iv_background = convertView.findViewById(R.id.item_ws_iv_background);
            item_ws_tv_read = convertView.findViewById(R.id.item_ws_tv_read);
            item_ws_tv_title = convertView.findViewById(R.id.item_ws_tv_title);
            item_ws_tv_time =  convertView.findViewById(R.id.item_ws_tv_time);
        }
    }
}
