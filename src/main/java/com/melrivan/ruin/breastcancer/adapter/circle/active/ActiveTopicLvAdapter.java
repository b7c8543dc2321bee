/*
 * Binds activity topics to rows showing the banner image, the topic name and one line with the
 * read and reply counts. It sets no click handling of its own. It keeps the same convertView and
 * ViewHolder reuse as the other list adapters.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.active;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;

/**
 * 活动话题列表：each row shows the activity topic's banner image, its name and its views and
 * replies. The caller opens the topic on a row click.
 */
public class ActiveTopicLvAdapter extends MyBaseAdapter<Topic.TopicsBean> {
    private ViewHolder holder;
    /**
     * Glide is tied to this context when it loads the banner images.
     */
    private Context context;

    public ActiveTopicLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_active_topic_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Topic.TopicsBean item = getItem(position);
        holder.item_active_tv_name.setText(item.getTopicName());
        // With 120 views and 8 commits the line reads "阅读 120    回复 8". The four spaces keep the
        // two counts apart.
        holder.item_active_tv_num.setText("阅读 " + item.getViews() + "    回复 " + item.getCommits());
        // The banner is fetched asynchronously into the row's image view from the topic's banner
        // URL.
        Glide.with(context).load(item.getImageUrlBanner()).into(holder.item_active_iv_banner);
        return convertView;
    }

    class ViewHolder {
        private ImageView item_active_iv_banner;
        private TextView item_active_tv_name;
        private TextView item_active_tv_num;

        public ViewHolder(View convertView) {
            item_active_iv_banner = (ImageView) convertView.findViewById(R.id.item_active_iv_banner);
            item_active_tv_name = (TextView) convertView.findViewById(R.id.item_active_tv_name);
            item_active_tv_num = (TextView) convertView.findViewById(R.id.item_active_tv_num);
        }
    }
}
