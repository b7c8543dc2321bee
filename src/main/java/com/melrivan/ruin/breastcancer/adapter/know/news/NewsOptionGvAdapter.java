/*
 * Shows news categories as radio buttons in a grid, one per CategoryBean held by MyBaseAdapter.
 * Checked states come from a position-keyed map supplied by the caller. Each check change is
 * forwarded, with its position and item, to a listener that the caller registers. The adapter
 * itself does not update the map or enforce a single selection.
 */
package com.melrivan.ruin.breastcancer.adapter.know.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsOption;

import java.util.HashMap;

/**
 * 咨询栏目新闻选项的自定义适配器
 */

public class NewsOptionGvAdapter extends MyBaseAdapter<NewsOption.CategoryBean> {

    /**
     * Keyed by position; the adapter only reads it, so the caller must keep it in step with the
     * items.
     */
    private HashMap<Integer, Boolean> isCheckedMap;
    /**
     * Reassigned on each getView call to the button of the row being bound.
     */
    private RadioButton item_newsOption_cb;
    private OnChooseNewsOptionListener listener;

    public void setListener(OnChooseNewsOptionListener listener) {
        this.listener = listener;
    }

    public void setIsCheckedMap(HashMap<Integer, Boolean> isCheckedMap) {
        this.isCheckedMap = isCheckedMap;
    }

    public NewsOptionGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_newsoption_gv, null);
            item_newsOption_cb = (RadioButton) convertView.findViewById(R.id.item_newsOption_cb);
            // The tag is the RadioButton itself rather than a holder, since a row has only this
            // one widget.
            convertView.setTag(item_newsOption_cb);
        } else {
            item_newsOption_cb = (RadioButton) convertView.getTag();
        }

        // Stores the row index on the button, so code that has only the button, such as the choose
        // callback's buttonView, can recover it with getTag.
        item_newsOption_cb.setTag(position);

        final NewsOption.CategoryBean item = getItem(position);
        // The map must hold an entry for every position: get returns null for a missing key, and
        // unboxing that null throws NullPointerException. With no map set, the button keeps
        // whatever checked state it last had.
        if (isCheckedMap != null)
            item_newsOption_cb.setChecked(isCheckedMap.get(position));
        item_newsOption_cb.setText(item.getValue());

        // A new listener is attached on each bind, replacing the previous one. It captures this
        // call's position and item, and calls choose only if a listener has been set.
        item_newsOption_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) listener.choose(buttonView, isChecked, position, item);
            }
        });


        return convertView;
    }

    /**
     * Receives the button, its new checked state, its position and its category.
     */
    public interface OnChooseNewsOptionListener {
        void choose(CompoundButton buttonView, boolean isChecked, int position, NewsOption.CategoryBean item);
    }
}
