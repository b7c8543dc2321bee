/*
 * Shows a list of case-history comments: the commenter's avatar, name, grade badge, date and text,
 * an optional grid of attached images and, when the comment answers another one, a block that
 * quotes it. Taps on the reply view go to OnReplyListener, and taps on the avatar go to
 * OnIconClickListener, each with the row's CaseHistorysBean. The reply listener is looked up at
 * tap time. The icon listener is only attached if it was set before the row was bound. Each row
 * keeps a ViewHolder in its view tag.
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
import com.melrivan.ruin.breastcancer.adapter.ShowImageGvAdapter;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.msg.CaseMsg;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CaseMsgLvAdapter extends MyBaseAdapter<CaseMsg.CaseHistorysBean> {

    /**
     * Working reference that getView reassigns on every call.
     */
    private ViewHolder holder;
    private OnReplyListener reply;
    private OnIconClickListener listener;
    /**
     * Replaced by a fresh adapter for each row that has files. Each grid keeps its own instance,
     * so this field holds only the most recently made one.
     */
    private ShowImageGvAdapter showImageGvAdapter;
    private Context context;

    public CaseMsgLvAdapter(Context context){
        super(context);
        this.context = context;
    }

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public void setReply(OnReplyListener reply) {
        this.reply = reply;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_commit_lv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CaseMsg.CaseHistorysBean item = getItem(position);
        // The avatar load goes through the application context, so it follows the application's
        // lifecycle rather than that of a screen.
        Glide.with(context.getApplicationContext()).load(item.getCommitUser()
                .getUserAvatarSmall()).into(holder.item_commit_cv_icon);
        holder.item_commit_tv_name.setText(item.getCommitUser().getNickName());
        holder.item_commit_tv_time.setText(item.getCommitDate());
        holder.item_commit_tv_title.setText(item.getCommitContent());
        int gradeNum = item.getCommitUser().getGradeNum();
        // Grade 1 selects Flag.level[0], so gradeNum has to lie between 1 and the length of
        // Flag.level.
        holder.item_commit_iv_level.setImageResource(Flag.level[gradeNum-1]);
        List<CaseMsg.CaseHistorysBean.FilesBean> files = item.getFiles();
        // Null and empty file lists both hide the grid, so a recycled row never shows images from
        // the comment it displayed before.
        if (files != null && files.size() != 0) {
            holder.item_commit_gv_pic.setVisibility(View.VISIBLE);
            // A new adapter on each bind keeps this grid's image paths separate from those of
            // other rows.
            showImageGvAdapter = new ShowImageGvAdapter(context);
            List<String> imagePathList = new ArrayList<>();
            for (CaseMsg.CaseHistorysBean.FilesBean file : files) {
                // fill the "[model]" placeholder in the file path with "o"
                String filename = file.getFilename().replace("[model]", "o");
                // For example, "img/[model]/a.jpg" becomes "img/o/a.jpg". Every occurrence of the
                // placeholder is replaced.
                imagePathList.add(filename);
            }
            showImageGvAdapter.addAll(imagePathList);
            holder.item_commit_gv_pic.setAdapter(showImageGvAdapter);
        }else {
            holder.item_commit_gv_pic.setVisibility(View.GONE);
        }
        // The click listener is set on every bind so it captures this row's item. The reply field
        // is read only when the view is tapped.
        holder.item_commit_tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reply != null) {
                    reply.reply(view,item);
                }
            }
        });
        // setListener has to be called before rows are bound for avatar taps to be handled.
        if (listener != null) {
            holder.item_commit_cv_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    listener.iconClick(v,item);
                }
            });
        }
        // A comment that answers another one shows the quote block: the answered user's nickname
        // and, on a second line, that comment's date, with its content below. Otherwise the block
        // is hidden, so a recycled row drops the earlier quote.
        if(item.getRecivedCommit() !=null){
            holder.item_commit_layout_re.setVisibility(View.VISIBLE);
            holder.item_commit_tv_rePerson.setText("回复："+item.getRecivedCommit().getCommitUser().getNickName()+"\n发表于：" +item.getRecivedCommit().getCommitDate());
            holder.item_commit_tv_reContent.setText(item.getRecivedCommit().getCommitContent());
        }else {
            holder.item_commit_layout_re.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the ten views of one comment row, including the quote block and the image grid.
     */
    class ViewHolder {
        private RelativeLayout item_commit_layout_re;
        private CircleImageView item_commit_cv_icon;
        private ImageView item_commit_iv_level;
        private GridView item_commit_gv_pic;
        private TextView item_commit_tv_time;
        private TextView item_commit_tv_name;
        private TextView item_commit_tv_title;
        private TextView item_commit_tv_rePerson;
        private TextView item_commit_tv_reContent;
        private TextView item_commit_tv_reply;

        public ViewHolder(View view) {
            item_commit_layout_re = (RelativeLayout) view.findViewById(R.id.item_commit_layout_re);
            item_commit_cv_icon = (CircleImageView) view.findViewById(R.id.item_commit_cv_icon);
            item_commit_iv_level = (ImageView) view.findViewById(R.id.item_commit_iv_level);
            item_commit_gv_pic = (GridView) view.findViewById(R.id.item_commit_gv_pic);
            item_commit_tv_time = (TextView) view.findViewById(R.id.item_commit_tv_time);
            item_commit_tv_name = (TextView) view.findViewById(R.id.item_commit_tv_name);
            item_commit_tv_title = (TextView) view.findViewById(R.id.item_commit_tv_title);
            item_commit_tv_rePerson = (TextView) view.findViewById(R.id.item_commit_tv_rePerson);
            item_commit_tv_reContent = (TextView) view.findViewById(R.id.item_commit_tv_reContent);
            item_commit_tv_reply = (TextView) view.findViewById(R.id.item_commit_tv_reply);
        }
    }

    /**
     * Receives the tapped reply view and the comment it belongs to.
     */
    public interface OnReplyListener {
        void reply(View view, CaseMsg.CaseHistorysBean item);
    }

    /**
     * Receives the tapped avatar and the comment whose author it shows.
     */
    public interface OnIconClickListener {
        void iconClick(View v, CaseMsg.CaseHistorysBean item);
    }
}
