/*
 * Feeds a ListView whose first four rows are headers built from one Circle object and whose later
 * rows each show a topic. The headers are an auto-advancing banner pager, a row of four shortcut
 * buttons, a list of top topics and a row of tag radio buttons. getView picks a layout by
 * position, and header rows are filled only after setCircle has supplied the Circle. The most
 * recently bound holder or view of each row type is kept in a field that the set* helpers read, so
 * each helper must run right after getView assigns that field. Clicks go to the CircleClick set by
 * the host, except banner and video-thumbnail clicks, which start activities directly.
 */
package com.melrivan.ruin.breastcancer.adapter.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.ImageVpAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.BannersBean;
import com.melrivan.ruin.breastcancer.bean.circle.Circle;
import com.melrivan.ruin.breastcancer.bean.circle.Extra;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopsBean;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.news.ExpertTalkActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.utils.CustPagerTransformer;
import com.melrivan.ruin.breastcancer.utils.video.SampleListener;
import com.melrivan.ruin.breastcancer.view.CircleImageView;
import com.melrivan.ruin.breastcancer.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is also the click listener for the four shortcut layouts, and onClick tells them
 * apart by view id.
 */
public class ListCircleLvAdapter extends MyBaseAdapter<Topic.TopicsBean> implements View.OnClickListener{
	private Circle circle;
	private ViewPager circleLv_vp_banner;
	private ListView circleRcl_lv_top;
	private CircleClick circleClick;
	/**
	 * These three fields hold the holder of the row last bound as type 3, 1 and 4. setOption,
	 * getView and setList/initVideo read them instead of taking a holder parameter, so they are
	 * only valid during the bind that set them.
	 */
	private Option2Holder option2Holder;
	ChooseHolder chooseHolder;
	private ItemHolder itemHolder;

	private boolean isStart = true;

	/**
	 * Message 1 moves the banner forward one page and posts itself again after 4000 ms while the
	 * banner is attached to a window. Once it is detached the chain ends and sets isStart again, so
	 * the next banner bind starts a new one. isStart makes sure only one such chain runs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if(circleLv_vp_banner == null || circleLv_vp_banner.getWindowToken() == null){
					isStart = true;
					break;
				}
				circleLv_vp_banner.setCurrentItem(circleLv_vp_banner.getCurrentItem()+ 1);
				handler.sendEmptyMessageDelayed(1, 4000);
				break;
			}
		}
	};
	/**
	 * Screen width in pixels, read once at construction and used by setOption to share the tag row
	 * between fewer than four tags.
	 */
	private int screenWidth;
	public ListCircleLvAdapter(Context context) {
		super(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}
	/**
	 * Index, not key, of the checked tag. setOption compares it with each tag's loop index, and
	 * the checked listener updates it, so the choice survives rebuilds of the tag row. It starts
	 * at 0, so the first tag is checked by default.
	 */
	private int optionId;
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
	/**
	 * notifyDataSetChanged makes the list rebind, so the header rows, which stay unfilled while
	 * circle is null, are built from the new data.
	 */
	public void setCircle(Circle circle) {
		this.circle = circle;
		notifyDataSetChanged();
	}
	public void setCircleClick(CircleClick circleClick) {
		this.circleClick = circleClick;
	}
	/**
	 * Callbacks to the host. optionChecked receives the tag's key, not its index, and fires for
	 * both checking and unchecking. topItemClick receives the topicId of the tapped top row.
	 */
	public interface CircleClick{
		void friendClick(View v);
		void actClick(View v);
		void storeClick(View v);
		void signClick(View v);
		void optionChecked(CompoundButton buttonView, boolean isChecked, int key);
		void addOpClick(View v);
		void topItemClick(int topicId);
		void iconClick(View v, int userId);
	}
	@Override
	public int getItemViewType(int position) {
		int type;
		// Positions 0 to 3 each get their own type, and every later position shares type 4. For
		// example, position 7 gives 4.
		type = position == 0 ? 0 : position == 1 ? 1 : position == 2 ? 2 : position == 3 ? 3 : 4;
		return type;
	}
	@Override
	public int getViewTypeCount() {
		// This must match the number of distinct values from getItemViewType. ListView recycles a
		// convertView only into a row of the same type, which is what lets getView cast each row's
		// tag to the holder stored for that type.
		return 5;
	}
	@Override
	public void clear() {
		// Only empties the backing list and does not call notifyDataSetChanged itself.
		list.clear();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A recycled view always comes from a row of the same type, so the tag read back is the
		// one stored when that layout was inflated.
		switch(getItemViewType(i)){
		case 0:
			if(view == null){
				view = getInflater().inflate(R.layout.item_circle_banner, null);
				circleLv_vp_banner = (ViewPager) view.findViewById(R.id.circleLv_vp_banner);
				view.setTag(circleLv_vp_banner);
			}else{
				circleLv_vp_banner = (ViewPager) view.getTag();
			}
			// Without a Circle the banner row stays as inflated. setCircle later triggers a rebind
			// that fills it.
			if(circle != null){
				setBanner();
			}
			break;
		case 1:
			if(view == null){
				view = getInflater().inflate(R.layout.item_circle_choose, null);
				chooseHolder = new ChooseHolder(view);
				view.setTag(chooseHolder);
			}else{
				chooseHolder = (ChooseHolder) view.getTag();
			}
			// onClick calls circleClick without a null check, so listeners are attached only once
			// a CircleClick exists. A row bound earlier gets them on its next bind.
			if(circleClick != null){
				chooseHolder.circleRcl_layout_friend.setOnClickListener(this);
				chooseHolder.circleRcl_layout_store.setOnClickListener(this);
				chooseHolder.circleRcl_layout_act.setOnClickListener(this);
				chooseHolder.circleRcl_layout_sign.setOnClickListener(this);
			}
			
			break;
		case 2:
			if(view == null){
				view = getInflater().inflate(R.layout.item_circle_top, null);
				circleRcl_lv_top = (ListView) view.findViewById(R.id.circleRcl_lv_top);
				view.setTag(circleRcl_lv_top);
			}else{
				circleRcl_lv_top = (ListView) view.getTag();
			}
			if(circle != null){
				setTop();
			}
			break;
		case 3:
			if(view == null){
				view = getInflater().inflate(R.layout.item_circle_option2, null);
				option2Holder = new Option2Holder(view);
				view.setTag(option2Holder);
			}else{
				option2Holder = (Option2Holder) view.getTag();
			}
			if(circle != null){
				// A recycled row still holds the buttons from its last bind. Removing them first
				// keeps setOption from appending a second set.
				option2Holder.circleOp_rg.removeAllViews();
				setOption();
			}
			
			break;
		case 4:
			if(view == null){
				view = getInflater().inflate(R.layout.item_new_topic_lv, null);
				itemHolder = new ItemHolder(view);
				view.setTag(itemHolder);
			}else{
				itemHolder = (ItemHolder) view.getTag();
			}
			// The adapter position itself goes to getItem, with no offset for the four header
			// rows.
			setList(i);
			break;
		}
		return view;
	}  
	class ItemHolder{
		private CircleImageView item_ntopic_iv_icon;
		private ImageView item_ntopic_iv_medal;
		private TextView item_ntopic_tv_name,item_ntopic_tv_disease,item_ntopic_tv_type,item_ntopic_tv_readnum,item_ntopic_tv_discuss,item_ntopic_tv_time,item_ntopic_tv_title;
		private StandardGSYVideoPlayer item_ntopic_player;
		private GridView item_ntopic_gv_image;
		public ItemHolder(View convertView) {
			item_ntopic_iv_medal = (ImageView) convertView.findViewById(R.id.item_ntopic_iv_medal);
			item_ntopic_iv_icon  = (CircleImageView) convertView.findViewById(R.id.item_ntopic_iv_icon);
			item_ntopic_tv_name = (TextView) convertView.findViewById(R.id.item_ntopic_tv_name);
			item_ntopic_tv_disease = (TextView) convertView.findViewById(R.id.item_ntopic_tv_disease);
			item_ntopic_tv_title = (TextView) convertView.findViewById(R.id.item_ntopic_tv_title);
			item_ntopic_tv_type = (TextView) convertView.findViewById(R.id.item_ntopic_tv_type);
			item_ntopic_tv_readnum = (TextView) convertView.findViewById(R.id.item_ntopic_tv_readnum);
			item_ntopic_tv_discuss = (TextView) convertView.findViewById(R.id.item_ntopic_tv_discuss);
			item_ntopic_tv_time = (TextView) convertView.findViewById(R.id.item_ntopic_tv_time);
			item_ntopic_gv_image = (GridView) convertView.findViewById(R.id.item_ntopic_gv_image);
			// The image grid is made non-clickable, unpressed and disabled so it takes no presses
			// of its own.
			item_ntopic_gv_image.setClickable(false);
			item_ntopic_gv_image.setPressed(false);
			item_ntopic_gv_image.setEnabled(false);
			item_ntopic_player = (StandardGSYVideoPlayer) convertView.findViewById(R.id.item_ntopic_player);
		}
	}
	class Option2Holder{
		private RadioGroup circleOp_rg;
		private ImageView circleOp_iv_add;
		private ImageView circleOp_iv_shadow;
		public Option2Holder(View view) {
			circleOp_rg = (RadioGroup) view.findViewById(R.id.circleOp_rg);
			circleOp_iv_add = (ImageView) view.findViewById(R.id.circleOp_iv_add);
			circleOp_iv_shadow = (ImageView) view.findViewById(R.id.circleOp_iv_shadow);
		}
	}
	class ChooseHolder {
		private LinearLayout circleRcl_layout_friend;
		private LinearLayout circleRcl_layout_store;
		private LinearLayout circleRcl_layout_act;
		private LinearLayout circleRcl_layout_sign;
		public ChooseHolder(View view) {
			circleRcl_layout_friend = (LinearLayout) view.findViewById(R.id.circleRcl_layout_friend);
			circleRcl_layout_store = (LinearLayout) view.findViewById(R.id.circleRcl_layout_store);
			circleRcl_layout_act = (LinearLayout) view.findViewById(R.id.circleRcl_layout_act);
			circleRcl_layout_sign = (LinearLayout) view.findViewById(R.id.circleRcl_layout_sign);
		}
	}
	/**
	 * Builds one RadioButton per tag into the group. When display is true the add and shadow icons
	 * show and the usable width shrinks. For example, with screenWidth 1080 and an add icon 100 px
	 * wide, width is 1080 - 100 - 20 = 960.
	 */
	private void setOption() {
		List<Circle.TagsBean> tags = circle.getTags();
		final List<RadioButton> radioButtonList = new ArrayList<>();
		int width;
		boolean display = circle.isDisplay();
		if(display){
			option2Holder.circleOp_iv_add.setVisibility(View.VISIBLE);
			option2Holder.circleOp_iv_shadow.setVisibility(View.VISIBLE);
			width = screenWidth - option2Holder.circleOp_iv_add.getLayoutParams().width - 20;
			
		}else{
			option2Holder.circleOp_iv_add.setVisibility(View.GONE);
			option2Holder.circleOp_iv_shadow.setVisibility(View.GONE);
			width = screenWidth;
		}
		for (int i = 0; i < tags.size(); i++) {
			final int finalI = i;
			final int key = tags.get(i).getKey();
			RadioButton radioButton = (RadioButton) getInflater().inflate(R.layout.piece_topic_tag, option2Holder.circleOp_rg, false);
			// Fewer than four tags share the width evenly, so 3 tags and width 960 give each
			// button 320 px. Four or more keep the width from piece_topic_tag. With no tags the
			// loop never runs, so this division is never reached.
			if(tags.size() < 4){
				ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
				layoutParams.width = width/tags.size();
				radioButton.setLayoutParams(layoutParams);
			}
			// The button is checked before its listener is attached, so restoring the choice fires
			// no optionChecked callback.
			if(finalI == optionId){
				radioButton.setChecked(true);
			}
			radioButton.setText(tags.get(i).getValue());
			// Every button's listener shares radioButtonList, which is complete by the time a user
			// can tap. Checking any button other than the first explicitly unchecks the first one.
			radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						optionId = finalI;
						if(finalI != 0){
							radioButtonList.get(0).setChecked(false);
						}
					}
					if(circleClick != null){
						circleClick.optionChecked(buttonView, isChecked, key);
					}
				}
			});
			radioButtonList.add(radioButton);
			option2Holder.circleOp_rg.addView(radioButton);
			
		}
		// The add icon simply forwards to addOpClick when a CircleClick is set.
		option2Holder.circleOp_iv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(circleClick != null){
					circleClick.addOpClick(v);
				}
			}
		});
	}
	/**
	 * Fills a topic row from the item at this position. Every field is written on both branches so
	 * a recycled row shows nothing left over from its previous topic.
	 */
	private void setList(int position) {
		
		final Topic.TopicsBean item = getItem(position);
		itemHolder.item_ntopic_tv_title.setText(item.getTopicContent());
		itemHolder.item_ntopic_tv_time.setText(item.getAddDateDiffNow());
		Topic.TopicsBean.UserBean user = item.getUser();
		String topicName = item.getTopicName();
		if(!TextUtils.isEmpty(topicName)){
			itemHolder.item_ntopic_tv_name.setText(topicName);
		}else{
			itemHolder.item_ntopic_tv_name.setText("");
		}
		// Read and discuss counts come from the item, yet they are shown only when the topic has a
		// user, and they are blanked otherwise.
		if(user!=null){
			String nickName = user.getNickName();
			itemHolder.item_ntopic_tv_disease.setText(nickName + "   " +item.getDiseaseIssues());
			itemHolder.item_ntopic_tv_type.setText(item.getTopicToken());
			String userAvatarSmall = user.getUserAvatarSmall();
			Glide.with(context.getApplicationContext()).load(userAvatarSmall).into(itemHolder.item_ntopic_iv_icon);
			Glide.with(context.getApplicationContext()).load(user.getMedals()).into(itemHolder.item_ntopic_iv_medal);
			itemHolder.item_ntopic_tv_readnum.setText(""+item.getViews());
			itemHolder.item_ntopic_tv_discuss.setText(""+item.getCommits());
		}else{
			itemHolder.item_ntopic_tv_disease.setText("");
			itemHolder.item_ntopic_tv_type.setText("");
			// Loading a null model into the views replaces the avatar and medal left by the
			// recycled row.
			Glide.with(context.getApplicationContext()).load((String) null).into(itemHolder.item_ntopic_iv_icon);
			Glide.with(context.getApplicationContext()).load((String) null).into(itemHolder.item_ntopic_iv_medal);
			itemHolder.item_ntopic_tv_readnum.setText("");
			itemHolder.item_ntopic_tv_discuss.setText("");
		}
		List<Topic.TopicsBean.UploadedFilesBean> uploadedFiles = item.getUploadedFiles();
		List<Topic.TopicsBean.UploadedFilesBean> list = new ArrayList<>();
		if(uploadedFiles == null||uploadedFiles.size() == 0){
			itemHolder.item_ntopic_gv_image.setVisibility(View.GONE);
		}else{
			itemHolder.item_ntopic_gv_image.setVisibility(View.VISIBLE);
			// At most the first three files are shown. For example, five files give entries 0, 1
			// and 2.
			if(uploadedFiles.size()>3){
				for (int i = 0; i < 3; i++) {
					list.add(uploadedFiles.get(i));
				}
			}else{
				list.addAll(uploadedFiles);
			}
			// A new grid adapter is created on every bind and filled after it is attached.
			TopicImageGvAdapter topicImageGvAdapter = new TopicImageGvAdapter(context);
			itemHolder.item_ntopic_gv_image.setAdapter(topicImageGvAdapter);
			topicImageGvAdapter.addAll(list);
			
		}
		//点击头像，回调用户id
		itemHolder.item_ntopic_iv_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(circleClick != null){
					circleClick.iconClick(v, item.getUserId());
				}
			}
		});

		// The player is shown only when videos exist, and initVideo uses only the first one.
		final List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos = item.getUploadedVideos();
		if(uploadedVideos == null || uploadedVideos.size() == 0){
			itemHolder.item_ntopic_player.setVisibility(View.GONE);
		}else{
			itemHolder.item_ntopic_player.setVisibility(View.VISIBLE);
			initVideo(item.getTopicId(),position,uploadedVideos);
		}

	}

	/**
	 * Configures the row's player from uploadedVideos.get(0), so the list must be non-empty, which
	 * setList checks. topicId is used for the thumbnail click, and position is the play position.
	 */
	private void initVideo(final int topicId, int position, final List<Topic.TopicsBean.UploadedVideosBean> uploadedVideos) {
		// The player may be recycled from another topic, so its old thumbnail is cleared before a
		// new one is set.
		itemHolder.item_ntopic_player.clearThumbImageView();
		Topic.TopicsBean.UploadedVideosBean uploadedVideosBean = uploadedVideos.get(0);
		String videoname = uploadedVideosBean.getVideoname();
		Log.i("fuck","video---  "+videoname);
		String thumbnail = uploadedVideosBean.getThumbnail();
		// A fresh ImageView per bind receives the thumbnail through Glide and becomes the player's
		// thumbnail.
		ImageView imageView = new ImageView(context);
		Glide.with(context.getApplicationContext()).load(thumbnail).into(imageView);
		itemHolder.item_ntopic_player.setThumbImageView(imageView);
		// videoname is passed as the play URL, with the caching flag false, no cache path and an
		// empty title.
		itemHolder.item_ntopic_player.setUp(videoname, false, null,"");
		itemHolder.item_ntopic_player.setIsTouchWiget(true);
		// Tapping the thumbnail area opens TopicDetailsActivity, and topicId is sent as a String
		// extra, built here by concatenating it with an empty string.
		itemHolder.item_ntopic_player.getThumbImageViewLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TopicDetailsActivity.class);
				intent.putExtra("topicId",""+topicId);
				context.startActivity(intent);
			}
		});
		itemHolder.item_ntopic_player.getTitleTextView().setVisibility(View.GONE);
		itemHolder.item_ntopic_player.getBackButton().setVisibility(View.GONE);
		itemHolder.item_ntopic_player.getFullscreenButton().setVisibility(View.GONE);
		itemHolder.item_ntopic_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		itemHolder.item_ntopic_player.setRotateViewAuto(true);
		itemHolder.item_ntopic_player.setLockLand(true);
		itemHolder.item_ntopic_player.setPlayTag("list");
		itemHolder.item_ntopic_player.setShowFullAnimation(true);
		itemHolder.item_ntopic_player.setNeedLockFull(true);
		// Together with the "list" play tag, the adapter position identifies which row's player is
		// playing.
		itemHolder.item_ntopic_player.setPlayPosition(position);
		itemHolder.item_ntopic_player.setStandardVideoAllCallBack(new SampleListener(){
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
	 * Runs only when the Circle has top topics. It then creates a fresh DiseaseTopLvAdapter on
	 * each bind and fills it with the tops in order.
	 */
	private void setTop() {
		
		final List<TopsBean> tops = circle.getTops();
		if(tops != null && tops.size() != 0){
			DiseaseTopLvAdapter diseaseTopLvAdapter = new DiseaseTopLvAdapter(context);
			circleRcl_lv_top.setAdapter(diseaseTopLvAdapter);
			diseaseTopLvAdapter.addAll(tops);
			
			circleRcl_lv_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(circleClick != null){
						// The clicked position is used directly as an index into tops, which
						// matches because the adapter was filled with that same list in order.
						int topicId = tops.get(position).getTopicId();
						circleClick.topItemClick(topicId);
						
					}
				}
			});
			
		}
	}
	/**
	 * A single banner yields one page. Otherwise there are banners.size() * 4 pages, and page i
	 * shows banner i % size. For example, 3 banners give 12 pages, and page 7 shows banner 1.
	 * Every page opens its own banner through jump.
	 */
	private void setBanner() {
		final  List<BannersBean> banners = circle.getBanners();
		List<View> imageList = new ArrayList<>();
		if(banners.size() == 1){
			final  BannersBean bannersBean = banners.get(0);
			View view = getInflater().inflate(R.layout.piece_iv_banner, null);
			RoundImageView imageView = (RoundImageView) view.findViewById(R.id.vp_iv_banner);
			Glide.with(context.getApplicationContext()).load(bannersBean.getImg()).into(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump(bannersBean);
				}
			});
			imageList.add(view);
		}else {
			for (int i = 0; i < banners.size()*4; i++) {
				final  BannersBean bannersBean = banners.get(i%banners.size());
				View view = getInflater().inflate(R.layout.piece_iv_banner, null);
				RoundImageView imageView = (RoundImageView) view.findViewById(R.id.vp_iv_banner);
				Glide.with(context.getApplicationContext()).load(bannersBean.getImg()).into(imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jump(bannersBean);
					}
				});
				imageList.add(view);
			}
		}
		ImageVpAdapter imageVpAdapter = new ImageVpAdapter(imageList);
		circleLv_vp_banner.setAdapter(imageVpAdapter);
		// A new adapter and transformer are set on every bind, so the pager returns to the new
		// adapter's pages.
		circleLv_vp_banner.setPageTransformer(false, new CustPagerTransformer(context));
		// Only a bind while no chain runs starts the timer. Without this guard, every rebind would
		// add another 4-second chain and the pages would advance faster.
		if(isStart){
			isStart = false;
			handler.sendEmptyMessageDelayed(1, 4000);
		}
	}

	/**
	 * extra is a JSON string parsed with fastjson. Without extra or its source, for sources 5 and 7,
	 * and for any code not listed here, nothing happens.
	 */
	private void jump(BannersBean bannersBean) {
		String extraStr = bannersBean.getExtra();
		Extra extra = JSON.parseObject(extraStr, Extra.class);
		if(extra == null || extra.getSource() == null){
			return;
		}
		String source = extra.getSource();
		//1是圈子，3是资讯，4是出国治疗，8是一线专家
		if(source.equals("1")){
			// The topic id goes to the details screen as the String read from extra, under the
			// same "topicId" key that initVideo uses.
			String topicId = extra.getTopicId();
			Intent intent = new Intent(context, TopicDetailsActivity.class);
			intent.putExtra("topicId",topicId);
			context.startActivity(intent);
		}else if(source.equals("3")){
			String title = extra.getTitle();
			String text = extra.getText();
			String contentId = extra.getContentId();
			String imageUrl = extra.getImageUrl();
			Intent intent = new Intent(context, NewsContentActivity.class);
			// The news screen is always opened with type "1" plus the title, text, content id and
			// image URL taken from extra.
			intent.putExtra("type","1");
			intent.putExtra("title",title);
			intent.putExtra("text",text);
			intent.putExtra("contentId",contentId);
			intent.putExtra("imageUrl",imageUrl);
			context.startActivity(intent);
		}else if(source.equals("4")){
			Intent intent = new Intent(context, AbroadCureActivity.class);
			context.startActivity(intent);
		}else if(source.equals("5")){
			
		}else if(source.equals("7")){

		}else if(source.equals("8")){
			Intent intent = new Intent(context, ExpertTalkActivity.class);
			String contentId = extra.getContentId();
			intent.putExtra("contentId",contentId);
			context.startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the four shortcut layouts register this listener, and only when circleClick was
		// non-null at that bind, which is what the unguarded calls below depend on.
		switch (view.getId()) {
			case R.id.circleRcl_layout_friend:
				circleClick.friendClick(view);
				break;
			case R.id.circleRcl_layout_store:
				circleClick.storeClick(view);
				break;
			case R.id.circleRcl_layout_act:
				circleClick.actClick(view);
				break;
			case R.id.circleRcl_layout_sign:
				circleClick.signClick(view);
				break;
		}
	}
}
