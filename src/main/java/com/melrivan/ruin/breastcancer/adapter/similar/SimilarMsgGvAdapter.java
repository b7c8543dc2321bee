/*
 * Shows a card's option strings as text cells in its grid. Every cell reports disabled, so taps on
 * the grid do nothing.
 */
package com.melrivan.ruin.breastcancer.adapter.similar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;

public class SimilarMsgGvAdapter extends MyBaseAdapter<String>{
    private TextView item_sm_tv;

    public SimilarMsgGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = getInflater().inflate(R.layout.item_similar_msg_gv,null);
            item_sm_tv = convertView.findViewById(R.id.item_sm_tv);
            // The TextView itself is stored as the tag, which lets a recycled cell skip its
            // findViewById lookup.
            convertView.setTag(item_sm_tv);
        }else {
            item_sm_tv = (TextView) convertView.getTag();
        }
        String item = getItem(position);
        item_sm_tv.setText(item);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
