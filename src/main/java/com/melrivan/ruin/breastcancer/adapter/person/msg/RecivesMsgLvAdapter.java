/*
 * Shows a list of posts and comments addressed to the current user. Each row has the author's
 * avatar, grade badge, name, time, text, an optional image grid, and the content of the post being
 * answered. The comment-to-user and floor views of the shared comment layout are always hidden in
 * this list. Taps on the reply view and on the avatar go to OnReplyListener and OnClickListener
 * with the row position and PostsesBean; each listener is attached only if it was set before the
 * row is bound. Each row keeps a ViewHolder in its view tag.
 */
package com.melrivan.ruin.breastcancer.adapter.person.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ShowImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.msg.circle.RecivesMe;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RecivesMsgLvAdapter extends MyBaseAdapter<RecivesMe.PostsesBean> {

    /**
     * Working reference that getView reassigns on every call.
     */
    private ViewHolder holder;
    private OnReplyListener listener;
    private OnClickListener clickListener;
    /**
     * Holds only the most recently created grid adapter. Each grid that shows images gets its own
     * instance.
     */
    private ShowImageGvAdapter showImageGvAdapter;
    private Context context;

    public RecivesMsgLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListener(OnReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_topic_comment_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecivesMe.PostsesBean item = getItem(position);
        if (item.getPostUser() != null && item.getPostUser().getUserAvatarSmall() != null) {
            Glide.with(context).load(item.getPostUser().getUserAvatarSmall()).into(holder.item_comment_cv_icon);
        } else {
            // A null model cancels the row's earlier load and clears the recycled avatar.
            Glide.with(context).load((String) null).into(holder.item_comment_cv_icon);
        }
        // Grade numbers start at 1, so grade 3 selects Flag.level[2].
        holder.item_comment_iv_level.setImageResource(Flag.level[item.getPostUser().getGradeNum() - 1]);
        holder.item_comment_tv_name.setText(item.getPostUser().getNickName());
        holder.item_comment_tv_time.setText(item.getAddDate());
        holder.item_comment_tv_content.setText(item.getContent());
        // The listener captures the final position and item, so the callback reports the row as it
        // was when this bind happened.
        if (listener != null) {
            holder.item_comment_tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReply(view, position, item);
                }
            });
        }
        List<RecivesMe.PostsesBean.FilesBean> files = item.getFiles();
        // Null or empty file lists hide the grid, so a recycled row drops the previous row's
        // images.
        if (files != null && files.size() != 0) {
            holder.item_comment_gv_pic.setVisibility(View.VISIBLE);
            showImageGvAdapter = new ShowImageGvAdapter(context);
            List<String> imagePathList = new ArrayList<>();
            for (RecivesMe.PostsesBean.FilesBean file : files) {
                // fill the "[model]" placeholder in the file path with "o"
                String filename = file.getFilename().replace("[model]", "o");
                // For example, "img/[model]/a.jpg" becomes "img/o/a.jpg", and every occurrence is
                // replaced.
                imagePathList.add(filename);
            }
            showImageGvAdapter.addAll(imagePathList);
            holder.item_comment_gv_pic.setAdapter(showImageGvAdapter);
        } else {
            holder.item_comment_gv_pic.setVisibility(View.GONE);
        }
        // The answered post's text goes in the commentToContent view. The user and floor views of
        // the shared layout are hidden on every bind.
        holder.item_comment_tv_commentToContent.setText(item.getPostContent());
        holder.item_comment_tv_commentToUser.setVisibility(View.GONE);
        holder.item_comment_tv_floor.setVisibility(View.GONE);
        // Avatar taps are handled only if setClickListener was called before this row was bound.
        if (clickListener != null) {
            holder.item_comment_cv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, position, item);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the ten views of the shared comment layout for one row.
     */
    class ViewHolder {
        private ImageView item_comment_iv_level;
        private CircleImageView item_comment_cv_icon;
        private GridView item_comment_gv_pic;
        private TextView item_comment_tv_name;
        private TextView item_comment_tv_time;
        private TextView item_comment_tv_floor;
        private TextView item_comment_tv_content;
        private TextView item_comment_tv_commentToUser;
        private TextView item_comment_tv_commentToContent;
        private TextView item_comment_tv_reply;

        public ViewHolder(View view) {
            item_comment_iv_level = (ImageView) view.findViewById(R.id.item_comment_iv_level);
            item_comment_cv_icon = (CircleImageView) view.findViewById(R.id.item_comment_cv_icon);
            item_comment_gv_pic = (GridView) view.findViewById(R.id.item_comment_gv_pic);
            item_comment_tv_name = (TextView) view.findViewById(R.id.item_comment_tv_name);
            item_comment_tv_time = (TextView) view.findViewById(R.id.item_comment_tv_time);
            item_comment_tv_floor = (TextView) view.findViewById(R.id.item_comment_tv_floor);
            item_comment_tv_content = (TextView) view.findViewById(R.id.item_comment_tv_content);
            item_comment_tv_commentToUser = (TextView) view.findViewById(R.id.item_comment_tv_commentToUser);
            item_comment_tv_commentToContent = (TextView) view.findViewById(R.id.item_comment_tv_commentToContent);
            item_comment_tv_reply = (TextView) view.findViewById(R.id.item_comment_tv_reply);
        }
    }

    /**
     * Receives the tapped view, the row position and the post being replied to.
     */
    public interface OnReplyListener {
        void onReply(View view, int position, RecivesMe.PostsesBean item);
    }

    /**
     * Receives the tapped avatar, the row position and the post whose author it shows.
     */
    public interface OnClickListener {
        void onClick(View view, int position, RecivesMe.PostsesBean item);
    }
}
