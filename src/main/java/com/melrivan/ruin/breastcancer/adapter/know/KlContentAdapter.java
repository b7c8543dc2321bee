/*
 * Binds news items into rows showing a thumbnail, title, view count and date. getView reuses rows
 * through the ViewHolder stored as the view tag, rewrites the thumbnail URL and loads it with
 * Glide, then sets the text fields.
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

public class KlContentAdapter extends MyBaseAdapter<NewsBean> {

    /**
     * Reassigned on each getView to the holder of the row being bound.
     */
    private ViewHolder holder;
    private Context context;
    public KlContentAdapter(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_kl_new_news_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsBean item = getItem(position);
        // The small picture URL holds a literal "[model]" token, which is swapped for "m" before
        // loading. For example, "a/[model]/b.jpg" becomes "a/m/b.jpg". getSmallPic must return
        // non-null here because replace is called on it.
        String pic = item.getSmallPic().replace("[model]", "m");
        // Loads through the context passed to the constructor, replacing any image the recycled
        // row showed before.
        Glide.with(context).load(pic).into(holder.item_news_iv_icon);

        holder.item_news_tv_title.setText(item.getNewsTitle());
        // Concatenating an empty string turns the view count into text; the date is shown exactly
        // as the item returns it.
        holder.item_news_tv_count.setText(item.getViews()+"");
        holder.item_news_tv_time.setText(item.getAddDate());
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder{
        private ImageView item_news_iv_icon;
        private TextView item_news_tv_title;
        private TextView item_news_tv_count;
        private TextView item_news_tv_time;

        public ViewHolder(View convertView) {
            item_news_iv_icon = convertView.findViewById(R.id.item_news_iv_icon);
            item_news_tv_title = convertView.findViewById(R.id.item_news_tv_title);
            item_news_tv_count = convertView.findViewById(R.id.item_news_tv_count);
            item_news_tv_time = convertView.findViewById(R.id.item_news_tv_time);
        }
    }
}
