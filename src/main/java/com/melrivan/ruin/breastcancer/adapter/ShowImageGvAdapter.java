/*
 * Fills grid cells with images that Glide loads from each item's path string, reusing the cell's
 * ImageView through the view tag.
 */
package com.melrivan.ruin.breastcancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;

public class ShowImageGvAdapter extends MyBaseAdapter<String> {

    /**
     * Points at the cell currently being bound; it holds no per-row state.
     */
    private ImageView picLittle;
    private Context context;

    public ShowImageGvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = getInflater().inflate(R.layout.item_small_piclittle, null);
            picLittle = (ImageView) convertView.findViewById(R.id.picLittle);
            convertView.setTag(picLittle);
        } else {
            picLittle = (ImageView) convertView.getTag();
        }
        // Attaching even an empty listener makes the ImageView clickable, so a tap on it is
        // consumed there and does nothing.
        picLittle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });

        String imagePath = getItem(position);
        // Passing the application context ties loading to the app rather than to a screen's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .load(imagePath).into(picLittle);
        return convertView;
    }

}
