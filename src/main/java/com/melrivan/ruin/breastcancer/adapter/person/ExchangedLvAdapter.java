/*
 * Shows a list of users, one row per UserInfosBean: an avatar loaded with Glide, a nickname, a
 * grade badge, and a line with disease, stage and, when present, diagnosis age. Tapping the avatar
 * passes that row's user id to the OnIconListener. The listener is read at tap time, so
 * setListener may be called after rows are bound. Each row keeps a ViewHolder in its view tag.
 */
package com.melrivan.ruin.breastcancer.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.ExchangedCase;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.CircleImageView;

public class ExchangedLvAdapter extends MyBaseAdapter<ExchangedCase.UserInfosBean> {

    /**
     * Working reference that getView reassigns at the start of every call. It carries no state
     * between rows.
     */
    private ViewHolder holder;
    private OnIconListener listener;
    /**
     * Kept for Glide loads, which get the application context, so they follow the application's
     * lifecycle rather than that of one screen.
     */
    private Context context;

    public ExchangedLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnIconListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = getInflater().inflate(R.layout.item_findfriend_lv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ExchangedCase.UserInfosBean item = getItem(position);
        String userAvatarSmall = item.getUserAvatarSmall();
        Glide.with(context.getApplicationContext()).load(userAvatarSmall).into(holder.item_findFriend_cv_icon);
        holder.item_findFriend_tv_name.setText(item.getNickName());
        // grade numbers start at 1
        holder.item_findFriend_iv_level.setImageResource(Flag.level[item.getGradeNum() - 1]);
        // Disease name and stage are separated by four spaces. The diagnosis age, prefixed with
        // 癌龄, is appended only under the Utils.isNotEmpty check below.
        String msg = item.getDiseaseNames() + "    " + item.getByStagesName();
        if (Utils.isNotEmpty(item.getDiagnosisAgeStr())) {
            msg += "    癌龄" + item.getDiagnosisAgeStr();
        }
        holder.item_findFriend_tv_type.setText(msg);
        // A new listener is attached on every bind, so a recycled avatar reports the current row's
        // user id and not the id of the row the view was first made for.
        holder.item_findFriend_cv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that happen before setListener is called are ignored.
                if (listener != null) {
                    listener.iconClick(view, item.getUserId());
                }
            }
        });
        return view;
    }

    /**
     * Caches the avatar, name, grade badge and description views of one row.
     */
    class ViewHolder {
        private CircleImageView item_findFriend_cv_icon;
        private TextView item_findFriend_tv_name;
        private ImageView item_findFriend_iv_level;
        private TextView item_findFriend_tv_type;

        public ViewHolder(View view) {
            item_findFriend_cv_icon = (CircleImageView) view.findViewById(R.id.item_findFriend_cv_icon);
            item_findFriend_tv_name = (TextView) view.findViewById(R.id.item_findFriend_tv_name);
            item_findFriend_iv_level = (ImageView) view.findViewById(R.id.item_findFriend_iv_level);
            item_findFriend_tv_type = (TextView) view.findViewById(R.id.item_findFriend_tv_type);
        }
    }

    /**
     * Callback for avatar taps. It receives the tapped view and the userId of that row's
     * UserInfosBean.
     */
    public interface OnIconListener {
        void iconClick(View view, int userId);
    }
}
