/*
 * Shows a fixed menu. The titles come in through the constructor, and each row shows the icon at
 * the same index. Row 1 can also show an unread count, which the caller updates with setMsgNum.
 */
package com.melrivan.ruin.breastcancer.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;

import java.util.Arrays;

/**
 * The personal centre's menu: one row per title, with the icon of the same index (0 = none, as
 * for the empty spacer row). Row 1 ("我的消息") carries the unread-message count when it is not 0.
 */
public class PersonGvAdapter extends MyBaseAdapter<String> {

    /**
     * Must be at least as long as the titles array, since getView indexes it by row position. A 0
     * entry means the row has no icon.
     */
    private int[] icons;
    private int msgNum;

    public PersonGvAdapter(Context context, String[] titles, int[] icons) {
        super(context);
        this.icons = icons;
        // addAll also refreshes the list, so the menu appears as soon as it is built.
        addAll(Arrays.asList(titles));
    }

    /**
     * Refreshes all rows so that row 1 shows the new count right away.
     */
    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_person_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_person_tv_title.setText(getItem(position));
        if (icons[position] != 0) {
            holder.item_person_iv_icon.setImageResource(icons[position]);
            holder.item_person_iv_icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles of rows without an icon
            // stay in line with the rest.
            holder.item_person_iv_icon.setVisibility(View.INVISIBLE);
        }
        // Only row 1 shows a badge. A count of 0 hides it, and every other row always hides it, so
        // recycled views never show a stale number.
        if (position == 1 && msgNum != 0) {
            // The int is turned into a string, because TextView.setText(int) would treat it as a
            // string resource id.
            holder.item_person_tv_num.setText(msgNum + "");
            holder.item_person_tv_num.setVisibility(View.VISIBLE);
        } else {
            holder.item_person_tv_num.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView item_person_iv_icon;
        private TextView item_person_tv_title;
        private TextView item_person_tv_num;

        public ViewHolder(View view) {
            item_person_iv_icon = (ImageView) view.findViewById(R.id.item_person_iv_icon);
            item_person_tv_title = (TextView) view.findViewById(R.id.item_person_tv_title);
            item_person_tv_num = (TextView) view.findViewById(R.id.item_person_tv_num);
        }
    }
}
