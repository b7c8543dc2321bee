/*
 * Lists related items of a WsContent entry, one row per RelevantBean held by MyBaseAdapter.
 * getView reuses the row's ViewHolder when one is offered. It fills the title and a play-count
 * label, and loads the small photo with Glide.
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
import com.melrivan.ruin.breastcancer.bean.ourservice.WsContent;

/**
 * 更多沃森列表的自定义适配器
 * {@link WsContent.RelevantBean}
 */

public class MoreWsAdapter extends MyBaseAdapter<WsContent.RelevantBean> {
    public MoreWsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Unlike the other adapters, the holder is a local variable, so it is assigned on both
        // branches before use.
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_more_watson, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WsContent.RelevantBean item = getItem(position);

        holder.item_mWs_tv_title.setText(item.getTitle());
        // The count is followed by the suffix "次播放", so 120 views shows as "120次播放".
        holder.item_mWs_tv_readTime.setText(item.getViews() + "次播放");
        // context is not declared in this class and comes from MyBaseAdapter; its application
        // context is used, so the load does not follow an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(item.getSmallPhoto()).into(holder.item_mWs_iv_icon);

        return convertView;
    }

    class ViewHolder {
        private ImageView item_mWs_iv_icon; // 图标
        private TextView item_mWs_tv_title; // 标题
        private TextView item_mWs_tv_readTime; // 播放次数

        public ViewHolder(View convertView) {
            item_mWs_iv_icon = (ImageView) convertView.findViewById(R.id.item_mWs_iv_icon);
            item_mWs_tv_title = (TextView) convertView.findViewById(R.id.item_mWs_tv_title);
            item_mWs_tv_readTime = (TextView) convertView.findViewById(R.id.item_mWs_tv_readTime);
        }
    }
}
