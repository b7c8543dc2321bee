/*
 * Binds FindFriend.UsersBean items into item_friendmedal rows that show a medal next to each user.
 * Each new row is inflated once and its views are cached in a ViewHolder kept as the row's tag.
 * Every call fills the name, the disease names, the level image from Flag.level and two Glide
 * loads, the avatar and the medal. The context used for Glide is not declared in this class, so it
 * comes from MyBaseAdapter.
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

public class FriendMedalLvAdpater extends MyBaseAdapter<FindFriend.UsersBean> {

    public FriendMedalLvAdpater(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Local, not a field, so each call holds only its own row's holder.
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_friendmedal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row hands back the holder made when it was inflated, so the views are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        FindFriend.UsersBean myBean = getItem(position);
        holder.item_friendmedal_tv_name.setText(myBean.getNickName());
        // Two spaces are appended after the disease names, so the text never ends flush against
        // whatever follows it in the row.
        holder.item_friendmedal_tv_type.setText(myBean.getDiseaseNames() + "  ");
        // Grade is 1-based into Flag.level, so grade 2 uses Flag.level[1]. Zero clears the level
        // image.
        int level=myBean.getGradeNum();
        if(level!=0){
            holder.item_friendmedal_iv_level.setImageResource(Flag.level[level-1]);
        } else {
            // A recycled row would otherwise keep the previous user's level image, so zero clears
            // it.
            holder.item_friendmedal_iv_level.setImageDrawable(null);
        }
        Glide.with(context).load(myBean.getUserAvatarSmall()).into(holder.item_friendmedal_cv_icon);
        // Glide is given the value of getMedals as the image source for the medal view.
        Glide.with(context).load(myBean.getMedals()).into(holder.item_friendmedal_iv_medal);
        return convertView;
    }

    class ViewHolder {
        private ImageView item_friendmedal_cv_icon;
        private ImageView item_friendmedal_iv_level;
        private ImageView item_friendmedal_iv_medal;
        private TextView item_friendmedal_tv_name;
        private TextView item_friendmedal_tv_type;

        public ViewHolder(View convertView) {
            item_friendmedal_cv_icon = (ImageView) convertView.findViewById(R.id.item_friendmedal_cv_icon);
            item_friendmedal_iv_level = (ImageView) convertView.findViewById(R.id.item_friendmedal_iv_level);
            item_friendmedal_iv_medal = (ImageView) convertView.findViewById(R.id.item_friendmedal_iv_medal);
            item_friendmedal_tv_name = (TextView) convertView.findViewById(R.id.item_friendmedal_tv_name);
            item_friendmedal_tv_type = (TextView) convertView.findViewById(R.id.item_friendmedal_tv_type);
        }
    }
}
