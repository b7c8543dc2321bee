/*
 * Shows each examination file as an image cell in a grid, loading the file's original image
 * address with Glide into a recycled ImageView.
 */
package com.melrivan.ruin.breastcancer.adapter.person.mycase.examine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.person.mycase.examin.MyExamine;

public class ExaminePicGvAdapter extends MyBaseAdapter<MyExamine.FilesBean> {
    private Context context;
    /**
     * Reassigned on every getView, for new and recycled cells alike, so it refers only to the cell
     * being bound.
     */
    private ImageView small_image;

    public ExaminePicGvAdapter(Context context) {
        super(context);
        this.context = context ;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_small_imageview, null);
            small_image = (ImageView) convertView.findViewById(R.id.small_image);
            // The ImageView itself serves as the tag instead of a holder object, since a cell has
            // only this one child.
            convertView.setTag(small_image);
        }else{
            small_image = (ImageView) convertView.getTag();
        }

        MyExamine.FilesBean item = getItem(i);
        String small = item.getOriginal();
        // Glide is bound to the adapter's context and loads the address from getOriginal into the
        // cell's view.
        Glide.with(context).load(small).into(small_image);
        return convertView;
    }
}
