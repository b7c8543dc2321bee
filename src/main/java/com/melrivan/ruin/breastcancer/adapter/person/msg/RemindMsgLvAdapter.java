/*
 * Binds each remind entry to a row of the shared topic comment layout, showing the reminding
 * user's nickname, avatar and grade icon, plus the topic date and content. Rows are recycled
 * through a ViewHolder kept in the view's tag. Taps on the reply text and on the avatar go to two
 * optional callbacks. getView attaches each handler only if its callback was set before the row is
 * bound.
 */
package com.melrivan.ruin.breastcancer.adapter.person.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.msg.circle.Remind;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

public class RemindMsgLvAdapter extends MyBaseAdapter<Remind.RemindsBean> {

    private Context context;
    /**
     * Holds the holder of the row bound by the latest getView call; every call overwrites it, so
     * it means nothing between calls.
     */
    private ViewHolder holder;

    public RemindMsgLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view; otherwise the ViewHolder
        // stored as the tag saves repeated findViewById lookups.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_topic_comment_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Remind.RemindsBean item = getItem(position);
        holder.item_comment_tv_name.setText(item.getRemindUser().getNickName());
        holder.item_comment_tv_time.setText(item.getTopicDate());
        holder.item_comment_tv_content.setText(item.getTopicContent());
        Glide.with(context).load(item.getRemindUser().getUserAvatarSmall()).into(holder.item_comment_cv_icon);
        // Grades start at 1, so grade 1 selects Flag.level[0]; a grade of 0, or one above the
        // array length, throws ArrayIndexOutOfBoundsException.
        holder.item_comment_iv_level.setImageResource(Flag.level[item.getRemindUser().getGradeNum() - 1]);

        // The handler is attached only if a listener exists when the row binds, so setListener
        // must be called before rows are bound for their reply text to respond.
        if (listener != null) {
            holder.item_comment_tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReply(v, position, item);
                }
            });
        }
        // Same rule as the reply handler: setClickListener has to come before binding, or avatars
        // of rows already shown stay without a handler until rebound.
        if (clickListener != null) {
            holder.item_comment_cv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, position, item);
                }
            });
        }

        // The shared layout has a nested reply block, a floor label and a picture grid that this
        // adapter never fills, so they are hidden on every bind, including for recycled rows.
        holder.item_comment_layout.setVisibility(View.GONE);
        holder.item_comment_tv_floor.setVisibility(View.GONE);
        holder.item_comment_gv_pic.setVisibility(View.GONE);
        return convertView;
    }


    class ViewHolder {
        private RelativeLayout item_comment_layout;
        private ImageView item_comment_iv_level;
        private CircleImageView item_comment_cv_icon;
        private GridView item_comment_gv_pic;
        private TextView item_comment_tv_name, item_comment_tv_time, item_comment_tv_floor, item_comment_tv_content, item_comment_tv_reply;

        public ViewHolder(View convertView) {
            item_comment_layout = (RelativeLayout) convertView.findViewById(R.id.item_comment_layout);
            item_comment_iv_level = (ImageView) convertView.findViewById(R.id.item_comment_iv_level);
            item_comment_cv_icon = (CircleImageView) convertView.findViewById(R.id.item_comment_cv_icon);
            item_comment_gv_pic = (GridView) convertView.findViewById(R.id.item_comment_gv_pic);
            item_comment_tv_name = (TextView) convertView.findViewById(R.id.item_comment_tv_name);
            item_comment_tv_time = (TextView) convertView.findViewById(R.id.item_comment_tv_time);
            item_comment_tv_floor = (TextView) convertView.findViewById(R.id.item_comment_tv_floor);
            item_comment_tv_content = (TextView) convertView.findViewById(R.id.item_comment_tv_content);
            item_comment_tv_reply = (TextView) convertView.findViewById(R.id.item_comment_tv_reply);
        }
    }

    private OnReplyListener listener;

    public void setListener(OnReplyListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the reply text of a row, given the tapped view, the row position and that row's
     * remind entry.
     */
    public interface OnReplyListener {
        void onReply(View v, int position, Remind.RemindsBean remindBean);
    }

    /**
     * Callback for the avatar, with the same arguments as OnReplyListener.
     */
    public interface OnClickListener {
        void onClick(View v, int position, Remind.RemindsBean remindBean);
    }
}
