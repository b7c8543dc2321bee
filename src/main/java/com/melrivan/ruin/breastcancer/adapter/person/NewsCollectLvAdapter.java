/*
 * Shows saved news items in a list, with an optional checkbox on each row for choosing items to
 * delete. The caller owns the checked state: it passes in a map from row position to checked flag,
 * and a listener that receives every checkbox change with its position and item so the caller can
 * update that map. setShowCheckBox turns selection mode on or off for all rows at the next bind.
 * The item's molds value decides whether a row shows a thumbnail and which text fills the market
 * view.
 */
package com.melrivan.ruin.breastcancer.adapter.person;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.collect.NewsCollect;

import java.util.Map;

public class NewsCollectLvAdapter extends MyBaseAdapter<NewsCollect.CollectBean> {

    private ViewHolder holder;
    /**
     * False by default, so the checkboxes stay hidden until the caller turns selection mode on and
     * rebinds the list.
     */
    private boolean showCheckBox = false;
    /**
     * Checked flags keyed by row position. Once set, the map needs an entry for every position
     * shown, because getView unboxes the looked-up value straight into setChecked.
     */
    private Map<Integer, Boolean> isCheckedMap;
    private OnCheckedDeleteListener deleteListener;
    private Context context;

    public NewsCollectLvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public void setDeleteListener(OnCheckedDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final NewsCollect.CollectBean item = getItem(position);
        int molds = item.getMolds();
        if (view == null) {
            view = getInflater().inflate(R.layout.item_kl_news_lv, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The checkbox is tagged with its row position, so code that only has the checkbox can
        // tell which row it belongs to.
        holder.item_klNews_cb.setTag(position);
        if (showCheckBox) {
            holder.item_klNews_cb.setVisibility(View.VISIBLE);
        } else {
            holder.item_klNews_cb.setVisibility(View.GONE);
        }
        // The old listener is removed first. Otherwise, restoring a recycled box's checked state
        // would fire the previous row's listener with that row's position and item.
        holder.item_klNews_cb.setOnCheckedChangeListener(null);
        if (isCheckedMap != null) {
            // With no map set, a recycled box keeps the checked state of the row it showed last.
            holder.item_klNews_cb.setChecked(isCheckedMap.get(position));
        }
        // The listener is attached after setChecked, so the restore above is not reported to
        // deleteListener.
        holder.item_klNews_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (deleteListener != null) {
                    deleteListener.checkedChange(compoundButton, isChecked, position, item);
                }
            }
        });
        // The type view shows the research status and the market view shows the trial stage. For
        // molds 1 the switch below overwrites the market text with the add date.
        holder.item_klNews_tv_type.setText(item.getResearchStatus());
        holder.item_klNews_tv_market.setText(item.getTrialStage());
        // Molds 4 and 1 load the thumbnail and make the qixing view INVISIBLE, which keeps its
        // space in the layout. Molds 2 removes the icon, qixing and status views with GONE. Any
        // other value leaves these views as the layout or the recycled row set them.
        switch (molds) {
            case 4:
                holder.item_klNews_iv_icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImgSmall()).into(holder.item_klNews_iv_icon);
                holder.item_klNews_tv_qixing.setVisibility(View.INVISIBLE);
                holder.item_klNews_tv_statu.setVisibility(View.GONE);
                break;
            case 1:
                holder.item_klNews_iv_icon.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getImgSmall()).into(holder.item_klNews_iv_icon);
                holder.item_klNews_tv_market.setText(item.getAddDate());
                holder.item_klNews_tv_qixing.setVisibility(View.INVISIBLE);
                holder.item_klNews_tv_statu.setVisibility(View.GONE);
                break;
            case 2:
                holder.item_klNews_iv_icon.setVisibility(View.GONE);
                holder.item_klNews_tv_qixing.setVisibility(View.GONE);
                holder.item_klNews_tv_statu.setVisibility(View.GONE);
                break;
        }
        holder.item_klNews_tv_title.setText(item.getTitle());
        holder.item_klNews_tv_count.setText(item.getViews() + "");
        return view;
    }

    class ViewHolder {
        private ImageView item_klNews_iv_icon;
        private TextView item_klNews_tv_title;
        private TextView item_klNews_tv_count;
        private TextView item_klNews_tv_qixing;
        private TextView item_klNews_tv_statu;
        private CheckBox item_klNews_cb;
        private TextView item_klNews_tv_type;
        private TextView item_klNews_tv_market;

        public ViewHolder(View view) {
            item_klNews_cb = (CheckBox) view.findViewById(R.id.item_klNews_cb);
            item_klNews_iv_icon = (ImageView) view.findViewById(R.id.item_klNews_iv_icon);
            item_klNews_tv_title = (TextView) view.findViewById(R.id.item_klNews_tv_title);
            item_klNews_tv_count = (TextView) view.findViewById(R.id.item_klNews_tv_count);
            item_klNews_tv_qixing = (TextView) view.findViewById(R.id.item_klNews_tv_qixing);
            item_klNews_tv_statu = (TextView) view.findViewById(R.id.item_klNews_tv_statu);
            item_klNews_tv_type = (TextView) view.findViewById(R.id.item_klNews_tv_type);
            item_klNews_tv_market = (TextView) view.findViewById(R.id.item_klNews_tv_market);
        }
    }

    /**
     * Reports each checkbox change with the row position and item, so the receiver can update the
     * checked map and its delete selection.
     */
    public interface OnCheckedDeleteListener {
        void checkedChange(CompoundButton compoundButton, boolean isChecked, int position, NewsCollect.CollectBean item);
    }
}
