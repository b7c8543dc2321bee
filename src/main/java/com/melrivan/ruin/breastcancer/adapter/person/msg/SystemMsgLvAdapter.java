/*
 * Binds system messages to rows of title, content and date. The add date is shown as the message
 * returns it. Recycled rows keep a ViewHolder in their tag, so the three text views are found only
 * once for each inflated row.
 */
package com.melrivan.ruin.breastcancer.adapter.person.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.msg.SystemMsg;

/**
 * System messages: one message a row, its title, text and date.
 */
public class SystemMsgLvAdapter extends MyBaseAdapter<SystemMsg.MessagesBean> {

    public SystemMsgLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is a local here, so each call uses the holder of its own row.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_system_msg_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemMsg.MessagesBean item = getItem(position);
        holder.item_systemMsg_tv_title.setText(item.getTitle());
        holder.item_systemMsg_tv_content.setText(item.getContent());
        // The date string is set without any formatting.
        holder.item_systemMsg_tv_time.setText(item.getAddDate());
        return convertView;
    }

    /**
     * Holds the title, content and time text views of one row.
     */
    class ViewHolder {
        private TextView item_systemMsg_tv_title;
        private TextView item_systemMsg_tv_content;
        private TextView item_systemMsg_tv_time;

        public ViewHolder(View view) {
            item_systemMsg_tv_title = (TextView) view.findViewById(R.id.item_systemMsg_tv_title);
            item_systemMsg_tv_content = (TextView) view.findViewById(R.id.item_systemMsg_tv_content);
            item_systemMsg_tv_time = (TextView) view.findViewById(R.id.item_systemMsg_tv_time);
        }
    }
}
