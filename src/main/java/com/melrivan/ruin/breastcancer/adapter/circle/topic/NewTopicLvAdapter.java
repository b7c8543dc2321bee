/*
 * Binds each topic in a list to a reused row view. The row shows the title, relative time, author
 * name, disease text, an optional token tag, avatar and medal images, view and comment counts, up
 * to three attached images in a grid, and the first attached video in an embedded player. getView
 * inflates or reuses a row and caches its child views in a ViewHolder stored as the view's tag.
 * The holder is also kept in a field so that initVideo, which getView calls, configures the same
 * row's player. Tapping the avatar reports the author's user id through the optional IconCallBack,
 * and tapping the video thumbnail opens TopicDetailsActivity.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.TopicImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.callback.IconCallBack;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题的adapter
 */
public class NewTopicLvAdapter extends MyBaseAdapter<Topic.TopicsBean> {
    /**
     * Receives avatar taps. While it is null, avatar taps do nothing; the click handler reads this
     * field when the tap happens, so setting it later also affects rows that are already bound.
     */
    private IconCallBack iconCallBack;
    private boolean isFullVideo;

    /**
     * Holder of the row that getView bound most recently. initVideo reads it, so initVideo must
     * run inside getView after the holder for that same row has been assigned.
     */
    private ViewHolder holder;

    public NewTopicLvAdapter(Context context) {
        super(context);
    }

    public void setIconCallBack(IconCallBack iconCallBack) {
        this.iconCallBack = iconCallBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled view carries its
        // holder in the tag, so findViewById runs once per row view rather than on every bind.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_new_topic_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Topic.TopicsBean item = getItem(position);
        holder.item_ntopic_tv_title.setText(item.getTopicNameWithToken());
        holder.item_ntopic_tv_time.setText(item.getAddDateDiffNow());
        String nickName = item.getUser().getNickName();
        // Names shorter than 15 characters are shown unchanged. Longer names keep their first 14
        // characters plus "...", so a 15-character name shows 14 characters and then the ellipsis.
        if (nickName.length()<15) {
            holder.item_ntopic_tv_name.setText(""+nickName);
        }else{
            nickName = nickName.substring(0, 14);
            holder.item_ntopic_tv_name.setText(nickName+"...");
        }

        holder.item_ntopic_tv_disease.setText(item.getDiseaseIssues());
        // The type text and the tag icon are shown together only when the token is non-empty.
        // Otherwise both are hidden, so a recycled row does not keep the previous topic's tag.
        if (!TextUtils.isEmpty(item.getTopicToken())){
            holder.item_ntopic_tv_type.setText(item.getTopicToken());
            holder.item_ntopic_tv_type.setVisibility(View.VISIBLE);
            holder.item_ntopic_iv_tag.setVisibility(View.VISIBLE);
        }else{
            holder.item_ntopic_tv_type.setVisibility(View.GONE);
            holder.item_ntopic_iv_tag.setVisibility(View.GONE);
        }

        String userAvatarSmall = item.getUser().getUserAvatarSmall();
        // Glide is given the application context, so these loads are tied to the application's
        // lifecycle rather than to the activity's.
        Glide.with(context.getApplicationContext()).load(userAvatarSmall).into(holder.item_ntopic_iv_icon);
        Glide.with(context.getApplicationContext()).load(item.getUser().getMedals()).into(holder.item_ntopic_iv_medal);

        holder.item_ntopic_tv_readnum.setText(""+ item.getViews());
        holder.item_ntopic_tv_discuss.setText(""+ item.getCommits());

        List<Topic.TopicsBean.UploadedFilesBean> uploadedFiles = item.getUploadedFiles();
        List<Topic.TopicsBean.UploadedFilesBean> list = new ArrayList<>();
        // A null or empty list hides the grid. Otherwise at most the first three files are shown;
        // for example, five files give indices 0 to 2.
        if (uploadedFiles != null && uploadedFiles.size()!=0){
            holder.item_ntopic_gv_image.setVisibility(View.VISIBLE);
            if (uploadedFiles.size()>3){
                for (int i = 0; i < 3; i++) {
                    list.add(uploadedFiles.get(i));
                }
            }else{
                list.addAll(uploadedFiles);
            }
            // Each bind creates a new grid adapter, so a recycled row never shows images from the
            // topic it showed before.
            TopicImageGvAdapter topicImageGvAdapter = new TopicImageGvAdapter(context);
            holder.item_ntopic_gv_image.setAdapter(topicImageGvAdapter);
            topicImageGvAdapter.addAll(list);
        }else {
            holder.item_ntopic_gv_image.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this row's item, so a tap reports
        // the user id of the topic that is currently shown.
        holder.item_ntopic_iv_icon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (iconCallBack != null) {
                    iconCallBack.iconClick(v, item.getUserId());
                }
            }
        });

        List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos = item.getUploadedVideos();
        Log.i("fuck", "vl--  "+(uploadedVideos != null ? uploadedVideos.size() : 0));
        // Any non-empty video list shows the player, but initVideo uses only its first entry.
        if (uploadedVideos != null && uploadedVideos.size()!=0){
            holder.item_ntopic_player.setVisibility(View.VISIBLE);
            initVideo(item.getTopicId(), position, uploadedVideos);
        }else{
            holder.item_ntopic_player.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The caller must pass a non-empty list, because element 0 is read without a check.
     */
    private void initVideo(final int topicId, int position, List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos) {
        // Clears the thumbnail left from a previous bind before the new one is attached, since the
        // player may belong to a recycled row.
        holder.item_ntopic_player.clearThumbImageView();
        Topic.TopicsBean.UploadedVideosBean uploadedVideosBean = uploadedVideos.get(0);
        String videoname = uploadedVideosBean.getVideoname();
        Log.i("fuck", "video---  "+videoname);
        String thumbnail = uploadedVideosBean.getThumbnail();
        // Each bind creates a fresh ImageView, and Glide fills it with the thumbnail
        // asynchronously.
        ImageView imageView = new ImageView(context);
        Glide.with(context.getApplicationContext()).load(thumbnail).into(imageView);
        holder.item_ntopic_player.setThumbImageView(imageView);
        // Sets the video URL with caching off and an empty title.
        holder.item_ntopic_player.setUp(videoname, false, null, "");
        holder.item_ntopic_player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                // The topic id is passed as a string built by concatenation, so 42 becomes "42".
                intent.putExtra("topicId", ""+ topicId);
                context.startActivity(intent);
            }
        });

        // Hides the title, back and fullscreen controls, so the inline player shows none of them.
        holder.item_ntopic_player.getTitleTextView().setVisibility(View.GONE);
        holder.item_ntopic_player.getBackButton().setVisibility(View.GONE);
        holder.item_ntopic_player.getFullscreenButton().setVisibility(View.GONE);

        holder.item_ntopic_player.setRotateViewAuto(true);
        holder.item_ntopic_player.setLockLand(true);
        // The "list" tag and the row position together label which list item this player belongs
        // to.
        holder.item_ntopic_player.setPlayTag("list");
        holder.item_ntopic_player.setShowFullAnimation(true);
        holder.item_ntopic_player.setNeedLockFull(true);
        holder.item_ntopic_player.setPlayPosition(position);
        // Each override only calls the SampleListener implementation.
        holder.item_ntopic_player.setStandardVideoAllCallBack(new SampleListener(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
            }
        });
    
    }

    /**
     * Opens the given player in a fullscreen window and then records that state in isFullVideo.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
        isFullVideo = true;
    }

    /**
     * Caches one row's child views, so binding does not look them up again.
     */
    class ViewHolder {
        private ImageView item_ntopic_iv_medal;
        private ImageView item_ntopic_iv_tag;
        private CircleImageView item_ntopic_iv_icon;
        private TextView item_ntopic_tv_name;
        private TextView item_ntopic_tv_disease;
        private TextView item_ntopic_tv_title;
        private TextView item_ntopic_tv_type;
        private TextView item_ntopic_tv_readnum;
        private TextView item_ntopic_tv_discuss;
        private TextView item_ntopic_tv_time;
        private GridView item_ntopic_gv_image;
        private StandardGSYVideoPlayer item_ntopic_player;
        public ViewHolder(View convertView) {
            item_ntopic_iv_medal = (ImageView) convertView.findViewById(R.id.item_ntopic_iv_medal);
            item_ntopic_iv_tag = (ImageView) convertView.findViewById(R.id.item_ntopic_iv_tag);
            item_ntopic_iv_icon = (CircleImageView) convertView.findViewById(R.id.item_ntopic_iv_icon);
            item_ntopic_tv_name = (TextView) convertView.findViewById(R.id.item_ntopic_tv_name);
            item_ntopic_tv_disease = (TextView) convertView.findViewById(R.id.item_ntopic_tv_disease);
            item_ntopic_tv_title = (TextView) convertView.findViewById(R.id.item_ntopic_tv_title);
            item_ntopic_tv_type = (TextView) convertView.findViewById(R.id.item_ntopic_tv_type);
            item_ntopic_tv_readnum = (TextView) convertView.findViewById(R.id.item_ntopic_tv_readnum);
            item_ntopic_tv_discuss = (TextView) convertView.findViewById(R.id.item_ntopic_tv_discuss);
            item_ntopic_tv_time = (TextView) convertView.findViewById(R.id.item_ntopic_tv_time);
            item_ntopic_gv_image = (GridView) convertView.findViewById(R.id.item_ntopic_gv_image);
            // The image grid is made non-clickable, unpressed and disabled, so it does not respond
            // to touches by itself.
            item_ntopic_gv_image.setClickable(false);
            item_ntopic_gv_image.setPressed(false);
            item_ntopic_gv_image.setEnabled(false);

            item_ntopic_player = (StandardGSYVideoPlayer) convertView.findViewById(R.id.item_ntopic_player);
        }
    }
}
