/*
 * Binds a list of GetFriend items to rows of item_friendlist_lv, showing each poster's nickname,
 * disease names and small avatar. getView reuses recycled row views through a ViewHolder kept in
 * each view's tag, then fills that holder's views from the item at the given position.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.friend.GetFriend;

public class TixingFriendLvAdapter extends MyBaseAdapter<GetFriend>{


    /**
     * Reassigned on every getView call, so it refers only to the row being bound at that moment.
     */
    private ViewHolder holder;
    private Context context;

    public TixingFriendLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The first use of a row inflates the layout and caches its child lookups in the tag;
        // recycled rows skip both steps.
        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_friendlist_lv,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        GetFriend getFriend = getItem(position);

        holder.friendlist_tv_name.setText(getFriend.getPostUser().getNickName());
        // Wraps the disease names in 【】, so names "A,B" display as 【A,B】.
        holder.friendlist_tv_type.setText("【"+getFriend.getPostUser().getDiseaseNames()+ "】");

        // Glide loads the small avatar off the main thread and sets it into this row's ImageView
        // when it is ready.
        Glide.with(context)
                .load(getFriend.getPostUser().getUserAvatarSmall())
                .into(holder.friendlist_iv_icon);

        return convertView;
    }

    class ViewHolder{
        public ImageView friendlist_iv_icon;
        public TextView friendlist_tv_name;
        public TextView friendlist_tv_type;
        public CheckBox friendlist_checkbox;

        public ViewHolder(View convertView) {
            friendlist_iv_icon = convertView.findViewById(R.id.friendlist_iv_icon);
            friendlist_tv_name = convertView.findViewById(R.id.friendlist_tv_name);
            friendlist_tv_type = convertView.findViewById(R.id.friendlist_tv_type);
            friendlist_checkbox = convertView.findViewById(R.id.friendlist_checkbox);
        }
    }




}
