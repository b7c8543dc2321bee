/*
 * Shows GetFriend items in item_friendlist_lv rows with a checkbox, name, bracketed disease names
 * and avatar. Checkbox states live in the static isSelected map keyed by list position, so every
 * instance of this adapter shares the same map. The constructor seeds false for positions 0 to
 * getCount()-1, and getView reads that map for each row it binds.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.friend.GetFriend;
import com.melrivan.ruin.breastcancer.utils.FriendListViewHolder;

import java.util.HashMap;

public class FriendListAdapter extends MyBaseAdapter<GetFriend> {
    /**
     * Keys are list positions, not friend ids, so an entry describes whatever item sits at that
     * index.
     */
    public static HashMap<Integer,Boolean> isSelected=new HashMap<>();
    private Context context;
    private FriendListViewHolder holder;

    public FriendListAdapter(Context context) {
        super(context);
        this.context = context;
        for (int i=0;i<getCount();i++){
            isSelected.put(i,false);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.item_friendlist_lv, null);
            holder = new FriendListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendListViewHolder) convertView.getTag();
        }
        GetFriend myBean = getItem(position);
        // The Boolean is unboxed here, so isSelected must hold an entry for every position shown;
        // a missing key gives null and a NullPointerException.
        holder.friendlist_checkbox.setChecked(isSelected.get(position));
        // With no post user, only the checkbox is set on this row.
        if (myBean.getPostUser() != null) {
            holder.friendlist_tv_name.setText(myBean.getPostUser().getNickName());
            // The disease names are wrapped in 【】 brackets, for example "【A】" when the names are
            // "A".
            holder.friendlist_tv_type.setText("【" + myBean.getPostUser().getDiseaseNames() + "】");
            Glide.with(context).load(myBean.getPostUser().getUserAvatarSmall()).into(holder.friendlist_iv_icon);
        }
        return convertView;
    }
}
