/*
 * Builds a user profile list with three row kinds picked by position. Position 0 is a header
 * filled from PersonInfo, position 1 holds the fans, follows and favourites counters, and every
 * later position is a topic card with text, up to three images and an optional video.
 * setPersonInfo stores the profile and triggers a rebind. Until then the first two rows are
 * inflated but left unfilled. Topic cards read getItem(position) with the raw list position, so
 * the item at index 2 is the first card and indices 0 and 1 never show as topics. The three holder
 * fields are reassigned in getView and then read by setInfo and initVideo, so those helpers only
 * work right after getView has set them.
 */
package com.melrivan.ruin.breastcancer.adapter.circle.friend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.circle.TopicImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonInfo;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAdapter extends MyBaseAdapter<Topic.TopicsBean> implements View.OnClickListener {
    /**
     * Null until setPersonInfo is called; rows 0 and 1 skip binding while it is null.
     */
    private PersonInfo personInfo;
    /**
     * Shared by every call and overwritten on each bind of row 0; setInfo reads it, so setInfo
     * must follow the assignment in getView.
     */
    private InfoHolder infoHolder;
    private ButtonHolder buttonHolder;
    /**
     * Overwritten on each topic bind; initVideo reads this field instead of taking a parameter.
     */
    private ViewHolder holder;
    /**
     * May be null; onClick then ignores every tap.
     */
    private NewFriendClick newFriendClick;


    public NewFriendAdapter(Context context) {
        super(context);
    }

    public void setPersonInfo(PersonInfo personInfo){
        this.personInfo=personInfo;
        // The rebind makes getView run again for rows 0 and 1, which now pass the null check and
        // get filled.
        notifyDataSetChanged();
    }

    /**
     * One callback for each of the three counter layouts in row 1, chosen in onClick by view id.
     */
    public interface NewFriendClick{
        void clickAttention();
        void clickCollect();
        void clickFans();
    }

    public void setNewFriendClick(NewFriendClick newFriendClick){
        this.newFriendClick=newFriendClick;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if(position==0){
            type=0;
        }else if(position==1){
            type=1;
        }else {
            type=2;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, so ListView keeps a
        // separate recycle pool per layout and convertView always has the layout its tag cast
        // expects.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)){
            case 0:
                if(convertView==null){
                    convertView=getInflater().inflate(R.layout.item_newfriend_info,null);
                    infoHolder=new InfoHolder(convertView);
                    convertView.setTag(infoHolder);
                }else {
                    infoHolder= (InfoHolder) convertView.getTag();
                }
                if(personInfo!=null){
                    setInfo();
                }
                break;
            case 1:
                if(convertView==null){
                    convertView=getInflater().inflate(R.layout.item_newfriend_button,null);
                    buttonHolder=new ButtonHolder(convertView);
                    convertView.setTag(buttonHolder);
                }else {
                    buttonHolder= (ButtonHolder) convertView.getTag();
                }
                if(personInfo!=null){
                    // The adapter itself is the listener for all three layouts; onClick tells them
                    // apart by id.
                    buttonHolder.item_newfriend_layout_attention.setOnClickListener(this);
                    buttonHolder.item_newfriend_layout_collect.setOnClickListener(this);
                    buttonHolder.item_newfriend_layout_fans.setOnClickListener(this);
                    // The int is turned into a String first, because TextView.setText(int) would
                    // treat the number as a string resource id.
                    buttonHolder.item_newfriend_tv_fans.setText(""+personInfo.getFansTimes());
                    buttonHolder.item_newfriend_tv_attention.setText(""+personInfo.getFollowTimes());
                    buttonHolder.item_newfriend_tv_collect.setText(""+personInfo.getFavouriteTimes());
                }

                break;
            case 2:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_new_topic_lv, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // getItem is given the list position itself, so a card at position 2 shows the
                // data item at index 2.
                Topic.TopicsBean topicsBean = getItem(position);

                holder.item_ntopic_tv_title.setText(topicsBean.getTopicNameWithToken());
                holder.item_ntopic_tv_time.setText(topicsBean.getAddDateDiffNow());
                final Topic.TopicsBean.UserBean userBean=topicsBean.getUser();
                // Without a user, the name, avatar and medal views keep whatever the recycled row
                // last showed.
                if(userBean!=null){
                    String nickName=userBean.getNickName();
                    // Names shorter than 15 characters show in full; longer ones are cut to 14
                    // characters plus "...", so a 20-character name shows as its first 14
                    // characters and then "...". The nickname must not be null here.
                    if(nickName.length()<15){
                        holder.item_ntopic_tv_name.setText(""+nickName);
                    }else{
                        nickName=nickName.substring(0,14);
                        holder.item_ntopic_tv_name.setText(nickName+"...");
                    }

                    String icon = userBean.getUserAvatarSmall();
                    // The application context is passed to Glide, not the adapter's context.
                    Glide.with(context.getApplicationContext()).load(icon).into(holder.item_ntopic_iv_icon);
                    Glide.with(context.getApplicationContext()).load(userBean.getMedals()).into(holder.item_ntopic_iv_medal);
                }
                holder.item_ntopic_tv_disease.setText(topicsBean.getDiseaseIssues());
                // The type text and its tag icon are shown or hidden together, and both branches
                // set visibility because a recycled row may carry either state.
                if(!TextUtils.isEmpty(topicsBean.getTopicToken())){
                    holder.item_ntopic_tv_type.setText(topicsBean.getTopicToken());
                    holder.item_ntopic_tv_type.setVisibility(View.VISIBLE);
                    holder.item_ntopic_iv_tag.setVisibility(View.VISIBLE);
                }else {
                    holder.item_ntopic_tv_type.setVisibility(View.GONE);
                    holder.item_ntopic_iv_tag.setVisibility(View.GONE);
                }

                holder.item_ntopic_tv_readnum.setText(""+topicsBean.getViews());
                holder.item_ntopic_tv_discuss.setText(""+topicsBean.getCommits());

                List<Topic.TopicsBean.UploadedFilesBean> uploadedFilesBeanList=topicsBean.getUploadedFiles();
                List<Topic.TopicsBean.UploadedFilesBean> imgList=new ArrayList<Topic.TopicsBean.UploadedFilesBean>();
                // A null or empty file list hides the grid.
                if (uploadedFilesBeanList == null || uploadedFilesBeanList.size()==0) {
                    holder.item_ntopic_gv_image.setVisibility(View.GONE);
                }else {
                    holder.item_ntopic_gv_image.setVisibility(View.VISIBLE);
                    // At most three images are shown: five uploaded files give the first three,
                    // two files give both.
                    if(uploadedFilesBeanList.size()>3){
                        for(int i=0;i<3;i++){
                            imgList.add(uploadedFilesBeanList.get(i));
                        }
                    }else{
                        imgList.addAll(uploadedFilesBeanList);
                    }
                    // A fresh TopicImageGvAdapter is made on every bind, so a recycled grid never
                    // shows the images of another topic.
                    TopicImageGvAdapter topicImageGvAdapter = new TopicImageGvAdapter(context);
                    holder.item_ntopic_gv_image.setAdapter(topicImageGvAdapter);
                    topicImageGvAdapter.addAll(imgList);

                }
                List<Topic.TopicsBean.UploadedVideosBean> uploadedVideosBeanList=topicsBean.getUploadedVideos();
                // A null or empty video list hides the player; otherwise initVideo sets it up for
                // this row.
                if(uploadedVideosBeanList==null|| uploadedVideosBeanList.size()==0){
                    holder.item_ntopic_player.setVisibility(View.GONE);
                }else {
                    Log.i("fuck","vl--  "+uploadedVideosBeanList.size());
                    holder.item_ntopic_player.setVisibility(View.VISIBLE);
                    initVideo(topicsBean.getTopicId(),position,uploadedVideosBeanList);
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Sets up the player in the shared holder field for the row just bound, using only the first
     * video in the list. The old thumbnail is cleared first because the player may be reused from
     * another row. A new ImageView is built as the thumbnail, filled by Glide from the video's
     * thumbnail URL and handed to the player. Then the player gets the video name as its source,
     * its title, back and fullscreen controls are hidden, and rotation and fullscreen options are
     * set.
     */
    private void initVideo(final int tid, final int position, List<Topic.TopicsBean.UploadedVideosBean> uploadedVideosBeanList) {
        holder.item_ntopic_player.clearThumbImageView();
        // The list must be non-empty; getView only calls this after checking its size.
        Topic.TopicsBean.UploadedVideosBean myBean = uploadedVideosBeanList.get(0);
        final String videoName = myBean.getVideoname();
        Log.i("fuck", "video---  " + videoName);
        String thumbImg = myBean.getThumbnail();
        ImageView thumbImage=new ImageView(context);
        Glide.with(context.getApplicationContext()).load(thumbImg).into(thumbImage);
        holder.item_ntopic_player.setThumbImageView(thumbImage);
        holder.item_ntopic_player.setUp(videoName, false, null, "");

        holder.item_ntopic_player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //隐藏其他控件---
        holder.item_ntopic_player.getTitleTextView().setVisibility(View.GONE);
        holder.item_ntopic_player.getBackButton().setVisibility(View.GONE);
        holder.item_ntopic_player.getFullscreenButton().setVisibility(View.GONE);
        //设置旋转
        holder.item_ntopic_player.setRotateViewAuto(true);
        holder.item_ntopic_player.setLockLand(true);
        // The "list" play tag and the row position are stored on the player, so a playing video
        // can be tied to the list row it belongs to.
        holder.item_ntopic_player.setPlayTag("list");
        holder.item_ntopic_player.setShowFullAnimation(true);
        holder.item_ntopic_player.setNeedLockFull(true);
        holder.item_ntopic_player.setPlayPosition(position);

        holder.item_ntopic_player.setStandardVideoAllCallBack(new SampleListener() {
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
     * Fills the header row from personInfo into infoHolder. getView calls it only when personInfo
     * is non-null and just after setting infoHolder. Fields whose values are empty leave their
     * views as they were, apart from the stage and cancer-age line, which is shown or hidden
     * explicitly.
     */
    private void setInfo(){
        infoHolder.item_newfriend_tv_name.setText(personInfo.getNickName());
        if(Utils.isNotEmpty(personInfo.getUserAvatarSmall())){
            Glide.with(context.getApplicationContext()).load(personInfo.getUserAvatarSmall()).into(infoHolder.item_newfriend_iv_icon);
        }
        // Sex 1 prefixes the line with 男 (male) and any other value with 女 (female). The province
        // and city are joined with no space, so age 45 gives "男  45  " followed by province then
        // city.
        if(personInfo.getSex()==1){
            infoHolder.item_newfriend_tv_msg.setText("男  "+personInfo.getAge()+"  "+personInfo.getProvice()+personInfo.getCity());
        }else {
            infoHolder.item_newfriend_tv_msg.setText("女  "+personInfo.getAge()+"  "+personInfo.getProvice()+personInfo.getCity());
        }

        Glide.with(context.getApplicationContext()).load(personInfo.getMedals()).into(infoHolder.item_newfriend_iv_medal);
        // Grade is 1-based into Flag.level, so grade 4 uses Flag.level[3]. Grade 0 leaves the
        // level image unchanged.
        if(personInfo.getGradeNum()!=0){
            infoHolder.item_newfriend_iv_level.setImageResource(Flag.level[personInfo.getGradeNum()-1]);
        }

        // The disease names get the label 生物标志物 (biomarker); when they are empty the previous text
        // stays.
        if(Utils.isNotEmpty(personInfo.getDiseaseNames())){
            infoHolder.item_newfriend_tv_bingzheng.setText("生物标志物："+personInfo.getDiseaseNames());
        }
        String qixing=personInfo.getByStagesName();
        String age=personInfo.getDiagnosisAgeStr();
        // The outcome depends on Utils.isNotEmpty for both values. Both passing shows stage and
        // cancer-age labels. Only one passing shows one label. Neither passing hides the view.
        infoHolder.item_newfriend_tv_qixing.setVisibility(View.VISIBLE);
        if(Utils.isNotEmpty(qixing)&&Utils.isNotEmpty(age)){
            infoHolder.item_newfriend_tv_qixing.setText("期型："+qixing+"  癌龄："+age);
        }else if (!Utils.isNotEmpty(qixing)&&Utils.isNotEmpty(age)){
            infoHolder.item_newfriend_tv_qixing.setText("癌龄："+age);
        }else if(Utils.isNotEmpty(qixing)&&!Utils.isNotEmpty(age)){
            infoHolder.item_newfriend_tv_qixing.setText("期型："+qixing);
        }else {
            infoHolder.item_newfriend_tv_qixing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(newFriendClick!=null){
            switch (v.getId()){
                case R.id.item_newfriend_layout_attention:
                    newFriendClick.clickAttention();
                    break;
                case R.id.item_newfriend_layout_collect:
                    newFriendClick.clickCollect();
                    break;
                case R.id.item_newfriend_layout_fans:
                    newFriendClick.clickFans();
                    break;
            }
        }
    }

    /**
     * Caches the header row's views once per inflated row; it is stored as that row's tag.
     */
    class InfoHolder{
        private CircleImageView item_newfriend_iv_icon;
        private ImageView item_newfriend_iv_level;
        private ImageView item_newfriend_iv_medal;
        private TextView  item_newfriend_tv_name;
        private TextView  item_newfriend_tv_msg;
        private TextView item_newfriend_tv_qixing;
        private TextView item_newfriend_tv_bingzheng;
        public InfoHolder(View convertView){
            item_newfriend_iv_icon= (CircleImageView) convertView.findViewById(R.id.item_newfriend_iv_icon);
            item_newfriend_iv_level= (ImageView) convertView.findViewById(R.id.item_newfriend_iv_level);
            item_newfriend_iv_medal=(ImageView)convertView.findViewById(R.id.item_newfriend_iv_medal);
            item_newfriend_tv_name= (TextView) convertView.findViewById(R.id.item_newfriend_tv_name);
            item_newfriend_tv_msg= (TextView) convertView.findViewById(R.id.item_newfriend_tv_msg);
            item_newfriend_tv_qixing= (TextView) convertView.findViewById(R.id.item_newfriend_tv_qixing);
            item_newfriend_tv_bingzheng=(TextView) convertView.findViewById(R.id.item_newfriend_tv_bingzheng);

        }
    }

    /**
     * Caches row 1's three tappable layouts and the counter text inside each of them.
     */
    class ButtonHolder{
        private LinearLayout item_newfriend_layout_fans;
        private LinearLayout item_newfriend_layout_attention;
        private LinearLayout item_newfriend_layout_collect;
        private TextView item_newfriend_tv_fans;
        private TextView item_newfriend_tv_attention;
        private TextView item_newfriend_tv_collect;

        public ButtonHolder(View convertView) {
            item_newfriend_layout_fans= (LinearLayout) convertView.findViewById(R.id.item_newfriend_layout_fans);
            item_newfriend_layout_attention= (LinearLayout) convertView.findViewById(R.id.item_newfriend_layout_attention);
            item_newfriend_layout_collect= (LinearLayout) convertView.findViewById(R.id.item_newfriend_layout_collect);
            item_newfriend_tv_fans= (TextView) convertView.findViewById(R.id.item_newfriend_tv_fans);
            item_newfriend_tv_attention= (TextView) convertView.findViewById(R.id.item_newfriend_tv_attention);
            item_newfriend_tv_collect= (TextView) convertView.findViewById(R.id.item_newfriend_tv_collect);
        }
    }

    /**
     * Caches a topic card's views, including the image grid and the video player that the topic
     * binding shows or hides.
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
            item_ntopic_iv_tag= (ImageView) convertView.findViewById(R.id.item_ntopic_iv_tag);
            item_ntopic_iv_icon = (CircleImageView) convertView.findViewById(R.id.item_ntopic_iv_icon);
            item_ntopic_tv_name = (TextView) convertView.findViewById(R.id.item_ntopic_tv_name);
            item_ntopic_tv_disease = (TextView) convertView.findViewById(R.id.item_ntopic_tv_disease);
            item_ntopic_tv_title = (TextView) convertView.findViewById(R.id.item_ntopic_tv_title);
            item_ntopic_tv_type = (TextView) convertView.findViewById(R.id.item_ntopic_tv_type);
            item_ntopic_tv_readnum= (TextView) convertView.findViewById(R.id.item_ntopic_tv_readnum);
            item_ntopic_tv_discuss= (TextView) convertView.findViewById(R.id.item_ntopic_tv_discuss);
            item_ntopic_tv_time = (TextView) convertView.findViewById(R.id.item_ntopic_tv_time);
            item_ntopic_gv_image = (GridView) convertView.findViewById(R.id.item_ntopic_gv_image);
            // The image grid is made non-clickable, unpressed and disabled once, when the holder
            // is built; binding a row does not change these settings.
            item_ntopic_gv_image.setClickable(false);
            item_ntopic_gv_image.setPressed(false);
            item_ntopic_gv_image.setEnabled(false);
            item_ntopic_player = (StandardGSYVideoPlayer) convertView.findViewById(R.id.item_ntopic_player);
        }
    }
}
