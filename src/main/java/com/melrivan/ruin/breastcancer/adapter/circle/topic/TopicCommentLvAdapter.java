/*
 * Binds each reply to a topic into a list row. The row shows the author's name, avatar, medal and
 * level icon, the relative time, the content, a one-based "#n" floor number, attached images, and
 * a quote of the post being replied to when one exists. Rows are reused through a ViewHolder kept
 * in the view's tag. The hosting screen registers OnReplyListener and OnIconClinkListener, which
 * receive the tapped view, the row position and the reply. The rows themselves are disabled, so
 * only those inner views react to taps.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ShowImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.PostsesBean;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题的回复的adapter
 */
public class TopicCommentLvAdapter extends MyBaseAdapter<PostsesBean> {

    /**
     * Context used for Glide loads and for creating the image grid adapters.
     */
    private Context context;
    private ViewHolder holder;
    /**
     * Set to a new instance each time a row with images is bound, so it holds only the adapter of
     * the last such row.
     */
    private ShowImageGvAdapter showImageGvAdapter;
    /**
     * While it is null, getView attaches no avatar click listener.
     */
    private OnIconClinkListener clickListener;
    /**
     * While it is null, getView attaches no reply click listener.
     */
    private OnReplyListener replyListener;

    public TopicCommentLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setClickListener(OnIconClinkListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = getInflater().inflate(R.layout.item_topic_comment_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final PostsesBean item = getItem(position);
        // When the reply has no user, the name, avatar, medal and level are all cleared. Loading a
        // null model through Glide empties any image left in a recycled row.
        if (item.getUser() != null){
            if (Utils.isNotEmpty(item.getUser().getNickName())){
                holder.item_comment_tv_name.setText(item.getUser().getNickName());
            }

            Glide.with(context).load(item.getUser().getUserAvatarSmall()).into(holder.item_comment_cv_icon);
            Glide.with(context).load(item.getUser().getMedals()).into(holder.item_comment_iv_medal);

            int gradeNum = item.getUser().getGradeNum();
            // Flag.level is indexed by grade minus one, so grade 1 uses index 0 and grade 3 uses
            // index 2. The grade must therefore be at least 1 and no greater than the array
            // length.
            holder.item_comment_iv_level.setImageResource(Flag.level[gradeNum-1]);
        }else{
            holder.item_comment_tv_name.setText("");
            Glide.with(context).load((String) null).into(holder.item_comment_cv_icon);
            Glide.with(context).load((String) null).into(holder.item_comment_iv_medal);
            holder.item_comment_iv_level.setImageDrawable(null);
        }
        holder.item_comment_tv_time.setText(item.getAddDateDiffNow());
        holder.item_comment_tv_content.setText(item.getPostContent());
        // Floor numbers are one-based, so position 0 shows "#1".
        holder.item_comment_tv_floor.setText("#"+(position+1));

        List<PostsesBean.UploadedFilesBean> uploadedFiles = item.getUploadedFiles();
        if (uploadedFiles!= null && uploadedFiles.size()!=0){
            holder.item_comment_gv_pic.setVisibility(View.VISIBLE);
            showImageGvAdapter = new ShowImageGvAdapter(context);
            List<String> imagePathList = new ArrayList<>();
            for (PostsesBean.UploadedFilesBean uploadedFile: uploadedFiles) {
                // The "[model]" placeholder in each filename is replaced with "o" to build the
                // image path; for example, "a_[model].jpg" becomes "a_o.jpg".
                String filename = uploadedFile.getFilename().replace("[model]", "o");
                imagePathList.add(filename);
            }
            showImageGvAdapter.addAll(imagePathList);
            holder.item_comment_gv_pic.setAdapter(showImageGvAdapter);
        }else{
            holder.item_comment_gv_pic.setVisibility(View.GONE);
        }


        PostsesBean.RecivedPostsBean recivedPosts = item.getRecivedPosts();
        // The quoted block is shown only when there is a received post. Its header lists the
        // quoted author and the date on two lines, and the header is left empty when that post has
        // no user.
        if (recivedPosts != null){
            holder.item_comment_layout.setVisibility(View.VISIBLE);
            if (recivedPosts.getUser() != null){
                holder.item_comment_tv_commentToUser.setText("回复："+recivedPosts.getUser().getNickName()+"\n发表于："+recivedPosts.getAddDateStr());
            }else{
                holder.item_comment_tv_commentToUser.setText("");
            }
            holder.item_comment_tv_commentToContent.setText(recivedPosts.getPostContent());

        }else{
            holder.item_comment_layout.setVisibility(View.GONE);
        }

        /**
         * 点击回复
         */
        if (replyListener != null) {
            // The reply listener must be set before the row is bound; otherwise no handler is
            // attached during that bind.
            holder.item_comment_tv_reply.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    replyListener.onReply(v, position, item);
                }
            });
        }

        /**
         * 点击头像
         */
        if (clickListener != null) {
            holder.item_comment_cv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row position and the reply to the host, so it can identify which
                    // author was tapped.
                    clickListener.onClick(v, position, item);
                }
            });
        }

        return convertView;
    }

    /**
     * 不可点击
     */
    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as disabled, so the ListView's own item clicks never fire; taps
        // reach only the reply text and the avatar.
        return false;
    }

    /**
     * Implemented by the host to react to a tap on a reply's avatar.
     */
    public interface OnIconClinkListener {
        void onClick(View view, int position, PostsesBean item);
    }

    /**
     * Implemented by the host to start a reply to the tapped comment.
     */
    public interface OnReplyListener{
        void onReply(View view, int position, PostsesBean item);
    }

    /**
     * Caches one comment row's child views, which are looked up once when the row is inflated.
     */
    class ViewHolder{
        private RelativeLayout item_comment_layout;
        private CircleImageView item_comment_cv_icon;
        private ImageView item_comment_iv_level;
        private ImageView item_comment_iv_medal;
        private GridView item_comment_gv_pic;
        private TextView item_comment_tv_name;
        private TextView item_comment_tv_time;
        private TextView item_comment_tv_floor;
        private TextView item_comment_tv_content;
        private TextView item_comment_tv_commentToUser;
        private TextView item_comment_tv_commentToContent;
        private TextView item_comment_tv_reply;

        public ViewHolder(View convertView) {
            item_comment_layout = (RelativeLayout) convertView.findViewById(R.id.item_comment_layout);
            item_comment_cv_icon = (CircleImageView) convertView.findViewById(R.id.item_comment_cv_icon);
            item_comment_iv_level = (ImageView) convertView.findViewById(R.id.item_comment_iv_level);
            item_comment_iv_medal = (ImageView) convertView.findViewById(R.id.item_comment_iv_medal);
            item_comment_gv_pic = (GridView) convertView.findViewById(R.id.item_comment_gv_pic);
            item_comment_tv_name = (TextView) convertView.findViewById(R.id.item_comment_tv_name);
            item_comment_tv_time = (TextView) convertView.findViewById(R.id.item_comment_tv_time);
            item_comment_tv_floor = (TextView) convertView.findViewById(R.id.item_comment_tv_floor);
            item_comment_tv_content = (TextView) convertView.findViewById(R.id.item_comment_tv_content);
            item_comment_tv_commentToUser = (TextView) convertView.findViewById(R.id.item_comment_tv_commentToUser);
            item_comment_tv_commentToContent = (TextView) convertView.findViewById(R.id.item_comment_tv_commentToContent);
            item_comment_tv_reply = (TextView) convertView.findViewById(R.id.item_comment_tv_reply);
        }
    }
}
