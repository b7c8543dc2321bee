/*
 * Shows a topic's uploaded files as small thumbnails in a grid, loading each file's small image
 * URL into the cell's ImageView with Glide.
 */
package com.melrivan.ruin.breastcancer.adapter.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.base.MyBaseAdapter;
import com.melrivan.ruin.breastcancer.bean.circle.topic.Topic;

public class TopicImageGvAdapter extends MyBaseAdapter<Topic.TopicsBean.UploadedFilesBean> {
    /**
     * Holds the image view of the cell currently being bound. It is reassigned on every getView,
     * reusing the view stored as the recycled cell's tag.
     */
    private ImageView small_image;
    private Context context;

    public TopicImageGvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = getInflater().inflate(R.layout.item_small_imageview,null);
            small_image = (ImageView) convertView.findViewById(R.id.small_image);
            convertView.setTag(small_image);
        }else{
            small_image = (ImageView) convertView.getTag();
        }
        Topic.TopicsBean.UploadedFilesBean item = getItem(position);
        String filenameSmall = item.getFilenameSmall();
        // Glide is bound to the context given at construction, not to the application context.
        Glide.with(context).load(filenameSmall).into(small_image);
        return convertView;
    }
}
