/*
 * Binds FindFriend.UsersBean items into item_findfriend_lv rows. Each new row is inflated once and
 * its child views are cached in a ViewHolder stored as the row's tag. Every getView call then
 * fills the cached views from getItem(position): nickname, disease names, a level image picked
 * from Flag.level by grade, and the small avatar loaded by Glide through the context kept at
 * construction.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.friend.FindFriend;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

public class FindFriendLvAdapter extends MyBaseAdapter<FindFriend.UsersBean> {
    /**
     * Shared by every call and reassigned at the start of each getView, so it only refers to the
     * row being bound during that call.
     */
    private ViewHolder holder;
    private Context context;
    public FindFriendLvAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView=getInflater().inflate(R.layout.item_findfriend_lv,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A reused row already carries its holder as the tag, so findViewById runs only once
            // per inflated row, not once per bind.
            holder= (ViewHolder) convertView.getTag();
        }
        FindFriend.UsersBean myBean=getItem(position);
        holder.item_findFriend_tv_name.setText(myBean.getNickName());
        holder.item_findFriend_tv_type.setText(myBean.getDiseaseNames());
        // Grade numbers are 1-based into Flag.level: grade 3 shows Flag.level[2]. A grade of 0
        // clears the level image.
        int level=myBean.getGradeNum();
        if(level!=0){
            holder.item_findFriend_iv_level.setImageResource(Flag.level[level-1]);
        }else {
            // Clearing is needed because a recycled row would otherwise keep the level image of
            // the user it showed before.
            holder.item_findFriend_iv_level.setImageDrawable(null);
        }
        // The avatar URL goes to Glide, which loads it into the circular icon of this row.
        Glide.with(context).load(myBean.getUserAvatarSmall()).into(holder.item_findFriend_cv_icon);
        return convertView;
    }

    class ViewHolder{
        private CircleImageView item_findFriend_cv_icon;
        private ImageView item_findFriend_iv_level;
        private TextView  item_findFriend_tv_name;
        private TextView  item_findFriend_tv_type;
        public ViewHolder(View convertView){
            item_findFriend_cv_icon= (CircleImageView) convertView.findViewById(R.id.item_findFriend_cv_icon);
            item_findFriend_tv_name= (TextView) convertView.findViewById(R.id.item_findFriend_tv_name);
            item_findFriend_tv_type= (TextView) convertView.findViewById(R.id.item_findFriend_tv_type);
            item_findFriend_iv_level= (ImageView) convertView.findViewById(R.id.item_findFriend_iv_level);
        }
    }
}
