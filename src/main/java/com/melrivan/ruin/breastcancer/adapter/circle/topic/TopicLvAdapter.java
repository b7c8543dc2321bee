/*
 * Binds discussion topics into list rows: title, time, read and comment counts, type, name, author
 * line, avatar, up to three images in a grid and the first uploaded video in an inline player.
 * getView reuses row views through the ViewHolder stored as the view tag and fills them from
 * getItem(position). Checkbox changes and avatar taps go to listeners set from outside, and the
 * checkbox visibility flag and checked map are read on every bind, so setter changes show up on
 * the next getView. The holder field is shared with initVideo, which only works when called from
 * getView after holder has been assigned for the current row.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.topic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.TopicImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicLvAdapter extends MyBaseAdapter<Topic.TopicsBean> {

    /**
     * Read on every getView and applied to the checkbox of every row bound afterwards.
     */
    private boolean showCheckBox = false; //这是一个标记，显示是否显示多选框
    private  TopicImageGvAdapter topicImageGvAdapter;
    /**
     * Maps a row position to its checked state. When set, get(position) is unboxed straight into
     * setChecked, so it needs an entry for every position that gets bound. When null, the checkbox
     * keeps whatever state its recycled view had.
     */
    private Map<Integer,Boolean> isCheckedMap;
    private OnCheckedDeleteListener deleteListener;
    private OnIconClickListener listener;
    /**
     * Holder of the row most recently bound by getView; initVideo configures the player through
     * it.
     */
    private ViewHolder holder;
    /**
     * Used for Glide loads, for the per-row image grid adapter and for starting the detail screen
     * from the video cover.
     */
    private Context context;

    public TopicLvAdapter(Context context) {
        super(context);
        this.context = context;
    }
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
    public void setDeleteListener(OnCheckedDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }
    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    /**
     * 多选框被选择的回调函数
     */
    public interface OnCheckedDeleteListener{
        /**
         * Receives the position and item captured when the row was bound, not values read again at
         * click time.
         */
        void checkedChange(CompoundButton buttonView, boolean isChecked, int position, Topic.TopicsBean item);
    }

    /**
     * Notified when a row's avatar icon is tapped, with that row's position and item.
     */
    public interface OnIconClickListener{
        void iconClick(View v,int position, Topic.TopicsBean item);
    }


    /**
     * Recycled rows keep their old content, so every view that depends on the item is set again
     * here. The exception is the nickname line, which is only rewritten when a nickname exists.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
        convertView = getInflater().inflate(R.layout.item_circle_lv,null);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
    } else {
        holder = (ViewHolder) convertView.getTag();
    }
        // Tags the checkbox with its current row position so code holding only the view can find
        // the row.
        holder.item_circle_cb.setTag(position);
        final Topic.TopicsBean item = getItem(position);

        if (showCheckBox){
            //显示
            holder.item_circle_cb.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            holder.item_circle_cb.setVisibility(View.GONE);
        }
        // Detaching the old listener first matters because setChecked below would otherwise fire
        // the listener left from the view's previous row, reporting that row's position and item.
        holder.item_circle_cb.setOnCheckedChangeListener(null);
        if (isCheckedMap != null){
            holder.item_circle_cb.setChecked(isCheckedMap.get(position));
        }
        // The new listener closes over this bind's position and item.
        holder.item_circle_cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (deleteListener != null) {
                    deleteListener.checkedChange(buttonView, isChecked, position, item);
                }
            }
        });

    // With a null item only the checkbox is refreshed, and the other views keep the recycled row's
    // content.
    if (item != null) {
        holder.item_circle_lv_tv_title.setText(item.getTopicContent());
        holder.item_circle_tv_time.setText(item.getAddDateDiffNow());
        holder.item_circle_tv_readnum.setText(item.getViews()+"");
        holder.item_circle_tv_type.setText(item.getTopicToken());
        holder.item_circle_lv_tv_name.setText(item.getTopicName());
        // The nickname line is written only when Utils.isNotEmpty returns true for the nickname;
        // otherwise this text view is left as it was.
        if(item.getUser()!=null && Utils.isNotEmpty(item.getUser().getNickName())){
            holder.item_circle_tv_disease.setText(item.getUser().getNickName()+"   "+item.getDiseaseIssues());
        }
        holder.item_circle_tv_discuss.setText(item.getCommits()+"");
        if(item.getUser()!=null){
            String userAvatarSmall = item.getUser().getUserAvatarSmall();
            // The avatar URL is loaded when Utils.isNotEmpty returns true for it; otherwise the
            // placeholder is shown. When there is no user, the icon is not touched.
            if(Utils.isNotEmpty(userAvatarSmall)){
                Glide.with(context).load(userAvatarSmall).into(holder.item_circle_lv_iv_icon);
            }else{
                holder.item_circle_lv_iv_icon.setImageResource(R.mipmap.no_person);
            }
        }
        // The click listener is attached only when a listener has been set.
        if (listener != null) {
            holder.item_circle_lv_iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.iconClick(v,position,item);
                }
            });
        }

        // At most three images are shown; list holds the ones to display.
        List<Topic.TopicsBean.UploadedFilesBean> uploadedFiles = item.getUploadedFiles();
        List<Topic.TopicsBean.UploadedFilesBean> list = new ArrayList<>();

        if(uploadedFiles == null || uploadedFiles.size() == 0){
            holder.item_circle_gv_pic.setVisibility(View.GONE);
        }else{
            // For example, with five uploaded files only indexes 0, 1 and 2 are copied; with two
            // files both are copied.
            if(uploadedFiles.size()>3){
                for (int i = 0; i < 3; i++) {
                    list.add(uploadedFiles.get(i));
                }
            }else{
                list.addAll(uploadedFiles);
            }
             // A new grid adapter is created for every bind and set on the grid before items are
             // added. The field keeps only the one made most recently.
             topicImageGvAdapter = new TopicImageGvAdapter(context);
            holder.item_circle_gv_pic.setAdapter(topicImageGvAdapter);
            topicImageGvAdapter.addAll(list);

            holder.item_circle_gv_pic.setVisibility(View.VISIBLE);
        }
        List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos = item.getUploadedVideos();
        // Logs the video count, using 0 when the list is null.
        Log.i("fuck","vl--  "+(uploadedVideos == null ? 0 : uploadedVideos.size()));
        // No videos hides the player. Otherwise it is shown and configured by initVideo, which
        // only looks at the first entry.
        if(uploadedVideos == null || uploadedVideos.size() == 0){
            holder.item_circle_player.setVisibility(View.GONE);
        }else{
            holder.item_circle_player.setVisibility(View.VISIBLE);

            initVideo(item.getTopicId(),position,uploadedVideos);

        }

        }
        return convertView;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder{
        private CheckBox item_circle_cb;
        private ImageView item_circle_lv_iv_icon;
        private ImageView item_circle_iv_medal;
        private TextView item_circle_tv_disease;
        private TextView item_circle_lv_tv_name;
        private TextView item_circle_lv_tv_title;
        private TextView item_circle_tv_type;
        private TextView item_circle_tv_time;
        private TextView item_circle_tv_readnum;
        private GridView item_circle_gv_pic;
        private TextView item_circle_tv_discuss;
        private StandardGSYVideoPlayer item_circle_player;

        public ViewHolder(View convertView) {
            item_circle_cb = convertView.findViewById(R.id.item_circle_cb);
            item_circle_gv_pic = convertView.findViewById(R.id.item_circle_gv_pic);
            // Making the grid non-clickable and disabled keeps it from handling taps itself.
            item_circle_gv_pic.setClickable(false);
            item_circle_gv_pic.setPressed(false);
            item_circle_gv_pic.setEnabled(false);

            item_circle_lv_iv_icon = convertView.findViewById(R.id.item_circle_lv_iv_icon);
            item_circle_iv_medal = convertView.findViewById(R.id.item_circle_iv_medal);
            item_circle_tv_disease = convertView.findViewById(R.id.item_circle_tv_disease);
            item_circle_lv_tv_name = convertView.findViewById(R.id.item_circle_lv_tv_name);
            item_circle_lv_tv_title = convertView.findViewById(R.id.item_circle_lv_tv_title);
            item_circle_tv_type =  convertView.findViewById(R.id.item_circle_tv_type);
            item_circle_tv_readnum =  convertView.findViewById(R.id.item_circle_tv_readnum);
            item_circle_tv_discuss =  convertView.findViewById(R.id.item_circle_tv_discuss);
            item_circle_tv_time =  convertView.findViewById(R.id.item_circle_tv_time);
            item_circle_player = convertView.findViewById(R.id.item_circle_player);
            // The player starts hidden; getView shows it only for items that have videos.
            item_circle_player.setVisibility(View.GONE);
        }
    }


    /**
     * Needs a non-empty video list, which getView ensures before calling. It uses only the video
     * at index 0 and works on the player in the shared holder field.
     */
    private void initVideo(final int topicId,final  int position,List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos) {

        // Clears the cover left over from the row this recycled view showed before.
        holder.item_circle_player.clearThumbImageView();

        final Topic.TopicsBean.UploadedVideosBean uploadedVideosBean = uploadedVideos.get(0);
        final String videoname = uploadedVideosBean.getVideoname();
        final String thumbnail = uploadedVideosBean.getThumbnail();
        //增加封面
        ImageView imageView = new ImageView(context);
        // The cover loads into a new ImageView through the application context, and that view then
        // becomes the player's thumbnail.
        Glide.with(context.getApplicationContext()).load(thumbnail).into(imageView);
        holder.item_circle_player.setThumbImageView(imageView);

        // videoname is passed as the playback URL, together with an empty title.
        holder.item_circle_player.setUp(videoname, false, null, "");
        // Tapping the cover opens TopicDetailsActivity with the topic id as a string extra under
        // "topicId" instead of starting inline playback.
        holder.item_circle_player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("topicId","" + topicId);

                context.startActivity(intent);
            }
        });

        //隐藏title
        holder.item_circle_player.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        holder.item_circle_player.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        holder.item_circle_player.getFullscreenButton().setVisibility(View.GONE);
        // The fullscreen button is hidden, and its click handler does nothing.
        holder.item_circle_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //自动旋转
        holder.item_circle_player.setRotateViewAuto(true);
        //锁定横屏
        holder.item_circle_player.setLockLand(true);
        // 播放标志
        holder.item_circle_player.setPlayTag("list");
        holder.item_circle_player.setShowFullAnimation(true);
        holder.item_circle_player.setNeedLockFull(true);

        holder.item_circle_player.setPlayPosition(position);

        // Each override only calls super, so the callbacks behave exactly as in SampleListener.
        holder.item_circle_player.setStandardVideoAllCallBack(new SampleListener() {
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
}
