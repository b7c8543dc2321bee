/*
 * Displays status options as checkboxes in a list, setting each one from a caller-supplied
 * position-keyed map and forwarding user toggles with their position to a callback. Both the map
 * and the listener are used without null checks, so setIsCheckedMap must come before the first
 * draw and setListener before the first toggle. The log lines print the map value for each bound
 * row and each toggle under the tag ruin for tracing.
 */
package com.melrivan.ruin.breastcancer.adapter.pop;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.pop.PopLinchuang;

import java.util.Map;

public class PopStatusLvAdapter extends MyBaseAdapter<PopLinchuang.StatusBean> {
    private ViewHolder holder;
    private PopStatusOnCheckedChangeListener listener;
    private Map<Integer, Boolean> isCheckedMap;

    public PopStatusLvAdapter(Context context) {
        super(context);
    }

    public void setIsCheckedMap(Map<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public void setListener(PopStatusOnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_pop_cb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PopLinchuang.StatusBean item = getItem(position);
        holder.item_pop_cb.setText(item.getValue());
        // Cleared before setChecked so restoring a recycled checkbox does not fire the previous
        // row's listener with its old position.
        holder.item_pop_cb.setOnCheckedChangeListener(null);
        holder.item_pop_cb.setChecked(isCheckedMap.get(position));
        Log.i("ruin", "------适配器isCheckedMap-----" + isCheckedMap.get(position));
        // Attached only after the state is restored, so setting the state above never reaches it;
        // the captured position is the row this checkbox now shows.
        holder.item_pop_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("ruin", "------适配器isChecked-----" + isChecked + "--position--" + position);
                listener.statusCheckedChange(buttonView, isChecked, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private CheckBox item_pop_cb;

        public ViewHolder(View convertView) {
            item_pop_cb = (CheckBox) convertView.findViewById(R.id.item_pop_cb);
        }
    }

    public interface PopStatusOnCheckedChangeListener {
        void statusCheckedChange(CompoundButton buttonView, boolean isChecked, int position);
    }

}
