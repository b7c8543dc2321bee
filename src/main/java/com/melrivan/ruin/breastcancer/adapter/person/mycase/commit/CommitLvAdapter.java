/*
 * Binds each commit entry to a row showing the poster's name, avatar, grade icon, relative date,
 * content and any attached images. For a commit that answers another, the row also shows the
 * replied-to poster and content. getItemViewType splits rows into two kinds, so ListView only
 * recycles a row into another row of the same kind. Avatar and reply taps go to two optional
 * callbacks that are checked at tap time, so they can be set before or after rows bind.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.commit;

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
import com.melrivan.ruin.breastcancer.bean.person.mycase.commit.Commit;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommitLvAdapter extends MyBaseAdapter<Commit.CommitsBean> {

    private Context context;
    private ViewHolder holder;
    /**
     * Rebuilt for each row that has images; the field keeps only the latest one, while each grid
     * keeps its own adapter.
     */
    private ShowImageGvAdapter showImageGvAdapter;

    public CommitLvAdapter(Context context) {
        super(context);
        this.context = context;
    }


    private OnIconClickListener listener;

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    private OnReplyListener replyListener;

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    // type 0: comment replying to another comment, type 1: plain comment
    @Override
    public int getItemViewType(int position) {
        int type;
        Commit.CommitsBean item = getItem(position);
        // A non-null received commit marks a reply (type 0); a commit whose getRecivedCommit() is
        // null gets type 1 and no reply block.
        if (item.getRecivedCommit() != null) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1; ListView uses this count to
        // keep a separate recycle pool per type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Computed first because the reply block further down is filled or hidden according to it.
        int type = getItemViewType(position);
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_commit_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Commit.CommitsBean item = getItem(position);
        holder.item_commit_tv_name.setText(item.getPostUser().getNickName());
        holder.item_commit_tv_time.setText(item.getAddDateDiff());
        holder.item_commit_tv_title.setText(item.getContent());
        Glide.with(context).load(item.getPostUser().getUserAvatarSmall()).into(holder.item_commit_cv_icon);
        int gradeNum = item.getPostUser().getGradeNum();
        // Grades start at 1, so grade 1 selects Flag.level[0]; a grade of 0, or one above the
        // array length, throws ArrayIndexOutOfBoundsException.
        holder.item_commit_iv_level.setImageResource(Flag.level[gradeNum - 1]);
        // The null check runs at tap time, not at bind time, so setListener may also be called
        // after rows are shown.
        holder.item_commit_cv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.iconClick(v, item);
            }
        });
        final List<Commit.CommitsBean.FilesBean> files = item.getFiles();
        // A null or empty file list hides the grid; visibility is set in both branches because a
        // recycled row may have shown pictures before.
        if (files != null && files.size() != 0) {
            holder.item_commit_gv_pic.setVisibility(View.VISIBLE);
            showImageGvAdapter = new ShowImageGvAdapter(context);
            List<String> imagePathList = new ArrayList<>();
            for (Commit.CommitsBean.FilesBean file : files) {
                // Each filename has the substring "[model]" replaced with "o" before it is shown;
                // for example "a_[model].jpg" becomes "a_o.jpg".
                String filename = file.getFilename().replace("[model]", "o");
                imagePathList.add(filename);
            }
            showImageGvAdapter.addAll(imagePathList);
            holder.item_commit_gv_pic.setAdapter(showImageGvAdapter);
        } else {
            holder.item_commit_gv_pic.setVisibility(View.GONE);
        }

        // Type 0 rows never had the reply block hidden, because ListView recycles a view only into
        // rows of the same type, so no reset to VISIBLE is needed here.
        if (type == 0) {
            // Builds two lines: the replied-to poster's nickname, then that commit's relative
            // date, each after a fixed label.
            holder.item_commit_tv_rePerson.setText("回复：" + item.getRecivedCommit().getPostUser().getNickName() + "\n发表于:" + item.getRecivedCommit().getAddDateDiff());
            holder.item_commit_tv_reContent.setText(item.getRecivedCommit().getContent());
        } else {
            // Plain comments hide the reply block; these views are later reused only by other type
            // 1 rows.
            holder.item_commit_layout_re.setVisibility(View.GONE);
        }
        holder.item_commit_tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null)
                    replyListener.reply(v, item);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout item_commit_layout_re;
        private CircleImageView item_commit_cv_icon;
        private ImageView item_commit_iv_level;
        private GridView item_commit_gv_pic;
        private TextView item_commit_tv_time, item_commit_tv_name, item_commit_tv_title, item_commit_tv_rePerson, item_commit_tv_reContent, item_commit_tv_reply;

        public ViewHolder(View convertView) {
            item_commit_layout_re = (RelativeLayout) convertView.findViewById(R.id.item_commit_layout_re);
            item_commit_cv_icon = (CircleImageView) convertView.findViewById(R.id.item_commit_cv_icon);
            item_commit_iv_level = (ImageView) convertView.findViewById(R.id.item_commit_iv_level);
            item_commit_gv_pic = (GridView) convertView.findViewById(R.id.item_commit_gv_pic);
            item_commit_tv_time = (TextView) convertView.findViewById(R.id.item_commit_tv_time);
            item_commit_tv_name = (TextView) convertView.findViewById(R.id.item_commit_tv_name);
            item_commit_tv_title = (TextView) convertView.findViewById(R.id.item_commit_tv_title);
            item_commit_tv_rePerson = (TextView) convertView.findViewById(R.id.item_commit_tv_rePerson);
            item_commit_tv_reContent = (TextView) convertView.findViewById(R.id.item_commit_tv_reContent);
            item_commit_tv_reply = (TextView) convertView.findViewById(R.id.item_commit_tv_reply);
        }
    }


    public interface OnIconClickListener {
        void iconClick(View view, Commit.CommitsBean commitBean);
    }

    /**
     * Callback for the reply text; it receives the commit being answered but not its position.
     */
    public interface OnReplyListener {
        void reply(View view, Commit.CommitsBean commitBean);
    }
}
