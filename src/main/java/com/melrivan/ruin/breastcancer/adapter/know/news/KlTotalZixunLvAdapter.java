/*
 * Binds disease news items from the knowledge summary data to list rows, one row per item held by
 * MyBaseAdapter. getView creates or reuses a ViewHolder for item_kl_new_news_lv. It then sets the
 * title, view count and date, and loads the small image through Glide using the stored context.
 */
package com.melrivan.ruin.breastcancer.adapter.know.news;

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
 * 知识接口整合界面，资讯栏目listView的自定义适配器
 * {@link KlAggregate.DiseaseNewsesBean}
 */

public class KlTotalZixunLvAdapter extends MyBaseAdapter<KlAggregate.DiseaseNewsesBean> {
    /**
     * Only valid during the getView call that last assigned it.
     */
    private ViewHolder holder;

    private Context context;

    public KlTotalZixunLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The holder is built once per inflated row and saved as its tag, so recycled rows
            // skip the findViewById lookups.
            convertView = getInflater().inflate(R.layout.item_kl_new_news_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position must be below the size of MyBaseAdapter's item list.
        KlAggregate.DiseaseNewsesBean item = getItem(position);

        //加载每个item要显示的部分
        holder.item_news_tv_title.setText(item.getTitle());
        // Concatenating with an empty string yields a String, so the CharSequence setText overload
        // applies.
        holder.item_news_tv_count.setText(item.getViews() + "");
        // Loading with the stored context ties the request to that context's lifecycle; each bind
        // replaces the image in a recycled row.
        Glide.with(context).load(item.getImgSmall()).into(holder.item_news_iv_icon);
        holder.item_news_tv_time.setText(item.getAddDate());

        return convertView;
    }

    class ViewHolder {
        private ImageView item_news_iv_icon;
        private TextView item_news_tv_title;
        private TextView item_news_tv_count;
        private TextView item_news_tv_time;

        public ViewHolder(View convertView) {
            item_news_iv_icon = (ImageView) convertView.findViewById(R.id.item_news_iv_icon);
            item_news_tv_title = (TextView) convertView.findViewById(R.id.item_news_tv_title);
            item_news_tv_count = (TextView) convertView.findViewById(R.id.item_news_tv_count);
            item_news_tv_time = (TextView) convertView.findViewById(R.id.item_news_tv_time);
        }
    }
}
