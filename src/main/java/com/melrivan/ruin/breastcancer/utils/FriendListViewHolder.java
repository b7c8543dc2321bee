/*
 * Holds references to a friend list row's icon, name, type label and checkbox, looked up once from
 * the row view so they can be kept with it.
 */
package com.melrivan.ruin.breastcancer.utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;

public class FriendListViewHolder {
    public ImageView friendlist_iv_icon;
    public TextView friendlist_tv_name;
    public TextView friendlist_tv_type;
    public CheckBox friendlist_checkbox;

    /**
     * convertView must contain these ids, since findViewById returns null for an id it does not
     * find.
     */
    public FriendListViewHolder(View convertView) {
        friendlist_iv_icon = (ImageView) convertView.findViewById(R.id.friendlist_iv_icon);
        friendlist_tv_name = (TextView) convertView.findViewById(R.id.friendlist_tv_name);
        friendlist_tv_type = (TextView) convertView.findViewById(R.id.friendlist_tv_type);
        friendlist_checkbox = (CheckBox) convertView.findViewById(R.id.friendlist_checkbox);
    }
}
