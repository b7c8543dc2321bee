/*
 * Binds forum sections to rows showing an icon loaded from the small image URL, the name, the
 * description and the topic count. Each row gets a fresh click listener that passes the tapped
 * view, the position and the section's categoryId to the CategoryItemClick set by the caller. With
 * no callback set, taps do nothing.
 */
package com.melrivan.ruin.breastcancer.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.Category;

/**
 * 板块列表：one row per forum section with its icon, name, description and topic count. Tapping a
 * row reports the section's id through CategoryItemClick.
 */
public class CategoryMainAdapter extends MyBaseAdapter<Category> {
    private ViewHolder holder;
    private Context context;
    /**
     * This callback is optional. It is read when a tap happens, so setting it after the rows are
     * bound still works.
     */
    private CategoryItemClick categoryItemClick;

    public CategoryMainAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setCategoryItemClick(CategoryItemClick categoryItemClick) {
        this.categoryItemClick = categoryItemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_category_main_lv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so the listener reports the id of the section this row shows now.
        final Category item = getItem(position);
        holder.item_categoryMain_tv_name.setText(item.getName());
        holder.item_categoryMain_tv_desc.setText(item.getDescription());
        // For a topic count of 42 the text reads "帖子：42".
        holder.item_categoryMain_tv_count.setText("帖子：" + item.getTopicTimes());
        // The icon is loaded asynchronously from the section's small image address.
        Glide.with(context).load(item.getImageSmall()).into(holder.item_categoryMain_iv_icon);
        // The listener is set again each time a view is bound, so a recycled row never reports the
        // section it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryItemClick != null) {
                    categoryItemClick.categoryClick(v, position, item.getCategoryId());
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row view, its position in the list and the section's categoryId.
     */
    public interface CategoryItemClick {
        void categoryClick(View view, int position, int categoryId);
    }

    class ViewHolder {
        private ImageView item_categoryMain_iv_icon;
        private TextView item_categoryMain_tv_name;
        private TextView item_categoryMain_tv_desc;
        private TextView item_categoryMain_tv_count;

        public ViewHolder(View convertView) {
            item_categoryMain_iv_icon = (ImageView) convertView.findViewById(R.id.item_categoryMain_iv_icon);
            item_categoryMain_tv_name = (TextView) convertView.findViewById(R.id.item_categoryMain_tv_name);
            item_categoryMain_tv_desc = (TextView) convertView.findViewById(R.id.item_categoryMain_tv_desc);
            item_categoryMain_tv_count = (TextView) convertView.findViewById(R.id.item_categoryMain_tv_count);
        }
    }
}
