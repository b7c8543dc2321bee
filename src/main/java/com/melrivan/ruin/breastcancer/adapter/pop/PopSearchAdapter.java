/*
 * Lists search options as plain text rows, coloring each one by a caller-supplied selection map
 * keyed by position and passing clicks with the row position to a listener. Selection is not
 * stored here: a click only reaches the listener, so the highlighted color changes only after the
 * caller updates the map and getView runs again for that row.
 */
package com.melrivan.ruin.breastcancer.adapter.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;

import java.util.Map;

public class PopSearchAdapter extends MyBaseAdapter<String>{
    private ViewHolder holder;
    private OnCheckedListener listener;
    private Map<Integer, Boolean> isCheckedMap;

    public PopSearchAdapter(Context context) {
        super(context);
    }

    /**
     * 设置点击事件的监听
     *
     * @param listener
     */
    public void setListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中状态的集合
     *
     * @param isCheckedMap
     */
    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_pop_tv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stores the row position on the text view itself, so code holding just the view can tell
        // which row it belongs to.
        holder.item_pop_tv.setTag(position);
        String item = getItem(position);
        holder.item_pop_tv.setText(item);
        // With no map set, the text color is left untouched, so a recycled row keeps the color of
        // whatever it last showed.
        if (isCheckedMap != null) {
            if (isCheckedMap.get(position)) {
                //选中时的字体颜色
                holder.item_pop_tv.setTextColor(Color.rgb(253, 107, 120));
            } else {
                //未选中时的字体颜色
                holder.item_pop_tv.setTextColor(Color.BLACK);
            }
        }
        if (listener != null) {
            // A fresh click listener per bind captures the current position; when no listener is
            // set, none is attached here.
            holder.item_pop_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(v, position);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        private TextView item_pop_tv;

        public ViewHolder(View convertView) {
            item_pop_tv = (TextView) convertView.findViewById(R.id.item_pop_tv);
        }
    }

    public interface OnCheckedListener {
        void click(View v, int position);
    }
}
