/*
 * Builds the rows of a category's topic list. Row 0 is a category header, row 1 holds a nested
 * list of pinned topics, row 2 is a strip of sort-option radio buttons, and every later row shows
 * one topic from the adapter's own data. The first three rows read from the DiseasePlateTop passed
 * to setDiseasePlateTop; until then they are inflated but left unfilled. getView picks the row
 * kind, puts the reused or new holder into a field, and then setHead, setOption or setList fill
 * the row from that field. Sort picks, the add button and avatar taps go out through
 * CategoryClick, while taps on pinned topics and video covers open TopicDetailsActivity directly.
 */
package com.melrivan.ruin.breastcancer.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.disease.DiseasePlateTop;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopsBean;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类话题
 */
public class CategoryLvAdapter extends MyBaseAdapter<Topic.TopicsBean> {

    /**
     * Holder of the header row. Like the other holder fields, getView overwrites it on every bind
     * and the private fill methods read it, so it only belongs to the row bound in the current
     * call.
     */
    private HeadHolder headHolder;
    /**
     * Nested ListView of the pinned-topics row. It also serves as that row's view tag.
     */
    private ListView categoryLv_lv_top;
    /**
     * Index into the sort options of the button drawn as checked. setOption compares it with each
     * button's index, and the button listener updates it when the user picks another option.
     */
    private int optionId;
    private DiseasePlateTop diseasePlateTop;
    private Option2Holder option2Holder;
    private ViewHolder viewHolder;
    /**
     * Screen width in pixels, read once in the constructor. setOption divides it among the sort
     * buttons.
     */
    private int screenWidth;
    private boolean first = true;

    /**
     * Only stores the index and does not refresh. It takes effect the next time the option row is
     * bound.
     */
    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    /**
     * notifyDataSetChanged makes the ListView rebind, so rows 0 to 2 are refilled from the new
     * data.
     */
    public void setDiseasePlateTop(DiseasePlateTop diseasePlateTop) {
        this.diseasePlateTop = diseasePlateTop;
        notifyDataSetChanged();
    }

    public void setCategoryClick(CategoryClick categoryClick) {
        this.categoryClick = categoryClick;
    }

    /**
     * May stay null. Every call site checks it before use, so events are then dropped.
     */
    private CategoryClick categoryClick;

    public CategoryLvAdapter(Context context) {
        super(context);
        //获取屏幕信息
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
    }


    /**
     * Positions 0, 1 and 2 each get their own type, and every position from 3 up shares type 3.
     * For example, position 7 gives type 3.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = 0;
        } else if (position == 1) {
            type = 1;
        } else if (position == 2) {
            type = 2;
        } else type = 3;
        return type;
    }

    /**
     * Must equal the number of types above, so the ListView keeps a separate recycle pool per type
     * and each getTag cast in getView receives its matching holder.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_category_head, null);
                    headHolder = new HeadHolder(convertView);
                    convertView.setTag(headHolder);
                } else {
                    headHolder = (HeadHolder) convertView.getTag();
                }
                // Without data the header keeps its inflated content.
                if (diseasePlateTop != null) setHead();
                break;
            case 1:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_category_top, null);
                    categoryLv_lv_top = (ListView) convertView.findViewById(R.id.categoryLv_lv_top);
                    // This row has no holder class; the ListView itself is the tag.
                    convertView.setTag(categoryLv_lv_top);
                } else {
                    categoryLv_lv_top = (ListView) convertView.getTag();
                }

                // Each bind builds a fresh DiseaseTopLvAdapter and fills it with the current
                // pinned topics.
                if (diseasePlateTop != null) {
                    final List<TopsBean> tops = diseasePlateTop.getTops();
                    DiseaseTopLvAdapter diseaseTopLvAdapter = new DiseaseTopLvAdapter(context);
                    categoryLv_lv_top.setAdapter(diseaseTopLvAdapter);
                    diseaseTopLvAdapter.addAll(tops);
                    // Inside this listener, position is the index within the nested list, which is
                    // also the index into tops because the same list fed the adapter.
                    categoryLv_lv_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, TopicDetailsActivity.class);
                            int topicId = tops.get(position).getTopicId();
                            // The id is sent as a string, for example 42 becomes "42".
                            intent.putExtra("topicId", topicId + "");
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_circle_option2, null);
                    option2Holder = new Option2Holder(convertView);
                    convertView.setTag(option2Holder);
                } else {
                    option2Holder = (Option2Holder) convertView.getTag();
                }
                if (diseasePlateTop != null) setOption();
                break;
            case 3:
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.item_new_topic_lv, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // setList passes the full list position straight to getItem.
                setList(position);

                break;
        }
        return convertView;
    }

// --------------------------------------------------接口----------------------------------------------------

    public interface CategoryClick {

        /**
         * orderId is the key of the chosen sort option, not its index in the strip.
         */
        public void onCheckedChanged(CompoundButton buttonView, int orderId);

        /**
         * Fired by the add icon, which is visible only when the category's display flag is set.
         */
        public void addOpClick(View v);

        /**
         * Receives the id of the topic author whose avatar was tapped.
         */
        public void iconClick(View v, int userId);

    }

// -------------------------------------------------privite----------------------------------------------------

    private void setOption() {
        // Buttons from an earlier bind of this view are removed first; otherwise each rebind would
        // append a further set.
        option2Holder.circleOp_rg.removeAllViews();
        final List<DiseasePlateTop.OrdersBean> orders = diseasePlateTop.getOrders();
        // When display is true, the buttons share the screen width minus the add icon's layout
        // width and 20 more pixels. For example, 1080 − 120 − 20 gives 940.
        boolean display = diseasePlateTop.isDisplay();
        int width = screenWidth;
        if (display) {
            option2Holder.circleOp_iv_add.setVisibility(View.VISIBLE);
            option2Holder.circleOp_iv_shadow.setVisibility(View.VISIBLE);
            int addWidth = option2Holder.circleOp_iv_add.getLayoutParams().width;
            width = screenWidth - addWidth - 20;
        } else {
            option2Holder.circleOp_iv_add.setVisibility(View.GONE);
            option2Holder.circleOp_iv_shadow.setVisibility(View.GONE);
        }
        final List<RadioButton> radioButtonList = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            RadioButton radioButton = (RadioButton) getInflater().inflate(R.layout.piece_topic_tag, option2Holder.circleOp_rg, false);
            // Widths are set only when there are fewer than four options, each getting an equal
            // integer share. For example, 940 / 3 gives 313. With four or more options, the
            // inflated width stays.
            if (orders.size() < 4) {
                ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
                layoutParams.width = width / orders.size();
                radioButton.setLayoutParams(layoutParams);
            }
            // The check is set before the listener is attached, so restoring the selection does
            // not report a change. If optionId is at or beyond the option count, no button starts
            // checked.
            if (i == optionId) radioButton.setChecked(true);
            radioButton.setText(orders.get(i).getValue());
            // A final copy of the loop index for the anonymous listener.
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking events are ignored; only the newly checked button acts.
                    if (isChecked) {
                        //点击筛选后id改变
                        optionId = finalI;
                        //选中其它项后一的关闭
                        if (finalI != 0) radioButtonList.get(0).setChecked(false);

                        // The option's key, not its index, goes to the callback.
                        if (categoryClick != null) {
                            int order = orders.get(finalI).getKey();
                            categoryClick.onCheckedChanged(buttonView, order);
                        }
                    }
                }
            });
            // Buttons are added in option order, so radioButtonList index i matches orders index
            // i. The listener relies on this to reach the first button.
            radioButtonList.add(radioButton);
            option2Holder.circleOp_rg.addView(radioButton);
        }

        // The listener is attached even when the icon is hidden.
        option2Holder.circleOp_iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryClick != null)
                    categoryClick.addOpClick(v);
            }
        });

    }

    /**
     * Requires diseasePlateTop.getCategory() to be non-null; it is dereferenced three times.
     */
    private void setHead() {
        String categoryName = diseasePlateTop.getCategory().getName();
        // The application context ties the Glide request to the application lifecycle rather than
        // to an activity.
        Glide.with(context.getApplicationContext()).load(diseasePlateTop.getCategory().getImageSmall()).into(headHolder.categoryLv_iv_icon);
        headHolder.categoryLv_tv_name.setText(categoryName);
        // Concatenating with "" turns the count into text, so setText takes a CharSequence instead
        // of treating the int as a resource id. The same applies to the counts in setList.
        headHolder.categoryLv_tv_tiezicount.setText(diseasePlateTop.getCategory().getTopicTimes() + "");
    }

    //设置帖子列表
    private void setList(final int position) {
        // Fills the shared viewHolder, so it must run after getView has assigned it for this row.
        final Topic.TopicsBean item = getItem(position);

        viewHolder.item_ntopic_tv_title.setText(item.getTopicNameWithToken());

        viewHolder.item_ntopic_tv_time.setText(item.getAddDateDiffNow());
        if (item.getUser() != null && item.getUser().getNickName() != null) {
            String nickName = item.getUser().getNickName();
            // Names shorter than 15 characters are shown whole. Longer ones keep their first 14
            // characters plus "...", so a 20-character name shows 14 characters and "...".
            if (nickName.length()<15) {
                viewHolder.item_ntopic_tv_name.setText("" + nickName);
            } else {
                nickName = nickName.substring(0, 14);
                viewHolder.item_ntopic_tv_name.setText(nickName + "...");
            }
        } else {
            // Cleared explicitly because a recycled row may still show the previous author's name.
            viewHolder.item_ntopic_tv_name.setText("");
        }
        viewHolder.item_ntopic_tv_disease.setText(item.getDiseaseIssues());
        viewHolder.item_ntopic_tv_type.setText(item.getTopicToken());
        // When there is no user, null loads are still issued for both image views, so a recycled
        // row does not keep the previous item's avatar and medal requests.
        if (item.getUser() != null) {
            String userAvatarSmall = item.getUser().getUserAvatarSmall();
            Glide.with(context.getApplicationContext()).load(userAvatarSmall).into(viewHolder.item_ntopic_iv_icon);
            Glide.with(context.getApplicationContext()).load(item.getUser().getMedals()).into(viewHolder.item_ntopic_iv_medal);
        } else {
            Glide.with(context.getApplicationContext()).load((String) null).into(viewHolder.item_ntopic_iv_icon);
            Glide.with(context.getApplicationContext()).load((String) null).into(viewHolder.item_ntopic_iv_medal);
        }
        viewHolder.item_ntopic_tv_readnum.setText(item.getViews() + "");
        viewHolder.item_ntopic_tv_discuss.setText(item.getCommits() + "");

        List<Topic.TopicsBean.UploadedFilesBean> uploadedFiles = item.getUploadedFiles();
        List<Topic.TopicsBean.UploadedFilesBean> list = new ArrayList<>();
        // Only the first three uploaded images reach the grid. For example, five files show
        // entries 0, 1 and 2. The grid is hidden when the list is null or empty.
        if (uploadedFiles != null && uploadedFiles.size() != 0) {
            viewHolder.item_ntopic_gv_image.setVisibility(View.VISIBLE);
            if (uploadedFiles.size() > 3)
                for (int i = 0; i < 3; i++)
                    list.add(uploadedFiles.get(i));
            else
                list.addAll(uploadedFiles);
            // A fresh grid adapter is built on each bind.
            TopicImageGvAdapter topicImageGvAdapter = new TopicImageGvAdapter(context);
            viewHolder.item_ntopic_gv_image.setAdapter(topicImageGvAdapter);
            topicImageGvAdapter.addAll(list);
        } else {
            viewHolder.item_ntopic_gv_image.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it always reports the author of the item
        // currently in the row.
        viewHolder.item_ntopic_iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryClick != null)
                    categoryClick.iconClick(v, item.getUserId());
            }
        });


        final List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos = item.getUploadedVideos();
        // The player is hidden when there is no video. Otherwise only the first video is set up.
        if (uploadedVideos == null || uploadedVideos.size() == 0) {
            viewHolder.item_ntopic_player.setVisibility(View.GONE);
        } else {
            viewHolder.item_ntopic_player.setVisibility(View.VISIBLE);
            initVideo(item.getTopicId(), position, uploadedVideos);
        }
    }

    /**
     * Works on the shared viewHolder and uses only element 0 of uploadedVideos, which must
     * therefore be non-empty.
     */
    private void initVideo(final int topicId, final int position, List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos) {
        // A recycled player may still carry the previous row's cover image, so it is cleared
        // before the new one is set.
        viewHolder.item_ntopic_player.clearThumbImageView();
        Topic.TopicsBean.UploadedVideosBean uploadedVideosBean = uploadedVideos.get(0);
        String videoname = uploadedVideosBean.getVideoname();
        Log.i("fuck", "video---  " + videoname);
        String thumbnail = uploadedVideosBean.getThumbnail();
        //增加封面
        ImageView imageView = new ImageView(context);
        Glide.with(context.getApplicationContext()).load(thumbnail).into(imageView);
        viewHolder.item_ntopic_player.setThumbImageView(imageView);
        // The video name is given to the player as the address it plays.
        viewHolder.item_ntopic_player.setUp(videoname, false, null, new Object[]{""});
        // Tapping the cover opens the topic's detail screen instead of starting playback in the
        // list.
        viewHolder.item_ntopic_player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("topicId", topicId + "");
                context.startActivity(intent);
            }
        });
        // Title, back and fullscreen controls are hidden, and the fullscreen button gets an empty
        // listener so a tap on it does nothing.
        viewHolder.item_ntopic_player.getTitleTextView().setVisibility(View.GONE);
        viewHolder.item_ntopic_player.getBackButton().setVisibility(View.GONE);
        viewHolder.item_ntopic_player.getFullscreenButton().setVisibility(View.GONE);
        viewHolder.item_ntopic_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewHolder.item_ntopic_player.setRotateViewAuto(true);
        viewHolder.item_ntopic_player.setLockLand(true);
        // The "list" tag together with the row position identifies this row's player among the
        // list's players.
        viewHolder.item_ntopic_player.setPlayTag("list");
        viewHolder.item_ntopic_player.setShowFullAnimation(true);
        viewHolder.item_ntopic_player.setNeedLockFull(true);
        viewHolder.item_ntopic_player.setPlayPosition(position);
        // Every overridden callback only defers to SampleListener.
        viewHolder.item_ntopic_player.setStandardVideoAllCallBack(new SampleListener() {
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

    // --------------------------------------------------viewHolder类----------------------------------------------------

    class HeadHolder {
        /**
         * Views of the category header row, found once per inflated view.
         */
        private final ImageView categoryLv_iv_icon;
        private final TextView categoryLv_tv_name;
        private final TextView categoryLv_tv_tiezicount;

        public HeadHolder(View convertView) {
            categoryLv_iv_icon = (ImageView) convertView.findViewById(R.id.categoryLv_iv_icon);
            categoryLv_tv_name = (TextView) convertView.findViewById(R.id.categoryLv_tv_name);
            categoryLv_tv_tiezicount = (TextView) convertView.findViewById(R.id.categoryLv_tv_tiezicount);
        }
    }

    /**
     * Views of the sort-option row. The radio group is refilled on each bind.
     */
    class Option2Holder {
        private final RadioGroup circleOp_rg;
        private final ImageView circleOp_iv_shadow;
        private final ImageView circleOp_iv_add;

        public Option2Holder(View view) {
            circleOp_rg = (RadioGroup) view.findViewById(R.id.circleOp_rg);
            circleOp_iv_add = (ImageView) view.findViewById(R.id.circleOp_iv_add);
            circleOp_iv_shadow = (ImageView) view.findViewById(R.id.circleOp_iv_shadow);
        }
    }


    /**
     * Views of one topic row, including the image grid and the video player.
     */
    class ViewHolder {
        private final ImageView item_ntopic_iv_medal;
        private final ImageView item_ntopic_iv_tag;
        private final CircleImageView item_ntopic_iv_icon;
        private final TextView item_ntopic_tv_name;
        private final TextView item_ntopic_tv_disease;
        private final TextView item_ntopic_tv_title;
        private final TextView item_ntopic_tv_type;
        private final TextView item_ntopic_tv_readnum;
        private final TextView item_ntopic_tv_discuss;
        private final TextView item_ntopic_tv_time;
        private final GridView item_ntopic_gv_image;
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
            // The image grid is made unclickable, unpressed and disabled, so its images do not
            // react to taps themselves.
            item_ntopic_gv_image.setClickable(false);
            item_ntopic_gv_image.setPressed(false);
            item_ntopic_gv_image.setEnabled(false);
            item_ntopic_player = (StandardGSYVideoPlayer) convertView.findViewById(R.id.item_ntopic_player);
        }
    }
}
